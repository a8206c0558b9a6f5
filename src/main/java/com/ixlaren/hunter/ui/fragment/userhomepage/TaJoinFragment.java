/*
 * Shows the tasks a user has published on that user's home page, fetched from the server page by
 * page and drawn as inflated rows inside a pull-to-refresh scroll view. initData sets the manager
 * and paging fields, and initView then requests page 1. Pulling the header reloads page 1, and
 * pulling the footer requests the next page. Each reply reaches UserTaskListHandler, which ends
 * the refresh, replaces or appends rows through addViewsFromList, and steps the page counter back
 * when a later page is empty or fails.
 */
package com.ixlaren.hunter.ui.fragment.userhomepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.task.UserCenterTaskListManager;
import com.ixlaren.hunter.model.task.UserCenterTaskList;
import com.ixlaren.hunter.model.task.UserCenterTaskListResult;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseFragment;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心页面：“参与”的任务
 */
public class TaJoinFragment extends BaseFragment implements
	    PullToRefreshBase.OnRefreshListener{
	
    private PullToRefreshScrollView baselist;
    private LinearLayout taskListLl;
    private LinearLayout nullDataRl;
    private TextView noDataTextTv;
    private List<UserCenterTaskList> dataList;
    /**
     * One-based number of the page last requested; raised before a request and lowered by the
     * handler when that page brings nothing.
     */
    private int position;
    private int pageSize;
    private String userId;
    
    private String listType = "2"; //列表类型所对应页面参数：1-发表的任务列表，2-参与的任务列表
     
    private UserCenterTaskListManager userCenterTaskListManager;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // Needs initData to have run first, because the manager and paging fields used by the
		 // request below are set there; a null manager would throw at that call.
		 root = inflater.inflate(R.layout.fragment_userhome_task_ll, container, false);
		 // Without arguments getArguments returns null and this line throws.
		 userId = getArguments().getString("UserHomePage.userId");
		 baselist = (PullToRefreshScrollView) root.findViewById(R.id.main_scroll);
		 // BOTH enables the header and footer pulls that onRefresh tells apart.
		 baselist.setMode(PullToRefreshBase.Mode.BOTH);
		 baselist.getLoadingLayoutProxy(false, true)
					.setPullLabel(getString(R.string.pull_to_load));
		 taskListLl = (LinearLayout) baselist.findViewById(R.id.userhome_task_list_ll);
		 nullDataRl = (LinearLayout) root.findViewById(R.id.task_no_data_ll);
		 noDataTextTv = (TextView) root.findViewById(R.id.no_data_text_tv);
		 Utils.customFont(getActivity(), noDataTextTv);
		 
		 //get user task list from server
		 userCenterTaskListManager.getUserCenterTaskList(userId, listType, position+"", pageSize+"", new UserTaskListHandler());
		 
		return root;
	}
   /*页面数据初始化 */
	@Override
	protected void initData() {
		// The first request sends page "1" and size "10" to the manager as strings.
		position = 1;
		pageSize = 10;
		
		userCenterTaskListManager = UserCenterTaskListManager.getInstance_2();
	}
   /*加载下一页内容*/
	private void loadNextPage(){
		// The page moves forward before the reply, so the handler can undo it. Example: on page 2
		// a pull asks for page 3, and an empty reply sets position back to 2, so the next pull
		// asks for 3 again.
		position += 1;
		
		//get user task list
		userCenterTaskListManager.getUserCenterTaskList(userId, listType, position+"", pageSize+"", new UserTaskListHandler());
		 
		
		
	}
    /*刷新局部内容 */
	private void refreshOnlineStatus(){
		// Resetting to 1 makes addViewsFromList replace the old rows when the reply arrives
		// instead of appending to them.
		position = 1;
		
		//reGet user task list
		userCenterTaskListManager.getUserCenterTaskList(userId, listType, position+"", pageSize+"", new UserTaskListHandler());
		
		
	}
	
    /*进行请求获取数据*/
	private void doRequest(int page,int pagesize) {
		
		// Stores a list holding one sample task object twice in dataList without drawing it; page
		// and pagesize are not read.
		List<UserCenterTaskList> taskList = new ArrayList<UserCenterTaskList>();
		UserCenterTaskList task = new UserCenterTaskList();
		task.setPublishTime("2016/02/29 17:43");
		task.setTaskId(111);
		task.setTaskStatus("1");
		task.setTaskTitle("任务标题 参与");
		taskList.add(task);
		taskList.add(task);
		dataList = taskList;
	}
	
	public  void refreshPage(){
	    	// dataList holds only the most recently received page, so the rebuild shows that page
	    	// alone.
	    	taskListLl.removeAllViews();
	    	addViewsFromList(dataList);
	  }
	    	
	  /**
     * add views from given task list
     * @param newlist
     */
    public void addViewsFromList(List<UserCenterTaskList> newlist) {
		// A null or empty page shows the no-data view only while no rows are on screen, so an
		// empty later page keeps the earlier rows.
		if (newlist == null||newlist.size() <1) {
			if(taskListLl.getChildCount()<1){
				taskListLl.setVisibility(View.GONE);
				nullDataRl.setVisibility(View.VISIBLE);
			}
			return;
		} else {
			// Page 1 replaces the rows; any later page is appended below them.
			if (position == 1) {
				taskListLl.removeAllViews();
			}
			taskListLl.setVisibility(View.VISIBLE);
			nullDataRl.setVisibility(View.GONE);
			int size = newlist.size();
			for(int i=0; i<size; i++){
				final UserCenterTaskList task = newlist.get(i);
				boolean ifShowMiddleLine = false;
				// Each row except the last of this batch gets a divider: with 3 tasks, rows 0 and
				// 1 show it and row 2 does not.
				if(size > 1 && i < size-1){
					ifShowMiddleLine = true;
				}
				View v = getTaskItemFromTask(task,ifShowMiddleLine);
				v.setOnClickListener(new View.OnClickListener() { //监听 跳转至任务详情(TaskDetailActivity)页面
					@Override
					public void onClick(View v) {
						Intent detail = new Intent(getActivity(), TaskDetailActivity.class);
		        		// The id goes in as a String extra, not a number.
		        		detail.putExtra("TaskDetailActivity.taskId", ""+task.getTaskId());
						startActivity(detail);
					}
				});
				taskListLl.addView(v);//添加view到任务列表
			}
		}
    	
    }
	
  
	public View getTaskItemFromTask(final UserCenterTaskList task,boolean ifShowMiddleLine){
    	// A null parent inflates the row unattached; addViewsFromList adds it to the list.
    	View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.userhome_task_item, null, false);
    	TextView taskDate = (TextView) convertView.findViewById(R.id.task_date_tv);
    	TextView taskTime = (TextView) convertView.findViewById(R.id.task_time_tv);
		TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
		TextView taskStatus = (TextView) convertView.findViewById(R.id.task_state_tv);
		Utils.customFont(getActivity(), taskDate,taskTime,taskTitle,taskStatus);
		View middleLine = convertView.findViewById(R.id.task_middle_line_view_id);
		
		taskDate.setText(task.getPublishTime());
		taskTitle.setText(task.getTaskTitle()); //设置任务标题
		String taskStatusStr = task.getTaskStatus();
		// A null or empty status leaves the layout's own text in the status view.
		if(!TextUtils.isEmpty(taskStatusStr)){
			taskStatus.setText(Utils.getTaskStatusStrByValue(getActivity(),task.getTaskStatus()));
		}
		middleLine.setVisibility(ifShowMiddleLine ? View.VISIBLE : View.GONE);
		
    	return convertView;
    }

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		 if (baselist.isHeaderShown()) {
			refreshOnlineStatus();
		}else if(baselist.isFooterShown())
			loadNextPage();
	}
	
	/**
	 * 用户中心-任务列表
	 */
	private class UserTaskListHandler extends Handler{

		 @Override
	        public void handleMessage(Message msg) { 
			 // Ends the spinner before the switch, so it stops for every reply.
			 baselist.onRefreshComplete();
			 switch (msg.what) { 
	         	case 133:
	         	     UserCenterTaskListResult results = (UserCenterTaskListResult)msg.obj;	/*展示部分底部的参与的任务列表*/
	         	    dataList = results.getUserTaskList();
	     	    	addViewsFromList(dataList);
	     	    	if ((dataList == null || dataList.isEmpty()) && position > 1) {
	     	    		position -= 1;
	     	    	}
	         	    break; 
	            	// The counter rolls back, and the toast is skipped if the fragment is no
	            	// longer attached to an activity.
	            	case 134: 
	         		   if (position > 1) {
	         			   position -= 1;
	         		   }
	         		   String err_str = (String) msg.obj;
	         		   if (getActivity() != null) {
	         			   Toast.makeText(getActivity(), err_str, Toast.LENGTH_SHORT).show();
	         		   }
	         		   break;
			 }
			 
			super.handleMessage(msg);
		}
		
	}

}
