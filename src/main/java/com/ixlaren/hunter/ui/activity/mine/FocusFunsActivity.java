/*
 * Shows the follow list or fan list of one user. initData reads type, userId and userName from the
 * intent. initTitle uses all three to pick the title, and getFragment forwards type and userId to
 * FocusFunsFragment, which builds the list.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseScrollActivity;
import com.ixlaren.hunter.ui.fragment.mine.FocusFunsFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

/**
 *	关注&&粉丝
 */
public class FocusFunsActivity extends BaseScrollActivity{

	/**
	 * Read from the intent, default 0. FocusFunsFragment.FOCUS gives the follow title, FUNS the
	 * fans title, and any other value leaves the title unset.
	 */
	protected int type;
	private String userId;
	private String userName;
	
	@Override
	protected void initData() {
		// The base setup runs before this screen reads its own extras.
		super.initData();
		type = getIntent().getIntExtra("type", 0);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
	}
	
	@Override
	protected void initTitle() {
		Utils.initSystemBar(this, R.color.white);
		CustomTitle titleView = (CustomTitle) findViewById(R.id.customTitle);
		titleView.getBackLay().setVisibility(View.VISIBLE);
		titleView.setTitleBackIcon(R.drawable.nav_back_green);
		titleView.setTitleBackgroundColor(R.color.white);
		titleView.setTitleTextColor(R.color.lightblack2);
		switch (type) {
		case FocusFunsFragment.FUNS:
			// The "my" title is used only when userId equals the stored user id. A null userId
			// always takes the branch that prefixes userName.
			if (userId != null && userId.equals(SharedPreferencesUtil.getUserId()) ) {
				titleView.setTitleName("我的粉丝");
			} else {
				titleView.setTitleName(userName+"的粉丝");
			}
			
			break;
		case FocusFunsFragment.FOCUS:
			if (userId != null && userId.equals(SharedPreferencesUtil.getUserId()) ) {
				titleView.setTitleName("我的关注");
			} else {
				titleView.setTitleName(userName+"的关注");
			}
			break;
			
		}
	}
	
	@Override
	protected Fragment getFragment() {
		FocusFunsFragment focusFunsFragment = new FocusFunsFragment();
		Bundle data = new Bundle();
		// Only type and userId are forwarded. userName serves the title alone.
		data.putInt("type", type);
		data.putString("userId", userId);
		focusFunsFragment.setArguments(data);
		return focusFunsFragment;
	}
	
	
}
