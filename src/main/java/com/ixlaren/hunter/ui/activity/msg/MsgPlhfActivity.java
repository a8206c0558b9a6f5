/*
 * Shows a paged list of comment-reply messages in a pull-to-refresh scroll view, one inflated row
 * per item with the sender's logo, name, time, content and the related task. initData must run
 * before initView, which reads the page fields and the manager to send the first request. Both
 * pull directions send position and pageSize to the comment list manager, and its reply reaches
 * handMsg through the activity's handler. A success code passes the result list to
 * addViewsFromList; a failure code moves the page back and shows the error text.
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
import com.ixlaren.hunter.manager.msg.MsgCommentListManager;
import com.ixlaren.hunter.model.msg.MsgCommentList;
import com.ixlaren.hunter.model.msg.MsgCommentListResult;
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

import java.util.List;

/**
 * Every loaded page is inflated into msgListLl and kept there, so the scroll view grows with each
 * successful pull-up until a first-page result clears it.
 */
public class MsgPlhfActivity extends BaseActivity implements BackInterface {

	private PullToRefreshScrollView baselist;
	private List<MsgCommentList> dataList;

	private LinearLayout msgListLl;
	private TextView noDataTextTv;

	private MsgCommentListManager msgCommentListManager;

	/**
	 * Shared between the request methods and addViewsFromList; a value of 1 means the next result
	 * replaces the rows, anything higher means it is appended.
	 */
	private int position;// Page id.
	private int pageSize;// Page size.

	@Override
	protected void initView() {
		setContentView(R.layout.activity_msg_plhf);

		CustomTitle mtitle = (CustomTitle) findViewById(R.id.customTitle);
		mtitle.getBackLay().setVisibility(View.VISIBLE);
		mtitle.setTitleBackIcon(R.drawable.nav_back_green);
		mtitle.setTitleBackgroundColor(R.color.white);
		mtitle.setTitleTextColor(R.color.lightblack2);

		// The top of the menu progress bar holder color.
		Utils.initSystemBar(this, R.color.duck_white);

		// 下拉刷新
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
		// Header and footer both trigger onRefresh; isHeaderShown and isFooterShown below pick
		// reload or next page.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		// The (false, true) arguments address only the footer's loading layout, so the header
		// keeps its own label.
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

		// handMsg dismisses this dialog on every reply, so it stays only until the first result or
		// error arrives.
		ProgressDialogCreator.getInstance().showProgressDialog(MsgPlhfActivity.this, "正在加载...");
		msgCommentListManager.msgCommentListTask(position + "", pageSize + "", handler);

	}

	@Override
	protected void initData() {
		position = 1; // Defalut page number is 1
		pageSize = 10; // Default page size is 10

		// Must be assigned here, before initView uses it for the first request.
		msgCommentListManager = MsgCommentListManager.getInstance_2();
	}

	/**
	 * loadNextPage
	 * 
	 * Automatically load next page.
	 */
	private void loadNextPage() {
		// Example: with position 1, a pull-up asks for page 2 of size 10; a failure brings
		// position back to 1 in handMsg.
		position = position + 1;
		msgCommentListManager.msgCommentListTask(position + "", pageSize + "", handler);
	}

	/**
	 * Reload from the first page.
	 */
	private void refreshOnlineStatus() {
		// After this reset, the next non-empty result removes all rows before page one is drawn.
		position = 1;
		msgCommentListManager.msgCommentListTask(position + "", pageSize + "", handler);
	}

