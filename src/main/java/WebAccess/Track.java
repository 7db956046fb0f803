/*
 * Track point drawn on the chart as a symbol, belonging to a parent target whose color it reuses.
 * Drawing is skipped when latitude or longitude is invalid or the point has been hidden with
 * enableShow. Hit testing in isUnderCursor also checks the hidden flag, so a hidden point is never
 * picked.
 */
package WebAccess;

import WebAccess.GUI.Symbols.AbstractSymbol;
import WebAccess.GUI.Symbols.TrackSymbol;
import WebAccess.TgtData.TargetData;

import gobi.view.CrtPanel;
import gobi.view.phantom.shapes.IShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Track- class for current target point and track symbols manipulation
 *  
 */

public class Track extends Target implements IShape
{
  private AbstractSymbol _symbol;
  private boolean pointShown = true;
  private Target _parent;

  Track(TargetData data,
        Targets targets,
        Target  target,
        IChartPanel chart)
  {
    super(data, targets, chart);

    _symbol = new TrackSymbol(this, chart);

    _parent = target;
  }

  public void enableShow(boolean show)
  {
    pointShown=show;
  }

  public void draw(Graphics graphics)
  {
    if( ! GeoFmt.isLatValid(getData().lat) ||
        ! GeoFmt.isLonValid(getData().lon) || ! pointShown)
      return;

    // While the chart or its image is being dragged, the symbol is drawn offset by the chart's
    // current deviation point rather than at its resting position.
    if (_chartPanel.isCrtDragged() || CrtPanel.isImageCanBeDragged()) 
    { 
      _symbol.draw(graphics, _chartPanel.getDeviationSpoint());
    }
    else
    {
      _symbol.draw(graphics);
    }
  }

   public void startHightlight(int x,int y)
   {
    timer.startHightlight(x,y);
   }

   public void stopHighlight()
   {
    // Stopping is skipped when no highlight timer exists.
    if( timer.highlightTimer_!=null)
     timer.stopHighlight();
   }

  public boolean isUnderCursor(int x, int y)
  {
    return (_symbol.isInside(new Point(x,y)) && pointShown);
  }

  public Color getDrawColor()
  {
    return _parent.getDrawColor();
  }
  
  public boolean isPointShown()
  {
    return pointShown;
  }
}
