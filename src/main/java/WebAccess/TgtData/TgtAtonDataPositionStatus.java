/*
 * Wraps an AtoN position status code that indexes StatusNames: OnPosition 0, OffPosition 1, NoData
 * 2. Invalid codes render as n/a for the parser and as an empty string for display.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtAtonDataPositionStatus extends TgtDataBase {

  private static String[] StatusNames = WebAccessBase.Res.getStrings("Target.Aton.PositionStatus", new String[]{"OnPosition", "OffPosition", "NoData"});
  private short status;

  TgtAtonDataPositionStatus(short v) {
    // An input of -1 is stored as 2, the NoData slot, so it renders as NoData instead of failing
    // valid(). Other values are kept as given; for example, 5 stays 5 and is invalid.
    status = (v != -1) ? v : 2;
  }

  TgtAtonDataPositionStatus(TgtAtonDataPositionStatus v) {
    status = v.status;
  }

  // =========================================================================
  // Дополнительные методы
  // =========================================================================
  public int value() {
    return status;
  }

  // =========================================================================
  // Override
  // =========================================================================
  @Override
  public String toParserString() {
    return valid() ? StatusNames[status] : "n/a";
  }

  @Override
  public String toString() {
    return valid() ? StatusNames[status] : "";
  }

  @Override
  public boolean valid() {
    return status >= 0 && status < StatusNames.length;
  }

  /**
   * True only for code 1; NoData, whether from 2 or a mapped -1, is not off position.
   */
  public boolean isOffPosition() {
    return value() == 1;
  }

}
