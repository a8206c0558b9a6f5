/*
 * Shows a small menu over the wallet screen with entries for account records and pay security.
 * Each entry opens its screen, passes on the user id and closes the menu. Cancel, a tap on the
 * background area and back all close it through closeSelf, which finishes the screen and plays the
 * hide animation. The pay-security entry and its divider are shown only when the isInit extra is
 * "1".
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.util.Utils;

/**
 * <p>
 *     转账钱包更过
 * </p>
 *    
 * <p>
 * Class: MyWalletMoreActivity.java 
 * </p>
 * Description: 转账钱包更过
 *
 */
public class MyWalletMoreActivity extends BaseActivity {

	private Button accountRecordBtn;
	private String userTaId;
	private Button payRecordBtn;
	private Button cancelBtn;
	private RelativeLayout moreRl;
	private View firstDividor;
	private String isInit;

	@Override
	protected void initData() {
		// Read under the same extra key that is passed on to the next screens, so they receive the
		// caller's id unchanged.
		userTaId=getIntent().getStringExtra("MyWalletActivity.userTaId");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_wallet_more);
		// A missing extra defaults to "0", which hides the pay-security entry.
		isInit=getIntent().getExtras().getString("MyWalletActivity.isInit", "0");
		accountRecordBtn = (Button)findViewById(R.id.account_record_btn);
		payRecordBtn = (Button)findViewById(R.id.pay_record_btn);
		cancelBtn = (Button)findViewById(R.id.cancel_bt);
		moreRl = (RelativeLayout)findViewById(R.id.mywallet_more_rl);
		firstDividor=findViewById(R.id.line_dividor);
		
		Utils.customFont(this, accountRecordBtn, payRecordBtn, cancelBtn);
		
		isShowPaySecurity(isInit);
		
		initEvents();
	}

	/**
	 * description:  是否显示支付保障
	 * @return void
	 */
	private void isShowPaySecurity(String isInitValue) {
		// Any value other than "1", including null, hides the entry together with its divider.
		if("1".equals(isInitValue)) { //如果支付密码初始化
			firstDividor.setVisibility(View.VISIBLE);
			payRecordBtn.setVisibility(View.VISIBLE);
		} else {
			firstDividor.setVisibility(View.GONE);
			payRecordBtn.setVisibility(View.GONE);
		}
	}
	
	private void initEvents() {
		accountRecordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent accountRecord=new Intent(MyWalletMoreActivity.this, AccoutRecordActivity.class);
				accountRecord.putExtra("MyWalletActivity.userTaId", userTaId);
				startActivity(accountRecord);
				// The menu closes right after launching the next screen, so back from that screen
				// does not return to the menu.
				closeSelf();
			}
		});
		payRecordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent paySecurity=new Intent(MyWalletMoreActivity.this, PaySecurityActivity.class);
				paySecurity.putExtra("MyWalletActivity.userTaId", userTaId);
				startActivity(paySecurity);
				closeSelf();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				closeSelf();
			}
		});
		// A tap on the outer layout, outside the buttons, dismisses the menu like cancel.
		moreRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSelf();
			}
		});
	}
	
	private void closeSelf() {
		finish();
		overridePendingTransition(-100, R.anim.propt_hide);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// closeSelf runs after the default back handling so the hide animation is applied on this
		// path too.
		closeSelf();
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
	}
	
	private void toggleZfaqView(String isInit) {
		if("1".equals(isInit)) { //如果支付密码初始化
			firstDividor.setVisibility(View.GONE);
			payRecordBtn.setVisibility(View.GONE);
		} else {
			firstDividor.setVisibility(View.VISIBLE);
			payRecordBtn.setVisibility(View.VISIBLE);
		}
	}
}
