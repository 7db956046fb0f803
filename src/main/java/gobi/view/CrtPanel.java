/*
 * AWT container that shows the map image fetched by a DataProvider and turns user actions into new
 * image requests. Recentring, rotation, wheel and processor zooms, undo, resizes and moves edit
 * the query scope held by CrtScopeMgr; makeRequest then copies that scope and the panel size into
 * the provider's shared ImageRequest and asks for a refresh. The provider answers through
 * ProviderDataSync: waiting disables the tools and shows a loading state, while ready data may
 * carry a new scope, which is applied to the manager before the panel repaints through its
 * offscreen buffer. setCenter, rotate, zoom and the processors are refused while a request is
 * pending.
 */
package gobi.view;

import WebAccess.FrameToolBar;
import WebAccess.HandTool;
import WebAccess.IChartPanel;
import WebAccess.ProfileDataLoader;
import WebAccess.VesselDrawParams;

import gobi.ILayersEnabling;
import gobi.ImageRequest;
import gobi.math.ConstCrtScope;
import gobi.math.CrtScope;
import gobi.math.GPOINT;
import gobi.math.SPOINT;
import gobi.math.ScopeData;
import gobi.view.feedback.IEventSync;
import gobi.view.feedback.Notificator;
import gobi.view.look.DefCPStateDrawer;
import gobi.view.look.ICrtPanelStateDrawer;
import gobi.view.phantom.IDrawable;
import gobi.view.phantom.PhantomMgr;
import gobi.view.tools.ITool;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.ImageObserver;

public class CrtPanel extends Container implements IChartPanel
{
	//drags parameters
	int xDragged, yDragged, xBeforeDragging, yBeforeDragging;
	/**
	 * True during a drag; it counts as a drag only while HandTool is enabled, as isCrtDragged
	 * checks.
	 */
	boolean isMoving;
	/**
	 * Shared by every panel; each paint that is not a live hand drag uses up one count through
	 * isImageCanBeDragged, and keeps drawing the image at the drag offset while counts remain.
	 */
	static int numberOfImagesToDrag;

	DataProvider provider;
	CrtScopeMgr scope_mgr = new CrtScopeMgr();
	ToolMgr tool_mgr = new ToolMgrImpl(this);
	PhantomMgr phantom_mgr = new PhantomMgr(this);
	/**
	 * Offscreen image, created with the panel's size on each resize; review does nothing until the
	 * first resize has made it.
	 */
	Image buffer;
	boolean waiting;

	ZoomInProcessor zoom_in = new ZoomInProcessor();
	ZoomOutProcessor zoom_out = new ZoomOutProcessor();
	UndoProcessor undo = new UndoProcessor();
	Notificator notificator = new Notificator();
	ICrtPanelStateDrawer state_drawer = new DefCPStateDrawer();


	/**
	 * Chooses the server command sent in prepareRequest and the layer set returned by getEnabling.
	 */
	protected int crt_image_type = ImageRequest.ICMD_ImageTrsAutoEx;

	/**
	* Constructor for CrtPanel for special DataProvider object
	*/
	public CrtPanel(DataProvider provider)
	{
		init(provider);
	}

	/**
	* Constructor for CrtPanel
	*/
	public CrtPanel(DataProvider provider, ScopeData scopeData, int crt_image_type)
	{
		// Seeds the query scope before init, so the first request, made when the panel is first
		// resized, uses these values.
		scope_mgr.getScopeQuery().setCenter(scopeData.getCenter());
		scope_mgr.getScopeQuery().setScale(scopeData.getScale());
		scope_mgr.getScopeQuery().setRotation(scopeData.getRotation());
		this.crt_image_type = crt_image_type;
		init(provider);		
	}

