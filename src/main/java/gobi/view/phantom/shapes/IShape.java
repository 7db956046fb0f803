/*
 * Marker type for drawables that can be placed in a phantom.
 */
package gobi.view.phantom.shapes;

import gobi.view.phantom.IDrawable;

public interface IShape extends IDrawable
{

}
