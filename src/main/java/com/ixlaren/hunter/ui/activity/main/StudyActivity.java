/*
 * Shows a pull-to-refresh list of tasks fetched page by page from FindTaskListManager, with a
 * drop-down menu that picks the sort key sent with each request. onResume, a header pull and a
 * sort choice all restart at page 1, while a footer pull asks for the next page. getData sends the
 * cached location, sort key and page number. handMsg receives the outcome, rolls the page back on
 * failure and passes rows to addViewsFromList, which builds each row with getTaskItemFromTask and
 * either replaces or appends them. The fields position and sortBy are the state these paths share.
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

import java.util.ArrayList;
import java.util.List;

public class StudyActivity extends BaseActivity implements BackInterface {

	private PullToRefreshScrollView baselist;
	/**
	 * Holds only the most recently received batch, which handMsg overwrites on each success, not
	 * every row on screen.
	 */
	List<TaskList> dataList;
	/**
	 * Page number of the last request, starting at 1; it is stepped back whenever a page fails or
	 * comes back empty, so the same page is asked for again.
	 */
	private int position;
	private int pageSize;
	private FindTaskListManager findTaskListManager;
	private LinearLayout studyListLl;
	private FrameLayout taskListFrame;
	private LinearLayout sortByDistanceLl;
	private LinearLayout sortByPublishTimeLl;
	private LinearLayout sortByMoneyLl;
	private LinearLayout sortByHotLl;
	private LinearLayout nullDataLl;
	private LinearLayout sortMenuLl;
	private LinearLayout sortTransparentLl;
	private LinearLayout sortRl;
	private ImageView upDownArrowImg;
	private TextView sortTextTv;
	
	/**
	 * Sent unchanged with every request; no code here changes it.
	 */
	private String taskProperties="2";
	/**
	 * The sort key sent with each request; each sort menu row writes its own value here before
	 * reloading.
	 */
	private String sortBy="2";

	@Override
	protected void initData() {
		position = 1;
		pageSize = 20;
		
		// Uses the manager instance returned by getInstance_2; getData depends on this field, so
		// it must be set before the first request.
		findTaskListManager = FindTaskListManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_index_make_friends);
		Utils.initSystemBar(this, R.color.duck_white);

		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleTextColor(R.color.black);
		customTitle.setTitleText(getString(R.string.homepage_study));
		// Must run before hideSort and the baselist calls below, since those fields stay null
		// until the views are bound here.
		findViewsById(customTitle);
		// Starts with the menu closed and the down arrow shown.
		hideSort();

		// BOTH enables the header pull and the footer pull, which the listener below tells apart.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A header pull reloads from page 1, and a footer pull fetches the page after the
				// current one.
				if (baselist.isHeaderShown()) {
					refreshOnlineStatus();
				} else if(baselist.isFooterShown()){
					loadNextPage();
				}
			}
		});

		initEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every return to this screen, with the current sort, from page 1.
		refreshOnlineStatus();
	}
	
	private void initEvents() {
		sortRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whether the menu is open is read from the menu's visibility rather than from a
				// flag, so hideSort and showSort are the only state it needs.
				boolean sortHasShowed=false;
				if (sortMenuLl.getVisibility()==View.VISIBLE) {
					sortHasShowed=true;
				}
				if (sortHasShowed) {
					hideSort();
				}else {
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
				// Each sort choice closes the menu, stores its key and reloads from page 1, so
				// rows sorted by the old key are replaced rather than mixed with the new order.
				hideSort();
				sortBy="1";
				refreshOnlineStatus();
			}
		});
		
		sortByPublishTimeLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSort();
				sortBy="2";
				refreshOnlineStatus();
			}
		});
		
		sortByMoneyLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSort();
				sortBy="3";
				refreshOnlineStatus();
			}
		});
		
		sortByHotLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSort();
				sortBy="4";
				refreshOnlineStatus();
			}
		});
	}
	
	protected void hideSort(){
		// The arrow drawable is kept in step with the menu, down when closed and up when open.
		upDownArrowImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_down));
		sortMenuLl.setVisibility(View.GONE);
	}
	
	private void showSort(){
		upDownArrowImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_up));
		sortMenuLl.setVisibility(View.VISIBLE);
	}

	private void refreshOnlineStatus() {
		// Resetting to page 1 makes addViewsFromList clear the old rows when the result arrives.
		position = 1;

		getData();
	}

	private void loadNextPage() {
		// The increment happens before the request; if the page fails or is empty, handMsg or
		// addViewsFromList undoes it. For example, at page 3 a failure returns position to 2, so
		// the next pull-up asks for page 3 again.
		position = position + 1;
		
		getData();
	}

	private void findViewsById(CustomTitle customTitle) {
		// The sort toggle is looked up inside the title view, and the other views are looked up in
		// the activity layout.
		sortRl=(LinearLayout) customTitle.findViewById(R.id.title_ll);
		studyListLl=(LinearLayout) findViewById(R.id.index_task_list_ll);
		upDownArrowImg=(ImageView) findViewById(R.id.title_sort_arrow_iv);
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
		sortMenuLl=(LinearLayout) findViewById(R.id.layer_upper_ll);
		sortTransparentLl=(LinearLayout) findViewById(R.id.sort_menu_gray_area_ll);
		sortByDistanceLl=(LinearLayout) findViewById(R.id.sort_menu_distance_ll);
		sortByPublishTimeLl=(LinearLayout) findViewById(R.id.sort_menu_time_ll);
		sortByMoneyLl=(LinearLayout) findViewById(R.id.sort_menu_money_ll);
		sortByHotLl=(LinearLayout) findViewById(R.id.sort_menu_hotdegree_ll);
		nullDataLl=(LinearLayout) findViewById(R.id.task_no_data_ll);
		taskListFrame=(FrameLayout) findViewById(R.id.task_list_frame);
		sortTextTv=(TextView) findViewById(R.id.sort_text_tv);
		Utils.customFont(this, sortTextTv);
	}

	@Override
	public void onTitleBack() {
		finish();
	}
	
	// Fills dataList with sample tasks
	private void getTaskList(int position,int pageSize){
		List<TaskList> tjList=new ArrayList<TaskList>();
		TaskList tj1=new TaskList();
		tj1.setTaskId(269);
		tj1.setBountyUserLv(3);
		tj1.setTaskDesc("圣诞节将至，是不是已经有一位温馨体贴的Ta陪在你身边啦？～如果现在的ni还是孤零零的一个人…别沮丧…Ta帮陪你过圣诞！12月25日晚上8:00，光谷国际广场欢乐空间见！这里都是陌生的Ta喔～（请发送短信“我要过圣诞”至13000000000报名，仅限前30名报名者。以本机回复短信作为入场凭证。）");
		tj1.setPic1("http://images.example/task/1/s1/c5b34d4bad3146c088252cb9df6d193e.jpeg");
		tj1.setDistance(1212);
		tj1.setNickName("示例用户");
		tj1.setUserId(1);
		tj1.setGender("女");
		tj1.setTaskTitle("Ta帮陪你过圣诞！ 学习");
		tj1.setUserAge(19);
		tj1.setPublishTime("2015-12-17 17:07");
		tj1.setExpectEndTime("2015-12-17 20:07");
		tj1.setUserLogo("http://images.example/task/1/s1/c5b34d4bad3146c088252cb9df6d193e.jpeg");
		tj1.setHunterTotalNum(7);
		tj1.setCommentCount(0);
		
		TaskList tj2=new TaskList();
		tj2.setTaskId(269);
		tj2.setBountyUserLv(3);
		tj2.setTaskDesc("苹果商店给予5星评分");
		tj2.setPic1("http://images.example/task/14/s1/ecde9f8be27542dd9ef2415d5f1eec93.jpeg");
		tj2.setDistance(1212);
		tj2.setNickName("示例用户");
		tj2.setUserId(1);
		tj2.setGender("男");
		tj2.setTaskTitle("苹果商店5星评分");
		tj2.setUserAge(19);
		tj2.setPublishTime("2015-12-17 17:14");
		tj2.setExpectEndTime("2015-12-17 19:14");
		tj2.setUserLogo("http://images.example/task/14/s1/ecde9f8be27542dd9ef2415d5f1eec93.jpeg");
		tj2.setHunterTotalNum(16);
		tj2.setCommentCount(2);
		
		tjList.add(tj1);
		tjList.add(tj2);
		dataList=tjList;
	}

	public void addViewsFromList(List<TaskList> newlist) {
		// A null or empty batch means there are no more rows. Page 2 or later steps position back.
		// On an empty screen, the no-data view replaces the list and hides the sort bar. If rows
		// are already shown, they are kept.
		if (newlist == null || newlist.size() < 1) {
			if (position > 1) {
				position--;
			}
			if (studyListLl.getChildCount() < 1) {
				nullDataLl.setVisibility(View.VISIBLE);
				taskListFrame.setVisibility(View.GONE);
				sortRl.setVisibility(View.GONE);
			}
			return;
		}
		
		// Page 1 replaces everything. A later page first shows the divider on the current last
		// row, which was built without one because it ended its batch. For example, row 20 of page
		// 1 gains its divider when page 2 arrives.
		if (position==1) {
			studyListLl.removeAllViews();
		} else if (studyListLl.getChildCount() > 0) {
			studyListLl.getChildAt(studyListLl.getChildCount() - 1)
					.findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
		}
		
		nullDataLl.setVisibility(View.GONE);
		// A successful load also closes the sort menu, although the arrow image is left unchanged.
		sortMenuLl.setVisibility(View.GONE);
		taskListFrame.setVisibility(View.VISIBLE);
		sortRl.setVisibility(View.VISIBLE);
		
		int size = newlist.size();
		for (int i = 0; i < size; i++) {
			final TaskList task = newlist.get(i);

			// Every row except the last of this batch gets a divider. With size 3, rows 0 and 1
			// show it and row 2 does not; a single row gets none.
			boolean ifShowMiddleLine = false;
			if (size > 1) {
				if (i < size - 1) {
					ifShowMiddleLine = true;
				}
			}
			View v = getTaskItemFromTask(task, ifShowMiddleLine);

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(StudyActivity.this, TaskDetailActivity.class);
					// The task id is passed as a string under this extra key.
					in.putExtra("TaskDetailActivity.taskId", "" + task.getTaskId());
					startActivity(in);
				}
			});

			studyListLl.addView(v);
		}
	}

	public View getTaskItemFromTask(final TaskList task, boolean ifShowMiddleLine) {
		// Inflated without a parent; addViewsFromList adds it to the list afterwards.
		View convertView = LayoutInflater.from(this).inflate(R.layout.main_page_hot_task2, null, false);
		final ImageView userLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
		View logoCycleLine = convertView.findViewById(R.id.user_logo_iv_cycle);
		TextView nickNameTv = (TextView) convertView.findViewById(R.id.nickname_tv);
		TextView taskFeeTv = (TextView) convertView.findViewById(R.id.task_fee_tv);
		final ImageView sexLogo = (ImageView) convertView.findViewById(R.id.user_sex_iv);
		TextView publishTime = (TextView) convertView.findViewById(R.id.user_age_tv);
		TextView taskDistance = (TextView) convertView.findViewById(R.id.task_distance_tv);
		TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
		TextView deadTime = (TextView) convertView.findViewById(R.id.task_deadtime_tv);
		final ImageView jbsIv = (ImageView) convertView.findViewById(R.id.task_jb_num_iv);
		final TextView jbsTv = (TextView) convertView.findViewById(R.id.task_jb_num_tv);
		final ImageView llsIv = (ImageView) convertView.findViewById(R.id.task_ll_num_iv);
		final TextView llsTv = (TextView) convertView.findViewById(R.id.task_ll_num_tv);
		final ImageView plsIv = (ImageView) convertView.findViewById(R.id.task_pls_num_iv);
		final TextView plsTv = (TextView) convertView.findViewById(R.id.task_pls_num_tv);
		View middleLine = convertView.findViewById(R.id.middle_line_view_id);

		Utils.customFont(this, nickNameTv, publishTime, taskDistance, taskTitle, deadTime, jbsTv, llsTv, plsTv);
		String logoPath = task.getUserLogo();
		// A null or empty logo path gets the default avatar as a background instead of a loaded
		// image.
		if (!TextUtils.isEmpty(logoPath)) {
			ImageLoader.getInstance().displayImage(logoPath, userLogo, MyApplication.getInstance().getCycleOptions());
		} else {
			ViewCompat.setBackground(userLogo, getResources().getDrawable(R.drawable.me_avatar_nor));
		}
		nickNameTv.setText(task.getNickName());
		taskFeeTv.setText(task.getTaskAmount()+"");
		
		// Only an exact match with the sel_sex_male string selects the boy icons and green ring.
		// Any other value, including null, falls to the girl icons and pink ring.
		if (getString(R.string.sel_sex_male).equals(task.getGender())) {
			ViewCompat.setBackground(sexLogo, getResources().getDrawable(R.drawable.icon_boy));
			ViewCompat.setBackground(jbsIv, getResources().getDrawable(R.drawable.icon_sign_boy));
			ViewCompat.setBackground(llsIv, getResources().getDrawable(R.drawable.icon_saw_boy));
			ViewCompat.setBackground(plsIv, getResources().getDrawable(R.drawable.icon_comment_boy));
			ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(R.drawable.bg_cycle_green));
		}else {
			ViewCompat.setBackground(sexLogo, getResources().getDrawable(R.drawable.icon_girl));
			ViewCompat.setBackground(jbsIv, getResources().getDrawable(R.drawable.icon_sign_girl));
			ViewCompat.setBackground(llsIv, getResources().getDrawable(R.drawable.icon_saw_girl));
			ViewCompat.setBackground(plsIv, getResources().getDrawable(R.drawable.icon_comment_girl));
			ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(R.drawable.bg_cycle_pink));
		}

		publishTime.setText(Utils.getPublishTimeDesc(this, task.getPublishTime()));
		taskDistance.setText(Utils.getDistanceString(this, task.getDistance()));
		taskTitle.setText(task.getTaskTitle());
		// The end time and the counts below are shown as raw values followed by a suffix string.
		deadTime.setText(task.getExpectEndTime() + getString(R.string.deadtime_text));
		jbsTv.setText(task.getHunterTotalNum() + getString(R.string.task_jbs_text));
		llsTv.setText(task.getViewCounts() + getString(R.string.task_lls_text));
		plsTv.setText(task.getCommentCount() + getString(R.string.task_pls_text));
		// The divider's visibility is set both ways so that the choice made by addViewsFromList
		// always holds for this row.
		if (ifShowMiddleLine) {
			middleLine.setVisibility(View.VISIBLE);
		}else {
			middleLine.setVisibility(View.GONE);
		}

		userLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the publisher's home page with the user id passed as a string.
				Utils.intentForward(StudyActivity.this, UserHomePageActivity.class, "UserHomePage.userId", "" + task.getUserId());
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
		// task list loaded
		case 72:
			Object successObj = msg.obj;
			if (successObj != null) {
				// A null payload on success leaves the current rows as they are.
				TaskListResult result = (TaskListResult) successObj;
				dataList = result.getTaskList();
				addViewsFromList(dataList);
			}
			
			break;
		// task list request failed
		case 73:
			// Undoes the increment from loadNextPage so that the next pull-up retries the failed
			// page; page 1 is never stepped below 1.
			if (position > 1) {
				position--;
			}
			Utils.failProcess(this, msg);
			break;
		default:
			break;
		}
	}

	private void getData() {
		// Uses the last location held in Cache; with no location, the request is sent with "0.0"
		// for both coordinates.
		BDLocation location = Cache.getCache().getCurLocation();
		
		if (location != null) {
			// Coordinates, page and page size are all sent as strings, and the handler is passed
			// along with them.
			findTaskListManager.findTaskList(location.getLatitude()+"", location.getLongitude()+"", taskProperties, sortBy, position+"", pageSize+"", handler);
		}else {
			findTaskListManager.findTaskList("0.0", "0.0", taskProperties, sortBy, position+"", pageSize+"", handler);
		}
	}
}
