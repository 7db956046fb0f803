/*
 * Wraps an AtoN light status code and uses it as an index into StatusNames, with key order NoData
 * 0, On 1, Off 2, Failure 3. valid() bounds the code by that array's length.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtAtonDataLightStatus extends TgtDataBase {

  private static String[] StatusNames = WebAccessBase.Res.getStrings("Target.Aton.LightStatus", new String[]{"NoData", "On", "Off", "Failure"});
  private short status;

  TgtAtonDataLightStatus(short v) {
    status = v;
  }

  TgtAtonDataLightStatus(TgtAtonDataLightStatus v) {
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
    // An out-of-range code gives n/a to the parser but an empty string to the display.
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
   * Code 3 is the Failure slot. NoData (0) and Off (2) are not reported as errors.
   */
  public boolean isError() {
    return status == 3;
  }
}
