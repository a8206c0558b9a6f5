/**
 * Stand-in for the app's server (not available here): profiles, photos and likes, visits, follows, note names,
 * tags and interests. Uploaded images are kept by the server and served back over http (Req.save).
 */
package router;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileApi implements Api {
	private static final String[] PROFILE = {"nickName", "gender", "birth", "cityName", "univsName", "edu", "introduction"};
	private static final String[] FAVS = {"favFood", "favSport", "favView", "favGame", "favBook", "favMusic", "favMovie"};

	@Override
	public void register(Map<String, Method> m, Db db) {
		m.put("as.user.perfectuserinfo", r -> {
			User u = r.me();
			if (r.p("nickName") == null || r.p("nickName").trim().isEmpty())
				throw new Fail("1020", "请输入昵称");
			set(u, r, "nickName", "gender", "birth");
			return Json.ok("资料已保存");
		});
		m.put("as.user.updateuserinfo", r -> {
			set(r.me(), r, PROFILE);
			return Json.ok("修改成功");
		});
		m.put("as.search.updatetag", r -> {
			set(r.me(), r, "userTag");
			return Json.ok("修改成功");
		});
		m.put("as.user.updateinterest", r -> {
			set(r.me(), r, FAVS);
			return Json.ok("修改成功");
		});
		m.put("as.user.me", r -> {
			User u = r.me();
			JSONObject o = profile(u);
			o.put("photoNum", u.photos.size());
			o.put("attentionNum", u.following.size());
			o.put("fansNum", fans(db, u).size());
			o.put("thumbNum", thumbs(u).size());
			o.put("visitNum", u.visits.size());
			o.put("favorateNum", db.api(TaskApi.class).tasks().stream().filter(t -> t.favorites.containsKey(u.id)).count());
			return Json.o("meVo", o);
		});
		m.put("as.user.detail", r -> {
			User to = db.user(r.l("toUserId", -1));
			if (to == null)
				to = db.byPhone(r.p("phone"));
			if (to == null)
				throw new Fail("1011", "用户不存在");
			User me = r.meOrNull();
			if (me != null) {
				me.locate(r);
				if (me != to) {
					User.Visit v = new User.Visit();
					v.fromUserId = me.id;
					v.time = db.now();
					to.visits.add(v);
				}
			}
			JSONObject o = profile(to);
			o.put("noteName", me == null ? "" : User.s(me.notes.get(to.id)));
			o.put("ifAttention", me != null && me.following.containsKey(to.id) ? "1" : "0");
			o.put("fansNum", fans(db, to).size());
			o.put("attentionNum", to.following.size());
			o.put("bountyTotalCount", stat(db, to).get("bountyTotalCount"));
			double la = r.d("latitude", 0), lo = r.d("longitude", 0);
			if ((la != 0 || lo != 0) && (to.lat != 0 || to.lon != 0))
				o.put("distance", (double) to.distanceTo(la, lo));
			return Json.o("userDetailVo", o);
		});
		m.put("as.user.logo", r -> {
			User u = r.me();
			u.logo = r.save(upload(r, "logo"));
			return Json.o("url", u.logo);
		});
		m.put("as.user.backImage.upload", r -> {
			User u = r.me();
			u.backImage = r.save(upload(r, r.file("logo") != null ? "logo" : "backImage"));
			return Json.o("url", u.backImage);
		});
		m.put("as.user.photo.upload", r -> {
			User u = r.me();
			JSONArray urls = new JSONArray();
			for (int i = 1; i <= 9; i++) {
				Upload f = r.file("Pic" + i);
				if (f == null)
					continue;
				User.Photo p = new User.Photo();
				p.id = db.nextId();
				p.url = r.save(f);
				p.time = db.now();
				u.photos.add(p);
				urls.add(p.url);
			}
			if (urls.isEmpty())
				throw new Fail("1021", "请选择照片");
			return Json.o("urlList", urls);
		});
		m.put("as.user.photolist", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (User.Photo p : newestFirst(r.me().photos))
				list.add(Json.o("photoId", String.valueOf(p.id), "photoUrl", p.url, "createTime", p.time));
			return Json.o("photoList", Json.page(list, r));
		});
		m.put("as.user.delphoto", r -> {
			User u = r.me();
			Set<String> ids = new HashSet<>(Arrays.asList(String.valueOf(r.p("photoIds")).split(",")));
			if (!u.photos.removeIf(p -> ids.contains(String.valueOf(p.id))))
				throw new Fail("1022", "照片不存在");
			return Json.ok("删除成功");
		});
		m.put("as.other.photo.list", r -> {
			User owner = db.user(r.l("toUserId", -1));
			if (owner == null)
				throw new Fail("1011", "用户不存在");
			User me = r.meOrNull();
			List<JSONObject> list = new ArrayList<>();
			for (User.Photo p : newestFirst(owner.photos))
				list.add(Json.o("photoId", String.valueOf(p.id), "photoUrl", p.url, "thumbCount", p.thumbs.size(),
						"ifThumb", me != null && p.thumbs.containsKey(me.id) ? 1 : 0));
			return Json.o("otherPhotoList", Json.page(list, r));
		});
		m.put("as.user.photo.thumb", r -> {
			User me = r.me(), owner = db.user(r.l("toUserId", -1));
			User.Photo photo = null;
			for (User.Photo p : owner == null ? new ArrayList<User.Photo>() : owner.photos)
				if (String.valueOf(p.id).equals(r.p("photoId")))
					photo = p;
			if (photo == null)
				throw new Fail("1022", "照片不存在");
			if (photo.thumbs.containsKey(me.id))
				throw new Fail("1023", "您已经赞过了");
			photo.thumbs.put(me.id, db.now());
			return Json.ok("点赞成功");
		});
		m.put("as.user.thumb.list", r -> {
			User u = r.me();
			List<JSONObject> all = thumbs(u);
			all.sort((a, b) -> b.getString("thumbTime").compareTo(a.getString("thumbTime")));
			String today = db.now().substring(0, 10);
			Set<Object> users = new HashSet<>(), todayUsers = new HashSet<>();
			int day = 0;
			for (JSONObject t : all) {
				users.add(t.get("fromUserId"));
				if (t.getString("thumbTime").startsWith(today)) {
					day++;
					todayUsers.add(t.get("fromUserId"));
				}
			}
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject t : all) {
				User from = db.user(t.getLongValue("fromUserId"));
				JSONObject row = from.brief();
				row.putAll(t);
				rows.add(row);
			}
			return Json.o("dayUserNum", todayUsers.size(), "dayNum", day, "totalUserNum", users.size(),
					"totalNum", all.size(), "thumbList", Json.page(rows, r));
		});
		m.put("as.user.visit.list", r -> {
			User u = r.me();
			String today = db.now().substring(0, 10);
			Set<Long> users = new HashSet<>(), todayUsers = new HashSet<>();
			int day = 0;
			List<JSONObject> rows = new ArrayList<>();
			for (User.Visit v : newestFirst(u.visits)) {
				users.add(v.fromUserId);
				if (v.time.startsWith(today)) {
					day++;
					todayUsers.add(v.fromUserId);
				}
				JSONObject row = db.user(v.fromUserId).brief();
				row.put("fromUserId", v.fromUserId);
				row.put("visitTime", v.time);
				rows.add(row);
			}
			return Json.o("dayNum", String.valueOf(day), "dayUserNum", todayUsers.size(), "visitNum", u.visits.size(),
					"visitUserNum", users.size(), "visitList", Json.page(rows, r));
		});
		m.put("as.user.relation", r -> {
			User me = r.me(), to = db.user(r.l("toUserId", -1));
			if (to == null)
				throw new Fail("1011", "用户不存在");
			if (to == me)
				throw new Fail("1024", "不能关注自己");
			if ("2".equals(r.p("status"))) {
				me.following.remove(to.id);
				return Json.ok("已取消关注");
			}
			me.following.putIfAbsent(to.id, db.now());
			return Json.ok("关注成功");
		});
		m.put("as.relation.fanslist", r -> {
			User owner = db.user(r.l("otherUserId", -1));
			if (owner == null)
				owner = r.me();
			List<JSONObject> rows = new ArrayList<>();
			if ("2".equals(r.p("listType"))) {
				for (User f : fans(db, owner))
					rows.add(relation(f, f.following.get(owner.id), owner.following.containsKey(f.id)));
			} else {
				for (Map.Entry<Long, String> e : owner.following.entrySet()) {
					User f = db.user(e.getKey());
					rows.add(relation(f, e.getValue(), f.following.containsKey(owner.id)));
				}
			}
			rows.sort((a, b) -> b.getString("updateTime").compareTo(a.getString("updateTime")));
			return Json.o("attentionList", Json.page(rows, r));
		});
		m.put("as.user.updatenotename", r -> {
			User me = r.me(), to = db.user(r.l("toUserId", -1));
			if (to == null)
				throw new Fail("1011", "用户不存在");
			String note = r.p("noteName");
			if (note == null || note.trim().isEmpty())
				me.notes.remove(to.id);
			else
				me.notes.put(to.id, note.trim());
			return Json.ok("备注已保存");
		});
		m.put("as.user.userInfoStat", r -> stat(db, r.me()));
	}

	/** Sets each listed field the request sent (null = not sent). */
	private static void set(User u, Req r, String... keys) {
		for (String k : keys) {
			String v = r.p(k);
			if (v == null)
				continue;
			try {
				User.class.getField(k).set(u, v);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static Upload upload(Req r, String key) throws Fail {
		Upload f = r.file(key);
		if (f == null || f.data.length == 0)
			throw new Fail("1021", "请选择图片");
		return f;
	}

	/** The poster (bounty) and hunter counts of u's tasks (InfoStat), from TaskApi's tasks. */
	static JSONObject stat(Db db, User u) {
		TaskApi tasks = db.api(TaskApi.class);
		int bTotal = 0, bSuccess = 0, bAudit = 0, bIntegral = 0, hTotal = 0, hSuccess = 0, hAudit = 0, hIntegral = 0;
		double bAmount = 0, hAmount = 0;
		for (TaskItem t : tasks.tasks()) {
			boolean done = "6".equals(t.status), hunter = t.hunterId != null && t.hunterId == u.id;
			if (t.userId == u.id) {
				bTotal++;
				bAudit += "8".equals(t.status) ? 1 : 0;
				if (done) {
					bSuccess++;
					bAmount += t.money() ? t.amount : 0;
					bIntegral += t.money() ? 0 : t.integral;
				}
			}
			if (t.applicants.containsKey(u.id) || hunter) {
				hTotal++;
				hAudit += hunter && "8".equals(t.status) ? 1 : 0;
				if (done && hunter) {
					hSuccess++;
					hAmount += t.money() ? t.amount : 0;
					hIntegral += t.money() ? 0 : t.integral;
				}
			}
		}
		return Json.o("bountyTotalCount", bTotal, "bountySuccessCount", bSuccess, "bountyAuditCount", bAudit,
				"bountyAmountStat", (int) Math.round(bAmount), "bountyTotalIntegral", bIntegral, "bountyUserLv", tasks.bountyLv(u.id),
				"bountySuccessRate", rate(bSuccess, bTotal), "hunterTotalCount", hTotal, "hunterSuccessCount", hSuccess,
				"hunterAuditCount", hAudit, "hunterAmountStat", (int) Math.round(hAmount), "hunterTotalIntegral", hIntegral,
				"hunterSuccessRate", rate(hSuccess, hTotal), "scoreStat", (int) Math.round(tasks.hunterScore(u.id)));
	}

	/** Hunter level: 1 plus one per 5 tasks completed as the chosen hunter. */
	static int hunterLv(Db db, User u) {
		return 1 + (int) db.api(TaskApi.class).tasks().stream().filter(t -> t.hunterId != null && t.hunterId == u.id && "6".equals(t.status)).count() / 5;
	}

	private static String rate(int part, int whole) {
		return whole == 0 ? "0%" : Math.round(part * 100.0 / whole) + "%";
	}

	/** brief() plus edu, tags and interests: the shared part of MeVo and UserDetail. */
	private static JSONObject profile(User u) {
		JSONObject o = u.brief();
		o.put("edu", User.s(u.edu));
		for (String k : FAVS)
			try {
				o.put(k, User.s((String) User.class.getField(k).get(u)));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		o.put("userTag", User.s(u.userTag));
		return o;
	}

	/** Users who follow u. */
	static List<User> fans(Db db, User u) {
		List<User> out = new ArrayList<>();
		for (User f : db.users.values())
			if (f.following.containsKey(u.id))
				out.add(f);
		return out;
	}

	/** Likes on u's photos: {fromUserId, thumbTime, photoUrl, photoId}. */
	private static List<JSONObject> thumbs(User u) {
		List<JSONObject> out = new ArrayList<>();
		for (User.Photo p : u.photos)
			for (Map.Entry<Long, String> t : p.thumbs.entrySet())
				out.add(Json.o("fromUserId", t.getKey(), "thumbTime", t.getValue(), "photoUrl", p.url, "photoId", String.valueOf(p.id)));
		return out;
	}

	private static JSONObject relation(User f, String time, boolean mutual) {
		JSONObject o = f.brief();
		o.put("relType", mutual ? "2" : "1");
		o.put("updateTime", time);
		return o;
	}

	private static <T> List<T> newestFirst(List<T> l) {
		List<T> out = new ArrayList<>(l);
		Collections.reverse(out);
		return out;
	}
}
