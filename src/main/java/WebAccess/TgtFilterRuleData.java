/*
 * Holds one target filter rule (enabled flag, name and rule body) and converts it to and from a
 * table row and an XML element. Table rows carry only the flag and the name, while XML carries all
 * three, and serialize writes a rule out only when it is marked serializable.
 */
package WebAccess;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Class for storing target filter rule data
 * helpful methods for working with TableModel
 */
public class TgtFilterRuleData extends TgtBaseRuleData implements IXmlSerializable {
    /**
     * When false, serialize returns null, so the rule is left out of saved XML; defaultFilter
     * creates such a rule.
     */
    public boolean serializable = false;
    /**
     * Neither written by serialize nor read by deserialize, so it is lost in an XML round trip;
     * only the five-argument and copy constructors set it.
     */
    public boolean active = false;
    
    public static TgtFilterRuleData defaultFilter()
    {
        // An enabled rule with an empty body, which TgtRulesEvaluator.FilterOneTgt treats as
        // keeping every target.
        return new TgtFilterRuleData(true, "(No filter)", "", false, true);
    }
    
    public TgtFilterRuleData(boolean ena, String name, String body, boolean serializable, boolean active) {
        super();
        
        this.ena   = ena;
        this.name  = name;
        this.body  = body;
        
        this.serializable = serializable;
        
        this.active = active;
    }
    
    /**
     * Leaves active at its default false.
     */
    public TgtFilterRuleData(boolean ena, String name, String body, boolean serializable) {
        super();
        
        this.ena   = ena;
        this.name  = name;
        this.body  = body;
        
        this.serializable = serializable;
    }
    
    public TgtFilterRuleData(TgtFilterRuleData data) {
        super();
        
        this.ena   = data.ena;
        this.name  = data.name;
        this.body  = data.body;
        
        this.serializable = data.serializable;
        
        this.active = data.active;
    }

    @Override
    public Vector<Object> toTableString() {
        // Column 0 is the enabled flag and column 1 the name; the body is not part of the row.
        Vector<Object> row = new Vector<Object>();
        
        row.add(ena);
        row.add(name);
        
        return row;
    }

    @Override
    public void fromTableString(Vector<Object> row) {
        ena   = (Boolean) row.get(0);
        name  = (String)  row.get(1);
    }

    @Override
    public void fromTableString(Vector<Object> row, int column) {
        // Updates only the field of the edited column; any other column index is ignored.
        switch (column)
        {
        case 0:
            ena   = (Boolean) row.get(0);
            break;
        case 1:
            name  = (String)  row.get(1);
            break;
        }
    }  
    
    @Override
    public Node serialize( Document xmlRoot )
    {
        if (serializable)
        {
            // Produces <elem><ena>…</ena><name>…</name><body>…</body></elem>, the layout
            // deserialize reads back.
            Node node = xmlRoot.createElement("elem");
            
            Node child = xmlRoot.createElement("ena");
            node.appendChild(child);
            child.appendChild(xmlRoot.createTextNode(Boolean.toString(ena)));
            
            child = xmlRoot.createElement("name");
            node.appendChild(child);
            child.appendChild(xmlRoot.createTextNode(name));
            
            child = xmlRoot.createElement("body");
            node.appendChild(child);
            child.appendChild(xmlRoot.createTextNode(body));
            
            return node;
        }
        return null;
    }
    
    public static TgtFilterRuleData deserialize( Node node )
    {
        if (node.getNodeName().equals("elem"))
        {
            NodeList lst = node.getChildNodes();
            
            Boolean ena = null;
            String  name = null;
            String  body = null;
            
            // Unknown children are skipped, and if a tag repeats, the last one wins.
            for(int i = 0; i < lst.getLength(); i++)
            {
                Node cn = lst.item(i);
                
                if (cn.getNodeName().equals("ena"))
                {
                    // Boolean.valueOf yields true only for the text true, ignoring case; anything
                    // else becomes false.
                    ena = Boolean.valueOf(cn.getTextContent());
                }
                else if (cn.getNodeName().equals("name"))
                {
                    name = cn.getTextContent();
                }
                else if (cn.getNodeName().equals("body"))
                {
                    body = cn.getTextContent();
                }
            }

            // All three children are required; a missing one, or a node not named elem, gives
            // null. The result is marked serializable and not active.
            if (ena != null && name != null && body != null)
            {
                return new TgtFilterRuleData(ena.booleanValue(), name, body, true);
            }
        }
        return null;
    }
}
