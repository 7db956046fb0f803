package gobi.view.tools;

import WebAccess.IChartPanel;

/**
 * A mouse listener tied to one chart panel between onAttach and onDetach.
 */
public interface ITool extends ToolParent
{
    /**
     * Invoked when the root pane attaches. You could rewrite this function.
     * @param panel Crt pane
     */
    public void		onAttach(IChartPanel panel);
    /**
     * Invoked when the root pane detaches.
     */
    public void		onDetach();

    public void		beforeExecute();
    public void		afterExecute();
    public boolean	continueProcessing();	
}
