/*
 * Robolectric tests that take one task through its life between a publisher, a, and a hunter, b.
 * TaskSteps helpers publish, enroll or appoint to set up each starting state. Each test then
 * presses the detail screen's buttons and menus, switching user between steps, and checks the
 * labels shown, the task's status code, its applicant and hunter fields, and both users' wallets
 * in the router database. As in the browsing tests, setUp clears Cache and builds a new Host per
 * test, and tearDown closes it.
 */
package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlaren.hunter.ui.activity.taskdetail.AuditActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.CheckListActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.CommentAndPayActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.JiebangListActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailMoreActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletActivity;
import com.ixlaren.hunter.util.Cache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import router.MsgApi;
import router.TaskItem;
import router.User;

/** A task's life with two users: 阿甲 publishes, 阿乙 hunts. */
@RunWith(RobolectricTestRunner.class)
public class TaskLifecycleTest {
	private Host host;
	private TaskSteps s;
	private User a, b;

	@Before
	public void setUp() throws Exception {
		Cache.resetCache(); // a fresh process for each test
		host = new Host(Boolean.getBoolean("hunter.print"));
		s = new TaskSteps(host);
		a = s.user("13800000001", "阿甲");
		b = s.user("13800000002", "阿乙");
	}

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void enrollCancelAndGiveUp() {
		s.start(a);
		// a publishes with a reward of 8, and that amount is what should come back to a's wallet
		// when the task is given up.
		TaskItem t = s.publish(a, "帮我遛狗一小时", "跑腿代办", 8);
		s.switchTo(b);
		s.open("帮我遛狗一小时");
		host.click(R.id.task_detail_jb_btn);
		host.waitForToast("揭榜成功");
		// cancel the enrollment, then enroll again
		s.op("取消揭榜").performClick();
		s.clickText(host.top().getString(R.string.confirm_text));
		host.waitForToast("已放弃该任务");
		host.waitFor("enroll button", () -> host.top().findViewById(R.id.task_detail_jb_btn).isShown());
		// Cancelling the enrollment must empty the applicants map before b enrolls again.
		assertTrue(t.applicants.isEmpty());
		host.click(R.id.task_detail_jb_btn);
		s.op("取消揭榜");
		assertTrue(t.applicants.containsKey(b.id));
		// the publisher sees the enrollment, then gives the task up
		s.home();
		s.switchTo(a);
		s.open("帮我遛狗一小时");
		host.waitForText("1人揭榜");
		ViewGroup hunters = (ViewGroup) host.top().findViewById(R.id.task_detail_jb_list_ll);
		host.waitFor("the applicant's avatar", () -> hunters.getChildCount() == 1);
		s.op("指定猎金人");
		s.menu("放弃任务");
		s.clickText(host.top().getString(R.string.confirm_text));
		host.waitForToast("任务已取消");
		s.op("已取消");
		assertEquals("5", t.status);
		// After giving up, the status is "5" and a's balance is back to the full 8.
		assertEquals(8.0, s.wallet(a).balance, 0);
	}

	@Test
	public void appoint() {
		TaskItem t = s.enrolled(a, b, "帮我搬家具", 20);
		s.open("帮我搬家具");
		s.op("指定猎金人").performClick();
		host.waitFor(JiebangListActivity.class);
		host.waitForText("1人揭榜");
		host.waitForText("阿乙");
		s.clickText("指定Ta");
		s.clickText("指定Ta");
		host.waitForToast("指定成功");
		s.op("已指定");
		// Appointing b sets hunterId to b's id and moves the status to "4".
		assertEquals(Long.valueOf(b.id), t.hunterId);
		assertEquals("4", t.status);
		s.home();
		s.switchTo(b);
		s.open("帮我搬家具");
		s.op("已指定您");
	}

	@Test
	public void rateAndPay() {
		TaskItem t = s.appointed(a, b, "帮我修电脑", 30);
		s.op("已指定").performClick();
		host.waitFor(TaskDetailMoreActivity.class);
		s.clickText("评价并支付");
		host.waitFor(CommentAndPayActivity.class);
		host.waitForText("阿乙");
		// Tapping the fourth score image is expected to store a score of 4.0 on the task.
		host.click(R.id.comment_and_pay_score4_img);
		host.click(R.id.comment_and_pay_confirm_btn);
		host.waitForToast("验收成功");
		s.op("已完成");
		assertEquals(4.0, t.score, 0);
		assertEquals(30.0, s.wallet(b).balance, 0);
		// Accepting the work pays the full reward of 30 to b's wallet as a single income entry.
		assertEquals(1, s.wallet(b).incomes.size());
		// the hunter sees the rating
		s.home();
		s.switchTo(b);
		s.open("帮我修电脑");
		s.op("查看评价").performClick();
		host.waitFor(CheckListActivity.class);
		host.waitForText("看好你哦");
		host.waitForText("“帮我修电脑” 评分4.0分");
		// and the reward in the hunter's wallet
		s.home();
		host.click(R.id.main_tab_mine);
		host.click(R.id.fragment_mine_wallet);
		TextView balance = (TextView) host.waitFor(MyWalletActivity.class).findViewById(R.id.my_wallet_balance_tv);
		host.waitFor("balance 30", () -> "30.0".contentEquals(balance.getText()));
	}

	@Test
	public void refundAgreed() {
		TaskItem t = s.appointed(a, b, "帮我排队买票", 12);
		// After appointment a's balance is 0, so the later 12 can only come from the refund.
		assertEquals(0.0, s.wallet(a).balance, 0);
		s.menu("申请退款");
		s.clickText(host.top().getString(R.string.confirm_text));
		host.waitForToast("退款申请已提交");
		s.op("已申请退款");
		s.home();
		s.switchTo(b);
		s.open("帮我排队买票");
		s.op("申请退款中").performClick();
		host.waitFor(TaskDetailMoreActivity.class);
		s.clickText("同意退款");
		host.waitForToast("已同意退款");
		s.op("已取消");
		assertEquals("9", t.status);
		// An agreed refund sets status "9" and returns all 12 to a.
		assertEquals(12.0, s.wallet(a).balance, 0);
	}

	@Test
	public void hurryUpThenRefundAppealed() {
		TaskItem t = s.appointed(a, b, "帮我买杯咖啡", 6);
		s.menu("催一催");
		host.waitForToast("已提醒猎金人");
		// Hurrying adds exactly one hurryup message for b in the message store.
		assertEquals(1, host.router.db().api(MsgApi.class).newest(b.id, "hurryup").size());
		s.menu("申请退款");
		s.clickText(host.top().getString(R.string.confirm_text));
		s.op("已申请退款");
		s.home();
		s.switchTo(b);
		s.open("帮我买杯咖啡");
		s.op("申请退款中").performClick();
		host.waitFor(TaskDetailMoreActivity.class);
		s.clickText("申诉");
		host.waitFor(AuditActivity.class);
		host.click(R.id.audit_confirm_btn);
		assertEquals(host.top().getString(R.string.task_detail_audit_content_null), ShadowToast.getTextOfLatestToast());
		host.type(R.id.audit_reason_et, "咖啡已经买好送到了");
		host.click(R.id.audit_confirm_btn);
		host.waitForToast("申述已提交");
		// An appeal against the refund sets status "8", while the detail shows 申述中.
		assertEquals("8", t.status);
		s.home();
		s.open("帮我买杯咖啡");
		s.op("申述中");
	}
}
