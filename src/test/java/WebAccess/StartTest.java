/*
 * Starts the applet once with chart loader type 0 and checks the start screen: the first table
 * holds seven targets with NEVA STAR in its first row, the first tab is titled with that count,
 * and the painted chart shows the sea colour and green target symbols.
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// JOBS.md 1: the start shows the targets listed and the chart image with the targets drawn on it
class StartTest extends AppletFixture {
	@BeforeAll
	static void startApplet() throws Exception {
		start(0, false);
	}

	@Test
	void listsTheTargetsAndDrawsThemOnTheChartImage() throws Exception {
		assertEquals(7, onEdt(() -> table(0).getRowCount()));
		assertEquals("Vessel(7)", onEdt(() -> tabs().getTitleAt(0)));
		assertEquals("NEVA STAR", onEdt(() -> table(0).getValueAt(0, 0)));
		// The chart pixels are counted only after waitFor has seen a non-null image from the data
		// provider, so they come from a chart that is already loaded.
		waitFor(() -> MainFrame.getInstance()._dataProvider.getImage() != null, "chart image");
		BufferedImage chart = paintedChart();
		int pixels = chart.getWidth() * chart.getHeight();
		// More than half of all pixels must be exactly 0xB4D2EB, which leaves at most the other
		// half for lines and symbols.
		assertTrue(countPixels(chart, 0xB4D2EB) > pixels / 2, "the server's sea colour fills the chart");
		assertTrue(countPixels(chart, 0x00FF00) > 20, "green target symbols are drawn");
	}
}
