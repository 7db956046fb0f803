/*
 * A toggle button that draws an image over its normal painting through the overridable onPaint
 * hook, and sizes itself to the image plus a fixed margin. Subclasses can change the overlay by
 * overriding onPaint, without touching paint.
 */
package WebAccess;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JToggleButton;

public class ImageCheckButton extends JToggleButton {
    Image _image;
    public final int border = 2;
    ImageCheckButton() {

    }
    public void paint(Graphics g) {
    	super.paint(g);
      // Runs after super.paint, so whatever onPaint draws appears above the toggle's own
      // rendering.
      onPaint(g);
    }
    public void setImage(Image a) {
      this._image = a;
    }
    public Dimension getPreferredSize() {
      // Adds border on both sides of each axis: a 16x16 image gives a 20x20 preferred size.
      // Without an image, the toggle's normal size is used.
      if (_image != null)
        return new Dimension (_image.getWidth (null) + 2*border, _image.getHeight (null) + 2*border);
        else
        return super.getPreferredSize();
    }
    
    protected void onPaint(Graphics g) {
      g.drawImage(_image, border, border, null);
    }
}
