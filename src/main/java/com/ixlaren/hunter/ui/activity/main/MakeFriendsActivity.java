/*
 * Shows a paged, sortable list of tasks near the user's cached location, with one inflated row per
 * task inside a pull-to-refresh scroll view. The `position` field is the shared page cursor.
 * Pulling down, resuming the screen or picking a sort option resets it to 1; pulling up increments
 * it. Then `getData` sends the request with the activity's `handler`. `handMsg` turns message 72
 * into rows through `addViewsFromList`, which replaces the list on page 1 and appends on later
 * pages. An empty, null or failed (73) later page steps the cursor back by one, so the next
 * pull-up asks for the same page again.
 */
package com.ixlaren.hunter.ui.activity.main;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.task.FindTaskListManager;
import com.ixlaren.hunter.model.task.TaskList;
import com.ixlaren.hunter.model.task.TaskListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MakeFriendsActivity extends BaseActivity implements
		BackInterface {
	private LinearLayout friendListLl;
	private PullToRefreshScrollView baselist;
	/**
	 * 1-based page number sent with each request. It is never lowered below 1 by the rollbacks in
	 * `addViewsFromList` and `handMsg`.
	 */
	private int position;
	/**
	 * Rows requested per page, set to 20 in `initData` and sent as a string.
	 */
	private int pageSize;
	private FindTaskListManager findTaskListManager;
	/**
	 * Holds only the most recently received page, not the rows accumulated across pages.
	 */
	private List<TaskList> dataList;
	private LinearLayout sortMenuLl;
	private LinearLayout sortTransparentLl;
	private ImageView upDownArrowImg;
	private LinearLayout sortByDistanceLl;
	private LinearLayout sortByPublishTimeLl;
	private LinearLayout sortByMoneyLl;
	private LinearLayout sortByHotLl;
	private LinearLayout sortRl;
	/**
	 * Task filter sent unchanged with every request; nothing in this class reassigns it.
	 */
	private String taskProperties = "1";
	/**
	 * Sort code sent with each request. The four sort menu rows set "1" to "4", and the default
	 * "2" is the same code the publish-time row sets.
	 */
	private String sortBy = "2";
	private LinearLayout nullDataLl;
	private FrameLayout taskListFrame;
	private TextView sortTextTv;
	private TextView sortMenuDistanceTv;
	private TextView sortMenuTimeTv;
	private TextView sortMenuMoneyTv;
	private TextView sortMenuHotTv;

	@Override
	protected void initData() {
		position=1;
		pageSize=20;
		findTaskListManager = FindTaskListManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_index_make_friends);

		Utils.initSystemBar(this, R.color.duck_white);

		CustomTitle neigborCt = (CustomTitle) findViewById(R.id.customTitle);
		neigborCt.setTitleBackgroundColor(R.color.white);
		neigborCt.setTitleBackIcon(R.drawable.nav_back_green);
		neigborCt.getBackLay().setVisibility(View.VISIBLE);
		neigborCt.setTitleTextColor(R.color.black);
		neigborCt.setTitleText(getString(R.string.homepage_friend));
		findViewsById(neigborCt);
		// Starts with the sort menu collapsed and the arrow pointing down, so the first tap on the
		// title opens it.
		hideSort();
		// BOTH enables pull-down and pull-up; only the label of the pull-up loading layout is
		// replaced here.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));

		baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The header being shown means the user pulled down, which reloads page 1. The
				// footer means a pull-up, which fetches the next page. Each gesture sends one
				// request.
				if (baselist.isHeaderShown()) {
					refreshOnlineStatus();
				} else {
					if (baselist.isFooterShown()) {
						loadNextPage();
					}
				}
			}
		});

		initEvents();
	}

	@Override
	protected void onResume() {

		// Because the reload starts at page 1, rows appended while paging are cleared when the
		// first page returns.
		super.onResume();
		// Reloads from page 1 every time the screen becomes visible, using the current sort order
		// and task filter.
		refreshOnlineStatus();
	}

	private void initEvents() {
		sortRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the menu's visibility as the open/closed state, so the arrow drawable and
				// menu stay in step through `hideSort` and `showSort`.
				boolean sortHasShowed = sortMenuLl.getVisibility() == View.VISIBLE ? true
						: false;
				if (sortHasShowed) {
					hideSort();
				} else {
					showSort();
				}
			}
		});
		sortTransparentLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSort();
			}
		});
		sortByDistanceLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each sort choice closes the menu, stores its code and reloads from page 1, so
				// the new order replaces the list instead of being appended after rows in the old
				// order.
				hideSort();
				sortBy = "1";
				refreshOnlineStatus();
			}
		});
		sortByPublishTimeLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSort();
				sortBy = "2";
				refreshOnlineStatus();
			}
		});
		sortByMoneyLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSort();
				sortBy = "3";
				refreshOnlineStatus();
			}
		});
		sortByHotLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSort();
				sortBy = "4";
				refreshOnlineStatus();
			}
		});

	}

	protected void hideSort() {
		upDownArrowImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_down));
		sortMenuLl.setVisibility(View.GONE);

	}

	private void showSort() {
		upDownArrowImg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_up));
		sortMenuLl.setVisibility(View.VISIBLE);

	}

	/**
	 * Resetting to 1 before `getData` makes `addViewsFromList` clear all existing rows when the
	 * reply arrives.
	 */
	private void refreshOnlineStatus() {
		position=1;
		getData();
	}

	/**
	 * The page is advanced before the reply is known. If it comes back empty or fails, it is
	 * stepped back: when page 3 is empty, `position` returns to 2 and the next pull-up requests 3
	 * again.
	 */
	private void loadNextPage() {
		position++;
		getData();
	}



	private void findViewsById(CustomTitle neigborCt) {
		// The sort toggle is looked up inside the custom title view, while every other view comes
		// from the activity layout.
		sortRl = (LinearLayout) neigborCt.findViewById(R.id.title_ll);
		friendListLl = (LinearLayout) findViewById(R.id.index_task_list_ll);
		upDownArrowImg = (ImageView) findViewById(R.id.title_sort_arrow_iv);
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);

		sortMenuLl = (LinearLayout) findViewById(R.id.layer_upper_ll);
		sortTransparentLl = (LinearLayout) findViewById(R.id.sort_menu_gray_area_ll);
		sortByDistanceLl = (LinearLayout) findViewById(R.id.sort_menu_distance_ll);
		sortByPublishTimeLl = (LinearLayout) findViewById(R.id.sort_menu_time_ll);
		sortByMoneyLl = (LinearLayout) findViewById(R.id.sort_menu_money_ll);
		sortByHotLl = (LinearLayout) findViewById(R.id.sort_menu_hotdegree_ll);
		
		nullDataLl = (LinearLayout) findViewById(R.id.task_no_data_ll);
		taskListFrame = (FrameLayout) findViewById(R.id.task_list_frame);
		
		sortTextTv = (TextView) findViewById(R.id.sort_text_tv);
		sortMenuDistanceTv = (TextView) findViewById(R.id.sort_menu_distance_tv);
		sortMenuTimeTv = (TextView) findViewById(R.id.sort_menu_time_tv);
		sortMenuMoneyTv = (TextView) findViewById(R.id.sort_menu_money_tv);
		sortMenuHotTv = (TextView) findViewById(R.id.sort_menu_hot_tv);
		Utils.customFont(this, sortTextTv,sortMenuDistanceTv,sortMenuTimeTv,sortMenuMoneyTv,sortMenuHotTv);
	}


	@Override
	public void onTitleBack() {
		finish();

	}

	/**
	 * Turns one page of tasks into rows. For a non-empty page, page 1 wipes the list and later
	 * pages append. Each row except the page's last shows a divider: with 3 tasks rows 0 and 1 get
	 * one and row 2 does not, and with 1 task none does. A null or empty page rolls the page back
	 * and shows the empty state only if no rows are already on screen.
	 */
	public void addViewsFromList(final List<TaskList> newlist) {
		if (newlist != null && newlist.size() >= 1) {
			if (position == 1) {
				friendListLl.removeAllViews();
			} else if (friendListLl.getChildCount() > 0) {
				friendListLl.getChildAt(friendListLl.getChildCount() - 1)
						.findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
			}
			nullDataLl.setVisibility(View.GONE);
			// Also closes the sort menu, so a reply that arrives while it is open collapses it.
			sortMenuLl.setVisibility(View.GONE);
			taskListFrame.setVisibility(View.VISIBLE);
			sortRl.setVisibility(View.VISIBLE);
			int size = newlist.size();
			for (int i = 0; i < size; i++) {
				final TaskList task = newlist.get(i);
				boolean ifShowMiddleLine=false;
				// Only the final row of this page is left without a divider line.
				if(size>1 && i<size-1){
					ifShowMiddleLine=true;
				}
				View v = getTaskItemFromTask(task,ifShowMiddleLine);
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent in = new Intent(MakeFriendsActivity.this,
								TaskDetailActivity.class);
						// The task id is passed as a string extra.
						in.putExtra("TaskDetailActivity.taskId", task.getTaskId()
								+ "");
						startActivity(in);
					}
				});

				friendListLl.addView(v);
			}
		}else{
			// Undoes the increment from `loadNextPage` so the same page is requested on the next
			// pull-up; page 1 stays at 1.
			if(position>1){
				position--;
			}
			if(friendListLl.getChildCount()<1){
				//只有在列表没有数据时才显示“没有拉取到任务”
				nullDataLl.setVisibility(View.VISIBLE);
				taskListFrame.setVisibility(View.GONE);
				sortRl.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Inflates a new row for every task with no parent and no view reuse, fills it from the task,
	 * and wires avatar taps to the poster's home page. `ifShowMiddleLine` controls only the bottom
	 * divider.
	 */
	public View getTaskItemFromTask(final TaskList task,boolean ifShowMiddleLine) {
		View convertView = LayoutInflater.from(this).inflate(
				R.layout.main_page_hot_task2, null, false);

		ImageView userLogo = (ImageView) convertView
				.findViewById(R.id.user_logo_iv);
		View logoCycleLine = convertView
				.findViewById(R.id.user_logo_iv_cycle);
		TextView nickNameTv = (TextView) convertView
				.findViewById(R.id.nickname_tv);
		TextView taskFeeTv = (TextView) convertView
				.findViewById(R.id.task_fee_tv);
		ImageView sexLogo = (ImageView) convertView
				.findViewById(R.id.user_sex_iv);
		TextView publishTime = (TextView) convertView
				.findViewById(R.id.user_age_tv);
		TextView taskDistance = (TextView) convertView
				.findViewById(R.id.task_distance_tv);
		TextView taskTitle = (TextView) convertView
				.findViewById(R.id.task_title_tv);
		TextView deadTime = (TextView) convertView
				.findViewById(R.id.task_deadtime_tv);
		ImageView jbsIv = (ImageView) convertView
				.findViewById(R.id.task_jb_num_iv);
		TextView jbsTv = (TextView) convertView
				.findViewById(R.id.task_jb_num_tv);
		ImageView llsIv = (ImageView) convertView
				.findViewById(R.id.task_ll_num_iv);
		TextView llsTv = (TextView) convertView
				.findViewById(R.id.task_ll_num_tv);
		ImageView plsIv = (ImageView) convertView
				.findViewById(R.id.task_pls_num_iv);
		TextView plsTv = (TextView) convertView
				.findViewById(R.id.task_pls_num_tv);
		View middleLine = convertView
				.findViewById(R.id.middle_line_view_id);
		Utils.customFont(this, nickNameTv,publishTime,taskDistance,taskTitle,deadTime,jbsTv,llsTv,plsTv);
		
		String logoPath = task.getUserLogo();
		// An empty or null logo path falls back to the default avatar drawable instead of loading
		// an image.
		if (!TextUtils.isEmpty(logoPath)) {
			ImageLoader.getInstance().displayImage(logoPath, userLogo,
					MyApplication.getInstance().getCycleOptions());
		} else {
			ViewCompat.setBackground(userLogo,
					getResources().getDrawable(R.drawable.me_avatar_nor));
		}
		nickNameTv.setText(task.getNickName());
		taskFeeTv.setText(task.getTaskAmount() + "");

		// Compares the gender with the localized male string. Any other value, including null,
		// gets the girl icons and the pink avatar ring.
		if (getString(R.string.sel_sex_male).equals(task.getGender())) {
			ViewCompat.setBackground(sexLogo,
					getResources().getDrawable(R.drawable.icon_boy));
			ViewCompat.setBackground(jbsIv,
					getResources().getDrawable(R.drawable.icon_sign_boy));
			ViewCompat.setBackground(llsIv,
					getResources().getDrawable(R.drawable.icon_saw_boy));
			ViewCompat.setBackground(plsIv,
					getResources().getDrawable(R.drawable.icon_comment_boy));
			ViewCompat.setBackground(logoCycleLine,
					getResources().getDrawable(R.drawable.bg_cycle_green));
		} else {
			ViewCompat.setBackground(sexLogo,
					getResources().getDrawable(R.drawable.icon_girl));
			ViewCompat.setBackground(jbsIv,
					getResources().getDrawable(R.drawable.icon_sign_girl));
			ViewCompat.setBackground(llsIv,
					getResources().getDrawable(R.drawable.icon_saw_girl));
			ViewCompat.setBackground(plsIv,
					getResources().getDrawable(R.drawable.icon_comment_girl));
			ViewCompat.setBackground(logoCycleLine,
					getResources().getDrawable(R.drawable.bg_cycle_pink));
		}
		publishTime.setText(Utils.getPublishTimeDesc(this, task.getPublishTime()));
		taskDistance.setText(Utils.getDistanceString(this, task.getDistance()));
		taskTitle.setText(task.getTaskTitle());
		// Each counter is shown as the raw value followed by a localized suffix string, for
		// example a view count of 12 followed by the views suffix.
		deadTime.setText(task.getExpectEndTime()
				+ getString(R.string.deadtime_text));
		jbsTv.setText(task.getHunterTotalNum()
				+ getString(R.string.task_jbs_text));
		llsTv.setText(task.getViewCounts() + getString(R.string.task_lls_text));
		plsTv.setText(task.getCommentCount()
				+ getString(R.string.task_pls_text));
		
		if(ifShowMiddleLine){
			middleLine.setVisibility(View.VISIBLE);
		}else{
			middleLine.setVisibility(View.GONE);
		}
		// Opens the poster's home page with the user id passed as a string extra.
		userLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.intentForward(MakeFriendsActivity.this,
						UserHomePageActivity.class, "UserHomePage.userId",
						task.getUserId() + "");
			}
		});
		return convertView;
	}

	@Override
	protected void handMsg(Message msg) {

		super.handMsg(msg);
		// Stops the pull-to-refresh spinner for every message before the switch, so it ends on
		// success, on failure and on any other code.
		baselist.onRefreshComplete();
		switch (msg.what) {
		case 72: // task list loaded
			Object successObj = msg.obj;
			// A null payload leaves the rows and `position` unchanged.
			if (successObj != null) {
				TaskListResult result = (TaskListResult) successObj;
				dataList = result.getTaskList();
				addViewsFromList(dataList);
			}
			break;
		case 73: // task list request failed
			// A failed later page rolls the cursor back the same way an empty page does, then the
			// failure is reported through `Utils.failProcess`.
			if (position > 1) {
				position--;
			}
			Utils.failProcess(MakeFriendsActivity.this, msg);
			break;
		default:
			break;
		}

	}
	
	private void getData() {
		// Uses the last cached location. When none is cached, "0.0" is sent for both latitude and
		// longitude, and the other parameters are unchanged.
		BDLocation location = Cache.getCache().getCurLocation();

		if (location != null) {

			findTaskListManager
					.findTaskList(location.getLatitude() + "",
							location.getLongitude() + "", taskProperties, sortBy,
							position + "", pageSize + "", handler);
		} else {
			findTaskListManager.findTaskList("0.0", "0.0", taskProperties,
					sortBy, position + "", pageSize + "", handler);
		}
	}

}
