/*
 * Server stand-in: plays the app's backend, a web site that can't be had here, on a loopback port.
 * It keeps its data in memory, starting from the seed files in stubs/seed (what no screen of the app
 * creates), and answers each path the app calls with results computed from that data and from what the
 * app posted. Paths are matched without regard to case, as the original site did. The routes of each
 * part of the app stand in their own *Routes class beside this one.
 */
package zhuoke.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class ServerStandIn {
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** One request: the path and every query and form parameter, names compared without case. */
	public static class Req {
		public final String path;
		public final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

		Req(String path) {
			this.path = path;
		}

		public String s(String name) {
			return p.getOrDefault(name, "");
		}

		public int i(String name, int def) {
			try {
				return Integer.parseInt(s(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public double d(String name) {
			try {
				return Double.parseDouble(s(name).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	public static final Gson GSON = new GsonBuilder().serializeNulls().create();
	public static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static ServerStandIn running;

	private final Map<String, Handler> routes = new HashMap<>();
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private HttpServer http;
	public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();

	/**
	 * Starts the stand-in once for this process at the address of the zhuoke.server setting, which points
	 * the app at it (the build sets it to a free loopback port); without the setting, on any free port.
	 */
	public static synchronized ServerStandIn ensure() throws Exception {
		if (running == null) {
			running = new ServerStandIn(new File(System.getProperty("zhuoke.seed", "stubs/seed")));
			String at = System.getProperty("zhuoke.server", "");
			running.start(at.isEmpty() ? 0 : Integer.parseInt(at.substring(at.lastIndexOf(':') + 1)));
			System.setProperty("zhuoke.server", running.url());
		}
		return running;
	}

	public ServerStandIn(File seedDir) throws Exception {
		File[] files = seedDir.listFiles((d, n) -> n.endsWith(".json"));
		// core.json first: the files of the app's parts add rows to it and fields to its rows
		java.util.Arrays.sort(files, java.util.Comparator.comparing((File f) -> !f.getName().equals("core.json")).thenComparing(File::getName));
		for (File f : files) {
			JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
				for (JsonElement row : t.getValue().getAsJsonArray()) {
					// a row whose ID the table has already adds its fields to that row
					JsonObject r = timesFromNow(row.getAsJsonObject());
					JsonObject same = r.has("ID") ? find(t.getKey(), "ID", r.get("ID").getAsString()) : null;
					if (same == null) {
						table(t.getKey()).add(r);
					} else {
						r.entrySet().forEach(e -> same.add(e.getKey(), e.getValue()));
					}
				}
			}
		}
		StartRoutes.register(this);
		AccountRoutes.register(this);
		BrowseRoutes.register(this);
		BuyRoutes.register(this);
		WalletRoutes.register(this);
		ShopRoutes.register(this);
		GoodsRoutes.register(this);
		SellerOrderRoutes.register(this);
	}

	/** Seed times are given as minutes from now (fields ending in "Min"), so states follow the clock. */
	private static JsonObject timesFromNow(JsonObject row) {
		for (String k : new ArrayList<>(row.keySet())) {
			if (k.endsWith("Min")) {
				row.addProperty(k.substring(0, k.length() - 3), time(System.currentTimeMillis() + row.get(k).getAsLong() * 60000));
			}
		}
		return row;
	}

	public static String time(long millis) {
		synchronized (TIME) {
			return TIME.format(new Date(millis));
		}
	}

	public static long millis(String time) {
		try {
			synchronized (TIME) {
				return TIME.parse(time).getTime();
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public void start(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void on(String path, Handler h) {
		routes.put(path.toLowerCase(), h);
	}

	public synchronized List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first row of the table whose field equals the value (compared as text), or null. */
	public synchronized JsonObject find(String table, String field, Object value) {
		for (JsonObject row : table(table)) {
			if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}

	public synchronized List<JsonObject> all(String table, String field, Object value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : table(table)) {
			if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
				out.add(row);
			}
		}
		return out;
	}

	/** Adds the row under the next free ID of its table and returns that ID. */
	public synchronized int insert(String table, JsonObject row) {
		int id = 0;
		for (JsonObject r : table(table)) {
			id = Math.max(id, r.get("ID").getAsInt());
		}
		row.addProperty("ID", id + 1);
		table(table).add(row);
		return id + 1;
	}

	/**
	 * The user a request is made for: its uid parameter where it has one, else the login id that the app
	 * sends DES-encrypted in keyid ("<login id>_true" when logged in). Null when neither names a user.
	 */
	public JsonObject user(Req r) {
		if (r.i("uid", 0) > 0) {
			return find("users", "UserID", r.i("uid", 0));
		}
		try {
			javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
					.generateSecret(new javax.crypto.spec.DESKeySpec("YOUR_KEY".getBytes(StandardCharsets.UTF_8))));
			String plain = new String(c.doFinal(java.util.Base64.getDecoder().decode(r.s("keyid"))), StandardCharsets.UTF_8);
			return plain.endsWith("_true") ? find("users", "LoginID", plain.substring(0, plain.length() - 5)) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** A stored path such as /img/x.png as the address the app loads it from. */
	public String abs(String path) {
		return path != null && path.startsWith("/") ? url() + path : path;
	}

	/** A reply of the form {"flag":"true"} or {"flag":"false"}. */
	public static JsonObject flag(boolean ok) {
		JsonObject out = new JsonObject();
		out.addProperty("flag", String.valueOf(ok));
		return out;
	}

	/** The ResultBean / OrderBackBean answer: the flag with the error code. */
	public static JsonObject flag(boolean ok, int error) {
		JsonObject out = flag(ok);
		out.addProperty("error", error);
		return out;
	}

	public static String money(double v) {
		return String.format("%.2f", v);
	}

	/** The field as text, "" when the row has none. */
	public static String str(JsonObject row, String field) {
		return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
	}

	/** Keeps an image the app uploaded (its file name and Base64 data) and gives it its path, /img/up<id>.png; answers the id. */
	public int upload(Req r) {
		JsonObject up = new JsonObject();
		up.addProperty("Data", r.s("fileData"));
		up.addProperty("Name", r.s("fileName"));
		int id = insert("uploads", up);
		up.addProperty("Path", "/img/up" + id + ".png");
		return id;
	}

	/** The addresses of uploaded images, given their ids as a comma list (the form the screens post). */
	public String images(String ids) {
		StringBuilder out = new StringBuilder();
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			JsonObject up = find("uploads", "ID", id.trim());
			if (up != null) {
				out.append(out.length() > 0 ? "," : "").append(abs(up.get("Path").getAsString()));
			}
		}
		return out.toString();
	}

	/** 0 upcoming, 1 running, 2 ended: from the session's times and the clock. */
	public static int state(JsonObject zc) {
		long now = System.currentTimeMillis();
		return now < millis(zc.get("StartTime").getAsString()) ? 0 : now < millis(zc.get("EndTime").getAsString()) ? 1 : 2;
	}

	/** A session as the lists show it (AuctionInfoBean): counts, state and countdowns computed now. */
	public JsonObject auction(JsonObject zc) {
		JsonObject a = zc.deepCopy();
		long now = System.currentTimeMillis();
		List<JsonObject> lots = all("offers", "AucId", zc.get("ID").getAsInt());
		int bids = 0;
		for (JsonObject lot : lots) {
			bids += all("bids", "OfferID", lot.get("ID").getAsInt()).size();
		}
		a.addProperty("State", state(zc));
		a.addProperty("JuStartSecond", Math.max(0, (millis(zc.get("StartTime").getAsString()) - now) / 1000));
		a.addProperty("JuEndSecond", Math.max(0, (millis(zc.get("EndTime").getAsString()) - now) / 1000));
		a.addProperty("XiTongTime", time(now));
		a.addProperty("OfferCount", lots.size());
		a.addProperty("PriceCount", bids);
		a.addProperty("BigImagesUrl", abs(zc.get("BigImagesUrl").getAsString()));
		JsonObject shop = find("shops", "ID", zc.get("CompanyID").getAsInt());
		a.addProperty("Chupin", shop == null ? "" : shop.get("Name").getAsString());
		return a;
	}

	/** A shop as the lists show it (CompanyInfoBean), with its goods counted now. */
	public JsonObject company(JsonObject shop) {
		JsonObject c = shop.deepCopy();
		c.addProperty("OfferCount", all("offers", "CompanyID", shop.get("ID").getAsInt()).size());
		c.addProperty("SmallImagesUrl", abs(shop.get("SmallImagesUrl").getAsString()));
		return c;
	}

	public static JsonArray page(List<JsonObject> rows, int page, int size) {
		JsonArray out = new JsonArray();
		for (int i = Math.max(0, (page - 1) * size); i < rows.size() && i < page * size; i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Req r = new Req(path);
			parse(ex.getRequestURI().getRawQuery(), r.p);
			byte[] body = readAll(ex.getRequestBody());
			if (body.length > 0) {
				parse(new String(body, StandardCharsets.UTF_8), r.p);
			}
			synchronized (this) {
				log.add(path + " " + r.p);
			}
			Handler h = routes.get(path.toLowerCase());
			for (Map.Entry<String, Handler> e : routes.entrySet()) {
				if (h == null && e.getKey().endsWith("*") && path.toLowerCase().startsWith(e.getKey().substring(0, e.getKey().length() - 1))) {
					h = e.getValue();
				}
			}
			Object out;
			int status = 200;
			if (h == null) {
				status = 404;
				out = "not found: " + path;
			} else {
				synchronized (this) {
					out = h.handle(r);
				}
			}
			byte[] bytes = out instanceof byte[] ? (byte[]) out
					: (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", out instanceof String || out instanceof byte[]
					? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
			ex.sendResponseHeaders(status, bytes.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static void parse(String query, Map<String, String> into) throws Exception {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			into.put(k, v);
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		ServerStandIn s = new ServerStandIn(new File(args.length > 1 ? args[1] : "stubs/seed"));
		s.start(Integer.parseInt(args[0]));
		System.out.println("server stand-in at " + s.url());
	}
}
