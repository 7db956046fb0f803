/*
 * Turns a two-digit extended type number into a localized description. The tens digit chooses the
 * category, and the units digit matters only for categories 3 and 5.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtVesselDataExtType extends TgtDataBase {

	/**
	 * Gets string description of AIS number.
	 */
	private String decode() {
		if (!valid()) {
			return "";
		}

		// For example, 36 gives t1=3 and t2=6 and uses key "Target.Type.36", while 71 gives key
		// "Target.Type.7x".
		final int t1 = ExtType / 10;
		final int t2 = ExtType % 10;
		return (t1 == 3 || t1 == 5) ? WebAccessBase.Res.getString("Target.Type."+t1+""+t2) : WebAccessBase.Res.getString("Target.Type."+t1+"x");
	}

	private short ExtType;/**< Extended type (1x..9x) */

	TgtVesselDataExtType(short s) {
		ExtType = s;
	}

	TgtVesselDataExtType(TgtVesselDataExtType from) {
		ExtType = from.ExtType;
	}

	public short value() {
		return ExtType;
	}

	@Override
	public String toParserString() {
		return valid()?decode():"n/a";
	}

	@Override
	public String toString() {
		return valid()?decode():"";
	}

	@Override
	public boolean valid() {
		// Only values from 10 to 99 decode; anything else renders as "n/a" or as an empty string.
		return ExtType >= 10 && ExtType <= 99;// [10..99]
	}

}
