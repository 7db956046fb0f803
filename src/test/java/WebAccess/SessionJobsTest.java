/*
 * Runs in a fixed order because later tests depend on what earlier ones leave behind. The track
 * test selects NEVA STAR, the profile is saved and reloaded, the layout test closes the host and
 * opens a new one, log off ends the session, and finally the server is stopped. Each stage is
 * checked through panel labels, stored profile values, the session check page and a message send
 * that must fail.
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import WebAccess.GUI.Dialogs.SendMessageWnd;

import stubs.AppletHost;

// JOBS.md 11, 28, 29, 30: tracks, then the session's end and the link's, in this order
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SessionJobsTest extends AppletFixture {
	@BeforeAll
	static void startApplet() throws Exception {
		start(0, false);
		waitFor(() -> MainFrame.getInstance()._dataProvider.getImage() != null, "chart image");
	}

	static boolean labelShown(String text) {
		return all(host.getFrame().getContentPane(), JLabel.class).stream().anyMatch(l -> text.equals(l.getText()));
	}

	/** points of the track drawn for the target, as the targets are now */
	static int trackSize(Target target) {
		// Looks the target up among the current ones by TgtId, since the object passed in may no
		// longer be the one on the chart. Returns 0 when there is no such target or it has no
		// track.
		for (Target t : Targets.getInstance().getTargets())
			if (t.getData().TgtId == target.getData().TgtId && t.getTrack() != null)
				return t.getTrack().size();
		return 0;
	}

	@Test
	@Order(1)
	void showTrackDrawsTheTrackAndKeepsItUpToDate() throws Exception { // 11
		JTextField search = all((java.awt.Container) tabs().getComponentAt(0), JTextField.class).get(0);
		onEdt(() -> { search.setText("NEVA"); return null; });
		// Typing NEVA selects NEVA STAR, whose track is the one measured below.
		Target neva = TargetsListPanel.getInstance().getSelectedTarget();
		JMenu showTrack = all((java.awt.Container) tabs().getComponentAt(0), JMenu.class).get(0);
		JMenuItem thirty = (JMenuItem) java.util.Arrays.stream(showTrack.getMenuComponents())
				.filter(m -> "30 minutes".equals(((JMenuItem) m).getText())).findFirst().get();
		// A 30-minute track must exceed 50 points. Choosing 10 minutes must then cut it to between
		// 11 and 21 points.
		onEdt(() -> { thirty.doClick(); return null; });
		waitFor(() -> trackSize(neva) > 50, "a 30-minute track of points drawn");
		JMenuItem ten = (JMenuItem) java.util.Arrays.stream(showTrack.getMenuComponents())
				.filter(m -> "10 minutes".equals(((JMenuItem) m).getText())).findFirst().get();
		onEdt(() -> { ten.doClick(); return null; });
		waitFor(() -> trackSize(neva) > 10 && trackSize(neva) <= 21, "the track cropped to 10 minutes");
	}

	@Test
	@Order(2)
	void rulesAndAreasSurviveSavingAndReloading() throws Exception { // 16, 17, 19 kept in the profile
		ProfileDataLoader profile = ProfileDataLoader.getInstance();
		java.util.Vector<TgtColorRuleData> colours = new java.util.Vector<TgtColorRuleData>();
		// The colour rules are replaced by one new rule, while the filters and areas extend the
		// profile's own lists before SaveData.
		colours.add(new TgtColorRuleData(true, "Tankers", "type >= {80} & type < {90}", 2));
		java.util.Vector<TgtFilterRuleData> filters = profile.getFilterRules();
		filters.add(new TgtFilterRuleData(false, "Slow", "speed < {3}", true));
		java.util.Vector<UserDefAreaData> areas = profile.getUserAreas();
		areas.add(new UserDefAreaData("Kotlin", "50000_21600000_10692000_0_-1_0", new String[] { "Main channel" }, true));
		profile.setColorRules(colours);
		profile.setFilterRules(filters);
		profile.setUserAreas(areas);
		profile.SaveData();
		// The colour rules are cleared before LoadData, so the later match can only come from the
		// saved data.
		profile.setColorRules(new java.util.Vector<TgtColorRuleData>());
		profile.LoadData();
		assertEquals("Tankers:type >= {80} & type < {90}:2", profile.getColorRules().get(0).name + ":"
				+ profile.getColorRules().get(0).body + ":" + profile.getColorRules().get(0).col);
		// After reloading, the filter list starts with the (No filter) entry and the areas with
		// (Default), each followed by what was added here. A size of two filters means nothing
		// else was stored.
		assertEquals("(No filter)|Slow", profile.getFilterRules().get(0).name + "|" + profile.getFilterRules().get(1).name);
		assertEquals(2, profile.getFilterRules().size());
		assertEquals("(Default)|Kotlin|Main channel", profile.getUserAreas().get(0).name + "|" + profile.getUserAreas().get(1).name
				+ "|" + profile.getUserAreas().get(1).enabledGISLayersNames[0]);
	}

	@Test
	@Order(3)
	void layoutIsKeptInTheProfileForTheNextStart() throws Exception { // 28
		int scale = onEdt(() -> MainFrame.getInstance().getChartPanel().getScope().getScale());
		// Zooms one step and notes the new scale, then closes the host and starts a fresh one with
		// no parameters. Getting that scale back shows the layout was kept. The host field now
		// holds the new host for the later tests.
		onEdt(() -> { MainFrame.getInstance().getChartPanel().getZoomIn().process(); return null; });
		waitFor(() -> MainFrame.getInstance().getChartPanel().getScope().getScale() < scale, "zoomed in");
		int zoomed = MainFrame.getInstance().getChartPanel().getScope().getScale();
		onEdt(() -> { host.close(); return null; });
		host = new AppletHost(new URL("http://127.0.0.1:" + server.getPort() + "/"), "tester", Map.of(), false);
		waitFor(() -> MainFrame.getInstance().getChartPanel().getScope().getScale() == zoomed, "the saved scale restored");
	}

	@Test
	@Order(4)
	void logOffEndsTheSessionAndLeavesForTheLogoffPage() throws Exception { // 29
		onEdt(() -> { button(host.getFrame(), "Log off").doClick(); return null; });
		// Log off must open the logoff page. The block then queries the server's session check
		// with the applet's cookie and expects a first byte of 0, taken to mean the session has
		// ended.
		assertTrue(host.shownDocuments.stream().anyMatch(d -> d.contains("/LogoffPage.aspx?t=")), host.shownDocuments.toString());
		{
			java.net.URLConnection c = new URL("http://127.0.0.1:" + server.getPort() + "/verifySession.aspx").openConnection();
			c.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie);
			try (InputStream is = c.getInputStream()) {
				assertEquals(0, is.read());
			}
		}
	}

	@Test
	@Order(5)
	void anExpiredSessionShowsOnTheRefreshPanel() throws Exception { // 30
		// With the session ended, a refresh must report Session expired on the panel.
		onEdt(() -> { button(host.getFrame(), "Refresh").doClick(); return null; });
		waitFor(() -> labelShown("Session expired"), "session expired shown");
	}

	@Test
	@Order(6)
	void aLostLinkShowsOnTheRefreshPanelAndFailsAMessage() throws Exception { // 30, 13
		// Once the server stops, the next refresh must show Connection reset. A message then sent
		// to the BALTIC vessel must show Failed, and its window is disposed afterwards.
		server.stop();
		onEdt(() -> { button(host.getFrame(), "Refresh").doClick(); return null; });
		waitFor(() -> labelShown("Connection reset"), "the lost link shown");
		DialogJobsTest.select("BALTIC");
		DialogJobsTest.clickMenu("Send message");
		SendMessageWnd wnd = DialogJobsTest.window(SendMessageWnd.class);
		onEdt(() -> {
			all(wnd.getContentPane(), JTextArea.class).get(0).setText("CALL VTS");
			button(wnd.getContentPane(), "Send").doClick();
			return null;
		});
		assertTrue(all(wnd.getContentPane(), JLabel.class).stream().anyMatch(l -> "Failed".equals(l.getText())));
		onEdt(() -> { wnd.dispose(); return null; });
	}
}
