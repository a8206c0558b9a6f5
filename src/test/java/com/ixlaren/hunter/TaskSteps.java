package com.ixlaren.hunter;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.activity.mine.SetupActivity;
import com.ixlaren.hunter.ui.activity.publishtask.AddMoneyAcitivity;
import com.ixlaren.hunter.ui.activity.publishtask.PublishTaskActivity;
import com.ixlaren.hunter.ui.activity.publishtask.SelectDeadtimeActivity;
import com.ixlaren.hunter.ui.activity.publishtask.SelectTaskTypeActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailMoreActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletChargeActivity;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.wheel.WheelView;



import router.TaskApi;
import router.TaskItem;
import router.User;
import router.WalletApi;

/** The steps the task tests share: users, moving between screens as a user does, publishing a task. */
class TaskSteps {
	static final String PWD = "pass123";
	final Host host;

	TaskSteps(Host host) {
		this.host = host;
	}

	/** A user with an avatar (publishing asks for one). */
	User user(String phone, String nick) {
		User u = host.account(phone, PWD, nick);
		u.logo = host.router.base() + "/data/signin1.png";
		return u;
	}

	/** From the launcher through the guide to the main screen, logged in as u. */
	MainActivity start(User u) {
		host.enter();
		host.login(u.phone, PWD);
		host.click(R.id.main_tab_mainpage);
		return host.top(MainActivity.class);
	}

	/** Mine tab, settings, log out, and log in again as u. */
	MainActivity switchTo(User u) {
		host.top(MainActivity.class);
		host.click(R.id.main_tab_mine);
		host.click(R.id.fragment_mine_sz);
		host.waitFor(SetupActivity.class);
		host.click(R.id.setup_logout_btn);
		host.type(R.id.login_user_et, u.phone);
		host.type(R.id.login_pwd_et, PWD);
		host.click(R.id.login_bt);
		host.waitFor("logged in as " + u.nickName, () -> host.top() instanceof MainActivity
				&& com.ixlaren.hunter.util.Cache.getCache().getUser() != null);
		host.click(R.id.main_tab_mainpage);
		return host.top(MainActivity.class);
	}

	TaskItem task(String title) {
		for (TaskItem t : host.router.db().api(TaskApi.class).tasks())
			if (t.title.equals(title))
				return t;
		fail("no task " + title);
		return null;
	}

	WalletApi.Wallet wallet(User u) {
		return host.router.db().api(WalletApi.class).wallet(u.id);
	}

	/** A screen's private field (only to wait for a reply that shows nothing). */
	static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// ---------------------------------------------------------------- views

	/** The shown view under v whose text is text, or null. */
	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The view showing text in the dialog shown, else on the top screen (waits for it). */
	View find(String text) {
		View[] v = new View[1];
		host.waitFor("text " + text, () -> {
			android.app.Dialog d = host.dialog();
			v[0] = d != null ? find(d.getWindow().getDecorView(), text) : null;
			if (v[0] == null && host.top() != null)
				v[0] = find(host.top().getWindow().getDecorView(), text);
			return v[0] != null;
		});
		return v[0];
	}

	/** Taps the view showing text (waits for it). */
	void clickText(String text) {
		find(text).performClick();
		host.step();
	}

	/** Taps the row (the nearest clickable view around the text), as in a list of tasks or people. */
	void clickRow(View in, String text) {
		host.waitFor("row " + text, () -> find(in, text) != null);
		View v = find(in, text);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		host.step();
	}

