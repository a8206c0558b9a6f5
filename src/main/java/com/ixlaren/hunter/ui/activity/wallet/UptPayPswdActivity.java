/*
 * First step of changing the pay password: the user enters the current password into six boxes,
 * and UptPayPswd2Activity opens only when the check reports a match. The boxes use the same
 * focus-moving watchers and all-filled button state as the second step. Next joins the boxes in
 * order, hashes the result with MD5 and sends it through IsTruePayPwdManager with the activity's
 * handler, and handMsg acts on the reply codes. The screen stays open under the second step and
 * finishes when that step broadcasts action_upt_pay_pswd_success. The receiver for that broadcast
 * is registered in initView and removed in onDestroy.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.wallet.IsTruePayPwdManager;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Md5Util;
import com.ixlaren.hunter.util.Utils;

public class UptPayPswdActivity extends BaseActivity implements
		BackInterface {

	/**
	 * Boxes for the current password, which checkOldPswd reads in order 1 to 6.
	 */
	private EditText oldPswd1;
	private EditText oldPswd2;
	private EditText oldPswd3;
	private EditText oldPswd4;
	private EditText oldPswd5;
	private EditText oldPswd6;
	private Button nextBtn;
	private IsTruePayPwdManager isTruePayPwdManager;
	private TextView infoTextTv;

	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void initData() {
		// The manager that each Next click uses to check the entered password.
		isTruePayPwdManager = IsTruePayPwdManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_upt_pay_pswd);
		CustomTitle title = (CustomTitle) findViewById(R.id.customTitle);
		title.getBackLay().setVisibility(View.VISIBLE);
		title.setTitleBackIcon(R.drawable.nav_back_green);
		title.setTitleBackgroundColor(R.color.white);
		title.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);
		findViewsById();
		initEvents();
		// Registered after the views are set up. It must stay paired with the unregister call in
		// onDestroy, because unregisterReceiver throws for a receiver that was never registered.
		registerCloseSelfBroast();
	}

	/**
	 * Uses the same watcher pattern as the new-password screen: a filled box passes focus on and
	 * rechecks all six boxes, and an emptied box passes focus back and sets the not-ok state. For
	 * example, deleting the text in box 5 moves focus to box 4 and grays the Next button.
	 */
	private void initEvents() {
		oldPswd1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (!TextUtils.isEmpty(str)) {
					oldPswd2.requestFocus();
					checkIfPswdOk();
				} else {
					// The first box has no box before it, so clearing it only resets the button.
					changeBtnState(false);
				}
			}
		});
		
		oldPswd2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (TextUtils.isEmpty(str)) {
					oldPswd1.requestFocus();
					changeBtnState(false);
				} else {
					oldPswd3.requestFocus();
					checkIfPswdOk();
				}
			}
		});
		
		oldPswd3.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (TextUtils.isEmpty(str)) {
					oldPswd2.requestFocus();
					changeBtnState(false);
				} else {
					oldPswd4.requestFocus();
					checkIfPswdOk();
				}
			}
		});
		
		oldPswd4.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (TextUtils.isEmpty(str)) {
					oldPswd3.requestFocus();
					changeBtnState(false);
				} else {
					oldPswd5.requestFocus();
					checkIfPswdOk();
				}
			}
		});
		
		oldPswd5.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (TextUtils.isEmpty(str)) {
					oldPswd4.requestFocus();
					changeBtnState(false);
				} else {
					oldPswd6.requestFocus();
					checkIfPswdOk();
				}
			}
		});
		
		oldPswd6.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (TextUtils.isEmpty(str)) {
					oldPswd5.requestFocus();
					changeBtnState(false);
				} else {
					// The sixth box has no box after it, so filling it only reruns the check.
					checkIfPswdOk();
				}
			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkOldPswd();
			}
		});
	}

	/**
	 * Joins the six texts in box order and sends only their MD5 sum, together with the handler, to
	 * the manager. For boxes holding 9, 8, 7, 6, 5, 4, the string that gets hashed is 987654.
	 */
	protected void checkOldPswd() {
		StringBuffer sb = new StringBuffer();
		sb.append(oldPswd1.getText().toString())
				.append(oldPswd2.getText().toString())
				.append(oldPswd3.getText().toString())
				.append(oldPswd4.getText().toString())
				.append(oldPswd5.getText().toString())
				.append(oldPswd6.getText().toString());
		String old_pswd = sb.toString();
		isTruePayPwdManager.isTruePayPwd(Md5Util.makeMd5Sum(old_pswd.getBytes()), handler);
	}

	/**
	 * The Next button gets its ok look only when none of the six boxes is empty.
	 */
	protected void checkIfPswdOk() {
		if (TextUtils.isEmpty(oldPswd1.getText().toString()) || TextUtils.isEmpty(oldPswd2.getText().toString()) 
				|| TextUtils.isEmpty(oldPswd3.getText().toString()) || TextUtils.isEmpty(oldPswd4.getText().toString())
				|| TextUtils.isEmpty(oldPswd5.getText().toString()) || TextUtils.isEmpty(oldPswd6.getText().toString())) {
			changeBtnState(false);
		} else {
			changeBtnState(true);
		}
	}

	private void findViewsById() {
		oldPswd1 = (EditText) findViewById(R.id.old_pswd_1_et);
		oldPswd2 = (EditText) findViewById(R.id.old_pswd_2_et);
		oldPswd3 = (EditText) findViewById(R.id.old_pswd_3_et);
		oldPswd4 = (EditText) findViewById(R.id.old_pswd_4_et);
		oldPswd5 = (EditText) findViewById(R.id.old_pswd_5_et);
		oldPswd6 = (EditText) findViewById(R.id.old_pswd_6_et);
		nextBtn = (Button) findViewById(R.id.upt_pay_pswd_next_btn);
		infoTextTv = (TextView) findViewById(R.id.infoTextTv);

		Utils.customFont(this, oldPswd1, oldPswd2, oldPswd3, oldPswd4, oldPswd5, oldPswd6);
		Utils.customFont(this, nextBtn);
		Utils.customFont(this, infoTextTv);
	}

	/**
	 * Chooses the ok or gray background and passes the flag to Utils.changeButtonStateXml.
	 */
	private void changeBtnState(boolean isOk) {
		if (isOk) {
			Utils.changeButtonStateXml(this, nextBtn, R.drawable.charge_btn_bg, isOk);
		} else {
			Utils.changeButtonStateXml(this, nextBtn, R.drawable.btn_bg_gray, isOk);
		}
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		case 123:
			// old pay password verified, go on to enter the new one
			Intent next = new Intent(this, UptPayPswd2Activity.class);
			// This screen is not finished here and stays under the new-password screen until the
			// success broadcast closes it, so backing out of step two returns here.
			startActivity(next);
			break;
			
		// The entered password did not match, and the boxes keep their text so the user can
		// correct it.
		case 124:
			Toast.makeText(this, getString(R.string.pay_pswd_wrong), Toast.LENGTH_SHORT).show();
			break;
			
		case 2001:
			// msg.obj must be a String, because the cast throws otherwise, and its text is shown
			// unchanged.
			String fail_err2 = (String) msg.obj;
			Toast.makeText(this, fail_err2, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Finishes this screen when the second step reports a successful change.
	 */
	BroadcastReceiver closeSelfReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter holds only this action, and the action is compared again here before the
			// screen finishes.
			if (intent.getAction().equals("action_upt_pay_pswd_success")) {
				finish();
			}
		}
	};
	
	private void registerCloseSelfBroast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_upt_pay_pswd_success");
		registerReceiver(closeSelfReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances registerCloseSelfBroast, so the receiver does not stay registered after the
		// activity is destroyed.
		unregisterReceiver(closeSelfReceiver);
	}
	
}
