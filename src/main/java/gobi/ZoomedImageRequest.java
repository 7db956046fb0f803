/*
 * Holds a pixel rectangle, scale limits and the ImageRequest it zooms within; min_denom and
 * max_denom are left at 0 by every constructor.
 */
package gobi;

import java.awt.Rectangle;

public class ZoomedImageRequest {
    public ZoomedImageRequest() {
        image_request = new ImageRequest();
    }

    public ZoomedImageRequest(Rectangle rect) {
        image_request = new ImageRequest();
        loadFrom(rect);
    }
    /**
     * Keeps the given ImageRequest by reference, so later edits to it show up in this request.
     */
    public ZoomedImageRequest(Rectangle rect, ImageRequest imageRequest_) {
        image_request = imageRequest_;
        loadFrom(rect);
    }

    public void loadFrom(Rectangle r) {
        xcoord = r.x;
        ycoord = r.y;
        width = r.width;
        height = r.height;
    }

    public int xcoord;
    public int ycoord;
    public int width;
    public int height;
    public int min_denom, max_denom;
    public ImageRequest image_request;
}
