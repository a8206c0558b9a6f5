/*
 * Shows a pull-to-refresh column of task cards loaded page by page from MainPageManager, and picks
 * the request by the "type" argument: reward list, focus list or topic list. request() sends the
 * current page number, page size and cached location, and every reply comes back to mHanlder. The
 * handler hands a page to addViewsFromList or addViewsFromReList, which clear the column on page 1
 * and then append, and it advances position only after a page with items. In focus mode a second
 * reply fills a recommendation strip that shows three users at a time and can be cycled or closed.
 * onCreateView must find the views before onActivityCreated reads the arguments and makes the
 * first request.
 */
package com.ixlaren.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.main.MainPageManager;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.CustomResult;
import com.ixlaren.hunter.model.ImagePosition;
import com.ixlaren.hunter.model.MktTaskList;
import com.ixlaren.hunter.model.MktTaskResult;
import com.ixlaren.hunter.model.main.AttentionList;
import com.ixlaren.hunter.model.main.AttentionResult;
import com.ixlaren.hunter.model.task.RelationTaskList;
import com.ixlaren.hunter.model.task.RelationTaskListResult;
import com.ixlaren.hunter.ui.activity.find.TalkerListActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.MultilImageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.fragment.base.load.ProgressFragment;
import com.ixlaren.hunter.ui.views.LoadingPop;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainpageFragment extends ProgressFragment implements OnClickListener, OnRefreshListener<ScrollView> {
	private PullToRefreshScrollView baselist;
	private LinearLayout frame;
	private MainPageManager mainPageManager;
	/**
	 * Only a starting value: initData always overwrites it from the arguments, and request()
	 * branches on it.
	 */
	private int type = MAIN_PAGE_XUANSHANG;
	/**
	 * initData replaces this with -1 when the arguments carry no topicId; it is sent to the server
	 * only in topic mode.
	 */
	private int topicId = MAIN_PAGE_XUANSHANG;
	/**
	 * Read from the "bountyUserId" argument and passed to getMainList only in reward mode.
	 */
	private String bounyId;
	/**
	 * These three values select the branch in request(); any other type makes no request at all.
	 */
	public static final int MAIN_PAGE_XUANSHANG = 1;
	public static final int MAIN_PAGE_FOCUS = 2;
	public static final int MAIN_PAGE_TIPIC = 3;
	/**
	 * Size of one group in the recommendation strip; getNextAtt pages through attentionList in
	 * steps of this many.
	 */
	private static final int ATTENTION_NUM = 3;
	private TextView recommendClose;
	private TextView recommendRefresh;
	private LinearLayout recommendLay;
	private LinearLayout recommendContainer;
	private LinearLayout addFocusLay;
	private TextView recommendTopName;
	private View downLine;
	
	/**
	 * Full recommendation list from the last 5000 reply; stays null until that reply arrives, and
	 * then getNextAtt returns null.
	 */
	private List<AttentionList> attentionList;
	
	/**
	 * Index of the group of ATTENTION_NUM shown now, so the first item shown is attentionPosition
	 * * 3; the refresh button increments it and getNextAtt wraps it back to 0.
	 */
	private int attentionPosition;

	/**
	 * Built with no Looper argument, so it delivers on the thread that creates the fragment, and
	 * the view updates below run there. Each message first dismisses any progress dialog and shows
	 * the content area, whatever its code.
	 */
	private Handler mHanlder = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			setContentShown(true);
			List<MktTaskList> list = null;
			switch (msg.what) {
			// Reward or topic page loaded. When the page is empty, position is not advanced, so
			// the next pull-up asks for the same page again.
			case 111:
				baselist.onRefreshComplete();
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				MktTaskResult resultsm = (MktTaskResult) msg.obj;
				list = resultsm.getTaskList();
				if (addViewsFromList(list)){
					position++;
				}
				break;
			// A failed page leaves position unchanged; the pull indicator is closed and
			// Utils.failProcess reports the failure.
			case 112:
				baselist.onRefreshComplete();
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				Utils.failProcess(getActivity(), msg);
				break;
				
			// A new attention list restarts the strip at its first group of three.
			case 5000:
				AttentionResult results = (AttentionResult) msg.obj;
				attentionList = results.getAttentionList();
				attentionPosition = 0;
				fixRecommedLay();
				break;
			// On failure the strip keeps whatever it was showing.
			case 5001:
				Utils.failProcess(getActivity(),msg);
				break;
				
			case 5044:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				CustomResult resultCus = (CustomResult) msg.obj;
				// After a focus result, a toast shows it and the current list is requested again.
				// refreshOnlineStatus starts the reload again from the first page.
				Toast.makeText(getContext(), resultCus.getResult()+"", Toast.LENGTH_SHORT).show();
				ProgressDialogCreator.getInstance().showProgressDialog(getContext(), "获取数据...");
				refreshOnlineStatus();
				break;
			// A failed focus call only reports; the task list is not reloaded.
			case 5045:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				Utils.failProcess(getContext(), msg);
				break;
				
			// Focus-mode page loaded; only a page with items hides the add-focus prompt, shows the
			// lower divider and advances position.
			case 5060:
				baselist.onRefreshComplete();
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				RelationTaskListResult resultsReal = (RelationTaskListResult) msg.obj;
				List<RelationTaskList> relationTaskList = resultsReal.getRelationTaskList();
				if (addViewsFromReList(relationTaskList)){
					addFocusLay.setVisibility(View.GONE);
					downLine.setVisibility(View.VISIBLE);
					position++;
				}
				break;
				
			case 5061:
				baselist.onRefreshComplete();
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				Utils.failProcess(getActivity(), msg);
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Inflated in onCreateView but attached only later through setContentView in
	 * onActivityCreated; onCreateView returns the base class's view instead.
	 */
	private View root;
	/**
	 * One-based page number sent with each request. refreshOnlineStatus and refreshSort reset it
	 * to 1, and the handler increments it after each page with items.
	 */
	private int position;
	/**
	 * Fixed at 20 by initData and sent as a string with every request.
	 */
	private int pageSize;
	private LoadingPop loadingPop;
	
	/**
	 * Mode.BOTH enables pull-down and pull-up; onRefresh tells them apart by which loading layout
	 * is showing. All lookups happen here, so every view field is set before onActivityCreated
	 * sends the first request.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (LinearLayout) inflater.inflate(R.layout.mianpage_lay, container, false);
		frame = (LinearLayout) root.findViewById(R.id.mainpage_task);
		recommendLay = (LinearLayout) root.findViewById(R.id.main_focus_comm_lay);
		recommendTopName = (TextView) root.findViewById(R.id.main_focus_recommend_name);
		recommendContainer = (LinearLayout) root.findViewById(R.id.main_focus_recommend_container);
		recommendClose = (TextView) root.findViewById(R.id.main_focus_recommend_close);
		recommendRefresh = (TextView) root.findViewById(R.id.main_focus_recommend_refresh);
		addFocusLay = (LinearLayout) root.findViewById(R.id.main_focus_add_lay);
		addFocus = (Button) root.findViewById(R.id.main_focus_add);
		downLine = root.findViewById(R.id.line_down);
		baselist = (PullToRefreshScrollView) root.findViewById(R.id.main_scroll);
		baselist.setMode(Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(this);
		Utils.customFont(getContext(), recommendTopName);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * Returns the current group of at most three recommendations, or null when there is no list or
	 * it is empty. With 7 items and attentionPosition 2, start is 6 and only item 6 comes back; at
	 * attentionPosition 3, start 9 is past the end, so both start and attentionPosition go back to
	 * 0 and items 0 to 2 come back.
	 */
	public List<AttentionList> getNextAtt(){
		List<AttentionList> tem = null;
		if (attentionList != null && attentionList.size() != 0){
			int start = attentionPosition * ATTENTION_NUM;
			if (start >= attentionList.size()){
				start = 0;
				attentionPosition = 0;
			}
			tem = new ArrayList<AttentionList>();
			for (int i = start; i < start + ATTENTION_NUM && i < attentionList.size(); i ++){
				tem.add(attentionList.get(i));
			}
		}
		return tem;
	}
	
	/**
	 * Rebuilds the strip from the group getNextAtt returns. It stays hidden when the group is null
	 * or empty, or when the shared cache flag says recommendations are switched off. Each call
	 * clears the container and inflates one item per user, and it sets the close and refresh
	 * listeners again.
	 */
	private void fixRecommedLay(){
		List<AttentionList> list = getNextAtt();
		if (list == null || list.size() == 0){
			recommendLay.setVisibility(View.GONE);
		} else {
			// This flag lives in the shared Cache, not in the fragment, so once the strip is
			// closed it stays hidden on every later call.
			if (Cache.getCache().isShowRecommend()){
				recommendLay.setVisibility(View.VISIBLE);
				recommendContainer.removeAllViews();
				for (final AttentionList temp:list){
					LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.main_page_focus_item, null, false);
					ImageView img = (ImageView) view.findViewById(R.id.main_focus_recommend_img1);
					View imgCover = view.findViewById(R.id.main_focus_recommend_img1_cover);
					TextView name = (TextView) view.findViewById(R.id.main_focus_recommend_name1);
					TextView age = (TextView) view.findViewById(R.id.main_focus_recommend_age1);
					TextView constellation = (TextView) view.findViewById(R.id.main_focus_recommend_constellation1);
					TextView focus = (TextView) view.findViewById(R.id.main_focus_recommend_focus1);
					Utils.customFont(getContext(), name,age,constellation,focus);
					ImageLoader.getInstance().displayImage(temp.getLogo(), img,MyApplication.getInstance().getCycleOptions());
					// The ring behind the avatar is green when Utils.isBoy accepts the gender and
					// pink otherwise.
					if (Utils.isBoy(temp.getGender())){
						ViewCompat.setBackground(imgCover, getResources().getDrawable(R.drawable.bg_cycle_green));
					} else {
						ViewCompat.setBackground(imgCover, getResources().getDrawable(R.drawable.bg_cycle_pink));
					}
					name.setText(temp.getNickName()+"");
					age.setText(temp.getAge() + "岁");
					constellation.setText(temp.getConstellation() + "");
					img.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent userHome = new Intent(getActivity(),UserHomePageActivity.class);
							userHome.putExtra("UserHomePage.userId", temp.getUserId() + "");
							startActivity(userHome);
						}
					});
					focus.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Without a cached user the click goes to the login check. With one,
							// focusOrNot is sent with "1" and its reply arrives as 5044 or 5045;
							// 5044 reloads the task list from page 1.
							if (Cache.getCache().getUser() == null) {
								Utils.checkIfLogined(getActivity());
							} else {
								ProgressDialogCreator.getInstance().showProgressDialog(getActivity(), "正在关注");
								UserManager.getInstance().focusOrNot(mHanlder, SharedPreferencesUtil.getUserId(),temp.getUserId() + "", "1");
							}
						}
					});
					recommendContainer.addView(view);
				}
				recommendClose.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						recommendLay.setVisibility(View.GONE);
						// Writing the flag to the cache keeps the strip hidden on later rebuilds,
						// not just for this view.
						Cache.getCache().setShowRecommend(false);
					}
				});
				
				recommendRefresh.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Moves to the next group; getNextAtt wraps to the first group after the
						// last one, so repeated taps cycle through the list.
						attentionPosition++;
						fixRecommedLay();
					}
				});
				recommendLay.setVisibility(View.VISIBLE);
			} else {
				recommendLay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Expects an arguments bundle, because getInt is called on getArguments() directly. It also
	 * resets paging to page 1 with 20 items per page.
	 */
	protected void initData() {
		type = getArguments().getInt("type", MAIN_PAGE_XUANSHANG);
		topicId = getArguments().getInt("topicId", -1);
		bounyId = getArguments().getString("bountyUserId");
		position = 1;
		pageSize = 20;
		mainPageManager = MainPageManager.getInstance();
	}

	private Button addFocus;

	/**
	 * initData must run before request() because request reads type, position, pageSize and
	 * mainPageManager. setContentView attaches the root whose children onCreateView already looked
	 * up.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		setContentView(root);
		setEmptyText("没有数据");
		request();
	}

	/**
	 * A null list returns false and leaves the column untouched. On page 1 the column is cleared
	 * even when the list is empty, so an empty first page leaves no cards, and the false result
	 * keeps position at 1. A true result tells the handler to advance position.
	 */
	public boolean addViewsFromReList(List<RelationTaskList> newlist) {
		boolean z = false;
		if (newlist != null) {
			if (position == 1) {
				frame.removeAllViews();
			}
			if (newlist != null && !newlist.isEmpty()) {
				int size = newlist.size();
				for (int i = 0; i < size; i++) {
					final RelationTaskList task = newlist.get(i);
					// index and size count within this page only, so the divider rules in the item
					// builder restart with every page.
					View v = getTaskItemFromReTask(task, i, size);
					v.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent detail = new Intent(getActivity(),TaskDetailActivity.class);
							detail.putExtra("TaskDetailActivity.taskId", task.getTaskId() + "");
							startActivity(detail);
						}
					});
					frame.addView(v);
				}
				z = true;

			}
		}
		return z;
	}
	
	/**
	 * Same paging rules as addViewsFromReList, for the reward and topic pages that arrive in the
	 * 111 message.
	 */
	public boolean addViewsFromList(List<MktTaskList> newlist) {
		boolean z = false;
		if (newlist != null) {
			if (position == 1) {
				frame.removeAllViews();
			}
			if (newlist != null && !newlist.isEmpty()) {
				int size = newlist.size();
				for (int i = 0; i < size; i++) {
					final MktTaskList task = newlist.get(i);
					View v = getTaskItemFromTask(task, i, size);
					v.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent detail = new Intent(getActivity(),TaskDetailActivity.class);
							detail.putExtra("TaskDetailActivity.taskId", task.getTaskId() + "");
							startActivity(detail);
						}
					});
					frame.addView(v);
				}
				z = true;

			}
		}
		return z;
	}

	/**
	 * Inflates a new card for each call, with no view recycling, and fills it from one task. The
	 * user avatar and the topic area each open their own screen. Tasks with taskProperties 1 show
	 * the amount with the "Ta币" label, and all others show the integral with the other label.
	 */
	public View getTaskItemFromTask(final MktTaskList task, int index,
			int size) {
		View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.main_page_hot_task2, null,false);
		ImageView userLogo = (ImageView) convertView
				.findViewById(R.id.user_logo_iv);
		View userLogoCycle = convertView.findViewById(R.id.user_logo_iv_cycle);
		TextView nickNameTv = (TextView) convertView
				.findViewById(R.id.nickname_tv);
		TextView taskFeeTv = (TextView) convertView
				.findViewById(R.id.task_fee_tv);
		TextView taskFeeTextTv = (TextView) convertView
				.findViewById(R.id.task_fee_text);
		ImageView sexIV = (ImageView) convertView.findViewById(R.id.user_sex_iv);
		TextView publishTime = (TextView) convertView.findViewById(R.id.user_age_tv);
		TextView taskDistance = (TextView) convertView
				.findViewById(R.id.task_distance_tv);
		TextView taskTitle = (TextView) convertView
				.findViewById(R.id.task_title_tv);
		TextView deadTime = (TextView) convertView
				.findViewById(R.id.task_deadtime_tv);
		ImageView jbNumIv = (ImageView) convertView
				.findViewById(R.id.task_jb_num_iv);
		TextView jbsTv = (TextView) convertView.findViewById(R.id.task_jb_num_tv);
		ImageView llNumIv = (ImageView) convertView
				.findViewById(R.id.task_ll_num_iv);
		TextView llsTv = (TextView) convertView.findViewById(R.id.task_ll_num_tv);
		ImageView plNumIv = (ImageView) convertView
				.findViewById(R.id.task_pls_num_iv);
		TextView plsTv = (TextView) convertView
				.findViewById(R.id.task_pls_num_tv);
		View middleLine = convertView.findViewById(R.id.middle_line_view_id);
		View middleLineFirst = convertView
				.findViewById(R.id.middle_line_view_id_first);
		LinearLayout imgsContainer = (LinearLayout) convertView
				.findViewById(R.id.task_imgs_container);
		TextView taskTipcname = (TextView) convertView.findViewById(R.id.task_tipcname);
		RelativeLayout taskTipcnameLay = (RelativeLayout) convertView.findViewById(R.id.task_tipcname_lay);
		
		Utils.customFont(getActivity(), nickNameTv,publishTime,taskDistance,taskTitle,deadTime,jbsTv,llsTv,plsTv,taskTipcname);
		
		String userLogoPath = task.getUserLogo();
		// An empty or null logo gets the default avatar drawable as background instead of an image
		// load.
		if (userLogoPath != null && !TextUtils.isEmpty(userLogoPath)){
			ImageLoader.getInstance().displayImage(task.getUserLogo(), userLogo, MyApplication.getInstance().getCycleOptions());
		} else {
			ViewCompat.setBackground(userLogo, getResources().getDrawable(R.drawable.me_avatar_nor));
		}
		taskTipcname.setText(task.getTopicName() + "");
		
		taskTipcnameLay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),TalkerListActivity.class);
				in.putExtra("topicId", task.getTopicId());
				in.putExtra("name", task.getTopicName());
				startActivity(in);
			}
		});
		
		nickNameTv.setText(task.getNickName() + "");
		if (task.getTaskProperties() == 1) {
			taskFeeTv.setText(task.getAmount() + "");
			taskFeeTextTv.setText("Ta币");
		} else {
			taskFeeTv.setText(task.getTaskIntegral() + "");
			taskFeeTextTv.setText("积分");
		}
		publishTime.setText(Utils.getPublishTimeDesc(getActivity(), task.getPublishTime()));
		taskDistance.setText(Utils.getDistanceString(getActivity(), Integer.valueOf(task.getDistance())));
		taskTitle.setText(task.getTaskTitle());
		deadTime.setText(task.getExpectEndTime()
				+ getString(R.string.deadtime_text));
		jbsTv.setText(task.getApplyCounts() + "");
		plsTv.setText(task.getCommentCounts() + "");
		llsTv.setText(task.getFavoriteCounts() + "");
		// For a page of 3 cards, card 0 shows both the top line and the middle line, card 1 only
		// the middle line, and card 2 neither. For a single card only the top line shows. The top
		// line is only ever set visible here, never hidden.
		if (size > 0 && index == 0) {
			middleLineFirst.setVisibility(View.VISIBLE);
		}
		if (size > 1 && index < (size - 1)) {
			middleLine.setVisibility(View.VISIBLE);
		} else {
			middleLine.setVisibility(View.GONE);
		}
		userLogo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent userHome = new Intent(getActivity(),UserHomePageActivity.class);
				userHome.putExtra("UserHomePage.userId", task.getUserId() + "");
				startActivity(userHome);
			}
		});
		
		{
			// Empty picture slots are skipped, so the list stays packed. When pic1 and pic3 are
			// set, the list is [pic1, pic3] and they get tags 1 and 2. If all four are empty the
			// container is hidden.
			String pic1 = task.getPic1();
			String pic2 = task.getPic2();
			String pic3 = task.getPic3();
			String pic4 = task.getPic4();
			if (TextUtils.isEmpty(pic1) && TextUtils.isEmpty(pic2) && TextUtils.isEmpty(pic3) && TextUtils.isEmpty(pic4)) {
				imgsContainer.setVisibility(View.GONE);
			} else {
				ArrayList<String> pics = new ArrayList<String>();
				if (!TextUtils.isEmpty(pic1)) {
					pics.add(pic1);
				}
				if (!TextUtils.isEmpty(pic2)) {
					pics.add(pic2);
				}
				if (!TextUtils.isEmpty(pic3)) {
					pics.add(pic3);
				}
				if (!TextUtils.isEmpty(pic4)) {
					pics.add(pic4);
				}
				fixImgsViews(pics, imgsContainer);
			}
		}
		return convertView;
	}
	
	/**
	 * Builds the same card as getTaskItemFromTask from a RelationTaskList, with the same fee
	 * label, divider and avatar rules.
	 */
	public View getTaskItemFromReTask(final RelationTaskList task, int index,
			int size) {
		View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.main_page_hot_task2, null,false);
		ImageView userLogo = (ImageView) convertView
				.findViewById(R.id.user_logo_iv);
		View userLogoCycle = convertView.findViewById(R.id.user_logo_iv_cycle);
		TextView nickNameTv = (TextView) convertView
				.findViewById(R.id.nickname_tv);
		TextView taskFeeTv = (TextView) convertView
				.findViewById(R.id.task_fee_tv);
		TextView taskFeeTextTv = (TextView) convertView
				.findViewById(R.id.task_fee_text);
		ImageView sexIV = (ImageView) convertView.findViewById(R.id.user_sex_iv);
		TextView publishTime = (TextView) convertView.findViewById(R.id.user_age_tv);
		TextView taskDistance = (TextView) convertView
				.findViewById(R.id.task_distance_tv);
		TextView taskTitle = (TextView) convertView
				.findViewById(R.id.task_title_tv);
		TextView deadTime = (TextView) convertView
				.findViewById(R.id.task_deadtime_tv);
		ImageView jbNumIv = (ImageView) convertView
				.findViewById(R.id.task_jb_num_iv);
		TextView jbsTv = (TextView) convertView.findViewById(R.id.task_jb_num_tv);
		ImageView llNumIv = (ImageView) convertView
				.findViewById(R.id.task_ll_num_iv);
		TextView llsTv = (TextView) convertView.findViewById(R.id.task_ll_num_tv);
		ImageView plNumIv = (ImageView) convertView
				.findViewById(R.id.task_pls_num_iv);
		TextView plsTv = (TextView) convertView
				.findViewById(R.id.task_pls_num_tv);
		View middleLine = convertView.findViewById(R.id.middle_line_view_id);
		View middleLineFirst = convertView
				.findViewById(R.id.middle_line_view_id_first);
		LinearLayout imgsContainer = (LinearLayout) convertView
				.findViewById(R.id.task_imgs_container);
		TextView taskTipcname = (TextView) convertView.findViewById(R.id.task_tipcname);
		RelativeLayout taskTipcnameLay = (RelativeLayout) convertView.findViewById(R.id.task_tipcname_lay);
		
		Utils.customFont(getActivity(), nickNameTv,publishTime,taskDistance,taskTitle,deadTime,jbsTv,llsTv,plsTv,taskTipcname);
		
		String userLogoPath = task.getUserLogo();
		if (userLogoPath != null && !TextUtils.isEmpty(userLogoPath)){
			ImageLoader.getInstance().displayImage(task.getUserLogo(), userLogo, MyApplication.getInstance().getCycleOptions());
		} else {
			ViewCompat.setBackground(userLogo, getResources().getDrawable(R.drawable.me_avatar_nor));
		}
		taskTipcname.setText(task.getTopicName() + "");
		
		taskTipcnameLay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),TalkerListActivity.class);
				in.putExtra("topicId", task.getTopicId());
				in.putExtra("name", task.getTopicName());
				startActivity(in);
			}
		});
		
		nickNameTv.setText(task.getNickName() + "");
		if (task.getTaskProperties() == 1) {
			taskFeeTv.setText(task.getAmount() + "");
			taskFeeTextTv.setText("Ta币");
		} else {
			taskFeeTv.setText(task.getTaskIntegral() + "");
			taskFeeTextTv.setText("积分");
		}
		publishTime.setText(Utils.getPublishTimeDesc(getActivity(), task.getPublishTime()));
		taskDistance.setText(Utils.getDistanceString(getActivity(), Integer.valueOf(task.getDistance())));
		taskTitle.setText(task.getTaskTitle());
		deadTime.setText(task.getExpectEndTime()
				+ getString(R.string.deadtime_text));
		jbsTv.setText(task.getApplyCounts() + "");
		plsTv.setText(task.getCommentCounts() + "");
		llsTv.setText(task.getFavoriteCounts() + "");
		if (size > 0 && index == 0) {
			middleLineFirst.setVisibility(View.VISIBLE);
		}
		if (size > 1 && index < (size - 1)) {
			middleLine.setVisibility(View.VISIBLE);
		} else {
			middleLine.setVisibility(View.GONE);
		}
		userLogo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent userHome = new Intent(getActivity(),UserHomePageActivity.class);
				userHome.putExtra("UserHomePage.userId", task.getUserId() + "");
				startActivity(userHome);
			}
		});
		
		{
			String pic1 = task.getPic1();
			String pic2 = task.getPic2();
			String pic3 = task.getPic3();
			String pic4 = task.getPic4();
			if (!TextUtils.isEmpty(pic1) || !TextUtils.isEmpty(pic2) || !TextUtils.isEmpty(pic3) || !TextUtils.isEmpty(pic4)) {
				ArrayList<String> pics = new ArrayList<String>();
				if (!TextUtils.isEmpty(pic1)) {
					pics.add(pic1);
				}
				if (!TextUtils.isEmpty(pic2)) {
					pics.add(pic2);
				}
				if (!TextUtils.isEmpty(pic3)) {
					pics.add(pic3);
				}
				if (!TextUtils.isEmpty(pic4)) {
					pics.add(pic4);
				}
				fixImgsViews(pics, imgsContainer);
			}
		}
		return convertView;
	}
	
	
	/**
	 * Puts "|" after every entry, including the last: ["a", "b"] gives "a|b|". A null list gives
	 * an empty string. The result is handed to the image viewer as one string.
	 */
	public String getPath(ArrayList<String> datas){
		if (datas != null){
			StringBuffer sb = new StringBuffer();
			for (String tem : datas){
				sb.append(tem).append("|");
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * Lays out the pictures two per row: index 0 starts a row, index 1 joins it, index 2 starts
	 * the next. Each image is tagged with its 1-based index, and the click handler sends that tag
	 * as the current position. Returns at once when either argument is null.
	 */
	private void fixImgsViews(final ArrayList<String> datas,
			ViewGroup view) {
		if (datas == null || view == null){
			return ;
		}
		final String path = getPath(datas);
		LinearLayout line = null;
		final ArrayList<ImageView> images = new ArrayList<ImageView>();
		for (int i = 0;i < datas.size(); i++) {
			String tem = datas.get(i);
			if (!TextUtils.isEmpty(tem)){
				// two images per row
				if (i % 2 == 0){
					line = new LinearLayout(getContext());
					line.setOrientation(LinearLayout.HORIZONTAL);
					view.addView(line);
				}
				ImageView root = new ImageView(getContext());
				root.setScaleType(ScaleType.FIT_XY);
				root.setTag(i + 1);
				// Width and height both come from the same dimension resource, so the thumbnails
				// are square with a 1-pixel margin on each side.
				LinearLayout.LayoutParams llp = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.main_task_img_size),getResources().getDimensionPixelOffset(R.dimen.main_task_img_size));
				llp.setMargins(1, 1, 1, 1);
				line.addView(root,llp);
				ImageLoader.getInstance().displayImage(tem, root, MyApplication.getInstance().getOptions());
				images.add(root);
			}
		}
		for (final ImageView ig:images) {
			ig.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(),
							MultilImageActivity.class);
					intent.putExtra("MutilImageActivity.picCount",
							datas.size() + "");
					intent.putExtra("MutilImageActivity.curPosition", "" + v.getTag());
					intent.putExtra("MutilImageActivity.imgPath", path);
					Bundle data = new Bundle();
					// Positions are measured at click time with getLocationInWindow, so they match
					// the current scroll. They are stored under keys "1" to "n", the same 1-based
					// numbering as the image tags.
					for (int i = 0;i < images.size(); i++){
						ImageView ig = images.get(i);
						int[] location = new int[2];
						ig.getLocationInWindow(location);
						ImagePosition ip = new ImagePosition(location[0],location[1],getResources().getDimensionPixelSize(R.dimen.main_task_img_size),getResources().getDimensionPixelSize(R.dimen.main_task_img_size));
						data.putSerializable((i+1)+"", ip);
					}
					intent.putExtra("data", data);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * The switch has only a default branch, so every click reaching this listener does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * Sends one page request for the current mode, with latitude and longitude sent as "0" when no
	 * location is cached. Focus mode with no logged-in user sends nothing and only shows the
	 * content area. With a user it asks for both the focus task page and the attention list. Topic
	 * mode passes topicId and nulls in the last three places. Reward mode passes no topic, but
	 * sends the stored sort and sex choices and bounyId.
	 */
	public void request() {
		if (type == MAIN_PAGE_FOCUS) {
			if (Cache.getCache().getUser() == null) {
				setContentShown(true);
			} else {
				BDLocation location = Cache.getCache().getCurLocation();
				mainPageManager
						.getTaskFocusList(
								SharedPreferencesUtil.getUserId(),
								position + "",
								pageSize + "",
								location == null ? "0" : location
										.getLatitude()
										+ "",
								location == null ? "0" : location
										.getLongitude()
										+ "", mHanlder);
				mainPageManager
					.getAttentonList(
							Cache.getCache().getUser() == null ? null : Cache.getCache().getUser().getUserId() + "",mHanlder);
			}
		} else if (type == MAIN_PAGE_TIPIC) {
			BDLocation location = Cache.getCache().getCurLocation();
			mainPageManager
					.getMainList(
							position + "",
							pageSize + "",
							location == null ? "0" : location.getLatitude()
									+ "",
							location == null ? "0"
									: location.getLongitude() + "", topicId + "",null,null,null,mHanlder);

		} else if (type == MAIN_PAGE_XUANSHANG) {
			BDLocation location = Cache.getCache().getCurLocation();
			mainPageManager.getMainList(
					position + "",
					pageSize + "",
					location == null ? "0" : location.getLatitude()
							+ "",
					location == null ? "0" : location.getLongitude() + "", null,SharedPreferencesUtil.getMainSelectorSort() + "",SharedPreferencesUtil.getMainSelectorSex() + "",bounyId,mHanlder);
		}
	}

	/**
	 * Pull-down restarts from page 1. Pull-up requests the current position, which the handler
	 * already moved past the last page that had items.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (baselist.isHeaderShown()) {
			refreshOnlineStatus();
		} else if (baselist.isFooterShown()) {
			loadNextPage();
		}

	}

	/**
	 * Does not change position itself; it relies on the handler having incremented it after the
	 * previous page with items.
	 */
	private void loadNextPage() {
		request();
	}

	/**
	 * Resetting to page 1 makes the next page with items, or an empty page, clear the column
	 * before it is filled again.
	 */
	public void refreshOnlineStatus() {
		position = 1;
		request();
	}
	
	/**
	 * Shows a progress dialog, which the handler dismisses on any reply, and reloads from page 1.
	 * The scroll to top happens at once, so the old cards stay visible until the reply clears
	 * them.
	 */
	public void refreshSort(){
		ProgressDialogCreator.getInstance().showProgressDialog(getContext(), "获取数据中...");
		position = 1;
		request();
		scrollToTop();
	}

	/**
	 * Scrolls the inner ScrollView of the pull-to-refresh wrapper, not the wrapper itself.
	 */
	public void scrollToTop() {
		baselist.getRefreshableView().fullScroll(View.FOCUS_UP);
	}
}
