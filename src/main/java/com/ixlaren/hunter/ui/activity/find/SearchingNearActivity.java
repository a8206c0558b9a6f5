/*
 * Leaves both base hooks empty, so this screen sets up no views or data of its own.
 */
package com.ixlaren.hunter.ui.activity.find;

import com.ixlaren.hunter.ui.activity.base.BaseActivity;

//搜索附近
public class SearchingNearActivity extends BaseActivity{

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		
	}

}
