/*
 * Common contract for target attribute wrappers: display text, text for the rule parser, and a
 * validity check.
 */
package WebAccess.TgtData;

public abstract class TgtDataBase {

  @Override
  abstract public String toString();

  abstract public String toParserString();

  abstract public boolean valid();
}
