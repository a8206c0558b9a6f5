/*
 * Shows a paged list of task rows in one of two modes picked by the "type" argument: search
 * results near the cached location, or the current user's favourites. initData reads the arguments
 * and sets page 1 with a page size of 10. initView sets up pull-to-refresh and fires the first
 * request, whose reply arrives on mHandler. The handler passes each page to addViewsFromSearch or
 * addViewsFromFav, which build rows with getTaskItemFromTask and append them to frame. The shared
 * position field drives paging: the handler advances it after a page adds rows, a pull-down resets
 * it to 1, and page 1 makes the add methods clear frame first.
 */
package com.ixlaren.hunter.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.find.FindManager;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.manager.task.TaskManager;
import com.ixlaren.hunter.model.CustomResult;
import com.ixlaren.hunter.model.find.TaskSearchList;
import com.ixlaren.hunter.model.find.TaskSearchListResult;
import com.ixlaren.hunter.model.task.FavoriteList;
import com.ixlaren.hunter.model.task.FavoriteListResult;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseFragment;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.swipe.SwipeLayout;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindSearchRewardFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ScrollView>{
	
	/**
	 * Values of type: they choose which request request() sends, which row layout
	 * getTaskItemFromTask inflates and which data object fills the row.
	 */
	public static final int SEARCH=1;
	public static final int FAVORITE=2;
	
	/**
	 * Holds one child view per row; rows are appended page by page and cleared when page 1
	 * arrives.
	 */
	private LinearLayout frame;
	/**
	 * Made visible whenever favourites arrive and hidden when the first favourites page is empty.
	 */
	private View lineDown;
	
	/**
	 * SEARCH or FAVORITE; with any other value request() sends nothing and getTaskItemFromTask
	 * returns null.
	 */
	private int type;
	
    /**
     * 根据搜索条件查询附近悬赏用的搜索词
     */
    private String searchKey;
	
	
    /**
     * The page the next request asks for; it starts at 1, is advanced only by mHandler after a
     * page adds rows, and is reset to 1 by refreshOnlineStatus.
     */
    private int position;       //当前页码
	
	/**
	 * Set to 10 in initData and sent with every request.
	 */
	private int pageSize ;   //每页展示追加多少
	private PullToRefreshScrollView baselist;
	
	/**
	 * Mode BOTH enables pull-down refresh and pull-up loading, both routed to onRefresh. The
	 * progress dialog shown here is closed by mHandler whatever reply arrives. request() depends
	 * on type, searchKey, position and pageSize having been set by initData.
	 */
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = (LinearLayout) inflater.inflate(R.layout.mianpage_lay, container, false);
		
		frame = (LinearLayout) root.findViewById(R.id.mainpage_task);
		
		lineDown = root.findViewById(R.id.line_down);
		
		baselist = (PullToRefreshScrollView) root.findViewById(R.id.main_scroll);
		
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		
		baselist.setOnRefreshListener(this);
 
		ProgressDialogCreator.getInstance().showProgressDialog(getActivity(), "正在获取数据...");
		
		request();
		
		return root;
	}
	
	/**
	 * Receives replies from FindManager, TaskManager and UserManager. Every message first ends the
	 * refresh animation and dismisses the progress dialog before its code is checked, so the
	 * loading dialog and the unfavourite dialog both close on success or failure. Codes not listed
	 * get only that step.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {			
			baselist.onRefreshComplete();			
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			switch (msg.what) {
			case 5016: //搜索任务成功
			    if (msg.obj != null) {
			        // position advances only when rows were added, so after an empty page the next
			        // pull-up asks for the same page again.
			        if (addViewsFromSearch((TaskSearchListResult)msg.obj)) {
			            position++;
			        }
                }
				break;
			case 5017: //搜索任务失败
				Utils.failProcess(getActivity(), msg);
				break;
				
			case 5048: //获取收藏列表成功
                if (msg.obj != null) {
                    if (addViewsFromFav((FavoriteListResult)msg.obj)) {
                        position++;
                    }
                }
                break;
                
            case 5049: //获取收藏列表失败
                Utils.failProcess(getActivity(), msg);
                break;
                
            case 5046: // 收藏成功
                if (msg.obj != null) {
                    // The reply's result text is shown as a toast, then the list is reloaded from
                    // page 1 so frame is cleared and rebuilt from the server's list.
                    Toast.makeText(getContext(),
                            ((CustomResult) msg.obj).getResult() + "", Toast.LENGTH_SHORT)
                                    .show();
                    refreshOnlineStatus();
                }
                break;
                
            case 5047: // 收藏失败
                Utils.failProcess(getActivity(), msg);
                break;
			}
		}
	};

	@Override
	 protected void initData() {
	    // Without arguments type stays 0, which matches neither SEARCH nor FAVORITE, and searchKey
	    // stays null.
	    Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            searchKey = bundle.getString("searchKey");
        }
	    
		position = 1;
		pageSize= 10;
	}
	
	/**
	 * 添加搜索任务进主页
	 * @param result
	 */
	public boolean addViewsFromSearch(TaskSearchListResult result) {
		// Returns true only when the result holds a non-empty list. Page 1 clears frame first, so
		// a refresh replaces the rows instead of appending. An empty page 1 leaves frame empty,
		// while an empty later page keeps the rows already shown.
		if(result!=null){
			List<TaskSearchList> list = result.getTaskSearchList();
			if(list!=null&&!list.isEmpty()){
				if(position==1){
					frame.removeAllViews();
				}
				int size = list.size();
				int offset = frame.getChildCount();
				// The row that was last before this page had its divider hidden; showing it again
				// puts it between the old last row and the new first row. Example: 10 rows shown
				// and page 2 brings 10, so row 9 gets its divider and the new rows are built with
				// indices 10 to 19 out of a size of 20.
				if(offset > 0){
					frame.getChildAt(offset - 1).findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
				}
				
				for(int i=0;i<size;i++){
					final TaskSearchList task = list.get(i);
					// index and size count the rows already shown too, and they decide which divider
					// lines the row shows.
					View v = getTaskItemFromTask(task,null,offset + i,offset + size);
					// Tapping a search row opens TaskDetailActivity with the task id as a string
					// extra.
					v.setOnClickListener(new View.OnClickListener() {
						
						/**
                         *定义点击事件,打开查看详情界面
                         */
						@Override
						public void onClick(View v) {
							 Intent detail =new Intent(getActivity(),TaskDetailActivity.class);
							 detail.putExtra("TaskDetailActivity.taskId", task.getTaskId() + "");
							 startActivity(detail);
						}
					});
					 
					frame.addView(v);
				}
				return true;
			}else{
				if(position==1){
					frame.removeAllViews();
				}
			}
		}
		return false;
	}
	
	/**
	 * Inflated without a parent; addViewsFromFav adds it with match_parent layout params so it
	 * fills frame.
	 */
	private View getEmptyView(){
		View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_fav_lay, null, false);
		
		return convertView;
	}
	
    /**
     * Works like addViewsFromSearch, with two differences: an empty first page hides lineDown and
     * shows the empty placeholder, and each row gets a swipe-out delete action. Returns true only
     * when rows were added.
     */
    public boolean addViewsFromFav(FavoriteListResult result) {
        if (result != null) {
            List<FavoriteList> list = result.getFavoriteList();
            if (list != null && !list.isEmpty()) {
                lineDown.setVisibility(View.VISIBLE);
                
                if (position == 1) {
                    frame.removeAllViews();
                }
                int size = list.size();
                int offset = frame.getChildCount();
                if (offset > 0) {
                    frame.getChildAt(offset - 1).findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < size; i++) {
                    final FavoriteList task = list.get(i);
                    View v = getTaskItemFromTask(null, task,offset + i,offset + size);
                    frame.addView(v);

                    // The row's SwipeLayout pulls delete_lay out from the right edge. Tapping it
                    // shows a progress dialog and calls favOrNot with the current user id and this
                    // task's id; the reply reaches mHandler, which on code 5046 reloads from page
                    // 1.
                    final SwipeLayout swip = (SwipeLayout)v. findViewById(R.id.swip);
                    swip.setShowMode(SwipeLayout.ShowMode.PullOut);
                    swip.addDrag(SwipeLayout.DragEdge.Right, swip.findViewById(R.id.delete_lay));
                    swip.findViewById(R.id.delete_lay).setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            ProgressDialogCreator.getInstance().showProgressDialog(
                                    getActivity(), "正在取消收藏...");
                            UserManager
                                    .getInstance_2()
                                    .favOrNot(mHandler, SharedPreferencesUtil.getUserId(), task.getTaskId() + "",
                                                              "2");
                        }
                    });
                    // Here the tap target for opening the task detail is user_info_ll inside the
                    // row, not the row itself as in search mode.
                    swip.findViewById(R.id.user_info_ll).setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            Intent detail =new Intent(getActivity(),TaskDetailActivity.class);
                            detail.putExtra("TaskDetailActivity.taskId", task.getTaskId() + "");
                            startActivity(detail);
                        }
                    });
                }
                return true;
            } else {
                if (position == 1) {
                    frame.removeAllViews();
                    lineDown.setVisibility(View.GONE);
                    frame.addView(getEmptyView(), new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
        
        return false;
    }
	
	/**
	 * Inflates the row layout for the current type and fills it from taskSearchList in SEARCH mode
	 * or from task in FAVORITE mode; the other argument is passed as null and not read. index and
	 * size give the row's place in the whole list, which decides its divider lines. Returns null
	 * when type matches neither mode.
	 */
	public View getTaskItemFromTask(final TaskSearchList taskSearchList,final FavoriteList task,int index,int size) {
	    
        View convertView = null;
        switch (type) {
        case SEARCH :
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.find_search_xuanshang_list, null, false);
            break;
        case FAVORITE :
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.favorite_item, null, false);
            break;
        default :
            break;
        }

	    if(convertView==null){
	        convertView = null;
	    }else{
	        ImageView userLogo=
				 (ImageView) convertView.findViewById(R.id.user_logo_iv);
	        convertView.findViewById(R.id.user_logo_iv_cycle);
			TextView nickNameTv=
				 (TextView) convertView.findViewById(R.id.nickname_tv);
    		     
			TextView publishTime1 = 
					 (TextView) convertView.findViewById(R.id.user_age_tv1);
			
			TextView publishTime =
				 (TextView) convertView.findViewById(R.id.user_age_tv);
			TextView taskDistance=
				 (TextView) convertView.findViewById(R.id.task_distance_tv);
			TextView taskTitle=
				 (TextView) convertView.findViewById(R.id.task_title_tv);
			TextView deadTime=
				 (TextView) convertView.findViewById(R.id.task_deadtime_tv);
			ImageView jbIV =
                (ImageView) convertView.findViewById(R.id.task_jb_num_iv);
			TextView jbsTv =
                (TextView) convertView.findViewById(R.id.task_jb_num_tv);
			ImageView llsIV =
                (ImageView) convertView.findViewById(R.id.task_ll_num_iv);
			TextView llsTv =
                (TextView) convertView.findViewById(R.id.task_ll_num_tv);
			ImageView plsIV =
                (ImageView) convertView.findViewById(R.id.task_pls_num_iv);
			TextView plsTv =
                (TextView) convertView.findViewById(R.id.task_pls_num_tv);
			View mLine =
                convertView.findViewById(R.id.middle_line_view_id);
			View mLineFirst =
                convertView.findViewById(R.id.middle_line_view_id_first);
			
			// The top line appears only on the list's first row, not on a later page's first row.
			if(size > 0 && index == 0){
			    mLineFirst.setVisibility(View.VISIBLE);
			}
			
			// The divider goes between rows and is hidden on the list's last row. With size 3, rows
			// 0 and 1 show it and row 2 does not. With size 1, no row shows it.
			if(size > 1 && index < size -1 ){
			    mLine.setVisibility(View.VISIBLE);
			}else{
                mLine.setVisibility(View.GONE);
            }
			
			// Applies the app's custom font to the row's text views before their texts are set.
			Utils.customFont(getActivity(),nickNameTv,publishTime,taskTitle,
	    		     deadTime,jbsTv,llsTv,plsTv);
			
			switch (type) {
            case SEARCH:
                // Search rows show the publish-time description in both time fields, a distance
                // formatted from the task's distance, and a third counter fixed at "0".
                ImageLoader.getInstance()
                        .displayImage(
                                      taskSearchList.getUserLogo(),
                                      userLogo,
                                      MyApplication.getInstance().getCycleOptions());
                nickNameTv.setText(taskSearchList.getNickName() + "");
                publishTime.setText(Utils.getPublishTimeDesc(getActivity(),
                                                             taskSearchList.getPublishTime()));
                taskDistance.setText(Utils.getDistanceString(
                                                             getActivity(),
                                                             Double.valueOf(taskSearchList.getDistance())));
                publishTime1.setText(Utils.getPublishTimeDesc(getActivity(),
                                                              taskSearchList.getPublishTime()));
                taskTitle.setText(taskSearchList.getTaskTitle() + "");
                deadTime.setText(taskSearchList.getExpectEndTime() + getString(R.string.deadtime_text));
                jbsTv.setText(taskSearchList.getApplyCounts() + "");
                plsTv.setText(taskSearchList.getCommentCounts() + "");
                
                llsTv.setText("0");

                // Tapping the avatar opens UserHomePageActivity for the task's publisher, passing
                // the user id as a string.
                userLogo.setOnClickListener(new View.OnClickListener() {
                    /**
                     * 此处应该打开查看用户信息
                     * @param v
                     */
                    @Override
                    public void onClick(View v) {
                        Intent userHome =
                                new Intent(getActivity(), UserHomePageActivity.class);
                        userHome.putExtra("UserHomePage.userId",
                                          taskSearchList.getUserId() + "");
                        startActivity(userHome);
                    }
                });
            
                break;
            case FAVORITE:
                // Favourite rows use the publishTime field for the reward: the amount with "Ta币"
                // when taskProperties is 1, otherwise the task integral with "积分". The distance is
                // always formatted from 0, the time comes from the update time, and the third
                // counter shows the favourite count.
                ImageLoader.getInstance()
                .displayImage(
                              task.getUserLogo(),
                              userLogo,
                              MyApplication.getInstance().getCycleOptions());
                nickNameTv.setText(task.getNickName());

                if (task.getTaskProperties() == 1) {
                    publishTime.setText(task.getAmount() + "Ta币");
                } else {
                    publishTime.setText(task.getTaskIntegral() + "积分");
                }
                
                taskDistance.setText(Utils
                        .getDistanceString(getActivity(), Integer.valueOf(0)));
                publishTime1.setText(Utils.getPublishTimeDesc(getActivity(), task.getUpdateTime() ));
                taskTitle.setText(task.getTaskTitle());
                deadTime.setText(task.getExpectEndTime() + getString(R.string.deadtime_text));
                jbsTv.setText(task.getApplyCounts() + "");
                plsTv.setText(task.getCommentCounts() + "");
                llsTv.setText(task.getFavoriteCounts() + "");

                userLogo.setOnClickListener(new View.OnClickListener() {
                    /**
                     * 此处应该打开查看用户信息
                     * @param v
                     */
                    @Override
                    public void onClick(View v) {
                        Intent userHome =
                                new Intent(getActivity(), UserHomePageActivity.class);
                        userHome.putExtra("UserHomePage.userId",
                                          task.getUserId() + "");
                        startActivity(userHome);
                    }
                });
                break;
            default:
                break;
            }
			
			
	    }
	    
		return convertView;
	}

	/**
	 * A shown header means a pull-down, which reloads from page 1. A shown footer means a pull-up,
	 * which requests the current position; mHandler already moved it past the last loaded page.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if(baselist.isHeaderShown()){					
			refreshOnlineStatus();//进行下拉刷新
		}else if(baselist.isFooterShown()){		
			loadNextPage();	//进行上拉刷新
		}
	}
	
	private void request(){
	    // Latitude and longitude fall back to 0.0 when no location is cached. Search sends the
	    // coordinates, page, page size and searchKey. Favourites send the stored user id with page
	    // and size as strings. Both reply to mHandler.
	    BDLocation location=Cache.getCache().getCurLocation();
        double lat = 0.0f;
        double lon= 0.0f; 

        if(location!=null){				
            lat = location.getLatitude();
            lon = location.getLongitude();
        }
        if (type == SEARCH) {
            FindManager.getInstance_2().searchTaskList(lat, lon, position, pageSize, searchKey, mHandler );
		}
        if (type == FAVORITE) {
            TaskManager.getInstance_2().getFavList(mHandler, SharedPreferencesUtil.getUserId(), position + "", pageSize + "");
        }
	}
	
	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		// No increment is needed here because mHandler advanced position when the previous page
		// arrived.
		request();
	}
	
	/**
	 * 刷新自动到第一页
	 */
	private void refreshOnlineStatus() {
		// Resetting to 1 makes the add methods clear frame only when the reply arrives, so the old
		// rows stay visible until then.
		position = 1;
		request();
	}
	
}
