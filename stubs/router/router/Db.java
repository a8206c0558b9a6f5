/**
 * Stand-in for the app's server (not available here): all state of one server, in memory.
 * Every router method runs synchronized on the Db, so handlers need no locking of their own.
 */
package router;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Db {
	public final Map<Long, User> users = new LinkedHashMap<>();
	final Map<String, Long> sessions = new HashMap<>();
	/** Verification codes issued: phone + "#" + codeType -> code; and phone -> last code. */
	final Map<String, String> codes = new HashMap<>();
	final Map<String, String> lastCode = new HashMap<>();
	final Map<String, Upload> files = new HashMap<>();
	final Map<Class<?>, Api> apis = new LinkedHashMap<>();
	private final Map<String, Object> data = new HashMap<>();
	private final AtomicLong ids = new AtomicLong(1000);
	/** http://127.0.0.1:port of the server holding this Db. */
	String base;

	public User user(long id) {
		return users.get(id);
	}

	public User byPhone(String phone) {
		if (phone == null)
			return null;
		for (User u : users.values())
			if (phone.trim().equals(u.phone))
				return u;
		return null;
	}

	/** A fresh id (one counter for every kind of record). */
	public long nextId() {
		return ids.incrementAndGet();
	}

	/** The registered Api instance of that class, or null. */
	public <T extends Api> T api(Class<T> c) {
		return c.cast(apis.get(c));
	}

	/** "yyyy-MM-dd HH:mm:ss" now. */
	public String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The parsed JSON of the data file /router/data/&lt;name&gt;.json (read once). */
	public Object data(String name) {
		return data.computeIfAbsent(name, n -> {
			try (InputStream in = Db.class.getResourceAsStream("/router/data/" + n + ".json")) {
				if (in == null)
					throw new IllegalStateException("no data file /router/data/" + n + ".json");
				return JSON.parse(new String(in.readAllBytes(), "UTF-8"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	User bySession(String key) {
		Long id = sessions.get(key);
		User u = id == null ? null : users.get(id);
		return u != null && key.equals(u.session) ? u : null;
	}

	/** Starts a session for u, superseding its previous one. */
	String login(User u) {
		if (u.session != null)
			sessions.remove(u.session);
		u.session = java.util.UUID.randomUUID().toString().replace("-", "");
		sessions.put(u.session, u.id);
		return u.session;
	}

	String save(Upload u) {
		String name = u.filename == null ? "" : u.filename;
		int dot = name.lastIndexOf('.');
		String id = nextId() + (dot >= 0 ? name.substring(dot) : ".jpg");
		files.put(id, u);
		return base + "/files/" + id;
	}
}
