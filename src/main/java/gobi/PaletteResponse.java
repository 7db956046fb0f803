/*
 * Reads up to 1024 bytes of palette data and unpacks them into the blue, green and red arrays of a
 * new RawPalette.
 */
package gobi;

import gobi.raw.RawPalette;

import java.io.IOException;
import java.io.InputStream;

public class PaletteResponse {
    public PaletteResponse(InputStream input) throws IOException {
        palette = new RawPalette();
        byte b[] = new byte[1024];
        // a single read may return fewer bytes than requested
        int off = 0;
        while (off < b.length) {
            int n = input.read(b, off, b.length - off);
            if (n < 0)
                break;
            off += n;
        }
        int i = 0;
        int j = 0;
        // Entries are 4 bytes, blue, green, red and a skipped byte: entry 2 reads b[8], b[9] and
        // b[10]. Bytes missing at end of stream stay 0.
        for (; i != RawPalette.PSIZE; ++i, j += 4) {
            palette.blue[i] = b[j];
            palette.green[i] = b[j + 1];
            palette.red[i] = b[j + 2];
        }
    }

    public RawPalette palette;
}
