/*
 * Runs the login screen. The phone and password saved under "user_info" are prefilled, and the
 * login button's background tracks whether both fields look valid. A login tap sends the
 * credentials through loginMgr with a progress dialog, and handMsg handles the reply. 1000 saves
 * the credentials, may open MainActivity, finishes the screen and starts a chat-server login. 1001
 * toasts the failure text. 2001 opens CompleteUserInfoActivity when arg1 is 2. Register and
 * forgot-password links open their own screens.
 */
package com.ixlaren.hunter.ui.activity.login;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.login.LoginManager;
import com.ixlaren.hunter.ui.activity.CompleteUserInfoActivity;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.util.Md5Util;
import com.ixlaren.hunter.util.PreferensesUtil;
import com.ixlaren.hunter.util.Utils;

public class LoginActivity extends BaseActivity implements BackInterface {

	/**
	 * This is the Intent extra key. If it is absent, isNeedForward defaults to true and a
	 * successful login opens MainActivity.
	 */
	public static final String IS_NEED_FORWARD = "LoginActivity.isNeedForward";

	private ImageView close;
	private EditText userEt;
	private EditText pwdEt;
	private TextView registerBt;
	private Button loginBt;
	private TextView forgetPwdTx;

	private LoginManager loginMgr;

	private boolean isNeedForward = true;

	@Override
	protected void initData() {
		loginMgr = LoginManager.getInstance_2();
		isNeedForward = getIntent().getBooleanExtra(IS_NEED_FORWARD, true);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login);
		Utils.initSystemBar(this, R.color.duck_white);

		close = (ImageView) findViewById(R.id.close);
		userEt = (EditText) findViewById(R.id.login_user_et);
		pwdEt = (EditText) findViewById(R.id.login_pwd_et);
		registerBt = (TextView) findViewById(R.id.login_register_bt);
		loginBt = (Button) findViewById(R.id.login_bt);
		forgetPwdTx = (TextView) findViewById(R.id.login_forget_pwd_tx);
		Utils.customFont(this, registerBt, userEt, pwdEt, forgetPwdTx);
		Utils.customFont(this, loginBt);

		// Prefill uses the values that the 1000 case saves after a successful login. Empty
		// preferences leave the fields as getString returns them.
		PreferensesUtil util = new PreferensesUtil(this, "user_info");
		String user = util.getString("user");
		String pwd = util.getString("pwd");
		userEt.setText(user);
		pwdEt.setText(pwd);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		registerBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});
		loginBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's gray look does not block clicks. Only Utils.checkEditText on each
				// field gates the request, so an invalid phone number can still be sent.
				if (!Utils.checkEditText(userEt)) {
					Toast.makeText(LoginActivity.this, "用户名不可为空",
							Toast.LENGTH_SHORT).show();
				} else if (!Utils.checkEditText(pwdEt)) {
					Toast.makeText(LoginActivity.this, "密码不可为空",
							Toast.LENGTH_SHORT).show();
				} else {
					String pwd = pwdEt.getText().toString();
					// The password is passed as typed here, while the chat login in handMsg gets
					// its uppercased MD5 sum.
					loginMgr.userLogin(userEt.getText().toString(), pwd,
							handler);
					// The dialog is dismissed in the 1000, 1001 and 2001 cases. Other replies
					// leave it showing.
					ProgressDialogCreator.getInstance().showProgressDialog(
							LoginActivity.this, "正在登录...");
				}
			}
		});
		forgetPwdTx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, FindPasswordActivity.class);
				startActivity(intent);
			}
		});
		// The prefilled text was set before the watchers were attached, so this call is what
		// colors the button for saved credentials.
		changeLoginButtonState();
		userEt.addTextChangedListener(new TextWatcher() {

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
				changeLoginButtonState();
			}
		});

		pwdEt.addTextChangedListener(new TextWatcher() {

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
				changeLoginButtonState();
			}
		});
	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		// The credentials are read from the fields when the reply arrives, not when the request
		// went out. Text edited while the request was pending is what gets saved and used for the
		// chat login.
		case 1000: {
			PreferensesUtil util = new PreferensesUtil(LoginActivity.this,
					"user_info");
			util.saveString("user", userEt.getText()
					.toString());
			String pwd = pwdEt.getText().toString();
			util.saveString("pwd", pwd);
			Utils.toastText(LoginActivity.this, "登录成功");
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			if (isNeedForward) {
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
			}
			// The screen finishes before the chat login starts. The empty callbacks mean the
			// outcome of the chat login is not reported anywhere here.
			LoginActivity.this.finish();
			// 登录环信即时聊天server
			EMChatManager.getInstance().login(
					userEt.getText().toString(),
					Md5Util.makeMd5Sum(pwd.getBytes()).toUpperCase(),
					new EMCallBack() {

						@Override
						public void onSuccess() {
						}

						@Override
						public void onProgress(int arg0, String arg1) {

						}

						@Override
						public void onError(int arg0, String arg1) {
						}
					});
			break;
		}
		// msg.obj is cast to String. A null or empty reason falls back to the generic failure
		// toast.
		case 1001: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			String fail = "";
			if (msg.obj != null) {
				fail = (String) msg.obj;
			}
			if (!TextUtils.isEmpty(fail)) {
				Toast.makeText(LoginActivity.this, fail, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
		case 2001: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			// Only arg1 == 2 opens CompleteUserInfoActivity. Any other value just closes the
			// progress dialog and stays on this screen.
			if (msg.arg1 == 2) {
				Intent intent = new Intent();
				intent.setClass(this, CompleteUserInfoActivity.class);
				startActivity(intent);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The button turns gray when either field is empty or the user text fails Utils.isMobileNum,
	 * and it uses charge_btn_bg otherwise. It passes true in both branches, so this only changes
	 * the look.
	 */
	private void changeLoginButtonState() {
		String cellphone = userEt.getText().toString();
		String psw = pwdEt.getText().toString();
		if (TextUtils.isEmpty(cellphone) || TextUtils.isEmpty(psw)
				|| !Utils.isMobileNum(cellphone)) {
			Utils.changeButtonStateXml(this, loginBt, R.drawable.btn_bg_gray,
					true);
		} else {
			Utils.changeButtonStateXml(this, loginBt,
					R.drawable.charge_btn_bg, true);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onTitleBack() {
		// The soft keyboard is hidden before finishing so it does not stay up over the screen
		// beneath.
		Utils.hideSoftKeyboard(this);
		finish();

	}
}
