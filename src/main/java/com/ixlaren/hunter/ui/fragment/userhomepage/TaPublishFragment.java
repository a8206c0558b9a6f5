/*
 * Shows the tasks a user took part in on that user's home page, loading them page by page into a
 * pull-to-refresh scroll view as inflated rows. The page counter, page size and manager are set in
 * initData, and initView uses them for the first request. A header pull asks for page 1 again, and
 * a footer pull asks for the following page. UserTaskListHandler receives each reply, ends the
 * pull animation, and hands the task list to addViewsFromList. On an empty later page or a failed
 * request it moves the page counter back. Tapping a row opens the task's detail screen.
 */
package com.ixlaren.hunter.ui.fragment.userhomepage;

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
 * 个人中心页面：“发表”的任务
 */
public class TaPublishFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener{
	private PullToRefreshScrollView baselist;
    private LinearLayout taskListLl;//正在发布的任务线性布局
    private LinearLayout nullDataRl; //无任务的布局
    private TextView noDataTextTv;
    private List<UserCenterTaskList> dataList;
    /**
     * Current page, starting at 1; loadNextPage raises it ahead of the reply, and the handler
     * lowers it again on an empty later page or a failure.
     */
    private int position;
    private int pageSize;
    private String userId;
    
    private String listType = "1"; //列表类型所对应页面参数：1-发表的任务列表，2-参与的任务列表
     
    private UserCenterTaskListManager userCenterTaskListManager;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // initData must already have run, since the manager and the page values passed in the
		 // request below come from it.
		 root = inflater.inflate(R.layout.fragment_userhome_task_ll, container, false);
		 userId = getArguments().getString("UserHomePage.userId");
		 baselist = (PullToRefreshScrollView) root.findViewById(R.id.main_scroll);
		 // With both modes on, onRefresh checks which end was pulled; the footer shows the
		 // load-more label.
		 baselist.setMode(PullToRefreshBase.Mode.BOTH);
		 baselist.getLoadingLayoutProxy(false, true)
					.setPullLabel(getString(R.string.pull_to_load));
		 taskListLl = (LinearLayout) baselist.findViewById(R.id.userhome_task_list_ll);
		 nullDataRl = (LinearLayout) root.findViewById(R.id.task_no_data_ll);
		 noDataTextTv = (TextView) root.findViewById(R.id.no_data_text_tv);
		 Utils.customFont(getActivity(), noDataTextTv);
		 
		 //get user task list
		 userCenterTaskListManager.getUserCenterTaskList(userId, listType, position+"", pageSize+"", new UserTaskListHandler());
		 
