/*
 * Wraps an 8-bit, 256-entry indexed color model built from a raw palette's red, green and blue
 * arrays, and maps a fixed set of named drawing colors to the palette index closest to each target
 * RGB value. The constructor keeps the raw arrays so getNearestColor can scan them, and the named
 * fields are fixed once at construction.
 */
package gobi.view;

import gobi.raw.RawPalette;

import java.awt.image.IndexColorModel;

public class GobiPalette extends IndexColorModel {
  public final byte Red;
  public final byte Green;
  public final byte Blue;
  public final byte Black;
  public final byte White;
  public final byte Gray;
  public final byte Brown;
  public final byte Yellow;
  public final byte Magenta;
  public final byte Orange;

  byte red[], green[], blue[];

  public GobiPalette(RawPalette rawPalette){
    super(8,256,rawPalette.red, rawPalette.green, rawPalette.blue);
    red= rawPalette.red;
    green= rawPalette.green;
    blue= rawPalette.blue;
    // the palette arrays must be set before looking up the nearest entries
    Red= getNearestColor((byte)0xc8, (byte)0x00, (byte)0x00);
    Green = getNearestColor((byte)0x00, (byte)0xc8, (byte)0x00);
    Blue = getNearestColor((byte)0x00, (byte)0x00, (byte)0xc8);
    Black = getNearestColor((byte)0x00, (byte)0x00,(byte)0x00);
    White = getNearestColor((byte)0xff, (byte)0xff, (byte)0xff);
    Gray = getNearestColor((byte)0x84, (byte)0x84, (byte)0x84);
    Brown = getNearestColor((byte)0xb4, (byte)0x80, (byte)0x00);
    Yellow = getNearestColor((byte)0xfc, (byte)0xdc, (byte)0x00);
    Magenta = getNearestColor((byte)0xb4, (byte)0x00, (byte)0xb4);
    Orange= getNearestColor((byte)0xfc, (byte)0x70, (byte)0x00);
  }

  /**
   * Scans all 256 entries and returns the one with the smallest Euclidean RGB distance, truncated
   * to an int; a tie keeps the lower index because only a strictly smaller distance replaces it.
   * Example: target (0,0,0) against entry (3,4,0) gives distance 5. The start value 0x1000 exceeds
   * the largest possible distance (about 441), so entry 0 always seeds the search. The index is
   * returned as a byte, so indices above 127 come out negative; read it with & 0xff to get 0..255.
   */
  public byte getNearestColor(byte r, byte g, byte b)
{
    byte index=0;
    int temp= 0;
    int minimum = 0x1000;

    for (int i=0;i!=256;i++)
    {
        // Masking with 0xff treats each byte as unsigned 0..255 before subtracting.
        int dr = (r & 0xff) - (red[i] & 0xff), dg = (g & 0xff) - (green[i] & 0xff), db = (b & 0xff) - (blue[i] & 0xff);
        temp = (int)Math.sqrt(dr*dr+dg*dg+db*db);
        if (temp<minimum)
        {
            minimum=temp; index=(byte)i;
        }
    }
    return index;
}
}
