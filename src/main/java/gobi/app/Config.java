/*
 * Process-wide settings held in mutable static fields, plus the string resource that layer sets
 * read their names from, a DefaultResource unless replaced.
 */
package gobi.app;

import gobi.ImageRequest;

public class Config {
    public static int MIN_SCALE_DENOM = 1000;
    public static int MAX_SCALE_DENOM = 600000000;
    public static int TIMEOUT = 120000;
    public static double EARTH_RADIUS = 6366707.0194937070;
    public static double EARTH_FLATTENING = 0;
    public static int IMAGE_FLAGS = ImageRequest.IMG_FLAGS_DEFAULT;
    public static boolean ASYNC_IMAGE_REQUESTS = true;
    public static IStringResource getStringResource(){
        return resource;
    }

    /**
     * Replace the resource before building layer sets, because they copy their names at
     * construction and keep them.
     */
    public static void setStringResource(IStringResource resource) {
        Config.resource = resource;
    }

    private  static IStringResource resource = new DefaultResource();
}
