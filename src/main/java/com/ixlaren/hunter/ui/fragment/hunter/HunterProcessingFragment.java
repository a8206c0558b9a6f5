/*
 * Shows a paged list of HunterTaskList rows inside a pull-to-refresh scroll view, fetched from
 * HunterCenterManager with list type "2". Each request gets its own HunterTaskListHandler, whose
 * reply either builds rows through addViewsFromList or shows an error toast. The position field
 * links these steps: pulling down resets it to 1 so the next reply replaces every row, and pulling
 * up requests the page it names and appends. Rows are inflated by hand into a LinearLayout, and
 * each appended page restores the divider under the row that was last before it.
 */
package com.ixlaren.hunter.ui.fragment.hunter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.mine.HunterCenterManager;
import com.ixlaren.hunter.model.task.HunterTaskList;
import com.ixlaren.hunter.model.task.HunterTaskResult;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseFragment;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HunterProcessingFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener{
	
	/**
	 * Sent as the third argument of every hunterCenter call; HunterYjbFragment sends "1" here
	 * instead.
	 */
	private String listType = "2";
	private LinearLayout loadingLay;
	private HunterCenterManager hunterCenterManager;
	private PullToRefreshScrollView baselist;
	private LinearLayout taskListLl;
	private LinearLayout nullDataLl;
	private TextView noDataTextTv;
	
	/**
	 * Holds only the most recently received page, not every row on screen.
	 */
	private List<HunterTaskList> dataList;
	private int position;
	private int pageSize;
	
	
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Needs initData to have run first, because the request below reads hunterCenterManager,
		// position and pageSize; with the values it sets, the first call asks for page 1 with 10
		// rows.
		root = inflater.inflate(R.layout.fragment_hunter_task_ll, container, false);
		baselist = (PullToRefreshScrollView) root.findViewById(R.id.main_scroll);
		
		// BOTH turns on pull-down and pull-up; onRefresh uses isHeaderShown and isFooterShown to
		// tell them apart.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));//加载的时候提示文字
		baselist.setOnRefreshListener(this);
		
		// Rows are added to this layout, which sits inside the scroll view, and its child count is
		// what addViewsFromList treats as the rows already shown.
		taskListLl = (LinearLayout) baselist.findViewById(R.id.hunter_task_list_ll);
		nullDataLl = (LinearLayout) root.findViewById(R.id.task_no_data_ll);
		noDataTextTv = (TextView) root.findViewById(R.id.no_data_text_tv);
		Utils.customFont(getActivity(), noDataTextTv);
		
		loadingLay = (LinearLayout) root.findViewById(R.id.progress_container);
		// Stays visible until the handler receives its first message.
		loadingLay.setVisibility(View.VISIBLE);
		
		//请求数据
		hunterCenterManager.hunterCenter(position+"", pageSize+"",listType,
				new HunterTaskListHandler());

		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initData() {
		// position is the next page to request; it starts at 1 and only a 135 message with rows
		// moves it on.
		position = 1;
		pageSize = 10;
		hunterCenterManager = HunterCenterManager.getInstance_2();
	}
	
	/**
	 * Leaves position as it is, so it requests the page after the last one that returned rows.
	 */
	private void loadNextPage() {
		hunterCenterManager.hunterCenter(position+"", pageSize+"",listType,
				new HunterTaskListHandler());
	}
	
	/**
	 * Resetting position before the request does two things: it asks for page 1, and when the
	 * reply arrives it makes addViewsFromList clear the old rows.
	 */
	private void refreshOnlineStatus(){
		position = 1;
		hunterCenterManager.hunterCenter(position+"", pageSize+"",listType,
				new HunterTaskListHandler());
	}
	
	/**
	 * A new instance goes with each request. Built with no Looper argument, it handles replies on
	 * the thread that created it, which here is the thread running initView or onRefresh.
	 */
	private class HunterTaskListHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// Both indicators are reset before the activity check and before the switch, so the
			// pull animation also ends on error codes, on codes other than 135 and 136, and after
			// the screen is gone.
			baselist.onRefreshComplete();
			loadingLay.setVisibility(View.GONE);
			// A reply that arrives after the screen has closed has nothing left to show.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
				case 135:
					// msg.obj is expected to be a HunterTaskResult whenever what is 135.
					HunterTaskResult results = (HunterTaskResult) msg.obj;
					dataList = results.getHunterTaskList();
					addViewsFromList(dataList);
					// Incremented after addViewsFromList, because that method reads position == 1
					// to decide whether to clear. An empty page does not advance it, so a later
					// pull-up asks for that page number again.
					if(dataList != null && dataList.size() > 0){
						position ++;
					}
					break;
				case 136:
					// An error leaves position unchanged, so the next pull-up asks for the same
					// page again.
					String err_str = (String) msg.obj;
					Toast.makeText(getActivity(), err_str, Toast.LENGTH_SHORT).show();
					break;
			}
			super.handleMessage(msg);
		}
	}
	
	
	/**
	 * Trace: 10 rows are shown and a pull-up returns 10 more at position 2. Nothing is cleared,
	 * offset is 10, row 9's divider is shown again, and the new rows get indexes 10 to 19 with
	 * size 20, so only row 19 hides its divider.
	 */
	public void addViewsFromList(List<HunterTaskList> newlist){
		// An empty or null later page leaves existing rows untouched. The empty-state view appears
		// only when nothing is shown. A refresh that returns nothing clears the earlier rows.
		if(newlist == null || newlist.size() < 1){
			//数据列表中没有任何数据
			if(position==1){
				taskListLl.removeAllViews();
			}
			if(taskListLl.getChildCount() < 1){//列表中还没有任何条目时显示空数据提示
				taskListLl.setVisibility(View.GONE);
				nullDataLl.setVisibility(View.VISIBLE);
				noDataTextTv.setText("\u7a7a\u7a7a\u5982\u4e5f");
			}
			return;
		}
		
		if(position==1){//清除所有
			taskListLl.removeAllViews();
		}
		//负责显示
		taskListLl.setVisibility(View.VISIBLE);
		nullDataLl.setVisibility(View.GONE);
		
		// index and size are counted across the whole list, including rows already shown.
		int dataSize = newlist.size();
		// Rows still on screen; this is 0 after a position-1 clear.
		int offset = taskListLl.getChildCount();
		if(offset > 0){
			// This row was built as the last one and had its divider hidden, and it is no longer
			// last.
			taskListLl.getChildAt(offset - 1).findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
		}
		for(int i=0;i < dataSize; i++){
			final HunterTaskList task = newlist.get(i);
			View v = getTaskItemFromTask(task, offset + i, offset + dataSize);
			
			// Opens TaskDetailActivity with the task id as a string extra; the logo has its own
			// listener, which takes clicks made on it.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//进入任务详情界面
					Utils.intentForward(getActivity(), TaskDetailActivity.class, "TaskDetailActivity.taskId", task.getTaskId()+"");
				}
			});
			
			taskListLl.addView(v);
		}
			
	}
	
	public View getTaskItemFromTask(HunterTaskList task, boolean ifShowMiddleLine){
		View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hunter_task_item, null, false);
		ImageView userLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
		TextView nicknameTv = (TextView) convertView.findViewById(R.id.task_nickname_tv);
		TextView taskDate = (TextView) convertView.findViewById(R.id.task_date_tv);
		TextView taskTime = (TextView) convertView.findViewById(R.id.task_time_tv);
		TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
		View middleLine = convertView.findViewById(R.id.task_middle_line_view_id);
		Utils.customFont(getActivity(), nicknameTv, taskDate, taskTime, taskTitle);
		
		String logoStr = task.getUserLogo();
		if(!TextUtils.isEmpty(logoStr)){
			ImageLoader.getInstance().displayImage(logoStr, userLogo, MyApplication.getInstance().getCycleOptions());
		}else{
			ViewCompat.setBackground(userLogo,getResources().getDrawable(R.drawable.me_avatar_nor));
		}
		
		nicknameTv.setText(task.getNickName());
		taskDate.setText(task.getPublishTime());
		taskTitle.setText(task.getTaskTitle());
		middleLine.setVisibility(View.VISIBLE);
		
		return convertView;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (baselist.isHeaderShown()) {
			// 刷新
			refreshOnlineStatus();
		} else if (baselist.isFooterShown()) {
			// 加载下一页
			loadNextPage();
		}
	}
	
	/**
	 * Inflates a fresh row on each call, with no view reuse. index and size are positions in the
	 * whole on-screen list, and they decide which divider lines appear.
	 */
	public View getTaskItemFromTask(final HunterTaskList task,int index,int size){
		View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.xuanshang_list_item, null, false);
		ImageView userLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
		View logoCycleLine = convertView.findViewById(R.id.user_logo_iv_cycle);
		TextView nickNameTv = (TextView) convertView.findViewById(R.id.nickname_tv);
		TextView publishTime = (TextView) convertView.findViewById(R.id.task_publishtime_tv);
		TextView status = (TextView) convertView.findViewById(R.id.user_age_tv);
		TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
		TextView deadTime = (TextView) convertView.findViewById(R.id.task_deadtime_tv);
		ImageView jbsIv = (ImageView) convertView.findViewById(R.id.task_jb_num_iv);
		TextView jbsTv = (TextView) convertView.findViewById(R.id.task_jb_num_tv);
		ImageView llsIv = (ImageView) convertView.findViewById(R.id.task_ll_num_iv);
		TextView llsTv = (TextView) convertView.findViewById(R.id.task_ll_num_tv);
		ImageView plsIv = (ImageView) convertView.findViewById(R.id.task_pls_num_iv);
		TextView plsTv = (TextView) convertView.findViewById(R.id.task_pls_num_tv);
		
		View middleLine = convertView.findViewById(R.id.middle_line_view_id);
		View middleLineFirst = convertView.findViewById(R.id.middle_line_view_id_first);
		
		Utils.customFont(getActivity(), nickNameTv, publishTime,
										 taskTitle, deadTime,
										 jbsTv, llsTv,
										 plsTv
										);
		
		// The logo goes through ImageLoader with the application's getCycleOptions display options
		// and is not checked for emptiness first.
		ImageLoader.getInstance().displayImage(task.getUserLogo(),userLogo,MyApplication.getInstance().getCycleOptions());
		nickNameTv.setText(task.getNickName()+"");
		
		// The ring colour comes from the gender of the user held in Cache, not from the task.
		// Green is used only when it equals the sel_sex_male string; any other value, including no
		// cached user, gives pink.
		String userGende = Cache.getCache().getUser()==null?"":Cache.getCache().getUser().getGender();
		if(getString(R.string.sel_sex_male).equals(userGende)){
			ViewCompat.setBackground(logoCycleLine,getResources().getDrawable(R.drawable.bg_cycle_green));
		}else{
			ViewCompat.setBackground(logoCycleLine,getResources().getDrawable(R.drawable.bg_cycle_pink));
		}
		publishTime.setText(Utils.getPublishTimeDesc(getActivity(), task.getPublishTime()));
		taskTitle.setText(task.getTaskTitle());
		// Shows the expected end time followed by the deadtime_text resource.
		deadTime.setText(task.getExpectEndTime()+getString(R.string.deadtime_text));
		// The status label is filled only for task status "7"; every other status leaves it blank.
		if("7".equals(task.getTaskStatus())){
			status.setText(Utils.getTaskStatusStrByValue(getContext(), task.getTaskStatus()));
		}else{
			status.setText("");
		}
		// Concatenating with "" turns each count into a String for setText.
		jbsTv.setText(task.getApplyCounts()+"");
		llsTv.setText(task.getFavoriteCounts()+"");
		plsTv.setText(task.getCommentCounts()+"");
		
		// The top line is shown for index 0 only, so just the list's first row starts with one.
		if(size > 0 && index == 0){
			middleLineFirst.setVisibility(View.VISIBLE);
		}
		
		// The divider is hidden after the list's last row. Example: with size 3, indexes 0 and
		// 1 show it and index 2 does not.
		if(size > 1 && index < size-1){
			middleLine.setVisibility(View.VISIBLE);
		}else{
			middleLine.setVisibility(View.GONE);
		}
		
		// Opens UserHomePageActivity for the task's user id, passed as a string extra.
		userLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent userHome = new Intent(getActivity(), UserHomePageActivity.class);
				userHome.putExtra("UserHomePage.userId", task.getUserId()+"");
				startActivity(userHome);
			}
		});
		
		return convertView;
	}
}
