/*
 * Callback that performs an action for a given tool.
 */
package gobi.view.tools;

public interface IExecutor
{
  public void executeFor(ITool tool);
}
