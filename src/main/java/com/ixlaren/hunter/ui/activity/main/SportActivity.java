/*
 * Shows a paged, sortable list of tasks fetched through FindTaskListManager. Refreshing (on
 * resume, pull-down, or picking a sort) resets the page to 1, and pull-up asks for the next page.
 * Both go through getData, which sends the location, sort and page to the manager with the
 * activity's handler. The result arrives in handMsg, which passes the list to addViewsFromList;
 * that method either replaces or appends rows built by getTaskItemFromTask. The position field is
 * shared by all of these and is stepped back whenever a page comes back empty or fails.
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

public class SportActivity extends BaseActivity implements BackInterface {

	private FrameLayout taskListFrame;
	private LinearLayout sortRl;
	private LinearLayout sportListLl;
	private PullToRefreshScrollView baselist;
	private LinearLayout sortMenuLl;
	private LinearLayout sortTransparentLl;

	private LinearLayout sortByDistanceLl;

	private LinearLayout sortByPublishTimeLl;

	private LinearLayout sortByMoneyLl;

	private LinearLayout sortByHotLl;
	private FindTaskListManager findTaskListManager;
	/**
	 * Holds the list from the last successful response, which is only the most recent page, not
	 * every row shown.
	 */
	List<TaskList> dataList;

	/**
	 * One-based page number sent with each request; it is 1 after a refresh and grows by one per
	 * pull-up.
	 */
	private int position;
	private int pageSize;

	private ImageView upDownArrowImg;
	private LinearLayout nullDataLl;
	/**
	 * Sent unchanged with every request; nothing in this class ever changes it.
	 */
	private String taskProperties = "4";
	/**
	 * Starts as "2", the same value the publish-time menu item sets, so the first load uses that
	 * order until another item is picked.
	 */
	private String sortBy = "2";

	private TextView sortTextTv;

	@Override
	protected void initData() {

		// Must be set before onResume runs refreshOnlineStatus, because getData reads both values.
		position = 1;
		pageSize = 20;
		findTaskListManager = FindTaskListManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_index_make_friends);
		Utils.initSystemBar(SportActivity.this, R.color.duck_white);

		CustomTitle c = (CustomTitle) this.findViewById(R.id.customTitle);
		c.setTitleBackgroundColor(R.color.white);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleTextColor(R.color.black);
		c.setTitleText(this.getString(R.string.homepage_sport));

		findViewsById(c);

		// hide sort menu
		hideSort();

		// BOTH enables pull-down and pull-up, and the listener below tells them apart by which
		// loading layout is showing.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));

		baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

				// The header shows on pull-down, which reloads page 1. The footer shows on
				// pull-up, which appends the next page.
				if (baselist.isHeaderShown()) {
					refreshOnlineStatus();
				} else if (baselist.isFooterShown()) {
					loadNextPage();
				}
			}
		});
		
		
		initEvents();

	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, including the first, so the list is reloaded from the first page
		// with the current sort.
		refreshOnlineStatus();
	}

	private void initEvents() {

		sortRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The menu's current visibility is the only toggle state, so each tap flips it
				// between shown and hidden.
				boolean sortHasShowed = false;
				if (sortMenuLl.getVisibility() == View.VISIBLE) {
					sortHasShowed = true;
				}
				if (sortHasShowed) {
					hideSort();
				} else {
					showSort();
				}
			}
		});

		// Tapping the dimmed area outside the menu closes it without changing the sort.
		sortTransparentLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSort();
			}
		});

		sortByDistanceLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSort();

				// sort by distance.
				sortBy = "1";
				refreshOnlineStatus();
			}
		});

		sortByPublishTimeLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSort();
				// Each sort item closes the menu, stores its code in sortBy and reloads from page
				// 1, so older pages in the old order are not mixed in.
				sortBy = "2";
				refreshOnlineStatus();
			}
		});

		sortByMoneyLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSort();

				// sort by JB money.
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

	/**
	 * Keeps the arrow icon in step with the menu: it points down while the menu is hidden and up
	 * while it is shown.
	 */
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
	 * Resetting position to 1 is what makes addViewsFromList clear the old rows instead of
	 * appending to them.
	 */
	private void refreshOnlineStatus() {

		// reload from the first page
		position = 1;

		getData();
	}

	private void loadNextPage() {

		// Moves ahead before the request is sent. If the reply is empty or fails, addViewsFromList
		// or handMsg moves it back, so the next pull-up asks for the same page again.
		position++;

		getData();

	}

	private void findViewsById(CustomTitle c) {
		// The sort toggle is looked up inside the custom title, while the other views come from
		// the activity layout.
		sortRl = (LinearLayout) c.findViewById(R.id.title_ll);
		sportListLl = (LinearLayout) this
				.findViewById(R.id.index_task_list_ll);

		upDownArrowImg = (ImageView) this
				.findViewById(R.id.title_sort_arrow_iv);

		baselist = (PullToRefreshScrollView) this.findViewById(R.id.main_scroll);

		sortMenuLl = (LinearLayout) this.findViewById(R.id.layer_upper_ll);

		sortTransparentLl = (LinearLayout) this
				.findViewById(R.id.sort_menu_gray_area_ll);

		sortByDistanceLl = (LinearLayout) this
				.findViewById(R.id.sort_menu_distance_ll);

		sortByPublishTimeLl = (LinearLayout) this
				.findViewById(R.id.sort_menu_time_ll);

		sortByMoneyLl = (LinearLayout) this
				.findViewById(R.id.sort_menu_money_ll);

		sortByHotLl = (LinearLayout) this
				.findViewById(R.id.sort_menu_hotdegree_ll);
		
		nullDataLl = (LinearLayout) this.findViewById(R.id.task_no_data_ll);
		taskListFrame = (FrameLayout) this.findViewById(R.id.task_list_frame);
		sortTextTv = (TextView) this.findViewById(R.id.sort_text_tv);
		
		Utils.customFont(this, sortTextTv);

	}

	@Override
	public void onTitleBack() {
		finish();
	}
	
	
	
	/**
	 * Page 1 replaces every row and later pages are appended. Each row gets a click listener that
	 * opens the task detail screen.
	 */
	public void addViewsFromList(List<TaskList> newlist) {

		// An empty or null page does not count as a page. For example, if position was 3, it goes
		// back to 2.
		if (newlist == null || newlist.size() < 1) {

			if (position > 1) {
				position--;
			}
			// The empty view only replaces the list when no rows are shown at all. If earlier
			// pages exist, they stay visible.
			if (sportListLl.getChildCount() < 1) {
				nullDataLl.setVisibility(View.VISIBLE);
				taskListFrame.setVisibility(View.GONE);
				sortRl.setVisibility(View.GONE);
			}

			return;
		}

		if (position == 1) {

			sportListLl.removeAllViews();
		} else if (sportListLl.getChildCount() > 0) {
			// The old last row was built without a divider. Showing its divider now separates it
			// from the first row of the new page.
			sportListLl.getChildAt(sportListLl.getChildCount() - 1)
					.findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
		}
		
		nullDataLl.setVisibility(View.GONE);
		// The sort menu is closed whenever new data arrives, even if it was open during the load.
		sortMenuLl.setVisibility(View.GONE);
		taskListFrame.setVisibility(View.VISIBLE);
		sortRl.setVisibility(View.VISIBLE);
		
		int size = newlist.size();
		for (int i = 0; i < size; i++) {
			final TaskList task = newlist.get(i);

			boolean ifShowMiddleLine = false;

			// Every row except the last of this page gets a divider. With 3 tasks, rows 0 and 1
			// show it and row 2 does not.
			if (size > 1 && i < (size - 1)) {
				ifShowMiddleLine = true;
			}

			View v = getTaskItemFromTask(task, ifShowMiddleLine);

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent in = new Intent(SportActivity.this,
							TaskDetailActivity.class);
					// The task id is sent as a string under this extra key, so TaskDetailActivity
					// has to read it back with that exact key.
					in.putExtra("TaskDetailActivity.taskId",
							"" + task.getTaskId());
					startActivity(in);
				}
			});
			sportListLl.addView(v);

		}
	}
	
	

	/**
	 * Inflates a new row on every call, with no view reuse. ifShowMiddleLine only controls the
	 * bottom divider.
	 */
	public View getTaskItemFromTask(final TaskList task,
			boolean ifShowMiddleLine) {
		View convertView = LayoutInflater.from(SportActivity.this).inflate(
				R.layout.main_page_hot_task2, null, false);
		
		ImageView userLogo = (ImageView) convertView
				.findViewById(R.id.user_logo_iv);
		
		View logoCycleLine = convertView
				.findViewById(R.id.user_logo_iv_cycle);
		
		TextView nickNameTv = (TextView) convertView.findViewById(R.id.nickname_tv);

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
		
		ImageView jbsIv = (ImageView) convertView.findViewById(R.id.task_jb_num_iv);
		TextView jbsTv = (TextView) convertView.findViewById(R.id.task_jb_num_tv);
		
		ImageView llsIv = (ImageView) convertView.findViewById(R.id.task_ll_num_iv);
		TextView llsTv = (TextView) convertView.findViewById(R.id.task_ll_num_tv);
		
		ImageView plsIv = (ImageView) convertView.findViewById(R.id.task_pls_num_iv);
		TextView plsTv = (TextView) convertView.findViewById(R.id.task_pls_num_tv);
		
		View middleLine = convertView.findViewById(R.id.middle_line_view_id);
		
		Utils.customFont(this, nickNameTv,publishTime, 
				taskDistance, taskTitle, deadTime, jbsTv, llsTv, plsTv);

		String logoPath = task.getUserLogo();
		// An empty or null logo path falls back to the default avatar instead of calling the image
		// loader.
		if (!TextUtils.isEmpty(logoPath)) {
			ImageLoader.getInstance().displayImage(logoPath, userLogo,
					MyApplication.getInstance().getCycleOptions());
		} else {
			ViewCompat.setBackground(userLogo, getResources().getDrawable(
					R.drawable.me_avatar_nor));
		}

		nickNameTv.setText(task.getNickName());
		taskFeeTv.setText("" + task.getTaskAmount());

		// Male styling is used only when gender exactly matches the localized male string. Any
		// other value, including null, gets the female icon set and the pink ring.
		if (this.getString(R.string.sel_sex_male).equals(task.getGender())) {

			ViewCompat.setBackground(sexLogo, getResources().getDrawable(
					R.drawable.icon_boy));
			
			ViewCompat.setBackground(jbsIv, getResources().getDrawable(
					R.drawable.icon_sign_boy));
			
			ViewCompat.setBackground(llsIv, getResources().getDrawable(
					R.drawable.icon_saw_boy));
			
			ViewCompat.setBackground(plsIv, getResources().getDrawable(
					R.drawable.icon_comment_boy));
			
			ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(
					R.drawable.bg_cycle_green));
		} else {
			ViewCompat.setBackground(sexLogo, getResources().getDrawable(
					R.drawable.icon_girl));
			
			ViewCompat.setBackground(jbsIv, getResources().getDrawable(
					R.drawable.icon_sign_girl));
			
			ViewCompat.setBackground(llsIv, getResources().getDrawable(
					R.drawable.icon_saw_girl));
			
			ViewCompat.setBackground(plsIv, getResources().getDrawable(
					R.drawable.icon_comment_girl));
			
			ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(
					R.drawable.bg_cycle_pink));
			
		}

		publishTime.setText(Utils.getPublishTimeDesc(this,
				task.getPublishTime()));

		taskDistance.setText(Utils.getDistanceString(this, task.getDistance()));
		taskTitle.setText(task.getTaskTitle());

		// The end time is shown as given, with the localized suffix added after it.
		deadTime.setText(task.getExpectEndTime()
				+ getString(R.string.deadtime_text));
		
		jbsTv.setText(task.getHunterTotalNum() + getString(R.string.task_jbs_text) );
		llsTv.setText(task.getViewCounts() + getString(R.string.task_lls_text) );
		plsTv.setText(task.getCommentCount() + getString(R.string.task_pls_text) );
		
		

		if (ifShowMiddleLine) {
			middleLine.setVisibility(View.VISIBLE);
		} else {
			middleLine.setVisibility(View.GONE);
		}

		// Tapping the avatar opens the publisher's home page and stops the tap from reaching the
		// row's detail listener.
		userLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Utils.intentForward(SportActivity.this,
						UserHomePageActivity.class, "UserHomePage.userId", "" + task.getUserId());
			}
		});

		return convertView;
	}
	
	

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);

		// Runs before checking the message type, so the pull indicator stops on success, on
		// failure and on any other message.
		baselist.onRefreshComplete();

		switch (msg.what) {

		// task list loaded
		case 72:

			Object successObj = msg.obj;
			// A success message with a null object leaves the rows and position unchanged.
			if (successObj != null) {

				TaskListResult result = (TaskListResult) successObj;
				dataList = result.getTaskList();

				addViewsFromList(dataList);
			}

			break;

		// task list request failed
		case 73:
			// A failed pull-up steps position back so the same page is requested again.
			if (position > 1) {
				position--;
			}
			Utils.failProcess(this, msg);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends one request per call, and the reply comes back through the handler to handMsg.
	 */
	private void getData() {

		BDLocation location = Cache.getCache().getCurLocation();
		// Without a cached location, "0.0" is sent for both coordinates so that a request still
		// goes out.
		if (location != null) {
			
			findTaskListManager.findTaskList(
					location.getLatitude() + "", location.getLongitude() + "",
					taskProperties, sortBy, position + "", pageSize + "",
					handler);
			
		} else {
			findTaskListManager.findTaskList("0.0", "0.0",
					taskProperties, sortBy, position + "", pageSize + "",
					handler);
		}
	}

}
