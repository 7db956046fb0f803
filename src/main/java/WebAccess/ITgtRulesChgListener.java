/*
 * Listener told about an added TgtBaseRuleData or an edit, which also exposes the current rules as
 * a raw Vector.
 */
package WebAccess;

import java.util.Vector;

public interface ITgtRulesChgListener {
	public void onFilterAdd(TgtBaseRuleData f);
	public void onFilterEdit();
	
	public Vector getRules();
}
