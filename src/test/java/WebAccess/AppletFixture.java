/*
 * Test base that starts the server and MainFrame once per class and finds components by walking
 * the Swing tree. Each static helper reads the shared server and host fields. waitFor polls a
 * condition on the event thread, and onEdt runs any lookup there. start returns only after the
 * first table has listed targets.
 */
package WebAccess;

import stubs.AppletHost;
import stubs.WebAccessServer;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;

/**
 * Starts the stand-in server in-process and MainFrame in the applet host, as a user would,
 * and finds what the program shows. Each test class runs in its own JVM (MainFrame is a singleton).
 */
abstract class AppletFixture {
	static WebAccessServer server;
	static AppletHost host;
	/** the stand-in server's data folder */
	static File data = new File("stubs/data");

	static void start(int chartType, boolean embedded, String... params) throws Exception {
		// The server's real port is read back with getPort when the host URL is built.
		server = new WebAccessServer(0, chartType, data);
		server.start();
		Map<String, String> p = new HashMap<String, String>();
		for (String param : params)
			p.put(param.split("=", 2)[0], param.split("=", 2)[1]);
		host = new AppletHost(new URL("http://127.0.0.1:" + server.getPort() + "/"), "tester", p, embedded);
		waitFor(() -> table(0).getRowCount() > 0, "targets listed");
	}

	@AfterAll
	static void stop() {
		// Either field is null if start failed before setting it, so each is checked on its own.
		if (host != null)
			host.getFrame().dispose();
		if (server != null)
			server.stop();
	}

	static void waitFor(Callable<Boolean> condition, String what) throws Exception {
		// The condition is checked every 100 ms for up to 20 seconds; an exception thrown by the
		// condition ends the wait at once.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100))
			if (onEdt(condition))
				return;
		fail("timed out waiting for: " + what);
	}

	static <T> T onEdt(Callable<T> c) throws Exception {
		// invokeAndWait throws when it is called from the event thread, so the callable runs
		// directly there.
		if (SwingUtilities.isEventDispatchThread())
			return c.call();
		// A lambda can only capture effectively final locals, so lists carry the result and the
		// error out of the event thread.
		List<T> result = new ArrayList<T>();
		List<Exception> error = new ArrayList<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(c.call());
			} catch (Exception e) {
				error.add(e);
			}
		});
		// The callable's own exception is thrown again in the calling thread rather than being
		// lost on the event thread.
		if (!error.isEmpty())
			throw error.get(0);
		return result.get(0);
	}

	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			// The search descends into every container, so matches come depth first, each parent
			// before its children.
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	static JTabbedPane tabs() {
		return all(host.getFrame().getContentPane(), JTabbedPane.class).get(0);
	}

	/** the target table of a list tab (0 Vessel, 1 SAR, 2 BS, 3 AtoN, 4 MS) */
	static JTable table(int tab) {
		return all((Container) tabs().getComponentAt(tab), JTable.class).get(0);
	}

	static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	/** the chart as the program paints it */
	static BufferedImage paintedChart() throws Exception {
		return onEdt(() -> {
			Component panel = MainFrame.getInstance().getChartPanel().getContainer();
			BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
			panel.paint(img.getGraphics());
			return img;
		});
	}

	static int countPixels(BufferedImage img, int rgb) {
		int n = 0;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if ((img.getRGB(x, y) & 0xFFFFFF) == rgb)
					n++;
		return n;
	}
}
