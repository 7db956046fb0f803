/*
 * Switches the chart panel's cursor between a hand and the default cursor. The enabled flag is
 * static, so isEnabled reports the last setEnabled call made on any instance.
 */
package WebAccess;

import java.awt.Cursor;

public class HandTool {
  private static boolean isEnabled = false;
  private IChartPanel _panel = null;
  public HandTool(IChartPanel panel) 
  {
    _panel = panel;
  }
  /**
   * Sets the cursor and the shared flag together, so the two always agree.
   */
  protected void setEnabled(boolean isEnabled) 
  {
    if(isEnabled)
    {
    	 _panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      HandTool.isEnabled = true;
    } 
    else
    {
      _panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      HandTool.isEnabled = false;
    }
  }
  
  public static boolean isEnabled() 
  {
      return isEnabled;
  }
}
