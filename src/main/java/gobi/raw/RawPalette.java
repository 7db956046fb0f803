/*
 * Holds a 256-entry colour table as parallel red, green and blue byte arrays.
 */
package gobi.raw;

public class RawPalette {
	public static final int PSIZE = 256;

	public byte[] red = new byte[PSIZE];
	public byte[] green = new byte[PSIZE];
	public byte[] blue = new byte[PSIZE];

}
