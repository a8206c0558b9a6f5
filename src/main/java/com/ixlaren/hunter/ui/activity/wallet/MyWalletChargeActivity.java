/*
 * initView asks MyWalletManager for the wallet at once, and message 88 stores the userTaId that
 * charge needs; until it arrives, a tap only shows a toast. charge validates the amount, shows a
 * progress dialog and sends the order through RechargeOrderAddManager, whose answer comes back as
 * 86 (success) or 87 (failure). Unlike the wallet messages, both order messages close the dialog.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.MyWalletManager;
import com.ixlaren.hunter.manager.wallet.RechargeOrderAddManager;
import com.ixlaren.hunter.model.mine.MyWalletResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 充值, opened from AddMoneyAcitivity and MyWalletActivity: an amount of Ta coins, then a
 * recharge order. The app holds no payment SDK, so the order is only recorded and stays unpaid;
 * the screen says so and closes.
 */
public class MyWalletChargeActivity extends BaseActivity implements BackInterface {

	/** The only account type the code knows (Utils.getAccountType). */
	private static final String ACCOUNT_TYPE = "AliPay";

	private EditText moneyEt;
	private Button chargeBtn;
	/**
	 * The order needs the wallet's userTaId, which comes with message 88.
	 */
	private String userTaId;

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.my_wallet_charge_lay);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);

		moneyEt = (EditText) findViewById(R.id.my_wallet_charge_money_et);
		chargeBtn = (Button) findViewById(R.id.my_wallet_charge_btn);
		Utils.customFont(this, moneyEt, chargeBtn);
		chargeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				charge();
			}
		});

		// The wallet is fetched once here, not on resume, so userTaId comes only from this one
		// request; if it fails (89), charging stays blocked until the screen is opened again.
		MyWalletManager.getInstance_2().myWallet(handler);
	}

	private void charge() {
		String money = moneyEt.getText().toString().trim();
		double value = 0;
		try {
			value = Double.parseDouble(money);
		} catch (NumberFormatException e) {
			// empty, or "." alone: treated as no amount
		}
		// Example: "0" and "-5" parse to values of 0 and below and are refused; "abc" fails to
		// parse, keeps value 0 and is refused too; "12.5" passes.
		if (TextUtils.isEmpty(money) || value <= 0) {
			Utils.toastText(this, getString(R.string.my_wallet_charge_money_null));
			return;
		}
		if (userTaId == null) {
			Utils.toastText(this, getString(R.string.my_wallet_charge_wallet_not_loaded));
			return;
		}
		ProgressDialogCreator.getInstance().showProgressDialog(this, getString(R.string.my_wallet_charge_submitting));
		// The trimmed text, not the parsed double, is sent, so "12.50" goes out as typed.
		RechargeOrderAddManager.getInstance_2().rechargeOrderAdd(userTaId, money, ACCOUNT_TYPE, handler);
	}

	@Override
	protected void handMsg(Message msg) {
		switch (msg.what) {
		case 88:
			// Appending "" turns the id into a string, whatever type MyWalletResult gives it.
			userTaId = ((MyWalletResult) msg.obj).getUserTaId() + "";
			break;
		case 89:
			Utils.failProcess(this, msg);
			break;
		case 86:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.toastText(this, getString(R.string.my_wallet_charge_submitted));
			finish();
			break;
		case 87:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(this, msg);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTitleBack() {
		finish();
	}
}
