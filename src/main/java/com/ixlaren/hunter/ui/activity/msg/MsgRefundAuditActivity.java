/*
 * Shows a paged list of refund-audit messages in a pull-to-refresh scroll view, inflating one row
 * per record into a LinearLayout. initData sets page 1, size 10 and the refund list manager before
 * initView sends the first request through getDataFromServer, the one method that calls the
 * manager. Pull-down resets the page and pull-up advances it, and handMsg receives the reply, ends
 * the refresh animation and either adds rows or steps the page back and passes the message to
 * Utils.failProcess. An empty or failed later page moves position back, so the same page is asked
 * for again.
 */
package com.ixlaren.hunter.ui.activity.msg;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.msg.MsgRefundListManager;
import com.ixlaren.hunter.model.msg.MsgRefundList;
import com.ixlaren.hunter.model.msg.MsgRefundListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

/**
 * Rows stay in refundMsgList across pull-ups; only a non-empty first-page result clears them.
 */
public class MsgRefundAuditActivity extends BaseActivity implements BackInterface {

	private PullToRefreshScrollView baselist;
	private List<MsgRefundList> dataList;

	private LinearLayout refundMsgList;
	private TextView noDataTv;

	/**
	 * 1-based; getDataFromServer sends it, and addViewsFromList uses it to choose between
	 * replacing and appending rows.
	 */
	private int position;// Page id.
	private int pageSize;// Page size.

	private MsgRefundListManager msgRefundListManager;// 退款审核记录

	@Override
	protected void initView() {
		setContentView(R.layout.activity_msg_refund_audit);

		CustomTitle mtitle = (CustomTitle) findViewById(R.id.customTitle);
		mtitle.getBackLay().setVisibility(View.VISIBLE);
		mtitle.setTitleBackIcon(R.drawable.nav_back_green);
		mtitle.setTitleBackgroundColor(R.color.white);
		mtitle.setTitleTextColor(R.color.lightblack2);

		// The top of the menu progress bar holder color.
		Utils.initSystemBar(this, R.color.duck_white);

		// 下拉刷新
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
		// BOTH allows pull-down reload at the header and pull-up paging at the footer.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		// (false, true) picks only the footer's loading layout for the new pull label.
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

		refundMsgList = (LinearLayout) baselist.findViewById(R.id.refund_audit_list_ll);// 初始化控件
		Utils.customFont(this, noDataTv);

		// No progress dialog is shown here, so the first load gives no feedback until handMsg adds
		// rows or reports a failure.
		getDataFromServer();

	}

	@Override
	protected void initData() {
		DLog.d("TTTTT", "initData start");
		position = 1; // Defalut page number is 1
		pageSize = 10; // Default page size is 10

		msgRefundListManager = MsgRefundListManager.getInstance_2();
		DLog.d("TTTTT", "initData end");
	}

	/**
	 * loadNextPage
	 * 
	 * Automatically load next page.
	 */
	private void loadNextPage() {
		// Example: position 1 becomes 2 and page 2 is requested; if it comes back empty or fails,
		// position returns to 1.
		position = position + 1;
		getDataFromServer();
	}

	/**
	 * Every request goes through here, so position must already hold the wanted page when this is
	 * called.
	 */
	private void getDataFromServer() {
		msgRefundListManager.refundList(position + "", pageSize + "", handler);
	}

	/**
	 * Reload from the first page.
	 */
	private void refreshOnlineStatus() {
		// With position at 1, the next non-empty result removes all rows before adding page one.
		position = 1;
		getDataFromServer();
	}

