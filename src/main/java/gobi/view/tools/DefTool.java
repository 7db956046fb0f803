package gobi.view.tools;

import WebAccess.IChartPanel;

import java.awt.event.MouseEvent;

/**
 * Base of the chart tools: keeps the panel it is attached to and does nothing
 * on any event. Subclasses override what they handle.
 */
public class DefTool implements ITool
{
    private IChartPanel panel   =   null;

    public DefTool()
    {
    }

    public IChartPanel getPanel()
    {
        return panel;
    }

    public void onAttach(IChartPanel panel)
    {
        this.panel = panel;
    }
    public void onDetach()
    {
        panel = null;
    }

    public void beforeExecute()
    {
    }
    public void afterExecute()
    {
    }
    public boolean continueProcessing()
    {
        return true;
    }

    public void mouseClicked(MouseEvent evt)
    {
    }
    public void mousePressed(MouseEvent evt)
    {
    }
    public void mouseReleased(MouseEvent evt)
    {
    }
    public void mouseEntered(MouseEvent evt)
    {
    }
    public void mouseExited(MouseEvent evt)
    {
    }
    public void mouseDragged(MouseEvent evt)
    {
    }
    public void mouseMoved(MouseEvent evt)
    {
    }
}
