/*
 * Runs the password-reset screen. The user enters a phone number, requests a verification code,
 * then submits the code with a new password. Text watchers on the three fields recompute the look
 * of both buttons. The code request goes through sendCodeMgr and the reset through forgetPwMgr;
 * both report back to handMsg through handler with what codes 1010/1011 and 1050/1051. A
 * successful send starts a Timer that runs CountTask each second. The countdown shows the
 * remaining seconds and restores the button at zero. While timer is non-null, typing no longer
 * touches that button, and onDestroy cancels the timer.
 */
package com.ixlaren.hunter.ui.activity.login;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.login.ForgetPwManager;
import com.ixlaren.hunter.manager.main.SendCodeManager;
import com.ixlaren.hunter.model.ForgetPwdResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.Md5Util;
import com.ixlaren.hunter.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity implements BackInterface {

	private Button getValicode;
	private Button nextBtn;
	private EditText cellphoneEt;
	private EditText valicodeEt;
	private EditText newPswdEt;
	/**
	 * This is the number of seconds left on the resend countdown. Each successful send resets it
	 * to 59, and each CountTask tick decrements it on the UI thread.
	 */
	int count = 59;

	private ForgetPwManager forgetPwMgr;
	private SendCodeManager sendCodeMgr;

	@Override
	protected void initData() {
		forgetPwMgr = ForgetPwManager.getInstance_2();
		sendCodeMgr = SendCodeManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.find_password_step1);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		Utils.initSystemBar(this, R.color.duck_white);
		customTitle.setTitleTextColor(R.color.lightblack2);

		getValicode = (Button) findViewById(R.id.findpwd_vcode_bt);
		nextBtn = (Button) findViewById(R.id.find_pwd_next_bt);
		cellphoneEt = (EditText) findViewById(R.id.findpwd_tel_et);
		valicodeEt = (EditText) findViewById(R.id.findpwd_vcode_et);
		newPswdEt = (EditText) findViewById(R.id.findpwd1_pwd_et);
		Utils.customFont(this, getValicode, nextBtn);
		Utils.customFont(this, cellphoneEt, valicodeEt, newPswdEt);

		// Both buttons get their look once before any watcher exists, so they start gray for the
		// empty fields.
		initGetValicodeButtonState();
		initNextBtnState();
		listenCellphoneChange();
		listenValicodeChange();
		listenNewPswChange();
		initEvents();
	}

	/**
	 * Any edit to the new-password field re-evaluates both buttons.
	 */
	private void listenNewPswChange() {
		newPswdEt.addTextChangedListener(new TextWatcher() {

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
				initGetValicodeButtonState();
				initNextBtnState();
			}
		});
	}

	private void initEvents() {
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				findPswd();
			}
		});

		getValicode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no usable phone number, a toast asks for one. Otherwise the button is
				// grayed with the flag false, the same flag the 1011 failure path sets back to
				// true, and the code request goes out.
				if (!Utils.checkEditText(cellphoneEt)) {
					Toast.makeText(FindPasswordActivity.this, "请输入手机号码",
							Toast.LENGTH_SHORT).show();
				} else {
					Utils.changeButtonStateXml(FindPasswordActivity.this,
							getValicode, R.drawable.btn_bg_gray, false);
					sendCodeMgr.sendCode("2",
							cellphoneEt.getText().toString(), handler);
				}
			}
		});
	}

	/**
	 * The fields are not checked here. initNextBtnState only changes the button's background and
	 * passes true in both branches, so empty values can reach forgetPw. The new password is sent
	 * as the uppercased MD5 sum of its default-charset bytes, never as typed.
	 */
	protected void findPswd() {
		String cellphone = cellphoneEt.getText().toString();
		String validcode = valicodeEt.getText().toString();
		String newPswd = newPswdEt.getText().toString();
		String newPswdMd5 = Md5Util.makeMd5Sum(newPswd.getBytes())
				.toUpperCase();
		forgetPwMgr.forgetPw(cellphone, newPswdMd5, validcode, handler);
	}

	private void listenValicodeChange() {
		// This watcher is attached to the phone field. Any edit re-evaluates both buttons.
		cellphoneEt.addTextChangedListener(new TextWatcher() {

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
				initGetValicodeButtonState();
				initNextBtnState();
			}
		});
	}

	private void listenCellphoneChange() {
		// This watcher is attached to the verification-code field. Any edit re-evaluates both
		// buttons.
		valicodeEt.addTextChangedListener(new TextWatcher() {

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
				initGetValicodeButtonState();
				initNextBtnState();
			}
		});
	}

	/**
	 * The next button turns gray if the phone is empty or fails Utils.isMobileNum, or if the code
	 * or password is empty. Otherwise it uses charge_btn_bg. For example, a valid number with code
	 * "1234" and an empty password still gives gray.
	 */
	private void initNextBtnState() {
		String cellphone = cellphoneEt.getText().toString();
		String validcode = valicodeEt.getText().toString();
		String newPswd = newPswdEt.getText().toString();

		if (TextUtils.isEmpty(cellphone) || !Utils.isMobileNum(cellphone)
				|| TextUtils.isEmpty(validcode) || TextUtils.isEmpty(newPswd)) {
			Utils.changeButtonStateXml(this, nextBtn, R.drawable.btn_bg_gray,
					true);
		} else {
			Utils.changeButtonStateXml(this, nextBtn, R.drawable.charge_btn_bg,
					true);
		}
	}

	private void initGetValicodeButtonState() {
		// A running countdown owns this button's look, so typing must not recolor it until
		// CountTask clears timer.
		if (timer != null) {
			return;
		}
		String cellphone = cellphoneEt.getText().toString();
		if (TextUtils.isEmpty(cellphone) || !Utils.isMobileNum(cellphone)) {
			Utils.changeButtonStateXml(this, getValicode,
					R.drawable.btn_bg_gray, true);
		} else {
			Utils.changeButtonStateXml(this, getValicode,
					R.drawable.charge_btn_bg, true);
		}
	}

	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so no further ticks post label updates after the activity is
		// gone.
		if (countTask != null) {
			countTask.cancel();
			countTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private CountTask countTask;
	/**
	 * A non-null value means a countdown is running. initGetValicodeButtonState and the tick
	 * runnable both depend on that.
	 */
	private Timer timer;

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		// The code was sent, so the button is grayed and the countdown begins from 59.
		case 1010: {
			DLog.d("TTTTT", "MSG_SENDCODE_SUCCESS");
			Toast.makeText(FindPasswordActivity.this, "获取验证码成功",
					Toast.LENGTH_SHORT).show();
			Utils.changeButtonStateXml(this, getValicode,
					R.drawable.btn_bg_gray, false);
			getValicode.setText("60秒后重新获取");

			// Any earlier countdown is torn down first. Otherwise two timers would decrement the
			// shared count and the seconds would run twice as fast.
			if (timer != null) {
				timer.purge();
				timer.cancel();
				timer = null;
			}
			if (countTask != null) {
				countTask.cancel();
				countTask = null;
			}
			count = 59;
			timer = new Timer();
			// The first tick fires at once and later ones every 1000 ms. Labels show 59 down to 1,
			// and the tick that sees count 0 restores the button, about 59 seconds after success.
			timer.schedule(new CountTask(), 0, 1000);
			break;
		}
		// The send failed, so the button is restored to charge_btn_bg with true to allow a retry.
		case 1011: {
			DLog.d("TTTTT", "MSG_SENDCODE_FAIL");
			Utils.failProcess(FindPasswordActivity.this, msg);
			Utils.changeButtonStateXml(this, getValicode,
					R.drawable.charge_btn_bg, true);
			break;
		}

		// A ForgetPwdResult in msg.obj has its text toasted. The screen closes whether or not a
		// result object came with the message.
		case 1050: {
			DLog.d("TTTTT", "MSG_FORGETPW_SUCCESS");
			Object forgetObj = msg.obj;
			if (forgetObj != null) {
				ForgetPwdResult forgetResult = (ForgetPwdResult) forgetObj;
				if (forgetResult != null) {
					Utils.toastText(FindPasswordActivity.this,
							forgetResult.getResult());
				}
			}
			FindPasswordActivity.this.finish();
			break;
		}
		// On failure Utils.failProcess reports the message and the screen stays open for another
		// attempt.
		case 1051: {
			DLog.d("TTTTT", "MSG_FORGETPW_FAIL");
			Utils.failProcess(FindPasswordActivity.this, msg);
			break;
		}
		default:
			break;
		}
	}

	// counts down the resend delay once per second on the UI thread
	class CountTask extends TimerTask {
		@Override
		public void run() {
			// run() executes on the Timer's own thread. The label and count are changed only
			// inside the posted runnable, and ticks stop posting once the activity is finishing.
			if (!isFinishing()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						getValicode.setText(count + "秒后重新获取");
						count--;
						// Trace: at count 0 the label briefly gets "0", count becomes -1, then
						// timers are cleared and the label resets to the request text in the same
						// step.
						if (count < 0) {
							if (countTask != null) {
								countTask.cancel();
								countTask = null;
							}
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
							getValicode.setEnabled(true);
							getValicode.setText("获取验证码");
							Utils.changeButtonStateXml(FindPasswordActivity.this,
									getValicode, R.drawable.charge_btn_bg,
									true);
						}
					}
				});
			}
		}
	}
}
