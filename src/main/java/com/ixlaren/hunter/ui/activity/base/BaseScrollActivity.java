/*
 * Hosts one fragment: initView inflates a fixed layout, lets the subclass set up the title, then
 * adds getFragment's result into the content container.
 */
package com.ixlaren.hunter.ui.activity.base;

import android.support.v4.app.Fragment;

import com.ixlaren.hunter.R;

public abstract class BaseScrollActivity extends BaseActivity implements BackInterface {
	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.find_search_reward_detail_lay);
		initTitle();
		getSupportFragmentManager().beginTransaction().add(R.id.content, getFragment()).commit();
	}
	protected abstract Fragment getFragment();
	
	@Override
	public void onTitleBack() {
		finish();
	}
	protected abstract void initTitle();

}
