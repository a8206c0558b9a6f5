/**
 * Stand-in for the app's server (not available here): find (nearby people, experts, sign-in, banners, shares),
 * the read-only reference data (cities, universities, tags, interests; data files in /router/data/), and the
 * Douban search path network.DoubanConnect calls.
 */
package router;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FindApi implements Api {
	/** Shares counted by as.share.stat: {userId, shareType, shareId, time}. */
	public final List<JSONObject> shares = new ArrayList<>();

	@Override
	public void register(Map<String, Method> m, Db db) {
		m.put("as.search.city.list", r -> Json.o("cityList", db.data("cities")));
		m.put("as.search.univs.list", r -> {
			String city = r.p("cityId"), key = r.p("searchKey");
			JSONArray out = new JSONArray();
			for (Object o : (JSONArray) db.data("univs")) {
				JSONObject u = (JSONObject) o;
				if ((city == null || city.equals(u.getString("cityId"))) && (key == null || u.getString("univsName").contains(key.trim())))
					out.add(u);
			}
			return Json.o("univsList", out);
		});
		m.put("as.search.taglist", r -> Json.o("tagList", db.data("tags")));
		m.put("as.search.interestlist", r -> {
			String cat = r.p("interestCategory");
			JSONArray out = new JSONArray();
			for (Object o : (JSONArray) db.data("interests"))
				if (cat == null || cat.equals(((JSONObject) o).getString("interestCategory")))
					out.add(o);
			return Json.o("interestList", out);
		});
		m.put("as.index.list", r -> {
			JSONArray out = new JSONArray();
			for (Object o : (JSONArray) db.data("banners")) {
				JSONObject b = Json.copy(o);
				b.put("indexImage", file(db, b.getString("indexImage")));
				b.put("indexUrl", file(db, b.getString("indexUrl")));
				out.add(b);
			}
			return Json.o("indexList", out);
		});
		m.put("as.share.stat", r -> {
			User me = r.meOrNull();
			shares.add(Json.o("userId", me == null ? null : me.id, "shareType", r.p("shareType"), "shareId", r.p("shareId"), "time", db.now()));
			return Json.ok("分享成功");
		});
		m.put("as.find.signin", r -> {
			User u = r.me();
			String today = db.now().substring(0, 10);
			JSONObject o = signin(db);
			if (u.signins.contains(today)) {
				o.put("result", "今日已签到");
			} else {
				u.signins.add(today);
				db.api(WalletApi.class).credit(u.id, 2, ((JSONObject) db.data("signin")).getIntValue("integral"), "每日签到", u.logo);
				o.put("result", "签到成功！");
			}
			return o;
		});
		m.put("as.find.signin.detail", r -> {
			JSONObject o = signin(db);
			o.put("result", "");
			return o;
		});
		m.put("as.find.signinstat", r -> {
			User u = r.me();
			int per = ((JSONObject) db.data("signin")).getIntValue("integral");
			String month = db.now().substring(0, 7);
			int mon = (int) u.signins.stream().filter(d -> d.startsWith(month)).count();
			return Json.o("monDays", mon, "monIntegral", mon * per, "totalDays", u.signins.size(), "totalIntegral", u.signins.size() * per);
		});
		m.put("as.find.nearby.userList", r -> {
			User me = r.meOrNull();
			if (me != null)
				me.locate(r);
			double la = r.d("latitude", 0), lo = r.d("longitude", 0);
			int sex = r.i("sortBy", 1);
			String key = r.p("searchKey") == null ? "" : r.p("searchKey").trim();
			List<JSONObject> rows = new ArrayList<>();
			for (User u : db.users.values()) {
				if (u == me || (sex == 2 && !"男".equals(u.gender)) || (sex == 3 && !"女".equals(u.gender)))
					continue;
				if (!key.isEmpty() && !(u.nickName != null && u.nickName.contains(key)) && !u.phone.equals(key))
					continue;
				JSONObject o = u.brief();
				o.put("distance", User.meters(la, lo, u.lat, u.lon));
				o.put("known", (la != 0 || lo != 0) && (u.lat != 0 || u.lon != 0));
				rows.add(o);
			}
			rows.sort((a, b) -> a.getBooleanValue("known") != b.getBooleanValue("known") ? (a.getBooleanValue("known") ? -1 : 1)
					: Integer.compare(a.getIntValue("distance"), b.getIntValue("distance")));
			rows.forEach(o -> o.remove("known"));
			return Json.o("userList", Json.page(rows, r));
		});
		m.put("as.find.expert.toplist", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (User u : db.users.values()) {
				int thumbs = 0;
				for (User.Photo p : u.photos)
					thumbs += p.thumbs.size();
				JSONObject o = u.brief();
				o.put("expertHotness", ProfileApi.fans(db, u).size() * 10 + thumbs * 2 + u.visits.size());
				rows.add(o);
			}
			rows.sort((a, b) -> Integer.compare(b.getIntValue("expertHotness"), a.getIntValue("expertHotness")));
			return Json.o("expertList", Json.page(rows, r));
		});
	}

	/** The sign-in picture and text of the day (data file signin.json). */
	private static JSONObject signin(Db db) {
		JSONObject s = (JSONObject) db.data("signin");
		JSONArray imgs = s.getJSONArray("images"), texts = s.getJSONArray("texts");
		int day = java.time.LocalDate.now().getDayOfYear();
		return Json.o("signinImg", file(db, imgs.getString(day % imgs.size())), "signinContent", texts.getString(day % texts.size()));
	}

	/** The http URL of a file in /router/data/ ("" stays ""). */
	static String file(Db db, String name) {
		return name == null || name.isEmpty() ? "" : db.base + "/data/" + name;
	}

	/**
	 * The Douban search network.DoubanConnect sends: GET /v2/{book|movie|music}/search?q=key, answered with a
	 * feed of the titles in douban.json that contain the key (letter case ignored; an empty key lists all); null for
	 * any other path.
	 */
	static String douban(Db db, URI uri) {
		String[] path = uri.getPath().split("/");
		String q = "";
		for (String kv : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&"))
			if (kv.startsWith("q="))
				q = URLDecoder.decode(kv.substring(2), StandardCharsets.UTF_8).trim().toLowerCase();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed>\n");
		JSONArray titles;
		synchronized (db) {
			titles = path.length == 4 && "search".equals(path[3]) ? ((JSONObject) db.data("douban")).getJSONArray(path[2]) : null;
		}
		if (titles == null)
			return null;
		for (Object t : titles)
			if (t.toString().toLowerCase().contains(q))
				xml.append("  <entry><title>").append(t.toString().replace("&", "&amp;").replace("<", "&lt;")).append("</title></entry>\n");
		return xml.append("</feed>\n").toString();
	}
}
