/*
 * Keeps an ordered list of shapes and draws them in insertion order while visible. A hidden
 * phantom draws nothing but keeps its shapes, so showing it again brings them back unchanged.
 */
package gobi.view.phantom;

import gobi.view.phantom.shapes.IShape;

import java.awt.Graphics;
import java.util.Vector;

public class Phantom implements IPhantom
{
    boolean visible =   true;
    Vector<IShape>  shapes = new Vector<IShape>();

    public boolean isVisible()
    {
        return visible;
    }
    
    public void setVisible(boolean b)
    {
        visible = b;
    }

    public void draw(Graphics gr)
    {
        if(!isVisible())
            return;
        // The size is read once before the loop, so shapes must not be added or removed from
        // inside a shape's draw.
        for(int i = 0, c = shapes.size(); i < c; ++i)
        {
            IShape  shape = shapes.elementAt(i);
            shape.draw(gr);
        }
    }

    public void addShape(IShape sp)
    {
        shapes.addElement(sp);
    }

    public void removeShape(IShape sp)
    {
        // Removes only the first matching element, so a shape added twice is still drawn once
        // after one removal.
        shapes.removeElement(sp);
    }

    public void clearShapes()
    {
        shapes.removeAllElements();
    }
    
    public boolean containsShape(IShape sp)
    {
        return shapes.contains(sp);
    }
}
