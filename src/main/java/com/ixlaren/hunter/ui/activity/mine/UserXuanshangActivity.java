/*
 * Shows one user's bounty list, titled with the "name" extra, by hosting a MainpageFragment in its
 * bounty mode and filtered by the "id" extra.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseScrollActivity;
import com.ixlaren.hunter.ui.fragment.MainpageFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 用户悬赏
 */
public class UserXuanshangActivity extends BaseScrollActivity
{

	protected String name;
	protected int topicId;//话题ID
	private String id;//悬赏用户ID

	@Override
	protected void initData()
	{
		super.initData();
		name = getIntent().getStringExtra("name");
		id = getIntent().getStringExtra("id");
	}

	@Override
	protected void initTitle()
	{
		Utils.initSystemBar(this, R.color.white);//通知栏白底黑字
		CustomTitle c = (CustomTitle) findViewById(R.id.customTitle);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.setTitleBackgroundColor(R.color.white);
		c.setTitleTextColor(R.color.lightblack2);
		// Appending "" turns a missing name extra into the text "null" instead of passing a null
		// title.
		c.setTitleName(name + "");
	}

	@Override
	protected Fragment getFragment()
	{
		// getFragment is called by BaseScrollActivity to supply its content. The fragment learns
		// its mode and user only from this Bundle.
		MainpageFragment mainpageFragment = new MainpageFragment();
		Bundle inBundle = new Bundle();
		//---------------------------在此添加类型值----------------------------
		inBundle.putInt("type", MainpageFragment.MAIN_PAGE_XUANSHANG);
		//----------------------------在此添加悬赏用户的ID----------------------------
		inBundle.putString("bountyUserId", id);
		mainpageFragment.setArguments(inBundle);
		return mainpageFragment;
	}
}
