/*
 * Stand-in (stubs/) for the web server of the vessel traffic web service that the applet
 * talks to: its data pages (targets, meteo, tracks, photos, telegrams, playback, profiles,
 * session), the sign-in page that sets the session cookie, and, as plain stand-ins, the chart
 * image renderer (code/gobi.aspx) and the tile renderer (tiles/z/x/y.png).
 * Its data comes from a folder (stubs/data): targets move by course and speed from the
 * server's start. Loopback only.
 *
 * Usage: WebAccessServer [--port 8080] [--chart 0..5] [--data stubs/data]
 */

package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import gobi.pack.PPMEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class WebAccessServer {
	static final String COOKIE = "ASP.NET_SessionId";
	static final double GEO_DEG = 360000.0; // 1/100 arc-second per degree
	static final double KNOT = 1852.0 / 3600.0; // m/s
	static final int[] SCALES = { 1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000, 500000, 1000000, 2000000,
			5000000, 10000000, 20000000, 50000000, 100000000, 200000000, 600000000 };

	private final File data;
	private final int chartType;
	private final HttpServer http;
	private final long startMillis = System.currentTimeMillis();
	private final List<Map<String, String>> targets;
	private final List<Map<String, String>> meteo;
	/** session id to its state; a session that logged off is gone */
	private final Map<String, Session> sessions = new ConcurrentHashMap<>();
	/** user to profile document */
	private final Map<String, byte[]> profiles = new ConcurrentHashMap<>();
	/** telegram id to the number of status polls so far */
	private final Map<Integer, Integer> telegrams = new ConcurrentHashMap<>();
	private int lastTelegram = 0;

	static class Session {
		String user;
		boolean playbackMode;
		Map<String, String> playback; // the running playback's request, null when stopped
		long playbackStart;
	}

	public WebAccessServer(int port, int chartType, File data) throws IOException {
		this.data = data;
		this.chartType = chartType;
		targets = readRecords("targets.txt");
		meteo = readRecords("meteo.txt");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		// one request at a time, in the order they come, as one renderer would answer them
		http.setExecutor(Executors.newSingleThreadExecutor());
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		int port = 8080, chart = 0;
		File data = new File("stubs/data");
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("--chart")) chart = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("--data")) data = new File(args[i + 1]);
		}
		WebAccessServer server = new WebAccessServer(port, chart, data);
		server.start();
		System.out.println("WebAccessServer on http://127.0.0.1:" + server.getPort() + "/ (chart loader type " + chart + ")");
	}

	// ---------------------------------------------------------------- dispatch

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			Session s = sessions.get(cookie(ex));
			String page = path.substring(path.lastIndexOf('/') + 1);
			if (path.startsWith("/tiles/")) {
				reply(ex, 200, "image/png", tile(path));
			} else if (page.equals("gobi.aspx")) {
				reply(ex, 200, "application/octet-stream", gobi(q));
			} else if (path.equals("/") || page.equals("index.html")) {
				signIn(ex, q);
			} else if (page.equals("FilterHelp.htm")) {
				reply(ex, 200, "text/html", read("FilterHelp.htm"));
			} else if (page.equals("LogoffPage.aspx")) {
				sessions.remove(cookie(ex));
				reply(ex, 200, "text/html", "<html><body>You have logged off.</body></html>".getBytes(StandardCharsets.UTF_8));
			} else if (page.equals("verifySession.aspx")) {
				reply(ex, 200, "application/octet-stream", new Bin().i32(s == null ? 0 : 1).bytes());
			} else if (page.equals("getConfig.ashx")) {
				reply(ex, 200, "text/plain", config());
			} else if (page.equals("getLayoutConfig.aspx")) {
				reply(ex, 200, "text/plain", read("layout.txt"));
			} else if (page.equals("getGISConfig.aspx")) {
				reply(ex, 200, "text/xml", read("gis.xml"));
			} else if (page.equals("getClientProperty.aspx")) {
				String v = properties("client.properties").getOrDefault(first(q, "property"), "0");
				reply(ex, 200, "text/plain", (v + "\r\n").getBytes(StandardCharsets.US_ASCII));
			} else if (page.equals("getAppletConfig.aspx")) {
				reply(ex, 200, "application/octet-stream", appletConfig(s));
			} else if (page.equals("getProfile.aspx")) {
				byte[] p = s == null ? null : profiles.get(s.user);
				reply(ex, 200, "text/xml", p == null ? new byte[0] : p);
			} else if (page.equals("saveProfile.aspx")) {
				if (s != null) profiles.put(s.user, body);
				reply(ex, 200, "text/plain", new byte[0]);
			} else if (s == null) {
				// every data page starts with the verify word: 0 = no session
				reply(ex, 200, "application/octet-stream", new Bin().i32(0).bytes());
			} else if (page.equals("getTargetsList.aspx")) {
				reply(ex, 200, "application/octet-stream", targetsList(s, first(q, "m")));
			} else if (page.equals("getMeteoList.aspx")) {
				reply(ex, 200, "application/octet-stream", meteoList(s, first(q, "m")));
			} else if (page.equals("getTracksList.aspx")) {
				reply(ex, 200, "application/octet-stream", tracksList(s, q));
			} else if (page.equals("getVesselPhoto.aspx")) {
				File photo = new File(data, "photo-" + first(q, "i") + ".jpg");
				Bin b = new Bin().i32(1).i32(photo.isFile() ? 1 : 0);
				if (photo.isFile()) b.raw(Files.readAllBytes(photo.toPath()));
				reply(ex, 200, "application/octet-stream", b.bytes());
			} else if (page.equals("telegramSender.aspx")) {
				reply(ex, 200, "text/plain", (telegram(q) + "\r\n").getBytes(StandardCharsets.US_ASCII));
			} else if (page.equals("initializePlayback.aspx")) {
				reply(ex, 200, "application/octet-stream", new Bin().i32(playback(s, new String(body, StandardCharsets.UTF_8))).bytes());
			} else {
				reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** the sign-in stand-in: any user name is accepted, the session cookie is set */
	private void signIn(HttpExchange ex, Map<String, List<String>> q) throws IOException {
		Session s = new Session();
		s.user = q.containsKey("user") ? first(q, "user") : "demo";
		s.playbackMode = "Playback".equals(first(q, "operationMode"));
		String id = UUID.randomUUID().toString().replace("-", "");
		// Sessions here never time out and only LogoffPage.aspx removes one, unlike ASP.NET
		// session state, which ends after an idle timeout.
		sessions.put(id, s);
		ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; path=/");
		String html = "<html><body><applet code=\"WebAccess.MainFrame\" codebase=\".\" width=\"1024\" height=\"700\">"
				+ "<param name=\"operationMode\" value=\"" + (s.playbackMode ? "Playback" : "Online") + "\"/></applet></body></html>";
		reply(ex, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String cookie(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
			}
		return "";
	}

	/** query parameters, URL-decoded as a web server does ('+' is a space) */
	private static Map<String, List<String>> query(String raw) {
		Map<String, List<String>> q = new LinkedHashMap<>();
		if (raw != null)
			for (String part : raw.split("&")) {
				String[] kv = part.split("=", 2);
				q.computeIfAbsent(kv[0], k -> new ArrayList<>()).add(kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return q;
	}

	private static String first(Map<String, List<String>> q, String key) {
		List<String> v = q.get(key);
		return v == null ? "" : v.get(0);
	}

	// ---------------------------------------------------------------- data files

	private byte[] read(String name) throws IOException {
		return Files.readAllBytes(new File(data, name).toPath());
	}

	private List<String> lines(String name) throws IOException {
		List<String> result = new ArrayList<>();
		for (String l : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8))
			if (!l.isBlank() && !l.startsWith("#")) result.add(l);
		return result;
	}

	private Map<String, String> properties(String name) throws IOException {
		Map<String, String> p = new HashMap<>();
		for (String l : lines(name)) {
			String[] kv = l.split("=", 2);
			p.put(kv[0].trim(), kv[1].trim());
		}
		return p;
	}

	/** one record a line: key=value pairs separated by ';' */
	private List<Map<String, String>> readRecords(String name) throws IOException {
		List<Map<String, String>> list = new ArrayList<>();
		for (String l : lines(name)) {
			Map<String, String> r = new HashMap<>();
			for (String field : l.split(";")) {
				String[] kv = field.split("=", 2);
				r.put(kv[0].trim(), kv[1].trim());
			}
			list.add(r);
		}
		return list;
	}

	private static String str(Map<String, String> r, String key, String def) {
		return r.getOrDefault(key, def);
	}

	private static double num(Map<String, String> r, String key, double def) {
		return r.containsKey(key) ? Double.parseDouble(r.get(key)) : def;
	}

	// ---------------------------------------------------------------- config pages

	private byte[] config() throws IOException {
		List<String> l = lines("config.txt");
		StringBuilder sb = new StringBuilder();
		sb.append(l.get(0)).append("\r\n").append(l.get(1)).append("\r\n").append(chartType).append("\r\n");
		if (chartType == 5)
			sb.append(properties("tiles.properties").get("cacheSize")).append("\r\n")
					.append("http://127.0.0.1:").append(getPort()).append("/tiles/\r\n");
		for (String hidden : l.subList(2, l.size()))
			sb.append(hidden).append("\r\n");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private byte[] appletConfig(Session s) throws IOException {
		Bin b = new Bin();
		b.u8(Boolean.parseBoolean(properties("client.properties").get("LongTrackEnabled")));
		List<String> menu = lines("menu.txt");
		b.i32(menu.size());
		for (String m : menu) {
			String[] f = m.split("\\|");
			b.utf(f[0]).utf(f[1].replace("{server}", "http://127.0.0.1:" + getPort() + "/")).u8(Integer.parseInt(f[2])).u8(0);
		}
		return b.bytes();
	}

	// ---------------------------------------------------------------- targets

	/** seconds since the epoch of what the session sees: now, or the playback's clock */
	private long sessionTime(Session s) {
		long now = System.currentTimeMillis();
		if (s.playback == null) return now / 1000;
		double speed = Double.parseDouble(s.playback.get("speed"));
		return Long.parseLong(s.playback.get("fromTime")) + (long) ((now - s.playbackStart) * speed / 1000);
	}

	/** the targets the session sees: none in playback mode until a playback runs, then those its filters let through */
	private List<Map<String, String>> visibleTargets(Session s) {
		if (!s.playbackMode) return targets;
		List<Map<String, String>> list = new ArrayList<>();
		if (s.playback != null)
			for (Map<String, String> t : targets)
				if (passes(s.playback, t, sessionTime(s))) list.add(t);
		return list;
	}

	/** position of a target at a time: straight motion by course and speed from the server's start */
	private double[] position(Map<String, String> t, long time) {
		double dt = time - startMillis / 1000.0;
		double dist = num(t, "speed", 0) * KNOT * dt / 1852.0 / 60.0; // degrees of latitude
		double course = Math.toRadians(num(t, "course", 0));
		double lat = num(t, "lat", 0) + dist * Math.cos(course);
		double lon = num(t, "lon", 0) + dist * Math.sin(course) / Math.cos(Math.toRadians(lat));
		return new double[] { lat, lon };
	}

	private byte[] targetsList(Session s, String m) {
		if (m.equals("0")) {
			Bin b = new Bin().i32(1);
			for (int type = 0; type != 4; type++) // vessel, SAR, BS, AtoN tabs
				b.i32(1);
			return b.bytes();
		}
		List<Map<String, String>> list = visibleTargets(s);
		long time = sessionTime(s);
		Bin b = new Bin().i32(1).i32(list.size());
		for (Map<String, String> t : list)
			record(b, t, time);
		return b.bytes();
	}

	/** one target record as TargetDataStruct reads it */
	private void record(Bin b, Map<String, String> t, long time) {
		int type = (int) num(t, "type", 1);
		double[] p = position(t, time);
		boolean moving = type <= 3;
		b.i32((int) num(t, "id", 0)).i32((int) num(t, "navstatus", 15)).utf(str(t, "name", ""))
				.f64(p[0] * GEO_DEG).f64(p[1] * GEO_DEG)
				.f64(moving ? num(t, "speed", 0) * KNOT : -1).f64(moving ? num(t, "course", 360) : 360)
				.i32((int) num(t, "mmsi", 0)).i32((int) num(t, "imo", 0)).i32((int) num(t, "mode", 0))
				.u8(type != 2 ? 1 : 0).utf(str(t, "callsign", "")).utf(str(t, "dest", "")).utf(str(t, "eta", "00002460"))
				.f64(num(t, "length", 0)).f64(num(t, "beam", 0)).f64(num(t, "draught", 0))
				.u8((int) num(t, "dc", 0)).u8(0).i32((int) time).i16(type).i16((int) num(t, "exttype", 0))
				.i32((int) num(t, "altitude", 4095)).utf("").u8((int) num(t, "virtual", 0))
				.i32((int) num(t, "offpos", -1)).i32((int) num(t, "regapp", 0)).i32((int) num(t, "sync", 0))
				.i32(5).i32(0).i32(8000).utf("").i32(0).u8(0).u8(0).u8(0).i32(255).i32(8191).i32(255)
				.i32((int) num(t, "afront", 0)).i32((int) num(t, "aleft", 0));
	}

	static final String[] SENSORS = { "AirPressure", "AirTemp", "Clouds", "CurDir", "CurSpeed", "Humidity", "Precipitation",
			"Radiation", "Tide", "Visibility", "WaterLevel", "WaterTemp", "WaveDir", "WaveFreq", "WaveHeight", "WindDir", "WindSpeed" };

	private byte[] meteoList(Session s, String m) {
		List<Map<String, String>> list = s.playbackMode && s.playback == null ? List.of() : meteo;
		Bin b = new Bin().i32(1);
		if (m.equals("0")) return b.i32(meteo.size()).bytes();
		b.i32(list.size());
		for (Map<String, String> st : list) {
			b.i32((int) num(st, "id", 0)).f64(num(st, "lat", 0) * GEO_DEG).f64(num(st, "lon", 0) * GEO_DEG).utf(str(st, "name", ""));
			for (String sensor : SENSORS) { // "unit:value"
				String[] v = str(st, sensor, "0:").split(":", 2);
				b.u8(st.containsKey(sensor) ? 1 : 0).u8(Integer.parseInt(v[0]));
			}
			for (String sensor : SENSORS) {
				String value = str(st, sensor, "0:").split(":", 2)[1];
				boolean avail = st.containsKey(sensor);
				b.u8(avail ? 1 : 0).utf(value).u8(avail ? 1 : 0).utf(value).u8(0).utf("").u8(0).utf("");
			}
		}
		return b.bytes();
	}

	// ---------------------------------------------------------------- tracks

	static final int[] TRACK_MINUTES = { 0, 10, 30, 60, 24 * 60, 72 * 60, 7 * 24 * 60, 14 * 24 * 60, 30 * 24 * 60 };
	static final int TRACK_POINTS = 120;

	private Map<String, String> target(int id) {
		for (Map<String, String> t : targets)
			if ((int) num(t, "id", 0) == id) return t;
		return null;
	}

	/** the target's motion sampled in (from, to], newest last */
	private void trackPoints(Bin b, Map<String, String> t, long from, long to, long step) {
		List<Long> times = new ArrayList<>();
		for (long time = to - (to % step); time > from && times.size() < TRACK_POINTS; time -= step)
			times.add(0, time);
		b.i32(times.size());
		for (long time : times)
			record(b, t, time);
	}

	private byte[] tracksList(Session s, Map<String, List<String>> q) {
		long now = sessionTime(s);
		Bin b = new Bin().i32(1);
		List<String> ids = q.getOrDefault("i", List.of()), ds = q.getOrDefault("d", List.of());
		if (!first(q, "m").equals("2")) { // query (m=0) or fetch (m=1): the whole track of the mode, ready now
			Map<String, String> t = target(Integer.parseInt(first(q, "i")));
			long window = TRACK_MINUTES[Integer.parseInt(first(q, "d"))] * 60L;
			b.i32(1);
			if (t == null) return b.i32(0).bytes();
			trackPoints(b, t, now - window, now, Math.max(30, window / TRACK_POINTS));
			return b.bytes();
		}
		// m=2: the points newer than the target's time the client holds
		b.i32(ids.size());
		for (int k = 0; k != ids.size(); k++) {
			Map<String, String> t = target(Integer.parseInt(ids.get(k)));
			if (t == null) b.i32(0);
			else trackPoints(b, t, Long.parseLong(ds.get(k)), now, 10);
		}
		return b.bytes();
	}

	// ---------------------------------------------------------------- telegrams

	/** m=0 sends (answers the new id), m=1 tells the status: waiting, then sent, then delivered */
	private synchronized int telegram(Map<String, List<String>> q) {
		if (first(q, "m").equals("0")) {
			String text = new String(java.util.Base64.getDecoder().decode(first(q, "message")), StandardCharsets.US_ASCII);
			System.out.println("telegram to " + first(q, "mmsi") + (first(q, "safety").equals("1") ? " (safety): " : ": ") + text);
			// Nothing is transmitted here: the telegram is only printed, and its status below
			// advances by one step per poll rather than by any real sending or delivery.
			telegrams.put(++lastTelegram, 0);
			return lastTelegram;
		}
		Integer polls = telegrams.computeIfPresent(Integer.parseInt(first(q, "telegramId")), (k, v) -> v + 1);
		return polls == null ? -1 : Math.min(polls - 1, 2);
	}

	// ---------------------------------------------------------------- playback

	static final String[] PLAYBACK_KEYS = { "speed", "filterByMMSI", "filterByName", "filterByCallSign", "filterByIMONumber",
			"filterByTypeOfShip", "filterByDestination", "filterByNavStatus", "fromEta", "toEta", "fromTime", "toTime",
			"fromLat", "toLat", "fromLon", "toLon", "fromLength", "toLength", "fromBeam", "toBeam", "fromDraught", "toDraught" };

	/** 0... starts (1 = ok), 1 tells whether the playback has finished (1), 2 stops (1 = ok) */
	private int playback(Session s, String body) {
		if (body.startsWith("0")) {
			// values are not URL-encoded: a piece that starts with no known key belongs to the previous value
			Map<String, String> request = new HashMap<>();
			String key = null;
			for (String piece : body.substring(1).split("&", -1)) {
				String[] kv = piece.split("=", 2);
				if (kv.length == 2 && List.of(PLAYBACK_KEYS).contains(kv[0])) request.put(key = kv[0], kv[1]);
				else if (key != null) request.put(key, request.get(key) + "&" + piece);
			}
			s.playback = request;
			s.playbackStart = System.currentTimeMillis();
			return 1;
		}
		if (body.startsWith("1"))
			return s.playback == null || sessionTime(s) > Long.parseLong(s.playback.get("toTime")) ? 1 : 0;
		s.playback = null;
		return 1;
	}

	/** whether a target passes the playback request's filters at a time */
	private boolean passes(Map<String, String> r, Map<String, String> t, long time) {
		double[] p = position(t, time);
		return inBox(r, "Lat", p[0] * GEO_DEG, 90) && inBox(r, "Lon", p[1] * GEO_DEG, 180)
				&& matchesNumbers(r.get("filterByMMSI"), (long) num(t, "mmsi", 0))
				&& matchesNumbers(r.get("filterByIMONumber"), (long) num(t, "imo", 0))
				&& matchesNumbers(r.get("filterByTypeOfShip"), (long) num(t, "exttype", 0))
				&& matchesNumbers(r.get("filterByNavStatus"), (long) num(t, "navstatus", 15))
				&& matchesText(r.get("filterByName"), str(t, "name", ""))
				&& matchesText(r.get("filterByCallSign"), str(t, "callsign", ""))
				&& matchesText(r.get("filterByDestination"), str(t, "dest", ""))
				&& inRange(r, "Length", num(t, "length", 0)) && inRange(r, "Beam", num(t, "beam", 0))
				&& inRange(r, "Draught", num(t, "draught", 0));
	}

	/** a comma list of numbers, masks with ? and *, and ranges a-b; empty passes all */
	static boolean matchesNumbers(String filter, long value) {
		if (filter == null || filter.isBlank()) return true;
		for (String item : filter.split(",")) {
			item = item.trim();
			if (item.matches("\\d+-\\d+")) {
				String[] ab = item.split("-");
				if (value >= Long.parseLong(ab[0]) && value <= Long.parseLong(ab[1])) return true;
			} else if (matchesMask(item, Long.toString(value))) return true;
		}
		return false;
	}

	/** text starting with the filter (masks ? and * allowed, case ignored); empty passes all */
	static boolean matchesText(String filter, String value) {
		return filter == null || filter.isBlank() || matchesMask(filter.trim().toUpperCase() + "*", value.toUpperCase() + " ");
	}

	static boolean matchesMask(String mask, String value) {
		StringBuilder re = new StringBuilder();
		for (char c : mask.toCharArray())
			re.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		return value.matches(re.toString());
	}

	/** fromLat/toLat, fromLon/toLon in 1/100 arc-second; out of range when not set */
	static boolean inBox(Map<String, String> r, String name, double value, int limitDeg) {
		double from = Double.parseDouble(r.getOrDefault("from" + name, "0")), to = Double.parseDouble(r.getOrDefault("to" + name, "0"));
		double limit = limitDeg * GEO_DEG;
		return Math.abs(from) > limit || Math.abs(to) > limit || (value >= Math.min(from, to) && value <= Math.max(from, to));
	}

	/** fromX/toX, -1 when not set */
	static boolean inRange(Map<String, String> r, String name, double value) {
		double from = Double.parseDouble(r.getOrDefault("from" + name, "-1")), to = Double.parseDouble(r.getOrDefault("to" + name, "-1"));
		return (from < 0 || value >= from) && (to < 0 || value <= to);
	}

	// ---------------------------------------------------------------- chart renderer (plain stand-in)

	static final int SEA = 1, LINE = 2, BORDER = 3;

	static byte[] palette() {
		Bin b = new Bin();
		int[] rgb = new int[256];
		rgb[SEA] = 0xB4D2EB;
		rgb[LINE] = 0x7896B4;
		rgb[BORDER] = 0x3C5064;
		for (int c : rgb)
			b.u8(c & 0xFF).u8((c >> 8) & 0xFF).u8((c >> 16) & 0xFF).u8(0);
		return b.bytes();
	}

	static int snapScale(double scale) {
		int best = SCALES[0];
		for (int s : SCALES)
			if (Math.abs(Math.log(s / scale)) < Math.abs(Math.log(best / scale))) best = s;
		return best;
	}

	private byte[] gobi(Map<String, List<String>> q) {
		int command = Integer.parseInt(first(q, "command"));
		if (command == 2) return palette();
		if (command == 3) {
			Bin b = new Bin().i32(SCALES.length);
			for (int s : SCALES)
				b.i32(s);
			return b.bytes();
		}
		if (command == 1) return new Bin().i32(0).bytes();
		int w = Integer.parseInt(first(q, "width")), h = Integer.parseInt(first(q, "height"));
		int scale = snapScale(Double.parseDouble(first(q, "scale")));
		double clat = Double.parseDouble(first(q, "clat")) / GEO_DEG, clon = Double.parseDouble(first(q, "clon")) / GEO_DEG;
		double rad = Double.parseDouble(first(q, "e_rad"));
		Bin b = new Bin();
		if (command == 4) { // zoom to the rectangle: its centre, the scale that fits it
			double k = pixelsPerRadian(rad, clat, scale);
			double zx = Double.parseDouble(first(q, "z_x")) + Double.parseDouble(first(q, "z_w")) / 2;
			double zy = Double.parseDouble(first(q, "z_y")) + Double.parseDouble(first(q, "z_h")) / 2;
			double factor = Math.max(Double.parseDouble(first(q, "z_w")) / w, Double.parseDouble(first(q, "z_h")) / h);
			clon += Math.toDegrees((zx - w / 2.0) / k);
			clat = Math.toDegrees(2 * Math.atan(Math.exp(mercator(clat) - (zy - h / 2.0) / k)) - Math.PI / 2);
			scale = snapScale(Math.max(Double.parseDouble(first(q, "z_min_scale")), scale * factor));
			b.i32(scale).i32((int) Math.round(clat * GEO_DEG)).i32((int) Math.round(clon * GEO_DEG));
		}
		double k = pixelsPerRadian(rad, clat, scale);
		double l0 = Math.toRadians(clon), m0 = mercator(clat);
		b.f64(clat * GEO_DEG).f64(clon * GEO_DEG).f64(scale).f64(0);
		b.f64(k).f64(0).f64(0).f64(-k).f64(w / 2.0 - k * l0).f64(h / 2.0 + k * m0);
		b.f64(1 / k).f64(0).f64(0).f64(-1 / k).f64(l0 - w / (2 * k)).f64(m0 + h / (2 * k));
		boolean graticule = (Integer.parseInt(first(q, "iflags")) & 1) == 0;
		return b.raw(PPMEncoder.encode(render(w, h, k, l0, m0, graticule), w, h)).bytes();
	}

	static double mercator(double latDeg) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latDeg) / 2));
	}

	/** screen pixels (0.28 mm) per radian of longitude at the centre's latitude */
	static double pixelsPerRadian(double earthRadius, double latDeg, int scale) {
		return earthRadius * Math.cos(Math.toRadians(latDeg)) / (scale * 0.00028);
	}

	static final double[] GRID_DEG = { 1 / 60.0, 2 / 60.0, 5 / 60.0, 10 / 60.0, 0.5, 1, 2, 5, 10, 30 };

	/** sea with graticule lines about a hundred pixels apart */
	static byte[] render(int w, int h, double k, double l0, double m0, boolean graticule) {
		byte[] pix = new byte[w * h];
		java.util.Arrays.fill(pix, (byte) SEA);
		if (!graticule) return pix;
		double step = GRID_DEG[GRID_DEG.length - 1];
		for (double g : GRID_DEG)
			if (Math.toRadians(g) * k >= 100) { step = g; break; }
		int[] lastCell = new int[2];
		for (int x = 0; x != w; x++) {
			double lon = Math.toDegrees(l0 + (x - w / 2.0) / k);
			int cell = (int) Math.floor(lon / step);
			if (x > 0 && cell != lastCell[0])
				for (int y = 0; y != h; y++) pix[y * w + x] = LINE;
			lastCell[0] = cell;
		}
		for (int y = 0; y != h; y++) {
			double lat = Math.toDegrees(2 * Math.atan(Math.exp(m0 - (y - h / 2.0) / k)) - Math.PI / 2);
			int cell = (int) Math.floor(lat / step);
			if (y > 0 && cell != lastCell[1])
				java.util.Arrays.fill(pix, y * w, y * w + w, (byte) LINE);
			lastCell[1] = cell;
		}
		return pix;
	}

	/** a plain 256-pixel tile: sea colour with a border */
	static byte[] tile(String path) throws IOException {
		BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xB4D2EB));
		g.fillRect(0, 0, 256, 256);
		g.setColor(new Color(0x7896B4));
		g.drawRect(0, 0, 255, 255);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- little-endian writer

	/** the client byte-swaps every number; UTF strings keep DataInputStream's big-endian length */
	static class Bin {
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();
		private final ByteBuffer buf = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);

		Bin i32(int v) { buf.clear(); buf.putInt(v); out.write(buf.array(), 0, 4); return this; }
		Bin i16(int v) { buf.clear(); buf.putShort((short) v); out.write(buf.array(), 0, 2); return this; }
		Bin f64(double v) { buf.clear(); buf.putDouble(v); out.write(buf.array(), 0, 8); return this; }
		Bin u8(int v) { out.write(v); return this; }
		Bin u8(boolean v) { return u8(v ? 1 : 0); }
		Bin raw(byte[] b) { out.write(b, 0, b.length); return this; }
		Bin utf(String s) {
			byte[] b = s.getBytes(StandardCharsets.UTF_8);
			out.write(b.length >> 8);
			out.write(b.length & 0xFF);
			return raw(b);
		}
		byte[] bytes() { return out.toByteArray(); }
	}
}
