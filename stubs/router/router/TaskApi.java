/**
 * Stand-in for the app's server (not available here): tasks and their life cycle (publish, enroll, give up,
 * choose, hurry up, refund, appeal, check and pay), favorites, the task lists and searches, topics, plans.
 * Rewards move through WalletApi (the stake leaves the poster's wallet at publish; check pays it to the hunter,
 * an agreed refund or the poster's give-up returns it); every event leaves a message for the user it concerns (MsgApi).
 */
package router;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static router.Json.o;
import static router.Json.ok;
import static router.Json.page;

public class TaskApi implements Api {
	/** Tasks by id, in publishing order. */
	public final Map<Long, TaskItem> tasks = new LinkedHashMap<>();
	/** data/topics.json plus the topics publishers named: {topicId, topicName, category, isTop, rec, fromUserId, createTime}. */
	final List<JSONObject> topics = new ArrayList<>();
	/** Keys searched with as.search.task.list: key -> {id, searchKey, searchNum, updateTime, isTop}. */
	final Map<String, JSONObject> searches = new LinkedHashMap<>();
	private List<JSONObject> plans;
	private Db db;

	@Override
	public void register(Map<String, Method> m, Db db) {
		this.db = db;
		topics.addAll(TaskData.load("topics"));
		plans = TaskData.load("plans");

		m.put("as.task.publish", this::publish);
		m.put("as.task.list", this::list);
		m.put("as.task.detail", this::detail);
		m.put("as.task.enroll", r -> {
			User u = r.me();
			TaskItem t = task(r);
			if (t.userId == u.id)
				throw new Fail("2005", "不能揭榜自己发布的任务");
			if (t.applicants.containsKey(u.id))
				throw new Fail("2006", "您已揭榜该任务");
			status(t, "1", "2");
			if (t.expired())
				throw new Fail("2007", "任务已截止");
			t.applicants.put(u.id, db.now());
			t.status = "2";
			touch(t);
			User p = db.user(t.userId);
			msg().add(t.userId, "apply", msgOf(t, "applyUserId", String.valueOf(u.id), "applyNickName", nick(u), "applyUserLogo", s(u.logo),
					"curUserId", String.valueOf(t.userId), "curNickName", nick(p), "pushTitle", "新的揭榜",
					"pushContent", nick(u) + "揭榜了您的任务“" + t.title + "”"));
			return ok("揭榜成功");
		});
		m.put("as.task.giveup", r -> {
			User u = r.me();
			TaskItem t = task(r);
			if (t.userId == u.id) { // the poster's 放弃任务 (menu type 3): the task is cancelled, the stake returned
				status(t, "1", "2");
				t.status = "5";
				touch(t);
				wallet().credit(u.id, t.props, t.reward(), "任务取消：" + t.title, s(u.logo));
				for (long h : t.applicants.keySet())
					notice(h, t, "任务已取消", "任务“" + t.title + "”已被发布者取消");
				return ok("任务已取消");
			}
			if (!t.applicants.containsKey(u.id))
				throw new Fail("2008", "您未揭榜该任务");
			status(t, "1", "2", "4");
			t.applicants.remove(u.id);
			if (t.hunterId != null && t.hunterId == u.id)
				t.hunterId = null;
			if (t.hunterId == null)
				t.status = t.applicants.isEmpty() ? "1" : "2";
			touch(t);
			notice(t.userId, t, "猎金人放弃任务", nick(u) + "放弃了您的任务“" + t.title + "”");
			return ok("已放弃该任务");
		});
		m.put("as.task.bountytask.hunterList", r -> {
			TaskItem t = task(r);
			List<JSONObject> rows = t.applicants.keySet().stream().map(h -> hunterRow(t, h)).collect(Collectors.toList());
			return o("hunterTotalNum", String.valueOf(rows.size()), "taskApplyHunters", page(rows, r));
		});
		m.put("as.task.bountytask.hunterDetail", r -> {
			TaskItem t = task(r);
			long h = r.l("hunterId", -1);
			if (!t.applicants.containsKey(h))
				throw new Fail("2009", "该猎金人未揭榜此任务");
			return hunterRow(t, h);
		});
		m.put("as.task.bountytask.historyHunterTasks", r -> {
			long h = r.l("hunterId", -1);
			List<JSONObject> rows = rows(newest(t -> t.hunterId != null && t.hunterId == h), r);
			return o("hunterTasksCount", rows.size(), "hunterTasksList", page(rows, r));
		});
		m.put("as.task.bountytask.choose", r -> {
			User u = r.me();
			TaskItem t = task(r);
			poster(t, u);
			status(t, "1", "2");
			long h = r.l("hunterId", -1);
			if (!t.applicants.containsKey(h))
				throw new Fail("2009", "该猎金人未揭榜此任务");
			t.hunterId = h;
			t.status = "4";
			touch(t);
			User hu = db.user(h);
			msg().add(h, "appoint", msgOf(t, "bountyUserId", String.valueOf(u.id), "bountyNickName", nick(u), "bountyUserLogo", s(u.logo),
					"curUserId", String.valueOf(h), "curNickName", nick(hu), "pushTitle", "您被指定为猎金人",
					"pushContent", nick(u) + "指定您完成任务“" + t.title + "”"));
			for (long other : t.applicants.keySet())
				if (other != h)
					notice(other, t, "任务已指定他人", "任务“" + t.title + "”已指定其他猎金人");
			return ok("指定成功");
		});
		m.put("as.task.check", r -> {
			User u = r.me();
			TaskItem t = task(r);
			poster(t, u);
			status(t, "4", "7", "8");
			long h = r.l("userId", t.hunterId);
			if (h != t.hunterId)
				throw new Fail("2012", "该用户不是此任务的猎金人");
			t.score = Math.max(1, Math.min(5, r.d("scoreStat", 5)));
			t.checkTime = db.now();
			t.status = "6";
			touch(t);
			wallet().credit(h, t.props, t.reward(), "任务赏金：" + t.title, s(u.logo));
			msg().add(h, "pay", o("code", "BOUNTY_TOACCOUNT", "taskId", t.id, "taskTitle", t.title, "pushTitle", "赏金已到账",
					"pushContent", "任务“" + t.title + "”的赏金已转入您的钱包", "amount", t.money() ? num(t.amount) : 0,
					"dealIntegral", t.money() ? 0 : t.integral, "accountName", "", "toAccountTime", db.now()));
			notice(t.userId, t, "任务已完成", "您已验收任务“" + t.title + "”，赏金已支付给猎金人");
			return ok("验收成功");
		});
		m.put("as.task.checklist", r -> {
			long h = r.l("userId", -1);
			TaskItem one = tasks.get(r.l("taskId", -1));
			List<TaskItem> rated = newest(t -> t.hunterId != null && t.hunterId == h && t.score != null);
			double score = one != null && one.score != null ? one.score
					: rated.stream().mapToDouble(t -> t.score).average().orElse(0);
			List<JSONObject> rows = rated.stream().map(t -> o("taskId", t.id, "logo", s(db.user(t.userId).logo), "createTime", t.checkTime,
					"scoreStat", t.score, "content", "“" + t.title + "” 评分" + t.score + "分")).collect(Collectors.toList());
			return o("scoreStat", score, "checkList", page(rows, r));
		});
		m.put("as.task.audit", r -> {
			User u = r.me();
			TaskItem t = task(r);
			if (t.userId != u.id && (t.hunterId == null || t.hunterId != u.id))
				throw new Fail("2003", "您无权操作该任务");
			status(t, "7");
			String reason = s(r.p("reason")).trim();
			if (reason.isEmpty())
				throw new Fail("2013", "请填写申述理由");
			t.auditReason = reason;
			t.status = "8";
			touch(t);
			long other = t.userId == u.id ? t.hunterId : t.userId;
			msg().add(other, "refund", msgOf(t, "pushTitle", "对方提出申述", "pushContent", reason));
			notice(u.id, t, "申述已提交", "您对任务“" + t.title + "”的申述已提交，请等待处理");
			return ok("申述已提交");
		});
		m.put("as.task.bountytask.refund", r -> {
			User u = r.me();
			TaskItem t = task(r);
			poster(t, u);
			status(t, "4");
			String why = s(r.p("refundDesc")).trim();
			t.refundDesc = why;
			t.status = "7";
			touch(t);
			msg().add(t.hunterId, "refund", msgOf(t, "pushTitle", "悬赏人申请退款",
					"pushContent", why.isEmpty() ? nick(u) + "申请退回任务“" + t.title + "”的赏金" : why));
			return ok("退款申请已提交");
		});
		m.put("as.task.agreeRefund", r -> {
			User u = r.me();
			TaskItem t = task(r);
			if (t.hunterId == null || t.hunterId != u.id)
				throw new Fail("2003", "只有猎金人可以同意退款");
			status(t, "7", "8");
			t.status = "9";
			touch(t);
			wallet().credit(t.userId, t.props, t.reward(), "任务退款：" + t.title, s(u.logo));
			msg().add(t.userId, "pay", o("code", "REFUND_TOACCOUNT", "taskId", t.id, "taskTitle", t.title, "pushTitle", "退款已到账",
					"pushContent", "任务“" + t.title + "”的赏金已退回您的钱包", "amount", t.money() ? num(t.amount) : 0,
					"dealIntegral", t.money() ? 0 : t.integral, "accountName", "", "toAccountTime", db.now()));
			notice(t.userId, t, "猎金人已同意退款", nick(u) + "同意了任务“" + t.title + "”的退款");
			return ok("已同意退款");
		});
		m.put("as.task.hurryUp", r -> {
			User u = r.me();
			TaskItem t = task(r);
			poster(t, u);
			status(t, "4");
			User h = db.user(t.hunterId);
			msg().add(t.hunterId, "hurryup", msgOf(t, "code", "HURRYUP", "bountyUserId", u.id, "bountyUserName", nick(u),
					"hunterUserId", t.hunterId, "hunterUserName", nick(h), "pushTitle", "催一催",
					"pushContent", nick(u) + "催您尽快完成任务“" + t.title + "”"));
			return ok("已提醒猎金人");
		});
		m.put("as.task.favorite", r -> {
			User u = r.me();
			TaskItem t = task(r);
			if ("2".equals(r.p("status"))) {
				t.favorites.remove(u.id);
				return ok("已取消收藏");
			}
			t.favorites.putIfAbsent(u.id, db.now());
			return ok("收藏成功");
		});
		m.put("as.task.favorite.list", r -> {
			long me = r.me().id;
			List<TaskItem> fav = tasks.values().stream().filter(t -> t.favorites.containsKey(me))
					.sorted(Comparator.comparing((TaskItem t) -> t.favorites.get(me)).reversed()).collect(Collectors.toList());
			List<JSONObject> rows = rows(fav, r);
			rows.forEach(o -> o.put("updateTime", tasks.get(o.getLongValue("taskId")).favorites.get(me)));
			return o("favoriteList", page(rows, r));
		});
		m.put("as.task.huntertask.list", r -> {
			long me = r.me().id;
			String type = s(r.p("listType"));
			Predicate<TaskItem> p = "3".equals(type) ? t -> mine(t.hunterId, me) && "6".equals(t.status)
					: "2".equals(type) ? t -> mine(t.hunterId, me) && in(t, "4", "7", "8")
					: t -> t.applicants.containsKey(me) && in(t, "1", "2");
			return o("hunterTaskList", page(rows(newest(p), r), r), "ongoingList", new ArrayList<>());
		});
		m.put("as.task.bounty.list", r -> {
			long me = r.me().id;
			String type = s(r.p("listType"));
			Predicate<TaskItem> p = "3".equals(type) ? TaskItem::cancelled : "2".equals(type) ? t -> "6".equals(t.status)
					: t -> in(t, "1", "2", "4", "7", "8");
			return o("bountyTaskList", page(rows(newest(p.and(t -> t.userId == me)), r), r), "ongoingList", new ArrayList<>());
		});
		m.put("as.task.user.list", r -> {
			long id = r.l("userId", -1);
			Predicate<TaskItem> p = "2".equals(r.p("listType")) ? t -> t.applicants.containsKey(id) : t -> t.userId == id;
			return o("userTaskList", page(rows(newest(p), r), r));
		});
		m.put("as.relationtask.list", r -> {
			User u = r.me();
			return o("relationTaskList", page(rows(newest(t -> !t.cancelled() && u.following.containsKey(t.userId)), r), r));
		});
		m.put("as.search.relationlist", r -> {
			User u = r.meOrNull() != null ? r.meOrNull() : db.user(r.l("userId", -1));
			List<JSONObject> rows = db.users.values().stream().filter(x -> u == null || x.id != u.id && !u.following.containsKey(x.id))
					.sorted(Comparator.comparingLong((User x) -> tasks.values().stream().filter(t -> t.userId == x.id).count()).reversed())
					.map(x -> {
						JSONObject o = x.brief();
						o.put("relType", u != null && x.following.containsKey(u.id) ? "1" : "0");
						o.put("updateTime", s(x.regTime));
						return o;
					}).collect(Collectors.toList());
			return o("attentionList", page(rows, r));
		});
		m.put("as.search.task.list", r -> {
			String key = s(r.p("searchKey")).trim();
			if (!key.isEmpty() && r.i("position", 1) <= 1) {
				JSONObject h = searches.computeIfAbsent(key, k -> o("id", db.nextId(), "searchKey", k, "searchNum", 0, "isTop", 0));
				h.put("searchNum", h.getIntValue("searchNum") + 1);
				h.put("updateTime", db.now());
			}
			String k = key.toLowerCase();
			List<JSONObject> rows = rows(newest(t -> !t.cancelled() && (s(t.title) + "\n" + s(t.desc) + "\n" + t.topicName).toLowerCase().contains(k)), r);
			return o("searchTaskNum", rows.size(), "taskSearchList", page(rows, r));
		});
		m.put("as.find.hotsearchlist", r -> o("hotSearchList", searches.values().stream()
				.sorted(Comparator.comparingInt((JSONObject h) -> h.getIntValue("searchNum")).reversed()).limit(10).collect(Collectors.toList())));
		m.put("as.find.task.toplist", r -> o("taskTopList", page(rows(hottest(t -> !t.cancelled()), r), r)));
		m.put("as.find.topiclist.detail", r -> {
			List<JSONObject> rows = sortedTopics().stream().map(tp -> o("topicId", tp.getIntValue("topicId"), "topicName", tp.getString("topicName"),
					"taskList", rows(hottest(t -> !t.cancelled() && t.topicId == tp.getIntValue("topicId")).stream().limit(5).collect(Collectors.toList()), r)))
					.collect(Collectors.toList());
			return o("topicDetailList", page(rows, r));
		});
		m.put("as.search.topiclist", r -> {
			String k = s(r.p("topicName")).trim().toLowerCase();
			return o("topicSearchList", page(topics.stream().filter(tp -> tp.getString("topicName").toLowerCase().contains(k))
					.map(this::topicRow).collect(Collectors.toList()), r));
		});
		m.put("as.search.hottopiclist", r -> o("hotTopicList", sortedTopics().stream().limit(10).map(this::topicRow).collect(Collectors.toList())));
		m.put("as.search.topic.recList", r -> o("topicRecList", topics.stream().filter(tp -> tp.getBooleanValue("rec"))
				.map(this::topicRow).collect(Collectors.toList())));
		m.put("as.mkt.plan.list", r -> o("mktList", page(plans, r)));
		m.put("as.mkt.plan.detail", r -> {
			JSONObject p = TaskData.find(plans, "mktId", r.p("mktId"));
			if (p == null)
				throw new Fail("2014", "活动不存在");
			JSONObject o = Json.copy(p);
			o.put("mktDetail", Json.copy(p));
			return o;
		});
		m.put("as.push.ifEmploy", r -> {
			long from = r.me().id;
			User to = db.byPhone(r.p("toUserPhone"));
			if (to == null) // this reply class reads its error text from errDetailInfo
				return o("errorCount", 1, "successCount", 0, "errDetailInfo", "该用户不存在",
						"errInfoList", List.of(o("errorCode", "2015", "errorDes", "该用户不存在")));
			boolean employ = tasks.values().stream().anyMatch(t -> t.hunterId != null
					&& (t.userId == from && t.hunterId == to.id || t.userId == to.id && t.hunterId == from));
			return o("result", employ ? "存在雇佣关系" : "不存在雇佣关系", "isEmploy", employ ? "1" : "0", "errDetailInfo", "");
		});
	}

