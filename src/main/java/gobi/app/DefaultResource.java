/*
 * In-memory English string table, filled once in the constructor and served through
 * IStringResource; Config creates one as its default resource. Layer names use keys of the form
 * prefix.index with indexes running from 0 without gaps, so getStrings(prefix, count) can build
 * them by counting, while the other entries use fixed dotted keys read with getString. Every
 * lookup goes through getString, so a missing key behaves the same whichever method asks for it.
 */
package gobi.app;

import java.util.HashMap;
import java.util.Map;

public class DefaultResource implements IStringResource {

    /**
     * Each put adds one key, and a repeated key would replace the earlier value because HashMap
     * keeps one value per key. Another IStringResource can be installed instead through
     * Config.setStringResource.
     */
    public DefaultResource(){
        // DCWChartLayers uses indexes 0 to 39 without gaps, so getStrings("DCWChartLayers", n)
        // resolves every key for any n up to 40 and reaches a missing key at 40 or above.
        resources.put("DCWChartLayers.0", "Culture landmark area");
        resources.put("DCWChartLayers.1", "Drainage area");
        resources.put("DCWChartLayers.2", "Hypsography area");
        resources.put("DCWChartLayers.3", "Land cover area");
        resources.put("DCWChartLayers.4", "Political/ocean area");
        resources.put("DCWChartLayers.5", "Populated area");
        resources.put("DCWChartLayers.6", "Vegetation area");
        resources.put("DCWChartLayers.7", "Culture landmark line");
        resources.put("DCWChartLayers.8", "Drainage line");
        resources.put("DCWChartLayers.9", "Hypsography line");
        resources.put("DCWChartLayers.10", "Hypsography-supplemental line");
        resources.put("DCWChartLayers.11", "Ocean feature line");
        resources.put("DCWChartLayers.12", "Physiography line");
        resources.put("DCWChartLayers.13", "Political/ocean line");
        resources.put("DCWChartLayers.14", "Railroad line");
        resources.put("DCWChartLayers.15", "Road line");
        resources.put("DCWChartLayers.16", "Transportation structure line");
        resources.put("DCWChartLayers.17", "Utility line");
        resources.put("DCWChartLayers.18", "Culture landmark point");
        resources.put("DCWChartLayers.19", "Drainage point");
        resources.put("DCWChartLayers.20", "Drainage-supplemental point");
        resources.put("DCWChartLayers.21", "Hypsography point");
        resources.put("DCWChartLayers.22", "Hypsography-supplemental point");
        resources.put("DCWChartLayers.23", "Land cover point");
        resources.put("DCWChartLayers.24", "Ocean feature point");
        resources.put("DCWChartLayers.25", "Political/ocean point");
        resources.put("DCWChartLayers.26", "Populated place");
        resources.put("DCWChartLayers.27", "Transportation structure point");
        resources.put("DCWChartLayers.28", "Airport");
        resources.put("DCWChartLayers.29", "Culture landmark text");
        resources.put("DCWChartLayers.30", "Drainage feature text");
        resources.put("DCWChartLayers.31", "Land cover text");
        resources.put("DCWChartLayers.32", "Ocean feature text");
        resources.put("DCWChartLayers.33", "Physiography feature text");
        resources.put("DCWChartLayers.34", "Political/ocean text");
        resources.put("DCWChartLayers.35", "Populated place text");
        resources.put("DCWChartLayers.36", "Railroad text");
        resources.put("DCWChartLayers.37", "Road text");
        resources.put("DCWChartLayers.38", "Transportation structure text");
        resources.put("DCWChartLayers.39", "Utility line text");

        // TRSChartLayers holds 21 entries, 0 to 20, which is exactly the count TRSLayersEnabling
        // requests; the order here becomes the flag order, so flag 4 of that set is named
        // Lighthouse.
        resources.put("TRSChartLayers.0", "Inset");
        resources.put("TRSChartLayers.1", "Coastline");
        resources.put("TRSChartLayers.2", "Drying area");
        resources.put("TRSChartLayers.3", "Depth contour");
        resources.put("TRSChartLayers.4", "Lighthouse");
        resources.put("TRSChartLayers.5", "Buoy");
        resources.put("TRSChartLayers.6", "Racon");
        resources.put("TRSChartLayers.7", "Sounding");
        resources.put("TRSChartLayers.8", "Drying height");
        resources.put("TRSChartLayers.9", "Isolated danger");
        resources.put("TRSChartLayers.10", "Line");
        resources.put("TRSChartLayers.11", "Recommended route");
        resources.put("TRSChartLayers.12", "Circle");
        resources.put("TRSChartLayers.13", "Current");
        resources.put("TRSChartLayers.14", "Text");
        resources.put("TRSChartLayers.15", "Information");
        resources.put("TRSChartLayers.16", "Other feature");
        resources.put("TRSChartLayers.17", "Ground");
        resources.put("TRSChartLayers.18", "Contour line");
        resources.put("TRSChartLayers.19", "Height");
        resources.put("TRSChartLayers.20", "Coastline object");

        // TRSVTSChartLayers holds 38 entries, 0 to 37, matching TRSVTSLayersEnabling. Several TRS
        // layers are split into parts here, so indexes differ between the two sets: Recommended
        // route is 11 under TRS but 25 under TRSVTS, and a flag index cannot be reused across
        // them.
        resources.put("TRSVTSChartLayers.0", "Inset");
        resources.put("TRSVTSChartLayers.1", "Coastline");
        resources.put("TRSVTSChartLayers.2", "Drying area");
        resources.put("TRSVTSChartLayers.3", "Depth contour");
        resources.put("TRSVTSChartLayers.4", "Lighthouse: symbol");
        resources.put("TRSVTSChartLayers.5", "Lighthouse: sector");
        resources.put("TRSVTSChartLayers.6", "Lighthouse: name");
        resources.put("TRSVTSChartLayers.7", "Buoy: symbol");
        resources.put("TRSVTSChartLayers.8", "Buoy: light");
        resources.put("TRSVTSChartLayers.9", "Buoy: name");
        resources.put("TRSVTSChartLayers.10", "Racon");
        resources.put("TRSVTSChartLayers.11", "Sounding");
        resources.put("TRSVTSChartLayers.12", "Drying height");
        resources.put("TRSVTSChartLayers.13", "Isolated danger: rocks");
        resources.put("TRSVTSChartLayers.14", "Isolated danger: shipwrecks");
        resources.put("TRSVTSChartLayers.15", "Isolated danger: drilling platforms");
        resources.put("TRSVTSChartLayers.16", "Isolated danger: marine farms");
        resources.put("TRSVTSChartLayers.17", "Isolated danger: other");
        resources.put("TRSVTSChartLayers.18", "Line: separation zones");
        resources.put("TRSVTSChartLayers.19", "Line: underwater cables and pipelines");
        resources.put("TRSVTSChartLayers.20", "Line: borders");
        resources.put("TRSVTSChartLayers.21", "Line: regions");
        resources.put("TRSVTSChartLayers.22", "Line: pier");
        resources.put("TRSVTSChartLayers.23", "Line: dangers");
        resources.put("TRSVTSChartLayers.24", "Line: other");
        resources.put("TRSVTSChartLayers.25", "Recommended route");
        resources.put("TRSVTSChartLayers.26", "Circle");
        resources.put("TRSVTSChartLayers.27", "Current");
        resources.put("TRSVTSChartLayers.28", "Text");
        resources.put("TRSVTSChartLayers.29", "Information");
        resources.put("TRSVTSChartLayers.30", "Other feature: pilots");
        resources.put("TRSVTSChartLayers.31", "Other feature: anchorages");
        resources.put("TRSVTSChartLayers.32", "Other feature: warnings");
        resources.put("TRSVTSChartLayers.33", "Other feature: other");
        resources.put("TRSVTSChartLayers.34", "Ground");
        resources.put("TRSVTSChartLayers.35", "Contour line");
        resources.put("TRSVTSChartLayers.36", "Height");
        resources.put("TRSVTSChartLayers.37", "Coastline object");

        // CD8ChartLayers holds 27 entries, 0 to 26, so a caller asking for up to 27 names finds
        // them all.
        resources.put("CD8ChartLayers.0", "Display Base");
        resources.put("CD8ChartLayers.1", "Standard Display");
        resources.put("CD8ChartLayers.2", "Other");
        resources.put("CD8ChartLayers.3", "Overscale pattern");
        resources.put("CD8ChartLayers.4", "Plain Areas");
        resources.put("CD8ChartLayers.5", "Simplified Points");
        resources.put("CD8ChartLayers.6", "Four Shades");
        resources.put("CD8ChartLayers.7", "Use SCAMIN");
        resources.put("CD8ChartLayers.8", "Full Light Lines");
        resources.put("CD8ChartLayers.9", "Show Inform");
        resources.put("CD8ChartLayers.10", "Shallow Pattern");
        resources.put("CD8ChartLayers.11", "Show Correction");
        resources.put("CD8ChartLayers.12", "Show National Names");
        resources.put("CD8ChartLayers.13", "Show Outdated");
        resources.put("CD8ChartLayers.14", "Current Date");
        resources.put("CD8ChartLayers.15", "Spot Soundings");
        resources.put("CD8ChartLayers.16", "Isolated Dangers");
        resources.put("CD8ChartLayers.17", "Cables");
        resources.put("CD8ChartLayers.18", "Ferry Routes");
        resources.put("CD8ChartLayers.19", "Names");
        resources.put("CD8ChartLayers.20", "Buoy Names");
        resources.put("CD8ChartLayers.21", "All Depth Contours");
        resources.put("CD8ChartLayers.22", "Seabed");
        resources.put("CD8ChartLayers.23", "Currents");
        resources.put("CD8ChartLayers.24", "Rest Information");
        resources.put("CD8ChartLayers.25", "Question Mark");
        resources.put("CD8ChartLayers.26", "M-Quality objects");

        // HORChartLayers repeats the CD8 texts under its own prefix, with 27 entries matching the
        // count HORLayersEnabling requests; editing one series leaves the other unchanged.
        resources.put("HORChartLayers.0", "Display Base");
        resources.put("HORChartLayers.1", "Standard Display");
        resources.put("HORChartLayers.2", "Other");
        resources.put("HORChartLayers.3", "Overscale pattern");
        resources.put("HORChartLayers.4", "Plain Areas");
        resources.put("HORChartLayers.5", "Simplified Points");
        resources.put("HORChartLayers.6", "Four Shades");
        resources.put("HORChartLayers.7", "Use SCAMIN");
        resources.put("HORChartLayers.8", "Full Light Lines");
        resources.put("HORChartLayers.9", "Show Inform");
        resources.put("HORChartLayers.10", "Shallow Pattern");
        resources.put("HORChartLayers.11", "Show Correction");
        resources.put("HORChartLayers.12", "Show National Names");
        resources.put("HORChartLayers.13", "Show Outdated");
        resources.put("HORChartLayers.14", "Current Date");
        resources.put("HORChartLayers.15", "Spot Soundings");
        resources.put("HORChartLayers.16", "Isolated Dangers");
        resources.put("HORChartLayers.17", "Cables");
        resources.put("HORChartLayers.18", "Ferry Routes");
        resources.put("HORChartLayers.19", "Names");
        resources.put("HORChartLayers.20", "Buoy Names");
        resources.put("HORChartLayers.21", "All Depth Contours");
        resources.put("HORChartLayers.22", "Seabed");
        resources.put("HORChartLayers.23", "Currents");
        resources.put("HORChartLayers.24", "Rest Information");
        resources.put("HORChartLayers.25", "Question Mark");
        resources.put("HORChartLayers.26", "M-Quality objects");
        // A single named key, not part of a numbered series; TileLayersEnabling reads it with
        // getString for its only layer.
        resources.put("ExChartLayers.CoordTool", "Cursor coordinates");

        // Error texts and the loading text are looked up by fixed key through getString, with no
        // index suffix.
        resources.put("Error.TimeOut", "Timeout exceeded");
        resources.put("Error.Default", "Some error occurred");
        resources.put("Error.Unknown", "Unknown error");

        resources.put("State.Loading", "Loading...");

    }
    @Override
    public String getString(String resStr) {
        // HashMap.get returns null for a key that was never put, so a missing key yields null
        // unless the assertion below stops it.
        String res = resources.get(resStr);
        // The check runs only with assertions enabled; its message names the runtime class, which
        // is the subclass's name when a subclass supplies the table.
        assert res != null : getClass().getName() + ": Can't find resource string " + resStr;
        return res;
    }

    @Override
    public String[] getStrings(String resStr0, String[] resStrs) {
        String[] res = new  String[resStrs.length];
        // Each result is the prefix, a dot and the matching suffix, kept in suffix order:
        // ("Error", {"TimeOut", "Default"}) gives Timeout exceeded and Some error occurred.
        for (int i=0; i!=resStrs.length; ++i)
            res[i] = getString(resStr0 + "." + resStrs[i]);
        return res;
    }

    @Override
    public String[] getStrings(String resStr0, int count) {
        String[] res = new  String[count];
        // Keys run from prefix.0 to prefix.(count-1): ("TRSChartLayers", 3) gives Inset, Coastline
        // and Drying area. A count of 0 gives an empty array, and a negative count makes the array
        // allocation throw NegativeArraySizeException.
        for (int i=0; i!=count; ++i)
            res[i] = getString(resStr0 + "." + Integer.toString(i));
        return res;
    }

    /**
     * Protected so that a subclass can put extra or replacement entries after this constructor has
     * run.
     */
    protected Map<String, String> resources = new HashMap<String, String>();
}
