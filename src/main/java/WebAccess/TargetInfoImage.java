/*
 * Measures and paints a target's parameters as a two-column table, with names right-aligned
 * against a shared value column, for both the info panel and the chart tooltip. getSize and draw
 * walk every parameter index with the same filter. The static VISIBLE_FIELDS list, when set,
 * chooses info or tooltip visibility. In tooltip mode, disabled parameters are skipped as well.
 * VISIBLE_FIELDS is shared static state read by every call, so both shown callers assign it before
 * measuring or drawing. For flag-using target types, the tooltip puts a medium flag above the
 * table and the panel puts a small flag before the flag parameter's value.
 */
package WebAccess;

import WebAccess.TgtData.TargetData;
import WebAccess.TgtData.TargetNavData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class TargetInfoImage {
    public static Color NAME_COLOR = Color.BLACK;
    public static Color VALUE_COLOR = new Color(0, 0, 200);
    public static String SEPARATOR = ": ";

    /**
     * When null, every index counts as visible; otherwise it decides per index, separately for
     * panel and tooltip.
     */
    public static Config.VisibleFieldsList VISIBLE_FIELDS = null;

    /**
     * Reserves room for the flag that drawTooltip places above the table: the flag height plus one
     * font line is added, and the width grows to the flag width if that is larger. A null result
     * means no field passes the filters, and the caller then draws nothing.
     */
    public static Dimension getTooltipSize(Graphics g, TargetData _data) {
        Dimension res = getSize(g, _data, true);
        if (res == null)
            return null;

        if (_data.TgtType.usesIconFlag()) {
            // The cast relies on every flag-using type being a TargetNavData.
            Image flag = ImageLoader.getInstance().getMedFlag(((TargetNavData)_data).MMSI.getMID());
            if (flag != null) {
                res.height += (flag.getHeight(null) + g.getFontMetrics().getHeight());
                if (res.width < flag.getWidth(null)) {
                    res.width = flag.getWidth(null);
                }
            }

        }

        return res;
    }

    public static Dimension getPanelSize(Graphics g, TargetData _data) {
        return getSize(g, _data, false);
    }

    /**
     * Width is the widest name plus the widest value plus the separator; height is one font line
     * per counted field. Example: names up to 60 px, values up to 90 px and a separator of 8 px
     * give 158 px; 5 fields at a 15 px line give 75 px.
     */
    private static Dimension getSize(Graphics g, TargetData _data, boolean applyToolTipVisibleFields) {
        FontMetrics fm = g.getFontMetrics();
        int maxNameSize = 0;
        int maxValueSize = 0;
        int count = 0;

        for (int i = 0; i != _data.PARAM_COUNT(); ++i) {
            if (!isFieldVisible(i, applyToolTipVisibleFields)) {
                continue;
            }
            if (applyToolTipVisibleFields && !_data.isParamEnabled(i)) {
                continue;
            }

            maxNameSize = Math.max(maxNameSize, fm.stringWidth(_data.paramName()[i]));
            maxValueSize = Math.max(maxValueSize, fm.stringWidth(_data.getFullParamValue(i)));
            ++count;
        }
        if (count == 0) {
            return null;
        }
        return new Dimension(maxNameSize + maxValueSize + fm.stringWidth(SEPARATOR), count * fm.getHeight());
    }

    /**
     * The first pass finds the widest visible name to fix x_values, the left edge of every value;
     * the second pass draws the rows. Both passes must filter exactly as getSize does, or the
     * columns and the measured height disagree. info_panel enables the flag and ellipsis handling.
     */
    private static void draw(Graphics g, TargetData _data, int x, int y, boolean info_panel, boolean applyToolTipVisibleFields) {
        FontMetrics fm = g.getFontMetrics();
        int maxNameSize = 0;

        for (int i = 0; i != _data.PARAM_COUNT(); ++i) {
            if (!isFieldVisible(i, applyToolTipVisibleFields)) {
                continue;
            }
            if (applyToolTipVisibleFields && !_data.isParamEnabled(i)) {
                continue;
            }

            maxNameSize = Math.max(maxNameSize, fm.stringWidth(_data.paramName()[i]));
        }
        int x_values = x + maxNameSize + fm.stringWidth(SEPARATOR);
        // drawString takes a baseline, so adding the ascent puts the top of the first row at y.
        int yy = y + fm.getAscent();

        for (int i = 0; i != _data.PARAM_COUNT(); ++i) {
            if (!isFieldVisible(i, applyToolTipVisibleFields)) {
                continue;
            }
            if (applyToolTipVisibleFields && !_data.isParamEnabled(i)) {
                continue;
            }

            g.setColor(NAME_COLOR);

            String name = _data.paramName()[i];
            name += SEPARATOR;
            // The name with separator ends exactly at x_values, which right-aligns all names.
            g.drawString(name, x_values - fm.stringWidth(name), yy);

            g.setColor(VALUE_COLOR);

            String val = _data.getFullParamValue(i);
            if (_data.TgtType.usesIconFlag() && i == (( TargetNavData)_data).TP_FLAG_INDEX) {
                 if (info_panel) {
                     Image flag = ImageLoader.getInstance().getSmallFlag(((TargetNavData) _data).MMSI.getMID());
                     // The value must fit between x_values plus a 12 px reserve and the split pane
                     // divider location, which serves as the panel's right limit.
                     int imageMaxWidthPx = 12;
                     int dividerLocation = MainFrame.getInstance().splitPane.getDividerLocation();
                     int textLengthPx = fm.stringWidth(val);
                     int flagWidth = 0;
                     int offsetLengthPx = x_values + imageMaxWidthPx;
                     int availableLengthPx = dividerLocation - offsetLengthPx;
                     if (flag != null) {
                         // The image's bottom sits 3 px below the text baseline.
                         g.drawImage(flag, x_values, yy - flag.getHeight(null) + 3, null);
                         flagWidth = flag.getWidth(null);
                         textLengthPx +=  flagWidth;
                     }
                     // Characters are dropped from the end, each subtracting its own width, until
                     // the text plus flag fits under the available width minus the width of "...",
                     // or the string runs out. Example: available 100, "..." 10, so the limit is
                     // 90; with text at 110 and 7 px characters, three removals reach 89.
                     if (textLengthPx > availableLengthPx) {
                         int ellipsisWidthLimit = availableLengthPx - fm.stringWidth("...");
                         int symbolCounter = 0;

                         while (ellipsisWidthLimit < textLengthPx ) {
                             ++symbolCounter;
                             char symbolToDelete = val.charAt(val.length() - symbolCounter);
                             int charWidth = fm.charWidth(symbolToDelete);
                             textLengthPx -= charWidth;
                             if (val.length() == symbolCounter) {
                                 break;
                             }
                         }
                         val = val.substring(0, val.length() - symbolCounter) + "...";
                     }
                     // The 2 px gap keeps the text clear of the flag.
                     g.drawString(val, x_values + 2 + flagWidth, yy);
                 } else if (applyToolTipVisibleFields) {
                     // The tooltip caps this value at 20 characters plus "...".
                     val = (val.length() > 20) ? val.substring(0, 20) + "..." : val;
                     g.drawString(val, x_values, yy);
                 } else {
                     g.drawString(val, x_values, yy);
                 }
            } else {
                g.drawString(val, x_values, yy);
            }
            // One line per drawn row matches the count times the line height used in getSize.
            yy += fm.getHeight();
        }
    }

    public static void drawPanel(Graphics g, TargetData _data, int x, int y) {
        draw(g, _data, x, y, true, false);
    }

    /**
     * The flag is right-aligned inside the tooltip at half a line from the top, then the table is
     * pushed down by the flag height plus half a line.
     */
    public static void drawTooltip(Graphics g, TargetData _data, int x, int y, Dimension tooltipSize) {
        FontMetrics fm = g.getFontMetrics();

        if (_data.TgtType.usesIconFlag()) {
            Image flag = ImageLoader.getInstance().getMedFlag(((TargetNavData)_data).MMSI.getMID());
            if (flag != null) {
                g.drawImage(flag, tooltipSize.width - x - flag.getWidth(null), fm.getHeight() / 2, null);
                y += (flag.getHeight(null) + fm.getHeight() / 2);
            }
        }

        draw(g, _data, x, y, false, true);
    }

    /**
     * In panel mode only isInfoFieldVisible counts; in tooltip mode only isTooltipFieldVisible
     * counts.
     */
    private static boolean isFieldVisible(int index, boolean applyToolTipVisibleFields) {
        return (VISIBLE_FIELDS == null) ? true : (
                ((VISIBLE_FIELDS.isInfoFieldVisible(index) && !applyToolTipVisibleFields) ) ||
                 ((VISIBLE_FIELDS.isTooltipFieldVisible(index) && applyToolTipVisibleFields))
        );
    }
}
