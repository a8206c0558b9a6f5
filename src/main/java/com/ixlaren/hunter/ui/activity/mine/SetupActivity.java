package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.main.AboutActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

/**
 * 设置, opened from MineFragment: change password, push switch, feedback, about, and log-out.
 */
public class SetupActivity extends BaseActivity implements BackInterface {

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.setup_lay);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);

		openOnClick(R.id.setup_update_pwd_ll, UpdatePwdActivity.class);
		openOnClick(R.id.setup_msg_push_ll, MsgPushActivity.class);
		openOnClick(R.id.setup_feedback_ll, SuggestFeedbackActivity.class);
		openOnClick(R.id.setup_about_ll, AboutUsActivity.class);
		openOnClick(R.id.setup_about_app_ll, AboutActivity.class);

		Button logoutBtn = (Button) findViewById(R.id.setup_logout_btn);
		Utils.customFont(this, logoutBtn);
		logoutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
	}

	/** The row opens a screen that takes no extras. */
	private void openOnClick(int rowId, final Class<?> screen) {
		findViewById(rowId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetupActivity.this, screen));
			}
		});
	}

	/**
	 * Forgets the session and the user (the stored ones and the cached one) and leaves the chat,
	 * then opens a new main screen, which shows nobody's data, with the login screen on top; a
	 * login there goes back to MainActivity.
	 */
	private void logout() {
		SharedPreferencesUtil.putSessionId("");
		SharedPreferencesUtil.putUserId("");
		SharedPreferencesUtil.savaUserInfo("");
		Cache.getCache().setUser(null);
		EMChatManager.getInstance().logout();
		Intent main = new Intent(this, MainActivity.class);
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(main);
		Utils.checkIfLogined(this);
		finish();
	}

	@Override
	public void onTitleBack() {
		finish();
	}
}
