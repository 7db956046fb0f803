/*
 * Paints the chart panel's state messages. The OK state draws nothing. The loading and error
 * states fill a 200 by 50 gray box in the middle of the clip area and write a centered message in
 * it, blue for loading and red for error. beforeDraw must run before the fill because it sets the
 * gray fill color and switches back to paint mode, which undoes any XOR mode left on the Graphics.
 */
package gobi.view.look;

import gobi.app.Config;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class DefCPStateDrawer implements ICrtPanelStateDrawer
{
    public void drawOK(Graphics gr, Rectangle rcClip)
    {
    }
    public void drawLoading(Graphics gr, Rectangle rcClip)
    {
        beforeDraw(gr);
        Rectangle   rcBound = wndBounds(rcClip);
        gr.fillRect(rcBound.x, rcBound.y, rcBound.width, rcBound.height);
        gr.setColor(Color.blue);
        drawText(gr, Config.getStringResource().getString("State.Loading"), rcClip, rcBound);
    }
    public void drawError(Graphics gr, Rectangle rcClip, String strError)
    {
        beforeDraw(gr);
        Rectangle   rcBound = wndBounds(rcClip);
        gr.fillRect(rcBound.x, rcBound.y, rcBound.width, rcBound.height);
        gr.setColor(Color.red);
        drawText(gr, strError, rcClip, rcBound);
    }
        
    Rectangle wndBounds(Rectangle rcClip)
    {
        // Centers using only the clip width and height and ignores rcClip.x and y; e.g. a 600 by
        // 400 clip gives a box at (200, 175).
        return new Rectangle((rcClip.width-200)/2, (rcClip.height-50)/2, 200, 50);
    }
    
    void drawText(Graphics gr, String str, Rectangle re, Rectangle pre)
    {
        int ln = getWidth(gr, str);
        int fh = getHeight(gr);
        int x   = (pre.width - ln)/2;
        // drawString takes a baseline y, so the font height is added to the vertically centered
        // top edge of the text.
        int y   = (pre.height - fh)/2 + fh;
        gr.drawString(str, pre.x + x, pre.y + y);
    }

    private int getHeight(Graphics gr)
    {
        return gr.getFontMetrics().getHeight();
    }

    private int getWidth(Graphics gr, String str)
    {
        return gr.getFontMetrics().stringWidth(str);
    }
    
    private void beforeDraw(Graphics gr)
    {
        gr.setColor(Color.gray);
        gr.setPaintMode();
    }

}
