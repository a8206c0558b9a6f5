/*
 * Shows a discussion screen with a white title bar, a back icon and the fixed title "话题". Its
 * scrolling body is a new TalkerListDetailFragment built with no arguments, and no intent data is
 * read here.
 */
package com.ixlaren.hunter.ui.activity.find;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseScrollActivity;
import com.ixlaren.hunter.ui.fragment.find.TalkerListDetailFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

//讨论
public class TalkerListDetailActivity extends BaseScrollActivity{
	
	@Override
	protected void initData() {
		super.initData();
	}
	
	
	@Override
	protected void initTitle() {
		Utils.initSystemBar(this, R.color.white);
		CustomTitle title=(CustomTitle) findViewById(R.id.customTitle);
		title.getBackLay().setVisibility(View.VISIBLE);
		title.setTitleBackIcon(R.drawable.nav_back_green);
		title.setTitleBackgroundColor(R.color.white);
		title.setTitleTextColor(R.color.lightblack2);
		title.setTitleName("话题");
	}
	@Override
	protected Fragment getFragment() {
		// A new fragment with no arguments is returned on each call.
		return new TalkerListDetailFragment();
	}
}
