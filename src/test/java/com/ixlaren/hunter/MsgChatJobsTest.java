package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.ixlaren.hunter.easeui.ChatActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.activity.mine.ChartSettingActivity;
import com.ixlaren.hunter.ui.activity.mine.EditSomethingActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailMoreActivity;
import com.ixlaren.hunter.ui.activity.mine.IncomeRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import router.TaskApi;
import router.TaskItem;
import router.User;

/**
 * The message centre and chat, from the app's start with two users: 小安 uses the app, 老白's actions
 * (enroll, give up, comment, appoint, hurry up, refund, pay) reach the router as his own phone would send them.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgChatJobsTest {
	private Host host;
	private User a, b;
	private String bKey;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		EMChatManager.reset();
		a = host.account("13800000001", "123456", "小安");
		b = host.account("13800000002", "123456", "老白");
		bKey = call(null, "as.user.login", "account", b.phone, "password", b.pwd).getString("sessionKey");
	}

	@After
	public void tearDown() {
		host.close();
	}

	/** A request of 老白's phone to the router (multipart form, the method in the field "method"). */
	private JSONObject call(String key, String method, Object... kv) throws IOException {
		String bd = "b" + System.nanoTime();
		StringBuilder sb = new StringBuilder();
		Object[] all = new Object[kv.length + 4];
		System.arraycopy(new Object[] {"method", method, "sessionKey", key == null ? "" : key}, 0, all, 0, 4);
		System.arraycopy(kv, 0, all, 4, kv.length);
		for (int i = 0; i < all.length; i += 2) {
			sb.append("--").append(bd).append("\r\nContent-Disposition: form-data; name=\"").append(all[i]).append("\"\r\n\r\n")
					.append(all[i + 1]).append("\r\n");
		}
		sb.append("--").append(bd).append("--\r\n");
		HttpURLConnection c = (HttpURLConnection) new URL(host.router.url()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + bd);
		try (OutputStream out = c.getOutputStream()) {
			out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
		}
		JSONObject o = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		assertEquals(o.toString(), 0, o.getIntValue("errorCount"));
		return o;
	}

	/** A task on the router (set-up): its poster and, if given, one applicant. */
	private TaskItem task(User poster, String title, User applicant) {
		TaskItem t = new TaskItem();
		t.id = host.router.db().nextId();
		t.userId = poster.id;
		t.title = t.desc = title;
		t.props = 1;
		t.amount = 20;
		t.publishTime = t.updateTime = host.router.db().now();
		if (applicant != null) {
			t.applicants.put(applicant.id, t.publishTime);
			t.status = "2";
		}
		host.router.db().api(TaskApi.class).tasks.put(t.id, t);
		return t;
	}

	/** 老白 enrolls on 小安's task and gives up 11 times, comments on it; appoints 小安, hurries and asks a refund; pays 小安. */
	private void events() throws IOException {
		TaskItem t1 = task(a, "帮忙取快递", null);
		for (int i = 0; i < 11; i++) {
			call(bKey, "as.task.enroll", "taskId", t1.id);
			call(bKey, "as.task.giveup", "taskId", t1.id);
		}
		call(bKey, "as.comment.add", "taskId", t1.id, "content", "我今晚可以送到");
		TaskItem t2 = task(b, "代买早餐", a);
		call(bKey, "as.task.bountytask.choose", "taskId", t2.id, "hunterId", a.id);
		call(bKey, "as.task.hurryUp", "taskId", t2.id);
		call(bKey, "as.task.bountytask.refund", "taskId", t2.id, "refundDesc", "不需要了");
		TaskItem t3 = task(b, "修自行车", a);
		call(bKey, "as.task.bountytask.choose", "taskId", t3.id, "hunterId", a.id);
		call(bKey, "as.task.check", "taskId", t3.id, "scoreStat", 5);
	}

	/** Splash, guide, main; 小安 logs in. */
	private MainActivity enter() {
		host.enter();
		return host.login(a.phone, "123456");
	}

	private String text(int id) {
		View v = host.top().findViewById(id);
		return v.isShown() ? ((TextView) v).getText().toString() : "";
	}

	private ViewGroup list(int id) {
		return (ViewGroup) host.top().findViewById(id);
	}

	private void back() {
		host.top().onBackPressed();
		host.step();
	}

	/** Row of the message tab, its list, a text the list shows, the screen a row opens and what it shows. */
	private static final Object[][] LISTS = {
			{R.id.msg_fragment_notice_ll, R.id.msg_list_ll, "猎金人放弃任务", TaskDetailActivity.class, "帮忙取快递"},
			{R.id.msg_fragment_jb_ll, R.id.msg_list_ll, "老白", TaskDetailActivity.class, "帮忙取快递"},
			{R.id.msg_fragment_bzd_ll, R.id.msg_list_ll, "[修自行车]", TaskDetailActivity.class, "修自行车"},
			{R.id.msg_fragment_plhf_ll, R.id.msg_list_ll, "我今晚可以送到", TaskDetailActivity.class, "帮忙取快递"},
			{R.id.msg_fragment_tacui_ll, R.id.ta_cui_list_ll, "老白催您尽快完成任务“代买早餐”", TaskDetailActivity.class, "代买早餐"},
			{R.id.msg_fragment_tapay_ll, R.id.ta_pay_list_ll, "赏金已到账", IncomeRecordActivity.class, "修自行车"},
			{R.id.msg_fragment_refund_ll, R.id.refund_audit_list_ll, "不需要了", TaskDetailActivity.class, "代买早餐"}};

	@Test
	public void msgCentreShowsCountsAndRedDot() throws IOException {
		events();
		MainActivity main = enter();
		View dot = main.findViewById(R.id.msg_reddot_tv);
		// new messages: the dot shows before the tab is opened
		host.waitFor("the red dot", dot::isShown);
		host.click(R.id.main_tab_msg);
		host.waitFor("counts", () -> text(R.id.msg_fragment_notice_num_tv).equals("11"));
		assertEquals("11", text(R.id.msg_fragment_jb_num_tv));
		assertEquals("2", text(R.id.msg_fragment_bzd_num_tv));
		for (int id : new int[] {R.id.msg_fragment_plhf_num_tv, R.id.msg_fragment_tacui_num_tv, R.id.msg_fragment_tapay_num_tv,
				R.id.msg_fragment_refund_num_tv}) {
			assertEquals("1", text(id));
		}
		// each list looked at: no numbers, no dot
		for (Object[] l : LISTS) {
			host.click((Integer) l[0]);
			host.waitForText((String) l[2]);
			back();
		}
		host.waitFor("no numbers", () -> text(R.id.msg_fragment_notice_num_tv).isEmpty() && text(R.id.msg_fragment_refund_num_tv).isEmpty());
		assertEquals("", text(R.id.msg_fragment_jb_num_tv) + text(R.id.msg_fragment_bzd_num_tv) + text(R.id.msg_fragment_plhf_num_tv)
				+ text(R.id.msg_fragment_tacui_num_tv) + text(R.id.msg_fragment_tapay_num_tv));
		assertFalse(dot.isShown());
	}

	@Test
	public void msgListsShowTheOtherUsersActionsPageAndOpen() throws IOException {
		events();
		enter();
		host.click(R.id.main_tab_msg);
		for (Object[] l : LISTS) {
			host.click((Integer) l[0]);
			host.waitForText((String) l[2]);
			if (l[0].equals(R.id.msg_fragment_notice_ll)) {
				// 11 notices: page 1 holds 10, pulling up at the end adds the 11th, pulling down reloads page 1
				assertEquals(10, list(R.id.msg_list_ll).getChildCount());
				host.pull(R.id.main_scroll, true);
				host.waitFor("page 2", () -> list(R.id.msg_list_ll).getChildCount() == 11);
				host.pull(R.id.main_scroll, false);
				host.waitFor("page 1 again", () -> list(R.id.msg_list_ll).getChildCount() == 10);
			}
			list((Integer) l[1]).getChildAt(0).performClick();
			host.step();
			host.waitFor((Class<?>) l[3] + "", () -> ((Class<?>) l[3]).isInstance(host.top()));
			host.waitForText((String) l[4]);
			back();
			back();
		}
	}

	/** From the message tab: 老白's enrollment, his avatar, his home page, the chat with him. */
	private ChatActivity openChat() throws IOException {
		call(bKey, "as.task.enroll", "taskId", task(a, "帮忙取快递", null).id);
		enter();
		host.click(R.id.main_tab_msg);
		host.click(R.id.msg_fragment_jb_ll);
		host.waitForText("老白");
		list(R.id.msg_list_ll).getChildAt(0).findViewById(R.id.msg_logo_img).performClick();
		host.step();
		host.waitFor(UserHomePageActivity.class);
		// the message button shows at once, its tap works once the profile is in
		host.waitForText("老白");
		host.click(R.id.userhome_msg_ivs);
		ChatActivity chat = host.waitFor(ChatActivity.class);
		host.waitFor("the name", () -> text(R.id.ease_title_name).equals("老白"));
		return chat;
	}

	/** The messages of user's conversation with other, as the chat stand-in keeps them for user. */
	private String said(String user, String other) {
		String me = EMChatManager.getInstance().getCurrentUser();
		EMCallBack none = new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		};
		EMChatManager.getInstance().login(user, "", none);
		StringBuilder sb = new StringBuilder();
		for (EMMessage m : EMChatManager.getInstance().getConversation(other).getAllMessages()) {
			sb.append(m.getText()).append('|');
		}
		EMChatManager.getInstance().login(me, "", none);
		return sb.toString();
	}

	@Test
	public void chatSendsAndShowsToBoth() throws IOException {
		openChat();
		host.type(R.id.ease_input_text, "明天能送到吗");
		host.click(R.id.ease_send_button);
		host.waitForText("我: 明天能送到吗");
		assertEquals("明天能送到吗|", said(b.phone, a.phone));
		EMChatManager.sendTextAs(b.phone, a.phone, "可以");
		host.waitForText("老白: 可以");
		assertEquals("明天能送到吗|可以|", said(b.phone, a.phone));
	}

	@Test
	public void chatSettingsNoteClearHide() throws Exception {
		openChat();
		EMChatManager.sendTextAs(b.phone, a.phone, "在吗");
		host.waitForText("老白: 在吗");
		host.click(R.id.ease_title_user);
		host.waitFor(ChartSettingActivity.class);
		host.waitForText("老白");
		// note name: edited, saved to the router, shown
		host.click(R.id.chart_set_beizhu_lay);
		host.waitFor(EditSomethingActivity.class);
		host.type(R.id.edit_nickname_et, "送餐的老白");
		host.click(R.id.edit_nickname_save_tv);
		host.waitFor(ChartSettingActivity.class);
		host.waitForToast("备注已保存");
		assertEquals("送餐的老白", text(R.id.name));
		assertEquals("送餐的老白", a.notes.get(b.id));
		// clear the history
		host.click(R.id.chart_set_clear_lay);
		host.dialog().findViewById(R.id.custom_dialog_positive).performClick();
		host.step();
		assertEquals("", said(a.phone, b.phone));
		// hide the user: his messages no longer reach 小安
		host.click(R.id.chart_set_hide_btn);
		host.waitFor("black list", () -> EMContactManager.getInstance().getBlackListUsernames().contains(b.phone));
		EMChatManager.sendTextAs(b.phone, a.phone, "还在吗");
		assertEquals("", said(a.phone, b.phone));
	}

	@Test
	public void chatLeftBeforeTheOtherUserLoads() throws IOException {
		TaskItem t = task(b, "修自行车", a);
		call(bKey, "as.task.bountytask.choose", "taskId", t.id, "hunterId", a.id);
		enter();
		host.click(R.id.main_tab_msg);
		host.click(R.id.msg_fragment_bzd_ll);
		host.waitForText("[修自行车]");
		list(R.id.msg_list_ll).getChildAt(0).performClick();
		host.waitFor(TaskDetailActivity.class);
		host.waitForText("已指定您");
		host.click(R.id.task_detail_op_btn);
		host.waitFor(TaskDetailMoreActivity.class);
		// 老白 is new to this phone, so the chat asks for him; 小安 goes back before the answer
		CountDownLatch held = host.hold();
		host.click(R.id.three);
		host.waitFor(ChatActivity.class);
		back();
		held.countDown();
		host.settle();
		assertTrue(host.top() instanceof TaskDetailActivity);
	}

	@Test
	public void chatCallButtonAsksThenCalls() throws IOException {
		openChat();
		host.click(R.id.ease_title_call);
		assertTrue(Host.texts(host.dialog().getWindow().getDecorView()).contains(b.phone));
		host.dialog().findViewById(R.id.custom_dialog_positive).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + b.phone, call.getDataString());
	}
}
