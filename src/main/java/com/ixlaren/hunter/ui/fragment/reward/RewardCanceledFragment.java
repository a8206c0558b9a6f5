/*
 * Shows a paged, pull-to-refresh list of bounty tasks requested with list type "3", each task
 * drawn as an inflated row inside one LinearLayout. Every request to BountyCenterManager carries
 * the current page number and page size and gets its own RewardTaskListHandler, whose success
 * reply goes to addViewsFromList before the page number is advanced. Pulling the header resets to
 * page 1 so that the reply replaces the rows, and pulling the footer fetches the next page and
 * appends it. initData must run before initView, because initView uses the manager and paging
 * values that initData sets.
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

public class RewardCanceledFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
	
	/**列表类型*/
	private String listType = "3";
	/**
	 * Number of rows asked for per request. initData sets it to 10, and it is sent as a string
	 * with every call.
	 */
	private int pageSize;
	/**
	 * 1-based page number for the next request. It is set to 1 in initData and on refresh, and
	 * advanced after each 135 reply with rows.
	 */
	private int position;
    /**
     * Holds only the rows from the latest success reply and is replaced on each one; the rows on
     * screen build up in taskListLl instead.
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
		// BOTH turns on pulling from the header and from the footer, and onRefresh tells the two
		// apart.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments select the end (footer) loading layout only, so only the load-more pull
        // label changes.
        baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        baselist.setOnRefreshListener(this);
        taskListLl = (LinearLayout) baselist.findViewById(R.id.reward_task_list_ll);
        nullDataLl = (LinearLayout) root.findViewById(R.id.task_no_data_ll);
        noDataTextTv = (TextView) root.findViewById(R.id.no_data_text_tv);
		Utils.customFont(getActivity(), noDataTextTv);
		loadingLay = (LinearLayout) root.findViewById(R.id.progress_container);
		// The panel stays visible until the first reply, and the handler hides it whatever the
		// message code.
		loadingLay.setVisibility(View.VISIBLE);

		// The first request asks for page 1, since initData has just set position. Without
		// initData the manager is still null and this call throws.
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
		bountyCenterManager = BountyCenterManager.getInstance_2();
	}
	
	private void loadNextPage(){
		bountyCenterManager.bountyCenter(listType,position+"",pageSize+"", new RewardTaskListHandler());
	}
	/**刷新列表数据*/
    private void refreshOnlineStatus(){
    	// Resetting before the request keeps position at 1 when the reply arrives, so
    	// addViewsFromList clears the old rows instead of appending.
    	position = 1;
		bountyCenterManager.bountyCenter(listType,position+"",pageSize+"", new RewardTaskListHandler());
    }
	
	public void addViewsFromList(List<BountyTaskList> newlist) {
		if(newlist != null && newlist.size() >= 1){
			// This check still sees the page that was requested, because the handler increments
			// position only after this call returns.
			if(this.position == 1){
				taskListLl.removeAllViews();
			}
			taskListLl.setVisibility(View.VISIBLE);
			nullDataLl.setVisibility(View.GONE);
			int size = newlist.size();
			// The rows already on screen give the starting index. With 10 rows shown and 10 new
			// ones, offset is 10, the new rows get indices 10 to 19 and the total passed on is 20.
			int offset = taskListLl.getChildCount();
			if(offset > 0){
				// The old last row was built with its divider hidden, so it is shown again now
				// that rows follow it.
				taskListLl.getChildAt(offset - 1).findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
			}
			for(int i = 0 ; i < size ; i++ ){
				final BountyTaskList task = newlist.get(i);
				// Passing the total after this page makes only the newest last row hide its
				// divider.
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
			// An empty or null page leaves rows that are already shown in place. The empty panel
			// appears only when nothing has loaded yet.
			if(taskListLl.getChildCount() < 1){
				taskListLl.setVisibility(View.GONE);
				nullDataLl.setVisibility(View.VISIBLE);
				noDataTextTv.setTextColor(getResources().getColor(R.color.normal_green));
				noDataTextTv.setText("空空如也，我要发布悬赏");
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
			// Both pull indicators and the loading panel are stopped before the activity check, so
			// they also clear for unknown codes.
			baselist.onRefreshComplete();
			loadingLay.setVisibility(View.GONE);
			// A reply that arrives after the screen has closed has nothing left to show.
			if (getActivity() == null) {
				return;
			}
	    	switch(msg.what){
				case 135:
					// Code 135 carries a BountyTaskResult. Its task list may be null or empty, and
					// addViewsFromList handles both.
					BountyTaskResult results = (BountyTaskResult) msg.obj;
					dataList = results.getBountyTaskList();
					addViewsFromList(dataList);
					// An empty page keeps position unchanged, so the next footer pull asks for the
					// same page again.
					if(dataList != null && dataList.size() > 0){
						position ++;
					}
					break;
				
				case 136:
					// Code 136 carries the error text, which is shown as a short toast. The rows
					// stay unchanged.
					String err_str = (String) msg.obj;
			        Toast.makeText(getActivity(), err_str, Toast.LENGTH_SHORT).show();
					break;
					
				default:break;
	    	}
	    	super.handleMessage(msg);
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The header pull reloads from page 1 and the footer pull requests page position. If
		// neither is shown, nothing is requested.
		if (baselist.isHeaderShown()) {
            refreshOnlineStatus();
        } else if (baselist.isFooterShown()) {
        	loadNextPage();
        }
	}
	@SuppressLint("InflateParams")
	public View getTaskItemFromTask(final BountyTaskList task,int index,int size){
	    // With a null parent the row root's layout_ attributes are not applied, and addView later
	    // gives it the LinearLayout's default parameters.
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
	    // The avatar and nickname come from the cached current user, not from the task. With no
	    // cached user, the image URI and the name are both empty strings.
	    ImageLoader.getInstance().displayImage(Cache.getCache().getUser() == null ? "" : Cache.getCache().getUser().getLogo(), userLogo, MyApplication.getInstance().getCycleOptions());
	    nickNameTv.setText(Cache.getCache().getUser() == null ? "" : Cache.getCache().getUser().getNickName());
	    // A cached male gender gives the green ring. Any other value gives the pink ring,
	    // including the empty string used when there is no user.
	    if(getString(R.string.sel_sex_male).equals(Cache.getCache().getUser() == null ? "" : Cache.getCache().getUser().getGender())){
	    	ViewCompat.setBackground(logoCycleLine,getResources().getDrawable(R.drawable.bg_cycle_green));
	    }else{
	    	ViewCompat.setBackground(logoCycleLine,getResources().getDrawable(R.drawable.bg_cycle_pink));
	    }
	    
	    publishTime.setText(Utils.getPublishTimeDesc(getActivity(), task.getPublishTime()));
	    // The status label is filled only for status "7" and is cleared for every other status.
	    if("7".equals(task.getTaskStatus())){
	    	status.setText(Utils.getTaskStatusStrByValue(getContext(),task.getTaskStatus()));
	    }else{
	    	status.setText("");
	    }
	    taskTitle.setText(task.getTaskTitle());
	    deadTime.setText(task.getExpectEndTime()+getString(R.string.deadtime_text));
	    jbsTv.setText(task.getApplyCounts()+"");
	    llsTv.setText(task.getFavoriteCounts()+"");
	    plsTv.setText(task.getCommentCounts()+"");
	    
	    // index counts rows across pages, so only the list's first row shows middleLineFirst.
	    if(size > 0 && index == 0){
	    	middleLineFirst.setVisibility(View.VISIBLE);
	    }
	    // Every row but the list's last gets a divider. For size 3, rows 0 and 1 show it and row 2
	    // does not; a single row shows none.
	    if(size > 1 && index < size-1){
	    	middleLine.setVisibility(View.VISIBLE);
	    }else{
	    	middleLine.setVisibility(View.GONE);
	    }
		
		// The avatar opens the home page of the task's userId, passed as a string extra.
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
