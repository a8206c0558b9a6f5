/*
 * Shows a gender chooser. Tapping male or female saves the gender at once through
 * UpdateUserInfoManager, with every other field null. On success (1030), handMsg toasts the
 * server's text, copies the gender into the stored UserInfo, returns it under "sex" with result
 * code 5 and closes. On failure (1031) it closes and reports the error. Cancel, a tap on the
 * background layout, or back closes the screen with the exit animation.
 */
package com.ixlaren.hunter.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.model.UpdateUserInfoResult;
import com.ixlaren.hunter.model.UserInfo;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

/**
 * 编辑页面选择性别界面
 */
public class SexSelectActivity extends BaseActivity {
	private Button maleBtn, femaleBtn, cancelBtn;
	private UpdateUserInfoManager updateUserInfoMgr;
	private RelativeLayout allRl;
	/**
	 * Set before each request and read when the reply arrives, so the saved and returned value is
	 * the last one tapped.
	 */
	private String selectedSex;

	@Override
	protected void initData() {
		updateUserInfoMgr = UpdateUserInfoManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_sel_sex);
		maleBtn = (Button) findViewById(R.id.sel_sex_male_bt);
		femaleBtn = (Button) findViewById(R.id.sel_sex_female_bt);
		cancelBtn = (Button) findViewById(R.id.sel_sex_cancel_bt);
		allRl = (RelativeLayout) findViewById(R.id.sel_sex_rl);
		Utils.customFont(this, maleBtn,femaleBtn,cancelBtn);

		cancelBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closeSelf();
			}
		});
		maleBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				selectedSex = "男";
				updateUserInfoMgr.updateUserInfo(null, selectedSex, null,null, null, null, null, handler);
			}
		});
		femaleBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				selectedSex = "女";
				updateUserInfoMgr.updateUserInfo(null, selectedSex, null,null, null, null, null, handler);
			}
		});
		/**
		 * 点击全部布局则关闭自己
		 */
		allRl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closeSelf();
			}
		});
	}

	private void closeSelf(){
		finish();
		overridePendingTransition(-100, R.anim.propt_hide);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeSelf();
	}
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
			case 1030:
				Object updateUserObj = msg.obj;
				if(null != updateUserObj){
					UpdateUserInfoResult updateUserResult = (UpdateUserInfoResult) updateUserObj;
					if(null != updateUserResult){
						String res = updateUserResult.getResult();
						Utils.toastText(SexSelectActivity.this, res);
						UserInfo userInfo = SharedPreferencesUtil.getUserInfo();
						if(null != userInfo){
							userInfo.setGender(selectedSex);
							// Writes the whole UserInfo back as JSON so the stored copy carries
							// the new gender.
							SharedPreferencesUtil.savaUserInfo(JSON.toJSONString(userInfo));
						}
						Intent data = new Intent();
						data.putExtra("sex", selectedSex);
						setResult(5, data);
					}
				}
				// Closes whether or not the payload was present; no result is set when it is null.
				closeSelf();
				
				break;
			case 1031:
				closeSelf();
				Utils.failProcess(SexSelectActivity.this, msg);
				break;
		}
		
	}
	
}
