/**
 * Stand-in for the app's server (not available here): wallets (Ta-coin balance and integral), withdrawal
 * accounts, the pay password, income/expense/recharge/withdraw records and the integral exchange. Every user
 * starts with balance 0 and integral 0. Recharging is billing: as.wallet.order.pay only records an unpaid
 * order, and nothing but a test's own markPaid(orderId) credits it.
 * Record states (userPayStatus, the app's ActivityUtils.DEAL_STATUS): "1" in progress (an unpaid recharge, a
 * submitted withdrawal), "2" done (a paid recharge).
 */
package router;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static router.Json.o;
import static router.Json.ok;
import static router.Json.page;
import static router.TaskApi.num;
import static router.TaskApi.s;

public class WalletApi implements Api {
	/** One user's wallet. */
	public static class Wallet {
		public long userId;
		public int userTaId, integral;
		public double balance;
		/** Lower-case MD5 hex of the pay password, null until set. */
		public String payPwd;
		/** Rows as the list result classes name them, oldest first. */
		public final List<JSONObject> accounts = new ArrayList<>(), orders = new ArrayList<>(), withdraws = new ArrayList<>(),
				incomes = new ArrayList<>(), expenses = new ArrayList<>();
	}

	public final Map<Long, Wallet> wallets = new LinkedHashMap<>();
	private List<JSONObject> rules;
	private Db db;

	@Override
	public void register(Map<String, Method> m, Db db) {
		this.db = db;
		rules = TaskData.load("integral_rules");
		m.put("as.userta.balance", r -> {
			Wallet w = wallet(r.me().id);
			return o("taBalance", w.balance, "integral", w.integral, "userTaId", w.userTaId);
		});
		m.put("as.wallet.account.add", r -> {
			Wallet w = wallet(r.me().id);
			String type = s(r.p("accountType")).trim(), account = s(r.p("account")).trim();
			if (account.isEmpty())
				throw new Fail("4001", "请输入账号");
			if (w.accounts.stream().anyMatch(a -> account.equals(a.getString("account")) && type.equals(a.getString("accountType"))))
				throw new Fail("4002", "该账户已添加");
			w.accounts.add(o("userPayId", String.valueOf(db.nextId()), "accountType", type.isEmpty() ? "AliPay" : type,
					"account", account, "accountName", s(r.p("accountName")).trim(), "createTime", db.now()));
			return ok("添加成功");
		});
		m.put("as.wallet.account.del", r -> {
			Wallet w = wallet(r.me().id);
			if (!w.accounts.removeIf(a -> a.getString("userPayId").equals(s(r.p("userPayId")).trim())))
				throw new Fail("4003", "该账户不存在");
			return ok("删除成功");
		});
		m.put("as.wallet.account.list", r -> o("accountList", wallet(r.me().id).accounts));
		m.put("as.withdraw.order.add", r -> {
			Wallet w = wallet(r.me().id);
			double money = Math.round(r.d("withdrawTa", 0) * 100) / 100.0;
			JSONObject acct = w.accounts.stream().filter(a -> a.getString("userPayId").equals(s(r.p("userPayId")).trim())).findFirst().orElse(null);
			if (acct == null)
				throw new Fail("4004", "请选择提现账户");
			if (!(money > 0))
				throw new Fail("4005", "请输入提现金额");
			if (money > w.balance)
				throw new Fail("4006", "余额不足");
			if (r.p("payPwd") != null)
				checkPayPwd(w, r.p("payPwd"));
			w.balance = round(w.balance - money);
			String now = db.now();
			w.withdraws.add(o("withdrawId", db.nextId(), "withdrawMny", num(money), "accountType", acct.getString("accountType"),
					"account", acct.getString("account"), "accountName", acct.getString("accountName"), "withdrawTime", now, "userPayStatus", "1"));
			w.expenses.add(row(w, 1, money, "提现"));
			db.api(MsgApi.class).add(w.userId, "pay", o("code", "WITHDRAW", "pushTitle", "提现申请已提交", "pushContent", "提现" + num(money) + "Ta币",
					"amount", num(money), "dealIntegral", 0, "accountName", acct.getString("account"), "toAccountTime", now));
			return ok("提现申请已提交");
		});
		m.put("as.userta.withdraw.list", r -> o("withdrawList", page(newest(wallet(r.me().id).withdraws), r)));
		m.put("as.userta.recharge.list", r -> o("rechargeList", page(newest(wallet(r.me().id).orders), r)));
		m.put("as.wallet.expense.list", r -> o("expenseList", page(newest(wallet(r.me().id).expenses), r)));
		m.put("as.wallet.income.list", r -> o("incomeList", page(newest(wallet(r.me().id).incomes), r)));
		m.put("as.wallet.initpwd", r -> o("isShow", wallet(r.me().id).payPwd == null ? "2" : "1"));
		m.put("as.wallet.paypwd", r -> {
			Wallet w = wallet(r.me().id);
			String pwd = s(r.p("payPwd")).trim();
			if (pwd.isEmpty())
				throw new Fail("4007", "请输入支付密码");
			w.payPwd = hash(pwd);
			return ok("支付密码设置成功");
		});
		m.put("as.wallet.verifyPayPwd", r -> {
			Wallet w = wallet(r.me().id);
			return o("verifyResult", w.payPwd == null ? "2" : w.payPwd.equals(hash(s(r.p("payPwd")).trim())) ? "0" : "1");
		});
		m.put("as.search.integral.rulelist", r -> o("ruleList", rules));
		m.put("as.wallet.integral.exchange", r -> {
			Wallet w = wallet(r.me().id);
			JSONObject rule = TaskData.find(rules, "integralRuleId", r.p("integralRuleId"));
			if (rule == null)
				throw new Fail("4008", "兑换规则不存在");
			double need = rule.getDoubleValue("needMoney");
			if (need > w.balance)
				throw new Fail("4006", "余额不足");
			w.balance = round(w.balance - need);
			w.integral += rule.getIntValue("integralNum");
			JSONObject e = row(w, 1, need, "积分兑换");
			e.putAll(o("integralExchangeId", rule.getIntValue("integralRuleId"), "ruleDesc", rule.getString("ruleDesc"),
					"needMoney", need, "dealIntegral", rule.getIntValue("integralNum")));
			w.expenses.add(e);
			return o("result", "兑换成功", "taBalance", String.valueOf(num(w.balance)), "integral", String.valueOf(w.integral));
		});
		m.put("as.wallet.order.pay", r -> {
			Wallet w = wallet(r.me().id);
			double money = Math.round(r.d("rechargeMny", 0) * 100) / 100.0;
			if (!(money > 0))
				throw new Fail("4009", "请输入充值金额");
			String id = "R" + db.nextId();
			w.orders.add(o("orderId", id, "rechargeMny", num(money), "accountType", r.p("accountType") == null ? "AliPay" : r.p("accountType"),
					"rechargeTime", db.now(), "userPayStatus", "1"));
			return o("result", "订单已提交", "orderId", id);
		});
	}

