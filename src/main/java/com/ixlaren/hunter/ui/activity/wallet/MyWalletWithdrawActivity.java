/*
 * Withdrawal form: loads the balance from the server, shows the withdrawal account chosen on the
 * account screen, checks the amount and submits a withdrawal order. withdraw validates the chosen
 * account, the amount and the balance. The first time it passes, it asks the server whether a pay
 * password is set. Reply 117 clears isNeedInitPayPswd and calls withdraw again, which now submits
 * the order, while reply 118 offers to set a password. A broadcast receiver registered in initView
 * and unregistered in onDestroy closes the screen when the action action_upt_pay_pswd_success is
 * received.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.MyWalletManager;
import com.ixlaren.hunter.manager.wallet.IfInitPayPwdManager;
import com.ixlaren.hunter.manager.wallet.WithdrawOrderAddManager;
import com.ixlaren.hunter.model.mine.MyWalletResult;
import com.ixlaren.hunter.model.wallet.WalletAccountList;
import com.ixlaren.hunter.model.wallet.WithdrawOrerAddResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.CustomDialog;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

/**
 * <p>
 *     提现页面
 * </p>
 *    
 * <p>
 * Class: MyWalletWithdrawActivity.java 
 * </p>
 * Description: 提现页面
 *
 */
public class MyWalletWithdrawActivity extends BaseActivity implements BackInterface {
	private EditText withdrawMoneyEt;
	private TextView balanceTv;
	private MyWalletResult myWalletResult;
	private Button withdrawBtn;
	/**
	 * Starts true for each new screen. Once 117 arrives it stays false, so later taps submit the
	 * order directly without asking again.
	 */
	private boolean isNeedInitPayPswd; //需要设置支付密码
	private IfInitPayPwdManager ifInitPayPwdManager;
	private MyWalletManager myWalletManager;
	private WithdrawOrderAddManager withdrawOrderAddManager;
	private TextView toAccountTextTv;
	private TextView moneytextTv;
	private TextView withdrawInfoTv;
	private TextView toAccountTv;
	private LinearLayout toAccountLl;
	//用户支付ID
	private Integer userPayId;
	/**
	 * Null until message 88 arrives; withdraw refuses to go on while it is null.
	 */
	private Double balance;
	//能提现的金额
	private Double withdrawAvailable;

