/*
 * Interprets the inherited speed as metres per second and reports it in knots, rounded to whole
 * knots for display.
 */
package WebAccess.TgtData;

/**
 * SAR aircraft speed data.
 */
public class TgtSarDataSpeed extends TgtDataSpeed {
	TgtSarDataSpeed(final TgtSarDataSpeed d) {
		super(d);
	}

	TgtSarDataSpeed(double v) {
		super(v);
	}

	@Override
	public double KNT() {
		// Metres per second times 3600 gives metres per hour, and MetToNM turns that into knots.
		return (MetToNM(speed*3600));
	}

	@Override
	public double MSEC() {
		return (speed);
	}

	@Override
	public String toParserString() {
		// Adding 0.5 before the int cast rounds non-negative values half up. For example, 12.6
		// knots gives 13.
		int sp = (int)(KNT()+0.5);//rint
		return (valid()?Integer.toString(sp):"n/a");
	}


	@Override
	public String toString() {
		int sp = (int)(KNT()+0.5);//rint
		return (valid()?Integer.toString(sp):"");
	}

	@Override
	public boolean valid() {
		int sp = (int)(KNT()+0.5);//rint
		// 1023 means speed is not available
		return 1023 > sp && speed >= 0;
	}

}
