/*
 * Lists nearby users in pages of 10, one row per user, with an optional sort order and search key.
 * doInterface reuses the stored sort and searchKey. sort() stores new values, resets to page 1,
 * shows the progress dialog and sends the request directly. Replies go through the base class's
 * doMsg to addViewsFromList, which clears the rows on page 1 and calls fixViews to inflate and
 * fill one item per user. Tapping a row opens that user's home page.
 */
package com.ixlaren.hunter.ui.fragment.find;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.find.FindManager;
import com.ixlaren.hunter.model.find.UserList;
import com.ixlaren.hunter.model.find.UserListResult;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseScrollFragment;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 附近的人列表,可以根据sort刷新
 */
public class FindNearListFragment extends BaseScrollFragment{

	/**
	 * 排序方式，-1 默认
	 */
	private int sort = -1;
	
	/**
	 * The search key is sent with each request. It stays null until sort() sets it, and it is then
	 * kept for later pages and pull refreshes.
	 */
	private String searchKey = null;
	
	@Override
	protected void doInterface() {
		// Passes the saved fields, so pull refresh and paging keep the last chosen sort and search
		// key.
		doMyInterface(sort, searchKey);
	}
	
	/**
	 * Takes the sort and key as arguments but reads position from the field, so a caller that
	 * needs page 1 must reset position first, as sort() does.
	 */
	public void doMyInterface(int sort,String searchKey){
		double lat = 0, lng = 0;
		BDLocation  location = Cache.getCache().getCurLocation();
		if(location != null){
			lat = location.getLatitude();
			lng = location.getLongitude();
		}
		FindManager.getInstance_2().getNearByUserList(lat, lng, position, getPageSize(), sort,searchKey, mHandler);
	}
	
	/**
	 * 排序
	 * @param sort -1 默认
	 */
	public void sort(int sort,String searchKey){
		// doMsg dismisses this dialog when the reply arrives, whatever its code.
		ProgressDialogCreator.getInstance().showProgressDialog(getContext(), "正在获取数据...");
		
		// The fields are updated before the request, so later footer pulls continue with the same
		// sort and key from page 2 on.
		this.position = 1;
		this.sort = sort;
		this.searchKey = searchKey;
		doMyInterface(sort,searchKey);
	}

	@Override
	protected int getFailMsg() {
		return 5003;
	}

	@Override
	protected int getSucMsg() {
		return 5002;
	}
	
	@Override
	protected boolean addViewsFromList(Message msg) {
		boolean isAdded = true;
		// A missing message object counts as nothing added: position stays as it is and the rows
		// are not cleared.
		if(msg == null || msg.obj == null){
			isAdded = false;
		} else {
			UserListResult userListResult = (UserListResult) msg.obj;
			List<UserList> list = userListResult.getUserList();
			if (position == 1) {
				// Page 1 replaces the list (an empty one, as after a sex filter nobody matches, clears
				// it). Later pages append under the existing rows.
				frame.removeAllViews();
			}
			// Returning false here keeps position at 1 after an empty first page, so a footer pull
			// asks for page 1 again.
			if(list == null || list.isEmpty()){
				isAdded = false;
			} else {
				fixViews(frame, list);
			}
		}
		return isAdded;
	}
	
	private void fixViews(ViewGroup parent ,final List<UserList> list){
		if (list != null) {
			for (final UserList user : list) {
				//初始化convertView
				LinearLayout convertView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.find_search_user_list_item, null, false);
				// Each row is added to the parent before it is filled, so rows appear in list
				// order below those of earlier pages.
				parent.addView(convertView);
				ImageView img = (ImageView) convertView.findViewById(R.id.find_search_user_list_item_img);
				//背景
				View imgCover = convertView.findViewById(R.id.find_search_user_list_item_img_cover);
				//昵称
				TextView name = (TextView) convertView.findViewById(R.id.find_search_user_list_item_name);
				//年龄
				TextView age = (TextView) convertView.findViewById(R.id.find_search_user_list_item_age);
				//星座
				TextView constellation = (TextView) convertView.findViewById(R.id.find_search_user_list_item_constellation);
				TextView address = (TextView) convertView.findViewById(R.id.find_search_user_list_item_address);
				TextView time = (TextView) convertView.findViewById(R.id.find_search_user_list_item_time);
				TextView sign = (TextView) convertView.findViewById(R.id.find_search_user_list_item_sign);
				//调戏
				ImageView fuckeach = (ImageView) convertView.findViewById(R.id.find_search_user_list_item_fuckeach);
				// The time view carries the distance text set below, the sign view always shows,
				// falling back to a default text when empty, and fuckeach stays hidden in this
				// list.
				time.setVisibility(View.VISIBLE);
				sign.setVisibility(View.VISIBLE);
				fuckeach.setVisibility(View.GONE);
				
				//替换字体
				Utils.customFont(getContext(), name,age,constellation,address,time,sign);
				//开始处理
				ImageLoader.getInstance().displayImage(user.getLogo(), img, MyApplication.getInstance().getCycleOptions());
				//进行性别选择背景
				if(Utils.isBoy(user.getGender())){//是boy
					// The cover behind the avatar is green when Utils.isBoy accepts the gender and
					// pink for every other value.
					ViewCompat.setBackground(imgCover,getResources().getDrawable(R.drawable.bg_cycle_green));
				} else {
					ViewCompat.setBackground(imgCover,getResources().getDrawable(R.drawable.bg_cycle_pink));
				}
				//距离
				time.setText(Utils.getDistanceString(getActivity(), Integer.valueOf(user.getDistance())));
				//年龄
				if (TextUtils.isEmpty(new StringBuilder().append(user.getAge()).toString())) {
					age.setVisibility(View.GONE);
				} else {
					age.setVisibility(View.VISIBLE);
					age.setText(new StringBuilder().append(user.getAge()).append("岁").toString());
				}
				//星座
				if (TextUtils.isEmpty(user.getConstellation())) {
					constellation.setVisibility(View.GONE);
				}else {
					constellation.setVisibility(View.VISIBLE);
					constellation.setText(new StringBuilder().append(user.getConstellation()).toString());
				}
				//个性签名
				if (TextUtils.isEmpty(user.getIntroduction())) {
					// A user with no introduction gets this default text, so the row never shows
					// an empty signature.
					sign.setText("这个人很懒,什么都没留下");
				} else {
					sign.setText(new StringBuilder().append(user.getIntroduction()).toString());
				}
				name.setText(new StringBuilder().append(user.getNickName()).toString());
				//隐藏地址
				address.setVisibility(View.GONE);
				
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent userHome = new Intent(getActivity(), UserHomePageActivity.class);
						// The user id is passed as a string under the same key the expert grid
						// uses.
						userHome.putExtra("UserHomePage.userId", new StringBuilder().append(user.getUserId()).toString());
						startActivity(userHome);
					}
				});
			}
			
		}
	}

	@Override
	protected int getPageSize() {
		// This page size is sent with every request from doMyInterface, alongside position as the
		// page number.
		return 10;
	}

	

}
