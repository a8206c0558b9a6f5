/*
 * Shows top experts as a grid of tiles, three per row, paged 15 at a time through the base class.
 * doInterface sends the cached location and current page to FindManager with the base handler. The
 * reply returns through doMsg to addViewsFromList, which casts the message object and passes it to
 * fixDarenViews. That method clears the container on page 1, builds the tiles and reports whether
 * any were added, which decides whether the page counter advances.
 */
package com.ixlaren.hunter.ui.fragment.find;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.find.FindManager;
import com.ixlaren.hunter.model.find.ExpertList;
import com.ixlaren.hunter.model.find.ExpertListResult;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseScrollFragment;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 达人列表
 */
public class DarenListFragment extends BaseScrollFragment{
	
	@Override
	protected void doInterface() {
		// Without a cached location, the request goes out with latitude and longitude 0.
		double lat = 0, lng = 0;
		BDLocation  location = Cache.getCache().getCurLocation();
		if(location != null){
			lat = location.getLatitude();
			lng = location.getLongitude();
		}
		FindManager.getInstance_2().getExpertTopList(lat, lng, position, getPageSize(), mHandler);
	}

	/**
	 * 将达人解析并添加到界面
	 * @param result
	 * @return true 已添加数据，页码增加；false 无数据可添加
	 */
	private boolean fixDarenViews(ExpertListResult result){
		boolean isNeedAdd = false;
		LinearLayout lastLine = null;
    	if(result != null){
	    	final List<ExpertList> list = result.getExpertList();
	    	// A null result or an empty list returns false and leaves the existing tiles in place,
	    	// even on page 1.
	    	if(list != null && !list.isEmpty()){
	    		isNeedAdd = true;
	    		//第一页刷新的时候移除全部view
	    		if (position == 1) {
	    			// Clearing happens only once data is known to exist, so a refresh replaces the
	    			// grid rather than appending under the old tiles.
	    			frame.removeAllViews();
	    		}
	    		for (int i = 0;i < list.size();i++) {
	    			final ExpertList expert = list.get(i);
	    			//每3个一个linearlayout
	    			if (i % 3 == 0) {
	    				// A new row starts at indexes 0, 3, 6 and so on. With 7 experts, rows
	    				// start at 0, 3 and 6, so the last row holds one tile; lastLine is always
	    				// set before it is used because index 0 starts a row.
	    				lastLine = new LinearLayout(getContext());
	    				lastLine.setWeightSum(3);
	    				lastLine.setOrientation(LinearLayout.HORIZONTAL);
	    				frame.addView(lastLine);
	    			}
	    			//找到view
	    			RelativeLayout darenItem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.find_daren_item, null, false);
	    			// Width 0 with weight 1 out of the row's sum of 3 makes each tile a third of
	    			// the row, so a tile in a short last row keeps that width instead of
	    			// stretching.
	    			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelOffset(R.dimen.find_daren_height), 1);
					llp.setMargins(1, 1, 1, 1);
					lastLine.addView(darenItem, llp);
	    			//图像
	    			ImageView darenImg = (ImageView) darenItem.findViewById(R.id.find_daren_item_img);
	    			//热度
					TextView darenHot = (TextView) darenItem.findViewById(R.id.find_daren_item_hotnum);
	    			//名字
					TextView darenName = (TextView) darenItem.findViewById(R.id.find_daren_item_hotname);
	    			
					//自定义字体
					Utils.customFont(getContext(), darenHot, darenName);
					//进行一些处理
					darenName.setText(new StringBuilder().append(expert.getNickName()).toString());
					darenHot.setText(new StringBuilder().append(expert.getExpertHotness()).toString());
					ImageLoader.getInstance().displayImage(expert.getLogo(), darenImg, MyApplication.getInstance().getOptions());
					darenItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent userHome = new Intent(getActivity(), UserHomePageActivity.class);
							// The user id is converted to a string and passed under this key to
							// the home page activity.
							userHome.putExtra("UserHomePage.userId", new StringBuilder().append(expert.getUserId()).toString());
							startActivity(userHome);
						}
					});
	    		}
	    	} 
    	} 
		return isNeedAdd;
	}

	@Override
	protected int getFailMsg() {
		// These codes are compared with msg.what in doMsg, so they must match the codes the
		// request posts to mHandler.
		return 5015;
	}

	@Override
	protected int getSucMsg() {
		return 5014;
	}

	@Override
	protected int getPageSize() {
		return 15;
	}

	@Override
	protected boolean addViewsFromList(Message msg) {
		// The message object is expected to be an ExpertListResult; a null object yields false
		// through fixDarenViews.
		return fixDarenViews((ExpertListResult)msg.obj);
	}
	
}
