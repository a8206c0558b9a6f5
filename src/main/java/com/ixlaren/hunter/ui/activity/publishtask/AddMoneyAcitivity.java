/*
 * Lets the user set a task reward either in points (type 1) or in Ta coins (type 2) and hands the
 * choice back to the calling screen. The wallet is requested through MyWalletManager with the
 * activity's handler, and handMsg stores the returned MyWalletResult and shows both balances. Each
 * confirm button checks its own input field against that stored result and a minimum, then returns
 * result code 3 with the amount in extras and closes. The radio group switches which input panel
 * is visible and which charge screen the charge link opens.
 */
package com.ixlaren.hunter.ui.activity.publishtask;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.MyWalletManager;
import com.ixlaren.hunter.model.mine.MyWalletResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.wallet.JifenChargeActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletChargeActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 *悬赏金额输入界面
 */
public class AddMoneyAcitivity extends BaseActivity implements BackInterface,
		RadioGroup.OnCheckedChangeListener {
	private EditText moneyAmountEt;// 悬赏金额输入框
	private TextView chargeMoneyEt, balanceTv;// 充值 余额
	private TextView confirmBtn;// 确认按钮
	private EditText moneyAmountEtTa;// 悬赏金额输入框
	private TextView balanceTvTa;// 余额
	private TextView confirmBtnTa;// 确认按钮
	private RadioGroup group;
	private RadioButton scoreBtn, taBtn;
	private LinearLayout scoreLay, TaLay;
	private MyWalletManager myWalletMgr;
	/**
	 * Stays null until a success message arrives in handMsg, so both confirm methods check it
	 * first and refuse to proceed without wallet data.
	 */
	private MyWalletResult result;
	/** 1:积分 2:Ta币 */
	private int type = 1;

	@Override
	protected void initData() {
		myWalletMgr = MyWalletManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_add_money);
		Utils.initSystemBar(this, R.color.duck_white);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleTextColor(R.color.black);
		findViewsById();
		fillViews();
		initEvents();
	}

	private void fillViews() {
		// The reply arrives later on the handler as message 88 or 89, so the balance labels are
		// filled asynchronously.
		myWalletMgr.myWallet(handler);
	}

	// 点击事件监听
	private void initEvents() {
		chargeMoneyEt.setOnClickListener(new View.OnClickListener() {// 充值按钮监听
					@Override
					public void onClick(View v) {
						// Uses the current tab, so a user on the Ta tab is sent to the wallet
						// charge screen and a user on the points tab to the points charge screen.
						if (type == 1) {// 积分充值界面
							Intent chargeIntent = new Intent(
									AddMoneyAcitivity.this,
									JifenChargeActivity.class);

							startActivity(chargeIntent);
						} else {
							Intent chargeIntent = new Intent(
									AddMoneyAcitivity.this,
									MyWalletChargeActivity.class);

							startActivity(chargeIntent);
						}
					}
				});

		confirmBtn.setOnClickListener(new View.OnClickListener() {// 积分确认按钮监听
					@Override
					public void onClick(View v) {
						commitjifenMoney();
					}

				});
		confirmBtnTa.setOnClickListener(new View.OnClickListener() {// Ta币确认按钮监听
					@Override
					public void onClick(View v) {
						commitAddMoney();
					}

				});

	}

	/**
	 * 积分悬赏
	 */
	protected void commitjifenMoney() {

		if (result == null) {
			Toast.makeText(this, "获取账目信息失败..", Toast.LENGTH_SHORT).show();
		} else {
			String money = moneyAmountEt.getText().toString();
			if (TextUtils.isEmpty(money)) {
				Toast.makeText(this, "请输入积分", Toast.LENGTH_SHORT).show();

			} else {

				// Empty text is rejected above. The field takes digits only, so Integer.valueOf
				// throws only for an amount beyond int range, which is more than any balance.
				int money_d;
				try {
					money_d = Integer.valueOf(money);
				} catch (NumberFormatException e) {
					Toast.makeText(this, "积分不足", Toast.LENGTH_SHORT).show();
					return;
				}
				// The balance check runs before the minimum check. For example, with 50 points and
				// an input of 80, the user sees the insufficient-points message, not the minimum
				// message.
				if (result.getIntegral() < money_d) {
					Toast.makeText(this, "积分不足", Toast.LENGTH_SHORT).show();
				} else if (money_d < 100) {
					Toast.makeText(this, "积分应大于100", Toast.LENGTH_SHORT).show();
				} else {
					Intent data = new Intent();
					// taskProperties tells the caller which extra to read: 2 means the int
					// taskIntegral is set, and 1 (in commitAddMoney) means the double amount is
					// set.
					data.putExtra("taskProperties", 2);
					data.putExtra("taskIntegral", money_d);
					// Both confirm paths use the same result code 3, so the caller must tell them
					// apart by taskProperties.
					setResult(3, data);
					Utils.hideSoftKeyboard(this);
					finish();
				}

			}
		}
	}

	// 提交悬赏金额 关闭当前界面 跳转到发布任务界面 展示悬赏金额
	protected void commitAddMoney() {

		if (result == null) {
			Toast.makeText(this, "获取账目信息失败..", Toast.LENGTH_SHORT).show();
		} else {
			String money = moneyAmountEtTa.getText().toString();
			if (TextUtils.isEmpty(money)) {
				Toast.makeText(this, getString(R.string.add_money_null_hint),
						Toast.LENGTH_SHORT).show();
			} else {

				// Double.valueOf accepts decimals such as "1.5"; non-numeric text such as "." is
				// asked for again.
				double money_d;
				try {
					money_d = Double.valueOf(money);
				} catch (NumberFormatException e) {
					Toast.makeText(this, getString(R.string.add_money_null_hint),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.getTaBalance() < money_d) {
					Toast.makeText(this,
							getString(R.string.add_money_insufficient_balance),
							Toast.LENGTH_SHORT).show();
				} else if (money_d < 1) {
					Toast.makeText(this, "金额要大于1", Toast.LENGTH_SHORT).show();
				} else {
					Intent data = new Intent();
					data.putExtra("taskProperties", 1);
					data.putExtra("amount", money_d);
					setResult(3, data);
					Utils.hideSoftKeyboard(this);
					finish();
				}

			}

		}
	}

	/** 绑定控件ID */
	private void findViewsById() {
		moneyAmountEt = (EditText) findViewById(R.id.add_money_ammount_et);
		chargeMoneyEt = (TextView) findViewById(R.id.add_money_charge_tv);
		balanceTv = (TextView) findViewById(R.id.add_money_balance_tv);
		confirmBtn = (TextView) findViewById(R.id.add_money_confirm_btn);
		moneyAmountEtTa = (EditText) findViewById(R.id.add_money_ammount_et_ta);
		balanceTvTa = (TextView) findViewById(R.id.add_money_balance_tv_ta);
		confirmBtnTa = (TextView) findViewById(R.id.add_money_confirm_btn_ta);
		group = (RadioGroup) findViewById(R.id.add_money_group);
		scoreBtn = (RadioButton) findViewById(R.id.add_money_score);
		taBtn = (RadioButton) findViewById(R.id.add_money_ta);
		scoreLay = (LinearLayout) findViewById(R.id.add_money_score_lay);
		TaLay = (LinearLayout) findViewById(R.id.add_money_ta_lay);
		Utils.customFont(this, moneyAmountEt, moneyAmountEtTa, chargeMoneyEt,
				balanceTv, balanceTvTa);
		Utils.customFont(this, confirmBtn, confirmBtnTa);
		// The listener is registered before the radio button is checked, so the setChecked call
		// below triggers onCheckedChanged. That call shows the points panel and sets type to 1 on
		// first display.
		group.setOnCheckedChangeListener(this);
		scoreBtn.setChecked(true);
	}

	@Override
	public void onTitleBack() {
		Utils.hideSoftKeyboard(this);
		finish();

	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		case 88:// 账目信息获取成功
			Object successObj = msg.obj;
			// A success message with no object leaves any earlier result in place. If none was
			// received yet, result stays null and the confirm buttons keep showing the failure
			// toast.
			if (successObj != null) {
				result = (MyWalletResult) msg.obj;
				balanceTvTa.setText("可悬赏Ta币余额:" + result.getTaBalance() + "Ta币");
				balanceTv.setText("可悬赏积分余额:" + result.getIntegral() + "积分");

			}
			break;
		case 89:// 账目信息获取失败
			Utils.failProcess(this, msg);
			break;
		default:
			break;
		}
	}

	/**
	 * 账目信息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting again on every resume refreshes result and both balance labels after the user
		// returns from a charge screen.
		myWalletMgr.myWallet(handler);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The selected tab gets white text and the other tab lightblack2. Only one input panel is
		// visible at a time, so only one confirm button can be pressed.
		switch (checkedId) {
		case R.id.add_money_score:
			scoreBtn.setTextColor(getResources().getColor(R.color.white));
			taBtn.setTextColor(getResources().getColor(R.color.lightblack2));
			scoreLay.setVisibility(View.VISIBLE);
			TaLay.setVisibility(View.GONE);
			type = 1;
			break;
		case R.id.add_money_ta:
			scoreBtn.setTextColor(getResources().getColor(R.color.lightblack2));
			taBtn.setTextColor(getResources().getColor(R.color.white));
			scoreLay.setVisibility(View.GONE);
			TaLay.setVisibility(View.VISIBLE);
			type = 2;
			break;

		default:
			break;
		}
	}
}
