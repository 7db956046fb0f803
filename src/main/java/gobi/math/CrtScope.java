/*
 * Makes ScopeData's protected setters public and adds cloneScope, which copies center, scale,
 * rotation and both matrices into a new instance.
 */
package gobi.math;

public class CrtScope extends ConstCrtScope{
	public void setCenter(GPOINT p){  super.setCenter(p); }
	public void setScale(int s)     { super.setScale(s); }
	public void setRotation(int r)   { super.setRotation(r); }

	protected final void assign(CrtScope scope)
	{
		super.assign(scope);
	}
	
	public CrtScope cloneScope()
	{
		CrtScope crt = new CrtScope();
		crt.assign(this);
		return crt;
	}
}