	private void init(DataProvider provider)
	{
		//set provider and listen for its data events
		this.provider = provider;
		// The sync added here is what drives setWaiting, scope updates and repaints when answers
		// arrive.
		provider.addSync(new ProviderDataSync());

		//turn on listening component's events
		addComponentListener(new SelfListener());

		//listen for mouse events
		addMouseListener(tool_mgr);
		// The tool manager gets every mouse and drag event; setWaiting turns it off while a
		// request is pending.
		addMouseMotionListener(tool_mgr);

		//listen mouse_wheel events to provide zoom
		addMouseWheelListener(new MouseWheelListener()
							  {
								  public void mouseWheelMoved(MouseWheelEvent ev)
								  {
									  // Wheel notches are summed for about 80 ms and then applied
									  // as one zoom, so a fast spin sends one request instead of
									  // one per notch.
									  try
									  {
										  //collect wheel steps for a short time, then zoom once
										  if (!isStarted)
										  {
											  isStarted = true;
											  startTime = System.currentTimeMillis();
											  amountOfScrolls = 0;
											  timeThread = new Thread(new Runnable()
												  {
													  public void run()
													  {
														try
														{
														  // When this sleep is interrupted, the return in the
														  // catch block still runs the finally block, so an
														  // interrupt applies the sum at once instead of
														  // dropping it.
														  Thread.sleep(80);
														}
														catch (InterruptedException ex)
														{
														  return;
														}
														finally
														{
														  // Positive sums zoom in and the rest zoom out; for
														  // example three notches with rotation -1 give 3 and
														  // call zoom_in.process(3).
														  if (amountOfScrolls > 0)
														  {
															  zoom_in.process(amountOfScrolls);
														  }
														  else
														  {
															  zoom_out.process(-amountOfScrolls);
														  }
														  amountOfScrolls = 0;
														  isStarted = false;
														}
													  }
												  });
											  timeThread.start();
										  }


										  int wheelRotation = ev.getWheelRotation();
										  // The sign is flipped, so rotating the wheel away from
										  // the user (negative rotation) counts toward zooming in.
										  amountOfScrolls -= wheelRotation;
										  // Once a burst has lasted over 70 ms, each further notch
										  // wakes the timer thread so the zoom is applied without
										  // waiting out the full sleep.
										  if (System.currentTimeMillis() - startTime > 70)
										  {
											  timeThread.interrupt();
										  }
									  }

									  catch(Exception e)
									  {
										  e.printStackTrace();
									  }


								  }
							  }
							  );

	}

	public boolean isCrtDragged()
	{
		return HandTool.isEnabled() && isMoving;
	}


	public SPOINT getDeviationSpoint()
	{
		// Offset of the image from where the drag began, the same offset paint uses while
		// dragging.
		return new SPOINT(xDragged - xBeforeDragging, yDragged - yBeforeDragging);
	}

	public DataProvider getProvider()
	{
		return provider;
	}

	//coordinate data

	/**
	* Relocate coordinates in center of Panel
	*/
	public boolean setCenter(SPOINT spoint)
	{
		if (isWaiting())
		{
			return false;
		}

		//translate to geo coordinates
		GPOINT gpoint = new GPOINT();
		// The screen point is converted with the scope of the image now shown, then stored in the
		// query scope that the next request reads.
		getScope().ScrToGeo(spoint, gpoint);

		//set center
		getScopeQuery().setCenter(gpoint);

		//make request centered to new coords
		makeRequest();
		return true;
	}


	public boolean rotate(int angle)
	{
		if (isWaiting())
		{
			return false;
		}

		//modifies current crt_scope for rotation
		getScopeQuery().setRotation(getScope().getRotation() + angle);

		//make request with new scope
		makeRequest();
		return true;
	}

	/**
	* Consume one pending image drag; return False if none is left
	*/

	public static boolean isImageCanBeDragged()
	{
		// Each true result uses up one pending drag; the count never drops below zero.
		if (numberOfImagesToDrag > 0)
		{
			numberOfImagesToDrag--;
			return true;
		}
		return false;
	}

	/**
	* Zoom into rectangle
	*/
	public boolean zoom(Rectangle rectangle)
	{
		if (isWaiting())
		{
			return false;
		}
		// The rectangle goes to the provider's zoomed request, built on top of the current image
		// request.
		provider.refreshImage(rectangle);
		return true;
	}


	public void addTool(ITool tool)
	{
		tool_mgr.addTool(tool);
	}

	public void removeTool(ITool tool)
	{
		tool_mgr.removeTool(tool);
	}

	/**
	* Remove all tools at all
	*/
	public void removeTools()
	{
		tool_mgr.removeTools();
	}

	/**
	* Save reference to IDrawable object, to draw on CrtPanel
	*/
	public void addPhantom(IDrawable d)
	{
		phantom_mgr.add(d);
	}

	public void removePhantom(IDrawable d)
	{
		phantom_mgr.remove(d);
	}

	/**
	* Save reference IEventSync object, to sync data loading/reloading
	*/
	public void addEventSync(IEventSync sync)
	{
		notificator.add(sync);

	}

	public void removeEventSync(IEventSync sync)
	{
		notificator.remove(sync);
	}

	/**
	* Return ConstCrtScope held by the scope manager
	*/
	public ConstCrtScope getScope()
	{
		//return scope of image
		return scope_mgr.getScope();

	}

	/**
	* Return query CrtScope held by the scope manager
	*/
	public CrtScope getScopeQuery()
	{
		return scope_mgr.getScopeQuery();
	}

