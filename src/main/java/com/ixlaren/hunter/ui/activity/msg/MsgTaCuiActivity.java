/*
 * Shows a paged list of hurry-up messages in a pull-to-refresh scroll view. initData sets page 1,
 * a page size of 10 and the list manager, and initView wires the view and requests the first page.
 * Pulling the header resets to page 1 and pulling the footer advances the page. Each request goes
 * through the manager with the shared handler, and handMsg receives the reply, ends the refresh
 * animation and passes the list to addViewsFromList, which inflates one row per message. The
 * position field is shared state: it picks the page to request and decides whether rows are
 * cleared or appended.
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
import com.ixlaren.hunter.manager.msg.MsgHarryupListManager;
import com.ixlaren.hunter.model.msg.MsgHarryupList;
import com.ixlaren.hunter.model.msg.MsgHarryupListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

/**
 * 催促消息
 */
public class MsgTaCuiActivity extends BaseActivity implements BackInterface {
	private PullToRefreshScrollView baselist;
	private LinearLayout tacuiListLl;
	/**
	 * 1-based page number sent to the server; the value 1 also means the list is rebuilt rather
	 * than appended to.
	 */
	private int position;
	private int pageSize;
	private TextView noDataTv;
	private MsgHarryupListManager msgHarryupListManager;

	private List<MsgHarryupList> dataList;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_msg_tacui);

		CustomTitle c = (CustomTitle) this.findViewById(R.id.customTitle);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.setTitleBackgroundColor(R.color.white);
		c.setTitleTextColor(R.color.lightblack2);

		Utils.initSystemBar(this, R.color.duck_white);

		baselist = (PullToRefreshScrollView) this.findViewById(R.id.main_scroll);
		// BOTH enables the header (reload) and the footer (next page) gestures handled by the
		// listener below.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The header or footer state tells which gesture fired, so one listener serves
				// both.
				if (baselist.isHeaderShown()) {
					refreshOnlineStatus();
				} else if (baselist.isFooterShown()) {
					loadNextPage();
				}
			}
		});

		tacuiListLl = (LinearLayout) baselist.findViewById(R.id.ta_cui_list_ll);
		
		Utils.customFont(this, noDataTv);
		
		// Relies on position, pageSize and the manager already being set by initData.
		getDataFromServer();
	}

	@Override
	protected void initData() {
		position = 1;
		pageSize = 10;
		msgHarryupListManager = MsgHarryupListManager.getInstance_2();
	}

	private void loadNextPage() {
		// Advanced before the request; an empty reply or a failure steps it back, so the next
		// footer pull asks for the same page again. Example: on page 2 a pull requests 3, an empty
		// reply returns it to 2.
		position++;

		getDataFromServer();
	}

	private void getDataFromServer() {
		// Page and size are sent as strings; the result arrives asynchronously through handler
		// into handMsg.
		msgHarryupListManager.harryupList(position + "", pageSize + "", handler);
	}

	private void refreshOnlineStatus() {
		position = 1;
		getDataFromServer();
	}

	/**
	 * 向列表中添加催促消息的view，第一页时先清空原有内容
	 */
	public void addViewsFromList(List<MsgHarryupList> hurryList) {
		if (hurryList != null && hurryList.size() >= 1) {
			// Clear only on the first page, so a refresh replaces the rows while later pages are
			// appended below them.
			if (position == 1) {
				tacuiListLl.removeAllViews();
			}
			baselist.setVisibility(View.VISIBLE);
			int size = hurryList.size();
			for (int i = 0; i < size; i++) {
				// Final so the click listener can capture this entry's task id.
				final MsgHarryupList msg = hurryList.get(i);
				View v = getViewItemFromEntity(msg);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.intentForward(MsgTaCuiActivity.this,
								TaskDetailActivity.class,
								"TaskDetailActivity.taskId", msg.getTaskId() + "");
					}
				});
				tacuiListLl.addView(v);
			}
		} else {
			// Null or empty reply: undo the increment from loadNextPage, never going below 1.
			if (position > 1) {
				position--;
			}
			// Hide the list only when no rows have been shown yet; rows from earlier pages stay
			// visible.
			if (tacuiListLl.getChildCount() < 1) {
				baselist.setVisibility(View.GONE);
			}
		}
	}

	public View getViewItemFromEntity(MsgHarryupList msg) {
		View convertView = LayoutInflater.from(this).inflate(
				R.layout.msg_ta_cui_item, null, false);

		TextView actionUserNicknameTv = (TextView) convertView
				.findViewById(R.id.ta_cui_nickname_tv);
		TextView msgTimeTv = (TextView) convertView
				.findViewById(R.id.ta_cui_time_tv);
		TextView contentTv = (TextView) convertView
				.findViewById(R.id.ta_cui_detail_tv);

		TextView taskUserNicknameTv = (TextView) convertView
				.findViewById(R.id.ta_cui_user_nickname_tv);
		TextView taskTitleTv = (TextView) convertView
				.findViewById(R.id.ta_cui_user_title_tv);
		
		String hunterNickname = msg.getHunterUserName();
		String cuiTime = msg.getPushTime();
		String content = msg.getPushContent();
		
		String rewardNickname = msg.getBountyUserName();
		String taskTitle = msg.getTaskTitle();
		// Brackets are added only around a non-empty title, so a missing title shows nothing
		// instead of "[]".
		if (!TextUtils.isEmpty(taskTitle)) {
			taskTitle = "[" + taskTitle + "]";
		}
		
		actionUserNicknameTv.setText(hunterNickname);
		msgTimeTv.setText(cuiTime);
		contentTv.setText(content);
		
		taskUserNicknameTv.setText(rewardNickname);
		taskTitleTv.setText(taskTitle);

		return convertView;
	}
	
	@Override
	public void onTitleBack() {
		finish();
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		// Ends the pull animation for every reply, whatever its code.
		baselist.onRefreshComplete();
		switch (msg.what) {
		case 1136:
			Object refundObj = msg.obj;
			if (null != refundObj) {
				MsgHarryupListResult msgHarryupListResult = (MsgHarryupListResult) msg.obj;
				dataList = msgHarryupListResult.getHurryupInfoList();
				addViewsFromList(dataList);
			}
			break;
		case 1137:
			// On 1137 the page advance is rolled back so the same page can be requested again.
			if (position > 1) {
				position--;
			}
			Utils.failProcess(this, msg);
			break;
		default:
			break;
		}
	}
}
