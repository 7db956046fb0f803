/*
 * Turns each of the five request kinds into the URL string used to fetch it, one method per
 * request class.
 */
package gobi;

import gobi.view.ScalesRequest;

public interface IURLCreator{
	public String createImageURL(ImageRequest imageRequest);
	public String createPaletteURL(PaletteRequest paletteRequest);
	public String createCollectionURL(CollectionRequest collectionRequest);
	public String createScalesURL(ScalesRequest scalesRequest);
	public String createZoomedImageURL(ZoomedImageRequest zoomedImageRequest);
}
