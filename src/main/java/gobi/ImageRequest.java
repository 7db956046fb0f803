/*
 * Mutable, public-field description of one image to render: command, pixel size, center, scale,
 * rotation, chart list, output format and one layer flag set per chart family. Defaults are read
 * when the object is constructed, from Config and from
 * ProfileDataLoader.getInstance().getMeasureUnits(), so later changes there affect only requests
 * built afterwards.
 */
package gobi;

import WebAccess.ProfileDataLoader;

import gobi.app.Config;

public class ImageRequest {

    //////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////

    public static final int IOUT_DEFAULT = 0;
    public static final int IOUT_GIF = 1;
    public static final int IOUT_BMP = 3;
    public static final int IOUT_PNG = 4;

    public static final int ICMD_Image1 = 0;
    public static final int ICMD_Image2 = 1;
    public static final int ICMD_ImageTrsAuto = 2;
    public static final int ICMD_ImageTrsList = 3;
    public static final int ICMD_ImageTrsListOnDcw = 4;
    public static final int ICMD_ImageTrsAutoEx = 5;
    public static final int ICMD_Image2Ex = 6;
    public static final int ICMD_ImageTrsListOnDcw2 = 7;
    public static final int ICMD_ImageDcwAuto = 8;
    public static final int ICMD_ImageTrsVTSAutoEx = 9;
    public static final int ICMD_ImageTrsVTSList = 10;
    public static final int ICMD_ImageCD8AutoEx = 11;
    public static final int ICMD_ImageHORAutoEx = 12;

    /**
     * Flags are single bits meant to be combined with |; hiding both the graticule and the chart
     * borders gives 0x3.
     */
    public static final int IMG_FLAGS_DEFAULT = 0x0;
    public static final int IMG_FLAGS_HIDE_GRATICULE = 0x1;
    public static final int IMG_FLAGS_HIDE_CHART_BORDERS = 0x2;

    //////////////////////////////////////////////////
    // Members
    //////////////////////////////////////////////////

    public int icommand;

    public int width;
    public int height;

    /**
     * Center, scale and rotation stay 0 until the caller fills them in.
     */
    public int centerLat = 0;
    public int centerLon = 0;
    public int scale = 0;
    public int rotation = 0;
    public int measureUnits = ProfileDataLoader.getInstance().getMeasureUnits();
    public String crtList =  "";
    public String crtIssue =  "";
    /**
     * Each request gets its own fresh layer sets with every layer enabled; use copyFrom to carry a
     * user's choices over from another request.
     */
    public ILayersEnabling trsLayersEnabling = new TRSLayersEnabling();
    public ILayersEnabling dcwLayersEnabling = new DCWLayersEnabling();
    public ILayersEnabling cd8LayersEnabling = new CD8LayersEnabling();
    public ILayersEnabling trsVTSLayersEnabling = new TRSVTSLayersEnabling();
    public ILayersEnabling horLayersEnabling = new HORLayersEnabling();

    public boolean outputPrefix = true;
    public int outputFormat = IOUT_DEFAULT;


    public double earth_radius = Config.EARTH_RADIUS;
    public double earth_flattening = Config.EARTH_FLATTENING;
    public int image_flags = Config.IMAGE_FLAGS;
}
