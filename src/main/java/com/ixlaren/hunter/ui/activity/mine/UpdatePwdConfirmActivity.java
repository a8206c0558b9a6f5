/*
 * Second step of changing the login password, reusing the activity_upt_pwd layout with a different
 * hint and button text. The new password is sent to UpdatePwdManager as its uppercase MD5 hex
 * while a progress dialog shows. On the success reply the screen toasts the server's message and
 * broadcasts "action_update_login_pswd_success" so the earlier old-password screen closes itself,
 * then finishes. On failure it stays open. The eye toggle and the button-state rule match those of
 * UpdatePwdActivity.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UpdatePwdManager;
import com.ixlaren.hunter.model.mine.UpdatePwdResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Md5Util;
import com.ixlaren.hunter.util.Utils;

public class UpdatePwdConfirmActivity extends BaseActivity implements
		BackInterface {
	private EditText newPwdEt;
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
		// Same layout and view ids as UpdatePwdActivity; findViewsById replaces the hint and
		// button text for this step.
		setContentView(R.layout.activity_upt_pwd);
		Utils.initSystemBar(this, R.color.duck_white);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleTextColor(R.color.black);
		findViewsById();
		initEvents();
	}

	private void initEvents() {
		eyeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the exact hidden-password type counts as hidden; anything else is treated
				// as visible, and the tap hides it.
				if (newPwdEt.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
					newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					eyeIv.setImageResource(R.drawable.login_btn_show);
				} else {
					newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					eyeIv.setImageResource(R.drawable.login_btn_blank);
					String pwd = newPwdEt.getText().toString();
					if (!TextUtils.isEmpty(pwd)) {
						// Keeps the cursor at the end of existing text after hiding it.
						newPwdEt.setSelection(pwd.length());
					}
				}
			}
		});

		newPwdEt.addTextChangedListener(new TextWatcher() {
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
				changeButtonState(s.toString());
			}
		});

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newPwsStr = newPwdEt.getText().toString();

				// Checks for an empty password whatever state the button is in, and shows
				// new_pwd_null_text instead of hashing and sending.
				if (TextUtils.isEmpty(newPwsStr)) {
					Toast.makeText(UpdatePwdConfirmActivity.this,
							getString(R.string.new_pwd_null_text),
							Toast.LENGTH_SHORT).show();
				} else {
					String newPswd = newPwdEt.getText().toString();
					// Uses the same encoding as the old-password check: the MD5 of the
					// platform-default bytes as hex, uppercased.
					String newPswdMd5 = Md5Util.makeMd5Sum(newPswd.getBytes())
							.toUpperCase();
					updatePwdMgr.updateLoginPwd(newPswdMd5, handler);

					// The dialog stays up until handMsg dismisses it on either reply code.
					ProgressDialogCreator.getInstance().showProgressDialog(
							UpdatePwdConfirmActivity.this,
							getString(R.string.request_processing));
				}
			}

		});

	}

	/**
	 * Same rule as UpdatePwdActivity: gray and false when empty, charge_btn_bg and true otherwise.
	 */
	protected void changeButtonState(String pwd) {
		if (TextUtils.isEmpty(pwd)) {
			Utils.changeButtonStateXml(UpdatePwdConfirmActivity.this,
					confirmBtn, R.drawable.btn_bg_gray, false);
		} else {
			Utils.changeButtonStateXml(UpdatePwdConfirmActivity.this,
					confirmBtn, R.drawable.charge_btn_bg, true);
		}
	}

	private void findViewsById() {
		newPwdEt = (EditText) findViewById(R.id.upt_pwd_et);
		eyeIv = (ImageView) findViewById(R.id.upt_pwd_eye_img);
		confirmBtn = (Button) findViewById(R.id.upt_pwd_confirm_btn);

		// Overrides the layout's text, because the layout is shared with the old-password step.
		newPwdEt.setHint(this.getString(R.string.new_pwd_hint_text));
		confirmBtn.setText(this.getString(R.string.confirm_text));

		Utils.customFont(this, newPwdEt);
		Utils.customFont(this, confirmBtn);
	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		// Success: if obj is null, only the toast is skipped, and the broadcast and finish still
		// happen.
		case 1032:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Object uptPswdObj = msg.obj;
			if (uptPswdObj != null) {
				UpdatePwdResult uptPswResult = (UpdatePwdResult) uptPswdObj;

				if (uptPswdObj != null) {
					Utils.toastText(UpdatePwdConfirmActivity.this,
							uptPswResult.getResult());
				}
			}

			Intent intent = new Intent();
			// UpdatePwdActivity's receiver listens for this action and finishes, so it is sent
			// before this screen finishes and the whole flow closes at once.
			intent.setAction("action_update_login_pswd_success");
			sendBroadcast(intent);
			finish();
			break;
		case 1033:
			// On failure the screen stays open for a retry; the dialog is dismissed after
			// failProcess runs.
			Utils.failProcess(this, msg);
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			break;
		default:
			break;
		}
	}
}
