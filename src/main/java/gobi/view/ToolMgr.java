/*
 * Receives AWT mouse and motion events for a chart panel and forwards each to the attached tools.
 * Every listener method wraps its event in an executor that names the matching tool method, and
 * processEvent runs that executor against each tool between before and after hooks. A tool can
 * keep later tools from seeing the event through continueProcessing. Nothing is forwarded until
 * setEnabled(true), since enabled starts false.
 */
package gobi.view;

import WebAccess.IChartPanel;
import WebAccess.ImageLoader;

import gobi.view.tools.IExecutor;
import gobi.view.tools.ITool;
import gobi.view.tools.MouseExecutor;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;
import java.util.Set;

public abstract class ToolMgr implements MouseListener, MouseMotionListener {
  Cursor handDragCursor;
  /**
   * A HashSet gives no fixed delivery order, and a tool added twice is held only once.
   */
  Set<ITool> tools= new HashSet<>();
  IChartPanel panel;
  boolean enabled;

  public ToolMgr(IChartPanel panel) {
    this.panel = panel;
      handDragCursor = ImageLoader.getInstance().getHandDragCursor();
  }

  /**
   * onAttach runs even when the tool is already in the set, in which case the set stays unchanged.
   */
  public void addTool(ITool tool) {
    tool.onAttach(panel);
    tools.add(tool);
  }

  public void removeTool(ITool tool) {
    tool.onDetach();
    tools.remove(tool);
  }

  /**
   * Detaches every tool first and clears afterwards, so the set is not modified while it is being
   * iterated.
   */
  public void removeTools() {
    for (ITool tool : tools) {
      tool.onDetach();
    }
    tools.clear();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void mouseClicked(MouseEvent me) {
    processEvent(new MouseClickedExecutor(me));
  }

  public void mousePressed(MouseEvent me) {
    processEvent(new MousePressedExecutor(me));
  }

  public void mouseReleased(MouseEvent me) {
    processEvent(new MouseReleasedExecutor(me));
  }

  public void mouseDragged(MouseEvent me) {
    processEvent(new MouseDraggedExecutor(me));
  }

  public void mouseEntered(MouseEvent me) {
    processEvent(new MouseEnteredExecutor(me));
  }

  public void mouseExited(MouseEvent me) {
    processEvent(new MouseExitedExecutor(me));
  }

  public void mouseMoved(MouseEvent me) {
    processEvent(new MouseMovedExecutor(me));
  }

  /**
   * For each tool the order is beforeExecute, the executor, afterExecute, then continueProcessing;
   * a false answer returns at once and the remaining tools skip this event. While disabled the
   * event is dropped.
   */
  void processEvent(IExecutor executor) {
    if (enabled) {
      for (ITool tool : tools) {
        tool.beforeExecute();
        executor.executeFor(tool);
        tool.afterExecute();
        if (!tool.continueProcessing()) return;
      }
    }
  }

  /**
   * Each inner executor binds one MouseEvent, held in the event field of MouseExecutor, to one
   * ITool method; the seven classes differ only in the method they call.
   */
  class MouseClickedExecutor extends MouseExecutor {
    public MouseClickedExecutor(MouseEvent me) {
      super(me);
    }

    public void executeFor(ITool tool) {
      tool.mouseClicked(event);
    }
  }

  class MousePressedExecutor extends MouseExecutor {
    public MousePressedExecutor(MouseEvent me) {
      super(me);
    }

    public void executeFor(ITool tool) {
      tool.mousePressed(event);
    }
  }

  class MouseReleasedExecutor extends MouseExecutor {
    public MouseReleasedExecutor(MouseEvent me) {
      super(me);
    }

    public void executeFor(ITool tool) {
      tool.mouseReleased(event);
    }
  }

  class MouseEnteredExecutor extends MouseExecutor {
    public MouseEnteredExecutor(MouseEvent me) {
      super(me);
    }

    public void executeFor(ITool tool) {
      tool.mouseEntered(event);
    }
  }

  class MouseExitedExecutor extends MouseExecutor {
    public MouseExitedExecutor(MouseEvent me) {
      super(me);
    }

    public void executeFor(ITool tool) {
      tool.mouseExited(event);
    }
  }

  class MouseDraggedExecutor extends MouseExecutor {
    public MouseDraggedExecutor(MouseEvent me) {
      super(me);
    }

    public void executeFor(ITool tool) {
      tool.mouseDragged(event);
    }
  }

  class MouseMovedExecutor extends MouseExecutor {
    public MouseMovedExecutor(MouseEvent me) {
      super(me);
    }

    public void executeFor(ITool tool) {
      tool.mouseMoved(event);
    }
  }
}