	public ILayersEnabling   getEnabling(){
		// Picks the layer set that matches the image type; any type not listed here falls back to
		// the horizontal layer set.
		if (crt_image_type == ImageRequest.ICMD_ImageTrsAutoEx) {
			return provider.getImageRequest().trsLayersEnabling;
		} else if (crt_image_type == ImageRequest.ICMD_Image2Ex) {
			return provider.getImageRequest().dcwLayersEnabling;
		} else if (crt_image_type == ImageRequest.ICMD_ImageCD8AutoEx) {
			return provider.getImageRequest().cd8LayersEnabling;
		} else if (crt_image_type == ImageRequest.ICMD_ImageTrsVTSAutoEx) {
			return provider.getImageRequest().trsVTSLayersEnabling;
		}
		return provider.getImageRequest().horLayersEnabling;

	}

	public boolean isWaiting()
	{
		return waiting;
	}

	public IProcessor getZoomIn(){ return zoom_in; }

	public IProcessor getZoomOut(){ return zoom_out; }

	public IProcessor getUndo(){ return undo; }


	/**
	* Map buffer(Image) on Canvas(Graphics)
	*/
	public void review()
	{
		if (buffer == null)
		{
			return;
		}

		// Paints the current image, phantoms and state into the buffer first, then copies the
		// whole buffer to the screen in one draw.
		paint(buffer.getGraphics());
		getGraphics().drawImage(buffer, 0, 0, new ClearObserver());

	}


	/**
	* Refresh (Make Request) Image
	*/
	public void refresh()
	{
		makeRequest();
	}

	public int getCrtImageType()
	{
		return crt_image_type;
	}

	public void setCrtImageType(int crt_image_type)
	{
		this.crt_image_type = crt_image_type;
	}

	/**
	* Overriding default paint() method to draw image on CrtPanel
	*/
	public void paint(Graphics g)
	{
		if (provider.getImage() != null) {
			// draw image on Panel
			if (!isCrtDragged() && !isImageCanBeDragged())
			{
				g.drawImage(provider.getImage(), 0, 0, new ClearObserver());
			}
			else
			{
				g.drawImage(provider.getImage(), xDragged - xBeforeDragging, yDragged - yBeforeDragging, new ClearObserver());
			}
			// draw all created by tools objects above image
			phantom_mgr.draw(g);
		}

		// error state
		if (!provider.isOk())
		{
			// The error state is checked first, so an error message replaces the loading state
			// even while waiting.
			state_drawer.drawError(g, getBounds(), provider.getErrorMsg());
		}

		// When wait something
		else if (!dataExists() || isWaiting())
		{
			state_drawer.drawLoading(g, getBounds());
		}

	}

	boolean dataExists()
	{
		return ((provider.getImage() != null) && (provider.getScope() != null));
	}

	public void setWaiting(boolean waiting)
	{
		this.waiting = waiting;
		// Tools are turned off for as long as a request is pending, so mouse input cannot start
		// overlapping requests.
		tool_mgr.setEnabled(!waiting);
	}

	abstract class Processor_ implements IProcessor
	{
		public abstract void doProcess();

		public abstract void doProcess(int amount);

		public boolean process()
		{
			// Both forms do nothing and return false while waiting or when can() refuses.
			if (isWaiting() || !this.can())
			{
				return false;
			}
			this.doProcess();
			return true;
		}

		public boolean process(int amount)
		{
			if (isWaiting() || !this.can())
			{
				return false;
			}
			this.doProcess(amount);
			return true;
		}
	}

	class ZoomOutProcessor extends Processor_
	{
		public void doProcess()
		{
			// Scales are indexed by the provider's list; zooming out moves to a higher index.
			int s = provider.getScales().DenomToNum(getScope().getScale());
			if (s < provider.getScales().getCount())
			{
				getScopeQuery().setScale(provider.getScales().NumToDenom(s + 1));
				makeRequest();
			}
		}

		public void doProcess(int amount)
		{
			int s = provider.getScales().DenomToNum(getScope().getScale());
			// The index is clamped to the last one; for example index 8, amount 3 and 10 scales
			// give 11, so index 9 is used.
			if ((s + amount) < provider.getScales().getCount())
			{
				getScopeQuery().setScale(provider.getScales().NumToDenom(s + amount));
			}
			else
			{
				getScopeQuery().setScale(provider.getScales().NumToDenom(provider.getScales().getCount() - 1));
			}
			makeRequest();
		}

		public boolean can()
		{
			// Allowed only while the shown denominator is below the largest one.
			return (getScope().getScale() < provider.getScales().getMaxDenom());
		}

	}

	class ZoomInProcessor extends Processor_
	{
		public void doProcess()
		{
			int s = provider.getScales().DenomToNum(getScope().getScale());
			if (s > 0)
			{
				getScopeQuery().setScale(provider.getScales().NumToDenom(s - 1));
				makeRequest();
			}
		}

