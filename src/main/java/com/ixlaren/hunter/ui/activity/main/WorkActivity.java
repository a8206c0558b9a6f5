/*
 * Shows a pull-to-refresh list of tasks fetched page by page from FindTaskListManager, with a
 * drop-down menu that picks the sort order. initView binds the views, hides the menu and wires the
 * pull gestures and menu clicks. Resuming, changing the sort, or pulling the header reloads page
 * 1, and pulling the footer asks for the next page. getData sends the cached location, sortBy and
 * position to the manager, and handMsg turns the reply into rows through addViewsFromList and
 * getTaskItemFromTask. The page counter position is shared by these methods and is stepped back
 * when a page fails or comes back empty.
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

/**
 * 宜赚活动
 */
public class WorkActivity extends BaseActivity implements BackInterface {
	/**
	 * sortRl is the sort bar in the title, and workListLl holds one inflated row per task that is
	 * shown.
	 */
	private LinearLayout sortRl, workListLl;
	private LinearLayout sortTransparentLl;
	private ImageView upDownArrowImg;
	private LinearLayout sortMenuLl;
	private LinearLayout sortByDistanceLl, sortByPublishTimeLl, sortByMoneyLl, sortByHotLl;
	private PullToRefreshScrollView baselist; 
	/**
	 * Sent unchanged as the task property argument of every list request.
	 */
	private String taskProperties = "3";
	/**
	 * 1-based number of the page last requested; initData starts it at 1.
	 */
	private int position;
	private int pageSize;
	/**
	 * Holds only the latest page's list, replaced on each successful reply and not accumulated.
	 */
	List<TaskList> dataList;

	private LinearLayout nullDataLl;
	private FrameLayout taskListFrame; 
	/**
	 * Starts at "2", so the first load uses the same code as the publish time menu item.
	 */
	private String sortBy = "2";
	private FindTaskListManager findTaskListManager;

	private TextView sortTextTv;


	@Override
	protected void initData() {
		// With pageSize 20, page 1 asks for the first 20 tasks and page 2 for the next 20.
		position = 1;
		pageSize = 20;
		findTaskListManager = FindTaskListManager.getInstance_2() ;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_index_make_friends);
		Utils.initSystemBar(this, R.color.duck_white);
		CustomTitle customTitle = (CustomTitle) this.findViewById(R.id.customTitle);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleTextColor(R.color.black);
		customTitle.setTitleText(getString(R.string.homepage_work));
		// Must run before hideSort and initEvents, which use the fields it assigns.
		findViewsById(customTitle);
		
		hideSort();

