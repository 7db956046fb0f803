/*
 * Builds an AWT image from raw indexed pixel data, using a GobiPalette as the colour model of a
 * MemoryImageSource. The supplied creator turns that source into the Image kept here, and the
 * palette is either wrapped from raw palette data or shared as given.
 */
package gobi.view;

import gobi.raw.RawImage;
import gobi.raw.RawPalette;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

public class GobiImage
{
    GobiPalette palette;
    Image image;


    public GobiImage(RawPalette p, RawImage img, IImageCreator creator)
    {
        this.palette = new GobiPalette(p);
        makeImage(img, creator);
    }

    public GobiImage(GobiPalette p, RawImage img, IImageCreator creator)
    {
        this.palette = p;
        makeImage(img, creator);
    }

    private void makeImage( RawImage img, IImageCreator creator )
    {
        // Pixels are read from offset zero with a scan width equal to the image width, so rows are
        // packed with no padding.
        image = creator.createImage(
                new MemoryImageSource(
                        img.getWidth(), img.getHeight(),
                        palette,
                        img.getData(),
                        0,
                        img.getWidth()
                )
        );
    }

    public GobiPalette getPalette()
    {
        return palette;
    }

    public Graphics getGraphics()
    {
        return image.getGraphics();
    }

    public Image getImage()
    {
        return image;
    }
}
