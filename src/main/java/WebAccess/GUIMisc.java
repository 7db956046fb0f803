/*
 * Helpers for drawing a block of text lines. Drawing and measuring both use the Graphics object's
 * current font metrics, so calcTextSize gives the area that drawText fills.
 */
package WebAccess;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class GUIMisc {

    public static class Colors {
        /**
         * A pale yellow fill used for tooltip backgrounds.
         */
        public static Color TOOLTIP_COLOR = new Color(250, 250, 230);
    }

    /**
     * y is the top of the block; adding the ascent turns it into each line's baseline, and lines
     * are spaced one font height apart.
     */
    public static void drawText(Graphics g, Vector<String> lines, int x, int y) {
        FontMetrics fm = g.getFontMetrics();
        for(int i = 0; i != lines.size(); ++i)
            g.drawString(lines.elementAt(i), x, y + i*fm.getHeight() + fm.getAscent());
    }

    /**
     * The width is the widest line and the height is the line count times the font height. An
     * empty vector gives 0 by 0.
     */
    public static Dimension calcTextSize(Graphics g, Vector<String> lines) {
        FontMetrics fm = g.getFontMetrics();
        int width = 0;
        for(int i = 0; i != lines.size(); ++i)
            width = Math.max(width, fm.stringWidth(lines.elementAt(i)));
        return new Dimension(width, fm.getHeight()*lines.size());
    }
}
