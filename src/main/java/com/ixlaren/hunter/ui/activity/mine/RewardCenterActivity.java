/*
 * Switches among three reward lists (processing, finished and canceled) held as fragments in one
 * container. initView adds all three fragments in a single transaction and wires the three tab
 * labels. Each tab's method colours its own label green and the other two dark, then commits a
 * transaction that shows its fragment and hides the other two. The processing tab is selected at
 * start because initTabState runs right after the add. Every transaction goes through the one
 * fragment manager field.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.BountyCenterManager;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.fragment.reward.RewardCanceledFragment;
import com.ixlaren.hunter.ui.fragment.reward.RewardFinishedFragment;
import com.ixlaren.hunter.ui.fragment.reward.RewardProcessingFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class RewardCenterActivity extends BaseActivity implements BackInterface{
	
	private RewardProcessingFragment processingFragment;
	private RewardFinishedFragment finishedFragment;
	private RewardCanceledFragment canceledFragment;
	/**
	 * Obtained in a field initializer, so the same manager serves the initial add and every later
	 * show/hide transaction.
	 */
	private FragmentManager fragmentManager = getSupportFragmentManager();
	private TextView processingTv;
	private TextView finishedTv;
	private TextView canceledTv;
	private BountyCenterManager bountyCenterMgr;
	private Integer position;
	private Integer pageSize;
	
	public RewardCenterActivity() {
		super();
	}
	
	@Override
	protected void initData() {
		bountyCenterMgr = BountyCenterManager.getInstance();
		position = 1;
		pageSize = 10;
	}
	 
	@Override
	protected void initView() {
		setContentView(R.layout.activity_reward_center);
		CustomTitle title = (CustomTitle) findViewById(R.id.customTitle);
		title.getBackLay().setVisibility(View.VISIBLE);
		title.setTitleBackIcon(R.drawable.nav_back_green);
		title.setTitleBackgroundColor(R.color.white);
		Utils.initSystemBar(this, R.color.duck_white);
		
		processingTv = (TextView) findViewById(R.id.reward_center_processing_tv);
		finishedTv = (TextView) findViewById(R.id.reward_center_finished_tv);
		canceledTv = (TextView) findViewById(R.id.reward_center_canceled_tv);
		
		Utils.customFont(this, processingTv, finishedTv, canceledTv);
		
		processingFragment = new RewardProcessingFragment();
		finishedFragment = new RewardFinishedFragment();
		canceledFragment = new RewardCanceledFragment();
	
		// All three fragments stay attached for the activity's life. Switching tabs only changes
		// their visibility, so each fragment keeps its state instead of being recreated.
		fragmentManager.beginTransaction().add(R.id.fragment_switcher, processingFragment).add(R.id.fragment_switcher, finishedFragment)
										.add(R.id.fragment_switcher, canceledFragment).commit();
		
		
		// Must follow the add, because the show/hide calls act on the fragments that transaction
		// placed in the container. Without it all three added fragments would be visible, stacked
		// in the same container.
		initTabState();
		initEvents();
	}
	
	/**
	 * Each of the three tab methods keeps the same rule: exactly one label is green and its
	 * fragment shown, while the other two labels are dark and their fragments hidden.
	 */
	private void initTabState(){
		processingTv.setTextColor(getResources().getColor(R.color.normal_green));
		finishedTv.setTextColor(getResources().getColor(R.color.lightblack2));
		canceledTv.setTextColor(getResources().getColor(R.color.lightblack2));
		
		fragmentManager.beginTransaction().show(processingFragment).hide(finishedFragment)
		.hide(canceledFragment).commit();
	}
	
	private void initTabStateFinished(){
		finishedTv.setTextColor(getResources().getColor(R.color.normal_green));
		processingTv.setTextColor(getResources().getColor(R.color.lightblack2));
		canceledTv.setTextColor(getResources().getColor(R.color.lightblack2));
		
		fragmentManager.beginTransaction().show(finishedFragment).hide(processingFragment)
		.hide(canceledFragment).commit();
	}
	
	private void initTabStateCanceled(){
		canceledTv.setTextColor(getResources().getColor(R.color.normal_green));
		finishedTv.setTextColor(getResources().getColor(R.color.lightblack2));
		processingTv.setTextColor(getResources().getColor(R.color.lightblack2));
		
		fragmentManager.beginTransaction().show(canceledFragment).hide(processingFragment)
		.hide(finishedFragment).commit();
	}
	
	/**
	 * A click simply reapplies the matching tab state. Reselecting the current tab commits a
	 * transaction that changes nothing visible.
	 */
	private void initEvents(){
		processingTv.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				initTabState();
			}
		});
		
		finishedTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initTabStateFinished();
			}
		});
		
		canceledTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initTabStateCanceled();
			}
		});
	}
	
	
	
	@Override
	public void onTitleBack() {
		finish();
	}
}
