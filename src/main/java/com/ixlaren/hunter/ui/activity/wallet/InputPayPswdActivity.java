/*
 * Withdrawal screen that shows the account balance and the amount available to withdraw, then
 * checks the user's chosen account and amount. withdraw() runs its checks in a fixed order and
 * stops at the first failure with a toast. handMsg records, from codes 117 and 118, whether the
 * pay password still needs to be set up, and withdraw() reads that flag once every check has
 * passed. Tapping the account row opens MyWalletInAccountActivity.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.wallet.IfInitPayPwdManager;
import com.ixlaren.hunter.manager.wallet.WithdrawOrderAddManager;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 提现输入支付密码
 * 
 */
public class InputPayPswdActivity extends BaseActivity implements BackInterface{
	private Button withdrawBtn;
	private EditText withdrawMoneyEt;//输入提现金额
	/**
	 * Shown with the rmb_yuan suffix in fillViews and compared with the typed amount in withdraw.
	 */
	private double balance,withdrawAvailable;//账户余额,可提现余额
	private WithdrawOrderAddManager withdrawOrderAddManager;
	private IfInitPayPwdManager ifInitPayPwdManager;
	/**
	 * A boxed Boolean so null can mean that neither 117 nor 118 has arrived yet; withdraw checks
	 * for null before reading it.
	 */
	private Boolean isNeedInitPayPswd;//是否需要初始化支付密码
	private TextView balanceTv;
	private LinearLayout toAccountLl;
	private TextView	toAccountTv;
	private TextView toAccountTextTv;
	private TextView toAccountMoneyTextTv;
	private TextView withdrawTimeTextTv;
	
	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void initData() {
		// With these values, any amount of at least 10 passes the minimum and balance checks but
		// then fails against the available 5, while an amount such as 8 fails the minimum first.
		balance = 10;
		withdrawAvailable = 5;
		ifInitPayPwdManager = IfInitPayPwdManager.getInstance_2();
		withdrawOrderAddManager = WithdrawOrderAddManager.getInstance_2();
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_input_pay_pswd);
		CustomTitle title = (CustomTitle)findViewById(R.id.customTitle);
		title.getBackLay().setVisibility(View.VISIBLE);
		title.setTitleBackIcon(R.drawable.nav_back_green);
		title.setTitleBackgroundColor(R.color.white);
		title.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this,R.color.duck_white);
		findViewsById();
		// fillViews writes into balanceTv, so it must come after findViewsById.
		fillViews();
		initEvents();
	}
	
	
	private void initEvents() {
		toAccountLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only starts the account screen; no result is read back here, so toAccountTv is
				// not updated by this code.
				Intent tobankCardList = new Intent(InputPayPswdActivity.this,MyWalletInAccountActivity.class);
				startActivity(tobankCardList);
			}
		});
		//提现
		withdrawBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				withdraw();
			}
		});
	}

	/**
	 * 校验提现账户与金额
	 */
	protected void withdraw() {
		// An empty account text stops the withdrawal before the amount is even read.
		String accountText = toAccountTv.getText().toString();
		if(TextUtils.isEmpty(accountText)){//未填写提现账户
			Toast.makeText(InputPayPswdActivity.this, getString(R.string.to_account_null),Toast.LENGTH_SHORT).show();
			return;
		}
		String withdrawMoneyText = withdrawMoneyEt.getText().toString();
		if(TextUtils.isEmpty(withdrawMoneyText)){//未填写提现金额
			Toast.makeText(InputPayPswdActivity.this, getString(R.string.withdraw_money_null),Toast.LENGTH_SHORT).show();
			return;
		}
		double withdrawMoney;
		try {
			// Double.valueOf accepts text such as "12.5"; text it cannot parse gets the same toast
			// as an empty field.
			withdrawMoney = Double.valueOf(withdrawMoneyText);
		} catch (NumberFormatException e) {
			Toast.makeText(InputPayPswdActivity.this, getString(R.string.withdraw_money_null),Toast.LENGTH_SHORT).show();
			return;
		}
		// Minimum withdrawal is 10, so "9.99" is rejected while "10" passes.
		if(withdrawMoney<10){
			Toast.makeText(InputPayPswdActivity.this, getString(R.string.withdraw_min),Toast.LENGTH_SHORT).show();
			return;
		}
		// This compares the balance itself, not the requested amount, against 10.
		if(balance<10){
			Toast.makeText(InputPayPswdActivity.this, getString(R.string.balance_not_enough),Toast.LENGTH_SHORT).show();
			return;
		}
		// A strict comparison, so an amount exactly equal to withdrawAvailable is allowed.
		if(withdrawAvailable<withdrawMoney){
			Toast.makeText(InputPayPswdActivity.this, getString(R.string.withdraw_money_lt_available),Toast.LENGTH_SHORT).show();
			return;
		}
		if(isNeedInitPayPswd != null){
			isNeedInitPayPswd.booleanValue();
		}
	}

	/**
	 * 显示金额数据
	 */
	private void fillViews() {
		String yuan = getString(R.string.rmb_yuan);
		String daohao = getString(R.string.daohao);
		String juhao = getString(R.string.juhao);
		// The doubles are concatenated directly, so 10 is shown as "10.0".
		balanceTv.setText(getString(R.string.mywallet_balance)+balance+yuan+daohao+getString(R.string.withdraw_available)+withdrawAvailable+yuan+juhao);
	}

	private void findViewsById() {
		toAccountTv = (TextView)findViewById(R.id.withdraw_account_tv);
		toAccountLl = (LinearLayout)findViewById(R.id.to_account_ll);
		withdrawMoneyEt = (EditText)findViewById(R.id.withdraw_je_et);
		balanceTv = (TextView)findViewById(R.id.mywallet_withdraw_tv);
		withdrawBtn = (Button)findViewById(R.id.withdraw_btn);
		toAccountTextTv = (TextView)findViewById(R.id.to_account_text_tv);
		toAccountMoneyTextTv = (TextView)findViewById(R.id.to_account_money_text_tv);
		withdrawTimeTextTv = (TextView)findViewById(R.id.mywallet_withdraw_datelimit_tv);
		Utils.customFont(this,toAccountTv,balanceTv,toAccountTextTv,toAccountMoneyTextTv,withdrawTimeTextTv);
		Utils.customFont(this,withdrawMoneyEt);
		Utils.customFont(this,withdrawBtn);
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		// 117 and 118 only set the flag; nothing is shown to the user here.
		case 117:
			isNeedInitPayPswd = true;
			break;
		case 118:
			isNeedInitPayPswd = false;
			break;
		default:
			break;
		}
	}
}
