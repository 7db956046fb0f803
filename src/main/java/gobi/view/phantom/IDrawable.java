/*
 * Single-method contract for anything that paints itself onto a supplied Graphics.
 */
package gobi.view.phantom;

import java.awt.Graphics;

public interface IDrawable
{
    void    draw(Graphics gr);
}
