/*
 * Replays recorded data instead of running online. The setup builds the server and host itself
 * with the operation mode set to Playback, and the ordered tests share one PlaybackEnabler and the
 * static Play/Stop button. The first test validates a data request, then plays and stops it by
 * hand. The second sets times and a high speed so that playback ends on its own. Both then check
 * that a later refresh brings no targets back.
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import WebAccess.GUI.DataRequestPanel.DataRequestWnd;

import java.awt.Frame;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// JOBS.md 15: Data request (validated), Play, replayed targets, finished at the end time
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlaybackTest extends AppletFixture {
	@BeforeAll
	static void startApplet() throws Exception {
		server = new stubs.WebAccessServer(0, 0, new java.io.File("stubs/data"));
		server.start();
		host = new stubs.AppletHost(new java.net.URL("http://127.0.0.1:" + server.getPort() + "/"), "tester",
				java.util.Map.of("operationMode", "Playback"), false);
	}

	@Test
	@Order(1)
	void replaysTheRequestedTimeUntilStopped() throws Exception {
		assertEquals(2, Config.UserDefMenus.size(), "the user menu, read after the long-track byte");
		// Play stays disabled until a request has been accepted, which the OK click below
		// provides.
		assertFalse(RefreshPanel.playStopButton.isEnabled());
		onEdt(() -> { button(host.getFrame(), "Data request").doClick(); return null; });
		DataRequestWnd wnd = onEdt(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof DataRequestWnd && f.isVisible())
					return (DataRequestWnd) f;
			return null;
		});
		onEdt(() -> { button(wnd.getContentPane(), "OK").doClick(); return null; });
		assertTrue(RefreshPanel.playStopButton.isEnabled(), "a valid request enables Play");
		JButton play = RefreshPanel.playStopButton;
		onEdt(() -> { play.doClick(); return null; });
		assertEquals("Stop", play.getText());
		assertTrue(PlaybackEnabler.getInstance().isPlaybackStarted);
		waitFor(() -> table(0).getRowCount() == 7, "replayed vessels listed");
		// the default request replays the last five hours: at 1x it is far from finished
		onEdt(() -> { play.doClick(); return null; });
		assertEquals("Play", play.getText());
		waitFor(() -> table(0).getRowCount() == 0, "targets cleared on stop");
		nothingComesBack();
	}

	@Test
	@Order(2)
	void playbackFinishesAtTheEndTime() throws Exception {
		PlaybackEnabler enabler = PlaybackEnabler.getInstance();
		int now = (int) (System.currentTimeMillis() / 1000);
		enabler.fromTime = now - 600; // a request of ten minutes that ends before the playback's clock gets there
		enabler.toTime = now - 599;
		enabler.speed = 100.0;
		// No request dialog is opened in this test, so the button is enabled directly before Play
		// is pressed with the times set above.
		onEdt(() -> { RefreshPanel.playStopButton.setEnabled(true); RefreshPanel.playStopButton.doClick(); return null; });
		waitFor(() -> !enabler.isPlaybackStarted && "Play".equals(RefreshPanel.playStopButton.getText()), "playback finished");
		nothingComesBack();
	}

	/** the next refresh cycle, which loads nothing, puts back none of the ended replay's targets */
	private static void nothingComesBack() throws Exception {
		RefreshPanel panel = TargetsPanel.getInstance()._refreshPanel;
		// Keeps the current map object so the wait can tell, by identity, that a newer refresh
		// cycle has replaced it with an empty one.
		Object last = onEdt(panel::getTgtDatas);
		waitFor(() -> panel.getTgtDatas() != last && panel.getTgtDatas().isEmpty() && panel.getTrkDatas().isEmpty(),
				"a refresh cycle that hands on nothing");
		// Tabs 0 to 4 are the five target lists, and each must be empty.
		for (int tab = 0; tab < 5; tab++) {
			int t = tab;
			assertEquals(0, (int) onEdt(() -> table(t).getRowCount()), "list " + tab);
		}
		assertTrue(onEdt(() -> Targets.getInstance().getTargets().isEmpty()), "no targets on the chart");
	}
}