	// ---------------------------------------------------------------- for the other Apis and tests

	/** The user's wallet (made on first use, empty). */
	public Wallet wallet(long userId) {
		return wallets.computeIfAbsent(userId, id -> {
			Wallet w = new Wallet();
			w.userId = id;
			w.userTaId = (int) db.nextId();
			return w;
		});
	}

	/** Takes a reward (kind 1 Ta coins, 2 integral) from the user's wallet as an expense; Fail when short. */
	public void debit(long userId, int kind, double value, String title) throws Fail {
		Wallet w = wallet(userId);
		if (kind == 1 ? value > w.balance : value > w.integral)
			throw new Fail("4006", kind == 1 ? "余额不足，请先充值" : "积分不足");
		if (kind == 1)
			w.balance = round(w.balance - value);
		else
			w.integral -= (int) value;
		w.expenses.add(row(w, kind, value, title));
	}

	/** Gives the user Ta coins (kind 1) or integral (kind 2) as an income; logo is the payer's avatar. */
	public void credit(long userId, int kind, double value, String title, String logo) {
		Wallet w = wallet(userId);
		if (kind == 1)
			w.balance = round(w.balance + value);
		else
			w.integral += (int) value;
		JSONObject e = row(w, kind, value, title);
		e.put("userLogo", logo);
		w.incomes.add(e);
	}

	/** Stand-in only (billing): marks the recharge order paid and credits its amount; false if unknown or already paid. */
	public boolean markPaid(String orderId) {
		synchronized (db) {
			for (Wallet w : wallets.values())
				for (JSONObject o : w.orders)
					if (o.getString("orderId").equals(orderId) && "1".equals(o.getString("userPayStatus"))) {
						o.put("userPayStatus", "2");
						o.put("payTime", db.now());
						w.balance = round(w.balance + o.getDoubleValue("rechargeMny"));
						return true;
					}
			return false;
		}
	}

	/** Stand-in only: the ids of the user's unpaid recharge orders, oldest first. */
	public List<String> unpaidOrders(long userId) {
		synchronized (db) {
			return wallet(userId).orders.stream().filter(o -> "1".equals(o.getString("userPayStatus")))
					.map(o -> o.getString("orderId")).collect(Collectors.toList());
		}
	}

	// ---------------------------------------------------------------- helpers

	/** An income/expense row as WalletIncomeOutputList names it. */
	private JSONObject row(Wallet w, int kind, double value, String title) {
		User u = db.user(w.userId);
		return o("dealId", db.nextId(), "taskTitle", title, "createTime", db.now(), "userLogo", u == null ? "" : s(u.logo),
				"taskProperties", kind, "dealAmount", kind == 1 ? value : 0, "dealIntegral", kind == 1 ? 0 : (int) value,
				"integralExchangeId", 0, "ruleDesc", "", "needMoney", 0);
	}

	private void checkPayPwd(Wallet w, String pwd) throws Fail {
		if (w.payPwd == null)
			throw new Fail("4010", "请先设置支付密码");
		if (!w.payPwd.equals(hash(pwd.trim())))
			throw new Fail("4011", "支付密码错误");
	}

	/** Pay passwords arrive as MD5 hex (every screen hashes them), compared without regard to letter case. */
	static String hash(String pwd) {
		return pwd.toLowerCase();
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static List<JSONObject> newest(List<JSONObject> l) {
		List<JSONObject> out = new ArrayList<>(l);
		java.util.Collections.reverse(out);
		return out;
	}
}