		return root;
	}
   /*页面数据初始化 */
	@Override
	protected void initData() {
		// Page 1 with 10 tasks per page; both are sent as text.
		position = 1;
		pageSize = 10;
		
		userCenterTaskListManager = UserCenterTaskListManager.getInstance_2();
	}
   /*加载下一页内容*/
	private void loadNextPage(){
		// Example: with position 4 this requests page 5; if page 5 comes back empty, the handler
		// sets position to 4 again.
		position += 1; 
		//get user task list
		userCenterTaskListManager.getUserCenterTaskList(userId, listType, position+"", pageSize+"", new UserTaskListHandler());
		
	}
    /*刷新局部内容 */
	private void refreshOnlineStatus(){
		// Back to page 1, so the reply's rows replace the current ones rather than being added
		// below.
		position = 1;
		
		//reGet user task list
		userCenterTaskListManager.getUserCenterTaskList(userId, listType, position+"", pageSize+"", new UserTaskListHandler());
		
		
	}
	
    /*进行请求获取数据*/
	@SuppressWarnings("unused")
	private void doRequest(int page,int pagesize) {
		
		// Puts the same sample task in the list twice and assigns the list to dataList; nothing is
		// drawn, and neither argument is used.
		List<UserCenterTaskList> taskList = new ArrayList<UserCenterTaskList>();
		UserCenterTaskList task = new UserCenterTaskList();
		
		task.setPublishTime("2016/02/29 17:43");
		task.setTaskId(111);
		task.setTaskStatus("1");
		task.setTaskTitle("任务标题");
		taskList.add(task);
		taskList.add(task);
		dataList = taskList;
	}
	
	public  void refreshPage(){
		
	    	// Only the last received page is kept in dataList, so that page alone is redrawn.
	    	taskListLl.removeAllViews();//删除所有子控件
	    	addViewsFromList(dataList);//添加view从任务列表
		
	}
	    	
	  /**
     * add views from given task list
     * @param newlist
     */
    public void addViewsFromList(List<UserCenterTaskList> newlist) {
		
		// An empty result shows the no-data layout only if the list has no rows yet; earlier rows
		// stay when a later page is empty.
		if ( (newlist == null) || (newlist.size()<1) ) {
		    if(taskListLl.getChildCount() < 1){	
				taskListLl.setVisibility(View.GONE);
				nullDataRl.setVisibility(View.VISIBLE);
			}
			return;
		} else {
			// Only page 1 clears the list first, so further pages accumulate.
			if (position == 1) {
				taskListLl.removeAllViews();
			}
			taskListLl.setVisibility(View.VISIBLE);
			nullDataRl.setVisibility(View.GONE);
			int size = newlist.size();
			for(int i=0; i<size; i++){
				final UserCenterTaskList task = newlist.get(i);
				boolean ifShowMiddleLine = false;
				// Divider below every row but the batch's last: for 2 tasks, row 0 gets one and
				// row 1 does not.
				if(size > 1 && i < size-1){
					ifShowMiddleLine = true;
				}
				View v = getTaskItemFromTask(task,ifShowMiddleLine);
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Hands Utils.intentForward the detail activity class and the task id as
						// text under the TaskDetailActivity.taskId key.
						Utils.intentForward(getActivity(), TaskDetailActivity.class, "TaskDetailActivity.taskId", ""+task.getTaskId());
					}
				});
				taskListLl.addView(v);//添加view到正在发布的任务列表
			}
		}
    	
    }
	
   
	public View getTaskItemFromTask(final UserCenterTaskList task,boolean ifShowMiddleLine){
    	// Inflated without a parent; the caller attaches the row to the list.
    	View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.userhome_task_item, null, false);
    	TextView taskDate = (TextView) convertView.findViewById(R.id.task_date_tv);
    	TextView taskTime = (TextView) convertView.findViewById(R.id.task_time_tv);
		TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
		TextView taskStatus = (TextView) convertView.findViewById(R.id.task_state_tv);
		// The time view is styled here but never given text.
		Utils.customFont(getActivity(), taskDate,taskTime,taskTitle,taskStatus);
		View middleLine = convertView.findViewById(R.id.task_middle_line_view_id);  
		
		taskDate.setText(task.getPublishTime());
		taskTitle.setText(task.getTaskTitle()); //设置任务标题
		String taskStatusStr = task.getTaskStatus();//设置任务状态
		// With no status value, the status view keeps the text set by the layout.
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
	 * 用户中心-任务列表  处理网络请求成功或失败之后的操作
	 */
	private class UserTaskListHandler extends Handler{

		 @Override
	        public void handleMessage(Message msg) {
			 // Called first so the refresh indicator stops whatever message arrives.
			 baselist.onRefreshComplete();
			 switch (msg.what) {
	         	// 133 carries a UserCenterTaskListResult whose list is drawn and kept in dataList.
	         	case 133: 
	         	     UserCenterTaskListResult results = (UserCenterTaskListResult)msg.obj;	/*展示部分底部的发表的任务列表*/
	         	    dataList = results.getUserTaskList();/*正在发布 任务列表*/
	     	    	addViewsFromList(dataList);//添加view从任务列表到-正在发布的任务列表中
	     	    	if ((dataList == null || dataList.size() < 1) && position > 1) {
	     	    		position -= 1;
	     	    	}
	         	    break; 
	            	// 134 carries a String shown as a toast, which is skipped if the fragment has
	            	// lost its activity.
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
