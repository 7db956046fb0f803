package WebAccess;

import gobi.ILayersEnabling;
import gobi.TileLayersEnabling;
import gobi.math.ConstCrtScope;
import gobi.math.CrtScope;
import gobi.math.GPOINT;
import gobi.math.SPOINT;
import gobi.math.TileCrtScope;
import gobi.view.IProcessor;
import gobi.view.TileCrtScopeMgr;
import gobi.view.ToolMgr;
import gobi.view.feedback.IEventSync;
import gobi.view.feedback.Notificator;
import gobi.view.phantom.IDrawable;
import gobi.view.phantom.PhantomMgr;
import gobi.view.tools.CursorCoordTool;
import gobi.view.tools.ITool;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The chart in tile mode: 256-pixel Web-Mercator map tiles &lt;url&gt;&lt;z&gt;/&lt;x&gt;/&lt;y&gt;.png,
 * zoom 0..maxZoom, loaded in the background and kept in a cache of Config.tileCacheSize tiles.
 * Dragging with the left button pans, the wheel zooms; other drags go to the tools.
 */
public class TileMapPanel extends JPanel implements IChartPanel {
	public static final int TILE_SIZE = 256;

	/** scale denominator of each zoom level (0.28 mm pixels at the equator) */
	public static final int[] TILE_DENOMS = new int[18];
	static {
		// Levels 0..17; zoomTo indexes this table with the current zoom, so a server's maxZoom
		// above 17 would go out of bounds.
		for (int z = 0; z != TILE_DENOMS.length; ++z)
			TILE_DENOMS[z] = (int) Math.round(559082264.0 / (1 << z));
	}

	/**
	 * Where the tiles come from
	 */
	public static class TileServer {
		private final String url;
		private final int maxZoom;
		private final boolean cached;

		/**
		 * @param url base of the tile URLs, absolute or relative to the code base
		 * @param maxZoom the deepest zoom level served
		 * @param cached whether loaded tiles are kept once they leave the view
		 */
		public TileServer(String url, int maxZoom, boolean cached) {
			this.url = url;
			this.maxZoom = maxZoom;
			this.cached = cached;
		}
	}

	private final TileServer _server;
	private final URL _codeBase;
	private int _zoom;
	private Point _mapPosition;
	private final Map<String, Image> _tiles;
	private final Set<String> _loading = Collections.synchronizedSet(new HashSet<String>());
	private final ExecutorService _tileLoader = Executors.newFixedThreadPool(2, r -> {
		Thread t = new Thread(r, "TileLoader");
		t.setDaemon(true);
		return t;
	});

	private final TileCrtScopeMgr _scopeMgr = new TileCrtScopeMgr(this);
	private final PhantomMgr _phantomMgr = new PhantomMgr(this);
	private final Notificator _notificator = new Notificator();
	private final ToolMgr _toolMgr = new PanningToolMgr();
	private final TileLayersEnabling _enabling = new TileLayersEnabling();
	private final CursorCoordTool _coordTool = new CursorCoordTool(getScopeQuery());
	private VesselDrawParams _vesselDrawParams = new VesselDrawParams();
	private FrameToolBar _frameToolBar;

