/*
 * Parses an image reply from one stream: a CrtScope is read first, then a width-by-height RawImage
 * from the bytes that follow, so the read order must match the stream layout.
 */
package gobi;

import gobi.math.CrtScope;
import gobi.raw.RawImage;

import java.io.IOException;
import java.io.InputStream;

//////////////////////////////////////////////////
// The Response class
//////////////////////////////////////////////////

public class ImageResponse {

    public CrtScope scope;
    public RawImage image;

    public ImageResponse(InputStream input, int width, int height) throws IOException {

        scope = new CrtScope();
        scope.read(input);

        image = new RawImage(width, height, input);
    }

}
