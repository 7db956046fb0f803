/*
 * Wraps a target class code from 0 (Unknown) to 6 (Meteo). It renders the code as localized text
 * and answers class questions such as vessel or meteo, flag icon use, tracking use, and which tab
 * the target belongs to. Codes outside 0..6 are invalid and render as n/a or an empty string.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

public class TgtDataTgtType extends TgtDataBase {

  /**
   * Массив приведения кода типа цели к номеру вкладки
   */
  private static final int[] MapToTabs = new int[]{
    0, 0, 0, 1, 2, 3, 4
  };

  /**
   * Константы возможных типов целей
   */
  public final static short
          TYPE_UNKNOWN = 0,
          TYPE_VESSEL_A = 1,
          TYPE_VESSEL_B = 2,
          TYPE_SAR = 3,
          TYPE_BS = 4,
          TYPE_ATON = 5,
          TYPE_METEO = 6;
  
  /**
   * Имена всех типов целей
   */
  private static String[] tgtTypeNames = WebAccessBase.Res.getStrings("Target.Class",
                                                        new String[]{"Unknown", "VesselA", "VesselB", "SAR", "BS", "AtoN", "Meteo"});
  private short TgtType;

  TgtDataTgtType(short v) {
    TgtType = v;
  }

  TgtDataTgtType(TgtDataTgtType v) {
    TgtType = v.TgtType;
  }
  // =========================================================================
  // Дополнительные методы
  // =========================================================================  
  public short value() {
    return TgtType;
  }

  // =========================================================================
  // Override
  // =========================================================================  
  @Override
  public String toParserString() {
    return valid() ? tgtTypeNames[TgtType] : "n/a";
  }

  @Override
  public String toString() {
    return valid() ? tgtTypeNames[TgtType] : "";
  }

  @Override
  public boolean valid() {
    return TgtType >= TYPE_UNKNOWN && TgtType <= TYPE_METEO;
  }

  /**
   * Unknown (0) counts as a vessel together with class A and class B.
   */
  public boolean isVessel() {
    return TgtType >= TYPE_UNKNOWN && TgtType <= TYPE_VESSEL_B;
  }

  public boolean isMeteo() {
    return TYPE_METEO == TgtType;
  }

  /**
   * Covers codes 0 through 4, so AtoN and Meteo are the only valid classes without a flag icon.
   */
  public boolean usesIconFlag() {
    return TgtType >= TYPE_UNKNOWN && TgtType <= TYPE_BS;
  }

  /**
   * Covers codes 0 through 3: Unknown, both vessel classes and SAR.
   */
  public boolean usesTracking() {
    return TgtType >= TYPE_UNKNOWN && TgtType <= TYPE_SAR;
  }

  /**
   * Maps codes 0..2 to tab 0, SAR to 1, BS to 2, AtoN to 3 and Meteo to 4. Call it only when
   * valid() holds, because any other code throws ArrayIndexOutOfBoundsException.
   */
  public int tabIndex() {
    return MapToTabs[TgtType];
  }

}
