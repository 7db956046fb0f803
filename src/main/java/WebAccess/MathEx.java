/*
 * Static numeric helpers: squaring, planar distance, a degree-to-radian factor, rounding to a
 * number of decimals, and wrapping a value into a range.
 */
package WebAccess;

import gobi.math.SPOINT;

public class MathEx {
	public static double sqr(double v)	{ return v*v; }
	public static int sqr(int v)		{ return v*v; }
	
	public static double Dist(SPOINT p1, SPOINT p2) {
		return Math.sqrt(sqr(p1.x - p2.x) + sqr(p1.y - p2.y));
	}
	public static final double ONE_DEG=Math.PI / 180.0;
	public static String formatFloat(double val, int decim) {
		// decim must be 0 to 12, the size of _POW_10. Example: formatFloat(3.14159, 2) rounds
		// 314.159 to 314, then divides by 100, giving "3.14".
		double r = _POW_10[decim];
		return Double.toString(Math.round(val * r)/r);
	}
    /**
     * IEEEremainder returns a value within ±b/2; adding b to negatives maps the result into [0, b)
     * for positive b, e.g. a=350, b=360 gives remainder -10, then 350.
     */
    public static double fmod_pos(double a, double b) {
        double m= Math.IEEEremainder(a, b);
        return m >= 0? m : m + b;
    }
    /**
     * Rounds to the nearest multiple of mod, e.g. 7.3 with mod 5: floor(1.46 + 0.5) = 1, giving 5.
     */
    public static double round_mod(double a, double mod ) {
        return Math.floor(a / mod + 0.5) * mod;
    }
    /**
     * Example: -190 in [-180, 180): fmod_pos(-10, 360) = 350, plus -180 gives 170.
     */
    public static double fmod_range(double a, double min, double max) {
        return fmod_pos(a - min, max - min) + min;
    }
	private static double _POW_10[]= { 1., 10., 100., 1000., 10000., 100000., 1e6, 1e7, 1e8, 1e9, 1e10, 1e11, 1e12 };
}
