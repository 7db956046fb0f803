/*
 * Wraps an MMSI number, treating 1..999999999 as valid. It orders MMSIs numerically and derives
 * the MID, which picks the country name resource and, elsewhere, the flag image.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtDataMMSI extends TgtDataBase implements Comparable<TgtDataMMSI> {

  final static int MMSI_MIN = 1;
  final static int MMSI_MAX = 999999999;

  private int mmsi;

  TgtDataMMSI(int v) {
    mmsi = v;
  }

  TgtDataMMSI(TgtDataMMSI v) {
    mmsi = v.mmsi;
  }
  // =========================================================================
  // Override
  // =========================================================================

  @Override
  public String toParserString() {
    return valid() ? Integer.toString(mmsi) : "n/a";
  }

  @Override
  public String toString() {
    return valid() ? Integer.toString(mmsi) : "";
  }

  @Override
  public boolean valid() {
    return mmsi >= MMSI_MIN && mmsi <= MMSI_MAX;
  }

  // =========================================================================
  // Дополнительные методы
  // =========================================================================
  public int value() {
    return mmsi;
  }

  //=========================================================================
  // Сравнение двух MMSI
  //=========================================================================
  @Override
  public int compareTo(TgtDataMMSI v) {
    // Uses an explicit three-way comparison instead of subtraction, so no result can overflow.
    return (mmsi < v.mmsi) ? -1 : (mmsi == v.mmsi) ? 0 : 1;
  }

  //=========================================================================
  // get Maritime Identification Digits
  //=========================================================================
  public int getMID() {
    // Up to seven digits, read as 00MIDxxxx: for example, 2730123 gives 273. Negative values also
    // take this branch.
    if (mmsi < 10000000) {        // 00MIDxxxx (1-7 digits)
      return (mmsi % 10000000) / 10000;
    } else if (mmsi < 100000000) {  // 0MIDxxxxx (8 digits)
      return mmsi / 100000;
    } else if (mmsi >= 111000000 && mmsi <= 111999999) {  // 111MIDxxx (9 digits)
      return (mmsi % 1000000) / 1000;
    } else if (mmsi >= 990000000 && mmsi <= 999999999) {  // 99MIDxxxx (9 digits)
      return (mmsi % 10000000) / 10000;
    } else {
      return (mmsi % 1000000000) / 1000000;
    }
  }

  //=========================================================================
  // get country name for MMSI
  //=========================================================================
  public String getCountryName() {
    // A MID with no entry under Strings.Countries yields an empty string instead of null.
    String s = WebAccessBase.Res.getString("Strings.Countries." + Integer.toString(getMID()));
    return s == null ? "" : s;
  }
}
