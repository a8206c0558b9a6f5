/*
 * Shows a paged list of tasks with pull-to-refresh and a sort menu. getData requests page
 * `position` from FindTaskListManager, passing the cached location (or "0.0" for both coordinates)
 * along with the fixed taskProperties and the current sortBy. Replies come back through handler to
 * handMsg, where a TaskListResult is turned into rows by addViewsFromList and getTaskItemFromTask.
 * `position` is shared by every path: a refresh resets it to 1, a pull-up raises it by one, and an
 * empty or failed page rolls it back.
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

public class FunActivity extends BaseActivity implements BackInterface{

	private FindTaskListManager findTaskListManager;
	
	private LinearLayout sortTransparentLl,sortByDistanceLl,sortByPublishTimeLl,
	                     sortByMoneyLl,sortByHotLl,sortMenuLl,sortRl,funListLl,nullDataLl;
	private PullToRefreshScrollView baselist;
	
	private ImageView upDownArrowImg;
	/**
	 * One-based page index sent with each request; it must match the rows already shown for the
	 * roll-back logic to stay correct.
	 */
	private int position;
	private FrameLayout taskListFrame;
	// 每页大小
	private int pageSize;
	private TextView sortTextTv;
	
	/**
	 * Both are sent as strings on every request; taskProperties never changes here, and sortBy
	 * starts at "2" and is replaced by the sort options.
	 */
	private String taskProperties = "5",sortBy="2";
	/**
	 * Holds only the most recently received page, not the whole list on screen.
	 */
	List<TaskList> dataList;
	
	@Override
	protected void initData() {
		position = 1;
		pageSize = 20;
		findTaskListManager = FindTaskListManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_index_make_friends);
		Utils.initSystemBar(this, R.color.duck_white);
		CustomTitle customTitle = (CustomTitle)findViewById(R.id.customTitle);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleTextColor(R.color.black);
		customTitle.setTitleText(getString(R.string.homepage_fun));
		findViewsById(customTitle);
		// Starts with the sort menu collapsed and the arrow pointing down.
		hideSort();
		// BOTH enables pulling from the top and from the bottom; onRefresh tells them apart by
		// which loading layout is shown.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		// The (false, true) arguments select only the footer's loading layout, so only the pull-up
		// label changes.
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (baselist.isHeaderShown()) {
					refreshOnlineStatus();
				} else if (baselist.isFooterShown()) {
					loadNextPage();
				}
			}
			
		});
		// Must come after findViewsById, because initEvents attaches listeners to the fields that
		// call assigns.
		initEvents();
	}
	
	
	
	@Override
	protected void onResume() {
		// Each resume reloads page 1, so any later pages loaded earlier are replaced once the new
		// first page arrives.
		super.onResume();
		// 从缓存中取定位信息，目的是初始化列表数据使用
		refreshOnlineStatus();
	}

	private void getData() {
		BDLocation location = Cache.getCache().getCurLocation();
		// Coordinates are passed as strings; for example, latitude 31.2 becomes "31.2".
		if (location != null) {
			findTaskListManager.findTaskList(location.getLatitude() + "",
					location.getLongitude() + "", taskProperties, sortBy, position + "", pageSize
							+ "", handler);
		} else {
			findTaskListManager.findTaskList("0.0", "0.0", taskProperties, sortBy,
					position + "", pageSize + "", handler);
		}
	}

	private void initEvents() {
		sortRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the menu based on its current visibility, so repeated taps open and
				// close it.
				boolean sortHasShowed = (sortMenuLl.getVisibility()==View.VISIBLE);
				if(sortHasShowed){
					hideSort();
				}else{
					showSort();
				}
			}
		});
		
		// Tapping the gray area outside the options only closes the menu, leaving the sort
		// unchanged.
		sortTransparentLl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				hideSort();
			}
			
		});
		
		// Each sort option closes the menu, stores its sortBy code, and reloads from page 1 so the
		// list is rebuilt in the new order.
		sortByDistanceLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
	
	/**
	 * 隐藏筛选页面
	 */
	protected void hideSort(){
		// The arrow image follows the menu state: down when closed, up when open.
		upDownArrowImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_down));
		sortMenuLl.setVisibility(View.GONE);
	}

	/**
	 * 显示筛选页面
	 */
	private void showSort() {
		upDownArrowImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_up));
		sortMenuLl.setVisibility(View.VISIBLE);
	}
	
	// 刷新在线列表
	private void refreshOnlineStatus() {
		position = 1;
		getData();
	}

	// 加载下一页
	private void loadNextPage() {
		// The index is raised before the request; if that page comes back empty or fails,
		// addViewsFromList or handMsg lowers it again.
		position++;
		getData();
	}

	private void findViewsById(CustomTitle customTitle) {
		sortRl = (LinearLayout)customTitle.findViewById(R.id.title_ll);
		funListLl = (LinearLayout)findViewById(R.id.index_task_list_ll);
		upDownArrowImg = (ImageView)findViewById(R.id.title_sort_arrow_iv);
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
		sortMenuLl = (LinearLayout)findViewById(R.id.layer_upper_ll);
		sortTransparentLl = (LinearLayout)findViewById(R.id.sort_menu_gray_area_ll);
		sortByDistanceLl = (LinearLayout)findViewById(R.id.sort_menu_distance_ll);
		sortByPublishTimeLl = (LinearLayout)findViewById(R.id.sort_menu_time_ll);
		sortByMoneyLl = (LinearLayout)findViewById(R.id.sort_menu_money_ll);
		sortByHotLl = (LinearLayout)findViewById(R.id.sort_menu_hotdegree_ll);
		nullDataLl = (LinearLayout)findViewById(R.id.task_no_data_ll);
		taskListFrame = (FrameLayout)findViewById(R.id.task_list_frame);
		sortTextTv = (TextView)findViewById(R.id.sort_text_tv);
		Utils.customFont(FunActivity.this, sortTextTv);
	}

	@Override
	public void onTitleBack() {
		finish();
	}
	
	public void addViewsFromList(List<TaskList> newlist){
		// An empty page after page 1 rolls the index back, so the next pull-up asks for the same
		// page again. For example, an empty page 3 sets position to 2, and the next pull-up
		// requests 3 once more.
		if (newlist==null || newlist.size()<1) {
			if(position>1){
				position--;
			}
			//如果是加载更多，可以不给出界面提示
			if(funListLl.getChildCount()<1){
				nullDataLl.setVisibility(View.VISIBLE);
				taskListFrame.setVisibility(View.GONE);
				sortRl.setVisibility(View.GONE);
			}
			return;
		}
		//如果是刷新数据
		if (position==1){
			funListLl.removeAllViews();
		} else if (funListLl.getChildCount() > 0) {
			funListLl.getChildAt(funListLl.getChildCount() - 1)
					.findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
		}
		nullDataLl.setVisibility(View.GONE);
		sortMenuLl.setVisibility(View.GONE);
		taskListFrame.setVisibility(View.VISIBLE);
		sortRl.setVisibility(View.VISIBLE);
		/**最后一行，不需要分割线**/
		boolean ifShowMiddleLine;
		int size = newlist.size();
		for(int i = 0 ;i < size;i++){
			final TaskList task = newlist.get(i);
			ifShowMiddleLine = false;
			// 如果是最后一行，则不需要分割线
			if (size > 1 && i < size - 1) {
				ifShowMiddleLine = true;
			}
			View v = getTaskItemFromTask(task, ifShowMiddleLine);
			// `task` is final so each row's click opens the detail screen for its own task id.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(FunActivity.this, TaskDetailActivity.class);
					in.putExtra("TaskDetailActivity.taskId", task.getTaskId() + "");
					startActivity(in);
				}
			});
			funListLl.addView(v);
		}
	}
	
	public View getTaskItemFromTask(final TaskList task,boolean ifShowMiddleLine){
		// Inflated with no parent; the row's layout parameters are applied when addView puts it
		// into funListLl.
		View convertView = LayoutInflater.from(this).inflate(
				R.layout.main_page_hot_task2, null, false);
		ImageView userLogo = (ImageView)convertView.findViewById(R.id.user_logo_iv);
		View logoCycleLine = convertView.findViewById(R.id.user_logo_iv_cycle);
		TextView nickNameTv = (TextView)convertView.findViewById(R.id.nickname_tv);
		TextView taskFeeTv = (TextView)convertView.findViewById(R.id.task_fee_tv);
		ImageView sexLogo = (ImageView)convertView.findViewById(R.id.user_sex_iv);
		TextView publishTime = (TextView)convertView.findViewById(R.id.user_age_tv);
		TextView taskDistance = (TextView)convertView.findViewById(R.id.task_distance_tv);
		TextView taskTitle = (TextView)convertView.findViewById(R.id.task_title_tv);
		TextView deadTime = (TextView)convertView.findViewById(R.id.task_deadtime_tv);
		ImageView jbsIv = (ImageView)convertView.findViewById(R.id.task_jb_num_iv);
		TextView jbsTv = (TextView)convertView.findViewById(R.id.task_jb_num_tv);
		ImageView llsIv = (ImageView)convertView.findViewById(R.id.task_ll_num_iv);
		TextView llsTv = (TextView)convertView.findViewById(R.id.task_ll_num_tv);
		ImageView plsIv = (ImageView)convertView.findViewById(R.id.task_pls_num_iv);
		TextView plsTv = (TextView)convertView.findViewById(R.id.task_pls_num_tv);
		View middleLine = convertView.findViewById(R.id.middle_line_view_id);
		Utils.customFont(FunActivity.this, nickNameTv,publishTime,taskDistance,taskTitle,deadTime,jbsTv,llsTv,plsTv);
		
		String logoPath = task.getUserLogo();
		// An empty logo path shows the default avatar instead of loading an image.
		if(!TextUtils.isEmpty(logoPath)){
			ImageLoader.getInstance().displayImage(logoPath,userLogo, MyApplication.getInstance().getCycleOptions());
		}else{
			ViewCompat.setBackground(userLogo, getResources().getDrawable(R.drawable.me_avatar_nor));
		}
		nickNameTv.setText(task.getNickName());
		taskFeeTv.setText(task.getTaskAmount() + "");

		//设置男女标志
		if (getString(R.string.sel_sex_male).equals(task.getGender())) {
			ViewCompat.setBackground(sexLogo,getResources().getDrawable(R.drawable.icon_boy));
			ViewCompat.setBackground(jbsIv,getResources().getDrawable(R.drawable.icon_sign_boy));
			ViewCompat.setBackground(llsIv,getResources().getDrawable(R.drawable.icon_saw_boy));
			ViewCompat.setBackground(plsIv, getResources().getDrawable(R.drawable.icon_comment_boy));
			ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(R.drawable.bg_cycle_green));
		} else {
			ViewCompat.setBackground(sexLogo, getResources().getDrawable(R.drawable.icon_girl));
			ViewCompat.setBackground(jbsIv,getResources().getDrawable(R.drawable.icon_sign_girl));
			ViewCompat.setBackground(llsIv,getResources().getDrawable(R.drawable.icon_saw_girl));
			ViewCompat.setBackground(plsIv, getResources().getDrawable(R.drawable.icon_comment_girl));
			ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(R.drawable.bg_cycle_pink));
		}

		publishTime.setText(Utils.getPublishTimeDesc(this, task.getPublishTime()));
		taskDistance.setText(Utils.getDistanceString(this, task.getDistance()));
		taskTitle.setText(task.getTaskTitle());

		deadTime.setText(task.getExpectEndTime()
				+ getString(R.string.deadtime_text));

		jbsTv.setText(task.getHunterTotalNum()
				+ getString(R.string.task_jbs_text));

		llsTv.setText(task.getViewCounts()
				+ getString(R.string.task_lls_text));
		plsTv.setText(task.getCommentCount()
				+ getString(R.string.task_pls_text));

		if (ifShowMiddleLine) {
			middleLine.setVisibility(View.VISIBLE);
		} else {
			middleLine.setVisibility(View.GONE);
		}
		
		// The avatar has its own listener, so tapping it opens the publisher's home page instead
		// of the task detail.
		userLogo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Utils.intentForward(FunActivity.this,UserHomePageActivity.class,"UserHomePage.userId",task.getUserId() + "");
			}
			
		});
		
		return convertView;
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		// The loading indicator is stopped for every message, whether it reports success or
		// failure.
		baselist.onRefreshComplete();
		switch(msg.what){
			case 72:
				Object successObj = msg.obj;
				// A success message without an object leaves the list and `position` as they are.
				if (successObj != null) {
					TaskListResult result = (TaskListResult) successObj;
					dataList = result.getTaskList();
					addViewsFromList(dataList);
				}
				break;
			case 73:
				// A failed request rolls back the page index raised by loadNextPage, so the next
				// pull-up retries that page.
				if (position > 1) {
					position--;
				}
				Utils.failProcess(FunActivity.this, msg);
				break;
		}
	}
}
