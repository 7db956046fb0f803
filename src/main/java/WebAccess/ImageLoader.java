/*
 * Process-wide holder for the UI images, read from classpath resources. createInstance builds the
 * single instance, eagerly loading the toolbar button images, the five tab icons and the drag
 * cursor. getInstance then returns it, and returns null if createInstance has not run or its
 * construction failed. Flag images are loaded lazily per ship id into two caches that are always
 * filled together.
 */
package WebAccess;

import java.applet.Applet;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageLoader {

	/**
	 * Filled by the constructor in the order of tabsPaths, which has exactly five entries matching
	 * this array's length.
	 */
	public ImageIcon tabs[] = new ImageIcon[5];
	private Cursor handDragCursor;
	public Cursor getHandDragCursor() {
		return handDragCursor;
	}
	
	/**
	 * Buttons are keyed by bare file name, such as "zoom.gif"; any name not in the constructor's
	 * list returns null.
	 */
	public Image getButton(String fileName) {
		return buttons.get(fileName);
	}

	/**
	 * On a cache miss both flag caches are filled, so a later getMedFlag for the same id is served
	 * from cache. If loading fails nothing is cached, so every call for that id retries the load.
	 */
	public Image getSmallFlag(int shipId) {
		if (!flagsSmall.containsKey(shipId))
			loadAndCacheFlagImages(shipId);
		return flagsSmall.get(shipId);
	}

	public Image getMedFlag(int shipId) {
		if (!flagsMed.containsKey(shipId))
			loadAndCacheFlagImages(shipId);
		return flagsMed.get(shipId);
	}

	protected Map<String, Image> buttons = new HashMap<String, Image>();
	protected Map<Integer, Image> flagsSmall = new HashMap<Integer, Image>();
	protected Map<Integer, Image> flagsMed = new HashMap<Integer, Image>();

	private ImageLoader(Applet applet) throws IOException {
		String baseButtons = "/images/";
		String baseHand = "hand-drag.gif";
		String paths[] = new String[] {"color.gif", "increase.gif",
				"decrease.gif", "undo.gif", "searchby.gif",
				"layers.gif", "logo.gif", "erbl.gif", "hand.gif", "zoom.gif",
				"filter.gif", "params.gif", "coordinates.gif", "loading.gif" };
		String tabsPaths[] = new String[] {"tab_vessel.gif", "tab_sar.gif",
				"tab_bs.gif", "tab_aton.gif", "tab_meteo.gif" };

		// All button and tab images are registered under tracker id 0, so waitForAll blocks until
		// each has finished or failed.
		MediaTracker tracker = new MediaTracker(applet);
		for (String path : paths) {
			Image im = loadImage(baseButtons + path);
			buttons.put(path, im);
			tracker.addImage(im, 0);
		}

		Image tabsImg[] = new Image[tabsPaths.length];
		for (int i = 0; i < tabsPaths.length; i++) {
			String path = tabsPaths[i];
			Image im = loadImage(baseButtons + path);
			tabsImg[i] = im;
			tracker.addImage(im, 0);
		}

		try {
			// An interrupt or other error here is only printed, and construction continues with
			// whatever has loaded.
			tracker.waitForAll();
		} catch (Exception e) {
			System.out.println("Error while image loading");
			e.printStackTrace();
		}

		for (int i = 0; i < tabsPaths.length; i++) {
			// Tabs are wrapped in ImageIcon only after the wait, so each icon gets an image whose
			// loading has already been awaited.
			this.tabs[i] = new ImageIcon(tabsImg[i]);
		}

		Image handImg = loadImage(baseButtons + baseHand);
		// The cursor hotspot is the image's top-left corner.
		this.handDragCursor = Toolkit.getDefaultToolkit().createCustomCursor(handImg, new Point(0, 0), "Grab");

	}

	private String flagMedBase = "/images/flags/";
	/**
	 * Flags live at /images/flags/<shipId>.gif. The medium cache keeps the original image and the
	 * small cache a 21x14 copy scaled with SCALE_REPLICATE.
	 */
	private void loadAndCacheFlagImages(int shipId) {
		String path = flagMedBase + Integer.toString(shipId) + ".gif";
		try {
			Image img = loadImage(path);
			flagsMed.put(shipId, img);
			flagsSmall.put(shipId, img.getScaledInstance(21, 14, Image.SCALE_REPLICATE));
		} catch (Exception e) {
			// nothing is cached
		}
	}

	private static ImageLoader instance;
	public static ImageLoader getInstance() {
		return instance;
	}
	/**
	 * If the constructor throws IOException, the stack trace is printed and the previous instance,
	 * null on the first call, is returned.
	 */
	public static ImageLoader createInstance(Applet applet) {
		try {
			instance = new ImageLoader(applet);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return instance;
	}

	private BufferedImage loadImage(String path) throws IOException {
		// Resources are resolved against the ImageLoader class, so paths starting with "/" are
		// absolute within the classpath.
		return ImageIO.read(ImageLoader.class.getResourceAsStream(path));
	}

}
