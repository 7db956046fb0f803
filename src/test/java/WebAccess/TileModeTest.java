/*
 * Starts the applet with chart loader type 5, in which the chart panel is a TileMapPanel. The test
 * waits until tiles and targets are painted, then sends synthetic mouse events to the panel inside
 * onEdt and reads the scope's centre and scale after each step. It checks the pan direction, a
 * one-step wheel zoom, the centring and the toolbar scale text. It then checks that a rectangle
 * zoom stops at TILE_DENOMS[17].
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gobi.math.SPOINT;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// JOBS.md 2: with chart loader type 5 the chart is a TileMapPanel of tiles; pan, zoom, targets on it
class TileModeTest extends AppletFixture {
	@BeforeAll
	static void startApplet() throws Exception {
		start(5, false);
	}

	static TileMapPanel tiles() {
		return (TileMapPanel) MainFrame.getInstance().getChartPanel();
	}

	@Test
	void drawsTilesAndTargetsAndFollowsPanAndWheel() throws Exception {
		// Both colours must appear before the panel is driven: the sea colour in more than 1000
		// pixels and green symbols in more than 20.
		waitFor(() -> countPixels(paintedChart(), 0xB4D2EB) > 1000 && countPixels(paintedChart(), 0x00FF00) > 20,
				"tiles with targets drawn");
		Component panel = tiles();
		double lon = tiles().getScope().getCenter().lon;
		onEdt(() -> {
			// The first button is pressed at (300,300), dragged to (200,300) and released, a
			// 100-pixel move to the left with no vertical change, so only the longitude is
			// compared.
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 300, 300, 1, false, MouseEvent.BUTTON1));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 200, 300, 0, false, MouseEvent.BUTTON1));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, 200, 300, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		assertTrue(tiles().getScope().getCenter().lon > lon, "dragging to the left moves the view east");
		int scale = tiles().getScope().getScale();
		onEdt(() -> {
			// There is one wheel unit with rotation -1; the expected scale is the TILE_DENOMS
			// entry one index after the one closest to the old scale.
			panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 300, 300, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
			return null;
		});
		assertEquals(TileMapPanel.TILE_DENOMS[TileMapPanel.getClosestDenomIndex(scale, TileMapPanel.TILE_DENOMS) + 1],
				tiles().getScope().getScale());
		assertEquals("1:" + tiles().getScope().getScale(), tiles().getFrameToolbar()._scaleChoice.getSelectedItem());
		// After the wheel zoom, the geographic centre must map to the panel's horizontal middle
		// within one pixel.
		SPOINT centre = tiles().getScope().GeoToScr(tiles().getScope().getCenter());
		assertEquals(tiles().getWidth() / 2, centre.x, 1);
		// a zoom rectangle near the deepest level stops at the deepest level the server serves (17)
		onEdt(() -> tiles().getZoomIn().process(16 - TileMapPanel.getClosestDenomIndex(tiles().getScope().getScale(), TileMapPanel.TILE_DENOMS)));
		onEdt(() -> tiles().zoom(new Rectangle(200, 200, 100, 100)));
		assertEquals(TileMapPanel.TILE_DENOMS[17], tiles().getScope().getScale());
		assertEquals("1:" + TileMapPanel.TILE_DENOMS[17], tiles().getFrameToolbar()._scaleChoice.getSelectedItem());
	}
}
