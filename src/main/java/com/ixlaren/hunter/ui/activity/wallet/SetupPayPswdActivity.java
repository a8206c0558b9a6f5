/*
 * Checks the user's current login password before they set a new payment password. The Next
 * button's state follows the field as it changes. Tapping Next passes the typed text through
 * Md5Util.makeMd5Sum and asks UpdatePwdManager to check it, with the answer arriving in handMsg.
 * Code 119 opens SetupPayPswd2Activity and 120 shows a wrong-password toast. This screen stays
 * below SetupPayPswd2Activity and finishes itself when that activity broadcasts
 * "action_upt_pay_pswd_success".
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UpdatePwdManager;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.Md5Util;
import com.ixlaren.hunter.util.Utils;

/**
 * @Des 重设支付密码
 */
public class SetupPayPswdActivity extends BaseActivity implements BackInterface{

	private EditText loginPswdEt;
	private Button nextBtn;
	private UpdatePwdManager updatePwdManager;
	
	@Override
	protected void initData() {
		updatePwdManager=UpdatePwdManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_setup_pay_pswd);
		CustomTitle ct=(CustomTitle)this.findViewById(R.id.customTitle);
		ct.getBackLay().setVisibility(View.VISIBLE);
		ct.setTitleBackIcon(R.drawable.nav_back_green);
		ct.setTitleBackgroundColor(R.color.white);
		ct.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(SetupPayPswdActivity.this, R.color.duck_white);
		
		findViewsById();
		initEvents();
		
		// Registered here and released in onDestroy, so the receiver lives exactly as long as the
		// screen.
		registerCloseSelfBroast();
	}

	private void initEvents() {
		loginPswdEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String pswd=s.toString();
				// Runs after every edit, so empty text selects btn_bg_gray with false and anything
				// else selects charge_btn_bg with true.
				changeBtnState(pswd);
			}
		});
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkLoginPswd();
			}
		});
	}

	protected void checkLoginPswd() {
		String old_pswd=loginPswdEt.getText().toString();
		// The typed text is never sent as-is, only the value makeMd5Sum returns for its
		// default-charset bytes.
		updatePwdManager.isTureOldPwd(Md5Util.makeMd5Sum(old_pswd.getBytes()), handler);
	}

	protected void changeBtnState(String pswd) {
		if(TextUtils.isEmpty(pswd)){
			Utils.changeButtonStateXml(SetupPayPswdActivity.this, nextBtn, R.drawable.btn_bg_gray, false);
		}else{
			Utils.changeButtonStateXml(SetupPayPswdActivity.this, nextBtn, R.drawable.charge_btn_bg, true);
		}
	}

	private void findViewsById() {
		loginPswdEt=(EditText)findViewById(R.id.setup_pay_pswd_et);
		nextBtn=(Button)findViewById(R.id.setup_pay_pswd_next_btn);
		Utils.customFont(this, loginPswdEt);
		Utils.customFont(this, nextBtn);
	}

	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		DLog.d("TTTTT", msg.what+"");
		switch (msg.what) {
		case 119: //密码正确
			// The current screen is not finished here, so it stays below the next step until the
			// success broadcast closes it.
			Intent next=new Intent(SetupPayPswdActivity.this,SetupPayPswd2Activity.class);
			startActivity(next);
			break;
		case 120: //密码错误
			Toast.makeText(SetupPayPswdActivity.this, getString(R.string.pay_pswd_wrong), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		
	}
	
	
	
	/** 注册关闭自己的广播 */
	private void registerCloseSelfBroast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_upt_pay_pswd_success");
		registerReceiver(closeSelfReceiver, intentFilter);
	}
	
	BroadcastReceiver closeSelfReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_upt_pay_pswd_success")) {
				
				SetupPayPswdActivity.this.finish();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initView; skipping it would leave the receiver
		// registered after the activity is gone.
		unregisterReceiver(closeSelfReceiver);
	}
	
}
