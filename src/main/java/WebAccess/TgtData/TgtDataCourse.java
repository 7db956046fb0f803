/*
 * Wraps a course value in degrees and formats it with one-decimal precision. Invalid values become
 * n/a for the parser and an empty string for display.
 */
package WebAccess.TgtData;

import WebAccess.MathEx;

public class TgtDataCourse extends TgtDataBase {

  private double course;

  TgtDataCourse(double v) {
    course = v;
  }

  TgtDataCourse(TgtDataCourse v) {
    course = v.course;
  }

  // =========================================================================
  // Дополнительные методы
  // =========================================================================
  public double value() {
    return course;
  }

  // =========================================================================
  // Override
  // =========================================================================
  @Override
  public String toParserString() {
    return valid() ? MathEx.formatFloat(course, 1) : "n/a";
  }

  @Override
  public String toString() {
    return valid() ? MathEx.formatFloat(course, 1) : "";
  }

  @Override
  public boolean valid() {
    // Any value below 359.95 is valid, negatives included; 359.95 or more is invalid.
    return course < 359.95;
  }
}
