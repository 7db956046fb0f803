/*
 * Holds an IMO number, which counts as valid from 1 to 999999999. It orders numerically so
 * instances can be sorted.
 */
package WebAccess.TgtData;

public class TgtVesselDataIMO extends TgtDataBase implements Comparable<TgtVesselDataIMO> {
	static final int IMO_MIN = 1;/**< Minimum valid value for IMO */
	static final int IMO_MAX = 999999999;/**< Maximum valid value for IMO */
	private int imo;/**< IMO number */

	TgtVesselDataIMO(int imo) {
		this.imo = imo;
	}

	TgtVesselDataIMO(TgtVesselDataIMO from) {
		imo = from.imo;
	}

	@Override
	public String toParserString() {
		return (valid()?Integer.toString(imo):"n/a");
	}

	@Override
	public String toString() {
		return (valid()?Integer.toString(imo):"");
	}

	@Override
	public boolean valid() {
		// Zero and negative numbers are invalid, so they render as "n/a" for the parser and as
		// empty text for display.
		return (imo >= IMO_MIN && imo <= IMO_MAX);
	}

	public int value() {
		return imo;
	}

	public int compareTo(TgtVesselDataIMO o) {
		// Compares explicitly instead of subtracting, so extreme values cannot overflow the
		// result.
		return (imo < o.imo ? -1 : (imo == o.imo ? 0 : 1));
	}

}
