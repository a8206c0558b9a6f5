/**
 * Stand-in for the app's server (not available here): the message centre (push inbox). Each entry is made by
 * the event it tells of, through add(toUserId, kind, entry): an enrollment tells the poster ("apply"), an
 * appointment tells the hunter ("appoint"), a comment or reply the user it concerns ("comment"), a hurry-up the
 * hunter ("hurryup"), a payment or refund the payee ("pay"), a refund request or appeal the other party
 * ("refund"), task events ("notice"). Lists are newest first. The main list's num of a kind counts the entries
 * that arrived since the user last fetched that kind's list. Admin news comes from data/news.json.
 */
package router;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static router.Json.o;
import static router.Json.page;

public class MsgApi implements Api {
	/** kind -> [router method, list key of its result class]. */
	private static final String[][] KINDS = {
			{"apply", "as.server.push.applyInfoList", "taskApplyInfoList"},
			{"appoint", "as.server.push.appointInfoList", "taskAppointInfoList"},
			{"comment", "as.server.push.commentList", "commentInfoList"},
			{"hurryup", "as.server.push.harryupInfoList", "hurryupInfoList"},
			{"notice", "as.server.push.noticeList", "noticeInfoList"},
			{"pay", "as.server.push.payInfoList", "payInfoList"},
			{"refund", "as.server.push.refundList", "refundInfoList"}};

	/** userId -> kind -> entries, oldest first. */
	public final Map<Long, Map<String, List<JSONObject>>> inbox = new HashMap<>();
	/** userId -> kind -> how many entries there were when the user last fetched that list (mainList counts the rest as new). */
	private final Map<Long, Map<String, Integer>> seen = new HashMap<>();
	private List<JSONObject> news;
	private Db db;

	@Override
	public void register(Map<String, Method> m, Db db) {
		this.db = db;
		news = TaskData.load("news");
		for (String[] k : KINDS)
			m.put(k[1], r -> {
				List<JSONObject> l = newest(r.me().id, k[0]);
				seen.computeIfAbsent(r.me().id, u -> new HashMap<>()).put(k[0], l.size());
				return o(k[2], page(l, r));
			});
		m.put("as.server.push.aoshenNewsList", r -> {
			List<JSONObject> all = newest(r.me().id, "news");
			for (int i = news.size() - 1; i >= 0; i--)
				all.add(Json.copy(news.get(i)));
			return o("aoshenNewsList", page(all, r));
		});
		m.put("as.server.push.mainList", r -> {
			long me = r.me().id;
			List<JSONObject> rows = new ArrayList<>();
			for (String[] k : KINDS) {
				List<JSONObject> l = newest(me, k[0]);
				JSONObject o = o("type", k[0], "method", k[1], "num", l.size() - seen.getOrDefault(me, Map.of()).getOrDefault(k[0], 0));
				if (!l.isEmpty())
					for (String key : new String[] {"pushTitle", "pushContent", "pushTime", "taskTitle"})
						o.put(key, l.get(0).get(key));
				rows.add(o);
			}
			return o("mainList", rows);
		});
	}

	/**
	 * Leaves a message for toUserId. kind: apply, appoint, comment, hurryup, notice, pay, refund or news; entry
	 * holds the fields of that list's element class (an id and a pushTime are added when absent).
	 */
	public void add(long toUserId, String kind, JSONObject entry) {
		JSONObject e = Json.copy(entry);
		e.putIfAbsent("id", db.nextId());
		e.putIfAbsent("pushTime", db.now());
		inbox.computeIfAbsent(toUserId, u -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>()).add(e);
	}

	/** The user's entries of that kind, newest first (a fresh list). */
	public List<JSONObject> newest(long userId, String kind) {
		List<JSONObject> l = new ArrayList<>(inbox.getOrDefault(userId, Map.of()).getOrDefault(kind, List.of()));
		java.util.Collections.reverse(l);
		return l;
	}
}
