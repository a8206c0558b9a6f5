/*
 * Shows a paged, pull-to-refresh list of tasks fetched near the user's cached location, with a
 * drop-down menu that picks the sort order. Every request goes through FindTaskListManager with
 * the shared position page counter, sortBy and taskProperties. The reply comes back to handMsg,
 * which passes the list to addViewsFromList to build one inflated row per task. A page number of 1
 * makes the reply replace the rows, while a higher number appends them, and empty or failed later
 * pages step the counter back. Tapping a row opens the task's details, tapping an avatar opens the
 * poster's home page, and the back button finishes the activity.
 */
package com.ixlaren.hunter.ui.activity.main;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OthersActivity extends BaseActivity implements BackInterface {

	private PullToRefreshScrollView baselist;
	private FindTaskListManager findTaskListManager;
	/**
	 * One-based page index shared by the first-page load, pull-down refresh and pull-up paging. It
	 * is incremented before a next-page request and decremented again when that page fails or
	 * comes back empty.
	 */
	private int position;
	/**
	 * Rows requested per page, sent as text with each request.
	 */
	private int pageSize;
	private LinearLayout othersListLl;
	private LinearLayout nullDataLl;
	
	private LinearLayout sortRl;
	private LinearLayout sortMenuLl;
	private LinearLayout sortTransparentLl;
	private LinearLayout sortByDistanceLl;
	private LinearLayout sortByHotLl;
	private LinearLayout sortByPublishTimeLl;
	private LinearLayout sortByMoneyLl;
	private ImageView upDownArrowImg;
	private FrameLayout taskListFrame;
	private TextView sortTextTv;
	
	/**
	 * Sent unchanged as the task property argument in each request.
	 */
	private String taskProperties = "6";
	
	/**
	 * 1-距离
	 * 2-最新 (默认)
	 * 3-酬劳
	 * 4-热度

	 */
	private String sortBy = "2";
	
	@Override
	protected void initData() {
		position = 1;
		pageSize = 20;
		// Its findTaskList replies through this activity's handler, and those replies arrive in
		// handMsg.
		findTaskListManager = FindTaskListManager.getInstance_2();
	}

	@Override
	protected void initView() {
		// The layout must be set before findViewsById looks up views. findViewsById must run
		// before hideSort, which uses the arrow image and menu layout that it assigns.
		setContentView(R.layout.activity_index_make_friends);
		Utils.initSystemBar(OthersActivity.this, R.color.duck_white);

		CustomTitle c = (CustomTitle) findViewById(R.id.customTitle);
		c.setTitleBackgroundColor(R.color.white);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleTextColor(R.color.black);
		c.setTitleText(getString(R.string.homepage_others));
		
		findViewsById(c);
		// Starts with the sort menu closed and the arrow pointing down.
		hideSort();
		
		// BOTH enables pulling from the top and from the bottom. The listener tells the two apart
		// by which loading layout is showing: the header refreshes page 1 and the footer fetches
		// the following page.
		baselist.setMode(Mode.BOTH);
		// The (false, true) proxy targets only the end loading layout, so only the bottom pull
		// prompt gets this label.
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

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
		
		// Reloads page 1 each time the screen resumes, using the current location and sort choice
		// and discarding any paging.
		getData();
	}



	private void initEvents() {
		sortRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is toggled from its current visibility, so no separate open flag is
				// kept.
				boolean sortHasShowed = sortMenuLl.getVisibility() == View.VISIBLE;//sort bar是否已显示
				if (sortHasShowed) {
					hideSort();
				} else {
					showSort();
				}
			}
		});
		sortTransparentLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSort();
			}
		});
		sortByDistanceLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each sort option closes the menu, stores its code and reloads from page 1. The
				// four handlers differ only in the code they store.
				hideSort();
				sortBy = "1";
				getData();
			}
		});
		sortByPublishTimeLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSort();
				sortBy = "2";
				getData();
			}
		});
		sortByMoneyLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSort();
				sortBy = "3";
				getData();
			}
		});
		sortByHotLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSort();
				sortBy = "4";
				getData();
			}
		});
	}
	
	/**
	 * 关闭sort menu
	 */
	@SuppressWarnings("deprecation")
	protected void hideSort() {
		// setBackgroundDrawable and Resources.getDrawable(int) are deprecated, hence the
		// suppression; the arrow drawable is swapped to match the menu state.
		upDownArrowImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_down));
		sortMenuLl.setVisibility(View.GONE);
	}
	
	/**
	 * 打开sort menu
	 */
	@SuppressWarnings("deprecation")
	private void showSort() {
		upDownArrowImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_up));
		sortMenuLl.setVisibility(View.VISIBLE);
	}
	
	
	private void refreshOnlineStatus() {
		// Resetting to page 1 makes the reply replace the list. Without a cached location both
		// coordinates stay 0d, and 0d + "" gives "0.0", the same text getData sends.
		position = 1;
		BDLocation loc = Cache.getCache().getCurLocation();
		double latitude = 0d;
		double longitude = 0d;
		if(loc != null) {
			latitude = loc.getLatitude();
			longitude = loc.getLongitude();
		}
		findTaskListManager.findTaskList(latitude+"", longitude+"", taskProperties, sortBy, position+"", pageSize+"", handler);
	}

	
	private void loadNextPage() {
		// Advances the page before the request; if the reply fails or is empty, handMsg or
		// addViewsFromList steps it back, so the next pull asks for the same page again. Example:
		// on page 2 a pull makes it 3, and an empty reply returns it to 2.
		position++;
		BDLocation loc = Cache.getCache().getCurLocation();
		double latitude = 0d;
		double longitude = 0d;
		if(loc != null) {
			latitude = loc.getLatitude();
			longitude = loc.getLongitude();
		}
		findTaskListManager.findTaskList(latitude+"", longitude+"", taskProperties, sortBy, position+"", pageSize+"", handler);
	}

	private void findViewsById(CustomTitle c) {
		// The sort toggle lives inside the custom title, so it is looked up on the title view
		// rather than on the activity.
		sortRl = (LinearLayout) c.findViewById(R.id.title_ll);
		
		othersListLl = (LinearLayout) findViewById(R.id.index_task_list_ll);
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
		Utils.customFont(OthersActivity.this, sortTextTv);
	}

	@Override
	public void onTitleBack() {
		finish();
	}

	public void addViewsFromList(List<TaskList> newlist) {
		// A null or empty list takes the else branch.
		if (newlist != null && newlist.size() >= 1) {
			if (position == 1) {
				othersListLl.removeAllViews();
			} else if (othersListLl.getChildCount() > 0) {
				// The last existing row was built as the final row of its page, with its divider
				// hidden, so the divider is turned back on before new rows follow it.
				othersListLl.getChildAt(othersListLl.getChildCount() - 1)
						.findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
			}
			// Any non-empty page hides the empty-state view and the menu, and shows the list and
			// the sort toggle.
			nullDataLl.setVisibility(View.GONE);
			sortMenuLl.setVisibility(View.GONE);
			taskListFrame.setVisibility(View.VISIBLE);
			sortRl.setVisibility(View.VISIBLE);

			int size = newlist.size();
			for (int i = 0; i < size; i++) {
				final TaskList task = newlist.get(i);
				// Every row but the last of this page gets a divider. For a page of 3, rows 0 and
				// 1 get one and row 2 does not; a page of 1 has none.
				boolean ifShowMiddleLine = size > 1 && i< size -1 ? true: false; 
				View v = getTaskItemFromTask(task, ifShowMiddleLine);
				// Each listener captures its own final task and passes its id as text to the
				// detail screen.
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(OthersActivity.this, TaskDetailActivity.class);
						in.putExtra("TaskDetailActivity.taskId", ""+task.getTaskId());
						startActivity(in);
					}
				});
				othersListLl.addView(v);
			}
		} else {
			// An empty reply to a later page undoes the increment from loadNextPage; for example,
			// position 3 falls back to 2.
			if (position > 1) {
				position--;
			}
			// The empty state appears only when no rows exist at all. If rows are already shown,
			// an empty reply leaves them as they are.
			if (othersListLl.getChildCount() < 1) {
				nullDataLl.setVisibility(View.VISIBLE);
				taskListFrame.setVisibility(View.GONE);
				sortRl.setVisibility(View.GONE);
			}
		}
	}

	public View getTaskItemFromTask(final TaskList task, boolean ifShowMiddleLine) {
		// Inflated without a parent, so the row gets layout params only when addView attaches it
		// to othersListLl.
		View convertView = LayoutInflater.from(OthersActivity.this).inflate(R.layout.main_page_hot_task2, null, false);

		ImageView userLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
		View logoCycleLine = convertView.findViewById(R.id.user_logo_iv_cycle);
		TextView nickNameTv = (TextView) convertView.findViewById(R.id.nickname_tv);
		TextView taskFeeTv = (TextView) convertView.findViewById(R.id.task_fee_tv);
		ImageView sexLogo = (ImageView) convertView.findViewById(R.id.user_sex_iv);
		TextView publishTime = (TextView) convertView.findViewById(R.id.user_age_tv);
		TextView taskDistance = (TextView) convertView.findViewById(R.id.task_distance_tv);
		TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
		TextView deadTime = (TextView) convertView.findViewById(R.id.task_deadtime_tv);
		ImageView jbsIv = (ImageView) convertView.findViewById(R.id.task_jb_num_iv);
		TextView jbsTv = (TextView) convertView.findViewById(R.id.task_jb_num_tv);
		ImageView llsIv = (ImageView) convertView.findViewById(R.id.task_ll_num_iv);
		TextView llsTv = (TextView) convertView.findViewById(R.id.task_ll_num_tv);
		ImageView plsIv = (ImageView) convertView.findViewById(R.id.task_pls_num_iv);
		TextView plsTv = (TextView) convertView.findViewById(R.id.task_pls_num_tv);
		View middleLine = convertView.findViewById(R.id.middle_line_view_id);
		
		Utils.customFont(OthersActivity.this, nickNameTv, publishTime, taskDistance, taskTitle, deadTime, jbsTv, llsTv, plsTv);

		String logoPath = task.getUserLogo();
		// A null or empty logo path falls back to the default avatar drawable instead of loading
		// an image.
		if (!TextUtils.isEmpty(logoPath)) {
			ImageLoader.getInstance().displayImage(logoPath, userLogo, MyApplication.getInstance().getCycleOptions());
		} else {
			ViewCompat.setBackground(userLogo, getResources().getDrawable(R.drawable.me_avatar_nor));
		}

		nickNameTv.setText(task.getNickName());
		taskFeeTv.setText(""+task.getTaskAmount());
		
		// Only an exact match with the localized male string selects the boy icons and green ring.
		// Any other gender value, including null, gets the girl icons and pink ring.
		if (getString(R.string.sel_sex_male).equals(task.getGender())) { // 男
			ViewCompat.setBackground(sexLogo, getResources().getDrawable(R.drawable.icon_boy));
			ViewCompat.setBackground(jbsIv, getResources().getDrawable(R.drawable.icon_sign_boy));
			ViewCompat.setBackground(llsIv, getResources().getDrawable(R.drawable.icon_saw_boy));
			ViewCompat.setBackground(plsIv, getResources().getDrawable(R.drawable.icon_comment_boy));
			ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(R.drawable.bg_cycle_green));
		} else {
			ViewCompat.setBackground(sexLogo, getResources().getDrawable(R.drawable.icon_girl));
			ViewCompat.setBackground(jbsIv, getResources().getDrawable(R.drawable.icon_sign_girl));
			ViewCompat.setBackground(llsIv, getResources().getDrawable(R.drawable.icon_saw_girl));
			ViewCompat.setBackground(plsIv, getResources().getDrawable(R.drawable.icon_comment_girl));
			ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(R.drawable.bg_cycle_pink));
		}
		publishTime.setText(Utils.getPublishTimeDesc(OthersActivity.this, task.getPublishTime()));// 发表时间
		
		taskDistance.setText(Utils.getDistanceString(OthersActivity.this, task.getDistance()));
		
		taskTitle.setText(task.getTaskTitle());// 任务标题
		// The end time and the three counts are shown as the raw value followed by a localized
		// suffix string.
		deadTime.setText(task.getExpectEndTime() + getString(R.string.deadtime_text));// 截止时间
		jbsTv.setText(task.getHunterTotalNum() + getString(R.string.task_jbs_text));
		llsTv.setText(task.getViewCounts() + getString(R.string.task_lls_text));
		plsTv.setText(task.getCommentCount() + getString(R.string.task_pls_text));
		
		if (ifShowMiddleLine) {
			middleLine.setVisibility(View.VISIBLE);
		} else {
			middleLine.setVisibility(View.GONE);
		}
		
		// The avatar tap is handled apart from the row tap and opens the poster's home page,
		// passing the user id as text.
		userLogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.intentForward(OthersActivity.this, UserHomePageActivity.class, "UserHomePage.userId", "" + task.getUserId());
			}
		});

		return convertView;
	}

	/**
	 * Holds only the most recently received page, not all the rows on screen.
	 */
	List<TaskList> dataList;
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		// The refresh indicator is stopped for every message, whether success, failure or another
		// code, so a pull does not stay spinning.
		baselist.onRefreshComplete();
		switch (msg.what) {
		// On success, a non-null result's task list goes to addViewsFromList, which replaces or
		// appends depending on position. A null obj leaves the list untouched.
		case 72:
			Object successObj = msg.obj;
			if (successObj != null) {
				TaskListResult result = (TaskListResult) successObj;
				dataList =  result.getTaskList();
				addViewsFromList(dataList);
			}
			break;
		case 73:
			// On failure Utils.failProcess handles the message, and a failed later page is rolled
			// back like an empty one so the next pull retries it.
			Utils.failProcess(OthersActivity.this, msg);
			if (position > 1) {
				position--;
			}
			break;
		}
	}
	
    private void getData() {
		position = 1;
		// Works like refreshOnlineStatus but sends the literal "0.0" when no location is cached.
		BDLocation loc = Cache.getCache().getCurLocation();
		if (loc != null) {
			// Sends page 1, so the reply replaces the list rather than extending it.
			findTaskListManager.findTaskList(loc.getLatitude()+"", loc.getLongitude()+"", taskProperties, sortBy, position+"", pageSize+"", handler);
		} else {
			findTaskListManager.findTaskList("0.0", "0.0", taskProperties, sortBy, position+"", pageSize+"", handler);
		}
    }
}
