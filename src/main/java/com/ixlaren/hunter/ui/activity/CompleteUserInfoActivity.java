/*
 * Collects nickname, gender and birthday to complete a user's profile, and can also open an avatar
 * upload screen. Gender and avatar come back from child activities through onActivityResult, and
 * the birthday comes from a date picker. Each of the three text fields has a watcher that
 * re-checks whether the submit button may be enabled. Submitting re-validates the fields and sends
 * them with UpdateUserInfoManager.perfectUserInfo. handMsg then shows the outcome and closes on
 * success.
 */
package com.ixlaren.hunter.ui.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.manager.mine.UploadMineImageManager;
import com.ixlaren.hunter.model.UpdateUserInfoResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.login.CompleteSexSelectActivity;
import com.ixlaren.hunter.ui.activity.mine.UploadUserLogoActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CompleteUserInfoActivity extends BaseActivity implements BackInterface {
	private EditText usernameEt;
	private TextView sexTv, birthdayTv;
	private Button completeRegBtn;
	private LinearLayout sexll, birthdayLl;
	private ImageView userHeadpic;
	private String sexSelect;
	/**
	 * Shared by parsing the shown birthday and writing the picked one, so both stay in yyyy/MM/dd.
	 */
	private SimpleDateFormat SDF = new SimpleDateFormat("yyyy/MM/dd");// 时间格式
	private UploadMineImageManager uploadMineImageManager;

	/**
	 * Request codes matched in onActivityResult: REQUEST_PATH for the avatar screen, REQUEST_SEX
	 * for gender.
	 */
	private static final int  REQUEST_PATH = 5;
	private static final int REQUEST_SEX = 6;

	@Override
	protected void initData() {
		uploadMineImageManager = UploadMineImageManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_complete_userinfo);
		
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		
		usernameEt = (EditText) findViewById(R.id.complete_userinfo_name_et);
		sexTv = (TextView) findViewById(R.id.complete_sex_tv);
		birthdayTv = (TextView) findViewById(R.id.complete_birthday_tv);
		completeRegBtn = (Button) findViewById(R.id.complete_register_bt);
		sexll = (LinearLayout) findViewById(R.id.complete_sex_ll);
		birthdayLl = (LinearLayout) findViewById(R.id.complete_birthday_ll);
		userHeadpic = (ImageView) findViewById(R.id.complete_user_headpic);

		Utils.customFont(this, usernameEt);
		Utils.customFont(this, sexTv, birthdayTv);
		Utils.customFont(this, completeRegBtn);
		// Runs once before the watchers attach, so the button starts in the state the empty fields
		// give.
		initCompRegisterButtonState();// 初始化用户信息注册按钮状态
		listenUsernameChange();
		listenSexChange();
		listenBirthdayChange();

		sexll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent selSex = new Intent(CompleteUserInfoActivity.this, CompleteSexSelectActivity.class);
				startActivityForResult(selSex, REQUEST_SEX);
				overridePendingTransition(R.anim.propt_show, -100);
			}
		});
		birthdayLl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				editDate(birthdayTv.getText().toString(), birthdayTv);
			}
		});
		userHeadpic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImg();
			}
		});
		
		completeRegBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				completeUserInfo();
			}
		});
	}
	
	/**
	 * Checks each field in order and stops at the first empty one with its own toast, so the
	 * button's enabled state is not the only guard.
	 */
	protected void completeUserInfo() {
		String nickname = usernameEt.getText().toString();
		if(TextUtils.isEmpty(nickname)){
			Utils.toastText(this,getString(R.string.complete_userinfo_nickname_null));
			return;
		}
		String sex = sexTv.getText().toString();
		if(TextUtils.isEmpty(sex)){
			Utils.toastText(this,getString(R.string.complete_userinfo_sex_null));
			return;
		}
		String birthday = birthdayTv.getText().toString();
		if(TextUtils.isEmpty(birthday)){
			Utils.toastText(this,getString(R.string.complete_userinfo_birthday_null));
			return;
		}
		UpdateUserInfoManager.getInstance_2().perfectUserInfo(nickname, sex, birthday, handler);
	}

	protected void selectImg() {
		Intent upload_img = new Intent(this,UploadUserLogoActivity.class);
		// Marks the launch with "complete_user_info" under this key; the chosen image is read back
		// from the "url" extra.
		upload_img.putExtra("UploadUserLogoActivity.uploadUserLogo", "complete_user_info");
		startActivityForResult(upload_img,REQUEST_PATH);
		overridePendingTransition(R.anim.propt_show, -100);
	}

	private void listenBirthdayChange() {
		// Any text change, including the one written by the date picker, re-runs the button check.
		birthdayTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				initCompRegisterButtonState();
			}
		});
	}

	private void listenSexChange() {
		// Fires when onActivityResult writes the chosen gender.
		sexTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				initCompRegisterButtonState();
			}

		});
	}

	private void listenUsernameChange() {
		// Re-checks the button on each keystroke.
		usernameEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				initCompRegisterButtonState();
			}

		});
	}

	/**
	 * 初始化信息完成注册按钮状态
	 */
	private void initCompRegisterButtonState() {
		// The button is enabled with the charge_btn_bg background only when all three fields pass
		// their checks; otherwise it is grey and disabled.
		if (Utils.checkEditText(usernameEt) && Utils.checkTextView(sexTv)&& Utils.checkTextView(birthdayTv)) {
			Utils.changeButtonStateXml(this, completeRegBtn, R.drawable.charge_btn_bg, true);
		} else {
			Utils.changeButtonStateXml(this, completeRegBtn, R.drawable.btn_bg_gray,false);
		}
	}

	/**
	 * 修改出生日期按钮监听
	 */
	private void editDate(String dateStr, final TextView textView) {
		if (!isFinishing()) {
			// Falls back to the current date when the shown text does not parse, for example while
			// the field is still empty, so the picker opens on today.
			Date date = new Date();
			try {
				date = SDF.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			int mYear = calendar.get(Calendar.YEAR);
			// MONTH is zero-based, which matches what DatePickerDialog expects.
			int mMonth = calendar.get(Calendar.MONTH);
			int mDay = calendar.get(Calendar.DAY_OF_MONTH);
			new DatePickerDialog(CompleteUserInfoActivity.this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
					@SuppressWarnings("deprecation")
					Date date = new Date(selectedYear - 1900, selectedMonth, selectedDay);
					Log.d("BaseActivity", "onDateSet " + date.toLocaleString());
					int year = Calendar.getInstance().get(Calendar.YEAR);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					int years = calendar.get(Calendar.YEAR);
					// Only calendar years are compared, so month and day do not count. A birth
					// year 12 or more years before the current one is written; a later one shows a
					// toast and the field keeps its value.
					if(year - years < 12){
						Toast.makeText(CompleteUserInfoActivity.this, "年龄要大于12", Toast.LENGTH_SHORT).show();
					}else{
						textView.setText(SDF.format(date));
					}
				}
			}, mYear, mMonth, mDay).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int reuqestCode, int resultCode, Intent data) {
		if (reuqestCode == REQUEST_PATH) {
			// A cancelled child screen gives null data and leaves the avatar unchanged.
			if (data == null) {
				return;
			}
			String url = data.getStringExtra("url");
			ImageLoader.getInstance().displayImage(url,userHeadpic, MyApplication.getInstance().getCycleOptions());
		}
		if (reuqestCode == REQUEST_SEX) {
			if (data == null) {
				return;
			}
			sexSelect = data.getStringExtra("sex");
			// Setting the text triggers the gender watcher, which updates the button.
			sexTv.setText(sexSelect + "");
		}
	}

	@Override
	public void onTitleBack() {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		case 5082:
			// Failure reply, handed to Utils.failProcess; the screen stays open.
			Utils.failProcess(CompleteUserInfoActivity.this, msg);
			break;
		case 5083:
			Object updateUserObj = msg.obj;
			// A success with a payload shows the server's result text and closes; a null payload
			// leaves the screen open.
			if(null != updateUserObj){
				UpdateUserInfoResult updateUserResult = (UpdateUserInfoResult) updateUserObj;
				if(null != updateUserResult){
					String res = updateUserResult.getResult();
					Utils.toastText(CompleteUserInfoActivity.this, res);
				}
				finish();
			}
			break;
		}
	}

}
