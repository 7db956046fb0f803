/*
 * Holds the global StringResource Res, filled by loadResources from the strings and countries XML
 * files for a language; "en", for example, loads strings.en.xml and then countries.en.xml.
 */
package WebAccess;

// holds the shared string resources
public class WebAccessBase
{
  private static final String RESOURCE_NAME = "strings";
  private static final String COUNTRIES_NAME = "countries";
  public static StringResource Res = null;

  // loading resource file
  public static void loadResources(String language)
  {
    Res = new StringResource();
    // A failure is only printed; Res stays set to the new instance with whatever was loaded before
    // the error.
    try
    {
      Res.loadResource(RESOURCE_NAME + '.' + language + ".xml");
      Res.loadResource(COUNTRIES_NAME + '.' + language + ".xml");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
