/*
 * Shows a searching placeholder fragment for five seconds. A delayed handler message then swaps in
 * the nearby-people list and reveals the 筛选 filter button. Tapping that button opens
 * FindSexSelectActivity, whose chosen sex value comes back through onActivityResult and is passed
 * to the list fragment's sort. Both back navigation and onDestroy drop the pending message, so the
 * swap does not run on a finished screen.
 */
package com.ixlaren.hunter.ui.activity.find;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseScrollActivity;
import com.ixlaren.hunter.ui.fragment.find.FindNearListFragment;
import com.ixlaren.hunter.ui.fragment.find.SearchNearFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class FindNearListActivity extends BaseScrollActivity {

	private CustomTitle customTitle;
	private FindNearListFragment fragment;
	// swaps the searching placeholder for the real list after a delay
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// fragment is assigned only here, so until the swap it stays null and any filter
			// result is ignored.
			fragment = (FindNearListFragment) getFragment();
			// commitAllowingStateLoss lets the delayed replace go through even if the activity
			// state has already been saved.
			getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment)
					.commitAllowingStateLoss();
			// The filter button is shown only from this point, once the list fragment exists to
			// receive a sort.
			customTitle.getSecondBtnLay().setVisibility(View.VISIBLE);
			customTitle.getSecondBtn().setVisibility(View.VISIBLE);
		};
	};
	@Override
	protected void initData() {
		super.initData();

	}
	@Override
	protected void initView() {
		// Sets its own layout and title rather than calling super, then adds the placeholder to
		// R.id.content.
		setContentView(R.layout.find_search_reward_detail_lay);
		initTitle();
		getSupportFragmentManager().beginTransaction().add(R.id.content, getSreachingFragment()).commit();
		// Message code 0 fires after 5000 ms, which gives five seconds of placeholder.
		handler.sendEmptyMessageDelayed(0, 5000);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler!=null){
			handler.removeMessages(0);
			handler=null;
		}
	}
	
	@Override
	public void onTitleBack() {
		if(handler!=null){
			handler.removeMessages(0);
			handler=null;
		}
		finish();
	}
	
	@Override
	protected void initTitle() {
		Utils.initSystemBar(this, R.color.white);
		customTitle=(CustomTitle) findViewById(R.id.customTitle); 
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		customTitle.getSecondBtn().setText("筛选");
		customTitle.getSecondBtn().setTextColor(getResources().getColor(R.color.normal_green));
		customTitle.setTitleName("附近的人");
	}
	
	public void onTitleSecond() {
		Intent in=new Intent(this, FindSexSelectActivity.class);
		startActivityForResult(in, FindSexSelectActivity.MAN);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent in) {
		super.onActivityResult(requestCode, resultCode, in);
		// resultCode MAN only signals that a choice was made; the chosen value itself is in the
		// extra, for example 3 for GIRL.
		if ( resultCode == FindSexSelectActivity.MAN ) {
			// If the extra is missing, the default is FindSexSelectActivity.ALL.
			int sort=in.getIntExtra("sex", FindSexSelectActivity.ALL);
			if(fragment!=null){
				fragment.sort(sort,null);
			}
		}
	}
	
	@Override
	protected Fragment getFragment() {
		return new FindNearListFragment();
	}
	
	protected Fragment getSreachingFragment() {
		return new SearchNearFragment();
	}

}
