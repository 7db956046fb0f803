/*
 * Rounded tooltip box drawn next to a target on the chart. It assigns
 * TargetInfoImage.VISIBLE_FIELDS from the target's tab, measures the content, and flips the box
 * left or up near the right or bottom edge. It then translates the graphics to the box corner and
 * draws the fill, the outline and the content, restoring the previous font at the end.
 */
package WebAccess;

import gobi.math.SPOINT;
import gobi.view.CrtPanel;
import gobi.view.phantom.shapes.IShape;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

class TargetToolTip implements IShape {
    Target _target;
    private static Font FONT = new Font("SansSerif", Font.BOLD, 12);
    /**
     * Padding: the box is the content size plus BORDER, and the content is inset by BORDER/2.
     */
    private static int BORDER = 8;

    TargetToolTip(Target target) {
        _target = target;
    }

    @Override
    public void draw(Graphics g) {
        TargetInfoImage.VISIBLE_FIELDS = MainFrame.getInstance().CONFIG.infoList[_target._data.TgtType.tabIndex()];

        Font oldFont = g.getFont();
        g.setFont(FONT);
        Dimension chartSize = MainFrame.getInstance().getChartPanel().getSize();
        SPOINT pos = new SPOINT(0, 0);
        if (MainFrame.getInstance().getChartPanel().isCrtDragged() || CrtPanel.isImageCanBeDragged()) {
            pos = MainFrame.getInstance().getChartPanel().getDeviationSpoint();
        }
        SPOINT objectScreenPos = _target.getScreenCoordinates(pos);
        Dimension size = TargetInfoImage.getTooltipSize(g, _target.getData());
        // Returning here leaves the font changed to FONT.
        if (size == null) {
            //there are no shown params
            return;
        }

        // The box flips left only if it would overrun the right edge and the target is right of
        // the chart centre. Example: width 800, box 200, x 700 gives 700 > 600 and 700 > 100, so x
        // becomes 700 - 208 = 492.
        if (objectScreenPos.x > chartSize.width - size.width ) {
            if (objectScreenPos.x > chartSize.width - objectScreenPos.x) {
                objectScreenPos.x -=  (size.width + BORDER);
            }
        }
        // If the box would overrun the bottom, it goes above the target when there is room;
        // otherwise it is pinned to the chart height minus the box and 2*BORDER, never above 0.
        if (objectScreenPos.y > chartSize.height - size.height) {
            if (objectScreenPos.y > size.height) {
                objectScreenPos.y -= (size.height + BORDER);
            } else {
                objectScreenPos.y = chartSize.height - size.height - 2 * BORDER;
                if (objectScreenPos.y < 0) {
                    objectScreenPos.y = 0;
                }
            }
        }
        // From here, coordinates are relative to the box corner, so drawTooltip receives offsets
        // only.
        g.translate(objectScreenPos.x, objectScreenPos.y);
        g.setColor(GUIMisc.Colors.TOOLTIP_COLOR);
        g.fillRoundRect(0, 0,
                        size.width + BORDER,
                        size.height + BORDER,
                        BORDER, BORDER);
        g.setColor(Color.BLACK);
        g.drawRoundRect(0, 0,
                        size.width + BORDER,
                        size.height + BORDER,
                        BORDER, BORDER);
        TargetInfoImage.drawTooltip(g, _target.getData(), BORDER / 2, BORDER / 2, size );
        g.setFont(oldFont);
    }
}
