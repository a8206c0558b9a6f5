/*
 * Second step of resetting the pay password, where the user types the new password into six input
 * boxes. A watcher on each box moves focus forward when the box gets text and back when it is
 * cleared, and every change rechecks whether all six boxes are filled so the confirm button can be
 * enabled. On confirm the six boxes are joined in order, hashed with Md5Util and passed to
 * SetPayPwdManager together with the activity's handler. handMsg then reacts to code 121 by
 * showing a success toast, broadcasting "action_upt_pay_pswd_success" and finishing, or to code
 * 122 by showing a failure toast.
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
 * 设置中忘记支付密码时
 * 输入新的密码
 */
public class ForgetPayPswd2Activity extends BaseActivity implements BackInterface{
	/**
	 * Read strictly in order 1 to 6 by setupNewPayPswd and checkIfPswdOk, so the box order here is
	 * the order of the password's parts.
	 */
	private EditText newPswd1,newPswd2,newPswd3,newPswd4,newPswd5,newPswd6;
	private Button confirmBtn;
	private UpdatePwdManager updatePwdManager;
	private TextView infoTextTv;
	/**
	 * Receives the hashed password and answers through the handler with the codes 121 and 122 that
	 * handMsg switches on.
	 */
	private SetPayPwdManager setPayPwdManager;
	
	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void initData() {
		updatePwdManager = UpdatePwdManager.getInstance_2();
		setPayPwdManager = SetPayPwdManager.getInstance_2();
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_forget_pay_pswd2);
		CustomTitle title = (CustomTitle)findViewById(R.id.customTitle);
		title.getBackLay().setVisibility(View.VISIBLE);
		title.setTitleBackIcon(R.drawable.nav_back_green);
		title.setTitleBackgroundColor(R.color.white);
		title.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this,R.color.duck_white);
		// findViewsById must run before initEvents, because the listeners are attached to the
		// fields it assigns and would otherwise hit null views.
		findViewsById();
		initEvents();
	}

	
	private void initEvents() {
		// First box: text moves focus to box 2 and rechecks completeness; when cleared there is no
		// earlier box to go back to, so it only disables the button.
		newPswd1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if(!TextUtils.isEmpty(text)){
					newPswd2.requestFocus();
					checkIfPswdOk();
				}else{
					changeBtnState(false);
				}
			}
		});
		// Middle boxes follow one pattern: clearing a box moves focus back one box and disables
		// the button, typing moves focus forward and rechecks; for example deleting box 3's text
		// focuses box 2.
		newPswd2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if(TextUtils.isEmpty(text)){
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if(TextUtils.isEmpty(text)){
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if(TextUtils.isEmpty(text)){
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if(TextUtils.isEmpty(text)){
					newPswd4.requestFocus();
					changeBtnState(false);
				}else{
					newPswd6.requestFocus();
					checkIfPswdOk();
				}
			}
		});
		// Last box has no next box, so filling it only rechecks, and with all other boxes filled
		// this is the change that enables confirm.
		newPswd6.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if(TextUtils.isEmpty(text)){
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
	
	/**
	 * 拼接六位新的支付密码并提交设置
	 */
	protected void setupNewPayPswd(){
		// Concatenation follows box order, so boxes holding 1,2,3,4,5,6 give "123456"; that string
		// is turned into bytes with the platform default charset and only its MD5 sum is handed to
		// the manager.
		StringBuffer sb = new StringBuffer();
		sb.append(newPswd1.getText().toString())
		.append(newPswd2.getText().toString())
		.append(newPswd3.getText().toString())
		.append(newPswd4.getText().toString())
		.append(newPswd5.getText().toString())
		.append(newPswd6.getText().toString());
		String newPayPswd = sb.toString();
		setPayPwdManager.setPayPwd(Md5Util.makeMd5Sum(newPayPswd.getBytes()), handler);
	}

	/**
	 * 检查六位密码是否填写完全
	 */
	protected void checkIfPswdOk(){
		// A single empty box keeps the button disabled; only when all six are non-empty does it
		// become enabled.
		if(TextUtils.isEmpty(newPswd1.getText().toString()) || TextUtils.isEmpty(newPswd2.getText().toString())
				|| TextUtils.isEmpty(newPswd3.getText().toString()) || TextUtils.isEmpty(newPswd4.getText().toString())
				|| TextUtils.isEmpty(newPswd5.getText().toString()) || TextUtils.isEmpty(newPswd6.getText().toString())){
			changeBtnState(false);
		}else{
			changeBtnState(true);
		}
	}
	
	private void findViewsById() {
		newPswd1 = (EditText)findViewById(R.id.new_pswd_1_et);
		newPswd2 = (EditText)findViewById(R.id.new_pswd_2_et);
		newPswd3 = (EditText)findViewById(R.id.new_pswd_3_et);
		newPswd4 = (EditText)findViewById(R.id.new_pswd_4_et);
		newPswd5 = (EditText)findViewById(R.id.new_pswd_5_et);
		newPswd6 = (EditText)findViewById(R.id.new_pswd_6_et);
		confirmBtn = (Button)findViewById(R.id.forget_pay_pswd_confirm_btn);
		infoTextTv = (TextView)findViewById(R.id.info_text_tv);
		Utils.customFont(this, newPswd1,newPswd2,newPswd3,newPswd4,newPswd5,newPswd6);
		Utils.customFont(this,confirmBtn);
		Utils.customFont(this,infoTextTv);
		// The button starts disabled, so confirm cannot be used until all six boxes have been
		// filled.
		changeBtnState(false);
	}
	
	/**
	 * Pairs the enabled flag with a matching background: charge_btn_bg when ready, btn_bg_gray
	 * otherwise.
	 */
	private void changeBtnState(boolean isOk){
		if(isOk){
			Utils.changeButtonStateXml(this,confirmBtn,R.drawable.charge_btn_bg, isOk);
		}else{
			Utils.changeButtonStateXml(this,confirmBtn,R.drawable.btn_bg_gray, isOk);
		}
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		// Success: the broadcast lets ForgetPayPswdActivity, which registered for this action,
		// finish as well, so both steps of the flow close together.
		case 121:
			Toast.makeText(this, getString(R.string.upt_pay_pwd_success), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setAction("action_upt_pay_pswd_success");
			sendBroadcast(intent);
			finish();
			break;
		// Failure only shows a toast; the boxes keep their text so the user can press confirm
		// again.
		case 122:
			Toast.makeText(this, getString(R.string.upt_pay_pwd_fail), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
