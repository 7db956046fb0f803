/*
 * Tracks a mouse drag from press to release and reports its start and current points to
 * subclasses. It asks the panel to repaint after each drag step and on release.
 */
package gobi.view.tools;

import java.awt.Point;
import java.awt.event.MouseEvent;

public abstract class TrailTool extends DefTool
{
    private boolean     dragged =   false;
	private Point 	    begin;
    private Point 	    end;

    public TrailTool()
    {
    }

    public abstract void onReleased(Point pt1, Point pt2);
    public abstract void onDragged(Point pt1, Point pt2);
    
    public void mousePressed(MouseEvent evt)
    {
        dragged =   false;
        begin   = evt.getPoint();
    }
    public void mouseReleased(MouseEvent evt)
    {
        // A press and release with no drag in between does not call onReleased.
        if(dragged)
            onReleased(begin, end);
        getPanel().review();
    }
    public void mouseDragged(MouseEvent evt)
    {
        dragged =   true;
        end = evt.getPoint();
        onDragged(begin, end);
        getPanel().review();
	}

}
