/*
 * Abstract holder for a raw speed value that subclasses convert to knots and m/s. MetToNM turns
 * metres into nautical miles by dividing by CrtAux.NM_TO_MET.
 */
package WebAccess.TgtData;

import gobi.math.CrtAux;

abstract class TgtDataSpeed extends TgtDataBase {

  double speed;

  TgtDataSpeed(TgtDataSpeed v) {
    speed = v.speed;
  }

  TgtDataSpeed(double v) {
    speed = v;
  }

  // =========================================================================
  // Дополнительные методы
  // =========================================================================
  protected static double MetToNM(double m) {
    return m / CrtAux.NM_TO_MET;
  }

  public abstract double KNT();

  public abstract double MSEC();
}
