/**
 * Stand-in for the app's server (not available here): one POST endpoint /forward/api/rest/router taking the
 * multipart form HttpHelper.requestMap sends (method name in the field UrlConfig.getRequest adds), answering
 * the JSON envelope {errorCount, successCount, errInfoList} plus the method's payload. Uploaded files are
 * served back at GET /files/&lt;id&gt;. All state is in memory (Db).
 */
package router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RouterServer {
	public static final String PATH = "/forward/api/rest/router";
	/** The form field that carries the method name (UrlConfig.getRequest). */
	static final String METHOD_KEY = "method";
	/** The path prefix of the Douban search (network.DoubanConnect): /v2/{book|movie|music}/search?q=. */
	static final String DOUBAN_PATH = "/v2/";
	private static final String[] APIS = {"router.TaskApi", "router.CommentApi", "router.MsgApi", "router.WalletApi"};

	private final HttpServer http;
	private final ExecutorService pool;
	private final Db db = new Db();
	private final Map<String, Method> methods = new HashMap<>();

	private RouterServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		db.base = "http://127.0.0.1:" + http.getAddress().getPort();
		List<Api> apis = new ArrayList<>(List.of(new AccountApi(), new ProfileApi(), new FindApi()));
		for (String name : APIS) {
			try {
				apis.add((Api) Class.forName(name).getDeclaredConstructor().newInstance());
			} catch (ClassNotFoundException e) {
				// part 2 not written yet
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		for (Api a : apis)
			db.apis.put(a.getClass(), a);
		for (Api a : apis)
			a.register(methods, db);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "router");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext(PATH, this::router);
		http.createContext("/files/", this::file);
		http.createContext("/data/", this::data);
		http.createContext(DOUBAN_PATH, ex -> {
			String xml = FindApi.douban(db, ex.getRequestURI());
			reply(ex, xml == null ? 404 : 200, "application/xml; charset=UTF-8", xml == null ? new byte[0] : xml.getBytes(StandardCharsets.UTF_8));
		});
	}

	/** Binds 127.0.0.1:port (0 = a free port) and starts serving. */
	public static RouterServer start(int port) throws IOException {
		RouterServer s = new RouterServer(port);
		s.http.start();
		return s;
	}

	/** The full router URL: http://127.0.0.1:&lt;port&gt;/forward/api/rest/router. */
	public String url() {
		return db.base + PATH;
	}

	/** The Douban search base for the setting hunter.douban.url: http://127.0.0.1:&lt;port&gt;/v2. */
	public String doubanUrl() {
		return db.base + "/v2";
	}

	/** http://127.0.0.1:&lt;port&gt;. */
	public String base() {
		return db.base;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public Db db() {
		return db;
	}

	/** Stand-in only: the last verification code issued for that phone (any purpose), or null. */
	public String smsCode(String phone) {
		synchronized (db) {
			return db.lastCode.get(phone);
		}
	}

	/** Starts a server on the port given (default: a free one) and prints its router URL. */
	public static void main(String[] a) throws IOException {
		RouterServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
		System.out.println(s.url());
	}

	private void router(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		Map<String, String> fields = new HashMap<>();
		Map<String, Upload> files = new HashMap<>();
		Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body, fields, files);
		String name = fields.get(METHOD_KEY);
		Req r = new Req(db, name, fields, files);
		JSONObject env = new JSONObject();
		try {
			Method m = name == null ? null : methods.get(name);
			if (m == null)
				throw new Fail("1404", "接口不存在: " + name);
			Object payload;
			synchronized (db) {
				payload = m.call(r);
			}
			env.put("errorCount", 0);
			env.put("successCount", 1);
			env.put("errInfoList", new JSONArray());
			if (payload instanceof Map)
				for (Map.Entry<?, ?> e : ((Map<?, ?>) payload).entrySet())
					env.put(String.valueOf(e.getKey()), e.getValue());
		} catch (Fail f) {
			if (f instanceof Stale && !((Stale) f).loggedOut)
				env.put("exception", "jiuwu.system.param.error");
			env.put("errorCount", 1);
			env.put("successCount", 0);
			JSONArray errs = new JSONArray();
			errs.add(Json.o("errorCode", f.errorCode, "errorDes", f.errorDes));
			env.put("errInfoList", errs);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			return;
		}
		reply(ex, 200, "application/json; charset=UTF-8", JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange ex) throws IOException {
		String id = ex.getRequestURI().getPath().substring("/files/".length());
		Upload u;
		synchronized (db) {
			u = db.files.get(id);
		}
		if (u == null) {
			reply(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String n = id.toLowerCase();
		reply(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg", u.data);
	}

	/** The files beside the server: GET /data/<name> serves /router/data/<name> from the class path. */
	private void data(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/data/".length());
		byte[] bytes = null;
		if (!name.contains("..") && !name.contains("/"))
			try (java.io.InputStream in = RouterServer.class.getResourceAsStream("/router/data/" + name)) {
				bytes = in == null ? null : in.readAllBytes();
			}
		if (bytes == null) {
			reply(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String n = name.toLowerCase();
		reply(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream", bytes);
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
