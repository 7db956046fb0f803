/*
 * Interprets the inherited speed as metres per second and reports it in knots with one decimal
 * place.
 */
package WebAccess.TgtData;

import WebAccess.MathEx;

/**
 * Speed data of vessel.
 */
public class TgtVesselDataSpeed extends TgtDataSpeed {
	TgtVesselDataSpeed(TgtVesselDataSpeed d) {
		super(d);
	}

	TgtVesselDataSpeed(double v) {
		super(v);
	}

	@Override
	public double KNT() {
		return (MetToNM(speed * 3600));
	}

	@Override
	public double MSEC() {
		return (speed);
	}

	@Override
	public String toParserString() {
		// MathEx.formatFloat gets one fractional digit, so 12.34 knots would show with one
		// decimal.
		return (valid()?MathEx.formatFloat(KNT(), 1):"n/a");
	}

	@Override
	public String toString() {
		return (valid()?MathEx.formatFloat(KNT(), 1):"");
	}

	@Override
	public boolean valid() {
		// speed in tenths of knot; 1023 means not available
		return 1023 > (int)(KNT() * 10 + .5 ) && speed >= 0;
	}

}
