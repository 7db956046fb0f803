/*
 * Holds one Bs target decoded from a TargetDataStruct: MMSI, flag, position, sync state and time.
 * fillParams formats these into one display string per TP_* index. Names, labels and units come
 * from resource lists keyed by paramKeyNames. For table cells, the MMSI column yields the raw
 * number and the flag column an icon pairing the small flag image for the MMSI's MID with the
 * country name.
 */
package WebAccess.TgtData;

import WebAccess.GeoFmt;
import WebAccess.ImageLoader;
import WebAccess.WebAccessBase;

import java.awt.Image;

public class TargetBsData extends TargetNavData
{
    // Keys of the displayed parameters, in TP_* order
    public static String[] paramKeyNames =
    {
        "MMSI", "Flag", "Lat", "Lon", "SyncState", "Time"
    };

    public static String[] paramName = WebAccessBase.Res.getStrings("Target.Bs.ParamName", paramKeyNames);

    public static String[] labelName = WebAccessBase.Res.getStrings("Target.Bs.Label",     paramKeyNames);

    private static String[] paramDimName = WebAccessBase.Res.getStrings("Target.Bs.ParamDimName", paramKeyNames);

    public static final int PARAM_COUNT = paramName.length;

    /**
     * One display string per TP_* index, refilled by fillParams.
     */
    private  String[] paramValueStr = new String[PARAM_COUNT];

    // --------------------------------
    public static final int TP_MMSI            = 0;
    public static final int TP_FLAG            = 1;
    public static final int TP_LAT             = 2;
    public static final int TP_LON             = 3;
    public static final int TP_STATE           = 4;
    public static final int TP_TIME            = 5;

    // Member data
    public TgtBsDataSyncState SyncState;
    public TgtDataTime Time;

    // --------------------------------
    public TargetBsData(final TargetDataStruct data)
    {
        super(data.TgtId,
              data.lat,
              data.lon,
              data.TgtType,
              data.MMSI);

        SyncState = new TgtBsDataSyncState((short)data.SyncState);
        Time = new TgtDataTime(data.Time);

        // Tells the inherited TP_FLAG_INDEX which column holds the flag.
        TP_FLAG_INDEX = TP_FLAG;

        // Runs after sync state and time are set, since it formats both.
        fillParams();
    }

    public TargetBsData(final TargetBsData o)
    {
        super(o);
        SyncState   = new TgtBsDataSyncState(o.SyncState);
        Time = new TgtDataTime(o.Time);
        // Rebuilds the display strings from the copied fields.
        fillParams();
    }

    // compare by MMSI
    public boolean lookLike(final TargetSarData peer)
    {
        // A zero MMSI never matches; otherwise the peer's MMSI must equal this one.
        return
            MMSI.value() != 0 &&
            peer.MMSI.compareTo(MMSI) == 0;
    }

    protected void fillParams()
    {
        paramValueStr[TP_MMSI]    = MMSI.toString();
        // The flag column's text is the country name derived from the MMSI.
        paramValueStr[TP_FLAG]    = MMSI.getCountryName();
        // Invalid coordinates show n/a.
        paramValueStr[TP_LAT]     = GeoFmt.isLatValid(lat) ? GeoFmt.formatLat(lat) : "n/a";
        paramValueStr[TP_LON]     = GeoFmt.isLonValid(lon) ? GeoFmt.formatLon(lon) : "n/a";
        paramValueStr[TP_STATE]   = SyncState.toString();
        paramValueStr[TP_TIME]    = Time.toString();
    }

    public int    PARAM_COUNT()         { return PARAM_COUNT;   }
    public String[] paramName()         { return paramName;     }
    public String[] paramDimName()      { return paramDimName;  }
    public String   paramValueStr(int param_nomber) { return paramValueStr[param_nomber]; }
    public Object   paramTableValue(int param_nomber) { if( param_nomber == TP_MMSI ) return MMSI.value();
                                                        else
                                                            if( param_nomber == TP_FLAG ) {
                                                                // The small flag image is looked up by the MMSI's
                                                                // MID and wrapped with the country name text.
                                                                Image flag_img = ImageLoader.getInstance().getSmallFlag(MMSI.getMID());
                                                                return new TargetData.FlagImageIcon(flag_img, paramValueStr[TP_FLAG]);
                                                            }
                                                        else
                                                            return paramValueStr[param_nomber];
                                                    }
    public String exportToRuleEvaluator()
    {
        return "";
    }
}
