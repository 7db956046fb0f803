/*
 * Maps an integer pilot mode to a localized name. A mode counts as valid only when it indexes that
 * name table.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtVesselDataMode extends TgtDataBase {
	/**
	 * The resource lookup runs once, when the class loads. Without resources, 0 to 3 map to Free,
	 * Route, Anchored and Mooring.
	 */
	private static String modeNames[] = WebAccessBase.Res.getStrings("Target.Mode",
		new String[] {"Free", "Route", "Anchored", "Mooring"});

	private int mode;/**< Pilot mode value */

	TgtVesselDataMode(int m) {
		mode = m;
	}

	TgtVesselDataMode(TgtVesselDataMode from) {
		mode = from.mode;
	}

	public int value() {
		return mode;
	}

	public String toParserString() {
		return valid()?modeNames[mode]:"n/a";
	}

	@Override
	public String toString() {
		return valid()?modeNames[mode]:"";
	}

	@Override
	public boolean valid() {
		// This bound check guards the array indexing in both text methods.
		return mode >= 0 && mode < modeNames.length;
	}

}
