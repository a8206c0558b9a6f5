/*
 * Runs the wallet screens end to end under Robolectric; each test starts from a reset cache, a new
 * Host and one fresh account, and reads the server's wallet records through WalletApi to check
 * what the screens did. Most tests enter through wallet(), which logs in and opens 我的钱包. fund()
 * adds money by submitting a recharge in the app and then marking the order paid on the server,
 * because a submitted order stays unpaid. call() and session() post straight to the router as
 * another client would, building history that the app must then show. toast() clears the shown
 * toasts after each match, so a repeated message has to appear again to be matched.
 */
package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.activity.mine.IncomeRecordActivity;
import com.ixlaren.hunter.ui.activity.publishtask.AddMoneyAcitivity;
import com.ixlaren.hunter.ui.activity.publishtask.PublishTaskActivity;
import com.ixlaren.hunter.ui.activity.wallet.AccoutRecordActivity;
import com.ixlaren.hunter.ui.activity.wallet.ChargeRecordActivity;
import com.ixlaren.hunter.ui.activity.wallet.ForgetPayPswd2Activity;
import com.ixlaren.hunter.ui.activity.wallet.ForgetPayPswdActivity;
import com.ixlaren.hunter.ui.activity.wallet.JifenChargeActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletAddAccountActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletChargeActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletInAccountActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletMoreActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletWithdrawActivity;
import com.ixlaren.hunter.ui.activity.wallet.PaySecurityActivity;
import com.ixlaren.hunter.ui.activity.wallet.PayoutRecordActivity;
import com.ixlaren.hunter.ui.activity.wallet.SetupPayPswd2Activity;
import com.ixlaren.hunter.ui.activity.wallet.SetupPayPswdActivity;
import com.ixlaren.hunter.ui.activity.wallet.UptPayPswd2Activity;
import com.ixlaren.hunter.ui.activity.wallet.UptPayPswdActivity;
import com.ixlaren.hunter.ui.activity.wallet.WithdrawRecordActivity;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Md5Util;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import router.User;
import router.WalletApi;

