/*
 * Shows a paged, pull-to-refresh list of bounty tasks requested with list type "2", inflating one
 * row view per task into a LinearLayout. initView shows the loading panel and sends the first
 * request. After that, each header pull reloads page 1 and each footer pull fetches page position,
 * and every request gets a fresh RewardTaskListHandler. A success reply goes through
 * addViewsFromList, which clears, appends or shows the empty panel, and only then advances
 * position. Two row builders exist; addViewsFromList calls only the one that takes an index and a
 * size.
 */
package com.ixlaren.hunter.ui.fragment.reward;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.mine.BountyCenterManager;
import com.ixlaren.hunter.model.BountyTaskList;
import com.ixlaren.hunter.model.BountyTaskResult;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.publishtask.PublishTaskActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseFragment;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RewardFinishedFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener{
	
	/**列表类型*/
	private String listType = "2";
	/**
	 * Number of tasks per request. initData sets it to 10, and each call sends it as a string.
	 */
	private int pageSize;
	/**
	 * 1-based page number for the next request. It is reset to 1 on refresh and incremented after
	 * each 135 reply with rows.
	 */
	private int position;
    /**
     * Replaced by each success reply, so it never holds more than one page; the rows on screen
     * live in taskListLl.
     */
    private List<BountyTaskList> dataList;
    
	private BountyCenterManager bountyCenterManager;
	
	private PullToRefreshScrollView baselist;
	private LinearLayout loadingLay;
    private LinearLayout taskListLl;
    private LinearLayout nullDataLl;
    
    private TextView noDataTextTv;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_reward_task_ll, container, false);
		/**init loading view*/
		baselist = (PullToRefreshScrollView) root.findViewById(R.id.main_scroll);
		// BOTH lets the user pull from the top and from the bottom, and onRefresh decides which
		// request to make.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
        // Selects the footer loading layout alone and sets its pull label to the load-more text.
        baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        baselist.setOnRefreshListener(this);
        taskListLl = (LinearLayout) baselist.findViewById(R.id.reward_task_list_ll);
        nullDataLl = (LinearLayout) root.findViewById(R.id.task_no_data_ll);
        noDataTextTv = (TextView) root.findViewById(R.id.no_data_text_tv);
		Utils.customFont(getActivity(), noDataTextTv);
		loadingLay = (LinearLayout) root.findViewById(R.id.progress_container);
		// Stays visible until the handler gets any message back.
		loadingLay.setVisibility(View.VISIBLE);

		// Needs initData to have run first. The manager field is null until then, and position and
		// pageSize start at 0.
		bountyCenterManager.bountyCenter(listType,position+"",pageSize+"", new RewardTaskListHandler());
		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {
		this.position = 1;
		this.pageSize = 10;
		// The same manager object serves every later request from this fragment.
		bountyCenterManager = BountyCenterManager.getInstance_2();
	}
	
	private void loadNextPage(){
		bountyCenterManager.bountyCenter(listType,position+"",pageSize+"", new RewardTaskListHandler());
	}
	/**刷新列表数据*/
    private void refreshOnlineStatus(){
    	// position must be 1 before the request so that the reply clears the old rows rather than
    	// adding after them.
    	position = 1;
		bountyCenterManager.bountyCenter(listType,position+"",pageSize+"", new RewardTaskListHandler());
    }
	
	public void addViewsFromList(List<BountyTaskList> newlist) {
		if(newlist != null && newlist.size() >= 1){
			// Still 1 for the first page and after a refresh, because the handler advances
			// position only after this method returns.
			if(this.position == 1){
				taskListLl.removeAllViews();
			}
			taskListLl.setVisibility(View.VISIBLE);
			nullDataLl.setVisibility(View.GONE);
			int size = newlist.size();
			// Example: 10 rows already shown and a page of 10 gives offset 10, indices 10 to 19
			// and a list size of 20.
			int offset = taskListLl.getChildCount();
			if(offset > 0){
				// The row that used to be last hid its divider when it was built, and it now needs
				// one because new rows follow it.
				taskListLl.getChildAt(offset - 1).findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
			}
			for(int i = 0 ; i < size ; i++ ){
				final BountyTaskList task = newlist.get(i);
				// The size is the full count after this page, so only the new final row leaves its
				// divider off.
				View v = getTaskItemFromTask(task, offset + i, offset + size);
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.intentForward(getActivity(), TaskDetailActivity.class, "TaskDetailActivity.taskId", task.getTaskId()+"");
					}
				});
				taskListLl.addView(v);
			}
		}else{
			// A null or empty page changes nothing while rows are shown. The empty panel, with its
			// tap to publish, appears only for an empty list.
			if(taskListLl.getChildCount() < 1){
				taskListLl.setVisibility(View.GONE);
				nullDataLl.setVisibility(View.VISIBLE);
				noDataTextTv.setTextColor(getResources().getColor(R.color.normal_green));
				noDataTextTv.setText("空空如也，我要发布悬赏");
				// Tapping the empty text starts PublishTaskActivity.
				noDataTextTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent publish_task = new Intent(getActivity(),PublishTaskActivity.class);
				        startActivity(publish_task);
					}
				});
			}
		}
	}
	
	/**界面更新*/
	private class RewardTaskListHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// The refresh indicator and loading panel are reset for every message, before the
			// activity check and for any code.
			baselist.onRefreshComplete();
			loadingLay.setVisibility(View.GONE);
			// A reply that arrives after the screen has closed has nothing left to show.
			if (getActivity() == null) {
				return;
			}
	    	switch(msg.what){
				case 135:
					// Code 135 carries a BountyTaskResult, and its list can be null or empty.
					BountyTaskResult results = (BountyTaskResult) msg.obj;
					dataList = results.getBountyTaskList();
					addViewsFromList(dataList);
					// The increment follows addViewsFromList so that its page-1 check sees the
					// requested page. An empty page leaves position as is, so the next footer pull
					// repeats the same request.
					if(dataList != null && dataList.size() > 0){
						position ++;
					}
					break;
				
				case 136:
					// Code 136 carries an error message, which is shown as a short toast, and the
					// list is not touched.
					String err_str = (String) msg.obj;
			        Toast.makeText(getActivity(), err_str, Toast.LENGTH_SHORT).show();
					break;
					
				default:break;
	    	}
	    	super.handleMessage(msg);
		}
	}
	
	/**
	 * Builds a plainer row from reward_task_item with the raw publish time string and the title.
	 * The divider is made visible on every call.
	 */
	@SuppressLint("InflateParams")
	public View getTaskItemFromTask(BountyTaskList task,boolean ifShowMiddleLine){
	    View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.reward_task_item, null, false);
		TextView taskDate = (TextView) convertView.findViewById(R.id.task_date_tv);
		TextView taskTime = (TextView) convertView.findViewById(R.id.task_time_tv);
		TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
		View middleLine = convertView.findViewById(R.id.task_middle_line_view_id); 
		
		Utils.customFont(getActivity(),taskDate,taskTime,taskTitle);
		
		taskDate.setText(task.getPublishTime());
		taskTitle.setText(task.getTaskTitle());
		middleLine.setVisibility(View.VISIBLE);
		
		return convertView;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A header pull goes back to page 1, and a footer pull asks for page position.
		if (baselist.isHeaderShown()) {
            refreshOnlineStatus();
        } else if (baselist.isFooterShown()) {
        	loadNextPage();
        }
	}
	@SuppressLint("InflateParams")
	public View getTaskItemFromTask(final BountyTaskList task,int index,int size){
	    // Inflated with no parent, so the row's root layout attributes are dropped. The row takes
	    // the LinearLayout's defaults when it is added.
	    View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.xuanshang_list_item, null, false);
		
		/**任务发布人信息*/
	    ImageView userLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
	    View logoCycleLine = convertView.findViewById(R.id.user_logo_iv_cycle);
	    TextView nickNameTv = (TextView) convertView.findViewById(R.id.nickname_tv);
	    TextView publishTime = (TextView) convertView.findViewById(R.id.task_publishtime_tv);
	    TextView status = (TextView) convertView.findViewById(R.id.user_age_tv);
	    /**任务悬赏信息*/
	    TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
	    TextView deadTime = (TextView) convertView.findViewById(R.id.task_deadtime_tv);
	    /**任务悬赏统计信息*/
	    ImageView jbIv = (ImageView) convertView.findViewById(R.id.task_jb_num_iv);
	    TextView jbsTv = (TextView) convertView.findViewById(R.id.task_jb_num_tv);
	    ImageView llIv = (ImageView) convertView.findViewById(R.id.task_ll_num_iv);
	    TextView llsTv = (TextView) convertView.findViewById(R.id.task_ll_num_tv);
	    ImageView plIv = (ImageView) convertView.findViewById(R.id.task_pls_num_iv);
	    TextView plsTv = (TextView) convertView.findViewById(R.id.task_pls_num_tv);
	    /**中间分隔线*/
	    View middleLine = convertView.findViewById(R.id.middle_line_view_id); 
	    View middleLineFirst = convertView.findViewById(R.id.middle_line_view_id_first); 
	    
	    Utils.customFont(getActivity(),nickNameTv,publishTime,taskTitle,deadTime,jbsTv,llsTv,plsTv);
	    // The avatar, nickname and ring colour all come from the cached current user. A missing
	    // user gives empty strings and the pink ring.
	    ImageLoader.getInstance().displayImage(Cache.getCache().getUser() == null ? "" : Cache.getCache().getUser().getLogo(), userLogo, MyApplication.getInstance().getCycleOptions());
	    nickNameTv.setText(Cache.getCache().getUser() == null ? "" : Cache.getCache().getUser().getNickName());
	    if(getString(R.string.sel_sex_male).equals(Cache.getCache().getUser() == null ? "" : Cache.getCache().getUser().getGender())){
	    	ViewCompat.setBackground(logoCycleLine,getResources().getDrawable(R.drawable.bg_cycle_green));
	    }else{
	    	ViewCompat.setBackground(logoCycleLine,getResources().getDrawable(R.drawable.bg_cycle_pink));
	    }
	    
	    publishTime.setText(Utils.getPublishTimeDesc(getActivity(), task.getPublishTime()));
	    // Only status "7" puts a label here, and every other status clears it.
	    if("7".equals(task.getTaskStatus())){
	    	status.setText(Utils.getTaskStatusStrByValue(getContext(),task.getTaskStatus()));
	    }else{
	    	status.setText("");
	    }
	    taskTitle.setText(task.getTaskTitle());
	    // The expected end time is shown with the deadline suffix string appended.
	    deadTime.setText(task.getExpectEndTime()+getString(R.string.deadtime_text));
	    jbsTv.setText(task.getApplyCounts()+"");
	    llsTv.setText(task.getFavoriteCounts()+"");
	    plsTv.setText(task.getCommentCounts()+"");
	    
	    // index counts rows across pages, so only the list's first row gets middleLineFirst.
	    if(size > 0 && index == 0){
	    	middleLineFirst.setVisibility(View.VISIBLE);
	    }
	    // All rows except the list's last get the divider. For size 2, row 0 has it and row 1 does
	    // not.
	    if(size > 1 && index < size-1){
	    	middleLine.setVisibility(View.VISIBLE);
	    }else{
	    	middleLine.setVisibility(View.GONE);
	    }
		
		// Tapping the avatar opens UserHomePageActivity for the task's userId, sent as a string
		// extra.
		userLogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent userHome = new Intent(getActivity(),UserHomePageActivity.class);
		    	userHome.putExtra("UserHomePage.userId",task.getUserId()+"");
		    	startActivity(userHome);
			}
		});
		
		return convertView;
	}
}
