/*
 * First step of changing the login password: the user enters the current password, and
 * UpdatePwdManager checks its uppercase MD5 hex. A handler reply of 119 opens
 * UpdatePwdConfirmActivity to enter the new password, and 120 shows a validation-failure toast.
 * This screen stays open underneath and listens for "action_update_login_pswd_success", which
 * UpdatePwdConfirmActivity broadcasts after a successful change, so both screens close together.
 * The eye icon toggles whether the password is shown, and the confirm button's look follows
 * whether the field is empty.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UpdatePwdManager;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Md5Util;
import com.ixlaren.hunter.util.Utils;

public class UpdatePwdActivity extends BaseActivity implements BackInterface {
	private EditText oldPwdEt;
	private ImageView eyeIv;
	private Button confirmBtn;

	private UpdatePwdManager updatePwdMgr;

	@Override
	public void onTitleBack() {
		this.finish();
	}

	@Override
	protected void initData() {
		updatePwdMgr = UpdatePwdManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_upt_pwd);
		Utils.initSystemBar(this, R.color.duck_white);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleTextColor(R.color.black);
		findViewsById();
		initEvents();

		// Registered here in initView and unregistered in onDestroy. The two calls must stay
		// paired, because a receiver left registered leaks and unregistering one that was never
		// registered throws.
		registerCloseSelfBroast();
	}

	private void registerCloseSelfBroast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_update_login_pswd_success");
		registerReceiver(closeSelfReceiver, intentFilter);
	}

	/**
	 * Finishes this screen when the confirm step reports success, so Back does not return to the
	 * old-password step.
	 */
	BroadcastReceiver closeSelfReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"action_update_login_pswd_success")) {
				finish();
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in registerCloseSelfBroast.
		unregisterReceiver(closeSelfReceiver);
	}

	private void initEvents() {
		eyeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the exact hidden-password type counts as hidden. Any other type, including
				// one carrying extra flags from the layout, is treated as shown, and the tap hides
				// it.
				if (oldPwdEt.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
					oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					eyeIv.setImageResource(R.drawable.login_btn_show);
				} else {
					oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					eyeIv.setImageResource(R.drawable.login_btn_blank);
					// Puts the cursor at the end of any existing text after hiding it; empty text
					// is skipped.
					String pwd = oldPwdEt.getText().toString();
					if (!TextUtils.isEmpty(pwd)) {
						oldPwdEt.setSelection(pwd.length());
					}
				}
			}
		});

		oldPwdEt.addTextChangedListener(new TextWatcher() {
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
				// Re-evaluates the confirm button on every edit through changeButtonState.
				changeButtonState(s.toString());
			}
		});

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hashes the raw text in the platform default charset and uppercases the hex
				// digest, which is the form sent to isTureOldPwd; the reply comes back to handMsg.
				String oldPswdMd5 = Md5Util.makeMd5Sum(
						oldPwdEt.getText().toString().getBytes()).toUpperCase();
				updatePwdMgr.isTureOldPwd(oldPswdMd5, handler);
			}

		});

	}

	/**
	 * Empty text gives the gray background with the flag false, and any text gives charge_btn_bg
	 * with the flag true.
	 */
	protected void changeButtonState(String pwd) {
		if (TextUtils.isEmpty(pwd)) {
			Utils.changeButtonStateXml(UpdatePwdActivity.this, confirmBtn,
					R.drawable.btn_bg_gray, false);
		} else {
			Utils.changeButtonStateXml(UpdatePwdActivity.this, confirmBtn,
					R.drawable.charge_btn_bg, true);
		}
	}

	/**
	 * Also applies the custom font to the field and the button.
	 */
	private void findViewsById() {
		oldPwdEt = (EditText) findViewById(R.id.upt_pwd_et);
		eyeIv = (ImageView) findViewById(R.id.upt_pwd_eye_img);
		confirmBtn = (Button) findViewById(R.id.upt_pwd_confirm_btn);
		Utils.customFont(this, oldPwdEt);
		Utils.customFont(this, confirmBtn);

	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		case 119:
			// Old password accepted: opens the new-password step without finishing this one, which
			// the broadcast receiver closes later.
			Intent newPwd = new Intent(this, UpdatePwdConfirmActivity.class);
			startActivity(newPwd);
			break;
		case 120:
			Utils.toastText(this,
					this.getString(R.string.login_pswd_valid_fail));
			break;
		default:
			break;
		}
	}
}