	// ---------------------------------------------------------------- for the other Apis and tests

	/** All tasks in publishing order. */
	public Collection<TaskItem> tasks() {
		return tasks.values();
	}

	/** The task of that id; Fail when there is none. */
	public TaskItem task(long id) throws Fail {
		TaskItem t = tasks.get(id);
		if (t == null)
			throw new Fail("2001", "任务不存在");
		return t;
	}

	/** Poster level: 1 plus one per 5 completed tasks published. */
	public int bountyLv(long userId) {
		return 1 + (int) tasks.values().stream().filter(t -> t.userId == userId && "6".equals(t.status)).count() / 5;
	}

	/** The hunter's mean rating over the tasks checked (0 when none). */
	public double hunterScore(long hunterId) {
		return tasks.values().stream().filter(t -> mine(t.hunterId, hunterId) && t.score != null).mapToDouble(t -> t.score).average().orElse(0);
	}

	// ---------------------------------------------------------------- methods

	private Object publish(Req r) throws Fail {
		User u = r.me();
		String title = s(r.p("taskTitle")).trim();
		if (title.isEmpty())
			throw new Fail("2010", "请输入任务标题");
		int props = r.i("taskProperties", 0);
		double amount = Math.round(r.d("amount", -1) * 100) / 100.0;
		int integral = r.i("taskIntegral", -1);
		if (props == 1 && !(amount > 0))
			throw new Fail("2011", "请输入悬赏金额");
		if (props == 2 && integral <= 0)
			throw new Fail("2011", "请输入悬赏积分");
		if (props != 1 && props != 2)
			throw new Fail("2011", "请选择悬赏方式");
		wallet().debit(u.id, props, props == 1 ? amount : integral, "发布悬赏：" + title);
		TaskItem t = new TaskItem();
		t.id = db.nextId();
		t.userId = u.id;
		t.title = title;
		t.desc = s(r.p("taskDesc"));
		t.props = props;
		t.amount = props == 1 ? amount : 0;
		t.integral = props == 2 ? integral : 0;
		t.lat = r.d("latitude", 0);
		t.lon = r.d("longitude", 0);
		t.expectEndTime = s(r.p("expectEndTime"));
		t.publishTime = t.updateTime = db.now();
		for (int i = 0; i < 4; i++) {
			Upload f = r.file("pic" + (i + 1));
			if (f != null && f.data != null && f.data.length > 0)
				t.pics[i] = r.save(f);
		}
		String name = s(r.p("topicName")).trim();
		if (!name.isEmpty() && !"null".equals(name)) {
			JSONObject tp = TaskData.find(topics, "topicName", name);
			if (tp == null) {
				tp = o("topicId", (int) db.nextId(), "topicName", name, "category", 6, "isTop", "0", "rec", false,
						"fromUserId", u.id, "createTime", db.now());
				topics.add(tp);
			}
			t.topicId = tp.getIntValue("topicId");
			t.topicName = name;
		}
		tasks.put(t.id, t);
		notice(u.id, t, "任务发布成功", "您的任务“" + title + "”已发布，等待猎金人揭榜");
		return o("result", "发布成功", "taskId", t.id);
	}

