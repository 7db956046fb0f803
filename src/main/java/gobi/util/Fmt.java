package gobi.util;

/**
 * This class is used to format some usefull data.
 */
public final class Fmt {

	/**
	 * Used to get the degree symbol.
	 * 
	 * @return one character string representing degree symbol
	 */
	public static String getDegSymbol() {
		byte[] deg = { (byte) 0xB0 };
		// ISO-8859-1 maps byte 0xB0 to U+00B0 whatever the platform charset.
		return new String(deg, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	/**
	 * Expands string s to specified lenght using given chars.
	 * 
	 * @param s
	 *            string to expand
	 * @param len
	 *            minimum length of returned string
	 * @param chars
	 *            characters used to expand string
	 * @return will return expanded string
	 */
	public static String expand(String s, int len, String chars) {
		String num = s;
		// chars is prepended whole, so a longer pad can overshoot len. It must be non-empty or
		// this never ends. expand("7", 3, "0") gives "007".
		while (num.length() < len)
			num = chars + num;
		return num;
	}

}
