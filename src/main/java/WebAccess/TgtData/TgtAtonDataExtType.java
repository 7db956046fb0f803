/*
 * Wraps an AtoN extended type code and turns it into display text through a resource lookup. Only
 * codes 0..31 are valid; any other code yields n/a from both toString and toParserString.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtAtonDataExtType extends TgtDataBase {

  private short ExtType;

  TgtAtonDataExtType(short v) {
    ExtType = v;
  }

  TgtAtonDataExtType(TgtAtonDataExtType v) {
    ExtType = v.ExtType;
  }

  // =========================================================================
  // Дополнительные методы
  // =========================================================================
  private String decode() {
    if (!valid()) {
      return "n/a";
    }

    // The resource key is the code appended to the prefix; for example, code 7 is looked up under
    // Target.Aton.Type.7.
    return WebAccessBase.Res.getString("Target.Aton.Type." + Short.toString(ExtType));
  }

  public short value() {
    return ExtType;
  }

  // =========================================================================
  // Override
  // =========================================================================
  @Override
  public String toParserString() {
    return valid() ? decode() : "n/a";
  }

  @Override
  public String toString() {
    return valid() ? decode() : "n/a";
  }

  @Override
  public boolean valid() {
    return ExtType >= 0 && ExtType <= 31;
  }

}
