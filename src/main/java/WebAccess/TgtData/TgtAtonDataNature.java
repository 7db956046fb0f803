/*
 * Wraps an AtoN nature code and renders it by indexing StatusNames, where 0 is Real and 1 is
 * Virtual. Invalid codes give n/a to the parser and an empty string to the display.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtAtonDataNature extends TgtDataBase {

  private static String[] StatusNames = WebAccessBase.Res.getStrings("Target.Aton.Nature", new String[]{"Real", "Virtual"});
  private short status;

  TgtAtonDataNature(short v) {
    status = v;
  }

  TgtAtonDataNature(TgtAtonDataNature v) {
    status = v.status;
  }

  // =========================================================================
  // Дополнительные методы
  // =========================================================================
  public short value() {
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

  public boolean isReal() {
    return value() == 0;
  }

  /**
   * Any non-zero code counts as virtual, including out-of-range ones such as -1 or 7, so isReal
   * and isVirtual always return opposite results.
   */
  public boolean isVirtual() {
    return value() != 0;
  }

}
