/*
 * Holds one target colour rule: an enable flag, a name, a rule body, and col, an index into the
 * parallel colorNames and filterColors arrays. toTableString and fromTableString move the flag and
 * name to and from a three-column table row, whose middle column shows the colour name. serialize
 * and deserialize write and read the same four fields as child elements of an "elem" node.
 */
package WebAccess;

import java.awt.Color;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/****************************************************************
 * 目标颜色过滤数据类
 *  相关类<br>
 *            TgtBaseRuleData
 ***************************************************************/
public class TgtColorRuleData extends TgtBaseRuleData {
    /*-------成员：过滤颜色名称-------*/
    public static String[] colorNames = WebAccessBase.Res.getStrings("TargetsFilter.Color", new String[]{"Red", "Orange", "Yellow",
            "Green", "Cyan", "Blue", "Magenta", "Pink"});
    /*-------颜色系统默认配色------*/
    public static final Color[] filterColors = new Color[]{Color.red, new Color(0xff, 128, 0), Color.yellow, Color.green,
            Color.cyan, Color.blue, Color.magenta, Color.pink};

    /*--------成员:过滤颜色列表索引-------*/
    public int col;

    /*-------- 颜色过滤规则构造函数-------*/
    public TgtColorRuleData() {
        // An empty rule is disabled and uses colour index 0, the first entry of both colour
        // arrays.
        ena = false;
        name = "";
        body = "";
        col = 0;
    }

    /*-------颜色过滤规则构造函数--------*/
    public TgtColorRuleData(boolean ena, String name, String body, int col) {
        this.ena = ena;
        this.name = name;
        this.body = body;
        this.col = col;

    }

    /*-------颜色过滤规则拷贝构造函数-------*/
    public TgtColorRuleData(TgtColorRuleData x) {
        // Field-by-field copy; the strings are shared, which is harmless since String is
        // immutable.
        this.ena = x.ena;
        this.name = x.name;
        this.body = x.body;
        this.col = x.col;
    }

    /**
     * Row layout is [enabled flag, colour name, rule name]; col must lie in 0..7, or the array
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    public Vector<Object> toTableString() {
        Vector<Object> sl = new Vector<Object>();

        sl.add(Boolean.valueOf(ena));
        sl.add(colorNames[col]);
        sl.add(name);

        return sl;
    }

    /**
     * Only columns 0 and 2 are read back, so the colour and the body cannot change through a table
     * row.
     */
    public void fromTableString(Vector<Object> row) {
        ena = ((Boolean) (row.get(0)));
        name = ((String) (row.get(2)));
    }

    /**
     * Any column other than 0 or 2 is ignored.
     */
    public void fromTableString(Vector<Object> row, int column) {
        switch (column) {
            case 0:
                ena = ((Boolean) (row.get(0)));
                break;

            case 2:
                name = ((String) (row.get(2)));
                break;
        }
    }

    /**
     * Example: an enabled rule "A" with body "x" and col 2 becomes
     * <elem><ena>true</ena><name>A</name><body>x</body><col>2</col></elem>.
     */
    public Node serialize(Document doc) {
        Node node = doc.createElement("elem");

        Node enaNode = doc.createElement("ena");
        node.appendChild(enaNode);
        enaNode.appendChild(doc.createTextNode(Boolean.toString(ena)));

        Node nameNode = doc.createElement("name");
        node.appendChild(nameNode);
        nameNode.appendChild(doc.createTextNode(name));

        Node bodyNode = doc.createElement("body");
        node.appendChild(bodyNode);
        bodyNode.appendChild(doc.createTextNode(body));

        Node colNode = doc.createElement("col");
        node.appendChild(colNode);
        colNode.appendChild(doc.createTextNode(Integer.toString(col)));

        return node;
    }

    /**
     * Returns null unless the node is named "elem" and all four children are present.
     */
    public static TgtColorRuleData deserialize(Node node) {
        if (node.getNodeName().equals("elem")) {
            NodeList list = node.getChildNodes();

            Boolean ena = null;
            String name = null;
            String body = null;
            Integer col = null;

            // If a child appears more than once, the last occurrence wins; unknown children are
            // skipped.
            for (int i = 0; i < list.getLength(); i++) {
                Node item = list.item(i);

                if (item.getNodeName().equals("ena")) {
                    // Boolean.valueOf reads any text other than a case-insensitive "true" as
                    // false.
                    ena = Boolean.valueOf(item.getTextContent());
                } else if (item.getNodeName().equals("name")) {
                    name = item.getTextContent();
                } else if (item.getNodeName().equals("body")) {
                    body = item.getTextContent();
                } else if (item.getNodeName().equals("col")) {
                    // Text that is not a decimal integer makes parseInt throw
                    // NumberFormatException out of this method.
                    col = Integer.parseInt(item.getTextContent());
                }
            }

            // A missing field gives null rather than a rule with default values.
            if (ena != null && name != null && body != null && col != null) {
                return new TgtColorRuleData(ena.booleanValue(), name, body, col.intValue());
            }
        }

        return null;
    }
}
