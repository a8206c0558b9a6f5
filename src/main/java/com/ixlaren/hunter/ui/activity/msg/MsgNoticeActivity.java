/*
 * Shows a paged list of notice messages inside a pull-to-refresh scroll view, inflating one row
 * per item into a LinearLayout. initData sets page 1, page size 10 and the list manager, and
 * initView must run after it because it reads those fields to send the first request. Pull-down
 * and pull-up both send the shared position and pageSize to the manager, and the reply comes back
 * through handMsg on the activity's handler. handMsg clears the progress dialog and the refresh
 * animation, then either appends rows through addViewsFromList or steps the page back and shows
 * the error text.
 */
package com.ixlaren.hunter.ui.activity.msg;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.msg.MsgNoticeListManager;
import com.ixlaren.hunter.model.msg.MsgNoticeList;
import com.ixlaren.hunter.model.msg.MsgNoticeListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are built straight into msgListLl rather than through an adapter, so every loaded page
 * stays in the layout until a first-page result clears it.
 */
public class MsgNoticeActivity extends BaseActivity implements BackInterface {

	private PullToRefreshScrollView baselist;
	private List<MsgNoticeList> dataList;

	private LinearLayout msgListLl;
	private TextView noDataTextTv;

	private MsgNoticeListManager msgNoticeListManager;

	/**
	 * 1-based and sent with every request; addViewsFromList also reads it to decide whether a
	 * result replaces the rows (1) or extends them (above 1).
	 */
	private int position;// Page id.
	private int pageSize;// Page size.

	@Override
	protected void initView() {
		setContentView(R.layout.activity_msg_notice);

		CustomTitle mtitle = (CustomTitle) findViewById(R.id.customTitle);
		mtitle.getBackLay().setVisibility(View.VISIBLE);
		mtitle.setTitleBackIcon(R.drawable.nav_back_green);
		mtitle.setTitleBackgroundColor(R.color.white);
		mtitle.setTitleTextColor(R.color.lightblack2);

		// The top of the menu progress bar holder color.
		Utils.initSystemBar(this, R.color.duck_white);

		// 下拉刷新
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
		// BOTH turns on pull-down at the header and pull-up at the footer; the listener below
		// tells the two apart.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		// getLoadingLayoutProxy(false, true) selects only the footer layout, so only the pull-up
		// label changes.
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

		msgListLl = (LinearLayout) baselist.findViewById(R.id.msg_list_ll);// 初始化控件
		Utils.customFont(this, noDataTextTv);

		// The dialog stays up until handMsg dismisses it, which it does for every message it
		// receives, success or failure.
		ProgressDialogCreator.getInstance().showProgressDialog(MsgNoticeActivity.this, "正在加载...");
		// Page number and size are sent as strings, e.g. "1" and "10" for this first request.
		msgNoticeListManager.noticeList(position + "", pageSize + "", handler);

	}

	@Override
	protected void initData() {
		// These must be set before initView runs, because initView sends position, pageSize and
		// the manager in its first request.
		position = 1; // Defalut page number is 1
		pageSize = 10; // Default page size is 10

		msgNoticeListManager = MsgNoticeListManager.getInstance_2();
	}

	/**
	 * loadNextPage
	 * 
	 * Automatically load next page.
	 */
	private void loadNextPage() {
		// The page advances before the request is sent; if it fails, handMsg steps it back, e.g.
		// page 2 fails, position returns to 1, and the next pull-up asks for page 2 again.
		position = position + 1;
		msgNoticeListManager.noticeList(position + "", pageSize + "", handler);
	}

	/**
	 * Reload from the first page.
	 */
	private void refreshOnlineStatus() {
		// Resetting to 1 makes the next non-empty result clear all rows in addViewsFromList before
		// page one is added.
		position = 1;
		msgNoticeListManager.noticeList(position + "", pageSize + "", handler);
	}


