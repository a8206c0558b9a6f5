/*
 * A hub screen whose four rows each open one record list: charges, withdrawals, income or payouts.
 * The user id arrives in the "MyWalletActivity.userTaId" extra and is passed on only to the charge
 * and withdrawal screens; the income and payout screens start with no extras. initView styles the
 * title and status bar, then finds the rows and attaches their click handlers. onTitleBack closes
 * the screen.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.mine.IncomeRecordActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 账户记录
 */
public class AccoutRecordActivity extends BaseActivity implements BackInterface {
	/**
	 * Read once in initData and sent unchanged to the charge and withdrawal screens. It is null if
	 * the extra is missing.
	 */
	private String userTaId;// 用户id

	private RelativeLayout chargeRecordRl;//账户充值
	private RelativeLayout withdrawRecordRl;//提现明细
	private RelativeLayout incomeRecordRl;//收入明细
	private RelativeLayout payoutRecordRl;//支出明细
	
	private TextView chargeRecordTextTv;
	private TextView withdrawRecordTextTv;
	private TextView incomeRecordTextTv;
	private TextView payRecordTextTv;

	@Override
	protected void initData() {
		userTaId = getIntent().getStringExtra("MyWalletActivity.userTaId");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_account_record);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		//状态栏的颜色
		Utils.initSystemBar(this, R.color.duck_white);	
		// findViewsById must run before initEvents, because the listeners are attached to the
		// fields it fills. In the other order initEvents would throw a NullPointerException.
		findViewsById();
		initEvents();
	}
	

	private void findViewsById() {
		chargeRecordRl = (RelativeLayout)findViewById(R.id.wallert_record_charge_rl);
		withdrawRecordRl = (RelativeLayout)findViewById(R.id.wallert_record_withdraw_rl);
		incomeRecordRl = (RelativeLayout)findViewById(R.id.wallert_record_income_rl);
		payoutRecordRl = (RelativeLayout)findViewById(R.id.wallert_record_out_rl);
		chargeRecordTextTv = (TextView)findViewById(R.id.wallert_record_charge_tv);
		withdrawRecordTextTv = (TextView)findViewById(R.id.wallert_record_withdraw_tv);
		incomeRecordTextTv = (TextView)findViewById(R.id.wallert_record_income_tv);
		payRecordTextTv = (TextView)findViewById(R.id.wallert_record_out_tv);
		Utils.customFont( this, 
				chargeRecordTextTv, 
				withdrawRecordTextTv, 
				incomeRecordTextTv, 
				payRecordTextTv); 
	}

	private void initEvents() {
		//账户充值
		chargeRecordRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The extra key matches the one this activity reads in initData, and
				// ChargeRecordActivity reads the same key, so the user id passes through
				// unchanged.
				Intent chargeRecord = new Intent(AccoutRecordActivity.this, ChargeRecordActivity.class);
				chargeRecord.putExtra("MyWalletActivity.userTaId", userTaId);
				startActivity(chargeRecord);
			}
		});
		
		//提现明细
		withdrawRecordRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent withdrawRecord = new Intent(AccoutRecordActivity.this, WithdrawRecordActivity.class);
				withdrawRecord.putExtra("MyWalletActivity.userTaId", userTaId);
				startActivity(withdrawRecord);
			}
		});
				
		//收入明细
		incomeRecordRl.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// No user id extra is attached here, unlike the charge and withdrawal
						// rows.
						Intent incomeRecord = new Intent(AccoutRecordActivity.this, IncomeRecordActivity.class);
						startActivity(incomeRecord);
					}
				});
						
		//支出明细
		payoutRecordRl.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent payoutRecord = new Intent(AccoutRecordActivity.this, PayoutRecordActivity.class);
						startActivity(payoutRecord);
					}
				});
	}


	@Override
	public void onTitleBack() {
		finish();
		
	}

}