	/** as.task.list, read by two result classes (MktTaskResult, TaskListResult): every row carries both spellings. */
	private Object list(Req r) {
		long topic = r.l("topicId", -1), poster = r.l("bountyUserId", -1);
		int category = r.i("taskProperties", -1), sex = r.i("bountySex", 1);
		Predicate<TaskItem> p = poster > 0 ? t -> t.userId == poster : t -> !t.cancelled();
		if (topic > 0)
			p = p.and(t -> t.topicId == topic);
		if (category > 0) // the category screens' filter, by the topic's category
			p = p.and(t -> category(t) == category);
		if (sex == 2 || sex == 3)
			p = p.and(t -> (sex == 2 ? "男" : "女").equals(db.user(t.userId).gender));
		List<TaskItem> found = newest(p);
		double lat = r.d("latitude", 0), lon = r.d("longitude", 0);
		switch (s(r.p("sortBy"))) {
		case "1":
			found.sort(Comparator.comparingInt(t -> User.meters(lat, lon, t.lat, t.lon)));
			break;
		case "3":
			found.sort(Comparator.comparingDouble((TaskItem t) -> t.money() ? 1e9 + t.amount : t.integral).reversed());
			break;
		case "4":
			found = hottest(found::contains);
			break;
		default:
			break;
		}
		return o("taskList", page(rows(found, r), r));
	}

