/*
 * Holds the profile as a DOM document whose root has one child element per section. Getters and
 * setters read and rewrite those sections, creating any missing one when it is first touched, and
 * changes stay in memory until SaveData posts the whole document. The constructor loads at once
 * with MainFrame's browser cookie, so the MainFrame instance must exist before createInstance.
 * List sections hold "elem" children, while layout, measureUnits and gis hold plain text.
 */
package WebAccess;

import WebAccess.GIS.GISCollection;
import WebAccess.GIS.GISLayer;

import gobi.DefaultURLCreator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The user's profile: layout, measure units, colour and filter rules, user areas,
 * target field settings and GIS layers. Loaded from getProfile.aspx, kept in memory
 * and written to saveProfile.aspx by SaveData().
 *
 * &lt;profile&gt;&lt;layout/&gt;&lt;measureUnits/&gt;&lt;colorRules/&gt;&lt;filterRules/&gt;&lt;areas/&gt;&lt;tgtProps/&gt;&lt;gis/&gt;&lt;/profile&gt;
 */
public class ProfileDataLoader {
    /**
     * Set by createInstance; getInstance returns null before that.
     */
    private static ProfileDataLoader instance = null;

    private final URL codeBase;
    private Document profile;

    private ProfileDataLoader(URL codeBase) {
        this.codeBase = codeBase;
        LoadData();
    }

    public static ProfileDataLoader createInstance(URL codeBase) {
        instance = new ProfileDataLoader(codeBase);
        return instance;
    }

    public static ProfileDataLoader getInstance() {
        return instance;
    }

    /**
     * Reads the stored profile; an empty or unreadable one leaves an empty profile
     */
    public void LoadData() {
        try {
            // An empty profile is put in place first, so a failure at any later step leaves it
            // empty rather than keeping the previous one.
            profile = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            profile.appendChild(profile.createElement("profile"));
            URLConnection conn = DefaultURLCreator.getNonCachingUrl(codeBase, "getProfile.aspx").openConnection();
            conn.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie);
            InputStream is = conn.getInputStream();
            byte[] data = is.readAllBytes();
            is.close();
            // An empty response keeps the empty profile.
            if (data.length != 0) {
                profile = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new java.io.ByteArrayInputStream(data));
            }
        } catch (Exception e) {
            // Failures are only printed; callers see an empty profile.
            System.out.println("ProfileDataLoader: no profile loaded (" + e + ")");
        }
    }

    /**
     * Writes the profile to the server
     */
    public void SaveData() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the whole document to bytes with the default identity transformer.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(profile), new StreamResult(out));
        URLConnection conn = DefaultURLCreator.getNonCachingUrl(codeBase, "saveProfile.aspx").openConnection();
        conn.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie);
        conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        conn.setDoOutput(true);
        OutputStream os = conn.getOutputStream();
        os.write(out.toByteArray());
        os.close();
        // Opening the response sends the request and raises HTTP errors as an IOException; the
        // body is not read.
        conn.getInputStream().close();
    }

    /**
     * @return the section of the profile, created empty when missing
     */
    private Element section(String name) {
        Element root = profile.getDocumentElement();
        // Looks only at the root's direct children, and the first one with a matching name wins.
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        // A getter on a missing section therefore adds an empty one, which the next SaveData
        // writes.
        Element e = profile.createElement(name);
        root.appendChild(e);
        return e;
    }

    private Vector<Node> elements(String sectionName) {
        Vector<Node> result = new Vector<Node>();
        for (Node n = section(sectionName).getFirstChild(); n != null; n = n.getNextSibling()) {
            // Any other children, such as whitespace text, are skipped.
            if (n.getNodeName().equals("elem")) {
                result.add(n);
            }
        }
        return result;
    }

    private void setElements(String sectionName, Vector<? extends IXmlSerializable> items) {
        Element s = section(sectionName);
        // Removes every child, not only "elem" ones, before writing the new items.
        while (s.getFirstChild() != null) {
            s.removeChild(s.getFirstChild());
        }
        for (IXmlSerializable item : items) {
            Node n = item.serialize(profile);
            // Items that serialize to null are left out.
            if (n != null) {
                s.appendChild(n);
            }
        }
    }

    private String getText(String sectionName) {
        // Joins the text of all descendants; an empty section gives "".
        return section(sectionName).getTextContent();
    }

    private void setText(String sectionName, String text) {
        section(sectionName).setTextContent(text);
    }

    public Vector<TgtColorRuleData> getColorRules() {
        Vector<TgtColorRuleData> rules = new Vector<TgtColorRuleData>();
        for (Node n : elements("colorRules")) {
            rules.add(TgtColorRuleData.deserialize(n));
        }
        return rules;
    }

    public void setColorRules(Vector<TgtColorRuleData> rules) {
        setElements("colorRules", rules);
    }

    public Vector<TgtFilterRuleData> getFilterRules() {
        Vector<TgtFilterRuleData> rules = new Vector<TgtFilterRuleData>();
        // The default filter comes first and is not read from the profile, so stored rule i ends
        // up at index i + 1.
        rules.add(TgtFilterRuleData.defaultFilter());
        for (Node n : elements("filterRules")) {
            rules.add(TgtFilterRuleData.deserialize(n));
        }
        return rules;
    }

    public void setFilterRules(Vector<TgtFilterRuleData> rules) {
        setElements("filterRules", rules);
    }

    public Vector<UserDefAreaData> getUserAreas() {
        Vector<UserDefAreaData> areas = new Vector<UserDefAreaData>();
        // Same layout as the filter rules: the default area is at index 0, ahead of the stored
        // ones.
        areas.add(UserDefAreaData.defaultArea());
        for (Node n : elements("areas")) {
            areas.add(UserDefAreaData.deserialize(n));
        }
        return areas;
    }

    public void setUserAreas(Vector<UserDefAreaData> areas) {
        setElements("areas", areas);
    }

    public Vector<Node> getTgtProps() {
        return elements("tgtProps");
    }

    public void setTgtProps(Vector<IXmlSerializable> props) {
        setElements("tgtProps", props);
    }

    /**
     * @return the saved layout string, or null if there is none
     */
    public String getlayout() {
        String layout = getText("layout");
        // An empty section, as in a new profile, gives null.
        return layout.length() == 0 ? null : layout;
    }

    public void setLayout(LayoutProperties properties) {
        setText("layout", properties.toString());
    }

    /**
     * @return 0 nautical, anything else metric
     */
    public int getMeasureUnits() {
        try {
            // E.g. " 1 " gives 1; empty or non-numeric text gives 0, which is nautical.
            return Integer.parseInt(getText("measureUnits").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setMeasureUnits(int units) {
        setText("measureUnits", String.valueOf(units));
    }

    public String getGISLayersXmlString() {
        return getText("gis");
    }

    public void setGISLayers(List<GISLayer> layers) {
        // The GIS XML is stored as text content, so it is escaped on saving instead of being
        // nested as elements, and getGISLayersXmlString returns it as a string.
        setText("gis", GISCollection.serialize(layers));
    }
}
