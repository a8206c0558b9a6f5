/*
 * Hosts a MsgFragment inside msg_activity_content, passing isShowBack as true in its arguments.
 * initData does nothing, and onTitleBack simply finishes the activity.
 */
package com.ixlaren.hunter.ui.activity;

import android.os.Bundle;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.fragment.MsgFragment;

public class MsgActivity extends BaseActivity {
	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.msg_activity_lay);
		MsgFragment fragment = new MsgFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShowBack", true);// 设置现实头部
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.msg_activity_content, fragment).commit();
	}

	public void onTitleBack() {
		finish();
	}
}
