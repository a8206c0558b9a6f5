/*
 * Drives the publish screen under Robolectric as a user would; each test starts from a reset cache
 * and a new Host, which tearDown closes. The first test publishes a money task with an album
 * picture, after a refused reward and a top-up, and checks the stored task, the wallet and the
 * task's detail. It then publishes a points task after exchanging Ta币 for points. The second test
 * taps publish after each fix to the form, so the toasts come one check at a time, and it ends at
 * the avatar prompt with no task stored.
 */
package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.ixlaren.hunter.ui.activity.CompleteUserInfoActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.activity.publishtask.AddMoneyAcitivity;
import com.ixlaren.hunter.ui.activity.publishtask.PublishTaskActivity;
import com.ixlaren.hunter.ui.activity.publishtask.PublishUploadImgActivity;
import com.ixlaren.hunter.ui.activity.publishtask.SelectDeadtimeActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.activity.wallet.JifenChargeActivity;
import com.ixlaren.hunter.ui.imageselector.MultiImageSelectorActivity;
import com.ixlaren.hunter.ui.wheel.WheelView;
import com.ixlaren.hunter.util.Cache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import router.TaskItem;
import router.User;

/** Publishing a task: the form, its pickers, the reward (topping up when short), and its checks. */
@RunWith(RobolectricTestRunner.class)
public class TaskPublishTest {
	private Host host;
	private TaskSteps s;

