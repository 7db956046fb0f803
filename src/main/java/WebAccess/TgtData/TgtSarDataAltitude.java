/*
 * Holds a SAR aircraft altitude as an integer, in which 4095 marks a missing value.
 */
package WebAccess.TgtData;

public class TgtSarDataAltitude extends TgtDataBase {
	private int altitude;/**< Altitude */

	TgtSarDataAltitude(final TgtSarDataAltitude d) {
		altitude = d.altitude;
	}

	TgtSarDataAltitude(int a) {
		altitude = a;
	}

	@Override
	public String toParserString() {
		return (valid()?Integer.toString(altitude):"n/a");
	}

	@Override
	public String toString() {
		return (valid()?Integer.toString(altitude):"");
	}

	@Override
	public boolean valid() {
		// 4095 means altitude is not available
		return 4095 > altitude && altitude >= 0;
	}

	public int value() {
		return altitude;
	}

}