/**
 * The wallet from the app's start (splash, guide, main, login, mine tab, 我的钱包): balance and integral,
 * recharge (billing: the order stays unpaid until the stand-in's markPaid), payout accounts, the pay
 * password, withdraw, the records and the integral exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
	private Host host;
	/**
	 * The account each test logs in as; its id keys every wallet lookup.
	 */
	private User me;
	/**
	 * Reads and changes the server's wallet records directly, without going through the app.
	 */
	private WalletApi wallets;

	@Before
	public void setUp() throws Exception {
		// Clears the app's cached state so no test sees what the previous one left.
		Cache.resetCache();
		host = new Host(Boolean.getBoolean("hunter.print"));
		// Created before the app starts, so it exists both for the login screen and for the wallet
		// lookups.
		me = host.account("13900000001", "pass123", "钱包君");
		wallets = host.router.db().api(WalletApi.class);
	}

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void walletShowsBalanceAndMore() {
		wallet();
		fund("50");
		// The wallet's texts are joined with " | ": 50 recharged and no points yet.
		host.waitForText("50.0 | Ta币余额 | 0 | 积分");
		host.click(R.id.title_right_second_btn_lay);
		host.waitFor(MyWalletMoreActivity.class);
		// pay security is offered only once a pay password is set (see payPassword)
		assertFalse(host.top().findViewById(R.id.pay_record_btn).isShown());
		host.click(R.id.account_record_btn);
		host.waitFor(AccoutRecordActivity.class);
		host.click(R.id.title_back_lay);
		host.waitFor(MyWalletActivity.class);
	}

	@Test
	public void recharge() {
		wallet();
		host.click(R.id.my_wallet_charge_ll);
		host.waitFor(MyWalletChargeActivity.class);
		host.settle();
		host.type(R.id.my_wallet_charge_money_et, "50");
		host.click(R.id.my_wallet_charge_btn);
		toast("订单已提交，等待支付");
		host.waitFor(MyWalletActivity.class);
		host.settle();
		// Submitting only creates the order; it stays unpaid and the balance stays 0, since this
		// test never calls markPaid.
		assertEquals(1, wallets.unpaidOrders(me.id).size());
		assertEquals(0, wallets.wallet(me.id).balance, 0);
		host.waitForText("0.0 | Ta币余额");
		records(R.id.wallert_record_charge_rl, ChargeRecordActivity.class);
		// The charge record lists the 50 order as still being recharged.
		host.waitForText(" 50 | 元 | 支付宝 | 充值中");
	}

	@Test
	public void payoutAccounts() {
		wallet();
		host.click(R.id.my_wallet_withdraw_ll);
		host.waitFor(MyWalletWithdrawActivity.class);
		host.click(R.id.to_account_ll);
		host.waitFor(MyWalletInAccountActivity.class);
		host.waitForText("还没有添加提现账户");
		addAccount("a@example.com", "张三");
		addAccount("b@example.com", "李四");
		host.waitForText("李四(b@example.com)");
		// choose one: the withdraw screen shows it
		row(R.id.to_account_list_ll, "李四").performClick();
		host.step();
		host.waitFor(MyWalletWithdrawActivity.class);
		host.waitForText("b@example.com");
		// delete one: long press, then confirm
		host.click(R.id.to_account_ll);
		host.waitFor(MyWalletInAccountActivity.class);
		host.waitForText("张三(a@example.com)");
		// A long press on the first account asks to delete it, and the dialog's positive button
		// confirms.
		row(R.id.to_account_list_ll, "张三").performLongClick();
		host.step();
		host.dialog().findViewById(R.id.custom_dialog_positive).performClick();
		// Polls until no text on the screen names the deleted account.
		host.waitFor("row deleted", () -> !host.describe().contains("张三"));
		// On the server only the second account is left, so the deletion reached it and did not
		// just hide the row.
		assertEquals(1, wallets.wallet(me.id).accounts.size());
		assertEquals("b@example.com", wallets.wallet(me.id).accounts.get(0).getString("account"));
	}

	@Test
	public void payPassword() {
		wallet();
		fund("50");
		// the first one: a withdrawal asks for it (dialog), set up with the login password
		host.click(R.id.my_wallet_withdraw_ll);
		host.waitFor(MyWalletWithdrawActivity.class);
		chooseNewAccount();
		host.type(R.id.withdraw_je_et, "20");
		host.click(R.id.withdraw_btn);
		host.waitFor("the set-up dialog", () -> host.dialog() != null);
		host.dialog().findViewById(R.id.custom_dialog_positive).performClick();
		host.waitFor(SetupPayPswdActivity.class);
		// Setting up first asks for the login password: a wrong one gets the error toast, and
		// pass123 moves on to the six digit boxes.
		host.type(R.id.setup_pay_pswd_et, "wrong1");
		host.click(R.id.setup_pay_pswd_next_btn);
		toast("密码错误");
		host.type(R.id.setup_pay_pswd_et, "pass123");
		host.click(R.id.setup_pay_pswd_next_btn);
		host.waitFor(SetupPayPswd2Activity.class);
		// The boxes new_pswd_1_et to new_pswd_6_et take 111111, and confirm sets it.
		pin("new", "111111", R.id.forget_pay_pswd_confirm_btn);
		toast("支付密码设置成功");
		// it closes the withdraw screen too; nothing was withdrawn
		host.waitFor(MyWalletActivity.class);
		// Setting the password ends the flow before anything is withdrawn, so the 50 remain.
		assertEquals(50, wallets.wallet(me.id).balance, 0);
		// change it: the old one first (a wrong one is refused)
		paySecurity(R.id.upt_pay_pwsd_rl, UptPayPswdActivity.class);
		// The old password's boxes are old_pswd_*: 222222 is refused and 111111 accepted, and the
		// next screen, whose boxes carry the same names, sets 333333.
		pin("old", "222222", R.id.upt_pay_pswd_next_btn);
		toast("密码错误");
		pin("old", "111111", R.id.upt_pay_pswd_next_btn);
		host.waitFor(UptPayPswd2Activity.class);
		pin("old", "333333", R.id.upt_pay_pswd_confirm_btn);
		host.waitFor(MyWalletActivity.class);
		// reset it with the login password
		paySecurity(R.id.forget_pay_pwsd_rl, ForgetPayPswdActivity.class);
		host.type(R.id.forget_pay_pswd_et, "pass123");
		host.click(R.id.forget_pay_pswd_next_btn);
		host.waitFor(ForgetPayPswd2Activity.class);
		// a box cleared and typed again completes the password as well
		pin("new", "444444", 0);
		// Clearing box 3 and typing its digit again must still leave confirm enabled.
		host.type(R.id.new_pswd_3_et, "");
		host.type(R.id.new_pswd_3_et, "4");
		assertTrue(host.top().findViewById(R.id.forget_pay_pswd_confirm_btn).isEnabled());
		host.click(R.id.forget_pay_pswd_confirm_btn);
		host.waitFor(MyWalletActivity.class);
		// the last one verifies, the one before does not
		paySecurity(R.id.upt_pay_pwsd_rl, UptPayPswdActivity.class);
		// The reset replaced 333333 with 444444, so only the newer one passes.
		pin("old", "333333", R.id.upt_pay_pswd_next_btn);
		toast("密码错误");
		pin("old", "444444", R.id.upt_pay_pswd_next_btn);
		host.waitFor(UptPayPswd2Activity.class);
	}

	@Test
	public void withdraw() throws IOException {
		// The pay password is written into the wallet record as the MD5 of 111111, so this test
		// skips the set-up flow.
		wallets.wallet(me.id).payPwd = Md5Util.makeMd5Sum("111111".getBytes());
		wallet();
		fund("50");
		host.click(R.id.my_wallet_withdraw_ll);
		host.waitFor(MyWalletWithdrawActivity.class);
		// With 50 in the wallet the screen offers 40 for withdrawal; the amount checks below are
		// against that 40.
		host.waitForText("当前余额50.0元，可提现40.0元。");
		chooseNewAccount();
		// A lone dot counts as no amount at all.
		host.type(R.id.withdraw_je_et, ".");
		host.click(R.id.withdraw_btn);
		toast("请输入提现金额");
		host.type(R.id.withdraw_je_et, "60");
		host.click(R.id.withdraw_btn);
		// 60 is more than the 40 on offer.
		toast("提现金额不能超过可提现金额");
		host.type(R.id.withdraw_je_et, "30");
		host.click(R.id.withdraw_btn);
		toast("提现申请已提交");
		host.waitFor(MyWalletActivity.class);
		// 30 withdrawn from 50 leaves 20.
		host.waitForText("20.0 | Ta币余额");
		records(R.id.wallert_record_withdraw_rl, WithdrawRecordActivity.class);
		host.waitForText(" 30 | 元 | 支付宝 | 提现中");
		// withdrawals made elsewhere show on each pull down, not only on the first
		for (String ta : new String[] {"5", "2"}) {
			call("as.withdraw.order.add", "sessionKey", SharedPreferencesUtil.getSessionId(), "withdrawTa", ta,
					"userPayId", wallets.wallet(me.id).accounts.get(0).getString("userPayId"));
			host.pull(R.id.main_scroll, false);
			host.waitForText(" " + ta + " | 元 | 支付宝 | 提现中");
		}
	}

	@Test
	public void records() throws IOException {
		// another user pays me for a task; I publish one, withdraw once and leave 11 recharge orders
		User poster = host.account("13900000002", "pass123", "发布者");
		String ps = session(poster), mine = session(me);
		// The poster recharges 100 and the order is marked paid at once, so there is money for the
		// 20 reward.
		call("as.wallet.order.pay", "sessionKey", ps, "rechargeMny", "100");
		wallets.markPaid(wallets.unpaidOrders(poster.id).get(0));
		// The taskId from the publish reply is what enroll, choose and check are given.
		String task = call("as.task.publish", "sessionKey", ps, "taskTitle", "代取快递", "taskProperties", "1", "amount", "20").getString("taskId");
		call("as.task.enroll", "sessionKey", mine, "taskId", task);
		call("as.task.bountytask.choose", "sessionKey", ps, "taskId", task, "hunterId", me.id + "");
		// Once the poster checks the task, the 20 reward is credited to me, as the income record
		// shows below.
		call("as.task.check", "sessionKey", ps, "taskId", task, "userId", me.id + "");
		call("as.task.publish", "sessionKey", mine, "taskTitle", "借本书", "taskProperties", "1", "amount", "5");
		call("as.wallet.account.add", "sessionKey", mine, "accountType", "AliPay", "account", "a@example.com", "accountName", "张三");
		call("as.withdraw.order.add", "sessionKey", mine, "withdrawTa", "10", "userPayId", wallets.wallet(me.id).accounts.get(0).getString("userPayId"));
		// Eleven unpaid orders of 1 to 11 yuan leave the balance alone and fill more than one page
		// of charge records.
		for (int i = 1; i <= 11; i++) {
			call("as.wallet.order.pay", "sessionKey", mine, "rechargeMny", String.valueOf(i));
		}
		wallet();
		host.waitForText("5.0 | Ta币余额");
		records(R.id.wallert_record_charge_rl, ChargeRecordActivity.class);
		// The newest order, 11, is listed first.
		host.waitForText(" 11 | 元 | 支付宝 | 充值中");
		ViewGroup list = (ViewGroup) host.top().findViewById(R.id.charge_record_list_ll);
		// A page holds 10 rows, so the orders for 11 down to 2 come first.
		assertEquals(10, list.getChildCount());
		// Pulling loads the second page, whose single row is the 1 yuan order.
		host.pull(R.id.main_scroll, true);
		host.waitFor("the second page", () -> list.getChildCount() == 11);
		assertTrue(Host.texts(list.getChildAt(10)).contains(" 1 | 元 | 支付宝 | 充值中"));
		host.click(R.id.title_back_lay);
		host.waitFor(AccoutRecordActivity.class);
		host.click(R.id.wallert_record_withdraw_rl);
		host.waitFor(WithdrawRecordActivity.class);
		host.waitForText(" 10 | 元 | 支付宝 | 提现中");
		host.click(R.id.title_back_lay);
		host.waitFor(AccoutRecordActivity.class);
		host.click(R.id.wallert_record_income_rl);
		host.waitFor(IncomeRecordActivity.class);
		host.waitForText("任务赏金：代取快递");
		// The income is the 20 reward from the poster's task.
		assertTrue(host.describe().contains("收入 |  20.0 |  Ta币"));
		host.click(R.id.title_back_lay);
		host.waitFor(AccoutRecordActivity.class);
		host.click(R.id.wallert_record_out_rl);
		host.waitFor(PayoutRecordActivity.class);
		host.waitForText("发布悬赏：借本书");
		// The payout is the 5 spent publishing my own task.
		assertTrue(host.describe().contains("支出 5.0 Ta币"));
	}

	@Test
	public void integralExchange() {
		wallet();
		// 40 recharged; the 100 point exchange below costs 10 Ta币, leaving the 30 shown at the
		// end.
		fund("40");
		host.click(R.id.title_back_lay);
		host.waitFor(MainActivity.class);
		host.click(R.id.main_tab_sendtask);
		host.waitFor(PublishTaskActivity.class);
		host.click(R.id.publish_task_addmoney_rl);
		host.waitFor(AddMoneyAcitivity.class);
		host.waitForText("可悬赏积分余额:0积分");
		host.click(R.id.add_money_charge_tv);
		host.waitFor(JifenChargeActivity.class);
		host.waitForText("100积分 | 10Ta币");
		// With only 40 Ta币 in the wallet, the 500 point row is refused.
		row(R.id.wallet_jifen_container, "500积分").performClick();
		toast("余额不足");
		row(R.id.wallet_jifen_container, "100积分").performClick();
		toast("兑换成功");
		host.click(R.id.title_back_lay);
		host.waitFor(AddMoneyAcitivity.class);
		host.waitForText("可悬赏积分余额:100积分");
		host.click(R.id.title_back_lay);
		host.waitFor(PublishTaskActivity.class);
		host.click(R.id.title_back_lay);
		host.waitFor(MainActivity.class);
		host.click(R.id.fragment_mine_wallet);
		host.waitFor(MyWalletActivity.class);
		// The wallet shows the Ta币 spent and the points gained by the exchange.
		host.waitForText("30.0 | Ta币余额 | 100 | 积分");
	}

	// ---------------------------------------------------------------- helpers

	/** Waits for a toast with this text, then forgets the toasts shown (a later wait sees only new ones). */
	private void toast(String text) {
		host.waitForToast(text);
		// Without this reset, a second wait for the same text, such as the repeated 密码错误 in
		// payPassword, would match the earlier toast.
		ShadowToast.reset();
	}

	/** From the app's start to 我的钱包, logged in. */
	private void wallet() {
		host.enter();
		host.login(me.phone, "pass123");
		host.click(R.id.main_tab_mine);
		host.click(R.id.fragment_mine_wallet);
		host.waitFor(MyWalletActivity.class);
		// settle lets the wallet finish loading before a test reads its texts.
		host.settle();
	}

	/** Recharges through the app, has billing mark the order paid, and opens the wallet again. */
	private void fund(String amount) {
		host.click(R.id.my_wallet_charge_ll);
		host.waitFor(MyWalletChargeActivity.class);
		host.settle();
		host.type(R.id.my_wallet_charge_money_et, amount);
		host.click(R.id.my_wallet_charge_btn);
		host.waitFor(MyWalletActivity.class);
		// Each order the recharge left unpaid is marked paid, and a false return from markPaid
		// fails the test.
		for (String id : wallets.unpaidOrders(me.id)) {
			assertTrue(wallets.markPaid(id));
		}
		// The wallet screen loaded its balance before the order was paid, so it is left and opened
		// again to show the new balance.
		host.click(R.id.title_back_lay);
		host.waitFor(MainActivity.class);
		host.click(R.id.fragment_mine_wallet);
		host.waitFor(MyWalletActivity.class);
		host.settle();
	}

	/** 更多 -> 账户记录 -> one of its rows. */
	private void records(int rowId, Class<? extends android.app.Activity> screen) {
		host.click(R.id.title_right_second_btn_lay);
		host.waitFor(MyWalletMoreActivity.class);
		host.click(R.id.account_record_btn);
		host.waitFor(AccoutRecordActivity.class);
		host.click(rowId);
		host.waitFor(screen);
	}

	/** 更多 -> 支付安全 -> one of its rows. */
	private void paySecurity(int rowId, Class<? extends android.app.Activity> screen) {
		host.settle();
		host.click(R.id.title_right_second_btn_lay);
		host.waitFor(MyWalletMoreActivity.class);
		host.click(R.id.pay_record_btn);
		host.waitFor(PaySecurityActivity.class);
		host.click(rowId);
		host.waitFor(screen);
	}

	/** On the account list: 添加提现账户, fill in, back to the list. */
	private void addAccount(String account, String name) {
		host.click(R.id.mywallet_add_account_tv);
		host.waitFor(MyWalletAddAccountActivity.class);
		host.type(R.id.my_wallet_add_account_account_et, account);
		host.type(R.id.my_wallet_add_account_name_et, name);
		host.click(R.id.my_wallet_add_account_btn);
		host.waitFor(MyWalletInAccountActivity.class);
		host.waitForText(account);
	}

	/** On the withdraw screen: adds an account and chooses it. */
	private void chooseNewAccount() {
		host.click(R.id.to_account_ll);
		host.waitFor(MyWalletInAccountActivity.class);
		addAccount("a@example.com", "张三");
		row(R.id.to_account_list_ll, "张三").performClick();
		host.step();
		host.waitFor(MyWalletWithdrawActivity.class);
		host.waitForText("a@example.com");
		host.settle();
	}

	/** Types 6 digits into the boxes {prefix}_pswd_1_et..6 and taps the button (none for 0). */
	private void pin(String prefix, String digits, int button) {
		for (int i = 0; i < 6; i++) {
			// getIdentifier turns a name such as new_pswd_1_et into its id at run time, so one
			// helper serves every six-box screen.
			int id = host.top().getResources().getIdentifier(prefix + "_pswd_" + (i + 1) + "_et", "id", host.top().getPackageName());
			host.type(id, digits.substring(i, i + 1));
		}
		// A button of 0 means no tap, leaving the digits typed for further edits.
		if (button != 0) {
			host.click(button);
		}
	}

	/** The deepest clickable view under the list whose texts contain text. */
	private View row(int listId, String text) {
		View v = find(host.top().findViewById(listId), text);
		// On failure the message carries the whole screen's description, to show what was there
		// instead.
		assertNotNull("no row " + text + " on " + host.describe(), v);
		return v;
	}

	private static View find(View v, String text) {
		// Hidden views and everything under them are skipped.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof ViewGroup) {
			// Children are searched before the view itself, so a matching clickable descendant is
			// returned ahead of any clickable ancestor.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		// Host.texts gathers the texts under v, so a row matches on any of its labels, not only an
		// exact single text.
		return v.hasOnClickListeners() && Host.texts(v).contains(text) ? v : null;
	}

	/** Calls the stand-in router as a client does (set-up: what another user, or this one elsewhere, did before). */
	private JSONObject call(String method, String... kv) throws IOException {
		String b = "wallettestboundary";
		StringBuilder body = new StringBuilder();
		// The loop starts at -2 so its first pass writes the method part; each later pass writes
		// kv[i] as a field name and kv[i + 1] as its value, so kv must hold name, value pairs: for
		// (enroll, sessionKey, s, taskId, t) the parts are method, sessionKey and taskId.
		for (int i = -2; i < kv.length; i += 2) {
			body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(i < 0 ? "method" : kv[i])
					.append("\"\r\n\r\n").append(i < 0 ? method : kv[i + 1]).append("\r\n");
		}
		// The boundary followed by -- closes the multipart body.
		body.append("--").append(b).append("--\r\n");
		HttpURLConnection c = (HttpURLConnection) new URL(host.router.url()).openConnection();
		// setDoOutput makes the connection send the body as a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(got);
		}
		// The reply is read in full as UTF-8 and parsed as one JSON object.
		JSONObject o = JSON.parseObject(got.toString("UTF-8"));
		// A reply with a nonzero errorCount fails the test, with the method and the whole reply in
		// the message.
		assertEquals(method + ": " + o, 0, o.getIntValue("errorCount"));
		return o;
	}

	private String session(User u) throws IOException {
		// Logs in on the server as u without the app and returns the session key for later calls.
		return call("as.user.login", "account", u.phone, "password", u.pwd).getString("sessionKey");
	}
}
