/*
 * Starts the applet with a custom MMSI and scale, checks that no button anywhere in the frame
 * reads Log off, and waits until the chart sits at 1:50000 on the vessel with that MMSI.
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertTrue;

import gobi.math.GPOINT;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// JOBS.md 31: another applet hosts MainFrame (internal login): no Log off button, customMMSI honoured
class EmbeddedStartTest extends AppletFixture {
	@BeforeAll
	static void startApplet() throws Exception {
		start(0, true, "refreshToCurrentArea=1", "customMMSI=273456000", "customScale=50000");
	}

	@Test
	void centresOnTheCustomVesselWithoutLogOff() throws Exception {
		assertTrue(all(host.getFrame().getContentPane(), AbstractButton.class).stream()
				.noneMatch(b -> "Log off".equals(b.getText())));
		// The lambda returns false until a target with that MMSI exists, so waitFor keeps polling.
		// The 1000-unit tolerance on each axis is ten arc seconds, since coordinates are in
		// hundredths of a second.
		waitFor(() -> {
			GPOINT centre = MainFrame.getInstance().getChartPanel().getScope().getCenter();
			for (Target t : Targets.getInstance().getTargets())
				if ("273456000".equals(t.getData().paramValueStr(1)))
					return MainFrame.getInstance().getChartPanel().getScope().getScale() == 50000
							&& Math.abs(centre.lat - t.getData().lat) < 1000 && Math.abs(centre.lon - t.getData().lon) < 1000;
			return false;
		}, "the chart at 1:50000 centred on MMSI 273456000");
	}
}
