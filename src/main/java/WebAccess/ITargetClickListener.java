/*
 * Single-method callback that receives the Target a click refers to.
 */
package WebAccess;

public interface ITargetClickListener {
	public void onTargetClick(Target t);
}
