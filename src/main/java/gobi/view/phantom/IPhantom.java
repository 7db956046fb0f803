/*
 * A drawable overlay that can be shown or hidden and that holds a changeable set of shapes.
 */
package gobi.view.phantom;

import gobi.view.phantom.shapes.IShape;

public interface IPhantom extends IDrawable
{
    void    setVisible(boolean b);
    boolean isVisible();
    void    addShape(IShape sp);
    void    removeShape(IShape sp);
    void    clearShapes();
}
