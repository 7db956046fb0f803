package gobi.view;

import java.awt.Image;
import java.awt.image.ImageProducer;

/**
 * Creates an AWT Image from an ImageProducer, as a component's createImage does.
 */
public interface IImageCreator {
  Image createImage(ImageProducer producer);
}
