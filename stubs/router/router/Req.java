/** Stand-in for the app's server (not available here): one router request (the multipart form's fields). */
package router;

import java.util.Map;

public class Req {
	public final Db db;
	/** The method name the request asked for. */
	public final String method;
	private final Map<String, String> fields;
	private final Map<String, Upload> files;

	Req(Db db, String method, Map<String, String> fields, Map<String, Upload> files) {
		this.db = db;
		this.method = method;
		this.fields = fields;
		this.files = files;
	}

	/** Text field, or null. */
	public String p(String key) {
		return fields.get(key);
	}

	public int i(String key, int def) {
		String v = p(key);
		try {
			return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public long l(String key, long def) {
		String v = p(key);
		try {
			return v == null || v.trim().isEmpty() ? def : Long.parseLong(v.trim());
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(v.trim());
			} catch (NumberFormatException e2) {
				return def;
			}
		}
	}

	public double d(String key, double def) {
		String v = p(key);
		try {
			return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** File part, or null. */
	public Upload file(String key) {
		return files.get(key);
	}

	/** The user of the sessionKey field: no key -> Stale(loggedOut), unknown or superseded key -> Stale. */
	public User me() throws Stale {
		String key = p("sessionKey");
		if (key == null || key.isEmpty())
			throw new Stale(true);
		User u = db.bySession(key);
		if (u == null)
			throw new Stale(false);
		return u;
	}

	/** The user of the sessionKey field, or null when there is none or it is not valid. */
	public User meOrNull() {
		String key = p("sessionKey");
		return key == null ? null : db.bySession(key);
	}

	/** Keeps the bytes; returns the http URL this server serves them at. */
	public String save(Upload u) {
		return db.save(u);
	}
}