	@Override
	protected void initData() {
		myWalletManager=MyWalletManager.getInstance_2();
		isNeedInitPayPswd=true;
		ifInitPayPwdManager=IfInitPayPwdManager.getInstance_2();
		withdrawOrderAddManager=WithdrawOrderAddManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mywallet_withdraw);
		CustomTitle titleView = (CustomTitle) findViewById(R.id.customTitle);
		titleView.getBackLay().setVisibility(View.VISIBLE);
		titleView.setTitleBackIcon(R.drawable.nav_back_green);
		titleView.setTitleBackgroundColor(R.color.white);
		titleView.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);

		findViewsById();
		registerCloseSelfBroast();
		fillViews();
		initEvents();
	}

	/**
	 * description:  事件监听
	 * @return void
	 */
	private void initEvents() {
		toAccountLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in_account=new Intent(MyWalletWithdrawActivity.this, MyWalletInAccountActivity.class);
				startActivity(in_account);
			}
		});
		withdrawBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				withdraw();
			}
		});
	}
	
	/**
	 * description:  提现
	 * @return void
	 */
	protected void withdraw() {
		String accountStr=SharedPreferencesUtil.getSelectedWithdrawAccount();
		// A null result means no account has been chosen on the account screen yet.
		WalletAccountList account=JSON.parseObject(accountStr, WalletAccountList.class);
		if(null==account) {
			Utils.toastText(this, "未选中账户");
			return;
		}
		String in_account=account.getUserPayId();
		if(TextUtils.isEmpty(in_account)) {
			Toast.makeText(this, getString(R.string.to_account_null), Toast.LENGTH_SHORT).show();
			return;
		}
		String withdraw_money=withdrawMoneyEt.getText().toString();
		if(TextUtils.isEmpty(withdraw_money)) {
			Toast.makeText(this, getString(R.string.withdraw_money_null), Toast.LENGTH_SHORT).show();
			return;
		}
		double withdrawMoney;
		try {
			// Text that is not a number, such as ".", gets the same message as an empty field.
			withdrawMoney=Double.valueOf(withdraw_money);
		} catch (NumberFormatException e) {
			Toast.makeText(this, getString(R.string.withdraw_money_null), Toast.LENGTH_SHORT).show();
			return;
		}
		// Minimum amount: "9.5" is rejected and "10" passes this check.
		if(withdrawMoney<10) {
			Toast.makeText(this, getString(R.string.withdraw_min), Toast.LENGTH_SHORT).show();
			return;
		}
		//余额尚未获取
		if(balance==null) {
			Utils.toastText(this, getString(R.string.network_exception));
			return;
		}
		// A balance under 10 cannot cover the minimum, so this is checked before the amount is
		// compared.
		if(balance<10) {
			Toast.makeText(this, getString(R.string.balance_not_enough), Toast.LENGTH_SHORT).show();
			return;
		}
		// Example: with a balance of 50, an amount of 60 stops here and 50 passes.
		if(balance<withdrawMoney) {
			Toast.makeText(this, getString(R.string.withdraw_money_lt_available), Toast.LENGTH_SHORT).show();
			return;
		}
		if(myWalletResult!=null) {
			// First asks whether a pay password is set: 117 comes back here, 118 offers to set one.
			if(isNeedInitPayPswd) {
				// Returns at once; the reply re-enters withdraw through handMsg, so the checks
				// above run a second time on the current field values.
				ifInitPayPwdManager.ifTruePayPwd(withdraw_money, in_account, handler);
				return;
			}
			// The user id is turned into a String by concatenation; the reply arrives as 98 or 99.
			withdrawOrderAddManager.withdrawOrderAdd(myWalletResult.getUserTaId()+"", withdraw_money, in_account, handler);
		} else {
			Utils.toastText(this, getString(R.string.network_exception));
			return;
		}
	}
	
	private void fillViews() {
		//获取账户余额信息
		myWalletManager.myWallet(handler);
		fillSelectedWithdrawAccount(); //填充选中的提现账户
	}
	
	/**
	 * description:  填充选中的提现账户
	 * @return void
	 */
	private void fillSelectedWithdrawAccount() {
		// Preferences are read off the UI thread and the text is set through runOnUiThread.
		new Thread(new Runnable() {
			public void run() {
				String accountInfo=SharedPreferencesUtil.getSelectedWithdrawAccount();
				DLog.d("TTTTT", "fillSelectedWithdrawAccount:"+accountInfo);
				if(!TextUtils.isEmpty(accountInfo)) {
					final WalletAccountList account=JSON.parseObject(accountInfo, WalletAccountList.class);
					if(null!=account) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//填充账户
								toAccountTv.setText(account.getAccount());
							}
						});
					}
				}
			}
		}).start();
	}

	/**
	 * description:  按id查找相应控件
	 * @return void
	 */
	private void findViewsById() {
		toAccountTv=(TextView)findViewById(R.id.withdraw_account_tv);
		toAccountLl=(LinearLayout)findViewById(R.id.to_account_ll);
		withdrawMoneyEt=(EditText)findViewById(R.id.withdraw_je_et);
		balanceTv=(TextView)findViewById(R.id.mywallet_withdraw_tv); 
		withdrawBtn=(Button)findViewById(R.id.withdraw_btn);
		toAccountTextTv=(TextView)findViewById(R.id.withdraw_account_text_tv);
		moneytextTv=(TextView) findViewById(R.id.withdraw_money_text_tv);
		withdrawInfoTv=(TextView)findViewById(R.id.mywallet_withdraw_datelimit_tv);
		Utils.customFont(this, toAccountTv, balanceTv, toAccountTextTv, moneytextTv, withdrawInfoTv);
		Utils.customFont(this, withdrawMoneyEt);
		Utils.customFont(this, withdrawBtn);
	}

	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		case 88: // 我的钱包信息获取成功
			MyWalletResult result=(MyWalletResult)msg.obj;
			myWalletResult=result;
			balance=result.getTaBalance();
			// Example: a balance of 25.5 gives 15.5 available, and a balance of 6 gives 0.
			withdrawAvailable=(balance-10)<0?0:(balance-10); //可提现
			// 余额为 ¥0.00
			// 可提现 ¥0.00
			String yuan=getString(R.string.rmb_yuan);
			String daohao=getString(R.string.daohao);
			String juhao=getString(R.string.juhao);
			userPayId=result.getUserTaId();
			balanceTv.setText(getString(R.string.mywallet_balance)+balance+yuan+daohao+getString(R.string.withdraw_available)+withdrawAvailable+yuan+juhao);
			break;
		//我的钱包信息获取失败
		case 89:
			String err_str=(String)msg.obj;
			Toast.makeText(this, err_str, Toast.LENGTH_SHORT).show();
			break;
		//判断是否设置了支付密码列表成功
		case 117:
			// A pay password is set: the withdrawal goes on. Message 118 instead offers to set a pay
			// password first.
			isNeedInitPayPswd=false;
			// Calling withdraw again with the flag cleared skips the password check and submits
			// the order.
			withdraw();
			break;
			//判断是否设置了支付密码列表失败
		case 118:
			CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(MyWalletWithdrawActivity.this);
			builder.setNegativeButton(getString(R.string.cancel),
	                new android.content.DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                    }
	                });
	        builder.setMessage(getString(R.string.set_pay_pswd_to_guarete_security));
	        builder.setPositiveButton(getString(R.string.mine_setting),
	                new android.content.DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                        // When action_upt_pay_pswd_success is broadcast, closeSelfReceiver
	                        // finishes this screen.
	                        Intent initPswd=new Intent(MyWalletWithdrawActivity.this, SetupPayPswdActivity.class);
	        				startActivity(initPswd);
	                    }
	                });
	        builder.show();
			break;
		case 98: // 提现订单提交成功
			DLog.d("TTTTT","WITHDRAW_ORDER_ADD_SUCESS");
			Object withdrawObj=msg.obj;
			if(null!=withdrawObj) {
				WithdrawOrerAddResult withdrawResult=(WithdrawOrerAddResult)withdrawObj;
				Utils.toastText(this, withdrawResult.getResult());
			}
			// The screen closes after success even when there is no result text to show.
			finish();
			break;
		case 99: // 提现订单提交失败
			DLog.d("TTTTT", "WITHDRAW_ORDER_ADD_FAIL");
			Utils.failProcess(MyWalletWithdrawActivity.this, msg);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Picks up the account chosen on the account screen after returning from it.
		fillSelectedWithdrawAccount();
	}
	
	BroadcastReceiver closeSelfReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("action_upt_pay_pswd_success")) {
				MyWalletWithdrawActivity.this.finish();
            }
		}
	};
	/**
	 * description:  注册消息广播
	 * @return void
	 */
	private void registerCloseSelfBroast() {
		// 注冊广播过滤器  
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_upt_pay_pswd_success");
		// Registered during initView, and onDestroy unregisters it.
		this.registerReceiver(closeSelfReceiver, intentFilter);
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(closeSelfReceiver);
	}
}
