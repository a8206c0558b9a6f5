/*
 * Runs a three-tab screen. initView adds all three fragments to one container in a single
 * transaction. Each tab method then shows one fragment, hides the other two, and colors its label
 * green and the others dark. The screen starts on the yjb tab, and each label's click listener
 * calls its matching method.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.fragment.hunter.HunterFinishedFragment;
import com.ixlaren.hunter.ui.fragment.hunter.HunterProcessingFragment;
import com.ixlaren.hunter.ui.fragment.hunter.HunterYjbFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 猎人中心
 *
 */
public class HunterCenterActivity extends BaseActivity implements BackInterface{

	private TextView yjbTv, processingTv, finishedTv;
	/**
	 * The field is set when the activity instance is created, before initView runs.
	 */
	private FragmentManager fragmentManager = getSupportFragmentManager();// v4的支持库
	private HunterYjbFragment yjbFragment;
	private HunterProcessingFragment processingFragment;
	private HunterFinishedFragment finishedFragment;
	
	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_hunter_center);
		CustomTitle titleView = (CustomTitle) findViewById(R.id.customTitle);
		titleView.getBackLay().setVisibility(View.VISIBLE);
		titleView.setTitleBackIcon(R.drawable.nav_back_green);
		titleView.setTitleBackgroundColor(R.color.white);
		Utils.initSystemBar(this, R.color.duck_white);
		yjbTv = (TextView) findViewById(R.id.hunter_center_yjb_tv);
		processingTv = (TextView) findViewById(R.id.hunter_center_processing_tv);
		finishedTv = (TextView) findViewById(R.id.hunter_center_finished_tv);
		yjbFragment = new HunterYjbFragment();
		processingFragment = new HunterProcessingFragment();
		finishedFragment = new HunterFinishedFragment();
		Utils.customFont(this, yjbTv, processingTv, finishedTv);
		// All three fragments must already be added, because the tab methods switch only by show
		// and hide.
		fragmentManager.beginTransaction().add(R.id.fragment_switcher, yjbFragment).add(R.id.fragment_switcher, processingFragment).add(R.id.fragment_switcher, finishedFragment).commit();
		initTabState();
		initEvents();
	}
	
	/**
	 * This selects the first tab and also sets the initial state. Each tab method sets all three
	 * colors and visibilities, so the result never depends on the previous tab.
	 */
	private void initTabState() {
		yjbTv.setTextColor(getResources().getColor(R.color.normal_green));
		processingTv.setTextColor(getResources().getColor(R.color.lightblack2));
		finishedTv.setTextColor(getResources().getColor(R.color.lightblack2));
		fragmentManager.beginTransaction().show(yjbFragment).hide(processingFragment).hide(finishedFragment).commit();;
	}
	
	/**
	 * Selects the processing tab by the same pattern.
	 */
	private void initTabStateProcessing() {
		processingTv.setTextColor(getResources().getColor(R.color.normal_green));
		yjbTv.setTextColor(getResources().getColor(R.color.lightblack2));
		finishedTv.setTextColor(getResources().getColor(R.color.lightblack2));
		fragmentManager.beginTransaction().show(processingFragment).hide(yjbFragment).hide(finishedFragment).commit();;
	}
	
	/**
	 * Selects the finished tab by the same pattern.
	 */
	private void initTabStateFinished() {
		finishedTv.setTextColor(getResources().getColor(R.color.normal_green));
		yjbTv.setTextColor(getResources().getColor(R.color.lightblack2));
		processingTv.setTextColor(getResources().getColor(R.color.lightblack2));
		fragmentManager.beginTransaction().show(finishedFragment).hide(yjbFragment).hide(processingFragment).commit();;
	}

	/**
	 * Tapping the current tab runs the same transaction again with no visible change.
	 */
	private void initEvents() {
		yjbTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initTabState();
			}
		});
		
		processingTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initTabStateProcessing();
			}
		});
		
		finishedTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initTabStateFinished();
			}
		});
		
	}
	
	@Override
	public void onTitleBack() {
		finish();
	}
	
}
