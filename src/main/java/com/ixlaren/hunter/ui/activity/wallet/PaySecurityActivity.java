/*
 * Shows the pay-security menu, whose two rows open UptPayPswdActivity and ForgetPayPswdActivity.
 * initView inflates the layout, styles the title bar, binds the rows, attaches their click
 * handlers and registers a receiver. The activity closes itself on a title-bar back, on handler
 * message 3001, or when the "action_upt_pay_pswd_success" broadcast arrives. SetupPayPswd2Activity
 * sends that broadcast after a successful save. The receiver registered in initView is released in
 * onDestroy.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class PaySecurityActivity extends BaseActivity implements BackInterface{

	private RelativeLayout 	uptPayPswd;
	private RelativeLayout 	forgetPayPswd;
	private TextView		uptPswdTextTv;
	private TextView		forgetPswdTextTv;
	
	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		// setContentView must run first, since every findViewById below searches the layout it
		// inflates.
		setContentView(R.layout.activity_pay_security);
		CustomTitle ct=(CustomTitle)this.findViewById(R.id.customTitle);
		ct.getBackLay().setVisibility(View.VISIBLE);
		ct.setTitleBackIcon(R.drawable.nav_back_green);
		ct.setTitleBackgroundColor(R.color.white);
		ct.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(PaySecurityActivity.this, R.color.duck_white);
	
		// Views are bound before initEvents, which attaches listeners to these fields and would
		// hit null otherwise.
		findViewsById();
		initEvents();
		
		registerCloseSelfBroast();
	}
	
	private void initEvents() {
		uptPayPswd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent uptPayPswd=new Intent(PaySecurityActivity.this,UptPayPswdActivity.class);
				startActivity(uptPayPswd);
			}
		});
		
		forgetPayPswd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent forgetPayPswd=new Intent(PaySecurityActivity.this,ForgetPayPswdActivity.class);
				startActivity(forgetPayPswd);
			}
		});
	}

	private void findViewsById() {
		uptPayPswd=(RelativeLayout)findViewById(R.id.upt_pay_pwsd_rl);
		forgetPayPswd=(RelativeLayout)findViewById(R.id.forget_pay_pwsd_rl);
		uptPswdTextTv=(TextView)findViewById(R.id.uptPayPswdTextTv);
		forgetPswdTextTv=(TextView)findViewById(R.id.forgetPayPswdTextTv);
		Utils.customFont(this, uptPswdTextTv,forgetPswdTextTv);
	}

	@Override
	protected void handMsg(Message msg) {
		// The base handling runs first; only code 3001 is acted on here, and any other code is
		// ignored.
		super.handMsg(msg);
		switch (msg.what) {
		case 3001:
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onTitleBack() {
		finish();
	}
	
	
	/** 注册关闭自己的广播 */
	private void registerCloseSelfBroast() {
		// Listens only for the action SetupPayPswd2Activity broadcasts, so this menu closes
		// together with the password screens.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_upt_pay_pswd_success");
		registerReceiver(closeSelfReceiver, intentFilter);
	}
	
	BroadcastReceiver closeSelfReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_upt_pay_pswd_success")) {
				
				PaySecurityActivity.this.finish();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView; leaving the receiver registered after
		// destruction makes Android report a leaked receiver.
		unregisterReceiver(closeSelfReceiver);
	}
}