	/** Pulls the pull-to-refresh view down (refresh) or up (next page) and lets go. */
	void pull(PullToRefreshBase<?> p, boolean down) {
		if (!down && p.getRefreshableView() instanceof android.widget.ScrollView) {
			android.widget.ScrollView sv = (android.widget.ScrollView) p.getRefreshableView();
			sv.scrollTo(0, sv.getChildAt(0).getHeight()); // to the end first
		}
		long t = SystemClock.uptimeMillis();
		float y = down ? 100 : 600;
		float[] ys = {y, y + (down ? 20 : -20), y + (down ? 500 : -500)};
		p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
		p.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, ys[1], 0));
		p.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, ys[2], 0));
		p.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, ys[2], 0));
		host.waitFor("the list refreshed", () -> !p.isHeaderShown() && !p.isFooterShown());
	}

	/** The main page's list of that type (MainpageFragment: 1 bounties, 2 followed users' tasks). */
	View mainList(int type) {
		android.support.v4.app.FragmentActivity main = host.top(MainActivity.class);
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof com.ixlaren.hunter.ui.fragment.MainPagerFragment)
				for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments())
					if (c.getArguments().getInt("type") == type)
						return c.getView();
		throw new AssertionError("no main list " + type);
	}

	PullToRefreshBase<?> ptr(View in) {
		return (PullToRefreshBase<?>) in.findViewById(R.id.main_scroll);
	}

	/** From the main screen: the bounty list refreshed, the task's row tapped; its detail once loaded. */
	TaskDetailActivity open(String title) {
		host.top(MainActivity.class);
		host.click(R.id.main_page_reward);
		View list = mainList(1);
		pull(ptr(list), true);
		clickRow(list, title);
		TaskDetailActivity d = host.waitFor(TaskDetailActivity.class);
		TextView comments = (TextView) d.findViewById(R.id.task_detail_comments_tv);
		TextView count = (TextView) d.findViewById(R.id.task_detail_jb_counts_tv);
		ViewGroup hunters = (ViewGroup) d.findViewById(R.id.task_detail_jb_list_ll);
		// loaded: the task, its comments, and the applicants' avatars when it has applicants
		host.waitFor("the detail", () -> find(d.getWindow().getDecorView(), title) != null && host.dialog() == null
				&& comments.length() > 0 && (count.getText().toString().startsWith("0") || hunters.getChildCount() > 0));
		return d;
	}

	/** Back (the device's key) until the main screen shows. */
	MainActivity home() {
		host.waitFor("the main screen", () -> {
			if (!(host.top() instanceof MainActivity))
				host.top().onBackPressed();
			return host.top() instanceof MainActivity;
		});
		return host.top(MainActivity.class);
	}

	/** The detail's status button once it reads text. */
	View op(String text) {
		TextView op = (TextView) host.top(TaskDetailActivity.class).findViewById(R.id.task_detail_op_btn);
		host.waitFor("status button " + text, () -> op.isShown() && text.contentEquals(op.getText()) && host.dialog() == null);
		return op;
	}

	/** a publishes title (amount Ta coins); b enrolls; a is back on the main screen. */
	TaskItem enrolled(User a, User b, String title, int amount) {
		start(a);
		TaskItem t = publish(a, title, "跑腿代办", amount);
		switchTo(b);
		open(title);
		host.click(R.id.task_detail_jb_btn);
		host.waitForToast("揭榜成功");
		op("取消揭榜");
		home();
		switchTo(a);
		return t;
	}

	/** As enrolled(), then a appoints b from the applicants' list; a is on the task's detail. */
	TaskItem appointed(User a, User b, String title, int amount) {
		TaskItem t = enrolled(a, b, title, amount);
		open(title);
		op("指定猎金人").performClick();
		host.waitFor(com.ixlaren.hunter.ui.activity.taskdetail.JiebangListActivity.class);
		clickText("指定Ta");
		clickText("指定Ta");
		host.waitForToast("指定成功");
		op("已指定");
		return t;
	}

	/** The detail's menu (the title's more button) and one of its actions. */
	void menu(String action) {
		host.top(TaskDetailActivity.class);
		host.click(R.id.task_detail_more_iv);
		host.waitFor(TaskDetailMoreActivity.class);
		clickText(action);
	}

	// ---------------------------------------------------------------- publishing

	/** On the publish screen: title, topic (from the hot topics), a deadline two days ahead. */
	void fill(String title, String topic) {
		host.type(R.id.publish_tast_title_et, title);
		topic(topic);
		deadline();
	}

	void topic(String topic) {
		host.click(R.id.publish_task_type_rl);
		host.waitFor(SelectTaskTypeActivity.class);
		clickText(topic);
		host.waitFor(PublishTaskActivity.class);
	}

	/** The deadline sheet: the day wheel turned to two days ahead, confirmed. */
	void deadline() {
		host.click(R.id.publish_task_deadtime_rl);
		Activity d = host.waitFor(SelectDeadtimeActivity.class);
		WheelView day = (WheelView) d.findViewById(R.id.day);
		day.setCurrentItem(2);
		long t = SystemClock.uptimeMillis();
		day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		host.click(R.id.confirm_starttime_sel);
		host.waitFor(PublishTaskActivity.class);
	}

	/** The reward screen's Ta coin tab, once the balance has loaded. */
	AddMoneyAcitivity reward(User u) {
		host.click(R.id.publish_task_addmoney_rl);
		AddMoneyAcitivity a = host.waitFor(AddMoneyAcitivity.class);
		host.click(R.id.add_money_ta);
		host.waitForText("可悬赏Ta币余额:" + wallet(u).balance + "Ta币");
		return a;
	}

	/** From the reward screen: top up (a recharge order, which the billing stand-in marks paid), and back to it. */
	void recharge(User u, String amount) {
		host.click(R.id.add_money_charge_tv);
		host.waitFor(MyWalletChargeActivity.class);
		host.type(R.id.my_wallet_charge_money_et, amount);
		host.waitFor("the wallet loaded", () -> field(host.top(), "userTaId") != null);
		host.click(R.id.my_wallet_charge_btn);
		WalletApi w = host.router.db().api(WalletApi.class);
		host.waitFor(AddMoneyAcitivity.class);
		for (String id : w.unpaidOrders(u.id))
			w.markPaid(id);
		// the user pays outside the app, then opens the reward screen again
		host.click(R.id.title_back_lay);
		host.waitFor(PublishTaskActivity.class);
	}

	/** From the main screen, as u: publishes a money task (topping up first when short), back on the main screen. */
	TaskItem publish(User u, String title, String topic, int amount) {
		host.top(MainActivity.class);
		host.click(R.id.main_tab_sendtask);
		host.waitFor(PublishTaskActivity.class);
		fill(title, topic);
		if (wallet(u).balance < amount) {
			reward(u);
			recharge(u, String.valueOf(amount));
		}
		reward(u);
		host.type(R.id.add_money_ammount_et_ta, String.valueOf(amount));
		host.click(R.id.add_money_confirm_btn_ta);
		host.waitFor(PublishTaskActivity.class);
		host.click(R.id.publish_task_tv);
		host.waitFor(MainActivity.class);
		return task(title);
	}
}
