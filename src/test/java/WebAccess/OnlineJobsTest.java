/*
 * One applet start serves every test here. Tests that change shared settings, such as the
 * hide-group box, aliases, the filter choice or the units, set them back at their end, but added
 * colour, filter and area rules stay. Lookups and synthetic mouse events run on the event dispatch
 * thread through onEdt, and results that the applet produces later are polled with waitFor.
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import WebAccess.GUI.Choices.JAreasChoice;
import WebAccess.GUI.Choices.JFiltersChoice;
import WebAccess.GUI.Choices.JMeasureUnitsChoice;
import WebAccess.GUI.Dialogs.OpenCustomAreaWnd;
import WebAccess.TgtData.TargetData;
import WebAccess.TgtData.TargetMeteoData;

import gobi.math.GPOINT;
import gobi.math.SPOINT;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.DebugGraphics;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// JOBS.md 3-8, 10, 14, 16, 17, 19, 20, 22, 23, 26, 32, 34 in one online start
class OnlineJobsTest extends AppletFixture {
	/**
	 * Whether Undo could run right after start, read before any test moves the chart; the zoom
	 * test expects false.
	 */
	static boolean undoAtStart;

	@BeforeAll
	static void startApplet() throws Exception {
		start(0, false);
		// Waits for the first chart image and the toolbar, then for the start scale of 1:200000,
		// so that the tests begin from a known view.
		waitFor(() -> MainFrame.getInstance()._dataProvider.getImage() != null
				&& MainFrame.getInstance().getChartPanel().getFrameToolbar() != null, "chart and toolbar");
		waitForImageAt(200000);
		undoAtStart = onEdt(() -> chart().getUndo().can());
	}

	static IChartPanel chart() {
		return MainFrame.getInstance().getChartPanel();
	}

	/**
	 * Finds a target by its name, parameter 0, on the event dispatch thread, and throws
	 * AssertionError when none has it. A bare call therefore serves as a presence check.
	 */
	static Target target(String name) throws Exception {
		return onEdt(() -> {
			for (Target t : Targets.getInstance().getTargets())
				if (name.equals(t.getData().paramValueStr(0)))
					return t;
			throw new AssertionError("no target " + name);
		});
	}

	/**
	 * Dispatches a synthetic left-button event straight to the component, with no modifiers and no
	 * popup trigger. The clicks argument sets the click count, so 2 makes a double click.
	 */
	static void mouse(Component c, int id, int x, int y, int clicks) throws Exception {
		onEdt(() -> {
			c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/**
	 * Converts the target's current position to a screen point through the chart's present scope,
	 * so it must be called again after any zoom or pan.
	 */
	static SPOINT onScreen(Target t) {
		return chart().getScope().GeoToScr(t.getData());
	}

	static void waitForImageAt(int scale) throws Exception {
		waitFor(() -> chart().getScope().getScale() == scale, "chart at 1:" + scale);
	}

	@Test
	void refreshShowsCountsAndLinkState() throws Exception { // 3
		onEdt(() -> { button(host.getFrame(), "Refresh").doClick(); return null; });
		waitFor(() -> all(host.getFrame().getContentPane(), JLabel.class).stream()
				.anyMatch(l -> "Targets: 11  Tracks: 0".equals(l.getText())), "counts shown");
		assertTrue(onEdt(() -> all(host.getFrame().getContentPane(), JLabel.class).stream()
				.anyMatch(l -> "On line".equals(l.getText()))));
	}

	@Test
	void listsEveryKindInItsTabSortedByHeader() throws Exception { // 4, 32
		// Each tab title carries its row count in brackets. The meteo station sits in the fifth
		// tab, and its temperature is checked both on the chart target and in the data the refresh
		// panel loaded.
		assertEquals("SAR(1) BS(1) AtoN(2) MS(1)", onEdt(() -> tabs().getTitleAt(1) + " " + tabs().getTitleAt(2) + " "
				+ tabs().getTitleAt(3) + " " + tabs().getTitleAt(4)));
		assertEquals("Kronshtadt", onEdt(() -> table(4).getValueAt(0, 0)));
		assertEquals("-2.5 \u00B0C", onEdt(() -> {
			for (Target t : Targets.getInstance().getTargets())
				if ("Kronshtadt".equals(t.getData().paramValueStr(0)))
					return t.getData().getFullParamValue(5);
			return null;
		}));
		assertEquals("-2.5 \u00B0C", onEdt(() -> { // the station as the loader read it
			for (TargetData d : TargetsPanel.getInstance()._refreshPanel.getTgtDatas().values())
				if (d instanceof TargetMeteoData)
					return d.getFullParamValue(5);
			return null;
		}));
		JTable vessels = table(0);
		// One click inside the MMSI header sorts ascending, putting 211999000 first; a second
		// click reverses the order, putting 636012345 first.
		Rectangle mmsiHeader = vessels.getTableHeader().getHeaderRect(1);
		mouse(vessels.getTableHeader(), MouseEvent.MOUSE_CLICKED, mmsiHeader.x + 5, 5, 1);
		assertEquals(211999000, onEdt(() -> vessels.getValueAt(0, 1)));
		mouse(vessels.getTableHeader(), MouseEvent.MOUSE_CLICKED, mmsiHeader.x + 5, 5, 1);
		assertEquals(636012345, onEdt(() -> vessels.getValueAt(0, 1)));
	}

	@Test
	void hideGroupTakesTheVesselsOffTheChart() throws Exception { // 4
		// Counts pure green pixels in a painted chart, taken here as the vessels' colour, and
		// expects fewer after hiding the group. The second click restores the group for the other
		// tests.
		int green = countPixels(paintedChart(), 0x00FF00);
		JCheckBox hide = (JCheckBox) button((java.awt.Container) tabs().getComponentAt(0), "Hide group");
		onEdt(() -> { hide.doClick(); return null; });
		assertTrue(countPixels(paintedChart(), 0x00FF00) < green);
		onEdt(() -> { hide.doClick(); return null; });
	}

	@Test
	void searchByPrefixSelectsTheFirstMatch() throws Exception { // 5
		JTextField search = all((java.awt.Container) tabs().getComponentAt(0), JTextField.class).get(0);
		// Lower-case gulf selects GULF SPIRIT, so the search matches the start of the name
		// regardless of case. The user menu test runs this method first and then expects GULF
		// SPIRIT's MMSI.
		onEdt(() -> { search.setText("gulf"); return null; });
		assertEquals("GULF SPIRIT", onEdt(() -> TargetsListPanel.getInstance().getSelectedTarget().getData().paramValueStr(0)));
		onEdt(() -> { search.setText(""); return null; });
	}

	@Test
	void clickOnTheChartSelectsAndTooltipShows() throws Exception { // 6, 8
		Component panel = chart().getContainer();
		// the targets are made anew at each refresh: find the one shown now
		waitFor(() -> {
			SPOINT p = onScreen(target("NEVA STAR"));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
			Target shown = ((Targets.ToolTipTool) Targets.getInstance().getTool())._toolTipTarget;
			return shown != null && "NEVA STAR".equals(shown.getData().paramValueStr(0));
		}, "tooltip of the target under the mouse");
		waitFor(() -> {
			SPOINT p = onScreen(target("NEVA STAR"));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
			Target selected = TargetsListPanel.getInstance().getSelectedTarget();
			return selected != null && "NEVA STAR".equals(selected.getData().paramValueStr(0));
		}, "the clicked target selected");
		// the tooltip's flag field shows the whole short country name
		java.util.List<String> drawn = new java.util.ArrayList<String>();
		onEdt(() -> {
			// A DebugGraphics over an offscreen image whose drawString only records each string,
			// so the tooltip's text can be read without inspecting pixels.
			Graphics g = new DebugGraphics(new BufferedImage(400, 800, BufferedImage.TYPE_INT_RGB).getGraphics()) {
				public void drawString(String s, int x, int y) {
					drawn.add(s);
				}
			};
			TargetData neva = target("NEVA STAR").getData();
			TargetInfoImage.drawTooltip(g, neva, 0, 0, TargetInfoImage.getTooltipSize(g, neva));
			return null;
		});
		assertTrue(drawn.contains("Russia"), drawn.toString());
	}

	@Test
	void doubleClickOnARowCentresTheChartOnTheTarget() throws Exception { // 7
		JTable vessels = table(0);
		// The row is found by name because sorting may have changed the table order.
		int row = onEdt(() -> {
			for (int r = 0; r < vessels.getRowCount(); r++)
				if ("BALTIC TRADER".equals(vessels.getValueAt(r, 0)))
					return r;
			return -1;
		});
		Rectangle cell = vessels.getCellRect(row, 0, true);
		onEdt(() -> { vessels.setRowSelectionInterval(row, row); return null; });
		// Sends a double click inside the selected row's first cell. The chart centre must then
		// come within 100 units, one arc second, of the vessel.
		mouse(vessels, MouseEvent.MOUSE_CLICKED, cell.x + 2, cell.y + 2, 2);
		GPOINT t = target("BALTIC TRADER").getData();
		waitFor(() -> Math.abs(chart().getScope().getCenter().lat - t.lat) < 100
				&& Math.abs(chart().getScope().getCenter().lon - t.lon) < 100, "chart centred on the target");
	}

	@Test
	void aliasesCanBeHidden() throws Exception { // 10
		JCheckBox aliases = (JCheckBox) button(host.getFrame(), "Display target aliases");
		// Two clicks turn aliases off and then on again, leaving the flag as the other tests
		// expect.
		onEdt(() -> { aliases.doClick(); return null; });
		assertFalse(chart().getVesselDrawParams().displayAliases);
		onEdt(() -> { aliases.doClick(); return null; });
		assertTrue(chart().getVesselDrawParams().displayAliases);
	}

	@Test
	void userMenuOpensItsUrlWithTheMmsi() throws Exception { // 14
		// Selects GULF SPIRIT through the search test, and its MMSI 636012345 must then appear in
		// the menu's URL, recorded by the host together with the window name _blank.
		searchByPrefixSelectsTheFirstMatch();
		JMenuItem item = all((java.awt.Container) tabs().getComponentAt(0), JMenuItem.class).stream()
				.filter(m -> "Vessel in registry".equals(m.getText())).findFirst().get();
		onEdt(() -> { item.doClick(); return null; });
		assertTrue(host.shownDocuments.contains("http://127.0.0.1:" + server.getPort() + "/registry?mmsi=636012345 _blank"),
				host.shownDocuments.toString());
	}

	@Test
	void colourRuleColoursTheMatchingVessels() throws Exception { // 16
		MainFrame mf = MainFrame.getInstance();
		onEdt(() -> {
			// The rule gives colour index 5 to vessels with speed above 13, expected as Color.blue
			// for BALTIC TRADER while NEVA STAR keeps the default. The rule stays for the rest of
			// this start.
			mf._colorRules.add(new TgtColorRuleData(true, "Fastest", "speed > {13}", 5));
			mf.colorRulesChanged();
			return null;
		});
		assertEquals(Color.blue, target("BALTIC TRADER").getDrawColor());
		assertEquals(Target.COLOR_DEFAULT, target("NEVA STAR").getDrawColor());
	}

	@Test
	void activeFilterHidesTheVesselsThatDoNotMatch() throws Exception { // 17
		MainFrame mf = MainFrame.getInstance();
		JFiltersChoice choice = mf.getChartPanel().getFrameToolbar()._filterChoice;
		onEdt(() -> {
			// Adds and activates a filter for speed above 10, so SEAGULL must vanish from the
			// chart targets while BALTIC TRADER stays. The choice goes back to no filter
			// afterwards, but the rule stays listed.
			mf._filterRules.add(new TgtFilterRuleData(true, "Fast", "speed > {10}", true));
			mf.filterRulesChanged();
			choice.setSelectedItem("Fast");
			return null;
		});
		assertTrue(onEdt(() -> Targets.getInstance().getTargets().stream()
				.noneMatch(t -> "SEAGULL".equals(t.getData().paramValueStr(0)))));
		target("BALTIC TRADER");
		onEdt(() -> { choice.setSelectedItem("(No filter)"); return null; });
	}

	@Test
	void areaChoiceJumpsToTheArea() throws Exception { // 19
		MainFrame mf = MainFrame.getInstance();
		JAreasChoice choice = mf.getChartPanel().getFrameToolbar()._areaChoice;
		onEdt(() -> {
			// This area layout puts the chart at 1:50000 on 60 degrees north (21600000 units). The
			// test waits for the scale, then checks the latitude to within 100 units.
			mf._areas.add(new UserDefAreaData("Kotlin", "50000_21600000_10692000_0_-1_0", new String[0], true));
			mf.areasChanged();
			choice.setSelectedItem("Kotlin");
			return null;
		});
		waitForImageAt(50000);
		assertEquals(21600000, chart().getScope().getCenter().lat, 100);
	}

	@Test
	void customAreaRecentresAndBadInputWarns() throws Exception { // 20
		OpenCustomAreaWnd wnd = onEdt(() -> new OpenCustomAreaWnd(MainFrame.getInstance()));
		java.util.List<JTextField> fields = all(wnd.getContentPane(), JTextField.class);
		onEdt(() -> {
			// Filling only the first of six fields must show the Invalid coordinates label. The
			// six values then read 60 0 0 and 29 30 0, and the test waits for the centre at
			// 60*360000.
			fields.get(0).setText("60");
			button(wnd.getContentPane(), "OK").doClick();
			return null;
		});
		JLabel warning = all(wnd.getContentPane(), JLabel.class).stream()
				.filter(l -> "Invalid coordinates".equals(l.getText())).findFirst().get();
		assertTrue(warning.isVisible());
		onEdt(() -> {
			String[] values = { "60", "0", "0", "29", "30", "0" };
			for (int i = 0; i < 6; i++)
				fields.get(i).setText(values[i]);
			button(wnd.getContentPane(), "OK").doClick();
			return null;
		});
		waitFor(() -> Math.abs(chart().getScope().getCenter().lat - 60 * 360000) < 100, "centred on 60N");
	}

	@Test
	void zoomButtonsRectangleAndCentreTool() throws Exception { // 22, 23
		int scale = onEdt(() -> chart().getScope().getScale());
		onEdt(() -> { chart().getFrameToolbar()._zoomInButton.doClick(); return null; });
		waitFor(() -> chart().getScope().getScale() < scale, "zoomed in one step");
		int zoomed = onEdt(() -> chart().getScope().getScale());
		onEdt(() -> chart().zoom(new Rectangle(100, 100, 200, 150)));
		waitFor(() -> chart().getScope().getScale() < zoomed, "zoomed to the rectangle");
		GPOINT before = chart().getScope().getCenter();
		// Screen point 10,10 lies near the top-left corner, so centring there moves the centre
		// north, which is what the wait checks.
		onEdt(() -> chart().setCenter(new SPOINT(10, 10)));
		waitFor(() -> chart().getScope().getCenter().lat > before.lat, "centred on the click");
		// Undo is greyed at the start, and undoing every step lands on the start view (1:200000 at 59 57 N 29 36 E)
		assertFalse(undoAtStart);
		CrtPanelEx panel = (CrtPanelEx) chart();
		// Each pass waits until the panel is idle, then undoes one step. The loop ends only when
		// the panel is idle and getUndo().process() returns false, taken to mean no step is left.
		do
			waitFor(() -> !panel.isWaiting(), "undone");
		while (onEdt(() -> panel.isWaiting() || panel.getUndo().process()));
		assertEquals(200000, chart().getScope().getScale());
		assertTrue(Math.abs(chart().getScope().getCenter().lat - 21582000) < 100
				&& Math.abs(chart().getScope().getCenter().lon - 10656000) < 100, "at the start centre");
		waitFor(() -> !chart().getFrameToolbar()._undoButton.isEnabled(), "Undo greyed");
	}

	@Test
	void metricUnitsAreStoredAndRequested() throws Exception { // 26
		JMeasureUnitsChoice units = chart().getFrameToolbar()._measureUnitsChoice;
		// Index 1 of the units choice must reach both the profile and the next image request;
		// index 0 is restored afterwards.
		onEdt(() -> { units.setSelectedIndex(1); return null; });
		assertEquals(1, ProfileDataLoader.getInstance().getMeasureUnits());
		assertEquals(1, MainFrame.getInstance()._dataProvider.getImageRequest().measureUnits);
		onEdt(() -> { units.setSelectedIndex(0); return null; });
	}

	@Test
	void flagColumnNamesTheCountryOfTheMid() throws Exception { // 34
		assertEquals("Russia", target("NEVA STAR").getData().paramValueStr(2));
		assertEquals("Liberia", target("GULF SPIRIT").getData().paramValueStr(2));
	}
}
