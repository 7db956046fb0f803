/*
 * Adds hand-tool panning to the tool manager for a CrtPanel. While the hand tool is on, a press
 * records the start point, drags update the panel's drag offsets and repaint instead of reaching
 * the tools, and a release recenters the view by the drag distance. The drag state is written
 * directly into CrtPanel fields and its static numberOfImagesToDrag.
 */
package gobi.view;

import WebAccess.HandTool;
import WebAccess.Targets;

import gobi.math.SPOINT;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

class ToolMgrImpl extends ToolMgr {
    private CrtPanel _crtPanel;

    public ToolMgrImpl(CrtPanel panel) {
        super(panel);
        _crtPanel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        super.mouseClicked(me);
        if (HandTool.isEnabled()) {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    @Override
    public void mousePressed(MouseEvent me) {
        // The start point is stored before the tools see the press, so the release can measure the
        // drag from it.
        if(HandTool.isEnabled()) {
            CrtPanel.numberOfImagesToDrag = Targets.getInstance().getNumberOfTargetsToDrag() + 1;
            _crtPanel.xBeforeDragging = me.getX();
            _crtPanel.yBeforeDragging = me.getY();
            panel.setCursor(handDragCursor);
        }
        super.mousePressed(me);
    }

    @Override
    public void mouseDragged(MouseEvent me) {
        // Hand-tool drags only move the preview; other drags go to the tools as usual.
        if(HandTool.isEnabled()) {
            _crtPanel.isMoving = true;
            _crtPanel.xDragged = me.getX();
            _crtPanel.yDragged = me.getY();
            panel.repaint();
        }else
            super.mouseDragged(me);
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        if(panel.isCrtDragged()) {
            _crtPanel.isMoving = false;
            // The new center is the panel middle shifted against the drag. Example: width 800,
            // press at x 300, release at x 350 gives 400 - 50 = 350.
            int x_new = panel.getWidth() / 2 - (me.getX() - _crtPanel.xBeforeDragging);
            int y_new = panel.getHeight() / 2 - (me.getY() - _crtPanel.yBeforeDragging);
            SPOINT p = new SPOINT(x_new, y_new);
            panel.setCenter(p);
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        else{
            _crtPanel.xDragged = 0;
            _crtPanel.xBeforeDragging = 0;
            _crtPanel.yDragged = 0;
            _crtPanel.yBeforeDragging = 0;
        }
        super.mouseReleased(me);
    }
}
