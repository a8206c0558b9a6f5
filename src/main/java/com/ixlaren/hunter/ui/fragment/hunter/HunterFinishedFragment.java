/*
 * Shows a paged, pull-to-refresh list of task cards fetched through HunterCenterManager with list
 * type "3". initData sets page 1, a page size of 10 and the manager; initView then shows the
 * loading layout and requests the first page. Each reply reaches HunterTaskListHandler, which
 * hides the spinner, appends cards via addViewsFromList and advances position. Pulling the header
 * resets position to 1 so the next reply replaces the list, and pulling the footer requests
 * whatever page position now points to. An empty result while no cards exist switches to the
 * no-data layout.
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
import android.widget.ScrollView;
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

/**
 * @explain 达人主页任务列表Fragment(已结束)
 */
public class HunterFinishedFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	/**上拉刷新试图**/
	private PullToRefreshScrollView baselist;
	/**线性布局**/
	private LinearLayout taskListLl;
	/**数据集合**/
	private List<HunterTaskList> dataList;
	/**加载页***/
	private LinearLayout loadingLay;
	/**起始页**/
	private int position;
	/**每页大小**/
	private int pageSize;
	/**业务接口**/
	private HunterCenterManager hunterCenterManager;
	/**任务状态**/
	private String listType = "3";
	/**空数据页面**/
	private LinearLayout nullDataLl;
	/**空数据提示**/
	private TextView noDataTextTv;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_hunter_task_ll, container,
				false);
		baselist = (PullToRefreshScrollView) root.findViewById(R.id.main_scroll);
		// BOTH enables both the pull-down at the top and the pull-up at the bottom; onRefresh
		// tells the two apart.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		// Only the end (footer) loading layout gets the load-more label; the header keeps its
		// default text.
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(this);
		taskListLl = (LinearLayout) baselist.findViewById(R.id.hunter_task_list_ll);
		nullDataLl = (LinearLayout) root.findViewById(R.id.task_no_data_ll);
		noDataTextTv = (TextView) root.findViewById(R.id.no_data_text_tv);
		Utils.customFont(getActivity(), noDataTextTv);
		loadingLay = (LinearLayout) root.findViewById(R.id.progress_container);
		// The loading layout stays visible until the handler hides it on the first reply, whatever
		// that reply's code.
		loadingLay.setVisibility(View.VISIBLE);
		// Relies on initData having set hunterCenterManager, position and pageSize; if the manager
		// were still null, this call would throw a NullPointerException.
		hunterCenterManager.hunterCenter(position+"", pageSize+"", listType, new HunterTaskListHandler());
		return root;
	}
	
	 @Override
	    public void onResume() {
	        super.onResume();
	    }
	
	@Override
	protected void initData() {
		position = 1;
		pageSize = 10;
		hunterCenterManager = HunterCenterManager.getInstance_2();
	}
	/**
	 * 加载下一页
	 */
	private void loadNextPage(){
		// Requests the page that position holds; the handler has already advanced it after the
		// last non-empty reply, so this fetches the following page.
		hunterCenterManager.hunterCenter(position+"", pageSize+"", listType, new HunterTaskListHandler());
	}
	/**
	 * 重新加载第一页
	 */
	private void refreshOnlineStatus() {
		// Resetting to 1 makes addViewsFromList clear the old cards when this reply arrives.
		position=1;
		hunterCenterManager.hunterCenter(position+"", pageSize+"", listType, new HunterTaskListHandler());
	}
	 /**
     * 填充数据
     * @param newlist 后台传回的数据集合
     */
   public void addViewsFromList(List<HunterTaskList> newlist) {
		// Null or empty input adds nothing; the no-data layout appears only if no cards are shown
		// yet, so an empty later page or refresh keeps the current cards.
		if(newlist != null && newlist.size() >= 1){
			if (position == 1) {
               taskListLl.removeAllViews();
            }
            taskListLl.setVisibility(View.VISIBLE);
            nullDataLl.setVisibility(View.GONE);
            int size = newlist.size();
            // offset is the number of cards already shown; the card that was last until now gets
            // its divider turned back on, because new cards now follow it.
            int offset = taskListLl.getChildCount();
            if (offset > 0) {
                taskListLl.getChildAt(offset - 1).findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                final HunterTaskList task = newlist.get(i);
                // Positions and totals count across all pages: with 10 cards shown and 10
                // arriving, the new cards get positions 10 to 19 with a total of 20, so only
                // position 19 hides its divider.
                View v = getTaskItemFromTask(task,offset + i,offset + size);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// Each card opens its task's detail, passing the task id as text.
                    	Utils.intentForward(getActivity(), TaskDetailActivity.class,"TaskDetailActivity.taskId", task.getTaskId()+"");
                    }
                });
                taskListLl.addView(v);
            }
		}else{
			if(taskListLl.getChildCount() < 1){
				taskListLl.setVisibility(View.GONE);
				nullDataLl.setVisibility(View.VISIBLE);
				noDataTextTv.setText("空空如也");
			}
		}
	}
	
	/**
     * 填充项目
     * @param task 后台传回的任务数据
     * @param ifShowMiddleLine 是否显示中间线
     * @return
     */
    public View getTaskItemFromTask(HunterTaskList task,boolean ifShowMiddleLine) {
		// Builds a simpler card from hunter_task_item: a circular avatar when a logo URL is
		// present, otherwise the default avatar background, plus nickname, publish time and title,
		// with the divider always visible.
		View convertView = LayoutInflater.from(getActivity()).inflate(
				R.layout.hunter_task_item, null, false);
		ImageView userLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
		TextView nicknameTv = (TextView) convertView.findViewById(R.id.task_nickname_tv);
		TextView taskDate = (TextView) convertView.findViewById(R.id.task_date_tv);
		TextView taskTime = (TextView) convertView.findViewById(R.id.task_time_tv);
		TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
		View  middleLine=convertView.findViewById(R.id.task_middle_line_view_id);
		Utils.customFont(getActivity(), nicknameTv, taskDate, taskTime, taskTitle);
		String logoStr = task.getUserLogo();
		if(!TextUtils.isEmpty(logoStr)){
			ImageLoader.getInstance().displayImage(logoStr,	userLogo,MyApplication.getInstance().getCycleOptions());
		}else{
			ViewCompat.setBackground(userLogo, getResources().getDrawable(R.drawable.me_avatar_nor));
		}
		nicknameTv.setText(task.getNickName());
		taskDate.setText(task.getPublishTime());
		taskTitle.setText(task.getTaskTitle());
		middleLine.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
     * 填充项目
     * @param task 后台传回的任务数据
     * @param viewPosition view列表中的位置
     * @param indexId 列表的大小
     * @return
     */
    public View getTaskItemFromTask(final HunterTaskList task,final int viewPosition,int indexId) {
		// viewPosition is the card's index in the whole list and indexId is the total card count
		// after this batch; together they decide which divider lines show.
		View convertView = LayoutInflater.from(getActivity()).inflate(
				R.layout.xuanshang_list_item, null, false);
		ImageView userLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
		View logoCycleLine = convertView.findViewById(R.id.user_logo_iv_cycle);
		TextView nickNameTv = (TextView) convertView.findViewById(R.id.nickname_tv);
		TextView publishTime = (TextView) convertView.findViewById(R.id.task_publishtime_tv);
		TextView status = (TextView) convertView.findViewById(R.id.user_age_tv);
		TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
		TextView deadTime = (TextView) convertView.findViewById(R.id.task_deadtime_tv);
		ImageView view = (ImageView) convertView.findViewById(R.id.task_jb_num_iv);
		TextView jbsTv = (TextView) convertView.findViewById(R.id.task_jb_num_tv);
		ImageView view1 = (ImageView) convertView.findViewById(R.id.task_ll_num_iv);
		TextView llsTv = (TextView) convertView.findViewById(R.id.task_ll_num_tv);
		ImageView view2 = (ImageView) convertView.findViewById(R.id.task_pls_num_iv);
		TextView plsTv = (TextView) convertView.findViewById(R.id.task_pls_num_tv);
		View middleLine=convertView.findViewById(R.id.middle_line_view_id);
		View middleLineFirst=convertView.findViewById(R.id.middle_line_view_id_first);
		Utils.customFont(getActivity(), nickNameTv, publishTime, taskTitle, deadTime, jbsTv, llsTv, plsTv);
		ImageLoader.getInstance().displayImage(task.getUserLogo(), userLogo,MyApplication.getInstance().getCycleOptions());
		nickNameTv.setText(task.getNickName()+"");
		// The avatar ring colour follows the gender of the user held in Cache, compared against
		// the male string; the task's own data is not consulted here.
		if(getString(R.string.sel_sex_male).equals(Cache.getCache().getUser() == null ? "":Cache.getCache().getUser().getGender())){
			ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(R.drawable.bg_cycle_green));
		}else{
			ViewCompat.setBackground(logoCycleLine, (getResources().getDrawable(R.drawable.bg_cycle_pink)));
		}
		publishTime.setText(Utils.getPublishTimeDesc(getActivity(),task.getPublishTime()));
		taskTitle.setText(task.getTaskTitle());
		deadTime.setText(task.getExpectEndTime()+getString(R.string.deadtime_text));
		// Only status "7" gets a status label; any other status leaves that text empty.
		if("7".equals(task.getTaskStatus())){
			status.setText(Utils.getTaskStatusStrByValue(getContext(), task.getTaskStatus()));
		}else {
			status.setText("");
		}
		jbsTv.setText(task.getApplyCounts()+"");
		llsTv.setText(task.getFavoriteCounts()+"");
		plsTv.setText(task.getCommentCounts()+"");
		// The top divider appears only on the first card. With a total of 3, position 0 shows the
		// top and middle dividers, position 1 only the middle one, and position 2 neither; a
		// single card shows only the top divider.
		if(indexId>0 &&viewPosition == 0){
			middleLineFirst.setVisibility(View.VISIBLE);
		}
		if(indexId>1 &&viewPosition < indexId - 1){
			middleLine.setVisibility(View.VISIBLE);
		}else {
			middleLine.setVisibility(View.GONE);
		}
		userLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击图片
				Intent userHome = new Intent(getActivity(),UserHomePageActivity.class);
				// Tapping the avatar opens that user's home page, with the id passed as text.
				userHome.putExtra("UserHomePage.userId", task.getUserId()+"");
				startActivity(userHome);
			}
		});
		return convertView;
	}
	private class HunterTaskListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The refresh indicator and loading layout are cleared before the activity check, so
			// they stop even when the reply is otherwise dropped.
			baselist.onRefreshComplete();
			loadingLay.setVisibility(View.GONE);
			// A reply that arrives after the screen has closed has nothing left to show.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 135:
				HunterTaskResult results = (HunterTaskResult) msg.obj;
				dataList = results.getHunterTaskList();
				addViewsFromList(dataList);
				// The page counter advances only after a 135 reply with a non-empty list.
				if(dataList != null && dataList.size() > 0){
					position ++;
				}
				break;

			case 136:
				String err_str= (String) msg.obj;
				// Code 136 carries an error text that is shown as a short toast; position is left
				// unchanged, so the next footer pull asks for the same page again.
				Toast.makeText(getActivity(), err_str, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// A header pull reloads from page 1 and a footer pull loads the next page; if neither is
		// shown, nothing is requested.
		if (baselist.isHeaderShown()) {
			refreshOnlineStatus();
		} else if (baselist.isFooterShown()) {
			loadNextPage();
		}
	}
}
