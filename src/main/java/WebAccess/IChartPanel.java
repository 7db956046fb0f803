/*
 * Contract for the chart display component. Its first block repeats methods that
 * java.awt.Component already provides, and it extends the same ImageObserver, MenuContainer and
 * Serializable types that Component implements, so an AWT component can satisfy that part
 * directly. The rest exposes the chart's scope, layer enabling, zoom and undo processors, toolbar
 * and vessel drawing parameters. It also takes paired add and remove registrations for tools,
 * phantoms and event syncs, plus scope change, zoom and centering operations.
 */
package WebAccess;

import gobi.ILayersEnabling;
import gobi.math.ConstCrtScope;
import gobi.math.CrtScope;
import gobi.math.SPOINT;
import gobi.view.IProcessor;
import gobi.view.feedback.IEventSync;
import gobi.view.phantom.IDrawable;
import gobi.view.tools.ITool;

public interface IChartPanel extends java.awt.image.ImageObserver, 
                   java.awt.MenuContainer, java.io.Serializable
{
    public void repaint();
    public java.awt.Container getContainer();
    public java.awt.Graphics  getGraphics();
    public java.awt.Dimension getSize();
    public java.awt.Image     createImage(java.awt.image.ImageProducer a);
    public int getHeight();
    public int getWidth();




  // access
  public CrtScope            getScopeQuery();
  public ConstCrtScope       getScope();
  public ILayersEnabling     getEnabling();

  // common
  public IProcessor          getZoomIn();
  public IProcessor          getZoomOut();
  public IProcessor          getUndo();
  public FrameToolBar        getFrameToolbar();
  public VesselDrawParams    getVesselDrawParams();
  public SPOINT              getDeviationSpoint();
  
  // service
  public void refresh();
  public void review();
  public void addTool( ITool v );
  public void removeTool( ITool v );
  public void addPhantom( IDrawable v );
  public void removePhantom( IDrawable v );
  public void addEventSync( IEventSync v );
  public void removeEventSync( IEventSync v );
  public void beforeScopeChanged();
  public void afterScopeChanged();
  public void setCursor( java.awt.Cursor v );
  public void setVesselDrawParams( VesselDrawParams v );
  public void ZoomChanged();
  
  // scope control
  public boolean zoom( java.awt.Rectangle v );  
  public boolean setCenter (  SPOINT v );
 
  public boolean isCrtDragged();
}
