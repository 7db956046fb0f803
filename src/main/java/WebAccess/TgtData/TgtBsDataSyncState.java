/*
 * Wraps a base station synchronisation state and renders it by indexing StatusNames: Direct 0,
 * Indirect 1, AnotherBS 2. valid() bounds the state by that array's length.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtBsDataSyncState extends TgtDataBase {
  
  private static String[] StatusNames = WebAccessBase.Res.getStrings("Target.Bs.SyncState",
                                                       new String[]{"Direct", "Indirect", "AnotherBS"});
  private short state;
  
  TgtBsDataSyncState(short v) { 
    state = v; 
  }
  
  TgtBsDataSyncState(TgtBsDataSyncState v) { 
    state = v.state; 
  }
  
  // =========================================================================
  // Дополнительные методы
  // =========================================================================  
  public int value() {
    return state;
  }
  
  // =========================================================================
  // Override
  // =========================================================================  
  @Override
  public String toParserString () {
    // For an invalid state the parser text is n/a and toString returns an empty string.
    return valid() ? StatusNames[state] : "n/a";
  }

  @Override
  public String toString() {
    return valid() ? StatusNames[state] : "";
  }

  @Override
  public boolean valid() {
    return state >= 0 && state < StatusNames.length;
  }
  
}
