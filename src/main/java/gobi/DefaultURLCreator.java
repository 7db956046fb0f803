/*
 * Builds GET URLs for the chart server's commands by appending name=value pairs to a base URL.
 * Each URL starts with the base and "?command=N", taking N from GobiSrv's command codes, and every
 * further parameter is prefixed with "&". The zoomed-image URL reuses the full image parameter
 * list and appends the window and scale limits to it. A static helper adds a time-stamp parameter
 * so that responses are not served from a cache.
 */
package gobi;

import gobi.view.ScalesRequest;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Default class for URL creation.
 */
public class DefaultURLCreator implements IURLCreator {

	/**
	 * Creates URL from specified URL with a time-stamp parameter added so that it is not cached.
	 * @param url Source URL.
	 * @param keys Suffix to add to URL.
	 * @return Custom URL, or null if it is malformed.
	 */
	public static URL getNonCachingUrl(URL url, String keys) {
		URL cachedUrl = null;
		// The separator depends only on keys, not on the base URL. For example, keys "?a=1" gives
		// "...?a=1&t=<millis>".
		String makeSymbol = keys.contains("?") ? "&" : "?";
		// A null url contributes an empty prefix, so the result then rests on keys alone.
		String oldUrl = null != url ? url.toString() : "";
		String newUrl = oldUrl + keys + makeSymbol + String.format("t=%s", System.currentTimeMillis());

		try {
			// If the joined text is not a valid URL, the exception is printed and null is
			// returned.
			cachedUrl = new URL(newUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return cachedUrl;
	}

	public DefaultURLCreator(String url_base) {
		this.url_base = url_base;
	}

	private String createImageURL(ImageRequest imageRequest, int cmdID) {
		// The command code comes first in the query, so every later parameter can start with "&".
		String res = getCommandURL(cmdID);
		res += makeIntParam("icmd", imageRequest.icommand);
		res += makeIntParam("width", imageRequest.width);
		res += makeIntParam("height", imageRequest.height);
		res += makeIntParam("clat", imageRequest.centerLat);
		res += makeIntParam("clon", imageRequest.centerLon);
		res += makeIntParam("scale", imageRequest.scale);
		res += makeIntParam("rotation", imageRequest.rotation);

		// Strings are appended as is, with no URL encoding.
		res += makeStringParam("crtlist", imageRequest.crtList);
		res += makeStringParam("crtissue", imageRequest.crtIssue);

		// Each enabling set becomes a string of digits, one per layer, in index order.
		res += makeEnablingParam("trs_enabling", imageRequest.trsLayersEnabling);
		res += makeEnablingParam("dcw_enabling", imageRequest.dcwLayersEnabling);
		res += makeEnablingParam("trsvts_enabling", imageRequest.trsVTSLayersEnabling);
		res += makeEnablingParam("cd8_enabling", imageRequest.cd8LayersEnabling);
		res += makeEnablingParam("hor_enabling", imageRequest.horLayersEnabling);

		res += makeDoubleParam("e_rad", imageRequest.earth_radius);
		res += makeDoubleParam("e_flat", imageRequest.earth_flattening);
		res += makeIntParam("iflags", imageRequest.image_flags);
		res += makeIntParam("units", imageRequest.measureUnits);
		return res;
	}

	@Override
	public String createImageURL(ImageRequest imageRequest) {
		// The public image URL is the private builder called with the plain image command.
		return createImageURL(imageRequest, GobiSrv.CMD_Image);
	}

	@Override
	public String createPaletteURL(PaletteRequest palRequest) {
		// The palette URL carries only the command, and the request object adds no parameters.
		return getCommandURL(GobiSrv.CMD_Palette);
	}

	@Override
	public String createCollectionURL(CollectionRequest crtCollectionRequest) {
		String res = getCommandURL(GobiSrv.CMD_Collection);
		res += makeIntParam("crt_type", crtCollectionRequest.crt_type);
		return res;
	}

	@Override
	public String createScalesURL(ScalesRequest scalesRequest) {
		String res = getCommandURL(GobiSrv.CMD_Scales);
		res += makeIntParam("min_scale", scalesRequest.min_denom);
		res += makeIntParam("max_scale", scalesRequest.max_denom);
		return res;
	}

	@Override
	public String createZoomedImageURL(ZoomedImageRequest zoomedRequest) {
		// Starts from the full image parameter list under the zoomed command, then adds the window
		// geometry and scale limits.
		String res = createImageURL(zoomedRequest.image_request, GobiSrv.CMD_ZoomedImage);
		res += makeIntParam("z_x", zoomedRequest.xcoord);
		res += makeIntParam("z_y", zoomedRequest.ycoord);

		res += makeIntParam("z_w", zoomedRequest.width);
		res += makeIntParam("z_h", zoomedRequest.height);

		res += makeIntParam("z_min_scale", zoomedRequest.min_denom);
		res += makeIntParam("z_max_scale", zoomedRequest.max_denom);
		return res;
	}

	protected String getURLBase() {
		return url_base;
	}

	protected String getCommandURL(Integer cmdID) {
		return getURLBase() + "?" + getCommandID(cmdID);
	}

	protected String getCommandID(Integer cmdID) {
		return "command=" + cmdID.toString();
	}

	String makeIntParam(String name, int value) {
		return "&" + name + "=" + value;
	}

	String makeDoubleParam(String name, double value) {
		return "&" + name + "=" + value;
	}

	String makeStringParam(String name, String value) {
		return "&" + name + "=" + value;
	}

	/**
	 * Gets "enable" flags as string to put into URL parameter.
	 *
	 * @param name	URL parameter name.
	 * @param le	Values of enable flags.
	 * @return String with URL parameter.
	 */
	private String makeEnablingParam(String name, ILayersEnabling le) {
		// For three layers enabled as true, false, true, this gives "&trs_enabling=101".
		String res = "&" + name + "=";
		int count = le.getCount();

		for (int i = 0; i < count; i++) {
			if (le.getValue(i) == true) {
				res += "1";
			} else {
				res += "0";
			}
		}
		return res;
	}

	/**
	 * Base URL set once in the constructor. Every command URL begins with it.
	 */
	String url_base;
}
