/*
 * Converts coordinates between a packed integer of degrees, minutes, seconds and hundredths of a
 * second and its parts, and formats them as text. UnpackedGeoCoord splits or rebuilds the packed
 * value using the CrtAux unit constants. The format and validity methods round the input with
 * MathEx.round_mod, take the absolute value and unpack it; the sign is carried separately as a
 * hemisphere letter.
 */
package WebAccess;

import gobi.math.CrtAux;

import java.text.DecimalFormat;

public class GeoFmt {

    public static class UnpackedGeoCoord {
        int deg = 0; // [0..180]
        int min = 0; // [0..59]
        int sec = 0; // [0..59]
        int frac = 0; // [0..99]
        boolean sign = false;

        /**
         * The sign is removed first. Then successive division and remainder by the degree, minute
         * and second units peel off each field, and what remains below one second becomes frac.
         */
        static UnpackedGeoCoord unpack(int val) {
            UnpackedGeoCoord r = new UnpackedGeoCoord();
            if( val<0 ) {
                r.sign = true;
                val = -val;
            }
            r.deg = val/CrtAux.GEO_1_DEG;
            val %= CrtAux.GEO_1_DEG;
            r.min = val/CrtAux.GEO_1_MIN;
            val %= CrtAux.GEO_1_MIN;
            r.sec = val/CrtAux.GEO_1_SEC;
            r.frac = val%CrtAux.GEO_1_SEC;
            return r;
        }
        /**
         * The inverse of unpack: the fields are multiplied by their units and summed, then negated
         * if sign is set.
         */
        public int pack() {
            int r = 0;
            r += deg*CrtAux.GEO_1_DEG;
            r += min*CrtAux.GEO_1_MIN;
            r += sec*CrtAux.GEO_1_SEC;
            r += frac;
            if( sign )
                r = -r;
            return r;
        }
    }

    static final char DEGREE_SYMBOL = '\u00B0';

    public static String formatLat(double lat) {
        return formatLat(lat, -1);
    }
    public static String formatLat(double lat, int precision) {
        return formatGeo(lat, precision) + ((lat < 0)? "S" : "N"); // Whether to display "N" for zero latitude?
    }
    public static boolean isLatValid(double lat) {
        final UnpackedGeoCoord u = UnpackedGeoCoord.unpack(Math.abs((int)MathEx.round_mod(lat, 1e2)));
        // Compared in whole seconds with frac ignored, so a value of 90°00'00" plus any hundredths
        // still counts as valid.
        return Math.abs(3600*u.deg + 60*u.min + u.sec) <= 90*3600;
    }
    public static String formatLon(double lon) {
        return formatLon(lon, -1);
    }
    public static String formatLon(double lon, int precision) {
        // Both the digits and the W/E suffix come from the value after MathEx.fmod_range with
        // bounds of plus and minus GEO_180_DEG, not from the raw input.
        final double lonmod = MathEx.fmod_range(lon, -CrtAux.GEO_180_DEG, CrtAux.GEO_180_DEG);
        return formatGeo(lonmod, precision) + ((lonmod < 0)? "W" : "E");
    }
    public static boolean isLonValid(double lon) {
        final UnpackedGeoCoord u = UnpackedGeoCoord.unpack(Math.abs((int)MathEx.round_mod(lon, 1e2)));
        return Math.abs(3600*u.deg + 60*u.min + u.sec) <= 180*3600;
    }


    /**
     * Conversion to text representation
     * @param val Packed number of the form dddmmssff: d - degrees, m - minutes,
     *   s - seconds, f - hundredths of a second
     * @param precision Requested format: 0 - d°mm', 1 - d°mm.m', 2 - d°mm.mm',
     *   any other value - d°mm'ss"
     * @return _without_ "N"/"S"/"E"/"W" postfix!
     */
    public static String formatGeo(double val, int precision) {
        // The value is unpacked from its absolute value, so the result never carries a sign.
        UnpackedGeoCoord u = UnpackedGeoCoord.unpack(Math.abs((int)MathEx.round_mod(val,1e2)));
        DecimalFormat deg_format = new DecimalFormat("0");
        DecimalFormat sss_format = new DecimalFormat("00");

        switch( precision ) {
            case 0:
                return ""+u.deg+DEGREE_SYMBOL+sss_format.format(u.min)+"'";
            case 1:
                // Tenths of a minute: the seconds in hundredths divided by 600. Example: 30
                // seconds and 0 hundredths gives 3000/600 = 5, shown as "mm.5'". Integer division
                // truncates.
                long dots = (u.frac + u.sec*100)/(6*100);
                return ""+u.deg+DEGREE_SYMBOL+sss_format.format(u.min)+"."+deg_format.format(dots)+"'";
            case 2:
                // Hundredths of a minute: 30 seconds gives 3000/60 = 50, shown as ".50".
                dots = (u.frac + u.sec*100)/60;
                return ""+u.deg+DEGREE_SYMBOL+sss_format.format(u.min)+"."+sss_format.format(dots)+"'";
            default:
                return ""+u.deg+DEGREE_SYMBOL+sss_format.format(u.min)+"'"+sss_format.format(u.sec)+"\"";
        }
    }

}
