/*
 * On each mouse click, recenters the attached panel on the clicked screen point.
 */
package gobi.view.tools.std;

import gobi.math.SPOINT;
import gobi.view.tools.DefTool;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class CenterTool extends DefTool
{
    public CenterTool()
    {
    }
    
    public void mouseClicked(MouseEvent evt)
    {
        Point   pt  = evt.getPoint();
        // The panel's setCenter takes the point as an SPOINT in screen coordinates.
        SPOINT  spt = new SPOINT(pt.x, pt.y);
        getPanel().setCenter(spt);
    }

}
