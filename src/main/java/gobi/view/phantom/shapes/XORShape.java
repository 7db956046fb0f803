/*
 * Base for XOR-drawn shapes: draw switches the Graphics into XOR mode, and subclasses then paint
 * and call restore.
 */
package gobi.view.phantom.shapes;

import java.awt.Color;
import java.awt.Graphics;

public class XORShape implements IShape
{
    Color   col;

    public XORShape(Color col)
    {
        this.col    = col;
    }
    
    public void draw(Graphics gr)
    {
        // In XOR mode, pixels in the current color (black) become col and pixels in col become
        // black, so the color set here matters.
        gr.setColor(Color.black);
        gr.setXORMode(col);
    }
    
    protected void restore(Graphics gr)
    {
        gr.setPaintMode();
    }
}
