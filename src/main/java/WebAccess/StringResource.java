package WebAccess;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import gobi.app.DefaultResource;

// string resources read from XML properties files at the class path root;
// the chart layer names of DefaultResource stay as fallbacks
public class StringResource extends DefaultResource
{
  public StringResource()
  {
  }

  // adds the entries of the named file
  public void loadResource(String name) throws IOException
  {
    InputStream is = StringResource.class.getClassLoader().getResourceAsStream(name);
    if (is == null)
      throw new IOException("Resource not found: " + name);
    Properties props = new Properties();
    try
    {
      props.loadFromXML(is);
    }
    finally
    {
      is.close();
    }
    for (String key : props.stringPropertyNames())
      resources.put(key, props.getProperty(key));
  }
}