		public void doProcess(int amount)
		{
			int s = provider.getScales().DenomToNum(getScope().getScale());
			// The index is clamped at zero; for example index 3 with amount 5 gives -2, so index 0
			// is used.
			if ((s - amount) > 0)
			{
				getScopeQuery().setScale(provider.getScales().NumToDenom(s - amount));
			}
			else
			{
				getScopeQuery().setScale(provider.getScales().NumToDenom(0));
			}
			makeRequest();
		}

		public boolean can()
		{
			// Allowed only while the shown denominator is above the smallest one.
			return (getScope().getScale() > provider.getScales().getMinDenom());
		}


	}

	class UndoProcessor extends Processor_
	{
		public void doProcess()
		{
			//UNDO
			getScopeMgr().undo();
			//then make Request
			makeRequest();
			// Listeners are told of the scope change at once, since the undone scope is already in
			// the query.
			notificator.afterScopeChanged();

		}

		public void doProcess(int amount){}

		public boolean can()
		{
			return (getScopeMgr().canUndo());
		}
	}

	private void prepareRequest()
	{
		ImageRequest ir = provider.getImageRequest();
		//get Rectangle with Panel size
		Rectangle rect = this.getBounds();
		//set size Image
		ir.width = rect.width;
		ir.height = rect.height;
		// Only a 0×0 bounds is raised to 1×1; for example 0×50 is sent unchanged.
		if ((ir.height == 0) & (ir.width == 0))
		{
			ir.height = 1;
			ir.width = 1;
		}

		//center point
		ir.centerLat = (int)getScopeQuery().getCenter().lat;
		ir.centerLon = (int)getScopeQuery().getCenter().lon;
		//Scale
		ir.scale = getScopeQuery().getScale();
		ir.rotation = getScopeQuery().getRotation();
		//Track image type
		ir.icommand = crt_image_type;

		ProfileDataLoader pdl = ProfileDataLoader.getInstance();
		ir.measureUnits = pdl.getMeasureUnits();
	}

	public void ZoomChanged(){
	}

	private void makeRequest()
	{
		// The shared request object has to be filled before the provider sends it, so this order
		// must stay.
		prepareRequest();

		provider.refreshImage();
		System.out.println("request maked");
	}

	private CrtScopeMgr getScopeMgr()
	{
		return scope_mgr;
	}

	public void beforeScopeChanged()
	{
		notificator.beforeScopeChanged();
	}

	public void afterScopeChanged()
	{
		notificator.afterScopeChanged();
	}

	//---------------------------------------------------------------------------------


	class ClearObserver implements ImageObserver
	{
		public boolean imageUpdate(Image image, int i, int x, int y, int width, int height)
		{
			return true;
		}

	}

	//listens for the panel's own component events
	class SelfListener implements ComponentListener
	{
		public void componentResized(ComponentEvent ev)
		{
			//create buffer
			Rectangle rect = getBounds();
			// The buffer is rebuilt to match the new size before the image is requested for that
			// size.
			buffer = createImage(rect.width, rect.height);

			makeRequest();
		}


		public void componentMoved(ComponentEvent ev)
		{
			makeRequest();
		}


		public void componentShown(ComponentEvent ev){}

		public void componentHidden(ComponentEvent ev){}

	}



	//provide sync data from DataProvider
	class ProviderDataSync implements IDataSync
	{
		public void onDataWait()
		{
			// Waiting is set before listeners hear of it, and review then paints the loading
			// state.
			setWaiting(true);
			notificator.onDataWaiting();

			review();

		}

		public void onDataReady()
		{
			setWaiting(false);
			notificator.onDataReady();

			if (!provider.isOk())
			{
				notificator.onError();
				review();

			}
			else
			{
				if(provider.isScopeUpdated())
				{
					// The flag is cleared first, so each scope the provider gets is applied only
					// once.
					provider.setScopeUpdated(false);
					beforeScopeChanged();
					// Applying the scope may push the earlier scope onto the undo history;
					// prepareRequest then makes the request mirror the new query scope.
					scope_mgr.applyScope(provider.getScope());
					prepareRequest();
					afterScopeChanged();				
				}
				review();
				System.out.println("image received");
			}

		}
	}


	public Container getContainer()
	{
		return null;
	}

	public FrameToolBar getFrameToolbar() {
		return null;
	}

	public VesselDrawParams getVesselDrawParams() {
	 return null;
	}

	public void setVesselDrawParams(VesselDrawParams vdp)
	{

	}

private int amountOfScrolls;

	private static boolean isStarted = false;

	private static Thread timeThread;

	private static long startTime;

}
