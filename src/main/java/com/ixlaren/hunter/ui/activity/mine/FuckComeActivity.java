/*
 * Shows one of two lists chosen by the "type" extra. initData reads the value, initTitle picks the
 * matching title, and getFragment passes the same value to FuckComeFragment, so the title and the
 * list agree.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseScrollActivity;
import com.ixlaren.hunter.ui.fragment.mine.FuckComeFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 *	赞我&&来访
 */
public class FuckComeActivity extends BaseScrollActivity{

	protected int type;
	
	@Override
	protected void initData() {
		super.initData();
		// This is read after the base setup and before initTitle and getFragment use it.
		type = getIntent().getIntExtra("type", 0);
	}
	
	@Override
	protected void initTitle() {
		Utils.initSystemBar(this, R.color.white);
		CustomTitle titleView = (CustomTitle) findViewById(R.id.customTitle);
		titleView.getBackLay().setVisibility(View.VISIBLE);
		titleView.setTitleBackIcon(R.drawable.nav_back_green);
		titleView.setTitleBackgroundColor(R.color.white);
		titleView.setTitleTextColor(R.color.lightblack2);
		// Only FUCK and COME set a title. The default 0 leaves it unset.
		switch (type) {
		case FuckComeFragment.FUCK:
			titleView.setTitleName("赞我");
			break;
		case FuckComeFragment.COME:
			titleView.setTitleName("来访");
			break;
		}
	}
	
	@Override
	protected Fragment getFragment() {
		FuckComeFragment fuckComeFragment = new FuckComeFragment();
		Bundle b = new Bundle();
		// The type is forwarded unchanged, and the fragment reads it from its arguments.
		b.putInt("type", type);
		fuckComeFragment.setArguments(b);
		return fuckComeFragment;
	}
	
}
