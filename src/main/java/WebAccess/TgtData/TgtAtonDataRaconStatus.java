/*
 * Wraps an AtoN racon status code that indexes StatusNames: NotInstalled 0, NotMonitored 1,
 * Operational 2, Failure 3. valid() bounds the code by the array length; invalid codes give n/a to
 * the parser and an empty string to the display.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtAtonDataRaconStatus extends TgtDataBase {

  private static String[] StatusNames = WebAccessBase.Res.getStrings("Target.Aton.RaconStatus", new String[]{"NotInstalled", "NotMonitored", "Operational", "Failure"});
  private short status;

  TgtAtonDataRaconStatus(short v) {
    status = v;
  }

  TgtAtonDataRaconStatus(TgtAtonDataRaconStatus racon) {
    status = racon.status;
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
   * Only the Failure code 3 is an error. NotInstalled and NotMonitored are not, and neither are
   * invalid codes.
   */
  public boolean isError() {
    return status == 3;
  }
}
