/*
 * Lets the user drag out a rectangle to zoom into. While dragging, one XOR outline of the current
 * rectangle is shown in a phantom registered with the panel. On release the panel zooms to that
 * rectangle. The phantom is added on attach and removed on detach.
 */
package gobi.view.tools.std;

import WebAccess.IChartPanel;

import gobi.view.phantom.IPhantom;
import gobi.view.phantom.Phantom;
import gobi.view.phantom.shapes.XORRectangle;
import gobi.view.tools.TrailTool;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

public class ZoomTool extends TrailTool
{
    private IPhantom phantom    = new Phantom();
    
    public ZoomTool()
    {
    }
    
    public void onAttach(IChartPanel panel)
    {
        super.onAttach(panel);
        getPanel().addPhantom(phantom);
        phantom.setVisible(true);
    }

    public void onDetach()
    {
        if (null == getPanel())
            return;
        getPanel().removePhantom(phantom);
        super.onDetach();
    }

    public void onReleased(Point pt1, Point pt2)
    {
        Rectangle   rc  = makeRect(pt1, pt2);
        // Rectangles 1 pixel or less wide or high are skipped, so a tiny drag does not zoom; the
        // outline is cleared either way.
        if(rc.width > 1 && rc.height > 1)
            getPanel().zoom(rc);
        phantom.clearShapes();
    }

    public void onDragged(Point pt1, Point pt2)
    {
        // Clearing first keeps only the latest outline instead of one per drag step.
        phantom.clearShapes();
        Rectangle   rc  = makeRect(pt1, pt2);
        XORRectangle    xr  = new XORRectangle(Color.white, rc);
        phantom.addShape(xr);
    }

    Rectangle makeRect(Point pt1, Point pt2)
    {
        Rectangle   rc  = new Rectangle();
        // Min and abs handle any drag direction; e.g. from (50,40) to (10,70) gives x 10, y 40,
        // width 40 and height 30.
        rc.x        = Math.min(pt1.x, pt2.x);
        rc.y        = Math.min(pt1.y, pt2.y);
        rc.width    = Math.abs(pt1.x - pt2.x);
        rc.height   = Math.abs(pt1.y - pt2.y);
        return rc;
    }
}
