/*
 * Shows the list of applications that other users have made to the current user's tasks, fetched a
 * page at a time into a pull-to-refresh scroll view. initData prepares the page counter and the
 * manager before initView requests page 1. The header pull reloads from page 1, and the footer
 * pull fetches the next page. Replies come through the handler into handMsg, which ends the
 * indicators and sends a successful page to addViewsFromList. Each item becomes an inflated row
 * that opens the task when tapped, and its avatar opens the applicant's home page.
 */
package com.ixlaren.hunter.ui.activity.msg;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.msg.MsgApplyInfoListManager;
import com.ixlaren.hunter.model.msg.MsgApplyInfoList;
import com.ixlaren.hunter.model.msg.MsgApplyInfoListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * app 收到的揭榜信息列表
 *
 */
public class MsgJbActivity extends BaseActivity implements BackInterface {
	
	private MsgApplyInfoListManager msgApplyInfoListManager;
	private PullToRefreshScrollView baselist;
	private LinearLayout msgListLl;
	private List<MsgApplyInfoList> dataList;
	private TextView noDataTextTv;
	
	/**
	 * position is the 1-based page number sent to the manager, and pageSize is fixed at 10 rows
	 * per request.
	 */
	private int position , pageSize;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_msg_jb);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		
		Utils.initSystemBar(this,R.color.duck_white);
		
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
		// With both ends enabled, the listener below tells a top pull (refresh) from a bottom pull
		// (next page).
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		// Only the footer's loading layout gets this pull label; the header's label is left as it
		// is.
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (baselist.isHeaderShown()) {
					refreshOnlineStatus();
				} else if (baselist.isFooterShown()) {
					loadNextPage();
				}
			}
		});
		msgListLl = (LinearLayout) baselist.findViewById(R.id.msg_list_ll);
		
		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在加载...");
		// The manager and the page fields must already be set by initData; the loading dialog
		// stays up until handMsg receives a reply.
		msgApplyInfoListManager.applyInfoList(position+"" , pageSize+"" , handler);
	}

	@Override
	protected void initData() {
		position = 1;
		pageSize = 10;
		msgApplyInfoListManager = MsgApplyInfoListManager.getInstance_2();
	}

	private void loadNextPage() {
		// The page is advanced before the request is sent; the failure branch in handMsg lowers it
		// again.
		position ++ ;
		msgApplyInfoListManager.applyInfoList( position+"" , pageSize+"" ,handler);
	}

	private void refreshOnlineStatus() {
		// With position back at 1, addViewsFromList clears the old rows before adding the fresh
		// first page.
		position = 1;
		msgApplyInfoListManager.applyInfoList( position+"" , pageSize+"" ,handler);
	}

	@SuppressWarnings("unused")
	private void doRequest(int pageNumber, int pageSize) {
		List<MsgApplyInfoList> msgList = new ArrayList<MsgApplyInfoList>();
		MsgApplyInfoList msg1 =new  MsgApplyInfoList();
		msg1.setTaskId(269);
		msg1.setApplyNickName("测试昵称");
		msg1.setApplyUserId("123");
		msg1.setApplyUserLogo("http://images.example/task/1/s1/c5b34d4bad3146c088252cb9df6d193e.jpeg");
		msg1.setCurUserId("111");
		msg1.setId(11);
		msg1.setPushContent("push content pm测试信息 揭榜消息");
		msg1.setPushTime("2016/02/25 11:42");
		msg1.setPushTitle("push title 揭榜消息");
		msg1.setCurNickName("task user nickname");
		msg1.setTaskId(234);
		msgList.add(msg1);
		
		dataList = msgList;
	}

	public void addViewsFromList(List<MsgApplyInfoList> newlist) {
		if (newlist != null && newlist.size() >= 1) {
			// Only the first page wipes the container. For example, pages 1 and 2 give 20 rows,
			// and a refresh brings the count back to 10.
			if (position == 1) {
				msgListLl.removeAllViews();
			}
			baselist.setVisibility(View.VISIBLE);
			int size = newlist.size();
			for (int i = 0; i < size; i++) {
				// The item is held in a final local so that the anonymous listener can read its
				// task id.
				final MsgApplyInfoList msg = newlist.get(i);
				View v = getMsgItemFromList(msg);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent detail = new Intent(MsgJbActivity.this , TaskDetailActivity.class);
						// The int task id is turned into a string extra under the key the detail
						// screen reads.
						detail.putExtra("TaskDetailActivity.taskId" , "" + msg.getTaskId());
						startActivity(detail);
					}
				});
				msgListLl.addView(v);
			}
		} else {
			// A null or empty reply leaves any rows already shown in place. The scroll view is
			// hidden only if no row has ever been added.
			if (msgListLl.getChildCount() < 1) {
				baselist.setVisibility(View.GONE);
			}
		}
	}
	
	public View getMsgItemFromList(final MsgApplyInfoList msg) {
		// The row is inflated with no parent; the caller adds it to the list container.
		View convertView = LayoutInflater.from(this).inflate(R.layout.msg_jb_item, null, false);
		ImageView msgLogo = (ImageView) convertView.findViewById(R.id.msg_logo_img);
		TextView actionUserNicknameTv = (TextView) convertView.findViewById(R.id.msg_action_user_nickname_tv);
		TextView msgTimeTv = (TextView) convertView.findViewById(R.id.msg_time_tv);
		TextView taskUserNicknameTv = (TextView) convertView.findViewById(R.id.msg_task_user_nickname_tv);
		TextView taskTitleTv = (TextView) convertView.findViewById(R.id.msg_task_title_tv);
		// This view is only styled by customFont; its text comes from the row layout.
		TextView hasJbedTv = (TextView) convertView.findViewById(R.id.msg_jb_has_jbed_tv);

		Utils.customFont(this, actionUserNicknameTv,msgTimeTv , taskUserNicknameTv , taskTitleTv , hasJbedTv);
		
		ImageLoader.getInstance().displayImage(msg.getApplyUserLogo(), msgLogo, MyApplication.getInstance().getCycleOptions());
		actionUserNicknameTv.setText(msg.getApplyNickName());
		msgTimeTv.setText(msg.getPushTime());
		taskUserNicknameTv.setText(msg.getCurNickName());
		
		String taskTitle = msg.getTaskTitle();
		// Brackets are added only around a non-empty title, for example "Repair" becomes
		// "[Repair]".
		if (!TextUtils.isEmpty(taskTitle)) {
			taskTitle = "[" + taskTitle + "]";
		}
		taskTitleTv.setText(taskTitle);
		// The avatar's own listener handles taps on the image, opening the applicant's page rather
		// than the task.
		msgLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent userHomepage = new Intent(MsgJbActivity.this , UserHomePageActivity.class);
				userHomepage.putExtra("UserHomePage.userId",msg.getApplyUserId());
				startActivity(userHomepage);
			}
		});
		
		return convertView;
	}

	@Override
	public void onTitleBack() {
		finish();
	}
	
	@Override
	protected void handMsg(Message msg) {
		// Both indicators are stopped before any branch, so a failure reply also ends the spinner.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		baselist.onRefreshComplete();
		super.handMsg(msg);
		switch (msg.what) {
		
			case 1122:
				MsgApplyInfoListResult results = (MsgApplyInfoListResult) msg.obj;
				// Only the newest page is kept in dataList; the earlier pages exist only as views
				// in the container.
				dataList = results.getTaskApplyInfoList();
				addViewsFromList(dataList);
				break;
			case 1123:
				// Undoing the advance means a failed next-page request is retried on the following
				// footer pull. Page 1 is never lowered.
				if (position > 1) {
					position--;
				}
				String err_info = (String) msg.obj;
				Toast.makeText(MsgJbActivity.this, err_info, Toast.LENGTH_SHORT).show();
				
				break;
			default:
				break;
		}
	}

}
