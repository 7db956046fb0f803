/*
 * Package-private callback with a single no-argument refresh method.
 */
package WebAccess;

interface IRefreshListener {
  public void refresh();
}
