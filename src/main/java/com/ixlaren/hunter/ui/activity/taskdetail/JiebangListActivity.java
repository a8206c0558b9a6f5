/*
 * Shows a list screen whose title is the count from the ren extra followed by 人揭榜. Its body is a
 * JiebangsFragment given the user id, task id and task status read from the Intent.
 */
package com.ixlaren.hunter.ui.activity.taskdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseScrollActivity;
import com.ixlaren.hunter.ui.fragment.task.JiebangsFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class JiebangListActivity extends BaseScrollActivity {
	private int ren;
	private String userId;
	private String taskId;
	private String taskStatus;

	@Override
	protected void initData() {
		// ren defaults to 0, giving the title 0人揭榜; the string extras stay null when absent.
		ren = getIntent().getIntExtra("ren", 0);
		userId = getIntent().getStringExtra("userId");
		taskId = getIntent().getStringExtra("taskId");
		taskStatus = getIntent().getStringExtra("taskStatus");
		// The extras are read before super.initData(), so the fields are already set when the base
		// class runs its own setup.
		super.initData();
	}

	@Override
	protected void initTitle() {
		Utils.initSystemBar(this, R.color.white);
		CustomTitle c = (CustomTitle) findViewById(R.id.customTitle);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.setTitleBackgroundColor(R.color.white);
		c.setTitleTextColor(R.color.lightblack2);
		c.setTitleName(ren + "人揭榜");
	}

	@Override
	protected Fragment getFragment() {
		// Each call builds a fresh fragment with the same three keys as the Intent extras; absent
		// extras are stored as null.
		Bundle b = new Bundle();
		b.putString("userId", userId);
		b.putString("taskId", taskId);
		b.putString("taskStatus", taskStatus);
		JiebangsFragment jf = new JiebangsFragment();
		jf.setArguments(b);
		return jf;
	}

}