	@SuppressWarnings("unused")
	private void doRequest(int position, int pageSize) {
		final List<MsgNoticeList> msgList = new ArrayList<MsgNoticeList>();
		final MsgNoticeList msg1 = new MsgNoticeList();
		msg1.setTaskId(269);
		msg1.setAppImage("http://images.example/task/1/s1/c5b34d4bad3146c088252cb9df6d193e.jpeg");
		msg1.setPushContent("push content 消息 通知 斯蒂芬斯蒂芬斯拉夫fsafasfadsfsadfsdfafsfasfdsfsafsfsfasfdsafaf");
		msg1.setPushTime("2016/02/25 11:42");
		msg1.setPushTitle("push title 消息 通知");
		msg1.setTaskTitle("任务标题 ......");
		msg1.setBountyUserName("tester......");
		msgList.add(msg1);
		msgList.add(msg1);
		dataList = msgList;
	}

	/**
	 * Add all views from the given list.
	 */
	public void addViewsFromList(List<MsgNoticeList> newlist) {
		// A null or empty result adds nothing and leaves position as it is, so after an empty page
		// 2 the next pull-up asks for page 3.
		if (newlist != null && newlist.size() >= 1) {
			// Only a first-page result replaces the rows; pages above 1 are appended below the
			// existing ones.
			if (position == 1) {
				msgListLl.removeAllViews();
			}

			baselist.setVisibility(View.VISIBLE);
			final int size = newlist.size();
			for (int i = 0; i < size; i++) {
				final MsgNoticeList msg = newlist.get(i);
				final View v = getMsgItemFromList(msg);
				// msg is a final local for each pass, so each row's listener opens the task of its
				// own item.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Click this Item, Show Task Detail Info.
						Intent detail = new Intent(MsgNoticeActivity.this, TaskDetailActivity.class);
						detail.putExtra("TaskDetailActivity.taskId", msg.getTaskId() + "");
						startActivity(detail);
					}
				});
				msgListLl.addView(v);
			}
		} else {

			// The scroll view is hidden only when no row is shown at all; an empty refresh leaves
			// earlier rows visible.
			if (msgListLl.getChildCount() < 1) {// 没有一条数据
				baselist.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Get view item from the Model.
	 */
	public View getMsgItemFromList(final MsgNoticeList msg) {
		// Inflated with no parent, so the row root's layout_ attributes are ignored and addView
		// gives it the container's default layout parameters.
		final View convertView = LayoutInflater.from(this).inflate(R.layout.msg_notice_item, null, false);

		final TextView msgTitleTv = (TextView) convertView.findViewById(R.id.msg_title_tv);

		final TextView msgTimeTv = (TextView) convertView.findViewById(R.id.msg_time_tv);
		final TextView msgContentTv = (TextView) convertView.findViewById(R.id.msg_content_tv);

		final TextView taskUserNicknameTv = (TextView) convertView.findViewById(R.id.msg_task_user_nickname_tv);
		final TextView taskTitleTv = (TextView) convertView.findViewById(R.id.msg_task_title_tv);

		Utils.customFont(this, msgTitleTv, msgTimeTv, msgContentTv, taskUserNicknameTv, taskTitleTv);

		// Fill all values from the Model.
		msgTitleTv.setText(msg.getPushTitle());
		msgTimeTv.setText(msg.getPushTime());
		msgContentTv.setText(msg.getPushContent());

		taskUserNicknameTv.setText(msg.getBountyUserName());

		String taskTitle = msg.getTaskTitle();
		// Brackets are added only to a non-empty title, e.g. "Foo" shows as "[Foo]", while a null
		// or empty title shows blank instead of "[]".
		if (!TextUtils.isEmpty(taskTitle)) {
			taskTitle = "[" + taskTitle + "]";
		}
		taskTitleTv.setText(taskTitle);
		return convertView;
	}

	@Override
	public void onTitleBack() {
		finish();
	}


	@Override
	protected void handMsg(Message msg) {
		// Both are cleared before the switch, so they end for any message, including codes not
		// handled below.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();

		baselist.onRefreshComplete();
		super.handMsg(msg);

		switch (msg.what) {
			case 1128: {// 成功返回消息通知列表
				MsgNoticeListResult results = (MsgNoticeListResult) msg.obj;
				// dataList holds only the latest page, not every row on screen.
				dataList = results.getNoticeInfoList();
				addViewsFromList(dataList);
				break;
			}
			case 1129: {// 失败
				String err_info = (String) msg.obj;
				// A failed next page is requested again on the following pull-up.
				if (position > 1) {
					position = position - 1;
				}
				Toast.makeText(MsgNoticeActivity.this, err_info, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

}
