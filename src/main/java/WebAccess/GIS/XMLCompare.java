package WebAccess.GIS;

import java.io.IOException;
import java.util.List;

/**
 * Compares the server's GIS XML with a stored one by groups and layers, ignoring
 * visibility, so that the user's saved visibility survives while the layers stay the same
 */
public class XMLCompare {
	private final List<GISLayer> serverLayers;

	public XMLCompare(String serverXml) throws IOException {
		serverLayers = GISCollection.parse(serverXml);
	}

	/**
	 * @return true if the stored XML has the same groups and layers in the same order
	 */
	public boolean compareXmlString(String storedXml) throws IOException {
		List<GISLayer> stored = GISCollection.parse(storedXml);
		if (stored.size() != serverLayers.size())
			return false;
		for (int i = 0; i < stored.size(); i++) {
			GISLayer a = stored.get(i), b = serverLayers.get(i);
			if (!a.group.equals(b.group) || !a.name.equals(b.name))
				return false;
		}
		return true;
	}
}