	/**
	 * Add all views from the given list.
	 */
	public void addViewsFromList(List<MsgCommentList> newlist) {

		// An empty or null page adds no rows and does not change position.
		if (newlist != null && newlist.size() >= 1) {
			// Page 1 replaces what is shown; later pages are appended below it.
			if (position == 1) {
				msgListLl.removeAllViews();
			}

			baselist.setVisibility(View.VISIBLE);
			final int size = newlist.size();
			for (int i = 0; i < size; i++) {
				final MsgCommentList msg = newlist.get(i);
				final View v = getMsgItemFromList(msg);
				// Tapping the row opens the task detail for this item's task id, passed as a
				// string.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Click this Item, Show Task Detail Info.
						Intent detail = new Intent(MsgPlhfActivity.this, TaskDetailActivity.class);
						detail.putExtra("TaskDetailActivity.taskId", msg.getTaskId() + "");
						startActivity(detail);
					}
				});
				msgListLl.addView(v);
			}
		} else {

			// The list is hidden only when it has no rows, so an empty reload keeps the rows
			// already shown.
			if (msgListLl.getChildCount() < 1) {// 没有一条数据
				baselist.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Get view item from the Model.
	 */
	public View getMsgItemFromList(final MsgCommentList msg) {
		// Inflated without a parent; addViewsFromList attaches it to msgListLl.
		final View convertView = LayoutInflater.from(this).inflate(R.layout.msg_plhf_item, null, false);
		final ImageView msgLogo = (ImageView) convertView.findViewById(R.id.msg_logo_img);// 用户logo

		final TextView actionUserNicknameTv = (TextView) convertView.findViewById(R.id.msg_action_user_nickname_tv);

		final TextView msgTimeTv = (TextView) convertView.findViewById(R.id.msg_time_tv);
		final TextView replayedTv = (TextView) convertView.findViewById(R.id.msg_replayed_me_tv);

		final TextView taskUserNicknameTv = (TextView) convertView.findViewById(R.id.msg_task_user_nickname_tv);
		final TextView taskTitleTv = (TextView) convertView.findViewById(R.id.msg_task_title_tv);
		final TextView msgHfTv = (TextView) convertView.findViewById(R.id.msg_plhf_hf_tv);

		Utils.customFont(this, actionUserNicknameTv, msgTimeTv, replayedTv, taskUserNicknameTv, taskTitleTv, msgHfTv);

		// The sender's logo is loaded asynchronously by ImageLoader with the application's shared
		// circular display options.
		ImageLoader.getInstance().displayImage(msg.getFromUserLogo(), msgLogo,
				MyApplication.getInstance().getCycleOptions());

		// Fill all values from the Model.
		actionUserNicknameTv.setText(msg.getFromUserName());
		msgTimeTv.setText(msg.getPushTime());

		taskUserNicknameTv.setText(msg.getBountyUserName());

		String taskTitle = msg.getTaskTitle();
		// Wraps only a non-empty title, e.g. "Foo" becomes "[Foo]"; a null or empty title is shown
		// blank.
		if (!TextUtils.isEmpty(taskTitle)) {
			taskTitle = "[" + taskTitle + "]";
		}
		taskTitleTv.setText(taskTitle);

		String hfinfo = msg.getPushContent();
		// The comment text goes into replayedTv; msgHfTv is hidden for every row.
		replayedTv.setText(hfinfo);

		msgHfTv.setVisibility(View.GONE);

		// The logo has its own listener, so a tap on it opens the sender's home page rather than
		// the row's task detail.
		msgLogo.setOnClickListener(new View.OnClickListener() {// 查看用户主页
				@Override
				public void onClick(View v) {
					Intent userHomepage = new Intent(MsgPlhfActivity.this, UserHomePageActivity.class);
					userHomepage.putExtra("UserHomePage.userId", msg.getFromUserId());
					startActivity(userHomepage);
				}
			});
		msgHfTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(MsgPlhfActivity.this, "回复功能待实现", Toast.LENGTH_SHORT).show();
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
		// Dialog and refresh animation end before the switch, so they clear for any message code.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		baselist.onRefreshComplete();
		super.handMsg(msg);

		switch (msg.what) {
			case 1126: {// 成功返回消息评论回复列表
				MsgCommentListResult results = (MsgCommentListResult) msg.obj;
				// dataList keeps only this page's items, not the whole list on screen.
				dataList = results.getCommentInfoList();
				addViewsFromList(dataList);
				break;
			}
			case 1127: {// 失败
				String err_info = (String) msg.obj;
				// The guard keeps position from going below 1; e.g. a failed page 3 request leaves
				// position 2, so the next pull-up asks for page 3 again.
				if (position > 1) position = position - 1;
				Toast.makeText(MsgPlhfActivity.this, err_info, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
