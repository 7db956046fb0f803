/*
 * Wraps an AtoN health status code and uses it directly as an index into StatusNames, whose key
 * order puts OK at 0 and Alarm at 1. valid() bounds the code by that array's length.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtAtonDataHealthStatus extends TgtDataBase {

  private static String[] StatusNames = WebAccessBase.Res.getStrings("Target.Aton.HealthStatus", new String[]{"OK", "Alarm"});
  private short status;

  TgtAtonDataHealthStatus(short v) {
    status = v;
  }

  TgtAtonDataHealthStatus(TgtAtonDataHealthStatus v) {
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
    // For an invalid code the parser text is n/a, while toString gives an empty string, leaving
    // the display cell blank.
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
   * True only for code 1, so an invalid code never counts as an alarm.
   */
  public boolean isAlarm() {
    return status == 1;
  }
}
