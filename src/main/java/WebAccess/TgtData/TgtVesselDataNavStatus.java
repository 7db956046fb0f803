/*
 * Maps an integer navigation status to a localized name. A status counts as valid when it indexes
 * the name table, and invalid statuses render as "n/a" or as empty text.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtVesselDataNavStatus extends TgtDataBase {
	/**
	 * There are sixteen fallback names, indexes 0 to 15. Several reserved codes share the same
	 * key, and the last one is "Default".
	 */
	private static String navStatusNames[] = WebAccessBase.Res.getStrings("Target.NavStatus",
		new String[] {"Engine", "AtAnchor", "NotUndComm", "RestrMan", "Constrained", "Moored", "Aground", "Fishing",
		"Sailing", "ResHSG", "ResWIG", "ResFuture", "ResFuture", "ResFuture", "ResFuture", "Default"});
	private int status;/**< Navigation status value */

	TgtVesselDataNavStatus(int s) {
		status = s;
	}

	TgtVesselDataNavStatus(TgtVesselDataNavStatus from) {
		status = from.status;
	}

	public int value() {
		return status;
	}

	public String toParserString() {
		return valid()?navStatusNames[status]:"n/a";
	}

	@Override
	public String toString() {
		return valid()?navStatusNames[status]:"";
	}

	@Override
	public boolean valid() {
		// A value of 16 or more, or a negative value, would fall outside the table, so this check
		// prevents an index error.
		return status >= 0 && status < navStatusNames.length;
	}

}