	private Object detail(Req r) throws Fail {
		TaskItem t = task(r);
		User viewer = r.meOrNull();
		if (viewer == null)
			viewer = db.user(r.l("userId", -1));
		if (viewer != null)
			viewer.locate(r);
		t.views++;
		User p = db.user(t.userId), h = t.hunterId == null ? null : db.user(t.hunterId);
		double lat = r.d("latitude", 0), lon = r.d("longitude", 0);
		JSONObject vo = row(t, lat, lon);
		vo.putAll(o("bountyUserId", t.userId, "bountyPhone", p.phone, "bountyUserGender", s(p.gender),
				"isFavorited", viewer != null && t.favorites.containsKey(viewer.id) ? 1 : 0,
				"isRecruited", viewer != null && t.applicants.containsKey(viewer.id) ? "1" : "0",
				"isValid", t.expired() ? 1 : 0, "ifCheckList", t.score != null ? 1 : 0, "hunterId", t.hunterId,
				"hunterPhone", h == null ? "" : h.phone, "hunterName", h == null ? "" : nick(h), "hunterLogo", h == null ? "" : s(h.logo),
				"hunterAge", h == null ? 0 : h.age(), "hunterDistance", h == null ? 0 : h.distanceTo(lat, lon),
				"refundDesc", s(t.refundDesc), "auditReason", s(t.auditReason)));
		return o("taskDetailVo", vo);
	}

