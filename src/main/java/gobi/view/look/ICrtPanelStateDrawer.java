/*
 * Contract for painting a chart panel's OK, loading and error states into a Graphics, given the
 * clip rectangle and, for errors, the message text.
 */
package gobi.view.look;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface ICrtPanelStateDrawer
{
    void    drawOK(Graphics gr, Rectangle rcClip);
    void    drawLoading(Graphics gr, Rectangle rcClip);
    void    drawError(Graphics gr, Rectangle rcClip, String strError);
}
