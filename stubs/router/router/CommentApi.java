/**
 * Stand-in for the app's server (not available here): task comments and replies, and reports of tasks and
 * comments. A comment tells the task's poster, a reply tells the user replied to (MsgApi "comment").
 */
package router;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static router.Json.o;
import static router.Json.ok;
import static router.Json.page;
import static router.TaskApi.nick;
import static router.TaskApi.s;

public class CommentApi implements Api {
	/** A comment, or a reply when replyCmtId is set (then toUserId is the user replied to). */
	public static class Comment {
		public long id, taskId, userId, toUserId, replyCmtId;
		public String content, time;
	}

	/** Comments in the order written. */
	public final List<Comment> comments = new ArrayList<>();
	/** Reports received: {reportId, kind ("task"/"comment"), taskId, commentId, reportCategoryId, reportReason, userId, time}. */
	public final List<JSONObject> reports = new ArrayList<>();
	private List<JSONObject> categories;
	private Db db;

	@Override
	public void register(Map<String, Method> m, Db db) {
		this.db = db;
		categories = TaskData.load("report_categories");
		m.put("as.comment.add", r -> {
			Comment c = write(r);
			TaskItem t = db.api(TaskApi.class).task(c.taskId);
			tell(t.userId, c, t, "评论了您的任务");
			return ok("评论成功");
		});
		m.put("as.comment.reply", r -> {
			long to = r.l("replyCmtId", -1);
			Comment target = comments.stream().filter(x -> x.id == to).findFirst().orElse(null);
			if (target == null)
				throw new Fail("3002", "该评论已删除");
			Comment c = write(r);
			c.replyCmtId = to;
			c.toUserId = r.l("cmtUserId", target.userId);
			TaskItem t = db.api(TaskApi.class).task(c.taskId);
			tell(c.toUserId, c, t, "回复了您的评论");
			return ok("回复成功");
		});
		m.put("as.comment.list", r -> {
			long taskId = r.l("taskId", -1);
			List<JSONObject> rows = new ArrayList<>();
			for (int i = comments.size() - 1; i >= 0; i--)
				if (comments.get(i).taskId == taskId)
					rows.add(row(comments.get(i)));
			return o("commentList", page(rows, r));
		});
		m.put("as.comment.delete", r -> {
			User u = r.me();
			long id = r.l("cmtId", -1);
			Comment c = comments.stream().filter(x -> x.id == id).findFirst().orElse(null);
			if (c == null)
				throw new Fail("3002", "该评论已删除");
			TaskItem t = db.api(TaskApi.class).tasks.get(c.taskId);
			if (c.userId != u.id && (t == null || t.userId != u.id))
				throw new Fail("3003", "只能删除自己的评论");
			comments.remove(c);
			return ok("删除成功");
		});
		m.put("as.report.category.list", r -> o("reportCategoryList", categories));
		m.put("as.report.task.add", r -> {
			User u = r.me();
			TaskItem t = db.api(TaskApi.class).task(r.l("taskId", -1));
			report(r, u, "task", t.id, 0);
			return ok("举报成功，我们会尽快处理");
		});
		m.put("as.report.comment", r -> {
			User u = r.me();
			long id = r.l("commentId", -1);
			Comment c = comments.stream().filter(x -> x.id == id).findFirst().orElse(null);
			if (c == null)
				throw new Fail("3002", "该评论已删除");
			report(r, u, "comment", c.taskId, c.id);
			return ok("举报成功，我们会尽快处理");
		});
	}

	/** Comments (and replies) on the task. */
	public int count(long taskId) {
		return (int) comments.stream().filter(c -> c.taskId == taskId).count();
	}

	private Comment write(Req r) throws Fail {
		User u = r.me();
		TaskItem t = db.api(TaskApi.class).task(r.l("taskId", -1));
		String content = s(r.p("content")).trim();
		if (content.isEmpty())
			throw new Fail("3001", "评论内容不能为空");
		Comment c = new Comment();
		c.id = db.nextId();
		c.taskId = t.id;
		c.userId = u.id;
		c.content = content;
		c.time = db.now();
		comments.add(c);
		return c;
	}

	/** A comment row: cmtUser* is the author of a comment, but the user replied to in a reply (whose author is replyUser*). */
	private JSONObject row(Comment c) {
		boolean reply = c.replyCmtId != 0;
		User author = db.user(c.userId), cmtUser = reply ? db.user(c.toUserId) : author;
		JSONObject o = o("cmtId", c.id, "taskId", c.taskId, "content", c.content, "updateTime", c.time,
				"cmtUserId", cmtUser.id, "cmtUserName", nick(cmtUser), "cmtUserLogo", s(cmtUser.logo),
				"replyUserName", "", "replyUserLogo", "");
		if (reply)
			o.putAll(o("replyCmtId", c.replyCmtId, "replyUserId", author.id, "replyUserName", nick(author), "replyUserLogo", s(author.logo)));
		return o;
	}

	private void tell(long to, Comment c, TaskItem t, String what) {
		if (to == c.userId)
			return;
		User from = db.user(c.userId);
		db.api(MsgApi.class).add(to, "comment", o("taskId", t.id, "taskTitle", t.title, "bountyUserName", nick(db.user(t.userId)),
				"fromUserId", String.valueOf(from.id), "fromUserName", nick(from), "fromUserLogo", s(from.logo),
				"pushTitle", nick(from) + what, "pushContent", c.content, "cmtId", c.id));
	}

	private void report(Req r, User u, String kind, long taskId, long commentId) throws Fail {
		if (TaskData.find(categories, "reportCategoryId", r.p("reportCategoryId")) == null)
			throw new Fail("3004", "请选择举报类型");
		reports.add(o("reportId", db.nextId(), "kind", kind, "taskId", taskId, "commentId", commentId,
				"reportCategoryId", r.i("reportCategoryId", 0), "reportReason", s(r.p("reportReason")), "userId", u.id, "time", db.now()));
	}
}