	// ---------------------------------------------------------------- rows

	/** One task as every list names it (both spellings of as.task.list's two readers, the top/search/favorite lists). */
	private JSONObject row(TaskItem t, double lat, double lon) {
		User p = db.user(t.userId);
		int comments = db.api(CommentApi.class).count(t.id);
		Object reward = t.money() ? num(t.amount) : t.integral;
		return o("taskId", t.id, "userId", t.userId, "nickName", nick(p), "userLogo", s(p.logo), "logo", s(p.logo), "gender", s(p.gender),
				"birth", s(p.birth), "age", p.age(), "userAge", p.age(), "bountyUserLv", bountyLv(t.userId),
				"taskTitle", t.title, "taskDesc", t.desc, "taskStatus", t.status, "taskProperties", t.props,
				"amount", t.money() ? num(t.amount) : 0, "taskAmount", reward, "taskIntegral", t.integral,
				"topicId", t.topicId, "topicName", t.topicName, "pic1", t.pics[0], "pic2", t.pics[1], "pic3", t.pics[2], "pic4", t.pics[3],
				"publishTime", t.publishTime, "updateTime", t.updateTime, "expectEndTime", t.expectEndTime,
				"distance", User.meters(lat, lon, t.lat, t.lon), "applyCounts", t.applicants.size(), "hunterTotalNum", t.applicants.size(),
				"commentCounts", comments, "commentCount", comments, "viewCounts", t.views, "favoriteCounts", t.favorites.size(),
				"taskHotness", t.hotness(comments));
	}

