// Stands in for the game's server: every host in stubs/hosts points here. It hands out user ids
// and secrets, keeps uploaded saves, moves them on a change of user, lists banners and serves their
// images, shows the news page, records the action log and the ad-conversion hits, serves the cloud
// sign-in pages and the data zip (HEAD, GET with Range). The zip is built at start from
// stubs/server/data/: zip/ files as they are, except *.bin.txt (script source, assembled) and
// *.mdt.txt (one message per line, joined with NUL); pictures.txt lists the placeholder pictures
// it paints. Run from the project root: java stubs/server/GameServer.java [port] (default 80).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class GameServer {
	static final String APPID = "YOUR_APP_ID", DIR = "stubs/server/data/";
	static final String ZIPPATH = "/appli/yuukaku2_and_en/data/002/yuukaku2_sd.zip";
	// script opcodes 0x00-0x1A by position; operands: b byte, w u16 LE, s string+NUL, 0 pad byte, * more w
	static final List<String> OPS = List.of("END", "FLGON", "FLGOFF", "FLGONJP", "FLGOFFJP", "FADEIN", "FADEOUT",
		"BG", "BU", "SP", "SW", "SL", "SR", "NEXT", "BGM", "MSG", "MSGCLOSE", "WAIT", "QUAKE",
		"XABL", "GABL", "CABL", "GO", "SELECT", "MON", "MOF", "CLR");
	static final String[] FMT = { "", "b", "b", "bw", "bw", "bb", "bb", "bs", "bs", "bs", "bss", "bs", "bs", "s", "s",
		"w", "", "b", "b", "sb", "sbw", "ss0w", "w", "bw*", "", "", "" };

	public final Map<String, String> users = new ConcurrentHashMap<>();		// md5(id) -> id
	public final Map<String, String> secrets = new ConcurrentHashMap<>();	// id -> secret
	public final Map<String, byte[]> saves = new ConcurrentHashMap<>();		// id -> 8192-byte save
	public final List<String> actionlog = Collections.synchronizedList(new ArrayList<>());	// "action param0 [param1]"
	public final List<String> conversions = Collections.synchronizedList(new ArrayList<>());	// ad-conversion path?query
	public final Map<String, byte[]> banners = new TreeMap<>();				// banner image name -> PNG
	public volatile byte[] zip;							// null: not published (404)
	public volatile boolean ranges = true;				// false: Range is ignored, every GET answers 200 with the whole zip
	final Random rnd = new Random();
	HttpServer hs;
	ExecutorService ex;

	public static void main(String[] a) throws Exception {
		start(new InetSocketAddress(a.length > 0 ? Integer.parseInt(a[0]) : 80));
	}

	static GameServer running;

	/** The server on port 80 where the hosts file points, started once for the whole JVM (the tests and the start share it). */
	public static synchronized GameServer up() throws IOException {
		if (running == null) running = start(new InetSocketAddress(java.net.InetAddress.getByName("api.example"), 80));
		return running;
	}

	public static GameServer start(InetSocketAddress at) throws IOException {
		System.setProperty("java.awt.headless", "true");
		GameServer g = new GameServer();
		g.zip = g.build();
		g.hs = HttpServer.create(at, 0);
		g.hs.createContext("/", g::serve);
		g.ex = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
		g.hs.setExecutor(g.ex);
		g.hs.start();
		return g;
	}

	public void stop() {
		hs.stop(0);
		ex.shutdown();
	}

	void serve(HttpExchange x) throws IOException {
		try {
			String h = x.getRequestHeaders().getFirst("Host"), path = x.getRequestURI().getRawPath();
			String raw = x.getRequestURI().getRawQuery();
			String host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
			Map<String, String> q = query(raw);
			if (path.endsWith(".php") && !APPID.equals(q.get("appid"))) { text(x, "NG,"); return; }
			if (path.matches("/mad/f/i\\d+/a") || path.equals("/mad/a")) { mad(x, path, raw, q); return; }
			String id = users.get(q.getOrDefault("xuuid", "")), sec = id == null ? null : secrets.get(id);
			boolean auth = sec != null && md5(APPID + id + sec).equals(q.get("xsecret"));
			switch (host + path) {
			case "api.example/bin/create_user.php":
				do id = String.format("%08d", rnd.nextInt(100000000)); while (secrets.containsKey(id));
				secrets.put(id, String.format("%016x", rnd.nextLong()));
				users.put(md5(id), id);
				text(x, "OK," + id + ",");
				return;
			case "save-server.example/bin/get_secret.php":
				text(x, id == null ? "NG,unknown user," : "OK," + sec + ",");	// the game takes an NG only with a second field
				return;
			case "save-server.example/bin/save.php":
				byte[] b = x.getRequestBody().readAllBytes();
				if (auth && b.length == 8192) saves.put(id, b);
				text(x, auth && b.length == 8192 ? "OK," : "NG,");
				return;
			case "save-server.example/bin/load.php":
				b = auth ? saves.get(id) : null;
				if (b == null) text(x, "NG,"); else send(x, 200, "application/octet-stream", b);
				return;
			case "save-server.example/bin/change_user.php":
				String old = users.get(q.getOrDefault("xuuid_old", ""));
				b = id == null || old == null ? null : saves.remove(old);
				if (b != null) saves.put(id, b);
				text(x, b != null ? "OK," : "NG,");
				return;
			case "api.example/bin/actionlog.php":
				actionlog.add(q.get("action") + " " + q.get("param0") + (q.containsKey("param1") ? " " + q.get("param1") : ""));
				text(x, "OK,");
				return;
			case "apps.example/bin/banner_ex.php":
				StringBuilder s = new StringBuilder("OK,");
				int max = Integer.parseInt(q.getOrDefault("max", "8"));
				for (String n : banners.keySet()) if (max-- > 0) s.append("http://apps.example/bin/banner/" + n
					+ ",http://www.publisher.example/banner/" + n.replaceAll("\\.png$", ".html") + "?lang=" + q.get("lang") + ",");
				text(x, s.toString());
				return;
			case "apps.example/bin/information_ex.php":
			case "publisher.example/bin/information.php":
				news(x, q.getOrDefault("lang", "en"), host.startsWith("publisher"));
				return;
			case "app-data.example" + ZIPPATH:
				data(x);
				return;
			}
			if (host.equals("apps.example") && path.startsWith("/bin/banner/") && banners.containsKey(path.substring(12)))
				send(x, 200, "image/png", banners.get(path.substring(12)));
			else if (host.equals("cloud-api.example") && path.matches("/api/apps/[^/]+/integration/webauth/(connect|result)"))
				cloud(x, host, path, q);
			else if (host.startsWith("www."))
				html(x, "<h3>" + host + path + "</h3><p>Stand-in page of an outside site.</p>");
			else
				send(x, 404, "text/plain", "not found".getBytes(UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		} finally {
			x.close();
		}
	}

	// the data zip: HEAD gives the length; a Range end at or past the end (the code asks for bytes=a-size) is clamped
	void data(HttpExchange x) throws IOException {
		String r = x.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(r == null ? "" : r);
		if (zip == null) { send(x, 404, "text/plain", "not found".getBytes(UTF_8)); return; }
		x.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (!ranges || !m.matches()) { send(x, 200, "application/zip", zip); return; }
		long a = Long.parseLong(m.group(1)), e = m.group(2).isEmpty() ? zip.length - 1 : Math.min(Long.parseLong(m.group(2)), zip.length - 1);
		if (a > e) {
			x.getResponseHeaders().set("Content-Range", "bytes */" + zip.length);
			send(x, 416, "text/plain", new byte[0]);
			return;
		}
		x.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + e + "/" + zip.length);
		byte[] b = new byte[(int)(e - a + 1)];
		System.arraycopy(zip, (int)a, b, 0, b.length);
		send(x, 206, "application/zip", b);
	}

	void mad(HttpExchange x, String path, String raw, Map<String, String> q) throws IOException {
		boolean cv = path.equals("/mad/a") ? !q.getOrDefault("s", "").isEmpty() : q.containsKey("cv_type");
		if (cv) conversions.add(path + "?" + raw);
		boolean ok = cv || !path.equals("/mad/a");
		send(x, ok ? 200 : 400, "text/plain", (ok ? "OK" : "NG").getBytes(UTF_8));
	}

	void news(HttpExchange x, String lang, boolean older) throws IOException {
		String t = Map.of("jp", "お知らせ", "ch", "公告").getOrDefault(lang, "News");
		String b = banners.isEmpty() ? "" : banners.keySet().iterator().next();
		html(x, "<h3>" + t + (older ? " (older)" : "") + "</h3><p>" + (older ? "Nothing else is new." : "Chapter 1 of each character is free to read.")
			+ "</p><p><a href=\"http://www.publisher.example/banner/" + b.replaceAll("\\.png$", ".html") + "?lang=" + lang
			+ "\"><img src=\"http://apps.example/bin/banner/" + b + "\" width=\"288\" height=\"45\"></a></p>"
			+ (older ? "" : "<p><a href=\"http://publisher.example/bin/information.php?appid=" + APPID + "&amp;lang=" + lang + "\">Older news</a></p>")
			+ "<p><a href=\"close://\">Close</a></p>");
	}

	// cloud sign-in: connect leads (meta refresh and link) to result with values made from the provider
	void cloud(HttpExchange x, String host, String path, Map<String, String> q) throws IOException {
		if (path.endsWith("/result")) { html(x, "<p>Signed in.</p>"); return; }
		String p = URLEncoder.encode(q.getOrDefault("id", ""), UTF_8), app = path.split("/")[3];
		String r = "http://" + host + path.replaceAll("connect$", "result?") + (p.isEmpty() ? "kii_succeeded=false&kii_error_code=UNKNOWN_PROVIDER"
			: "kii_succeeded=true&kii_access_token=" + md5(app + p + "token") + "&kii_user_id=" + md5(app + p).substring(0, 12)
			+ "&oauth_token=" + md5(p + "oauth") + "&oauth_token_secret=" + md5(p + "secret") + "&provider_user_id=" + p + "-user");
		html(x, "<meta http-equiv=\"refresh\" content=\"0;url=" + r + "\"><a href=\"" + r + "\">Sign in with " + p + "</a>");
	}

	void html(HttpExchange x, String body) throws IOException {
		send(x, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(UTF_8));
	}

	void text(HttpExchange x, String s) throws IOException {
		send(x, 200, "text/plain; charset=utf-8", s.getBytes(UTF_8));
	}

	static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		if (x.getRequestMethod().equals("HEAD")) {
			x.getResponseHeaders().set("Content-Length", "" + b.length);
			x.sendResponseHeaders(code, -1);
			return;
		}
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		x.getResponseBody().write(b);
	}

	static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw != null) for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
		return m;
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte v : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", v & 0xff));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// the data zip, in memory, stored entries: painted pictures, then the files under data/zip/
	byte[] build() throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(bo)) {
			for (String l : Files.readAllLines(Path.of(DIR + "pictures.txt"))) {
				String[] t = l.trim().split("\\s+", 6);
				if (l.startsWith("#") || t.length < 6) continue;
				byte[] b = paint(Integer.parseInt(t[2]), Integer.parseInt(t[3]), new Color(Integer.parseInt(t[4], 16)), t[5], t[1].endsWith(".png") ? "png" : "jpg");
				if (t[0].equals("web")) banners.put(t[1], b); else put(z, t[1], b);
			}
			Path root = Path.of(DIR + "zip");
			try (Stream<Path> s = Files.walk(root)) {
				for (Path p : (Iterable<Path>)s.filter(Files::isRegularFile).sorted()::iterator) {
					String n = root.relativize(p).toString().replace('\\', '/');
					byte[] b = n.endsWith(".bin.txt") ? asm(Files.readAllLines(p))
						: n.endsWith(".mdt.txt") ? (String.join("\0", Files.readAllLines(p)) + "\0").getBytes(UTF_8) : Files.readAllBytes(p);
					put(z, n.replaceAll("\\.(bin|mdt)\\.txt$", ".$1"), b);
				}
			}
		}
		return bo.toByteArray();
	}

	static void put(ZipOutputStream z, String n, byte[] b) throws IOException {
		ZipEntry e = new ZipEntry(n);
		CRC32 c = new CRC32();
		c.update(b);
		e.setMethod(ZipEntry.STORED);
		e.setSize(b.length);
		e.setCompressedSize(b.length);
		e.setCrc(c.getValue());
		z.putNextEntry(e);
		z.write(b);
		z.closeEntry();
	}

	// a placeholder picture: one solid colour with a word in black or white, whichever reads
	static byte[] paint(int w, int h, Color c, String word, String fmt) throws IOException {
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(h / 3, 64)));
		g.setColor(c.getRed() * 3 + c.getGreen() * 6 + c.getBlue() > 1280 ? Color.BLACK : Color.WHITE);
		FontMetrics m = g.getFontMetrics();
		g.drawString(word, (w - m.stringWidth(word)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
		g.dispose();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(im, fmt, o);
		return o.toByteArray();
	}

	// script source: "label:" lines, "OP operand..." lines, ';' comments, "" = empty string; byte 0 is never run
	static byte[] asm(List<String> lines) {
		Map<String, Integer> lab = new HashMap<>();
		ByteArrayOutputStream o = null;
		for (int pass = 0; pass != 2; pass++) {
			o = new ByteArrayOutputStream();
			o.write(0);
			for (String l : lines) {
				l = l.replaceAll(";.*", "").trim();
				if (l.isEmpty()) continue;
				if (l.endsWith(":")) { lab.put(l.substring(0, l.length() - 1), o.size()); continue; }
				String[] t = l.split("\\s+");
				int op = OPS.indexOf(t[0]), k = 1;
				if (op < 0) throw new IllegalArgumentException("unknown command: " + l);
				o.write(op);
				String f = FMT[op];
				for (int j = 0; j < f.length(); j++) {
					char c = f.charAt(j);
					if (c == '0') { o.write(0); continue; }
					if (c == '*') { if (k == t.length) break; c = 'w'; j--; }
					if (k == t.length) throw new IllegalArgumentException("missing operand: " + l);
					String v = t[k++];
					if (c == 's') {
						if (!v.equals("\"\"")) o.writeBytes(v.getBytes(UTF_8));
						o.write(0);
						continue;
					}
					int n = lab.containsKey(v) ? lab.get(v) : pass == 0 && c == 'w' && !v.matches("-?\\d+") ? 0 : Integer.parseInt(v);
					o.write(n & 0xff);
					if (c == 'w') o.write(n >> 8 & 0xff);
				}
				if (k != t.length) throw new IllegalArgumentException("extra operand: " + l);
			}
		}
		return o.toByteArray();
	}
}
