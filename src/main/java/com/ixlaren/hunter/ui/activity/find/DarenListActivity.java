/*
 * Gives the base scroll screen a white title bar titled 达人 with a green back icon, and supplies a
 * fresh DarenListFragment as its content fragment.
 */
package com.ixlaren.hunter.ui.activity.find;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseScrollActivity;
import com.ixlaren.hunter.ui.fragment.find.DarenListFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;

public class DarenListActivity extends BaseScrollActivity {
	@Override
	protected void initData() {
		super.initData();

	}
	@Override
	protected void initTitle() {
		CustomTitle custom=(CustomTitle) findViewById(R.id.customTitle); 
		custom.getBackLay().setVisibility(View.VISIBLE);
		custom.setTitleBackIcon(R.drawable.nav_back_green);
		custom.setTitleBackgroundColor(R.color.white);
		custom.setTitleTextColor(R.color.lightblack2);
		custom.setTitleName("达人");
	}
	@Override
	protected Fragment getFragment() {
		return new DarenListFragment();
	}
	

}