	private List<JSONObject> rows(List<TaskItem> list, Req r) {
		double lat = r.d("latitude", 0), lon = r.d("longitude", 0);
		return list.stream().map(t -> row(t, lat, lon)).collect(Collectors.toList());
	}

	/** An applicant of t as TaskApplyHunters names it. */
	private JSONObject hunterRow(TaskItem t, long hid) {
		User h = db.user(hid);
		JSONObject o = h.brief();
		o.putAll(o("hunterId", hid, "hunterCity", s(h.cityName), "hunterApplyTime", t.applicants.get(hid),
				"scoreStat", hunterScore(hid), "isAppoint", mine(t.hunterId, hid) ? "1" : "0",
				"hunterSuccessNum", tasks.values().stream().filter(x -> mine(x.hunterId, hid) && "6".equals(x.status)).count(),
				"taskId", t.id));
		return o;
	}

	private JSONObject topicRow(JSONObject tp) {
		JSONObject o = Json.copy(tp);
		int id = tp.getIntValue("topicId");
		o.put("totalNum", tasks.values().stream().filter(t -> t.topicId == id && !t.cancelled()).count());
		o.put("updateTime", tasks.values().stream().filter(t -> t.topicId == id).map(t -> t.publishTime)
				.reduce((a, b) -> b).orElse(tp.getString("createTime")));
		return o;
	}

