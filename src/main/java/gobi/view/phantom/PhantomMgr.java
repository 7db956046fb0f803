/*
 * Holds the overlays attached to a chart panel and paints each of them, in the order they were
 * added, on the same Graphics. These methods store the panel reference but do not use it.
 */
package gobi.view.phantom;

import WebAccess.IChartPanel;

import java.awt.Graphics;
import java.util.Vector;

public class PhantomMgr
{
    IChartPanel panel;
    Vector<IDrawable> phantoms = new Vector<IDrawable>();
    
    public PhantomMgr(IChartPanel panel)
    {
        this.panel  = panel;
    }
    public void add(IDrawable ph)
    {
        phantoms.addElement(ph);
    }
    
    public void remove(IDrawable ph)
    {
        // Removes the first element equal to ph and does nothing if it is absent.
        phantoms.removeElement(ph);
    }
    
    public void draw(Graphics gr)
    {
        for(int i = 0, c = phantoms.size(); i < c; ++i)
        {
            IDrawable   ph  = phantoms.elementAt(i);
            ph.draw(gr);
        }
    }
}
