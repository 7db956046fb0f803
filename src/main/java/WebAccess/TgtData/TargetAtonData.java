/*
 * Holds one Aton target decoded from a TargetDataStruct and exposes its fields as display strings
 * at the TP_* indices. Both constructors set every member field first and then call fillParams,
 * which formats each field into paramValueStr. The overall status is built after the racon, light,
 * health and position statuses, because its constructor reads them from this instance. Two targets
 * look alike when MMSI and alias match, or by alias alone when this MMSI is zero.
 */
package WebAccess.TgtData;

import WebAccess.GeoFmt;
import WebAccess.MathEx;
import WebAccess.WebAccessBase;

public class TargetAtonData extends TargetNavData
{
    // Keys of the displayed parameters, in TP_* order
    public static String[] paramKeyNames =
    {
        "Alias", "MMSI", "Lat", "Lon", "Time", "Type", "Nature", "Length", "Beam", "OverallStatus",
        "RaconStatus", "LightStatus", "HealthStatus", "PositionStatus"
    };

    /**
     * Resource strings for each entry of paramKeyNames; this array's length sets PARAM_COUNT and
     * so the size of paramValueStr.
     */
    public static String[] paramName = WebAccessBase.Res.getStrings("Target.Aton.ParamName", paramKeyNames);

    public static String[] labelName = WebAccessBase.Res.getStrings("Target.Aton.Label",     paramKeyNames);

    private static String[] paramDimName = WebAccessBase.Res.getStrings("Target.Aton.ParamDimName", paramKeyNames);

    public static final int PARAM_COUNT = paramName.length;

    /**
     * One display string per TP_* index, refilled by fillParams.
     */
    private  String[] paramValueStr = new String[PARAM_COUNT];

    // --------------------------------
    public static final int TP_ALIAS           = 0;
    public static final int TP_MMSI            = 1;
    public static final int TP_LAT             = 2;
    public static final int TP_LON             = 3;
    public static final int TP_TIME            = 4;
    public static final int TP_CLASS           = 5;
    public static final int TP_NATURE          = 6;
    public static final int TP_LENGTH          = 7;
    public static final int TP_BEAM            = 8;
    public static final int TP_OVERALL_STATUS  = 9;
    public static final int TP_RACON_STATUS    = 10;
    public static final int TP_LIGHT_STATUS    = 11;
    public static final int TP_HEALTH_STATUS   = 12;
    public static final int TP_POSITION_STATUS = 13;

    // Member data
    public String Alias;
    public TgtDataTime Time;
    public TgtAtonDataExtType ExtType;
    public TgtAtonDataNature  Nature;
    public double Length;
    public double Beam;
    public TgtAtonDataRaconStatus    RaconStatus;
    public TgtAtonDataLightStatus    LightStatus;
    public TgtAtonDataHealthStatus   HealthStatus;
    public TgtAtonDataPositionStatus PositionStatus;
    public TgtAtonDataOverallStatus  OverallStatus;

    // --------------------------------
    public TargetAtonData(final TargetDataStruct data)
    {
        super(data.TgtId,
              data.lat,
              data.lon,
              data.TgtType,
              data.MMSI);

        Alias = data.Alias.trim();
        Time  = new TgtDataTime(data.Time);
        ExtType = new TgtAtonDataExtType(data.ExtType);
        // Virtual true becomes nature 1, false becomes 0.
        Nature  = new TgtAtonDataNature(data.Virtual ? (short)1 : 0);

        Length = data.Length;
        Beam = data.Beam;
        // RegAppData bits 3-4 give racon, bits 1-2 light and bit 0 health; 0x0B yields 1, 1 and 1.
        RaconStatus   = new TgtAtonDataRaconStatus((short)((data.RegAppData & 0x18) >> 3));
        LightStatus   = new TgtAtonDataLightStatus((short)((data.RegAppData & 0x06) >> 1));
        HealthStatus  = new TgtAtonDataHealthStatus((short)(data.RegAppData & 0x01));
        PositionStatus = new TgtAtonDataPositionStatus((short)(data.OffPos));

        // Must follow the four status fields above, since its constructor reads them.
        OverallStatus = new TgtAtonDataOverallStatus();

        fillParams();
    }

    public TargetAtonData(final TargetAtonData o)
    {
        super(o);
        Alias       = o.Alias;
        // Each field is copied through its own copy constructor before the display strings are
        // rebuilt.
        Time        = new TgtDataTime(o.Time);
        ExtType     = new TgtAtonDataExtType(o.ExtType);
        Nature      = new TgtAtonDataNature(o.Nature);
        Length      = o.Length;
        Beam        = o.Beam;
        RaconStatus = new TgtAtonDataRaconStatus(o.RaconStatus);
        LightStatus = new TgtAtonDataLightStatus(o.LightStatus);
        HealthStatus = new TgtAtonDataHealthStatus(o.HealthStatus);
        PositionStatus = new TgtAtonDataPositionStatus(o.PositionStatus);
        // Takes the peer's status code as is rather than recomputing it from the copied fields.
        OverallStatus = new TgtAtonDataOverallStatus(o.OverallStatus);

        fillParams();
    }