	@Before
	public void setUp() throws Exception {
		Cache.resetCache(); // a fresh process for each test
		// Boolean.getBoolean is true only when the JVM runs with the system property hunter.print
		// set to true, so the flag given to Host is otherwise false.
		host = new Host(Boolean.getBoolean("hunter.print"));
		s = new TaskSteps(host);
	}

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void publishWithPictureAfterTopUp() throws Exception {
		// Made through s.user so it has an avatar; without one, publishing stops at the avatar
		// prompt, as checksInOrder shows.
		User a = s.user("13800000001", "阿甲");
		host.pictures(1);
		s.start(a);
		host.click(R.id.main_tab_sendtask);
		host.waitFor(PublishTaskActivity.class);
		host.type(R.id.publish_task_detail_et, "菜鸟驿站，两件");
		s.fill("帮我取个快递吧", "跑腿代办");
		// a picture from the album
		host.click(R.id.publish_task_add_img);
		host.waitFor(PublishUploadImgActivity.class);
		host.click(R.id.add_money_local_btn);
		GridView grid = (GridView) host.waitFor(MultiImageSelectorActivity.class).findViewById(R.id.multi_image_selector_grid);
		// The album's adapter fills after the screen opens, so the count is polled until it
		// matches the one picture given to host.pictures.
		host.waitFor("the album", () -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		// step lets the selection's result reach the publish form before the form is waited for
		// and checked.
		host.step();
		host.waitFor(PublishTaskActivity.class);
		assertTrue(host.top().findViewById(R.id.publish_task_add_img_rl1).isShown());
		// the balance is short: top up, then set the reward
		s.reward(a);
		// A lone dot is not a usable amount and gets the empty-amount toast, ahead of any balance
		// check.
		host.type(R.id.add_money_ammount_et_ta, ".");
		host.click(R.id.add_money_confirm_btn_ta);
		host.waitForToast(host.top().getString(R.string.add_money_null_hint));
		host.type(R.id.add_money_ammount_et_ta, "10");
		host.click(R.id.add_money_confirm_btn_ta);
		// With a balance of 0, the same 10 now passes the amount check and fails on the balance.
		host.waitForToast(host.top().getString(R.string.add_money_insufficient_balance));
		// recharge leaves the reward screen, so reward is called again to reopen it and to wait
		// for the new balance of 50.
		s.recharge(a, "50");
		s.reward(a);
		host.type(R.id.add_money_ammount_et_ta, "10");
		host.click(R.id.add_money_confirm_btn_ta);
		host.waitForText("10.0Ta币");
		host.click(R.id.publish_task_tv);
		host.waitFor(MainActivity.class);
		TaskItem t = s.task("帮我取个快递吧");
		// 50 recharged minus the 10 reward leaves 40.
		assertEquals(40.0, s.wallet(a).balance, 0);
		assertEquals("跑腿代办", t.topicName);
		// The picture was uploaded with the task, so its stored address starts with the router's
		// base.
		assertTrue(t.pics[0].startsWith(host.router.base()));
		// the main page's bounty list, refreshed, shows it; its detail too, with the picture
		TaskDetailActivity d = s.open("帮我取个快递吧");
		assertTrue(Host.texts(d).contains("10Ta币 | 菜鸟驿站，两件"));
		assertTrue(d.findViewById(R.id.tast_detail_img1_iv).isShown());
		// a task for points: none yet, so exchange 10 of the 40 Ta币 for 100 points first
		s.home();
		host.click(R.id.main_tab_sendtask);
		host.waitFor(PublishTaskActivity.class);
		s.fill("帮我占个自习座位", "考研互助");
		host.click(R.id.publish_task_addmoney_rl);
		host.waitFor(AddMoneyAcitivity.class);
		host.waitForText("可悬赏积分余额:0积分");
		host.click(R.id.add_money_charge_tv);
		host.waitFor(JifenChargeActivity.class);
		// The 100积分 row costs 10 Ta币, which takes the balance from 40 to 30.
		s.clickRow(host.top().getWindow().getDecorView(), "100积分");
		host.waitForToast("兑换成功");
		host.click(R.id.title_back_lay);
		host.waitForText("可悬赏积分余额:100积分");
		host.type(R.id.add_money_ammount_et, "100");
		host.click(R.id.add_money_confirm_btn);
		host.waitForText("100积分");
		host.click(R.id.publish_task_tv);
		host.waitFor(MainActivity.class);
		// The 100 exchanged points all went to this task, so the wallet's points drop back to 0
		// while the balance stays at 30.
		assertEquals(100, s.task("帮我占个自习座位").integral);
		assertEquals(0, s.wallet(a).integral);
		assertEquals(30.0, s.wallet(a).balance, 0);
	}

	@Test
	public void checksInOrder() {
		// Made directly, unlike s.user, so it has no avatar; that is what leads to the prompt at
		// the end.
		User b = host.account("13800000002", TaskSteps.PWD, "阿乙");
		s.start(b);
		host.click(R.id.main_tab_sendtask);
		PublishTaskActivity p = host.waitFor(PublishTaskActivity.class);
		// Each row is a title and the toast expected when publishing with it; every tap stops at
		// the first failing check, so the five-character title passes the title checks and fails
		// on the missing topic.
		String[][] titleAndToast = {{"", p.getString(R.string.add_money_subject_null_hint)},
				{"四个字呀", p.getString(R.string.add_money_subject_tooshort_hint)},
				{"这是一个超过了二十个字的任务标题呀呀呀呀呀", p.getString(R.string.add_money_subject_toolong_hint)},
				{"正好五个字", "请添加话题"}};
		for (String[] c : titleAndToast) {
			host.type(R.id.publish_tast_title_et, c[0]);
			host.click(R.id.publish_task_tv);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		s.topic("周末约饭");
		host.click(R.id.publish_task_tv);
		assertEquals(p.getString(R.string.add_money_deadtime_null_hint), ShadowToast.getTextOfLatestToast());
		// a fling on the day wheel: the hours and minutes are rebuilt for the day it comes to rest on
		host.click(R.id.publish_task_deadtime_rl);
		SelectDeadtimeActivity d = host.waitFor(SelectDeadtimeActivity.class);
		WheelView day = (WheelView) d.findViewById(R.id.day);
		// All the events share this down time; their event times step 4 ms apart, so the wheel
		// sees a quick drag that it turns into a fling.
		long t = SystemClock.uptimeMillis();
		day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 300, 0));
		for (int i = 1; i <= 4; i++) // under half a row: today is still the current day as the finger lifts
			day.dispatchTouchEvent(MotionEvent.obtain(t, t + 4 * i, MotionEvent.ACTION_MOVE, 0, 300 - 4 * i, 0));
		day.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 0, 284, 0));
		// Each poll moves the clock on a second so the fling can run out; the wait ends when the
		// wheel rests past today and the activity's lastDayIndex holds that same index.
		host.waitFor("the wheels for the day the fling ended on", () -> {
			host.advance(1000);
			return day.getCurrentItem() > 0 && Integer.valueOf(day.getCurrentItem()).equals(TaskSteps.field(d, "lastDayIndex"));
		});
		host.click(R.id.confirm_starttime_sel);
		host.waitFor(PublishTaskActivity.class);
		// The deadline is then set the usual way, two days ahead, so the next tap reaches the
		// reward check.
		s.deadline();
		host.click(R.id.publish_task_tv);
		assertEquals("请加入悬赏金额", ShadowToast.getTextOfLatestToast());
		// points: none yet
		host.click(R.id.publish_task_addmoney_rl);
		host.waitFor(AddMoneyAcitivity.class);
		host.waitForText("可悬赏积分余额:0积分");
		host.type(R.id.add_money_ammount_et, "100");
		host.click(R.id.add_money_confirm_btn);
		// Points are checked against a balance of 0, so 100 is refused.
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		host.click(R.id.title_back_lay);
		s.reward(b);
		// 5 Ta币 are recharged and the reward screen reopened, so its Ta tab shows the new balance.
		s.recharge(b, "5");
		s.reward(b);
		host.type(R.id.add_money_ammount_et_ta, "0.5");
		host.click(R.id.add_money_confirm_btn_ta);
		// 0.5 is below the minimum of 1 named in the toast, so it is refused although the balance
		// covers it.
		assertEquals("金额要大于1", ShadowToast.getTextOfLatestToast());
		host.type(R.id.add_money_ammount_et_ta, "5");
		host.click(R.id.add_money_confirm_btn_ta);
		host.waitFor(PublishTaskActivity.class);
		// no avatar yet: the form asks for one and leads to the profile screen
		host.click(R.id.publish_task_tv);
		// The dialog's texts are joined with " | "; the first of them is the avatar prompt.
		assertEquals(p.getString(R.string.upload_headpic_info), Host.texts(host.dialog().getWindow().getDecorView()).split(" \\| ")[0]);
		s.clickText(p.getString(R.string.complete_user_info));
		host.waitFor(CompleteUserInfoActivity.class);
		// Publishing stopped at the avatar prompt, so no task reached the store.
		assertTrue(host.router.db().api(router.TaskApi.class).tasks().isEmpty());
	}
}
