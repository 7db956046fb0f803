package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// JOBS.md 31: another applet hosts MainFrame (internal login): no Log off button, custom view honoured
class EmbeddedStartTest extends AppletFixture {
	@BeforeAll
	static void startApplet() throws Exception {
		start(0, true, "refreshToCurrentArea=1", "customScale=50000", "customLatitude=59,57,0,N",
				"customLongitude=29,36,0,E", "customLayers=0;1;2");
	}

	@Test
	void showsTheCustomViewWithoutLogOff() throws Exception {
		assertTrue(all(host.getFrame().getContentPane(), AbstractButton.class).stream()
				.noneMatch(b -> "Log off".equals(b.getText())));
		waitFor(() -> MainFrame.getInstance().getChartPanel().getScope().getScale() == 50000, "custom scale");
		assertEquals((59 * 3600 + 57 * 60) * 100, MainFrame.getInstance().getChartPanel().getScope().getCenter().lat, 100);
		assertEquals(7, onEdt(() -> table(0).getRowCount()));
	}
}
