/*
 * Downloads the GIS layer configuration XML from the server and compares it with the XML stored in
 * the user profile. GISCollection is built from the server copy when the two differ, and from the
 * profile copy when they match. Loading happens inside the private constructor, so createInstance
 * performs the network request and getInstance returns null until it has been called.
 */
package WebAccess;

import WebAccess.GIS.GISCollection;
import WebAccess.GIS.XMLCompare;

import gobi.DefaultURLCreator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Class to load and store GIS data
 */
public class GISLayersLoader {
	
	/**
	 * Replaced on every createInstance call; nothing else assigns it.
	 */
	private static GISLayersLoader instance;
	
	private URL _codeBaseUrl;
	
	/**
	 * this one should store XML as String in order to execute operations by
	 * the requirement of client side compare
	 */
	private String AuthXmlStr = "";
   /**
    * Set to true when the server XML differs from the profile copy; nothing in this class sets it
    * back to false.
    */
   public static boolean isNew = false;

	void LoadData() {
		try {
                   String xmlString = "";
			// The URL is resolved against the code base. The request carries the browser cookie
			// held by MainFrame, so the server sees the same session.
			URL url = DefaultURLCreator.getNonCachingUrl(_codeBaseUrl, "getGISConfig.aspx");
			URLConnection con = url.openConnection();
                         con.setRequestProperty( "Cookie", MainFrame.getInstance().browserCookie);
			BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));
			// Each line is trimmed and the lines are joined with no separator, so line breaks and
			// indentation do not take part in the comparison below.
			for( String s = br.readLine(); s != null; s = br.readLine() ){xmlString += s.trim();}
			br.close();
                        
                        // An empty response is replaced by a minimal document with an empty Groups
                        // element, so XMLCompare and GISCollection always receive parseable XML.
                        if(xmlString.equals("")){
                            xmlString = "<?xml version=\"1.0\" encoding=\"windows-1252\" ?><ROOT><Groups/></ROOT>";
                        }

			XMLCompare xc = new XMLCompare(xmlString);

                         
			ProfileDataLoader pdl = ProfileDataLoader.getInstance();
			AuthXmlStr = pdl.getGISLayersXmlString();
                        // A null or empty profile value gets the same minimal document, so an
                        // absent profile copy compares as having no groups.
                        if(null == AuthXmlStr || AuthXmlStr.equals("")){
                            AuthXmlStr = "<?xml version=\"1.0\" encoding=\"windows-1252\" ?><ROOT><Groups/></ROOT>";
                        }

			boolean same = xc.compareXmlString(AuthXmlStr);
			// On a difference, the collection is built from the server XML and its layers are
			// written back to the profile. On a match, the profile string is used and the profile
			// is left unchanged.
			if( !same){
                          isNew = true;
				GISCollection gcl = GISCollection.createInstance(xmlString);
				pdl.setGISLayers( gcl.getGisLayers() );
			}else{
				GISCollection.createInstance(AuthXmlStr);
			}
		}catch( IOException e){
			e.printStackTrace();
		}
	}

	private GISLayersLoader(URL url){
		this._codeBaseUrl = url;
		LoadData();
	}

	/**
	 * Each call builds a new loader, which downloads immediately, and replaces the stored
	 * instance.
	 */
	public static GISLayersLoader createInstance(URL url) {
		instance = new GISLayersLoader(url);
		return instance;
	}

	public static GISLayersLoader getInstance() {
		return instance;
	}
}
