/*
 * Robolectric tests that drive the task-browsing screens as user b, with the data set up by hand.
 * task() and comment() write tasks and comments straight into the router's database, and TaskSteps
 * then logs b in and walks the screens through Host. Each test checks results two ways: on screen
 * through view counts, texts and toasts, and back in the same database objects the UI changed.
 * setUp clears Cache and builds a new Host and users before each test, and tearDown closes that
 * Host, so no state carries from one test to the next.
 */
package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlaren.hunter.ui.activity.find.TalkerListActivity;
import com.ixlaren.hunter.ui.activity.mine.FavoriteActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.mine.UserXuanshangActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.JuBaoActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.MultilImageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.views.swipe.SwipeLayout;
import com.ixlaren.hunter.util.Cache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import router.CommentApi;
import router.FindApi;
import router.TaskApi;
import router.TaskItem;
import router.User;

/**
 * Looking at tasks as 阿乙: the lists, a task's detail, comments, reports, favorites, sharing. The tasks
 * looked at are set up on the router (阿甲's and 阿丙's), as many as the paging needs.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailJobsTest {
	/**
	 * Built anew for each test in setUp and closed in tearDown; its router holds the database the
	 * tests seed and inspect.
	 */
	private Host host;
	private TaskSteps s;
	/**
	 * Three users created through TaskSteps in setUp; a and c publish tasks, and b is the one who
	 * starts the app in every test.
	 */
	private User a, b, c;

	@Before
	public void setUp() throws Exception {
		Cache.resetCache(); // a fresh process for each test
		// Boolean.getBoolean reads the system property hunter.print and yields false when it is
		// unset, so Host gets that flag only when the run asks for it.
		host = new Host(Boolean.getBoolean("hunter.print"));
		s = new TaskSteps(host);
		a = s.user("13800000001", "阿甲");
		b = s.user("13800000002", "阿乙");
		c = s.user("13800000003", "阿丙");
	}

	@After
	public void tearDown() {
		host.close();
	}

	/** A task of poster's on the router (set-up): a money reward, a topic of data/topics.json. */
	private TaskItem task(User poster, String title, int amount, int topicId, String topicName) {
		TaskItem t = new TaskItem();
		// Ids come from the database's own sequence, so they never clash with ids the app creates
		// during the test.
		t.id = host.router.db().nextId();
		t.userId = poster.id;
		t.title = title;
		t.desc = title + "，详情面谈";
		t.props = 1;
		t.amount = amount;
		t.topicId = topicId;
		t.topicName = topicName;
		// The expected end time is always three days after the run date at a fixed hour, so it
		// stays in the future no matter when the test runs.
		t.expectEndTime = LocalDate.now().plusDays(3) + " 18:00:00";
		// Publish and update time both take the database clock at creation, so tasks made later in
		// a loop are the newer ones.
		t.publishTime = t.updateTime = host.router.db().now();
		host.router.db().api(TaskApi.class).tasks.put(t.id, t);
		return t;
	}

	private void comment(TaskItem t, User u, String text) {
		CommentApi.Comment cm = new CommentApi.Comment();
		cm.id = host.router.db().nextId();
		cm.taskId = t.id;
		cm.userId = u.id;
		cm.content = text;
		cm.time = host.router.db().now();
		host.router.db().api(CommentApi.class).comments.add(cm);
	}

	private int rows(View list) {
		// Counts the child views of the mainpage_task container, which is the number of task rows
		// currently rendered on that list.
		return ((ViewGroup) list.findViewById(R.id.mainpage_task)).getChildCount();
	}

	private String firstTitle(View list) {
		// Reads the title of the row at child index 0, which is the top of the list in its current
		// sort order.
		View row = ((ViewGroup) list.findViewById(R.id.mainpage_task)).getChildAt(0);
		return ((TextView) row.findViewById(R.id.task_title_tv)).getText().toString();
	}

	@Test
	public void browse() {
		a.gender = "女";
		// Task i gets amount 22 - i, so task 01 pays 21 and task 21 pays 1. Tasks 01 to 05 go in
		// topic 3 and the other 16 in topic 11.
		for (int i = 1; i <= 21; i++)
			task(a, String.format("阿甲的任务%02d", i), 22 - i, i <= 5 ? 3 : 11, i <= 5 ? "英语角" : "跑腿代办");
		// c's task is made last, so it is the newest; it also keeps the focus-list check apart
		// from a's tasks.
		task(c, "阿丙的任务", 1, 11, "跑腿代办");
		s.start(b);
		// the bounty list: 20 a page, newest first; pulling up brings the next page
		View list = s.mainList(1);
		s.pull(s.ptr(list), true);
		// 22 tasks exist but a page holds 20. Because the list runs newest first, c's task, made
		// last, is on top.
		host.waitFor("page 1", () -> rows(list) == 20 && "阿丙的任务".equals(firstTitle(list)));
		s.pull(s.ptr(list), false);
		// After the second page loads, the list holds all 22 tasks: 21 from a and 1 from c.
		host.waitFor("page 2", () -> rows(list) == 22);
		// the focus list: follow 阿甲 from the recommendations, his tasks show
		host.click(R.id.main_page_focus);
		View focus = s.mainList(2);
		s.pull(s.ptr(focus), true);
		host.waitFor("recommended", () -> TaskSteps.find(focus, "阿甲") != null);
		View cell = TaskSteps.find(focus, "阿甲");
		// The row's text view sits deep in the row, so the loop climbs parents until it reaches
		// the ancestor that contains the follow button.
		while (cell.findViewById(R.id.main_focus_recommend_focus1) == null)
			cell = (View) cell.getParent();
		cell.findViewById(R.id.main_focus_recommend_focus1).performClick();
		host.waitForToast("关注成功");
		// a has 21 tasks, but only the first page of 20 shows; c's task must be absent because b
		// follows only a.
		host.waitFor("followed user's tasks", () -> rows(focus) == 20 && TaskSteps.find(focus, "阿丙的任务") == null);
		// a topic's tasks
		View topic = TaskSteps.find(focus, "阿甲的任务05");
		while (topic.findViewById(R.id.task_tipcname_lay) == null)
			topic = (View) topic.getParent();
		topic.findViewById(R.id.task_tipcname_lay).performClick();
		host.step();
		TalkerListActivity talker = host.waitFor(TalkerListActivity.class);
		host.waitFor("topic tasks", () -> TaskSteps.find(talker.getWindow().getDecorView(), "阿甲的任务01") != null);
		// Only tasks 01 to 05 carry topic 3, so the topic list holds exactly 5 rows.
		assertEquals(5, ((ViewGroup) talker.findViewById(R.id.mainpage_task)).getChildCount());
		assertTrue(Host.texts(talker).startsWith("返回 | 英语角"));
		// a user's bounties, from his home page
		s.home();
		View row = TaskSteps.find(focus, "阿甲的任务21");
		while (row.findViewById(R.id.user_logo_iv) == null)
			row = (View) row.getParent();
		row.findViewById(R.id.user_logo_iv).performClick();
		host.step();
		host.waitFor(UserHomePageActivity.class);
		host.waitForText("阿甲");
		host.click(R.id.fragment_me_topic_fav_lay);
		UserXuanshangActivity mine = host.waitFor(UserXuanshangActivity.class);
		host.waitFor("his bounties", () -> ((ViewGroup) mine.findViewById(R.id.mainpage_task)).getChildCount() == 20);
		assertTrue(Host.texts(mine).startsWith("返回 | 阿甲的悬赏"));
		// the filter: by reward, then men's tasks only
		s.home();
		host.click(R.id.main_page_reward);
		host.click(R.id.main_page_menu);
		// The filter menu opens in a PopupWindow, which is reached through the shadow of the
		// application's latest popup rather than through the activity's views.
		View sel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		sel.findViewById(R.id.main_selector_sort_reward).performClick();
		sel.findViewById(R.id.main_selector_ok).performClick();
		// Sorted by reward, task 01 comes first because it has the top amount of 21, and the first
		// page is still capped at 20 rows.
		host.waitFor("sorted by reward", () -> "阿甲的任务01".equals(firstTitle(list)) && rows(list) == 20);
		host.click(R.id.main_page_menu);
		sel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		sel.findViewById(R.id.main_selector_sex_man).performClick();
		sel.findViewById(R.id.main_selector_ok).performClick();
		// a's gender is set to 女 at the start, and after the men-only filter no rows remain.
		host.waitFor("no men's tasks", () -> rows(list) == 0);
	}

	@Test
	public void detail() {
		TaskItem t = task(a, "周末帮我看店", 12, 11, "跑腿代办");
		// Two picture slots are filled with the same image, so the viewer built from them has 2
		// pages.
		t.pics[0] = t.pics[1] = host.router.base() + "/data/signin1.png";
		t.applicants.put(c.id, host.router.db().now());
		// Status "2" with c as the one applicant makes the detail show 1人揭榜 while still letting b
		// enroll.
		t.status = "2";
		for (int i = 1; i <= 25; i++)
			comment(t, a, "留言" + i);
		s.start(b);
		TaskDetailActivity d = s.open("周末帮我看店");
		// 25 comments exist but the first page holds 20, so the counter reads 20 until the next
		// page is pulled in.
		host.waitForText("20条评论");
		String shown = Host.texts(d);
		for (String part : new String[] {"阿甲", "# 跑腿代办", "12Ta币", "周末帮我看店，详情面谈", "1人揭榜", "20条评论", "留言25"})
			assertTrue(part + " in " + shown, shown.contains(part));
		ViewGroup hunters = (ViewGroup) d.findViewById(R.id.task_detail_jb_list_ll);
		host.waitFor("the applicant's avatar", () -> hunters.getChildCount() == 1);
		// a hunter may enroll; no status button
		assertTrue(d.findViewById(R.id.task_detail_jb_btn).isShown());
		assertTrue(!d.findViewById(R.id.task_detail_op_btn).isShown());
		// the next page of comments
		s.pull(s.ptr(d.getWindow().getDecorView()), false);
		host.waitForText("25条评论");
		// Comments run newest first, so 留言1, the oldest, appears only once the second page has
		// loaded.
		assertTrue(Host.texts(d).contains("留言1 |"));
		// the pictures
		host.click(R.id.tast_detail_img2_iv);
		MultilImageActivity pics = host.waitFor(MultilImageActivity.class);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) pics.findViewById(R.id.multiImageVpager);
		assertEquals(2, pager.getAdapter().getCount());
		// Tapping the second thumbnail opens the pager at index 1 of 2.
		assertEquals(1, pager.getCurrentItem());
		s.home();
		// the publisher
		d = s.open("周末帮我看店");
		host.click(R.id.task_detail_user_logo_img);
		host.waitFor(UserHomePageActivity.class);
		host.waitForText("阿甲");
	}

	@Test
	public void commentAndReply() {
		TaskItem t = task(a, "求借一本高数书", 3, 3, "英语角");
		comment(t, a, "周五前要");
		s.start(b);
		TaskDetailActivity d = s.open("求借一本高数书");
		host.click(R.id.task_detail_comment_img);
		host.click(R.id.commentButton);
		// Sending an empty comment must stop at the app's own empty-content toast before any
		// request is made.
		assertEquals(d.getString(R.string.comment_content_null_info), ShadowToast.getTextOfLatestToast());
		host.type(R.id.task_detail_commentEdit, "我有一本，可以借你");
		host.click(R.id.commentButton);
		host.waitForToast("评论成功");
		host.waitForText("2条评论");
		// reply to 阿甲's comment: tap it
		s.clickRow(d.findViewById(R.id.task_detail_comment_list_ll), "周五前要");
		assertEquals("@阿甲", ((TextView) d.findViewById(R.id.task_detail_commentEdit)).getHint().toString());
		host.type(R.id.task_detail_commentEdit, "没问题");
		host.click(R.id.commentButton);
		host.waitForToast("回复成功");
		host.waitForText("3条评论");
		host.waitForText("回复阿甲:没问题");
		// Index 2 is the third comment: the seeded one, then b's comment, then this reply, which
		// must be addressed to a.
		CommentApi.Comment reply = host.router.db().api(CommentApi.class).comments.get(2);
		assertEquals(a.id, reply.toUserId);
	}

	@Test
	public void report() {
		TaskItem t = task(a, "高价代写论文", 200, 11, "跑腿代办");
		s.start(b);
		s.open("高价代写论文");
		s.menu("举报");
		JuBaoActivity j = host.waitFor(JuBaoActivity.class);
		host.waitForText("广告骚扰");
		host.click(R.id.report_confirm_btn);
		assertEquals(j.getString(R.string.task_detail_more_report_reason_type_null), ShadowToast.getTextOfLatestToast());
		s.clickRow(j.findViewById(R.id.report_task_reason_ll), "欺诈骗钱");
		host.type(R.id.report_task_reason_detail_dec, "违规代写");
		host.click(R.id.report_confirm_btn);
		host.waitFor(TaskDetailActivity.class);
		com.alibaba.fastjson.JSONObject r = host.router.db().api(CommentApi.class).reports.get(0);
		// Choosing 欺诈骗钱 is expected to be stored as report category 3 for this task.
		assertEquals(3, r.getIntValue("reportCategoryId"));
		assertEquals(t.id, r.getLongValue("taskId"));
	}

	@Test
	public void favorites() {
		TaskItem t = task(a, "帮我带份午饭", 15, 11, "跑腿代办");
		s.start(b);
		s.open("帮我带份午饭");
		host.click(R.id.task_detail_favorite_img);
		host.waitForToast("收藏成功");
		// Each toggle reloads the detail behind a dialog, so the next tap waits until
		// host.dialog() is null again; otherwise it would hit the old screen.
		host.waitFor("reloaded", () -> host.dialog() == null);
		host.click(R.id.task_detail_favorite_img);
		host.waitForToast("已取消收藏");
		host.waitFor("reloaded", () -> host.dialog() == null);
		assertTrue(t.favorites.isEmpty());
		host.click(R.id.task_detail_favorite_img);
		// The third toggle leaves the task favorited, and the check is on the task's favorites map
		// keyed by b's id.
		host.waitFor("favorited", () -> t.favorites.containsKey(b.id) && host.dialog() == null);
		// the favorites list; swiping a row out removes it
		s.home();
		host.click(R.id.main_tab_mine);
		host.click(R.id.fragment_me_topic_fav_lay);
		FavoriteActivity f = host.waitFor(FavoriteActivity.class);
		host.waitForText("帮我带份午饭");
		assertTrue(Host.texts(f).contains("15Ta币"));
		SwipeLayout swipe = (SwipeLayout) f.findViewById(R.id.swip);
		long now = android.os.SystemClock.uptimeMillis();
		// A drag from x 300 to 270 and then to 0 at y 20, followed by a release, swipes the row
		// left. This uncovers delete_lay, which the next line taps.
		for (float[] e : new float[][] {{android.view.MotionEvent.ACTION_DOWN, 300}, {android.view.MotionEvent.ACTION_MOVE, 270},
				{android.view.MotionEvent.ACTION_MOVE, 0}, {android.view.MotionEvent.ACTION_UP, 0}})
			swipe.onTouchEvent(android.view.MotionEvent.obtain(now, now, (int) e[0], e[1], 20, 0));
		f.findViewById(R.id.delete_lay).performClick();
		host.step();
		host.waitForToast("已取消收藏");
		host.waitFor("removed", () -> !Host.texts(f).contains("帮我带份午饭"));
		assertTrue(t.favorites.isEmpty());
	}

	@Test
	public void share() {
		TaskItem t = task(a, "找人一起拼车回家", 20, 2, "找个旅伴");
		s.start(b);
		s.open("找人一起拼车回家");
		s.menu("分享");
		AlertDialog sheet = (AlertDialog) host.dialog();
		sheet.getListView().performItemClick(null, 5, 5); // 复制链接
		host.step();
		host.waitForToast("复制成功！");
		ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text must be the share page address ending in this task's id.
		assertEquals("http://share.example/Ta_Share/share.html?taskId=" + t.id, cb.getText().toString());
		com.alibaba.fastjson.JSONObject stat = host.router.db().api(FindApi.class).shares.get(0);
		// Sharing also records a statistic whose shareId is the task id as a string and whose
		// shareType is "1".
		assertEquals(t.id + "", stat.getString("shareId"));
		assertEquals("1", stat.getString("shareType"));
	}
}
