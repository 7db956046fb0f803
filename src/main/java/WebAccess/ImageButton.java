/*
 * A Swing button that draws an image over its normal painting and sizes itself to that image plus
 * a fixed margin.
 */
package WebAccess;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JButton;

public class ImageButton extends JButton {
  Image _image;
  public final int border = 2;
  ImageButton() {

  }
  public void paint(Graphics g) {
    super.paint(g);
    // The image is drawn after super.paint, so it sits on top of the button's own painting, offset
    // by border pixels.
    g.drawImage(_image, border, border, null);
  }
  public void setImage(Image a) {
    this._image = a;
  }
  public Dimension getPreferredSize() {
    // Adds border on both sides of each axis: a 16x16 image gives a 20x20 preferred size. Without
    // an image, the toggle's normal size is used.
    if (_image != null)
      return new Dimension (_image.getWidth (null) + 2*border, _image.getHeight (null) + 2*border);
      else
      return super.getPreferredSize();
  }
}
