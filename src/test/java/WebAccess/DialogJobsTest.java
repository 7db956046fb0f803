/*
 * Drives the dialogs and chart tools through the real UI after one shared start. All tests run
 * against the same frame and profile, so one test's changes stay for the next. Clicks, text and
 * mouse events go through onEdt. Results are read back from the profile, from visible labels or
 * from pixels of the painted chart.
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import WebAccess.GUI.Dialogs.CrtLayersWnd;
import WebAccess.GUI.Dialogs.SendMessageWnd;
import WebAccess.GUI.Dialogs.TgtColorRulesWnd;
import WebAccess.GUI.Dialogs.TgtFilterRulesWnd;
import WebAccess.GUI.Dialogs.TgtParamsWnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// JOBS.md 9, 12, 13, 21, 24, 25, 27: the dialogs and chart tools in one online start
class DialogJobsTest extends AppletFixture {
	@BeforeAll
	static void startApplet() throws Exception {
		start(0, false);
		// The toolbar appears after the targets are listed, so the tests that use it wait for it
		// here.
		waitFor(() -> MainFrame.getInstance().getChartPanel().getFrameToolbar() != null, "toolbar");
	}

	static IChartPanel chart() {
		return MainFrame.getInstance().getChartPanel();
	}

	@SuppressWarnings("unchecked")
	static <T extends Window> T window(Class<T> type) throws Exception {
		// The method waits until a visible window of the type exists, then returns the first one
		// that Window.getWindows lists.
		waitFor(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> type.isInstance(w) && w.isVisible()),
				type.getSimpleName() + " shown");
		return (T) java.util.Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isVisible())
				.findFirst().get();
	}

	/** the chart is not waiting for an image: the toolbar and the tools take input */
	static void ready() throws Exception {
		// The tests use an enabled layers button as the sign that the chart takes input again.
		waitFor(() -> chart().getFrameToolbar()._layersButton.isEnabled(), "chart ready");
	}

	/** the layers dialog from the toolbar: the named entries switched, then OK */
	static void chooseLayers(boolean on, String... names) throws Exception {
		onEdt(() -> { chart().getFrameToolbar()._layersButton.doClick(); return null; });
		CrtLayersWnd wnd = window(CrtLayersWnd.class);
		// Only checkboxes whose text exactly equals one of the names change; the others keep their
		// state.
		onEdt(() -> {
			for (JCheckBox cb : all(wnd.getContentPane(), JCheckBox.class))
				if (java.util.Arrays.asList(names).contains(cb.getText()))
					cb.setSelected(on);
			button(wnd.getContentPane(), "OK").doClick();
			return null;
		});
	}

	static void select(String prefix) throws Exception {
		JTextField search = all((Container) tabs().getComponentAt(0), JTextField.class).get(0);
		// The menu items in clickMenu act on whatever the program makes of this search text.
		onEdt(() -> { search.setText(prefix); return null; });
	}

	static void clickMenu(String text) throws Exception {
		JMenuItem item = all((Container) tabs().getComponentAt(0), JMenuItem.class).stream()
				.filter(m -> text.equals(m.getText())).findFirst().get();
		onEdt(() -> { item.doClick(); return null; });
	}

	static void mouse(int id, int x, int y, int button) throws Exception {
		Component c = chart().getContainer();
		// Pressed and dragged events carry the left-button-down mask; moved and released events
		// carry none, since no button is held then.
		int mask = id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK;
		onEdt(() -> {
			c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
			return null;
		});
	}

	@Test
	void targetParamsDialogKeepsTheFieldsInTheProfile() throws Exception { // 9
		AbstractButton params = all(host.getFrame().getContentPane(), AbstractButton.class).stream()
				.filter(b -> "Target parameters".equals(b.getToolTipText())).findFirst().get();
		onEdt(() -> { params.doClick(); return null; });
		TgtParamsWnd wnd = window(TgtParamsWnd.class);
		JTable vessel = all(wnd.getContentPane(), JTable.class).get(0);
		onEdt(() -> {
			// Clearing row 1, column 0 must leave the first stored target property text starting
			// with "0_1,".
			vessel.setValueAt(Boolean.FALSE, 1, 0); // MMSI not in the panel
			button(wnd.getContentPane(), "OK").doClick();
			return null;
		});
		String data = onEdt(() -> ProfileDataLoader.getInstance().getTgtProps().get(0).getTextContent());
		assertTrue(data.startsWith("0_1,"), data);
	}

	@Test
	void vesselPhotoIsShown() throws Exception { // 12
		select("NEVA");
		clickMenu("Vessel photo");
		Dialog photo = window(Dialog.class);
		assertEquals("MMSI: 273456000", photo.getTitle());
		assertTrue(all(photo, ImageButton.class).size() == 1, "the photo, not 'Image not available'");
		onEdt(() -> { photo.dispose(); return null; });
	}

	@Test
	void messageIsCheckedSentAndFollowedToDelivered() throws Exception { // 13
		select("BALTIC");
		clickMenu("Send message");
		SendMessageWnd wnd = window(SendMessageWnd.class);
		// The same window goes through three sends: empty text shows an error, 159 characters show
		// the length error, and a valid text shows Waiting and then Delivered.
		onEdt(() -> { button(wnd.getContentPane(), "Send").doClick(); return null; });
		assertTrue(all(wnd.getContentPane(), JLabel.class).stream().anyMatch(l -> l.isVisible() && "The message is empty.".equals(l.getText())));
		onEdt(() -> {
			all(wnd.getContentPane(), JTextArea.class).get(0).setText("X".repeat(159));
			button(wnd.getContentPane(), "Send").doClick();
			return null;
		});
		assertTrue(all(wnd.getContentPane(), JLabel.class).stream().anyMatch(l -> l.isVisible() && l.getText().startsWith("The message must be at most")));
		onEdt(() -> {
			// its Base64 has a '+', which the page's query must carry as it is
			all(wnd.getContentPane(), JTextArea.class).get(0).setText("KEEP CLEAR > CALL VTS ON CH 9");
			button(wnd.getContentPane(), "Send").doClick();
			return null;
		});
		assertTrue(all(wnd.getContentPane(), JLabel.class).stream().anyMatch(l -> "Waiting".equals(l.getText())));
		waitFor(() -> all(wnd.getContentPane(), JLabel.class).stream().anyMatch(l -> "Delivered".equals(l.getText())), "delivered");
		onEdt(() -> { wnd.dispose(); return null; });
	}

	@Test
	void rulesDialogsCancelAfterApplyLeavesTheAppliedRules() throws Exception { // 16, 17
		MainFrame mf = MainFrame.getInstance();
		onEdt(() -> {
			// An enabled rule is added to each list, so that the last row in each dialog belongs
			// to this test.
			mf._colorRules.add(new TgtColorRuleData(true, "Fast", "speed > {13}", 5));
			mf._filterRules.add(new TgtFilterRuleData(true, "Slow", "speed < {3}", true));
			return null;
		});
		for (AbstractButton open : new AbstractButton[] { chart().getFrameToolbar()._colorsButton, chart().getFrameToolbar()._filtersButton }) {
			// Each pass waits first, because the previous dialog's OK or Cancel may leave the
			// chart busy.
			ready();
			onEdt(() -> { open.doClick(); return null; });
			Class<? extends Window> type = open == chart().getFrameToolbar()._colorsButton ? TgtColorRulesWnd.class : TgtFilterRulesWnd.class;
			Window wnd = window(type);
			onEdt(() -> {
				button(wnd, "Apply").doClick();
				JTable rules = all(wnd, JTable.class).get(0);
				// The last rule is switched off after Apply, and Cancel must drop that change, so
				// both added rules stay enabled.
				rules.setValueAt(Boolean.FALSE, rules.getRowCount() - 1, 0); // switched off, then cancelled
				button(wnd, "Cancel").doClick();
				return null;
			});
		}
		assertTrue(mf._colorRules.lastElement().ena && mf._filterRules.lastElement().ena);
	}

	@Test
	void layersDialogSwitchesGraticuleAndGisLayers() throws Exception { // 21
		ready();
		chooseLayers(false, "Graticule", "GIS-Main channel");
		String gis = ProfileDataLoader.getInstance().getGISLayersXmlString();
		assertTrue(gis.contains("<Layer Name=\"Main channel\" Visible=\"false\"/>"), gis);
		// The check waits for the painted chart to have no pixels of that colour, which the wait
		// text ties to graticule lines.
		waitFor(() -> countPixels(paintedChart(), 0x7896B4) == 0, "chart without graticule lines");
		// The enabling entry third from the end is switched back on and the chart refreshed, which
		// undoes part of what this test changed.
		onEdt(() -> { chart().getEnabling().setValue(chart().getEnabling().getCount() - 3, true); chart().refresh(); return null; });
	}

	@Test
	void handToolPansTheChart() throws Exception { // 24
		ready();
		waitFor(() -> MainFrame.getInstance()._dataProvider.getImage() != null, "chart image");
		double lon = chart().getScope().getCenter().lon;
		onEdt(() -> { chart().getFrameToolbar()._HandToolButton.doClick(); return null; });
		// The drag moves 100 pixels to the left, and the scope centre's longitude must then grow
		// by more than 1000.
		mouse(MouseEvent.MOUSE_PRESSED, 400, 300, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, 300, 300, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, 300, 300, MouseEvent.BUTTON1);
		// A second click on the hand tool button switches the tool off again.
		onEdt(() -> { chart().getFrameToolbar()._HandToolButton.doClick(); return null; });
		waitFor(() -> chart().getScope().getCenter().lon > lon + 1000, "chart moved east");
	}

	@Test
	void erblDrawsRangeAndBearingLines() throws Exception { // 25
		ready();
		onEdt(() -> { chart().getFrameToolbar()._ERBLToolButton.doClick(); return null; });
		mouse(MouseEvent.MOUSE_PRESSED, 200, 200, MouseEvent.BUTTON1);
		// Two presses and a move must give more than 300 red pixels; after the tool is switched
		// off, none may be left.
		mouse(MouseEvent.MOUSE_PRESSED, 400, 300, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_MOVED, 500, 200, MouseEvent.NOBUTTON);
		assertTrue(countPixels(paintedChart(), 0xFF0000) > 300, "red ERBL lines drawn");
		onEdt(() -> { chart().getFrameToolbar()._ERBLToolButton.doClick(); return null; });
		assertEquals(0, countPixels(paintedChart(), 0xFF0000));
	}

	@Test
	void cursorCoordinatesFollowTheMouse() throws Exception { // 27
		ready();
		chooseLayers(true, "Cursor coordinates");
		ready();
		mouse(MouseEvent.MOUSE_MOVED, 10, 10, MouseEvent.NOBUTTON);
		// The latitude is taken from the scope for the same point (10, 10), and a desktop label
		// must read three spaces, a zero and that text.
		String lat = onEdt(() -> chart().getScope().ScrToGeo(new gobi.math.SPOINT(10, 10)).fmtLat());
		assertTrue(all(MainFrame.getInstance().desktop, JLabel.class).stream().anyMatch(l -> l.getText().equals("   0" + lat)), lat);
	}
}
