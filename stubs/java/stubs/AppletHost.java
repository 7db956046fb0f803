/*
 * Stand-in (stubs/) for the browser with its Java plug-in: a window that holds the applet
 * (WebAccess.MainFrame), hands it an AppletStub/AppletContext with the code base and the
 * name=value applet parameters, keeps the cookies like a browser (a CookieManager), signs in
 * by loading the applet page first, and calls init()/start(), then stop()/destroy() when the
 * window closes. showDocument prints the URL and target and requests the URL like a browser.
 * With --embedded it does what a hosting applet does instead (internal login).
 *
 * Usage: AppletHost [--server [--port 8080] [--chart 0..5] [--data stubs/data]] [--codebase URL]
 *                   [--user NAME] [--embedded] [name=value ...]
 */

package stubs;

import WebAccess.MainFrame;
import WebAccess.SessionVerifier;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {
	private final URL codeBase;
	private final Map<String, String> params;
	private final MainFrame mainFrame = new MainFrame();
	private final JApplet applet; // what the window shows: MainFrame, or the applet that embeds it
	private final JFrame frame = new JFrame("WebAccess");
	/** the documents shown, "url target" */
	public final List<String> shownDocuments = Collections.synchronizedList(new Vector<String>());

	/**
	 * Signs in, then starts the applet in a window
	 */
	public AppletHost(URL codeBase, String user, Map<String, String> params, boolean embedded) throws Exception {
		this.codeBase = codeBase;
		this.params = params;
		if (!(CookieHandler.getDefault() instanceof CookieManager))
			CookieHandler.setDefault(new CookieManager());
		String mode = params.getOrDefault("operationMode", "Online");
		try (InputStream page = new URL(codeBase, "?user=" + user + "&operationMode=" + mode).openStream()) {
			page.readAllBytes();
		}
		if (embedded) {
			applet = new JApplet();
			applet.setStub(this);
			mainFrame.setApplet(applet);
			Properties props = new Properties();
			props.setProperty(SessionVerifier.PROP_SESSION_COOKIE, sessionCookie());
			props.setProperty(SessionVerifier.PROP_SESSION_VERIFY, "30");
			mainFrame.setSessionVerifier(props);
			mainFrame.setSessionInternalLogin();
		} else {
			applet = mainFrame;
		}
		mainFrame.setStub(this);
		SwingUtilities.invokeAndWait(() -> {
			frame.getContentPane().add(applet);
			frame.setSize(1200, 800);
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					close();
				}
			});
			mainFrame.init();
			mainFrame.start();
			frame.setVisible(true);
		});
	}

	private String sessionCookie() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (HttpCookie c : ((CookieManager) CookieHandler.getDefault()).getCookieStore().get(codeBase.toURI()))
			sb.append(sb.length() == 0 ? "" : "; ").append(c.getName()).append('=').append(c.getValue());
		return sb.toString();
	}

	public MainFrame getMainFrame() {
		return mainFrame;
	}

	public JFrame getFrame() {
		return frame;
	}

	/** as the browser does when the page is left: stop() and destroy() */
	public void close() {
		mainFrame.stop();
		mainFrame.destroy();
		frame.dispose();
	}

	// ------------------------------------------------------------ AppletStub

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return params.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// ------------------------------------------------------------ AppletContext

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return java.awt.Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return applet;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(List.<Applet>of(applet));
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument: " + url + " " + target);
		shownDocuments.add(url + " " + target);
		new Thread(() -> {
			try (InputStream is = url.openStream()) {
				is.readAllBytes();
			} catch (IOException e) {
				System.out.println("showDocument: " + url + " could not be loaded (" + e + ")");
			}
		}).start();
	}

	public void showStatus(String status) {
		System.out.println("status: " + status);
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		String user = "demo", codeBase = null;
		boolean embedded = false, server = false;
		int port = 8080, chart = 0;
		File data = new File("stubs/data");
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--server": server = true; break;
			case "--embedded": embedded = true; break;
			case "--port": port = Integer.parseInt(args[++i]); break;
			case "--chart": chart = Integer.parseInt(args[++i]); break;
			case "--data": data = new File(args[++i]); break;
			case "--user": user = args[++i]; break;
			case "--codebase": codeBase = args[++i]; break;
			default:
				String[] kv = args[i].split("=", 2);
				params.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		if (server)
			new WebAccessServer(port, chart, data).start();
		AppletHost host = new AppletHost(new URL(codeBase != null ? codeBase : "http://127.0.0.1:" + port + "/"), user, params, embedded);
		host.frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}
		});
	}
}