	/** Pinned topics first, then by the number of tasks. */
	private List<JSONObject> sortedTopics() {
		return topics.stream().map(this::topicRow).sorted(Comparator.comparing((JSONObject tp) -> tp.getString("isTop")).reversed()
				.thenComparing(Comparator.comparingInt((JSONObject tp) -> tp.getIntValue("totalNum")).reversed())).collect(Collectors.toList());
	}

	// ---------------------------------------------------------------- helpers

	private TaskItem task(Req r) throws Fail {
		return task(r.l("taskId", -1));
	}

	/** Matching tasks, newest first. */
	private List<TaskItem> newest(Predicate<TaskItem> p) {
		List<TaskItem> out = tasks.values().stream().filter(p).collect(Collectors.toList());
		java.util.Collections.reverse(out);
		return out;
	}

	/** Matching tasks, hottest first (then newest). */
	private List<TaskItem> hottest(Predicate<TaskItem> p) {
		CommentApi c = db.api(CommentApi.class);
		List<TaskItem> out = newest(p);
		out.sort(Comparator.comparingInt((TaskItem t) -> t.hotness(c.count(t.id))).reversed());
		return out;
	}

	private int category(TaskItem t) {
		JSONObject tp = TaskData.find(topics, "topicId", t.topicId);
		return tp == null ? 6 : tp.getIntValue("category");
	}

	private static void poster(TaskItem t, User u) throws Fail {
		if (t.userId != u.id)
			throw new Fail("2003", "只有发布者可以操作该任务");
	}

	private static void status(TaskItem t, String... allowed) throws Fail {
		if (!in(t, allowed))
			throw new Fail("2004", "任务当前状态不能进行此操作");
	}

	private static boolean in(TaskItem t, String... statuses) {
		return List.of(statuses).contains(t.status);
	}

	private static boolean mine(Long id, long me) {
		return id != null && id == me;
	}

	private void touch(TaskItem t) {
		t.updateTime = db.now();
	}

	/** The fields every task message carries, plus kv. */
	private JSONObject msgOf(TaskItem t, Object... kv) {
		JSONObject o = o("taskId", t.id, "taskTitle", t.title, "bountyUserName", nick(db.user(t.userId)));
		o.putAll(o(kv));
		return o;
	}

	private void notice(long to, TaskItem t, String title, String content) {
		msg().add(to, "notice", msgOf(t, "appImage", t.pics[0], "pushTitle", title, "pushContent", content));
	}

	private MsgApi msg() {
		return db.api(MsgApi.class);
	}

	private WalletApi wallet() {
		return db.api(WalletApi.class);
	}

	static String nick(User u) {
		return u == null ? "" : u.brief().getString("nickName");
	}

	static String s(String v) {
		return v == null ? "" : v;
	}

	/** A whole amount as an integer (10 rather than 10.0), otherwise the double. */
	static Object num(double v) {
		return v == Math.rint(v) ? (Object) (long) v : (Object) v;
	}
}
