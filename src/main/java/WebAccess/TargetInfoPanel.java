/*
 * Singleton Swing panel that shows the selected target's parameters through TargetInfoImage and
 * sizes itself from the visible field counts in the config's infoList. getInstance returns null
 * until createInstance runs. The constructor reads the active tab from TargetsListPanel and the
 * config from MainFrame, so both must already exist. setTarget stores the target and requests a
 * repaint. paint then points the shared TargetInfoImage.VISIBLE_FIELDS at the target's tab list
 * before measuring and drawing.
 */
package WebAccess;

import WebAccess.TgtData.TargetData;
import WebAccess.TgtData.TargetVesselData;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class TargetInfoPanel extends JPanel {
    private static TargetInfoPanel instance;
    TargetData _tgtData;
    private static Font FONT = new Font("SansSerif", Font.BOLD, 12);

    private int width;
    private int height;
    static final int OFFSET_SIZE = 4;

    private TargetInfoPanel() {
        setBorder(
                  BorderFactory.createCompoundBorder(
                                                     BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                                                     BorderFactory.createEmptyBorder(OFFSET_SIZE,OFFSET_SIZE,OFFSET_SIZE,OFFSET_SIZE)
                          ));

        FontMetrics fm = this.getFontMetrics(FONT);

        // The width is fixed at twenty "W" widths, plus 2 px for the etched border.
        width = fm.stringWidth("W") * 20 + (1 + 1);
        //1 is left border and 1 is right
        int activeTabIndex = TargetsListPanel.getInstance().getActiveTabIndex();

        // The initial height is one line per visible info field of the active tab, plus one spare
        // line.
        height = (MainFrame.getInstance().CONFIG.infoList[activeTabIndex].getInfoVisibleCount() + 1)  * fm.getHeight();
    }

    public void setTarget(TargetData tgtData) {
        _tgtData = tgtData;
        repaint();
    }

    TargetData getTarget() {
        return _tgtData;
    }

    /**
     * The height is recomputed on every call. Without a target, INLAND_PARAM_COUNT lines are
     * dropped when inland params are off. For a vessel with inland params off, the drop is
     * INLAND_PARAM_COUNT less the number of fields from TP_SHIPTYPE to PARAM_COUNT already hidden
     * in that tab's list. Example: a count of 3 with two of those fields hidden removes 1 line.
     */
    @Override
    public Dimension getPreferredSize() {
        FontMetrics fm = this.getFontMetrics(FONT);

        int filterYacht = 0;

        if (_tgtData == null) {
            if (!TargetVesselData.addInlandParams) {
                filterYacht = TargetVesselData.INLAND_PARAM_COUNT;
            }
            int activeTabIndex = TargetsListPanel.getInstance().getActiveTabIndex();

            height = (MainFrame.getInstance().CONFIG.infoList[activeTabIndex].getInfoVisibleCount() + 1 - filterYacht) * fm.getHeight();
        } else {
            if (_tgtData.TgtType.isVessel() && !TargetVesselData.addInlandParams) {
                filterYacht = TargetVesselData.INLAND_PARAM_COUNT;
                for (int i = TargetVesselData.TP_SHIPTYPE; i < TargetVesselData.PARAM_COUNT; i++) {
                    if (!MainFrame.getInstance().CONFIG.infoList[_tgtData.TgtType.tabIndex()].isInfoFieldVisible(i)) {
                        filterYacht--;
                    }
                }

            }
            height = (MainFrame.getInstance().CONFIG.infoList[_tgtData.TgtType.tabIndex()].getInfoVisibleCount() + 1 - filterYacht)  * fm.getHeight();
        }
        return new Dimension(width, height);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (_tgtData != null) {
            TargetInfoImage.VISIBLE_FIELDS = MainFrame.getInstance().CONFIG.infoList[_tgtData.TgtType.tabIndex()];

            g.setFont(FONT);
            Dimension size = TargetInfoImage.getPanelSize(g, _tgtData);

            Insets inset = getBorder().getBorderInsets(this);
            // Clipping to the inside of the border keeps long values from drawing over it.
            g.setClip(inset.left, inset.top,
                      getWidth() - inset.right - inset.left,
                      getHeight() - inset.top - inset.bottom);

            // A null size means no field is visible; a zero size keeps the centering arithmetic
            // valid.
            if (null == size) {
                size = new Dimension(0, 0);
            }

            // The left margin is one "W" width, and the table is centred vertically by (panel
            // height minus table height) / 2.
            TargetInfoImage.drawPanel(g, _tgtData, g.getFontMetrics().stringWidth("W"), (getHeight() - size.height ) / 2);
        }
    }

    public static TargetInfoPanel getInstance() {
        return instance;
    }

    public static TargetInfoPanel createInstance() {
        instance = new TargetInfoPanel();
        return instance;
    }

}
