/*
 * Shows a topic screen. initData reads the "name" and "topicId" extras from the intent, and
 * initTitle puts that name on a white title bar. getFragment passes topicId to a MainpageFragment
 * created in topic mode, so initData has to run before the other two methods for them to see the
 * values.
 */
package com.ixlaren.hunter.ui.activity.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseScrollActivity;
import com.ixlaren.hunter.ui.fragment.MainpageFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

//话题
public class TalkerListActivity extends BaseScrollActivity{
	
	
	protected String name;
	
	protected int topicId;
	
	@Override
	protected void initData() {
		super.initData();
		name=getIntent().getStringExtra("name");
		// If the extra is missing, topicId is -1, and that value is passed unchanged to the
		// fragment.
		topicId=getIntent().getIntExtra("topicId", -1);
	}
	
	
	@Override
	protected void initTitle() {
		Utils.initSystemBar(this, R.color.white);
		CustomTitle title=(CustomTitle) findViewById(R.id.customTitle);
		title.getBackLay().setVisibility(View.VISIBLE);
		title.setTitleBackIcon(R.drawable.nav_back_green);
		title.setTitleBackgroundColor(R.color.white);
		title.setTitleTextColor(R.color.lightblack2);
		// Appending "" turns a missing name into the text "null" and not a null title.
		title.setTitleName(name+"");
	}
	
	@Override
	protected Fragment getFragment() {
		MainpageFragment mainpageFragment=new MainpageFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("type", MainpageFragment.MAIN_PAGE_TIPIC);
		bundle.putInt("topicId", topicId);
		mainpageFragment.setArguments(bundle);
		return mainpageFragment;
	}
}
