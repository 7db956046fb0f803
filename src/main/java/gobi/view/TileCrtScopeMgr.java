/*
 * Scope manager backed by a single TileCrtScope built from a tile map panel; both getters return
 * that same object, undo is never offered, and applying a scope replaces it with a clone.
 */
package gobi.view;

import WebAccess.TileMapPanel;

import gobi.math.ConstCrtScope;
import gobi.math.CrtScope;
import gobi.math.TileCrtScope;

public class TileCrtScopeMgr extends CrtScopeMgr {
  private TileCrtScope scope;

  public TileCrtScopeMgr(TileMapPanel panel) {
    super();
    scope = new TileCrtScope(panel);
  }

  public ConstCrtScope getScope() {
    return scope;
  }

  public CrtScope getScopeQuery() {
    return scope;
  }

  public boolean canUndo() {
    return false;
  }

  public void undo() {
  }

  public void applyScope(CrtScope scope) {
    // The cast throws ClassCastException if cloneScope does not return a TileCrtScope.
    this.scope = (TileCrtScope) scope.cloneScope();
  }
}
