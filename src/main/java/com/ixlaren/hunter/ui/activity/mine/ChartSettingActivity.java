/*
 * Chat settings for one other user. initData reads the user id from the Intent. initView builds
 * the views, shows a progress dialog and requests that user's profile, and handMsg receives the
 * replies. On a profile reply it fills the avatar, name and hide switch, then attaches the
 * listeners, so they only run once userDetail is set. The remark row round-trips through
 * EditSomethingActivity and onActivityResult, which sends the new remark. Clearing history and
 * hiding the user act on the chat SDK, keyed by the user's phone.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.exceptions.EaseMobException;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.manager.mine.UserInfoManager;
import com.ixlaren.hunter.model.CustomResult;
import com.ixlaren.hunter.model.mine.UserDetail;
import com.ixlaren.hunter.model.mine.UserInfoResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.CustomDialog;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Hashtable;

public class ChartSettingActivity extends BaseActivity implements
		BackInterface {

	private ImageView img;
	private TextView name;
	/**
	 * Id of the user whose chat is being set up, read from the "UserHomePage.userId" extra; used
	 * for the profile request, the remark update and the home page link.
	 */
	private String userId;
	private RelativeLayout imgLay;
	private TextView beizhuText;
	private RelativeLayout beizhuLay;
	private TextView clearText;
	private RelativeLayout clearLay;
	private TextView clearText1;
	private TextView hideText;
	private TextView hideText1;

	private CheckBox hideCheck;

	/**
	 * Profile from the 109 reply. It is null until then, and the listeners that read it are
	 * attached only after it is set.
	 */
	private UserDetail userDetail;
	public static final int REQUEST_BEIZHU = 3;
	/**
	 * Remark returned by EditSomethingActivity, kept so the 5066 case can write it into name.
	 */
	private String text;

	@Override
	protected void handMsg(Message msg) {
		// Every handled case first dismisses the progress dialog shown by initView or
		// onActivityResult.
		switch (msg.what) {
		case 5066:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			CustomResult data = (CustomResult) msg.obj;
			// A duration of 0 is Toast.LENGTH_SHORT. A null result or null text shows as "null"
			// because of the string concatenation.
			Toast.makeText(this, data.getResult() + "", 0).show();
			name.setText(text + "");
			break;
		case 5067:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(this, msg);
			break;

		case 110:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			// This case carries a plain error string, which is shown before the screen closes.
			String err_str = (String) msg.obj;
			Toast.makeText(this, err_str, 0).show();
			finish();
			break;
		case 109:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			UserInfoResult results = (UserInfoResult) msg.obj;

			// A reply without a user detail counts as a failed load: a toast ("failed to get user
			// info") and the screen closes, so no listener is ever attached.
			if (results.getUserDetailVo() == null) {
				Toast.makeText(this, "获取用户信息失败...", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				userDetail = results.getUserDetailVo();
				fillViewsByData();

				// The listeners go on after fillViewsByData, so setting the hide switch's first
				// state does not fire a blacklist change.
				initEvents();
			}
			break;

		default:
			break;
		}
	}

	private void initEvents() {
		imgLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到用户主页
				Intent userHome = new Intent(ChartSettingActivity.this,
						UserHomePageActivity.class);
				// userId + "" turns a missing id into the text "null" instead of a null extra.
				userHome.putExtra("UserHomePage.userId", userId + "");
				startActivity(userHome);
			}
		});
		beizhuLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到修改备注的界面
				Intent in = new Intent(ChartSettingActivity.this,
						EditSomethingActivity.class);
				in.putExtra("type", EditSomethingActivity.USER_BEIZHU);
				// The current remark is passed so the editor starts from it; a missing remark
				// becomes the text "null".
				in.putExtra("text", userDetail.getNoteName() + "");
				startActivityForResult(in, REQUEST_BEIZHU);
			}
		});
		clearLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(
						ChartSettingActivity.this);
				builder.setPositiveNegativeTextColor(getResources().getColor(
						R.color.blue));
				builder.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setMessage("确认删除聊天记录？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 删除聊天记录
								dialog.dismiss();
								// Conversations are found by the user's phone number. If none
								// exists, nothing is cleared and the user gets no feedback.
								Hashtable<String, EMConversation> conversations = EMChatManager
										.getInstance().getAllConversations();

								EMConversation eMConversation = conversations
										.get(userDetail.getPhone());
								if (eMConversation != null) {
									eMConversation.clear();
								}
							}
						});
				builder.show();
			}
		});
		hideCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The local preference is written first on the UI thread, then the blacklist
				// change runs on a new thread. A failure there is only printed, and the preference
				// stays as written.
				if (isChecked) {
					// 设为非显示状态
					SharedPreferencesUtil.putHideUser(userDetail.getPhone());
					new Thread(new Runnable() {
						public void run() {
							try {
								EMContactManager.getInstance()
										.addUserToBlackList(
												userDetail.getPhone(), true);
							} catch (EaseMobException e) {
								e.printStackTrace();
								
							}
						}
					}).start();
				} else {
					// 设为显示状态
					SharedPreferencesUtil.putShowUser(userDetail.getPhone());
					new Thread(new Runnable() {
						public void run() {
							try {
								EMContactManager.getInstance()
										.deleteUserFromBlackList(
												userDetail.getPhone());
							} catch (EaseMobException e) {
								e.printStackTrace();
								
							}
						}
					}).start();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int request, int arg1, Intent data) {
		// Only the remark request is handled, and the result code is not checked, so any returned
		// Intent starts the update.
		if (request == REQUEST_BEIZHU && data != null) {
			ProgressDialogCreator.getInstance().showProgressDialog(this,
					"正在更新备注..");
			text = data.getStringExtra("text");
			// Sends the current user's id, the other user's id and the new remark, with handler
			// passed along for the reply.
			UpdateUserInfoManager.getInstance()
					.updateUserBeizhu(handler,
							SharedPreferencesUtil.getUserId(), userId, text);
		}
	}

	private void fillViewsByData() {
		if (userDetail != null) {
			ImageLoader.getInstance().displayImage(userDetail.getLogo(), img,
					MyApplication.getInstance().getCycleOptions());
			// The hide switch mirrors the hide flag stored through SharedPreferencesUtil for this
			// phone.
			if (SharedPreferencesUtil.getHideUser(userDetail.getPhone())) {
				hideCheck.setChecked(true);
			} else {
				hideCheck.setChecked(false);
			}
			// A remark, when set, is shown instead of the nickname.
			if (TextUtils.isEmpty(userDetail.getNoteName())) {
				name.setText(userDetail.getNickName() + "");
			} else {
				name.setText(userDetail.getNoteName() + "");
			}
		}
	}

	@Override
	protected void initData() {
		// initView sends this value in the profile request, so it has to be read before initView
		// runs.
		userId = this.getIntent().getStringExtra("UserHomePage.userId");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.chart_setting_lay);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);
		img = (ImageView) findViewById(R.id.chart_set_img);
		name = (TextView) findViewById(R.id.name);
		imgLay = (RelativeLayout) findViewById(R.id.chart_set_img_lay);
		beizhuText = (TextView) findViewById(R.id.chart_set_beizhu);
		beizhuLay = (RelativeLayout) findViewById(R.id.chart_set_beizhu_lay);
		clearText = (TextView) findViewById(R.id.chart_set_clear_text);
		clearLay = (RelativeLayout) findViewById(R.id.chart_set_clear_lay);
		clearText1 = (TextView) findViewById(R.id.chart_set_clear_text1);
		hideText = (TextView) findViewById(R.id.chart_set_hide_text);
		hideCheck = (CheckBox) findViewById(R.id.chart_set_hide_btn);
		hideText1 = (TextView) findViewById(R.id.chart_set_hide_text1);
		Utils.customFont(this, beizhuText, clearText, clearText1, hideText,
				hideText1, name);

		ProgressDialogCreator.getInstance().showProgressDialog(
				ChartSettingActivity.this, "正在处理......");
		// Without a cached location the request still goes out, with "0" for both coordinates.
		BDLocation location = Cache.getCache().getCurLocation();
		if (location != null) {
			UserInfoManager.getInstance().getUserInfo(userId, "",
					location.getLatitude() + "", location.getLongitude() + "",
					handler);
		} else {
			UserInfoManager.getInstance()
					.getUserInfo(userId, "", "0", "0", handler);
		}
	}

	@Override
	public void onTitleBack() {
		finish();
	}
}
