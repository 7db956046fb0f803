/*
 * Executor base that keeps the mouse event it was created with so subclasses can read it.
 */
package gobi.view.tools;

import java.awt.event.MouseEvent;

public abstract class MouseExecutor implements IExecutor
{
  protected MouseEvent event;
  public MouseExecutor(MouseEvent event)
  {
    this.event = event;
  }
}
