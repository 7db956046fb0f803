package WebAccess.TgtData;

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
    return m / 1852.;
  }

  public abstract double KNT();

  public abstract double MSEC();
}
