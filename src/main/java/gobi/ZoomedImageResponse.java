/*
 * Reads scale, centerLat and centerLon as three ints, in that order, then hands the rest of the
 * stream to ImageResponse for the scope and the image.
 */
package gobi;

import gobi.util.DataReader;

import java.io.IOException;
import java.io.InputStream;

// ZoomedImage
public class ZoomedImageResponse {
    public ZoomedImageResponse(InputStream input, int width, int height) throws IOException{
        scale = DataReader.readInt(input);
        centerLat = DataReader.readInt(input);
        centerLon = DataReader.readInt(input);
        iresponse = new ImageResponse(input, width, height);
    }
    public int scale;
    public int centerLat;
    public int centerLon;
    public ImageResponse iresponse;

}
