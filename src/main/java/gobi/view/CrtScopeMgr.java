/*
 * Tracks two map scopes: the scope of the image on screen and the query scope that the next
 * request will use, plus an undo stack of earlier screen scopes. A small state machine decides
 * when a scope is saved. The first applyScope moves from INITIAL to NORMAL without saving. In
 * NORMAL, each apply of a scope that differs from the shown one pushes the shown one. An undo pops
 * into the query scope and enters IN_UNDO, where a second undo is refused and the next apply saves
 * nothing and returns to NORMAL.
 */
package gobi.view;

import gobi.math.ConstCrtScope;
import gobi.math.CrtScope;

import java.util.Stack;

/**
 * Keeps the current scope of the shown image, the requested scope
 * and an undo history of previous scopes.
 */
public class CrtScopeMgr
{
	private Stack<CrtScope> history;
	private CrtScope scope, scope_query;
	private final int INITIAL = 0;
	private final int NORMAL = 1;
	private final int IN_UNDO = 2;
	private final int E_UNDO = 0;
	private final int E_APPLY = 1;
	private int state;

	public CrtScopeMgr()
	{
		history = new Stack<CrtScope>();
		scope = new CrtScope();
		scope_query = new CrtScope();
		state = INITIAL;
	}

	private void save()
	{
		// The object on screen is pushed and replaced by a clone, so later edits do not change the
		// saved entry.
		history.push(scope);
		scope = scope.cloneScope();
	}

	public boolean canUndo()
	{
		return (!history.empty());
	}

	public void undo()
	{
		if (!canUndo()) return;
		try
		{
			if (!checkPermission(E_UNDO)) return;
		}
		catch (EInvalidOrder ex)
		{
			ex.printStackTrace();
		}
		scope_query = history.pop();
	}

	public ConstCrtScope getScope()
	{
		return scope;
	}

	public CrtScope getScopeQuery()
	{
		return scope_query;
	}

	public void applyScope(CrtScope scp)
	{
		// This is read before checkPermission because that call changes the state.
		boolean need_save = (state == NORMAL);
		try
		{
			if (!checkPermission(E_APPLY)) return;
		}
		catch (EInvalidOrder ex)
		{
			ex.printStackTrace();
		}
		// save scope
		if (need_save && !scope.sameAs(scp)) save();

		// apply new scope
		scope = scp.cloneScope();
		scope_query = scp.cloneScope();
	}



	class EInvalidOrder extends Exception{}

	private boolean checkPermission(int order) throws EInvalidOrder
	{
		switch (state)
		{
			case INITIAL:
			{
				if (order == E_UNDO) throw new EInvalidOrder();
				if (order == E_APPLY)
				{
					state = NORMAL;
					return true;
				}
				break;
			}
			case NORMAL:
			{
				if (order == E_UNDO)
				{
					state = IN_UNDO;
					return true;
				}
				if (order == E_APPLY) return true;
				break;
			}
			case IN_UNDO:
			{
				// Refused without an exception, so only one undo step is allowed per applied
				// answer.
				if (order == E_UNDO) return false;
				if (order == E_APPLY)
				{
					state = NORMAL;
					return true;
				}
				break;
			}
		}

		return false;
	}

}
