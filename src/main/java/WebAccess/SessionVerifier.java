/*
 * Stores string properties. Setting the verify period restarts a daemon java.util.Timer that polls
 * verifySession.aspx with the session cookie and fires "Link State" changes when the answer is
 * zero or the request fails. AttemptSelfRegister takes the cookie from the default CookieHandler.
 * AttemptUnregister stops polling and calls LogoffPage.aspx at most once, after which polling
 * cannot restart. The timer thread reads the cookie through the synchronized getProperty.
 */
package WebAccess;

import gobi.DefaultURLCreator;

import java.applet.Applet;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the browser's session cookie and asks verifySession.aspx every
 * PROP_SESSION_VERIFY seconds whether the session is still valid (0 or less: never).
 * Tells its listeners "Link State" = "Session Fail" or "Link Fail".
 */
public class SessionVerifier {
    /**
     * Its value is a decimal number of seconds; a missing or non-numeric value counts as 0.
     */
    public static final String PROP_SESSION_VERIFY = "SessionVerifyPeriod";
    public static final String PROP_SESSION_COOKIE = "SessionCookie";

    public static boolean isInternalLogin = false;

    private final String codeBaseUrl;
    private final Properties properties = new Properties();
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    private Timer timer = null;
    /**
     * Once set, the logoff is not repeated and polling is not restarted.
     */
    private boolean unregistered = false;

    public SessionVerifier(String codeBaseUrl) {
        this.codeBaseUrl = codeBaseUrl;
    }

    /**
     * Takes the session cookie from the cookies the browser holds for the code base
     */
    public void AttemptSelfRegister(Applet applet) {
        // Stays empty when there is no handler or no cookies, or when the lookup fails.
        String cookie = "";
        try {
            CookieHandler handler = CookieHandler.getDefault();
            if (handler != null) {
                Map<String, List<String>> headers = handler.get(
                        new URI(codeBaseUrl), new HashMap<String, List<String>>());
                List<String> cookies = headers.get("Cookie");
                if (cookies != null) {
                    // Several Cookie values are joined into one header value.
                    cookie = String.join("; ", cookies);
                }
            }
        } catch (Exception e) {
            System.out.println("SessionVerifier: no session cookie (" + e + ")");
        }
        setProperty(PROP_SESSION_COOKIE, cookie);
    }

    /**
     * Ends the server session once, unless verifying is disabled
     */
    public synchronized void AttemptUnregister() throws IOException {
        stopVerifying();
        // With a period of 0 or less, the logoff is skipped and unregistered stays false.
        if (unregistered || getPeriod() <= 0) {
            return;
        }
        unregistered = true;
        URLConnection conn = DefaultURLCreator.getNonCachingUrl(new URL(codeBaseUrl), "LogoffPage.aspx").openConnection();
        conn.setRequestProperty("Cookie", getProperty(PROP_SESSION_COOKIE));
        conn.getInputStream().close();
    }

    public synchronized void setProperty(String key, String value) {
        // Null removes the key; setting the period, even to null, goes through startVerifying, and
        // a null period reads as 0, which only stops polling.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        if (PROP_SESSION_VERIFY.equals(key)) {
            startVerifying();
        }
    }

    public synchronized String getProperty(String key) {
        return properties.getProperty(key);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    private int getPeriod() {
        try {
            // A missing key gives null, which parseInt rejects with NumberFormatException, so the
            // result is 0.
            return Integer.parseInt(getProperty(PROP_SESSION_VERIFY));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void stopVerifying() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startVerifying() {
        stopVerifying();
        int period = getPeriod();
        if (period <= 0 || unregistered) {
            return;
        }
        // A daemon thread does not keep the JVM alive.
        timer = new Timer("SessionVerifier", true);
        timer.schedule(new TimerTask() {
            public void run() {
                verify();
            }
        }, period * 1000L, period * 1000L);
    }

    private void verify() {
        try {
            URLConnection conn = DefaultURLCreator.getNonCachingUrl(new URL(codeBaseUrl), "verifySession.aspx").openConnection();
            conn.setRequestProperty("Cookie", getProperty(PROP_SESSION_COOKIE));
            DataInputStream is = new DataInputStream(conn.getInputStream());
            // reverseBytes swaps the byte order of the four bytes that readInt reads in big-endian
            // order.
            int valid = Integer.reverseBytes(is.readInt());
            is.close();
            // Any nonzero value counts as a valid session.
            if (valid == 0) {
                // The old value is null, so the event reaches listeners every time, even when it
                // repeats.
                listeners.firePropertyChange("Link State", null, "Session Fail");
            }
        } catch (IOException e) {
            listeners.firePropertyChange("Link State", null, "Link Fail");
        }
    }
}
