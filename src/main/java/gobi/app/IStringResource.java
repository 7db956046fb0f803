/*
 * Looks up display strings by key, either singly or as a numbered or suffixed series.
 */
package gobi.app;

public interface IStringResource {
    String getString(String resStr);
    String[] getStrings(String resStr0, String[] resStrs);
    String[] getStrings(String resStr0, int count);
}
