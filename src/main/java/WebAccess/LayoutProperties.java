/*
 * Holds a chart view layout: scale, center point, visible layer ids, left panel width and the
 * loader type the layout was saved with. The layout can be built from applet parameters, from four
 * custom strings, or from an underscore-separated string, which may come from the server and is
 * cached for the session. toString writes that same string back, and serialize wraps it in a DOM
 * text node. Every parse path starts from a default-constructed object and keeps whatever fields
 * were set before a failure.
 */
package WebAccess;

import gobi.DefaultURLCreator;
import gobi.math.GPOINT;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class LayoutProperties implements IXmlSerializable {
	/**
	 * The default visible layer ids depend on Config.CrtLoaderType. Field initializers run before
	 * this body, so these arrays replace the empty array assigned at the declaration.
	 */
	LayoutProperties() {
		switch (Config.CrtLoaderType) {
		case Config.CRT_LOADER_DCW:
			visibleLayers_ = new int[] { 3, 4, 11, 13, 16, 23, 24, 25, 27, 31, 32, 34, 38, 40 };
			break;
		case Config.CRT_LOADER_CD8:
		case Config.CRT_LOADER_HORUS:
			visibleLayers_ = new int[] { 0, 4, 5, 6, 10, 16, 17, 18, 22, 27 };
			break;
		case Config.CRT_LOADER_TRSVTS:
			visibleLayers_ = new int[] { 0, 1, 2, 3, 4, 6, 7, 13, 14, 15, 16, 17, 18, 19, 23, 25, 31, 37, 38 };
			break;
		default:
			visibleLayers_ = new int[] { 0, 1, 2, 3, 9, 10, 11, 20, 21 };
			break;
		}
	}

	public int[] visibleLayers_ = new int[0];
	/**
	 * The default center is parsed from degree,minute,second strings at field initialization,
	 * using parseLatitude and parseLongitude.
	 */
	public GPOINT center_ = new GPOINT(parseLatitude("59,55,52,N"),parseLongitude("29,57,49,E"));
	public int scale_ = 100000;
	/**
	 * -1 is the default when no width has been read; toString writes it as is.
	 */
	public int leftPanelWidth_ = -1;
	/**
	 * Filled only by fromString. toString writes the current Config.CrtLoaderType rather than this
	 * field.
	 */
	public int previousCrtLoaderType;
	
	/**
	 * Each step runs in order inside one try block, so the first missing or bad parameter stops
	 * parsing. Earlier assignments are kept and later fields stay at the constructor defaults;
	 * only a message is printed.
	 */
	public static LayoutProperties fromAppletParameters(Applet applet) {
		LayoutProperties result = new LayoutProperties();
		try {
			result.scale_ = Integer.parseInt(applet.getParameter("Scale"));
			int latitude = parseLatitude(applet.getParameter("Latitude"));
			int longitude = parseLongitude(applet.getParameter("Longitude"));
			result.center_ = new GPOINT(latitude, longitude);

			String layers = applet.getParameter("Layers");
			result.visibleLayers_ = parseLayers(layers, ";");
		} catch (Exception e) {
			System.out
					.println("LayoutProperties::fromAppletParameters: parsing applet parameters failed");
		}
		return result;
	}
	
	/**
	 * Same order and failure handling as fromAppletParameters, with the values passed in directly.
	 */
	public static LayoutProperties fromAppletCustomParameters(String scale, String lat, String lon, String layers) {
		LayoutProperties result = new LayoutProperties();
		try {
			result.scale_ = Integer.parseInt(scale);
			int latitude = parseLatitude(lat);
			int longitude = parseLongitude(lon);
			result.center_ = new GPOINT(latitude, longitude);

			result.visibleLayers_ = parseLayers(layers, ";");
		} catch (Exception e) {
			System.out
					.println("LayoutProperties::fromAppletCustomParameters: parsing custom applet parameters failed");
		}
		return result;
	}

	private static String defaultProperties = null;

	/**
	 * A non-null result is cached in a static field and returned on later calls. After an
	 * IOException null is returned, and the next call tries the server again.
	 */
	public static String getPropsStringFromServer(MainFrame mainFrame) {
		if (defaultProperties != null)
			return defaultProperties;
		try {
			URL propUrl = DefaultURLCreator.getNonCachingUrl(
					mainFrame.getCodeBase(), "getLayoutConfig.aspx");

			URLConnection con = propUrl.openConnection();
			// Sends the browser cookie held by the MainFrame singleton, not the mainFrame
			// argument, whose only use is supplying the code base.
			con.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie);

			BufferedReader r = new BufferedReader(new InputStreamReader(con
					.getInputStream(), "UTF-8"));
			// Only the first line of the response is used as the properties string.
			defaultProperties = r.readLine();
			r.close();
		} catch (IOException e) {
			// returns null
			defaultProperties = null;
		}
		return defaultProperties;
	}
	
	/**
	 * Expects "scale_lat_lon_layers_width_loaderType", with lat and lon as plain integers and
	 * layers comma-separated. If tokens run out early, the fields read so far are kept.
	 */
	public static LayoutProperties fromString(String str) {
		LayoutProperties result = new LayoutProperties();
		try {
			if (str == null || str.equals(""))
				return result; // empty
			StringTokenizer parser = new StringTokenizer(str, SEPARATOR1);
			result.scale_ = Integer
					.parseInt(parser.nextToken().trim());
			result.center_ = new GPOINT(Integer
					.parseInt(parser.nextToken().trim()),
					Integer.parseInt(parser.nextToken().trim()));

			// read visible layers
			int[] layers = parseLayers(parser.nextToken().trim(),
					SEPARATOR2);
			// -1 means no visible layers
			if (layers == null || -1 == layers[0])
				result.visibleLayers_ = new int[0];
			else
				result.visibleLayers_ = layers;

            // leftPanel width
            int lPw = Integer.parseInt(parser.nextToken().trim());
            result.leftPanelWidth_ = lPw;
            // In playback mode the width has a floor of 290, so a stored 200 becomes 290 while 350
            // is kept.
            if (Config.isPlaybackMode && lPw < 290)
                result.leftPanelWidth_ = 290;
            
			result.previousCrtLoaderType = Integer.parseInt(parser.nextToken().trim());			
			
		} catch (NoSuchElementException e) {
			// value is incomplete - ignore end
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception. Loading new layout properties.");
			// A malformed token, such as a non-numeric scale, discards everything parsed so far
			// and returns pure defaults.
			return new LayoutProperties();
		}
		return result;
	}

	private static String SEPARATOR1 = "_";
	private static String SEPARATOR2 = ",";

	/**
	 * Produces the format fromString reads. For scale 100000, layers {3,4}, width -1 and loader
	 * type t, the result is "100000_<lat>_<lon>_3,4_-1_t". The center is rounded to whole units.
	 */
	public String toString() {
		String result = "";
		result += scale_ + SEPARATOR1;
		result += Math.round(center_.lat) + SEPARATOR1;
		result += Math.round(center_.lon) + SEPARATOR1;

		// serialize visibleLayers_
		if (visibleLayers_.length != 0) {
			// Commas go only between ids, never after the last one.
			for (int i = 0; i != visibleLayers_.length; ++i) {
				result += visibleLayers_[i];
				if (i != visibleLayers_.length - 1)
					result += SEPARATOR2;
			}
		} else
			result += -1 + SEPARATOR2; // add -1 if there are no layers

        // The leading SEPARATOR1 here also ends the layers token, including the "-1," written for
        // an empty layer list.
        result += SEPARATOR1 + leftPanelWidth_;
		result += SEPARATOR1 + Config.CrtLoaderType;
		
		return result;
	}

	public Node serialize(Document document) {
		return document.createTextNode(toString());
	}

	// equalTo compares the center point and the scale
	public boolean equalTo(LayoutProperties rval) {
		// In tile mode, centers match when both coordinates differ by less than 1000 units. Scales
		// match when they round to the same entry of TileMapPanel.TILE_DENOMS, so two nearby
		// scales snapping to one tile level count as equal.
		if (Config.isTileMode()) {
			// tolerate small differences in the center position
			boolean centerEquals = 	Math.abs(center_.lat - rval.center_.lat) < 1e3 && 
									Math.abs(rval.center_.lon - center_.lon) < 1e3;
			boolean zoomEquals = true;
			if (rval.scale_ != scale_) {
				int entryNew = TileMapPanel.getClosestDenomIndex(rval.scale_, TileMapPanel.TILE_DENOMS);
				int entryCurrent = TileMapPanel.getClosestDenomIndex(scale_, TileMapPanel.TILE_DENOMS);
				zoomEquals = entryNew == entryCurrent;
			}
			return centerEquals && zoomEquals;
		} else {
			// Outside tile mode, equality needs exactly the same scale and identical GPOINT string
			// forms.
			return (rval.center_.toString()).equals(this.center_.toString())
					&& rval.scale_ == this.scale_;
		}
	}

	// parse latitude/longitude
	public static int parseLatitude(String coord) {
		// The sign comes from the last character. With "10,20,30,S" the packed value is negated;
		// only 'N' keeps it positive. A null or empty string throws.
		int result = parseGeoCoord(coord);
		char orientation = coord.charAt(coord.length() - 1);
		return orientation == 'N' ? result : -result;
	}

	public static int parseLongitude(String coord) {
		// The same rule as parseLatitude, except that only 'E' keeps the value positive.
		int result = parseGeoCoord(coord);
		char orientation = coord.charAt(coord.length() - 1);
		return orientation == 'E' ? result : -result;
	}

	public static int[] parseLayers(String layers, String separator) {
		// parse visible layers
		Vector<String> tokens = MiscUtil.parseStringEnum(layers, separator);
		// A non-numeric token throws NumberFormatException to the caller, which the factory
		// methods catch.
		int[] visibleLayers = new int[tokens.size()];
		for (int i = 0; i < tokens.size(); ++i) {
			visibleLayers[i] = Integer.parseInt(tokens.get(i)); // parse integer
		}
		return visibleLayers;
	}

	private static int parseGeoCoord(String coord) {
		// Only the first three comma-separated tokens are read as degrees, minutes and seconds.
		// The trailing hemisphere letter is left for the callers, and fewer than three tokens
		// throws NoSuchElementException.
		StringTokenizer parser = new StringTokenizer(coord, ",");
		GeoFmt.UnpackedGeoCoord uc = new GeoFmt.UnpackedGeoCoord();
		uc.deg = Integer.parseInt(parser.nextToken().trim());
		uc.min = Integer.parseInt(parser.nextToken().trim());
		uc.sec = Integer.parseInt(parser.nextToken().trim());
		return uc.pack();
	}

}
