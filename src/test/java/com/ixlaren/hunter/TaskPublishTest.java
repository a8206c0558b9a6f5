package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlaren.hunter.ui.activity.main.GuideActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.activity.publishtask.AddMoneyAcitivity;
import com.ixlaren.hunter.ui.activity.publishtask.PublishTaskActivity;
import com.ixlaren.hunter.ui.activity.publishtask.SelectDeadtimeActivity;
import com.ixlaren.hunter.ui.activity.publishtask.SelectTaskTypeActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletChargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import router.User;
import router.WalletApi;

@RunWith(RobolectricTestRunner.class)
public class TaskPublishTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host(true);
	}

	@After
	public void tearDown() {
		host.close();
	}

	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	void clickText(String text) {
		host.waitForText(text);
		find(host.top().getWindow().getDecorView(), text).performClick();
		host.step();
	}

	@Test
	public void publish() {
		User a = host.account("13800000001", "pass123", "阿甲");
		a.logo = host.router.base() + "/data/signin1.png";
		host.launch();
		host.waitFor(GuideActivity.class);
		host.click(R.id.welcome_btn);
		host.waitFor(MainActivity.class);
		host.login(a.phone, "pass123");
		host.click(R.id.main_tab_sendtask);
		host.waitFor(PublishTaskActivity.class);
		host.type(R.id.publish_tast_title_et, "帮我取个快递吧");
		host.type(R.id.publish_task_detail_et, "菜鸟驿站，两件");
		host.click(R.id.publish_task_type_rl);
		host.waitFor(SelectTaskTypeActivity.class);
		clickText("跑腿代办");
		host.waitFor(PublishTaskActivity.class);
		host.click(R.id.publish_task_deadtime_rl);
		host.waitFor(SelectDeadtimeActivity.class);
		host.click(R.id.confirm_starttime_sel);
		host.waitFor(PublishTaskActivity.class);
		host.click(R.id.publish_task_addmoney_rl);
		host.waitFor(AddMoneyAcitivity.class);
		host.click(R.id.add_money_ta);
		host.waitForText("可悬赏Ta币余额:0.0Ta币");
		host.type(R.id.add_money_ammount_et_ta, "10");
		host.click(R.id.add_money_confirm_btn_ta);
		System.out.println(host.describe());
		host.click(R.id.add_money_charge_tv);
		host.waitFor(MyWalletChargeActivity.class);
		host.type(R.id.my_wallet_charge_money_et, "50");
		host.advance(500);
		host.click(R.id.my_wallet_charge_btn);
		host.waitFor(AddMoneyAcitivity.class);
		WalletApi w = host.router.db().api(WalletApi.class);
		for (String id : w.unpaidOrders(a.id))
			w.markPaid(id);
		System.out.println(host.describe());
		System.out.println(host.reached());
	}
}
