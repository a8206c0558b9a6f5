/*
 * Shows the signed-in user's received likes or profile visits, chosen by the "type" argument. FUCK
 * requests a ThumbListResult through UserManager.getFucked, and COME requests a VisitListResult
 * through getIncome, both for the user id from SharedPreferencesUtil. initView builds its own
 * layout, sets up pull-to-refresh in both directions, shows a progress dialog and fires the first
 * request. addViewsFromList then rewrites the today and total summary lines and appends one row
 * per entry. lastShowTime carries the date of the last row across pages so that rows from the same
 * day share one header; it is reset together with the frame on page 1.
 */
package com.ixlaren.hunter.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.mine.ThumbList;
import com.ixlaren.hunter.model.mine.ThumbListResult;
import com.ixlaren.hunter.model.mine.VisitList;
import com.ixlaren.hunter.model.mine.VisitListResult;
import com.ixlaren.hunter.ui.activity.mine.ImageShowActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseScrollFragment;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FuckComeFragment extends BaseScrollFragment{
	public static final int FUCK = 1; 
	public static final int COME = 2;
	private int type;
	/**
	 * Summary TextViews from fuckcome_lay, overwritten by every page that reaches
	 * addViewsFromList.
	 */
	private TextView total,today;
	/**
	 * Formatted date of the last row appended; each new row compares its own date with it to
	 * decide whether to show its header, and null means no row yet.
	 */
	private String lastShowTime = null;
	@Override
	protected void initData() {
		super.initData();
		// A missing "type" gives 0; doInterface then sends no request, and the message codes fall
		// back to the COME values.
		type = getArguments().getInt("type");
	}
	
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assigns the inherited root, frame and baselist fields from fuckcome_lay, so the rows go
		// into its mainpage_task container.
		root = (LinearLayout) inflater.inflate(R.layout.fuckcome_lay, container, false);
		total = (TextView) root.findViewById(R.id.total);
		today = (TextView) root.findViewById(R.id.today);
		Utils.customFont(getActivity(), today,total);
		frame = (LinearLayout) root.findViewById(R.id.mainpage_task);
		baselist = (PullToRefreshScrollView) root.findViewById(R.id.main_scroll);
		// Mode BOTH allows both pull-down and pull-up; the label is set only on the end (pull-up)
		// loading layout, through getLoadingLayoutProxy(false, true).
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(this);
		ProgressDialogCreator.getInstance().showProgressDialog(getActivity(), "正在获取数据...");
		// The first page is requested as soon as the view is built, at the position held by the
		// base class.
		doInterface();
		return root;
	}
	
	@Override
	protected void doInterface() {
		switch (type) {
		case FUCK:
			// The page index and page size are sent as decimal strings, for example "1" and "10".
			UserManager.getInstance_2().getFucked(mHandler, SharedPreferencesUtil.getUserId(),position + "" , getPageSize() + "");
			break;
		case COME:
			UserManager.getInstance_2().getIncome(mHandler, SharedPreferencesUtil.getUserId(),position + "" , getPageSize() + "");
		default:
			break;
		}
	}

	@Override
	protected int getFailMsg() {
		// A type outside FUCK and COME gets COME's codes through these defaults; getSucMsg follows
		// the same pattern.
		int msg = 5059;
		switch (type) {
		case FUCK:
			msg = 5057;
			break;
		case COME:
			msg = 5059;
			break;
		default:
			break;
		}
		return msg;
	}

	@Override
	protected int getSucMsg() {
		int msg = 5058;
		switch (type) {
		case FUCK:
			msg = 5056;
			break;
		case COME:
			msg = 5058;
			break;
		default:
			break;
		}
		return msg;
	}
	
	@Override
	protected boolean addViewsFromList(Message results) {
		// The summary lines change even when the page has no entries; added turns true only after
		// rows have been appended.
		boolean added = false;
		if (results != null && results.obj != null) {
			// Clearing lastShowTime on page 1 makes the first row of a refreshed list always show
			// its date header.
			if (position == 1) {
				frame.removeAllViews();
				lastShowTime = null;
			}
			if (results.obj instanceof ThumbListResult) {
				ThumbListResult result = (ThumbListResult)results.obj;
				
				// Both lines take their figures from the result's counters, not from the number of
				// rows on this page; they read roughly "today X people liked me, Y likes" and "X
				// people in total, Y likes in total".
				today.setText("今天共" + result.getDayUserNum() + "人赞我，获得赞" + result.getDayNum() + "次");
				total.setText("共有" + result.getTotalUserNum() + "人赞我，累计被赞" + result.getTotalNum() + "次");
				
				List<ThumbList> ll = result.getThumbList();
				// A null or empty list returns false right after the summary update, so page 1
				// leaves an empty frame.
				if (ll == null || ll.isEmpty()) {
					return added;
				}
				fixFuckViews(ll);
			}
			// The two instanceof checks are independent, so an obj of neither type adds no rows
			// but still reaches added = true.
			if (results.obj instanceof VisitListResult) {
				VisitListResult result = (VisitListResult)results.obj;
				
				today.setText("今天共" + result.getDayUserNum() + "人来访，共被访问" + result.getDayNum() + "次");
				total.setText("共有" + result.getVisitUserNum() + "人访问了我的主页，累计被访问" + result.getVisitNum() + "次");
				
				List<VisitList> ll = result.getVisitList();
				if (ll == null || ll.isEmpty()) {
					return added;
				}
				fixComeViews(ll);
			}
			added = true;
		}
		return added;
	}
	
	/**
	 * Null entries are skipped: they add no row and leave lastShowTime unchanged.
	 */
	private void fixFuckViews(List<ThumbList> ll){
		if (ll != null) {
			for (int i = 0; i < ll.size(); i++ ) {
				final ThumbList tem = ll.get(i);
				if (tem != null) {
					LinearLayout convertView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.fuck_list_item, null, false);
					frame.addView(convertView);
					ImageView img = (ImageView)convertView.findViewById(R.id.fuck_list_item_img);
					convertView.findViewById(R.id.fuck_list_item_img_cover);
					ImageView img2 = (ImageView)convertView.findViewById(R.id.fuck_list_item_img2);
					TextView name = (TextView)convertView.findViewById(R.id.fuck_list_item_name);
					TextView dec = (TextView)convertView.findViewById(R.id.fuck_list_item_dec);
					TextView titleTime = (TextView) convertView.findViewById(R.id.title_time);
					Utils.customFont(getActivity(), name,dec,titleTime);
					name.setText(tem.getNickName() + "");
					// The Utils.getFuckTimeToday text is followed by "liked your photo".
					dec.setText(Utils.getFuckTimeToday(tem.getThumbTime()) + "赞了你的照片");
					ImageLoader.getInstance().displayImage(tem.getPhotoUrl(), img2, MyApplication.getInstance().getOptions());
					ImageLoader.getInstance().displayImage(tem.getLogo(), img, MyApplication.getInstance().getCycleOptions());
					// Tapping the avatar opens the liker's home page through getFromUserId;
					// tapping the photo opens ImageShowActivity only when its URL is non-empty.
					img.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent userHome = new Intent(getActivity(),UserHomePageActivity.class);
							userHome.putExtra("UserHomePage.userId", tem.getFromUserId() + "");
							startActivity(userHome);
						}
					});
					img2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(tem.getPhotoUrl())) {
								Intent headpicImg = new Intent(getActivity(),ImageShowActivity.class);
								headpicImg.putExtra("ImageShowActivity.imagePathKey", tem.getPhotoUrl());
								startActivity(headpicImg);
							}
						}
					});
					// The date header is shown only on the first item of each day
					String formatTime = Utils.getFuckTime(tem.getThumbTime());
					// Example: entries whose dates format to D1, D1, D2 show, hide, then show the
					// header. An empty formatTime never counts as equal, so that row always shows
					// its header.
					if (!TextUtils.isEmpty(formatTime) && formatTime.equals(lastShowTime)) {
						titleTime.setVisibility(View.GONE);
					} else {
						titleTime.setVisibility(View.VISIBLE);
						titleTime.setText(formatTime);
					}
					lastShowTime = formatTime;
				}
			}
		}
	}
	
	/**
	 * Reuses the user-search row layout, with the badge and gender cover hidden and the
	 * middle_line_view_id_first block shown so the date header can appear.
	 */
	private void fixComeViews(List<VisitList> ll){
		if (ll != null) {
			for (int i = 0; i < ll.size(); i++ ) {
				final VisitList tem = ll.get(i);
				if (tem != null) {
					LinearLayout convertView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.find_search_user_list_item, null, false);
					frame.addView(convertView);
					LinearLayout titleLay = (LinearLayout) convertView.findViewById(R.id.middle_line_view_id_first);
					TextView titleTime = (TextView) convertView.findViewById(R.id.title_time);
					ImageView img = (ImageView)convertView.findViewById(R.id.find_search_user_list_item_img);
					View imgCover = convertView.findViewById(R.id.find_search_user_list_item_img_cover);
					TextView name = (TextView)convertView.findViewById(R.id.find_search_user_list_item_name);
					TextView age = (TextView)convertView.findViewById(R.id.find_search_user_list_item_age);
					TextView constellation = (TextView)convertView.findViewById(R.id.find_search_user_list_item_constellation);
					TextView address  = (TextView)convertView.findViewById(R.id.find_search_user_list_item_address);
					TextView time = (TextView)convertView.findViewById(R.id.find_search_user_list_item_time);
					TextView sign = (TextView)convertView.findViewById(R.id.find_search_user_list_item_sign);
					ImageView fuckeach = (ImageView)convertView.findViewById(R.id.find_search_user_list_item_fuckeach);
					Utils.customFont(getActivity(), name,age,constellation,address,time,sign);
					time.setVisibility(View.VISIBLE);
					sign.setVisibility(View.VISIBLE);
					fuckeach.setVisibility(View.GONE);
					imgCover.setVisibility(View.GONE);
					titleLay.setVisibility(View.VISIBLE);
					// The row time comes from getVisitTimeToday and the header date from
					// getVisitTime, both built from the same visitTime.
					time.setText(Utils.getVisitTimeToday(tem.getVisitTime()) + "");
					if (TextUtils.isEmpty(tem.getIntroduction())) {
						sign.setText("这个人很懒,什么都没留下");
					}else{
						sign.setText(tem.getIntroduction() + "");
					}
					ImageLoader.getInstance().displayImage(tem.getLogo(), img, MyApplication.getInstance().getCycleOptions());
					name.setText( tem.getNickName() + "");
					if (TextUtils.isEmpty(tem.getAge()+"")) {
						age.setVisibility(View.GONE);
					}else{
						age.setVisibility(View.VISIBLE);
						age.setText(tem.getAge()+"岁");
					}
					if (TextUtils.isEmpty(tem.getConstellation())) {
						constellation.setVisibility(View.GONE);
					}else{
						constellation.setVisibility(View.VISIBLE);
						constellation.setText(tem.getConstellation()+"");
					}
					if (TextUtils.isEmpty(tem.getCityName())) {
						address.setVisibility(View.GONE);
					}else{
						address.setVisibility(View.VISIBLE);
						address.setText(tem.getCityName()+"");
					}
					
					// Only the avatar opens the visitor's home page here, unlike
					// FocusFunsFragment, where the whole row is clickable.
					img.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent userHome = new Intent(getActivity(),com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity.class);
							userHome.putExtra("UserHomePage.userId", tem.getFromUserId() + "");
							startActivity(userHome);
						}
					});
					
					// The date header is shown only on the first item of each day
					String formatTime = Utils.getVisitTime(tem.getVisitTime());
					if (!TextUtils.isEmpty(formatTime) && formatTime.equals(lastShowTime)) {
						titleTime.setVisibility(View.GONE);
					} else {
						titleTime.setVisibility(View.VISIBLE);
						titleTime.setText(formatTime);
					}
					lastShowTime = formatTime;
				}
			}
		}
	}
	
	@Override
	protected int getPageSize() {
		// Ten entries per request for both types.
		return 10;
	}

}
