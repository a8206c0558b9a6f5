/*
 * Shows the user's favorites. It styles the white title bar with a back icon and a fixed title,
 * then returns a FindSearchRewardFragment set to the FAVORITE list for BaseScrollActivity to
 * display.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseScrollActivity;
import com.ixlaren.hunter.ui.fragment.find.FindSearchRewardFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 我的收藏
 *
 */
public class FavoriteActivity extends BaseScrollActivity{

	@Override
	protected void initTitle() {
		Utils.initSystemBar(this, R.color.white);
		// The title is fixed here, unlike the sibling screens that choose it from a type extra.
		CustomTitle titleView = (CustomTitle) findViewById(R.id.customTitle);
		titleView.getBackLay().setVisibility(View.VISIBLE);
		titleView.setTitleBackIcon(R.drawable.nav_back_green);
		titleView.setTitleBackgroundColor(R.color.white);
		titleView.setTitleTextColor(R.color.lightblack2);
		titleView.setTitleName("收藏");
	}
	
	@Override
	protected Fragment getFragment() {
		// Each call builds a new fragment with its own argument bundle.
		FindSearchRewardFragment findSearchRewardFragment = new FindSearchRewardFragment();
		Bundle b = new Bundle();
		// The fragment reads "type" from its arguments. This screen passes FAVORITE, and the
		// arguments are set before the fragment is returned for attaching.
		b.putInt("type", FindSearchRewardFragment.FAVORITE);
		findSearchRewardFragment.setArguments(b);
		return findSearchRewardFragment;
	}
	
}