	/**
	 * Add all views from the given list.
	 */
	public void addViewsFromList(List<MsgRefundList> refundList) {
		if (refundList != null && refundList.size() >= 1) {

			// Page 1 replaces the rows; any later page is appended below them.
			if (position == 1) {
				refundMsgList.removeAllViews();
			}

			baselist.setVisibility(View.VISIBLE);
			final int size = refundList.size();
			for (int i = 0; i < size; i++) {
				final MsgRefundList msg = refundList.get(i);
				final View v = getViewItemFromEntity(msg);
				// Each row captures its own msg, so a tap opens the task of the record that row
				// shows.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Click this Item, Show Task Detail Info.
						Utils.intentForward(MsgRefundAuditActivity.this, TaskDetailActivity.class,
								"TaskDetailActivity.taskId", (msg.getTaskId() + ""));
					}
				});
				refundMsgList.addView(v);
			}
		} else {

			// An empty later page steps position back so the same page is asked for again.
			if (position > 1) {
				position--;
			}

			// Rows already shown stay visible; the list is hidden only when it holds no row at
			// all.
			if (refundMsgList.getChildCount() < 1) {// 没有一条数据
				baselist.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Get view item from the Model.
	 */
	public View getViewItemFromEntity(final MsgRefundList msg) {
		// Inflated without a parent; addViewsFromList attaches it to refundMsgList.
		final View convertView = LayoutInflater.from(this).inflate(R.layout.msg_refund_audit_item, null, false);

		final TextView refundTitleTv = (TextView) convertView.findViewById(R.id.msg_refund_title_tv);

		final TextView refundTimeTv = (TextView) convertView.findViewById(R.id.msg_refund_time_tv);
		final TextView refundDetailTv = (TextView) convertView.findViewById(R.id.msg_refund_detail_tv);

		final TextView refundRewardNicknameTv = (TextView) convertView.findViewById(R.id.msg_refund_user_nickname_tv);
		final TextView refundRewardTitleTv = (TextView) convertView.findViewById(R.id.msg_refund_user_title_tv);

		Utils.customFont(this, refundTitleTv, refundTimeTv, refundDetailTv, refundRewardNicknameTv,
				refundRewardTitleTv);

		String refundTitle = msg.getPushTitle();
		String refundTime = msg.getPushTime();
		String refundDetail = msg.getPushContent();
		String refundRewardNickname = msg.getBountyUserName();
		String refundRewardTitle = msg.getTaskTitle();

		// Fill all values from the Model.
		if (!TextUtils.isEmpty(refundTitle)) {
			refundTitleTv.setText(refundTitle);
		}

		if (!TextUtils.isEmpty(refundTime)) {
			refundTimeTv.setText(refundTime);
		}

		if (!TextUtils.isEmpty(refundDetail)) {
			refundDetailTv.setText(refundDetail);
		}

		if (!TextUtils.isEmpty(refundRewardNickname)) {
			refundRewardNicknameTv.setText(refundRewardNickname);
		}

		if (!TextUtils.isEmpty(refundRewardTitle)) {
			// The task title is wrapped in brackets, e.g. "Foo" shows as "[Foo]".
			refundRewardTitleTv.setText("[" + refundRewardTitle + "]");
		}

		return convertView;
	}

	@Override
	public void onTitleBack() {
		finish();
	}


	@Override
	protected void handMsg(Message msg) {

		// Only the refresh animation is ended here, since this screen opens no progress dialog.
		baselist.onRefreshComplete();
		super.handMsg(msg);

		switch (msg.what) {
			case 1132: {
				// Refund audit list loaded.
				final Object refundObj = msg.obj;

				// A success with a null result adds nothing and leaves position unchanged.
				if (refundObj != null) {
					MsgRefundListResult msgRefundListResult = (MsgRefundListResult) msg.obj;
					dataList = msgRefundListResult.getRefundInfoList();
					addViewsFromList(dataList);
				}

				break;
			}
			case 1133: {
				// Refund audit list request failed.
				if (position > 1) {
					// Stepping back only above page 1 keeps position at 1 or more, so the next
					// pull-up asks for the failed page again.
					position--;
				}
				// The failure message itself is handed on unchanged for Utils to report.
				Utils.failProcess(MsgRefundAuditActivity.this, msg);
				break;
			}
		}
	}
}
