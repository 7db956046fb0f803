/*
 * Indexed read access to a target's display parameters: count, names, units, text and table
 * values.
 */
package WebAccess.TgtData;

public interface ITgtDataAccess
{
    int PARAM_COUNT();

    String[] paramName();

    String[] paramDimName();

    String paramValueStr(int param_nomber);

    Object paramTableValue(int param_nomber);
}