    // compare by MMSI, Alias
    public boolean lookLike(final TargetAtonData peer)
    {
        // With a non-zero MMSI, both MMSI and alias must match. With this MMSI 0 the alias alone
        // decides, whatever the peer's MMSI.
        return
            (MMSI.value() != 0 &&
             peer.MMSI.compareTo(MMSI) == 0 &&
             peer.Alias.compareTo(Alias) == 0) ||
            (MMSI.value() == 0 &&
             peer.Alias.compareTo(Alias) == 0);
    }

    protected void fillParams()
    {
        // A blank alias shows the MMSI instead.
        paramValueStr[TP_ALIAS]  = (Alias.trim().isEmpty()) ? MMSI.toString() : Alias;
        paramValueStr[TP_MMSI]   = MMSI.toString();
        // Invalid coordinates show n/a.
        paramValueStr[TP_LAT]    = GeoFmt.isLatValid(lat) ? GeoFmt.formatLat(lat) : "n/a";
        paramValueStr[TP_LON]    = GeoFmt.isLonValid(lon) ? GeoFmt.formatLon(lon) : "n/a";
        paramValueStr[TP_TIME]   = Time.toString();
        paramValueStr[TP_CLASS]  = ExtType.toString();
        paramValueStr[TP_NATURE] = Nature.toString();
        // A zero length or beam shows an empty cell; other values get two decimals.
        paramValueStr[TP_LENGTH] = 0.0 == Length ? "" : MathEx.formatFloat(Length, 2);
        paramValueStr[TP_BEAM]   = 0.0 == Beam   ? "" : MathEx.formatFloat(Beam, 2);
        paramValueStr[TP_OVERALL_STATUS]  = OverallStatus.toString();
        paramValueStr[TP_RACON_STATUS]    = RaconStatus.toString();
        paramValueStr[TP_LIGHT_STATUS]    = LightStatus.toString();
        paramValueStr[TP_HEALTH_STATUS]   = HealthStatus.toString();
        paramValueStr[TP_POSITION_STATUS] = PositionStatus.toString();
    }

    public int    PARAM_COUNT()         { return PARAM_COUNT;   }
    public String[] paramName()         { return paramName;     }
    public String[] paramDimName()      { return paramDimName;  }
    public String   paramValueStr(int param_nomber) { return paramValueStr[param_nomber]; }
    /**
     * The MMSI column returns MMSI.value() rather than its text; every other column returns the
     * display string.
     */
    public Object   paramTableValue(int param_nomber) { if( param_nomber == TP_MMSI ) return MMSI.value();
                                                                           else return paramValueStr[param_nomber]; }
    public String exportToRuleEvaluator()
    {
        return "";
    }

    // --------------------
    // Overall status summary
    // --------------------
    public class TgtAtonDataOverallStatus extends TgtDataBase
    {
        /**
         * Status codes 0, 1 and 2 index these names; valid() also depends on how many names the
         * resource returns.
         */
        private String[] StatusNames =
            WebAccessBase.Res.getStrings("Target.Aton.OverallStatus",
                                    new String[] { "OK", "OffPosition", "Alarm" });
        private short status;

        // Alarm if racon, light or health reports a fault,
        // otherwise OffPosition or OK depending on the position status
        TgtAtonDataOverallStatus()
        {
             // Alarm (2) takes precedence over off-position (1); otherwise the code is OK (0).
             if (RaconStatus.isError() ||
                 LightStatus.isError() ||
                 HealthStatus.isAlarm()) {
                 status = 2;
             }
             else if (PositionStatus.isOffPosition()) {
                 status = 1;
             }
             else {
                 status = 0;
             }
        }

        /**
         * Copies only the code; StatusNames is loaded again for the new instance.
         */
        TgtAtonDataOverallStatus(final TgtAtonDataOverallStatus o)
        {
            status = o.status;
        }

        public int value()
        {
            return status;
        }

        public String toParserString()
        {
            // An invalid code gives n/a here but an empty string from toString.
            return valid() ? StatusNames[status] : "n/a";
        }

        public String toString()
        {
            return valid() ? StatusNames[status] : "";
        }

        public boolean valid()
        {
            return status >= 0 && status < StatusNames.length;
        }
    }

    public boolean isAlarmStatus()
    {
        // Same test as the Alarm branch of the overall status, evaluated on the current fields.
        return RaconStatus.isError()
                || LightStatus.isError()
                || HealthStatus.isAlarm();
    }
}
