/*
 * Collects a new payment password spread across six EditText boxes and submits it. Each box's
 * watcher moves focus forward when the box gains text and back to the previous box when it is
 * cleared. It then re-checks whether all six boxes are filled and sets the confirm button's state
 * to match. Confirm joins the six boxes in order, passes the bytes through Md5Util.makeMd5Sum and
 * hands the result to SetPayPwdManager, whose reply arrives in handMsg. On code 121 it broadcasts
 * "action_upt_pay_pswd_success", which the other screens of this flow listen for to close
 * themselves, and then finishes itself.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UpdatePwdManager;
import com.ixlaren.hunter.manager.wallet.SetPayPwdManager;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Md5Util;
import com.ixlaren.hunter.util.Utils;

/**
 * @Des 第一次设置支付密码2
 */
public class SetupPayPswd2Activity extends BaseActivity implements BackInterface{

	private EditText newPswd1;
	private EditText newPswd2;
	private EditText newPswd3;
	private EditText newPswd4;
	private EditText newPswd5;
	private EditText newPswd6;
	private Button confirmBtn;
	private TextView infoTextTv;
	private SetPayPwdManager setPayPwdManager;
	
	@Override
	protected void initData() {
		updatePwdManager=UpdatePwdManager.getInstance_2();
		setPayPwdManager=SetPayPwdManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_setup_pay_pswd2);
		CustomTitle ct=(CustomTitle)this.findViewById(R.id.customTitle);
		ct.getBackLay().setVisibility(View.VISIBLE);
		ct.setTitleBackIcon(R.drawable.nav_back_green);
		ct.setTitleBackgroundColor(R.color.white);
		ct.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(SetupPayPswd2Activity.this, R.color.duck_white);
		
		findViewsById();
		initEvents();
	}

	private void initEvents() {
		newPswd1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str=s.toString();
				// Box 1 has no previous box, so clearing it only turns the button off, while
				// typing moves on to box 2.
				if(!TextUtils.isEmpty(str)){
					newPswd2.requestFocus();
					checkIfPswdOk();
				}else{
					changeBtnState(false);
				}
			}
		});
		
		
		newPswd2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str=s.toString();
				// Clearing a box sends focus back one box so the user can keep deleting; boxes 3
				// to 5 repeat the same pattern.
				if(TextUtils.isEmpty(str)){
					newPswd1.requestFocus();
					changeBtnState(false);
				}else{
					newPswd3.requestFocus();
					checkIfPswdOk();
				}
			}
		});
		
		newPswd3.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str=s.toString();
				if(TextUtils.isEmpty(str)){
					newPswd2.requestFocus();
					changeBtnState(false);
				}else{
					newPswd4.requestFocus();
					checkIfPswdOk();
				}
			}
		});
		
		
		newPswd4.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str=s.toString();
				if(TextUtils.isEmpty(str)){
					newPswd3.requestFocus();
					changeBtnState(false);
				}else{
					newPswd5.requestFocus();
					checkIfPswdOk();
				}
			}
		});
		
		newPswd5.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str=s.toString();
				if(TextUtils.isEmpty(str)){
					newPswd4.requestFocus();
					changeBtnState(false);
				}else{
					newPswd6.requestFocus();
					checkIfPswdOk();
				}
			}
		});
		
		newPswd6.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str=s.toString();
				// The last box has no next box, so a filled box 6 only triggers the completeness
				// check.
				if(TextUtils.isEmpty(str)){
					newPswd5.requestFocus();
					changeBtnState(false);
				}else{
					checkIfPswdOk();
				}
			}
		});
		
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setupNewPayPswd();
			}
		});
	}

	protected void setupNewPayPswd() {
		// The order of the appends fixes the order of the characters; e.g. boxes holding
		// 1,2,3,4,5,6 give "123456" before it is passed on.
		StringBuffer sb=new StringBuffer();
		sb.append(newPswd1.getText().toString())
		.append(newPswd2.getText().toString())
		.append(newPswd3.getText().toString())
		.append(newPswd4.getText().toString())
		.append(newPswd5.getText().toString())
		.append(newPswd6.getText().toString());
		String new_pay_pswd=sb.toString();
		// getBytes uses the platform default charset; only the value returned by makeMd5Sum is
		// sent to the manager, not the typed text.
		setPayPwdManager.setPayPwd(Md5Util.makeMd5Sum(new_pay_pswd.getBytes()), handler);
	}

	protected void checkIfPswdOk() {
		// The button goes to its on state only when all six boxes are non-empty; a single empty
		// box keeps it in the gray state.
		if(TextUtils.isEmpty(newPswd1.getText().toString())||TextUtils.isEmpty(newPswd2.getText().toString())||
				TextUtils.isEmpty(newPswd3.getText().toString())||TextUtils.isEmpty(newPswd4.getText().toString())||
						TextUtils.isEmpty(newPswd5.getText().toString())||TextUtils.isEmpty(newPswd6.getText().toString())){
			changeBtnState(false);
		}else{
			changeBtnState(true);
		}
	}
	private UpdatePwdManager	updatePwdManager;

	private void findViewsById() {
		newPswd1=(EditText)findViewById(R.id.new_pswd_1_et);
		newPswd2=(EditText)findViewById(R.id.new_pswd_2_et);
		newPswd3=(EditText)findViewById(R.id.new_pswd_3_et);
		newPswd4=(EditText)findViewById(R.id.new_pswd_4_et);
		newPswd5=(EditText)findViewById(R.id.new_pswd_5_et);
		newPswd6=(EditText)findViewById(R.id.new_pswd_6_et);
		confirmBtn=(Button)findViewById(R.id.forget_pay_pswd_confirm_btn);
		infoTextTv=(TextView)findViewById(R.id.infoTextTv);
		// The button starts in the off state because all boxes are empty when the screen opens.
		changeBtnState(false);
		Utils.customFont(this, newPswd1,newPswd2,newPswd3,newPswd4,newPswd5,newPswd6);
		Utils.customFont(this, confirmBtn);
		Utils.customFont(this, infoTextTv);
	}
	
	private void changeBtnState(boolean isOk) {
		// The on state pairs with charge_btn_bg and the off state with btn_bg_gray; isOk is passed
		// through so the helper gets both the flag and the drawable.
		if(isOk){
			Utils.changeButtonStateXml(SetupPayPswd2Activity.this, confirmBtn, R.drawable.charge_btn_bg, isOk);
		}else{
			Utils.changeButtonStateXml(SetupPayPswd2Activity.this, confirmBtn, R.drawable.btn_bg_gray, isOk);
		}
	}
	
	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		// Code 121 reports success and 122 failure, as the toasts show; other codes are ignored.
		switch (msg.what) {
		case 121:
			Toast.makeText(SetupPayPswd2Activity.this, getString(R.string.upt_pay_pwd_success), Toast.LENGTH_SHORT).show();
			Intent intent =new Intent();
			// This action matches the filter registered by PaySecurityActivity and
			// SetupPayPswdActivity, whose receivers finish those screens, so the whole flow closes
			// at once.
			intent.setAction("action_upt_pay_pswd_success");
			sendBroadcast(intent);
			finish();
			break;
		case 122:
			Toast.makeText(SetupPayPswd2Activity.this, getString(R.string.upt_pay_pwd_fail), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
}
