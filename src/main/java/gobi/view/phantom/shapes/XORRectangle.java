/*
 * Outline rectangle drawn in XOR mode, so drawing the same rectangle twice restores the pixels
 * under it.
 */
package gobi.view.phantom.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class XORRectangle extends XORShape
{
    Rectangle   rect;
    
    public XORRectangle(Color col, Rectangle rect)
    {
        super(col);
        this.rect   = rect;
    }
    
    public void draw(Graphics gr)
    {
        super.draw(gr);
        gr.drawRect(rect.x, rect.y, rect.width, rect.height);
        // Switching back to paint mode keeps later drawing on this Graphics from being XORed.
        restore(gr);
    }
}
