/*
 * Parses the GIS XML into a flat list of layers, each tagged with the name of its group, and
 * writes such a list back in the same shape. createInstance replaces the shared instance on every
 * call, and getInstance returns null until the first one. getGisLayers hands out the list that
 * parse built, so setVisible on those layers changes what serializeGIS writes next.
 */
package WebAccess.GIS;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The GIS layers of the chart server, read from and written to the GIS XML:
 * &lt;ROOT&gt;&lt;Groups&gt;&lt;Group Name=".."&gt;&lt;Layer Name=".." Visible="true|false"/&gt;..&lt;/Group&gt;&lt;/Groups&gt;&lt;/ROOT&gt;
 */
public class GISCollection {
	/**
	 * Set by createInstance; null before its first call.
	 */
	private static GISCollection instance = null;
	private final List<GISLayer> layers;

	private GISCollection(List<GISLayer> layers) {
		this.layers = layers;
	}

	public static GISCollection createInstance(String xml) throws IOException {
		instance = new GISCollection(parse(xml));
		return instance;
	}

	public static GISCollection getInstance() {
		return instance;
	}

	public List<GISLayer> getGisLayers() {
		return layers;
	}

	/**
	 * Builds a new list on each call and keeps the layers in their original order.
	 */
	public List<GISLayer> getVisibleGisLayers() {
		List<GISLayer> visible = new ArrayList<GISLayer>();
		for (GISLayer l : layers)
			if (l.getVisible())
				visible.add(l);
		return visible;
	}

	public String serializeGIS() {
		return serialize(layers);
	}

	/**
	 * @return the GIS XML of the layers, with their current visibility
	 */
	public static String serialize(List<GISLayer> layers) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><ROOT><Groups>");
		String group = null;
		// A new Group element opens whenever a layer's group differs from the previous layer's, so
		// layers of one group must be adjacent to share one element; e.g. groups A, B, A write
		// three Group elements.
		for (GISLayer l : layers) {
			// group starts as null, so the first layer always opens a group.
			if (!l.group.equals(group)) {
				if (group != null)
					sb.append("</Group>");
				group = l.group;
				sb.append("<Group Name=\"").append(escape(group)).append("\">");
			}
			sb.append("<Layer Name=\"").append(escape(l.name)).append("\" Visible=\"").append(l.getVisible()).append("\"/>");
		}
		// An empty list writes Groups with no Group inside.
		if (group != null)
			sb.append("</Group>");
		return sb.append("</Groups></ROOT>").toString();
	}

	private static String escape(String s) {
		// Ampersands are replaced first so that the entities added afterwards are not escaped a
		// second time.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	static List<GISLayer> parse(String xml) throws IOException {
		List<GISLayer> result = new ArrayList<GISLayer>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
			// getElementsByTagName matches descendants at any depth, in document order.
			NodeList groups = root.getElementsByTagName("Group");
			for (int i = 0; i < groups.getLength(); i++) {
				Element group = (Element) groups.item(i);
				NodeList layers = group.getElementsByTagName("Layer");
				for (int j = 0; j < layers.getLength(); j++) {
					Element layer = (Element) layers.item(j);
					// A missing attribute reads as an empty string; Visible is true only for
					// "true" in any case, and anything else gives false.
					result.add(new GISLayer(group.getAttribute("Name"), layer.getAttribute("Name"),
							Boolean.parseBoolean(layer.getAttribute("Visible"))));
				}
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// Parser setup and SAX errors are rethrown as an IOException that carries their
			// message.
			throw new IOException("Bad GIS XML: " + e.getMessage());
		}
		return result;
	}
}
