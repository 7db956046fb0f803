/*
 * Named chart area saved by the user, made of a layout properties string plus the names of the GIS
 * layers enabled with it. It supplies table rows of name, formatted center latitude and longitude,
 * and scale, and only lets the table rename it. It round-trips to XML as an elem node with name,
 * data and gisData children, and only areas flagged serializable are written.
 */
package WebAccess;

import WebAccess.GIS.GISLayer;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class
 UserDefAreaData implements  ICheckBoxTableItem, IXmlSerializable
{
  public String 	name = "";
  public String 	data = "";
  /**
   * Comma-joined into gisData when written, and split apart again when read.
   */
  public String[]    enabledGISLayersNames;
  public boolean serializable = false;

  /**
   * Default area: the layout comes from the server, with no layers; it is not serializable, so it
   * is never written out.
   */
  public static UserDefAreaData defaultArea()
  {
   return new UserDefAreaData("(Default)",
                              LayoutProperties.getPropsStringFromServer(MainFrame.getInstance()),
                              new String[0], false);
  }

  public UserDefAreaData(String n, String d,String[] visibleLayersNames, boolean serializable)
  {
    this.name = n;
    this.data = d;
    this.serializable = serializable;
    enabledGISLayersNames = visibleLayersNames;
  }

  public UserDefAreaData(String n, String d,List<GISLayer> layers, boolean serializable)
  {
    this.name = n;
    this.data = d;
    this.serializable = serializable;
    getVisibleGisLayersNames(layers);
  }

  /**
   * The layer name array is shared with the source area, not copied.
   */
  public UserDefAreaData(UserDefAreaData area)
  {
    this.name = area.name;

    this.data = area.data;
    this.serializable = area.serializable;
    this.enabledGISLayersNames = area.enabledGISLayersNames;
  }

  /**
   * Parses data on each call; a scale of 25000 gives "1:25000", and zero or a negative scale gives
   * an empty cell.
   */
  public Vector<Object>	toTableString()
  {
    Vector<Object> v = new Vector<Object>();
    LayoutProperties lp = LayoutProperties.fromString(data);

    v.add(this.name);

    v.add(lp.center_.fmtLat());
    v.add(lp.center_.fmtLon());

    if(lp.scale_>0)
      v.add("1:"+Integer.toString(lp.scale_));
    else
      v.add("");    

    return v;
  }

  public void	fromTableString(Vector<Object> v)
  {
    name = (String)v.get(0);
  }

  /**
   * Only column 0, the name, is editable; other columns are ignored.
   */
  public void	fromTableString(Vector<Object> v, int col)
  {
    switch(col)
    {
      case 0:
      {
        name= (String)v.get(0);
        break;
      }

    }
  }

  /**
   * Returns null for non-serializable areas, so callers must skip null nodes.
   */
  public Node serialize(Document d)
  {
    if (serializable)
    {
      Element elem = d.createElement("elem");
  
      Element elem_name = d.createElement("name");
      elem.appendChild(elem_name);
      elem_name.appendChild(d.createTextNode(name));
  
      Element elem_data = d.createElement("data");
      elem.appendChild(elem_data);
      elem_data.appendChild(d.createTextNode(data));
  
      Element gisLayerElem = d.createElement("gisData");
      String gisLayerStr = createVisibleLayersString(enabledGISLayersNames);
      gisLayerElem.appendChild(d.createTextNode(gisLayerStr));
      elem.appendChild(gisLayerElem);
  
      return elem;
    }
    return null;
  }

  /**
   * Every name is followed by a comma, so {"a","b"} becomes "a,b," and an empty array becomes "".
   */
  private String createVisibleLayersString(String[] layers)
  {
    String result = "";
    for (String s : layers)
    {
      result += s +  ",";
    }
    return result;
  }

  private void getVisibleGisLayersNames(List<GISLayer> layers)
  {
    enabledGISLayersNames = new String[layers.size()];
    for (int i = 0; i < layers.size(); i++)
    {
      enabledGISLayersNames[i] = layers.get(i).name;
    }
  }

  public static UserDefAreaData deserialize(Node n)
  {
    if(n.getNodeName().equals("elem"))
    {
      NodeList nl = n.getChildNodes();
      String a_name = null, a_data = null;
      String[] layerData = new String[0];

      for(int j=0;j<nl.getLength();j++)
      {
        Node m = nl.item(j);
        if(m.getNodeName().equals("name"))
        {
          a_name = m.getTextContent();
        }
        else if(m.getNodeName().equals("data"))
        {
          a_data = m.getTextContent();
        }
        else if(m.getNodeName().equals("gisData"))
        {
          // split drops trailing empty strings, so "a,b," gives {"a","b"}, while empty text gives
          // {""}.
          layerData = m.getTextContent().split(",");
        }
      }
      // Name and data are required; a missing gisData child leaves the layer array empty, and
      // every deserialized area is serializable.
      if(a_name!=null && a_data!=null)
      {
        return new UserDefAreaData(a_name, a_data, layerData, true);
      }
      else return null;
    }
    return null;
  }


}