		// BOTH enables the header pull (reload page 1) and the footer pull (append the next page).
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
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
		// Each resume reloads from page 1 with the current sort order.
		refreshOnlineStatus();
	}

	private void initEvents() {
		
		sortRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu's visibility is the only open/closed state, so one tap toggles it and
				// the arrow together.
				boolean sortHasShowed = sortMenuLl.getVisibility() == View.VISIBLE;
				if (sortHasShowed) {
					hideSort();
				} else {
					showSort();
				}
			}
		});

		// A tap on the grey area outside the menu closes it without changing the sort.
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
				// Sort codes sent to the server: "1" distance, "2" publish time (the default), "3"
				// amount, "4" hot. Changing the sort starts again from page 1.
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
		upDownArrowImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_down));
		sortMenuLl.setVisibility(View.GONE);
	}
	
	private void showSort() {
		upDownArrowImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_up));
		sortMenuLl.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets the page counter and refetches, so the next successful reply replaces every row.
	 */
	private void refreshOnlineStatus() {
		position = 1;
		getData();
	}

	/**
	 * Advances before the request; if the page fails or is empty, handMsg or addViewsFromList
	 * moves it back.
	 */
	private void loadNextPage() {
		position++;
		getData();
	}
	
	private void findViewsById(CustomTitle customTitle) {
		//总的排序linearlayout  
		sortRl = (LinearLayout) customTitle.findViewById(R.id.title_ll);
		//排序后所有任务放在里面的linearlayout
		workListLl = (LinearLayout) findViewById(R.id.index_task_list_ll);
		//排序箭头
		upDownArrowImg = (ImageView) findViewById(R.id.title_sort_arrow_iv);
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
		//排序下拉菜单的Linearlayout
		sortMenuLl = (LinearLayout) findViewById(R.id.layer_upper_ll);
		//在框外面的Linearlayout
		sortTransparentLl = (LinearLayout) findViewById(R.id.sort_menu_gray_area_ll);
		//按距离排序的下拉窗Linearlayout
		sortByDistanceLl = (LinearLayout) findViewById(R.id.sort_menu_distance_ll);
		//按发布时间排序的下拉窗Linearlayout
		sortByPublishTimeLl = (LinearLayout) findViewById(R.id.sort_menu_time_ll);
		//按赚金额的下拉窗Linearlayout
		sortByMoneyLl = (LinearLayout) findViewById(R.id.sort_menu_money_ll);
		//按热度的下拉窗Linearlayout
		sortByHotLl = (LinearLayout) findViewById(R.id.sort_menu_hotdegree_ll);
		//当没有任务的时候所要显示的Linearlayout
		nullDataLl = (LinearLayout) findViewById(R.id.task_no_data_ll);
		//任务列表的FrameLayout
		taskListFrame = (FrameLayout) findViewById(R.id.task_list_frame);
		//排序后 按xx排序
		sortTextTv = (TextView) findViewById(R.id.sort_text_tv);
		Utils.customFont(this, sortTextTv);
	}

	@Override
	public void onTitleBack() {
		finish();		
	}
	
	/**
	 * 把list里面的数据挨个添加到 workListLl这个里面 <br/>
	 * 更新UI
	 */
	public void addViewsFromList(List<TaskList> newlist) {
		// A null or empty page changes no rows, and the empty-state view appears only when no rows
		// exist at all, so an empty page 1 keeps the rows already shown.
		if (null == newlist || newlist.size() < 1) {
			// The empty page was not shown, so the next pull asks for the same page again.
			if (position > 1) {
				position--;
			}
			if (workListLl.getChildCount() < 1) {
				nullDataLl.setVisibility(View.VISIBLE);
				taskListFrame.setVisibility(View.GONE);
				sortRl.setVisibility(View.GONE);
			}
			return;
		}

		// Page 1 replaces the list. For a later page, the old last row had its divider hidden as
		// the end of its batch, so it is shown again before new rows follow it.
		if (position == 1) {
			workListLl.removeAllViews();
		} else if (workListLl.getChildCount() > 0) {
			workListLl.getChildAt(workListLl.getChildCount() - 1)
					.findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
		}
		nullDataLl.setVisibility(View.GONE);
		// A successful load also closes the sort menu and shows the list and sort bar that an
		// earlier empty result may have hidden.
		sortMenuLl.setVisibility(View.GONE);
		taskListFrame.setVisibility(View.VISIBLE);
		sortRl.setVisibility(View.VISIBLE);
		final int size = newlist.size();
		for (int i = 0; i < (size); i++) {
			final TaskList task = newlist.get(i);

			boolean ifShowMiddleLine = false;
			// Every row but the last in the batch gets a divider: with 3 tasks, rows 0 and 1 show
			// it and row 2 does not, and a single task shows none.
			if (size > 1 && i < (size - 1)) {
				ifShowMiddleLine = true;
			}

			View v = this
					.getTaskItemFromTask(task, ifShowMiddleLine);

			// The task is final and captured, so each row opens the detail screen for its own task
			// id, passed as a string.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WorkActivity.this,
							TaskDetailActivity.class);
					intent.putExtra("TaskDetailActivity.taskId",
							"" + task.getTaskId());
					WorkActivity.this.startActivity(intent);
				}
			});

			workListLl.addView(v);
		}
	}
	
	public View getTaskItemFromTask(final TaskList task,
			boolean ifShowMiddleLine) {
		// A new row is inflated for each task with no parent, and workListLl attaches it
		// afterwards.
		View convertView = LayoutInflater.from(this).inflate(
				R.layout.main_page_hot_task2, null, false);

		ImageView userLogo = (ImageView) convertView
				.findViewById(R.id.user_logo_iv);
		View logoCycleLine = convertView.findViewById(R.id.user_logo_iv_cycle);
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
		View middleLine = convertView.findViewById(R.id.middle_line_view_id);

		Utils.customFont(this, nickNameTv, publishTime, taskDistance,
				taskTitle, deadTime, jbsTv, llsTv, plsTv);

		String logoPath = task.getUserLogo();
		// A null or empty logo path falls back to the default avatar drawable.
		if (!TextUtils.isEmpty(logoPath)) {
			ImageLoader.getInstance().displayImage(logoPath, userLogo,
					MyApplication.getInstance().getCycleOptions());
		} else {
			ViewCompat.setBackground(userLogo,getResources().getDrawable(R.drawable.me_avatar_nor));
		}

		nickNameTv.setText(task.getNickName());
		taskFeeTv.setText("" + task.getTaskAmount());
		// Only an exact match with the male string resource picks the boy icons; any other value,
		// null included, gets the girl icons and pink ring.
		if (getString(R.string.sel_sex_male).equals(task.getGender())) {
			ViewCompat.setBackground(sexLogo,getResources().getDrawable(R.drawable.icon_boy));
			ViewCompat.setBackground(jbsIv,getResources().getDrawable(R.drawable.icon_sign_boy));
			ViewCompat.setBackground(llsIv,getResources().getDrawable(R.drawable.icon_saw_boy));
			ViewCompat.setBackground(plsIv,getResources().getDrawable(R.drawable.icon_comment_boy));
			ViewCompat.setBackground(logoCycleLine,getResources().getDrawable(
					R.drawable.bg_cycle_green));
		} else {
			ViewCompat.setBackground(sexLogo,getResources().getDrawable(R.drawable.icon_girl));
			ViewCompat.setBackground(jbsIv,getResources().getDrawable(R.drawable.icon_sign_girl));
			ViewCompat.setBackground(llsIv,getResources().getDrawable(R.drawable.icon_saw_girl));
			ViewCompat.setBackground(plsIv,getResources().getDrawable(R.drawable.icon_comment_girl));
			ViewCompat.setBackground(logoCycleLine,getResources().getDrawable(
					R.drawable.bg_cycle_pink));
		}

		publishTime.setText(Utils.getPublishTimeDesc(this, task.getPublishTime()));
		taskDistance.setText(Utils.getDistanceString(this, task.getDistance()));
		taskTitle.setText(task.getTaskTitle());
		// The end time value is shown as it is, followed by the deadline suffix string.
		deadTime.setText(String.valueOf(task.getExpectEndTime())
				+ getString(R.string.deadtime_text));

		jbsTv.setText(task.getHunterTotalNum()
				+ getString(R.string.task_jbs_text));
		llsTv.setText(task.getViewCounts()
				+ getString(R.string.task_lls_text));
		plsTv.setText(task.getCommentCount()
				+ getString(R.string.task_pls_text));

		// Both branches are set explicitly rather than relying on the layout's default visibility.
		if (ifShowMiddleLine) {
			middleLine.setVisibility(View.VISIBLE);
		} else {
			middleLine.setVisibility(View.GONE);
		}

		// The avatar opens that task owner's home page, while a tap elsewhere on the row opens the
		// task detail.
		userLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.intentForward(WorkActivity.this,
						UserHomePageActivity.class, "UserHomePage.userId",
						"" + task.getUserId());
			}
		});

		return convertView;
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		// Runs before the switch, so the pull indicator stops on success, on failure and on any
		// other message.
		baselist.onRefreshComplete();
		switch (msg.what) {
		case 72: // task list loaded
			Object successObj = msg.obj;
			// A null result object leaves the rows and position as they are.
			if (successObj != null) {
				TaskListResult result = (TaskListResult) successObj;
				dataList = result.getTaskList();
				addViewsFromList(dataList);
			}
			break;
		case 73: // task list request failed
			// Undoes the step from loadNextPage: if page 3 fails, position returns to 2 and the
			// next footer pull asks for 3 again, while page 1 stays 1.
			if (position > 1) {
				position--;
			}
			Utils.failProcess(this, msg);
			break;
		}
	}

	private void getData() {
		
		BDLocation location = Cache.getCache().getCurLocation();
		// Latitude and longitude are sent as decimal strings, and position and pageSize are sent
		// as strings too.
		if (location != null) {
			findTaskListManager.findTaskList(location.getLatitude() + "",
					location.getLongitude() + "", taskProperties, sortBy, position+"", pageSize+"",
					handler);
		} else {
			// With no cached location the request still goes out, using "0.0" for both
			// coordinates.
			findTaskListManager.findTaskList("0.0", "0.0", taskProperties, sortBy,
					position+"", pageSize+"", handler);
		}
	}

}