	public TileMapPanel(TileServer server, Point mapPosition, int zoom, URL codeBase) {
		_server = server;
		_codeBase = codeBase;
		_mapPosition = new Point(mapPosition);
		_zoom = zoom;
		// Access order (true): a get moves a tile to the young end, so eviction drops the tile
		// least recently drawn.
		_tiles = new LinkedHashMap<String, Image>(16, 0.75f, true) {
			protected boolean removeEldestEntry(Map.Entry<String, Image> eldest) {
				// an uncached server's tiles are kept only while they fill the view
				return size() > (_server.cached ? Config.tileCacheSize : (getWidth() / TILE_SIZE + 2) * (getHeight() / TILE_SIZE + 2));
			}
		};
		setBackground(new Color(0xB4D2EB));
		_toolMgr.setEnabled(true);
		addMouseListener(_toolMgr);
		addMouseMotionListener(_toolMgr);
		addMouseWheelListener(new MouseWheelListener() {
			public void mouseWheelMoved(MouseWheelEvent e) {
				// A negative rotation (wheel away from the user) zooms in; the number of notches
				// is the number of levels.
				IProcessor zoom = e.getWheelRotation() < 0 ? getZoomIn() : getZoomOut();
				if (zoom.can())
					zoom.process(Math.abs(e.getWheelRotation()));
			}
		});
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// the centre stays where it is
				setCenterPosition(computePosition(getScope().getCenter().toDecimalDegsPoint()));
				if (_frameToolBar != null)
					_frameToolBar.keepInside(getWidth(), getHeight());
				repaint();
			}
		});
	}

	// ------------------------------------------------------------ map pixels

	private int mapSize() {
		// Map width and height in pixels, e.g. 2048 at zoom 3.
		return TILE_SIZE << _zoom;
	}

	/**
	 * @param lonLat x = longitude, y = latitude in degrees
	 * @return the map pixel at the current zoom
	 */
	public Point computePosition(Point2D.Double lonLat) {
		double lat = Math.toRadians(lonLat.y);
		int x = (int) Math.floor((lonLat.x + 180) / 360 * mapSize());
		// Web Mercator: longitude 0 and latitude 0 both give mapSize() / 2.
		int y = (int) Math.floor((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * mapSize());
		return new Point(x, y);
	}

	/**
	 * @return x = longitude, y = latitude in degrees of the map pixel
	 */
	public Point2D.Double getLongitudeLatitude(Point mapPx) {
		double lon = (double) mapPx.x / mapSize() * 360 - 180;
		// Inverse of computePosition; y = 0 gives about 85.05 degrees, the top edge of the map.
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * mapPx.y / mapSize())));
		return new Point2D.Double(lon, lat);
	}

	/**
	 * @return map pixel of the view's top-left corner
	 */
	public Point getMapPosition() {
		return new Point(_mapPosition);
	}

	/**
	 * Scrolls so that the map pixel is at the centre of the view
	 */
	public void setCenterPosition(Point mapPx) {
		// For an 800x600 view, centre pixel (1024, 1024) puts the top-left corner at (624, 724).
		_mapPosition = new Point(mapPx.x - getWidth() / 2, mapPx.y - getHeight() / 2);
	}

	public void setZoom(int zoom) {
		// Kept within 0..maxZoom.
		_zoom = Math.max(0, Math.min(zoom, _server.maxZoom));
	}

	/**
	 * Nearest by ratio, not by difference: for 3000 between 2000 and 4000, 4000 wins, although
	 * both differ by 1000. Empty denoms or a scale of zero or less give 0.
	 */
	public static int getClosestDenomIndex(int scale, int[] denoms) {
		int best = 0;
		for (int i = 1; i < denoms.length; ++i)
			if (Math.abs(Math.log((double) denoms[i] / scale)) < Math.abs(Math.log((double) denoms[best] / scale)))
				best = i;
		return best;
	}

	/**
	 * Tells the toolbar and the others that the panel changed its scale itself
	 */
	public void refreshGobiScale() {
		scopeChanged();
	}

	/** zooms to the level (kept within the server's) with the centre given */
	private boolean zoomTo(int zoom, GPOINT center) {
		// Clamped first, so the denominator below belongs to the level actually shown.
		setZoom(zoom);
		getScopeQuery().setCenter(new GPOINT(center));
		((TileCrtScope) getScopeQuery()).setScaleNoUpdate(TILE_DENOMS[_zoom]);
		// Always true, also when the requested level was clamped.
		return true;
	}

	private void scopeChanged() {
		_notificator.afterScopeChanged();
		_notificator.onDataReady();
		repaint();
	}

	// ------------------------------------------------------------ tiles

	private Image getTile(final int x, final int y, final int zoom) {
		// Also the URL path: zoom 3, x 4, y 2 gives "3/4/2" and the file "3/4/2.png".
		final String key = zoom + "/" + x + "/" + y;
		synchronized (_tiles) {
			// containsKey rather than a null test from get: a failed tile is stored as null and
			// must count as present.
			if (_tiles.containsKey(key))
				return _tiles.get(key);
		}
		// add is false while the tile is already queued, so repeated repaints ask for it only
		// once.
		if (_loading.add(key)) {
			_tileLoader.execute(new Runnable() {
				public void run() {
					Image img = null;
					try {
						// A relative server URL is resolved against the code base.
						img = ImageIO.read(new URL(_codeBase, _server.url + key + ".png"));
					} catch (Exception e) {
						System.out.println("TileMapPanel: tile " + key + " not loaded (" + e + ")");
					}
					// a tile that failed is not asked for again while it stays in the cache
					synchronized (_tiles) {
						_tiles.put(key, img);
					}
					_loading.remove(key);
					// repaint only queues a paint, so the loader thread may call it.
					repaint();
				}
			});
		}
		// Not loaded yet: the caller leaves the background colour there.
		return null;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int tiles = 1 << _zoom;
		// floorDiv so a view scrolled above or left of the map starts at tile -1, not 0: -10 gives
		// -1.
		int x0 = Math.floorDiv(_mapPosition.x, TILE_SIZE), y0 = Math.floorDiv(_mapPosition.y, TILE_SIZE);
		for (int ty = y0; ty * TILE_SIZE < _mapPosition.y + getHeight(); ++ty) {
			// No vertical wrap: rows above or below the map stay background.
			if (ty < 0 || ty >= tiles)
				continue;
			for (int tx = x0; tx * TILE_SIZE < _mapPosition.x + getWidth(); ++tx) {
				// Horizontal wrap: at zoom 2 column -1 draws tile 3.
				Image img = getTile(Math.floorMod(tx, tiles), ty, _zoom);
				if (img != null)
					g.drawImage(img, tx * TILE_SIZE - _mapPosition.x, ty * TILE_SIZE - _mapPosition.y, this);
			}
		}
		// Drawn after the tiles so the phantoms lie on top.
		_phantomMgr.draw(g);
	}

	// ------------------------------------------------------------ IChartPanel

	public Container getContainer() {
		return this;
	}

	public CrtScope getScopeQuery() {
		return _scopeMgr.getScopeQuery();
	}

	public ConstCrtScope getScope() {
		return _scopeMgr.getScope();
	}

	public ILayersEnabling getEnabling() {
		return _enabling;
	}

	public IProcessor getZoomIn() {
		return new ZoomProcessor(1);
	}

	public IProcessor getZoomOut() {
		return new ZoomProcessor(-1);
	}

	public IProcessor getUndo() {
		return new IProcessor() {
			public boolean can() {
				return _scopeMgr.canUndo();
			}

			public boolean process(int amount) {
				return false;
			}

			public boolean process() {
				return false;
			}
		};
	}

	public FrameToolBar getFrameToolbar() {
		return _frameToolBar;
	}

	public VesselDrawParams getVesselDrawParams() {
		try {
			// A copy, so callers change the panel's parameters only through setVesselDrawParams.
			return (VesselDrawParams) _vesselDrawParams.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setVesselDrawParams(VesselDrawParams vesselDrawParams) {
		_vesselDrawParams = vesselDrawParams;
		review();
	}

	public SPOINT getDeviationSpoint() {
		return new SPOINT(0, 0);
	}

	public boolean isCrtDragged() {
		return false;
	}

	/**
	 * The map moves at once when the scope changes: this re-applies the
	 * cursor-coordinate tool and tells the others
	 */
	public void refresh() {
		// Enabling entry 0 switches the cursor-coordinate tool.
		if (_enabling.getValue(0))
			addTool(_coordTool);
		else
			removeTool(_coordTool);
		scopeChanged();
	}

	public void review() {
		repaint();
	}

	public void addTool(ITool v) {
		_toolMgr.addTool(v);
	}

	public void removeTool(ITool v) {
		_toolMgr.removeTool(v);
	}

	public void addPhantom(IDrawable v) {
		_phantomMgr.add(v);
	}

	public void removePhantom(IDrawable v) {
		_phantomMgr.remove(v);
	}

	public void addEventSync(IEventSync v) {
		_notificator.add(v);
	}

	public void removeEventSync(IEventSync v) {
		_notificator.remove(v);
	}

	public void beforeScopeChanged() {
		_notificator.beforeScopeChanged();
	}

	public void afterScopeChanged() {
		_notificator.afterScopeChanged();
	}

	public void ZoomChanged() {
	}

	public boolean zoom(Rectangle v) {
		GPOINT center = getScope().ScrToGeo(new SPOINT(v.x + v.width / 2, v.y + v.height / 2));
		double factor = Math.min((double) getWidth() / v.width, (double) getHeight() / v.height);
		// A 200x100 rectangle in an 800x600 view gives min(4, 6) = 4, two levels in; a rectangle
		// larger than the view gives a factor below 1 and zooms out.
		return zoomTo(_zoom + (int) Math.floor(Math.log(factor) / Math.log(2)), center);
	}

	public boolean setCenter(SPOINT v) {
		getScopeQuery().setCenter(getScope().ScrToGeo(v));
		scopeChanged();
		return true;
	}

	protected void processComponentEvent(ComponentEvent e) {
		super.processComponentEvent(e);
		// The toolbar is made on the first component event and kept; getFrameToolbar returns null
		// until then.
		if (_frameToolBar == null)
			_frameToolBar = new FrameToolBar(MainFrame.getInstance(), this);
	}

	/**
	 * Zoom buttons: one level in or out
	 */
	class ZoomProcessor implements IProcessor {
		private final int _direction;

		ZoomProcessor(int direction) {
			_direction = direction;
		}

		public boolean can() {
			int zoom = _zoom + _direction;
			// Checks one step only; process may take several, and zoomTo clamps the rest.
			return zoom >= 0 && zoom <= _server.maxZoom;
		}

		public boolean process(int steps) {
			return zoomTo(_zoom + _direction * steps, getScope().getCenter());
		}

		public boolean process() {
			return process(1);
		}
	}

	/**
	 * Gives the tools the mouse, except the left-button drags that pan the map
	 */
	class PanningToolMgr extends ToolMgr {
		private Point _dragStart = null;
		private Point _startPosition;

		PanningToolMgr() {
			super(TileMapPanel.this);
		}

		private boolean pans(MouseEvent me) {
			// Shift with the left button goes to the tools instead of panning.
			return SwingUtilities.isLeftMouseButton(me) && !me.isShiftDown();
		}

		public void mousePressed(MouseEvent me) {
			if (pans(me)) {
				_dragStart = me.getPoint();
				// The drag offsets from the press position, not from the last event, so the map
				// follows the mouse exactly.
				_startPosition = getMapPosition();
			}
			super.mousePressed(me);
		}

		public void mouseDragged(MouseEvent me) {
			if (_dragStart != null && pans(me)) {
				// Moving the mouse right scrolls the view left: the top-left map pixel decreases.
				_mapPosition = new Point(_startPosition.x - (me.getX() - _dragStart.x),
						_startPosition.y - (me.getY() - _dragStart.y));
				setCursor(ImageLoader.getInstance().getHandDragCursor());
				repaint();
			} else {
				super.mouseDragged(me);
			}
		}

		public void mouseReleased(MouseEvent me) {
			// A press and release on the same point is a click, not a pan, and leaves the scope
			// alone.
			if (_dragStart != null && !_dragStart.equals(me.getPoint()) && pans(me)) {
				setCursor(null);
				Point center = new Point(_mapPosition.x + getWidth() / 2, _mapPosition.y + getHeight() / 2);
				((TileCrtScope) getScopeQuery()).setCenterNoUpdate(new GPOINT(getLongitudeLatitude(center)));
				scopeChanged();
			}
			// Cleared on every release, so a drag needs a new press.
			_dragStart = null;
			super.mouseReleased(me);
		}
	}
}
