/*
 * Shows a FindSearchRewardFragment of type SEARCH for the keyword passed in the launching intent,
 * and uses the same keyword as the text of the white title bar.
 */
package com.ixlaren.hunter.ui.activity.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseScrollActivity;
import com.ixlaren.hunter.ui.fragment.find.FindSearchRewardFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class FindSearchRewardActivity extends BaseScrollActivity {

	private String searchKey;

	@Override
	protected void initData() {
		super.initData();
		// initTitle and getFragment both read searchKey, so it has to be set here before either of
		// them runs.
		searchKey	= getIntent().getStringExtra("searchKey");

	}
	@Override
	protected void initTitle() {
		Utils.initSystemBar(this, R.color.white);
		CustomTitle custom=(CustomTitle) findViewById(R.id.customTitle); 
		custom.getBackLay().setVisibility(View.VISIBLE);
		custom.setTitleBackIcon(R.drawable.nav_back_green);
		custom.setTitleBackgroundColor(R.color.white);
		custom.setTitleTextColor(R.color.lightblack2);
		// Concatenating with "" makes a missing key display as the text null.
		custom.setTitleName(searchKey+"");
	}
	
	@Override
	protected Fragment getFragment() {
		// Each call builds a new fragment that carries the type and keyword in its arguments
		// bundle.
		FindSearchRewardFragment fragment=new FindSearchRewardFragment();
		Bundle b=new Bundle();
		b.putInt("type", FindSearchRewardFragment.SEARCH);
		b.putString("searchKey", searchKey);
		fragment.setArguments(b);
		return fragment;
	}
	

}
