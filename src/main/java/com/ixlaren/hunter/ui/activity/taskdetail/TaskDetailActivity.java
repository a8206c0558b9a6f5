/*
 * Shows one task's detail screen and drives every action on it. Each server request goes through a
 * manager singleton that is given `handler`, and each reply comes back to handMsg as one message
 * code of a success/failure pair, such as 6/7 for the detail or 125/126 for the comment list. A
 * detail reply replaces taskDetailVo and calls fillViews, which redraws the page, requests the
 * applicant list and a comment page, and rebuilds the action buttons in uptBtnShow from the
 * viewer's role and the task status. Actions that change the task, such as enrolling, giving up or
 * refunds, reload the detail when they succeed. Comment paging shares the position and pageSize
 * fields, and the reply target shares commentType, replayCmtId and replayUserId, across the
 * listeners and handMsg.
 */
package com.ixlaren.hunter.ui.activity.taskdetail;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.easeui.ChatActivity;
import com.ixlaren.hunter.manager.comment.CommentListManager;
import com.ixlaren.hunter.manager.comment.CommentTaskManager;
import com.ixlaren.hunter.manager.comment.ReplyCommentManager;
import com.ixlaren.hunter.manager.find.ToolManager;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.manager.task.AgreeRefundManager;
import com.ixlaren.hunter.manager.task.EnrollManager;
import com.ixlaren.hunter.manager.task.GiveUpManager;
import com.ixlaren.hunter.manager.task.HurryUpManager;
import com.ixlaren.hunter.manager.task.RefundManager;
import com.ixlaren.hunter.manager.task.TaskApplyListManager;
import com.ixlaren.hunter.manager.task.TaskDetailManager;
import com.ixlaren.hunter.manager.task.TaskManager;
import com.ixlaren.hunter.model.CustomResult;
import com.ixlaren.hunter.model.ImagePosition;
import com.ixlaren.hunter.model.UserInfo;
import com.ixlaren.hunter.model.comment.CommentList;
import com.ixlaren.hunter.model.comment.CommentListResult;
import com.ixlaren.hunter.model.comment.CommentTaskResult;
import com.ixlaren.hunter.model.comment.ReplyCommentResult;
import com.ixlaren.hunter.model.task.AgreeRefundResult;
import com.ixlaren.hunter.model.task.EnrollTaskResult;
import com.ixlaren.hunter.model.task.GiveUpResult;
import com.ixlaren.hunter.model.task.HurryUpResult;
import com.ixlaren.hunter.model.task.RefundResult;
import com.ixlaren.hunter.model.task.TaskApplyHunterResult;
import com.ixlaren.hunter.model.task.TaskApplyHunters;
import com.ixlaren.hunter.model.task.TaskDetailResult;
import com.ixlaren.hunter.model.task.TaskDetailVo;
import com.ixlaren.hunter.model.task.TopicSearchList;
import com.ixlaren.hunter.model.task.TopicSearchListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.find.TalkerListActivity;
import com.ixlaren.hunter.ui.activity.login.LoginActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.CustomDialog;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.dialog.TextDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView.ScrollViewListener;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 点贴详情页
 *
 */
public class TaskDetailActivity extends BaseActivity implements BackInterface {

	/**
	 * Viewer profile read from SharedPreferencesUtil in initData and again in onResume.
	 * proccessUserRole and the hunter-id checks in uptBtnShow read it, while the login checks in
	 * the click listeners read Cache.getUser() instead.
	 */
	private UserInfo userInfo;
	// 当前页码
	private int position;
	// 当前页显示条数
	private int pageSize;
	// 评论
	public static final String COMMENT_TASK = "1";
	// 回复评论
	public static final String REPLAY_TASK = "2";
	// 下一页
	private PullToRefreshScrollView baselist;
	/**
	 * Fetches the applicants of the task. The reply arrives as message 62 or 63, and success fills
	 * hunters.
	 */
	private TaskApplyListManager taskApplyListManager;
	// 揭榜的猎金人
	private List<TaskApplyHunters> hunters;
	/**
	 * Detail from the latest reply with code 6. It is null until that reply arrives. Each later
	 * reply overwrites it, and fillViews then redraws the page from it.
	 */
	private TaskDetailVo taskDetailVo;
	// 底部按钮布局
	private LinearLayout bottomBtnLl;
	/**
	 * The managers below come from getInstance_2() in initData. Each one takes `handler` and
	 * answers through handMsg.
	 */
	private EnrollManager enrollManager;
	private AgreeRefundManager agreeRefundManager;
	private GiveUpManager giveUpManager;
	private HurryUpManager hurryUpManager;
	/**
	 * Task id taken from the launching intent. It is sent unchanged with every request this screen
	 * makes.
	 */
	private String taskId;
	private TaskDetailManager taskDetailManager;
	private CommentTaskManager commentTaskManager;
	private CommentListManager commentListManager;
	private ReplyCommentManager replyCommentManager;

	/**
	 * True when the viewer is handled as a hunter rather than as the task's poster. uptBtnShow
	 * sets it from proccessUserRole before choosing buttons, and it is forced to true whenever no
	 * stored user exists.
	 */
	private boolean isHunter;
	// 根布局
	private LinearLayout root;
	// 更多按钮
	private ImageView moreImg;
	// 接帮的Layout
	private LinearLayout jiebangLLL;
	// 用户头像
	private ImageView userLogoImg;
	// 距离
	private TextView distanceTv;
	// 昵称
	private TextView nicknameTv;
	// 任务标题
	private TextView taskTitleTv;
	// 赏金
	private TextView taskRewardTv;
	// 任务详情
	private TextView taskDetailTv;
	// 任务图片
	private LinearLayout taskImgLL;
	/**
	 * Four fixed image slots that match pic1 to pic4 of the detail. A slot with no picture is
	 * hidden, so the slots that remain are not moved up.
	 */
	private ImageView taskImg1;
	private ImageView taskImg2;
	private ImageView taskImg3;
	private ImageView taskImg4;
	// 期望完成时间
	private TextView expectedTimeTv;
	// 发布时间
	private TextView publishTimeTv;
	// 浏览次数
	private TextView viewCountsTv;
	// 接帮人数
	private TextView jbCountsTv;
	// 接帮人列表
	private RelativeLayout jbListLl;
	// 留言数
	private TextView commentCountsTv;
	// 留言列表
	private LinearLayout commentListLl;
	// 接帮更多按钮
	private ImageView jbImgMoreRl;

	// 接帮按钮
	private ImageView jbBtn;
	// 收藏按钮
	private ImageView favImg;
	// 评论按钮
	private ImageView commentImg;
	// 帖子状态按钮
	private TextView opBtn;

	//底部Layout
	private LinearLayout commentLl;
	// 评论输入框
	private EditText commentEt;

	// 评论类型
	private String commentType;
	// 被回复的评论ID
	private String replayCmtId;
	// 被回复的用户ID
	private String replayUserId;

	// 留言btn
	private Button commentSendBtn;

	// 话题名称
	private TextView topicName;

	// 期望完成时间
	private LinearLayout expectedTimeLl;

	// 浏览次数布局
	private RelativeLayout llsLL;

	/**
	 * Sets up paging: page 1 with 20 comments per page. pageSize is sent with every comment-list
	 * request, and showComments uses it to work out the shown total.
	 */
	@Override
	protected void initData() {
		position = 1;
		pageSize = 20;
		userInfo = SharedPreferencesUtil.getUserInfo();
		if (userInfo == null) {
			isHunter = true;
		}

		// Only the references are stored here. No request is sent until initView calls
		// getDetailFromNet.
		taskDetailManager = TaskDetailManager.getInstance_2();
		commentListManager = CommentListManager.getInstance_2();
		taskApplyListManager = TaskApplyListManager.getInstance_2();
		enrollManager = EnrollManager.getInstance_2();
		giveUpManager = GiveUpManager.getInstance_2();
		agreeRefundManager = AgreeRefundManager.getInstance_2();
		hurryUpManager = HurryUpManager.getInstance_2();
		commentTaskManager = CommentTaskManager.getInstance_2();
		replyCommentManager = ReplyCommentManager.getInstance_2();
	}

	/**
	 * Reads the task id, binds views, sends the first detail request and wires listeners.
	 * Everything after the id read depends on taskId, and the listeners depend on the views found
	 * by findViewsById.
	 */
	@Override
	protected void initView() {
		// The layout must be set before findViewsById runs, or every lookup would fail to find its
		// view.
		setContentView(R.layout.activity_task_detail);
		Utils.initSystemBar(this, R.color.white);
		// The id must be read before the first request, because getDetailFromNet and every later
		// call send it.
		taskId = getIntent().getStringExtra("TaskDetailActivity.taskId");

		findViewsById();

		if (!TextUtils.isEmpty(taskId) && userInfo != null) {
			String userId = userInfo.getUserId() + "";
		}
		// 从服务器获取数据
		getDetailFromNet();
		// Attaches the click listeners to the views bound above. Most of them read taskDetailVo,
		// which stays null until the detail reply arrives.
		initEvents();

		// The receiver registered here is removed in onDestroy.
		registerChooseHunterSuccessBroast();
	}

	/**
	 * 注册接收到选择猎金人成功的广播
	 */
	private void registerChooseHunterSuccessBroast() {
		// Listens for the "action_choose_hunter_success" broadcast, so that choosing a hunter on
		// another screen refreshes this task.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_choose_hunter_success");
		registerReceiver(chooseHunterReceiver, intentFilter);
	}

	/**
	 * 猎金人选择成功广播接收器
	 */
	BroadcastReceiver chooseHunterReceiver = new BroadcastReceiver() {

		// The action is checked again before reloading. A reload redraws the crown on the chosen
		// hunter and the status buttons.
		@Override
		public void onReceive(Context context, Intent intent) {
			// 如果选择成功。则刷新页面
			if (intent.getAction().equals("action_choose_hunter_success")) {
				getDetailFromNet();
			}
		}
	};

	/**
	 * 举报
	 */
	public void jubao() {
		// Reads the user from Cache, not from the userInfo field. With no user it opens login with
		// isNeedForward false; otherwise it opens the report screen for this task.
		Cache cache = Cache.getCache();
		UserInfo userInfo = cache.getUser();
		if (userInfo == null) {
			Intent jb = new Intent(this, LoginActivity.class);
			jb.putExtra("LoginActivity.isNeedForward", false);
			startActivity(jb);
		} else {
			Utils.intentForward(this, JuBaoActivity.class,
					"JuBaoActivity.taskId", this.taskId);
		}
	}

	/**
	 * Unregisters the receiver from initView, so no broadcast reaches this activity after it is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(chooseHunterReceiver);
	}

	/**
	 * Opens the action menu of the given type, using the type as both the "type" extra and the
	 * request code. onActivityResult then acts on the result code that the menu returns.
	 */
	private void toDetaiMore(int type) {
		Intent taskDetailMore = new Intent(this, TaskDetailMoreActivity.class);
		taskDetailMore.putExtra("type", type);
		startActivityForResult(taskDetailMore, type);
		overridePendingTransition(R.anim.propt_show, R.anim.slide_stop);
	}

	/**
	 * 设置头部更多按钮的事件
	 * 
	 * @param type
	 *            更多按钮的样式和Id
	 */
	private void setMoreEvent(final int type) {
		// Replaces any earlier listener on moreImg, so the type from the most recent call decides
		// which menu opens. uptBtnShow calls this on every detail refresh.
		moreImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent taskDetailMore = new Intent(TaskDetailActivity.this,
						TaskDetailMoreActivity.class);
				taskDetailMore.putExtra("type", type);
				startActivityForResult(taskDetailMore, type);
				TaskDetailActivity.this.overridePendingTransition(
						R.anim.propt_show, R.anim.slide_stop);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code. TaskDetailMoreActivity reports the
		// chosen menu action as one of its OP_ codes, and the request code set by setMoreEvent or
		// toDetaiMore is not read here. The OP_SHARE, OP_CONTACT, OP_COMMENT_PAY and
		// OP_CONTACT_Bounty cases read taskDetailVo, which holds the last loaded detail.
		switch (resultCode) {
		case TaskDetailMoreActivity.OP_GIVE_UP_TASK:
			giveupTask();
			break;
		case TaskDetailMoreActivity.OP_SHARE:
			// The share link is built from the task id, and the task title is passed as the share
			// text.
			showShare("http://share.example/Ta_Share/share.html?taskId="+taskDetailVo.getTaskId(), taskDetailVo.getTaskTitle());
			break;
		case TaskDetailMoreActivity.OP_REFOUND:
			refundMoey();
			break;
		case TaskDetailMoreActivity.OP_CONTACT: {
			Intent intent = new Intent(this, ChatActivity.class);
			// Starts a chat with the hunter. The hunter's phone, turned into a String, is used as
			// the chat user id.
			intent.putExtra("userId",taskDetailVo.getHunterPhone()+"");
			startActivity(intent);
			break;
		}
		case TaskDetailMoreActivity.OP_COMMENT_PAY:
			// Passes the task id and the hunter's id, logo, age, distance and name, the same
			// extras that commentandPayListener sends, and slides the screen in from the bottom.
			Utils.intentForward(this, CommentAndPayActivity.class,
					"CommentAndPayActivity.taskID", taskId,
					"CommentAndPayActivity.userID", taskDetailVo.getHunterId()+"",
					"logo", taskDetailVo.getHunterLogo(), 
					"age", taskDetailVo.getHunterAge()+"", 
					"distance", taskDetailVo.getHunterDistance()+"", 
					"nickname", taskDetailVo.getHunterName(),
					R.anim.slide_in_from_bottom);
			break;
		case TaskDetailMoreActivity.OP_JUBAO:
			jubao();
			break;
		// Same as OP_CONTACT but with the poster's phone, so the chat goes to the person who
		// posted the task.
		case TaskDetailMoreActivity.OP_CONTACT_Bounty: {
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userId", taskDetailVo.getBountyPhone()+"");
			startActivity(intent);
		}
			break;
		// Same login check and request as agreeRefundListener. The reply arrives as message 76 or
		// 77.
		case TaskDetailMoreActivity.OP_AGREE_FOUNG:
			Cache cache8 = Cache.getCache();
			UserInfo userInfo = cache8.getUser();
			if (userInfo == null) {
				Intent jb = new Intent(this, LoginActivity.class);
				jb.putExtra("LoginActivity.isNeedForward", false);
				startActivity(jb);
			} else {
				 ProgressDialogCreator.getInstance().showProgressDialog(this, "正在同意退款...");
				// 同意退款的接口
				 agreeRefundManager.agreeRefund(taskId, handler);
			}
			break;
		// Same as shenshuListener: the user must be logged in before the appeal screen for this
		// task opens.
		case TaskDetailMoreActivity.OP_SHENSU:
			Cache cache = Cache.getCache();
			UserInfo userInfo2 = cache.getUser();
			if (userInfo2 == null) {
				Intent jb = new Intent(this, LoginActivity.class);
				jb.putExtra("LoginActivity.isNeedForward", false);
				startActivity(jb);
			} else {
				Utils.intentForward(this, AuditActivity.class, "AuditActivity.taskId", this.taskId);
			}
			break;
		case TaskDetailMoreActivity.OP_HURRY_UP:
			// 催一催: the reply arrives as message 78 or 79.
			ProgressDialogCreator.getInstance().showProgressDialog(this, "正在催促...");
			hurryUpManager.hurryUp(taskId, handler);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops with a toast if the link or text is empty or no detail is loaded. Otherwise it reports
	 * the share to the server first and then opens the share sheet, so the report is sent even if
	 * the user closes the sheet.
	 */
	private void showShare(String url, String contents) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(contents)) {
			Toast.makeText(this, "分享标题或链接为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(taskDetailVo == null) {
			Toast.makeText(this, "无法获取任务", Toast.LENGTH_SHORT).show();
			return;
		}

		// Uses the same handler, so any reply to this report also reaches handMsg.
		ToolManager.getInstance_2().shareData(handler, "1", taskDetailVo.getTaskId() + "");

		// 初始化ShareSDK
		ShareSDK.initSDK(this);
		Utils.initShare();
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);
		// 分享时通知的标题
		oks.setTitle(contents);
		// 标题的链接
		oks.setTitleUrl(url);
		// 分享的内容描述
		oks.setText(contents);
		// 分享后显示的图片
		oks.setImageUrl(taskDetailVo.getUserLogo());
		// 分享链接
		oks.setUrl(url);
		// 分享对应的描述
		oks.setSite(getString(R.string.app_name));
		// 分享对应的描链接
		oks.setSiteUrl(url);

		// 自定义平台和平台相应的点击后的事件监听
		Bitmap enableLogo = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.fuzhi);
		String label = "复制链接";
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// Copies the same url that the sheet shares.
				copy(url, TaskDetailActivity.this);
				Toast.makeText(TaskDetailActivity.this, "复制成功！", Toast.LENGTH_SHORT) .show();
			}
		};
		oks.setCustomerLogo(enableLogo, label, listener);
		// 启动分享
		oks.show(this);
	}

	// 复制文本到粘贴板
	public static void  copy(String content, Context context) {
		if (!TextUtils.isEmpty(content)) {
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(content.trim());
		}
	}

	/**
	 * Wires the page's click handlers. Most of them check the login in Cache first and open
	 * LoginActivity with isNeedForward false when no user is there.
	 */
	private void initEvents() {
		// Sets the default menu type until the first detail reply lets uptBtnShow choose one by
		// role and status.
		setMoreEvent(TaskDetailMoreActivity.NORAML);

		// Tapping the empty page hides the keyboard and the input cursor.
		root.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onFocusChange(false);
			}
		});
		// 头像左侧的 接帮部分的点击跳转
		jiebangLLL.setOnClickListener(appointHunterListener);
		// 用户头像的点击跳转
		userLogoImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the poster's home page. It reads taskDetailVo, so it depends on a loaded
				// detail.
				Cache cache = Cache.getCache();
				UserInfo userInfo = cache.getUser();
				if (userInfo == null) {
					Intent jb = new Intent(TaskDetailActivity.this,
							LoginActivity.class);
					jb.putExtra("LoginActivity.isNeedForward", false);
					startActivity(jb);
				} else {
					// 跳转的个人主页页面
					Utils.intentForward(
							TaskDetailActivity.this,
							UserHomePageActivity.class,
							"UserHomePage.userId",
							taskDetailVo.getBountyUserId() + "");
				}
			}
		});

		// 接帮的按钮事件
		jbBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断用户是否登陆
				Cache cache = Cache.getCache();
				UserInfo userInfo = cache.getUser();
				if (userInfo == null) {
					Intent jb = new Intent(TaskDetailActivity.this,
							LoginActivity.class);
					jb.putExtra("LoginActivity.isNeedForward", false);
					startActivity(jb);
				} else {
					// 帖子报名
					ProgressDialogCreator.getInstance().showProgressDialog(
							TaskDetailActivity.this, "正在揭榜...");
					// Enrolls in the task. The reply arrives as message 143 or 144, and success
					// reloads the detail.
					enrollManager.enrollTask(taskId, handler);
				}
			}
		});

		// Switches the input into task-comment mode. Any reply target stored earlier stays in its
		// fields but is ignored while commentType is COMMENT_TASK.
		commentImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断用户是否登陆
				Cache cache = Cache.getCache();
				UserInfo userInfo = cache.getUser();
				if (userInfo == null) {
					Intent jb = new Intent(TaskDetailActivity.this,
							LoginActivity.class);
					jb.putExtra("LoginActivity.isNeedForward", false);
					startActivity(jb);
				} else {
					// 弹出留言框

					commentType = COMMENT_TASK;
					commentEt.setHint(getString(R.string.comment_the_task));
					// 显示键盘
					onFocusChange(true);
				}
			}
		});
		// The cursor starts hidden (see findViewsById), so tapping the field makes it visible.
		commentEt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				commentEt.setCursorVisible(true);
			}
		});

		// Toggles the favorite state. If isFavorited is 0, it sends action "1" and the dialog says
		// "正在收藏"; for any other value it sends "2" and says "正在取消收藏". The new state is shown only
		// after a later detail reload redraws the icon.
		favImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (taskDetailVo != null) {
					Cache cache = Cache.getCache();
					UserInfo userInfo = cache.getUser();
					if (userInfo == null) {
						Intent jb = new Intent(TaskDetailActivity.this,
								LoginActivity.class);
						jb.putExtra("LoginActivity.isNeedForward", false);
						startActivity(jb);
					} else {
						int isFav = taskDetailVo.getIsFavorited();
						// 收藏
						ProgressDialogCreator.getInstance().showProgressDialog(
								TaskDetailActivity.this, "正在"
										+ (isFav == 0 ? "收藏" : "取消收藏"));
						// 调用收藏或者取消收藏接口
						UserManager.getInstance_2().favOrNot(
								handler,
								SharedPreferencesUtil.getUserId(),
								taskDetailVo.getTaskId() + "",
								isFav == 0 ? "1" : "2");
					}
				}
			}
		});

		// Sends the typed text either as a task comment or as a reply to the stored comment,
		// depending on commentType. Empty text only shows a toast.
		commentSendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断用户是否登陆
				Cache cache = Cache.getCache();
				UserInfo userInfo = cache.getUser();
				if (userInfo == null) {
					Intent jb = new Intent(TaskDetailActivity.this,
							LoginActivity.class);
					jb.putExtra("LoginActivity.isNeedForward", false);
					startActivity(jb);
				} else {
					// 发送，评论或者回复
					String commentStr = commentEt.getText().toString();
					if (TextUtils.isEmpty(commentStr)) {
						Utils.toastText(TaskDetailActivity.this,
								getString(R.string.comment_content_null_info));
					} else {
						if (commentType.equals(COMMENT_TASK)) {
							// 评论
							commentTaskManager.commentTask(taskId, commentStr,
									handler);

						} else {
							// 回复评论
							replyCommentManager.replyComment(taskId,
									replayCmtId, replayUserId, commentStr,
									handler);
						}
						// Turns off the send button so a second tap cannot send again. The reply
						// messages 127/128 and 129/130 turn it back on.
						commentSendBtn.setClickable(false);
					}
				}
			}
		});
	}

	/**
	 * 显示或隐藏评论输入框的软键盘
	 */
	private void onFocusChange(boolean hasFocus) {
		// Shows or hides the soft keyboard for the comment field and shows or hides its cursor to
		// match.
		InputMethodManager imm = (InputMethodManager) commentEt.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (hasFocus) {
			// toggleSoftInput switches the keyboard's current state instead of forcing it open.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			commentEt.setCursorVisible(true);
		} else {
			imm.hideSoftInputFromWindow(commentEt.getWindowToken(), 0);
			commentEt.setCursorVisible(false);
		}
	}

	/**
	 * Binds every view, styles the title bar, and sets up the scroll area with pull-to-load and
	 * scroll tracking.
	 */
	private void findViewsById() {
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		root = (LinearLayout) findViewById(R.id.root);
		// 更多按钮
		moreImg = (ImageView) findViewById(R.id.task_detail_more_iv);
		// 接帮的按钮区域
		jiebangLLL = (LinearLayout) findViewById(R.id.jiebang_lll);
		// 用户Logo头像按钮
		userLogoImg = (ImageView) findViewById(R.id.task_detail_user_logo_img);
		// 话题名称
		topicName = (TextView) findViewById(R.id.task_detail_topicname);
		// 距离
		distanceTv = (TextView) findViewById(R.id.task_detail_distance_tv);
		// 昵称
		nicknameTv = (TextView) findViewById(R.id.task_detail_nickname_tv);
		// 任务标题
		taskTitleTv = (TextView) findViewById(R.id.task_detail_task_title_tv);
		// 赏金
		taskRewardTv = (TextView) findViewById(R.id.task_detail_reward_money_tv);
		// 任务详情
		taskDetailTv = (TextView) findViewById(R.id.task_detail_desc_tv);
		// 任务图片
		taskImgLL = (LinearLayout) findViewById(R.id.task_detail_imgs_ll);
		taskImg1 = (ImageView) findViewById(R.id.tast_detail_img1_iv);
		taskImg2 = (ImageView) findViewById(R.id.tast_detail_img2_iv);
		taskImg3 = (ImageView) findViewById(R.id.tast_detail_img3_iv);
		taskImg4 = (ImageView) findViewById(R.id.tast_detail_img4_iv);
		// 期望完成时间
		expectedTimeTv = (TextView) findViewById(R.id.task_detail_expected_time_tv);
		// 发布时间
		publishTimeTv = (TextView) findViewById(R.id.task_detail_publish_time_tv);
		// 浏览次数
		viewCountsTv = (TextView) findViewById(R.id.task_detail_view_count_tv);
		// 接帮人数
		jbCountsTv = (TextView) findViewById(R.id.task_detail_jb_counts_tv);
		// 接帮人列表
		jbListLl = (RelativeLayout) findViewById(R.id.task_detail_jb_list_ll);
		// 留言数
		commentCountsTv = (TextView) findViewById(R.id.task_detail_comments_tv);
		// 留言列表
		commentListLl = (LinearLayout) findViewById(R.id.task_detail_comment_list_ll);
		// 接帮人更多按钮
		jbImgMoreRl = (ImageView) findViewById(R.id.detail_more);

		// 滚动区域
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);

		// Only pulling from the bottom is enabled, so onRefresh normally takes the loadNextPage
		// branch. The header branch would restart at page 1.
		baselist.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));

		baselist.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (baselist.isHeaderShown()) {
					// 下拉刷新时
					refreshOnlineStatus();
				} else if (baselist.isFooterShown()) {
					// 上拉加载更多时
					loadNextPage();
				}
			}
		});
		// 接帮的按钮
		jbBtn = (ImageView) findViewById(R.id.task_detail_jb_btn);
		// 收藏的按钮
		favImg = (ImageView) findViewById(R.id.task_detail_favorite_img);
		// 评论的按钮
		commentImg = (ImageView) findViewById(R.id.task_detail_comment_img);
		// 操作按钮
		opBtn = (TextView) findViewById(R.id.task_detail_op_btn);
		// 底部Layout
		commentLl = (LinearLayout) findViewById(R.id.commentLinear);
		// 评论的编辑框
		commentEt = (EditText) findViewById(R.id.task_detail_commentEdit);
		// 底部按钮布局
		bottomBtnLl = (LinearLayout) findViewById(R.id.task_detail_btn_ll);
		// 留言按钮
		commentSendBtn = (Button) findViewById(R.id.commentButton);

		// 期望完成时间布局
		expectedTimeLl = (LinearLayout) findViewById(R.id.task_detail_expected_time_ll);

		//浏览次数布局
		llsLL = (RelativeLayout) findViewById(R.id.task_detail_lls_ll);

		// Applies the app's custom font to the text views on the page.
		Utils.customFont(this, expectedTimeTv, publishTimeTv, viewCountsTv,
				jbCountsTv, distanceTv, nicknameTv, taskTitleTv, taskRewardTv,
				taskDetailTv);

		Utils.customFont(this, topicName, commentSendBtn);
		Utils.customFont(this, commentEt);

		// The cursor stays hidden until the field is tapped or onFocusChange(true) runs.
		commentEt.setCursorVisible(false);
		// Keeps each image's current Y by subtracting the scroll offset from the Y recorded at
		// focus time. For example, a baseline of 400 and a scroll y of 150 give 250.
		baselist.setScrollViewListener(new ScrollViewListener() {

			@Override
			public void onScrollChanged(ScrollView scrollView, int x, int y,
					int oldx, int oldy) {
				image1Y = image1Y1 - y;
				image2Y = image2Y1 - y;
				image3Y = image3Y1 - y;
				image4Y = image4Y1 - y;
			}
		});
	}

	/**
	 * Window coordinates of the four image slots. The X values and the Y1 baselines are set in
	 * onWindowFocusChanged; the Y values follow scrolling.
	 */
	private float image1X;
	private float image1Y;
	private float image2X;
	private float image2Y;
	private float image3X;
	private float image3Y;
	private float image4X;
	private float image4Y;

	/**
	 * Y positions recorded while the scroll position was zero. The scroll listener subtracts its y
	 * from these.
	 */
	private float image1Y1;
	private float image2Y1;
	private float image3Y1;
	private float image4Y1;

	/**
	 * Runs when the window gains or loses focus, after layout, so getLocationInWindow returns real
	 * positions. Each call overwrites both the current values and the baselines.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int[] loc = new int[2]; // 先准备好盛放结果的数组
		taskImg1.getLocationInWindow(loc); // 获取该view当前的坐标
		int[] loc1 = new int[2];
		taskImg2.getLocationInWindow(loc1);
		int[] loc2 = new int[2];
		taskImg3.getLocationInWindow(loc2);
		int[] loc3 = new int[2];
		taskImg4.getLocationInWindow(loc3);

		image1X = loc[0];
		image1Y = loc[1];
		image2X = loc1[0];
		image2Y = loc1[1];
		image3X = loc2[0];
		image3Y = loc2[1];
		image4X = loc3[0];
		image4Y = loc3[1];

		image1Y1 = loc[1];
		image2Y1 = loc1[1];
		image3Y1 = loc2[1];
		image4Y1 = loc3[1];
	}

	/**
	 * Called from the title bar's back button. It closes the screen.
	 */
	@Override
	public void onTitleBack() {
		finish();
	}

	/**
	 * Dismisses the progress dialog before the switch, so every reply closes it, including list
	 * replies that never opened one. Codes come in success/failure pairs, and each failure code
	 * goes to Utils.failProcess.
	 */
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what) {
		// 搜索话题
		case 5050: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			if (msg.obj != null) {
				TopicSearchListResult topicResult = (TopicSearchListResult) msg.obj;
				List<TopicSearchList> topicList = topicResult
						.getTopicSearchList();
				if (topicList != null && !topicList.isEmpty()) {
					Intent in = new Intent(this, TalkerListActivity.class);
					in.putExtra("topicId", topicList.get(0).getTopicId());
					in.putExtra("name", taskDetailVo.getTopicName());
					startActivity(in);
				}else{
					Toast.makeText(this, "未找到话题,请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}break;
		case 5051: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(TaskDetailActivity.this, msg);
		}break;
		// Shows the result text and reloads the detail so the page matches the server.
		case 5046: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			CustomResult customResult = (CustomResult) msg.obj;
			Toast.makeText(this, customResult.getResult() + "", Toast.LENGTH_SHORT).show();
			getDetailFromNet();
		}
			break;
		case 5047: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(TaskDetailActivity.this, msg);
		}
			break;
		// 获取任务详情
		case 6: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Object successObj = msg.obj;
			if (successObj != null) {
				TaskDetailResult taskDetailResult = (TaskDetailResult) successObj;

				if (taskDetailResult != null) {
					taskDetailVo = taskDetailResult.getTaskDetailVo();
				}

				if (taskDetailVo != null) {
					// 缓存猎金人的昵称、头像
					Cache cache = Cache.getCache();
					cache.fixEaseUser(taskDetailVo.getHunterPhone(),
									  taskDetailVo.getHunterName(), 
									  taskDetailVo.getHunterLogo());

					// Runs only when the reply has a detail, so a reply with no detail leaves the
					// page as it was.
					fillViews();
				}
			}
		}
			break;
		// If the detail cannot be loaded there is nothing to show, so after reporting the error
		// the screen closes.
		case 7: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(TaskDetailActivity.this, msg);
			finish();
		}
			break;
		// 评论任务
		case 127: {
			Object submitCommentObj = msg.obj;
			CommentTaskResult commentTaskResult = (CommentTaskResult) submitCommentObj;
			commentEt.setText("");
			if (commentTaskResult != null) {
				Utils.toastText(TaskDetailActivity.this,
						commentTaskResult.getResult());
			}
			commentSendBtn.setClickable(true);

			// 刷新数据
			getCommentFromNet();
		}
			break;
		case 128: {
			Utils.failProcess(TaskDetailActivity.this, msg);
			commentSendBtn.setClickable(true);
		}
			break;

		// 回复评论
		case 129: {
			Object replayCommentObj = msg.obj;
			ReplyCommentResult replyCommentResult = (ReplyCommentResult) replayCommentObj;
			commentEt.setText("");

			if (replyCommentResult != null) {
				Utils.toastText(TaskDetailActivity.this,
						replyCommentResult.getResult());
			}

			commentSendBtn.setClickable(true);
			// 刷新数据
			getCommentFromNet();
		}
			break;
		case 130: {
			Utils.failProcess(TaskDetailActivity.this, msg);
			commentSendBtn.setClickable(true);
		}
			break;

		// 评论列表
		case 125: {
			baselist.onRefreshComplete();
			Object commentObj = msg.obj;
			if (msg.obj != null) {
				CommentListResult commentListResult = (CommentListResult) commentObj;
				List<CommentList> commentList = commentListResult
						.getCommentList();
				showComments(commentList);
			}

			onFocusChange(false);

		}
			break;

		case 126: {
			baselist.onRefreshComplete();
			Utils.failProcess(TaskDetailActivity.this, msg);

			onFocusChange(false);

		}
			break;

		// 揭榜
		case 143: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Object jbSuccessObj = msg.obj;
			EnrollTaskResult enrollTaskResult = (EnrollTaskResult) jbSuccessObj;

			String jb_res = enrollTaskResult.getResult();
			Utils.toastText(TaskDetailActivity.this, jb_res);
			// 刷新活动详情
			getDetailFromNet();

		}
			break;
		case 144: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(TaskDetailActivity.this, msg);
		}
			break;
		// 揭榜人列表
		case 62: {
			Object yjbSuccessObj = msg.obj;

			TaskApplyHunterResult taskApplyHunterResult = (TaskApplyHunterResult) yjbSuccessObj;
			hunters = taskApplyHunterResult.getTaskApplyHunters();
			showHunters(hunters);
		}
			break;
		case 63: {
			Utils.failProcess(TaskDetailActivity.this, msg);
		}
			break;
		// 退款
		case 70: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();

			Object refundSuccess = msg.obj;
			if (refundSuccess != null) {
				RefundResult refundResult = (RefundResult) refundSuccess;

				if (refundResult != null) {
					Utils.toastText(TaskDetailActivity.this,
							refundResult.getResult());
					// 界面刷新
					getDetailFromNet();
				}
			}

		}
			break;
		case 71: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(TaskDetailActivity.this, msg);
		}
			break;

		// 同意退款
		case 76: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Object agreeRefundSuccess = msg.obj;

			AgreeRefundResult agreeRefundResult = (AgreeRefundResult) agreeRefundSuccess;
			Utils.toastText(TaskDetailActivity.this,
					agreeRefundResult.getResult());
			// 界面刷新
			getDetailFromNet();
		}
			break;

		case 77:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(TaskDetailActivity.this, msg);

			break;
		// 催一催
		case 78: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Object hurryUpSuccess = msg.obj;
			if (hurryUpSuccess != null) {
				HurryUpResult hurryUpResult = (HurryUpResult) hurryUpSuccess;
				Utils.toastText(TaskDetailActivity.this,
						hurryUpResult.getResult());
			}
		}
			break;
		case 79: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(TaskDetailActivity.this, msg);
		}
			break;

		// 放弃任务
		case 8: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Object qxSuccessObj = msg.obj;
			GiveUpResult giveUpResult = (GiveUpResult) qxSuccessObj;

			String giveup_res = giveUpResult.getResult();
			Utils.toastText(TaskDetailActivity.this, giveup_res);
			// 重新在从服务器加载数据
			getDetailFromNet();
		}
			break;
		case 9: {
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(TaskDetailActivity.this, msg);

		}
			break;
		default:
			break;
		}
	}
	/**
	 * 显示回复评论列表
	 * @param commentList
	 */
	private void showComments(List<CommentList> commentList) {
		if ((commentList == null || commentList.size() < 1) && position == 1) {
			commentCountsTv.setText(getString(R.string.has_no_commnts));
		} else {
			if (commentList != null && commentList.size() >= 1) {
				int size = commentList.size();
				// This total is exact only when every earlier page was full.
				commentCountsTv.setText((((position - 1) * pageSize) + size)
						+ getString(R.string.has_commnts));

				// Must run before position++, because addComments treats position 1 as the first
				// page and clears the old rows.
				addComments(commentList);
				position++;
			}
		}
	}

	/**
	 * 给帖子添加评论信息
	 * 
	 * @param commentList
	 *            评论列表
	 */
	private void addComments(List<CommentList> commentList) {
		// With no items, the container is hidden only if it has no rows yet, so rows already shown
		// stay visible.
		if (commentList == null || commentList.size() < 1) {
			// 当Comment的个数为0的时切此时是第一次加载说明是没有评论，隐藏评论
			if (commentListLl.getChildCount() < 1) {
				commentListLl.setVisibility(View.GONE);
			}
			return;
		} else {
			if (position == 1) {
				commentListLl.removeAllViews();
			}
			commentListLl.setVisibility(View.VISIBLE);
			// 遍历评论，每个都占一行
			int size = commentList.size();
			for (int i = 0; i < size; i++) {
				final CommentList comment = commentList.get(i);
				// A null entry ends the whole method, so entries after it in this batch are not
				// added.
				if (comment == null) {
					return;
				}

				View commentView = LayoutInflater.from(this).inflate(
						R.layout.task_detail_pl_item, null, false);

				ImageView commentLogoImg = (ImageView) commentView
						.findViewById(R.id.task_detail_comment_logo_img);

				TextView commentNicknameTv = (TextView) commentView
						.findViewById(R.id.task_detail_comment_nickname_tv);
				TextView commentTimeTv = (TextView) commentView
						.findViewById(R.id.task_detail_comment_time_tv);

				TextView commentContentTv = (TextView) commentView
						.findViewById(R.id.task_detail_comment_content_tv);

				Utils.customFont(this, commentNicknameTv, commentTimeTv,
						commentContentTv);

				View divitor = commentView
						.findViewById(R.id.task_detail_comment_divitor);

				// Uses the reply author's avatar if there is one, then the comment author's, then
				// the default avatar.
				String logoPath = comment.getReplyUserLogo();
				if (TextUtils.isEmpty(logoPath)) {
					logoPath = comment.getCmtUserLogo();
				}

				if (TextUtils.isEmpty(logoPath)) {
					ViewCompat.setBackground(commentLogoImg, getResources()
							.getDrawable(R.drawable.me_avatar_nor));
				} else {
					ImageLoader.getInstance().displayImage(logoPath,
							commentLogoImg,
							MyApplication.getInstance().getCycleOptions());
				}

				// The name is chosen the same way: the reply author's name, or else the comment
				// author's.
				String nickname = comment.getReplyUserName();
				if (TextUtils.isEmpty(nickname)) {
					nickname = comment.getCmtUserName();
				}
				commentNicknameTv.setText(nickname);

				String content = "";
				StringBuffer sbcontent = new StringBuffer();
				// A row counts as a reply only when both the reply logo and the reply name are
				// non-empty. Its text is the reply label, the comment author's name, a colon and
				// the content.
				if (!TextUtils.isEmpty(comment.getReplyUserLogo())
						&& !TextUtils.isEmpty(comment.getReplyUserName())) {
					// 回复评论
					String replyText = getString(R.string.comment_comments);
					String cmtUserName = comment.getCmtUserName();
					content += comment.getContent();

					sbcontent.append(replyText + cmtUserName + ":" + content);

					String s1 = sbcontent.toString();

					// The highlighted range covers only the author's name. For example, a
					// 2-character label and the name "abc" give start 2 and end 5.
					int start = replyText.length();
					int end = replyText.length() + cmtUserName.length();

					Utils.setTextViewPartialForeround(TaskDetailActivity.this,
							commentContentTv, s1, start, end,
							R.color.normal_green);

				} else {
					// 评论
					commentContentTv.setText(comment.getContent());
				}

				// Without an update time, the time view keeps its default text from the layout.
				String updateTimeStr = comment.getUpdateTime();
				if (!TextUtils.isEmpty(updateTimeStr)) {
					commentTimeTv.setText(Utils.getPublishTimeDesc(this,
							updateTimeStr));
				}

				// 显示分割线
				if (i < size - 1) {
					divitor.setVisibility(View.VISIBLE);
				} else {
					divitor.setVisibility(View.GONE);
				}

				// The avatar always opens the comment author's page, even when the row shows the
				// reply author's avatar.
				commentLogoImg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.intentForward(TaskDetailActivity.this,
								UserHomePageActivity.class,
								"UserHomePage.userId",
								comment.getCmtUserId() + "");
					}
				});

				// 自定义View的点击事件
				commentView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 弹出评论框,并把评论信息带入到评论框的提示中、
								Cache cache = Cache.getCache();
								UserInfo userInfo = cache.getUser();
								if (userInfo == null) {
									Intent jb = new Intent(TaskDetailActivity.this, LoginActivity.class);
									jb.putExtra("LoginActivity.isNeedForward",
											false);
									startActivity(jb);
								} else {
									commentType = REPLAY_TASK;
									// 被回复的评论
									replayCmtId = comment.getCmtId() + "";
									// 被回复的用户
									replayUserId = comment.getCmtUserId() + "";

									commentEt.setHint("@"
											+ comment.getCmtUserName());
									// 显示键盘
									onFocusChange(true);
								}
							}
						});

				// Rows are added in list order, below any rows already in the container.
				commentListLl.addView(commentView);
			}
		}
	}

	/**
	 * 显示接帮人
	 */
	private void showHunters(List<TaskApplyHunters> hunters) {
		if (hunters == null || hunters.size() < 1) {
			// 不显示
			jbListLl.setVisibility(View.GONE);
		} else {
			jbListLl.setVisibility(View.VISIBLE);
			jbListLl.removeAllViews();

			// May be null when no hunter is chosen yet. In that case showHatOrNot shows no crown.
			Integer selectedHunterId = taskDetailVo.getHunterId();

			// 遍历接帮人显示对应的头像
			for (int i = 0; i < hunters.size(); i++) {

				final TaskApplyHunters hunter = hunters.get(i);

				// The local `root` hides the field of the same name inside this loop.
				View root = LayoutInflater.from(this).inflate(
						R.layout.jiebang_logo_item, null, false);

				ImageView img = (ImageView) root.findViewById(R.id.logo_item_logo);
				TextView cycle = (TextView) root.findViewById(R.id.logo_item_cycle);
				ImageView hat = (ImageView) root.findViewById(R.id.logo_item_hat);
				// 显示头像
				showHunterLogo(hunter.getLogo(), img);
				// 显示头像的边框
				showHunterLogoCycle(hunter.getGender(), cycle);

				// 是否显示小王冠
				showHatOrNot(selectedHunterId, hunter.getHunterId(), hat);

				root.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转到猎金人的详情界面
						Utils.intentForward(TaskDetailActivity.this,
								UserHomePageActivity.class,
								"UserHomePage.userId", hunter.getHunterId() + "");
					}
				});
				// 为了获得间隔距离
				int logoWidth = getResources().getDimensionPixelSize(
						R.dimen.detail_logo_size_w);
				int logoHeight = getResources().getDimensionPixelSize(
						R.dimen.detail_logo_size);

				RelativeLayout.LayoutParams emptyParam = new RelativeLayout.LayoutParams(
						logoWidth, logoHeight);
				emptyParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				// Each avatar is shifted right by i times task_detail_jb_img_height; for example,
				// a 30px step puts avatars 0, 1 and 2 at 0, 30 and 60px.
				emptyParam.leftMargin = getResources().getDimensionPixelSize(R.dimen.task_detail_jb_img_height)* i;
				// Each avatar is inserted at index 0, and children are drawn in index order. The
				// first hunter ends up drawn last, on top of its neighbours to the right where
				// they overlap.
				jbListLl.addView(root, 0, emptyParam);
			}
		}
	}

	/**
	 * 如果选择的猎金人为当前猎金人，选择显示小王冠
	 * 
	 * @param selectedHunterId
	 *            选择的猎金人
	 * @param hunterId
	 *            猎金人
	 * @param hat
	 *            小王冠
	 */
	private void showHatOrNot(Integer selectedHunterId, int hunterId,
			ImageView hat) {
		if (selectedHunterId != null && selectedHunterId == hunterId) {
			Log.d("TTTTT", "有选择了的猎金人----------");
			hat.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置猎金人的回显
	 * 
	 * @param gender
	 * @param cycle
	 */
	private void showHunterLogoCycle(String gender, View cycle) {
		// A value equal to the male label gets a green ring, and any other non-empty value gets a
		// pink one. An empty gender keeps the layout's background.
		if (!TextUtils.isEmpty(gender)) {
			if (getString(R.string.sel_sex_male).equals(gender)) {
				ViewCompat.setBackground(cycle, getResources().getDrawable(
						R.drawable.bg_cycle_green));
			} else {
				ViewCompat.setBackground(cycle, getResources().getDrawable(
						R.drawable.bg_cycle_pink));
			}
		}
	}

	/**
	 * 设置用户的头像
	 * 
	 * @param logo
	 * @param iv
	 */
	private void showHunterLogo(String logo, ImageView iv) {
		// Loads the avatar with the round display options, or sets the default avatar as the
		// background. The view is made visible in both cases.
		if (logo != null && !TextUtils.isEmpty(logo)) {
			ImageLoader.getInstance().displayImage(logo, iv,
					MyApplication.getInstance().getCycleOptions());
		} else {
			ViewCompat.setBackground(iv, getResources().getDrawable(
					R.drawable.me_avatar_nor));
		}
		iv.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置任务的图标
	 * 
	 * @param logo
	 * @param iv
	 */
	private void showTaskImg(String logo, ImageView iv) {
		// Loads a task picture with the normal display options, or hides the slot when there is no
		// path.
		if (logo != null && !TextUtils.isEmpty(logo)) {
			ImageLoader.getInstance().displayImage(logo, iv,
					MyApplication.getInstance().getNormalOptions());
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.GONE);
		}
	}

	// 放弃该任务
	public void giveupTask() {
		// Asks for confirmation first. Login is checked only after the user confirms, and the
		// request's reply arrives as message 8 or 9.
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(TaskDetailActivity.this);
		builder.setPositiveNegativeTextColor(getResources().getColor(R.color.blue));
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setMessage(getString(R.string.task_detail_giveup_alert_text));
		builder.setPositiveButton(getString(R.string.confirm_text),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						Cache cache = Cache.getCache();
						UserInfo userInfo = cache.getUser();
						if (userInfo == null) {
							Intent jb = new Intent(TaskDetailActivity.this,
									LoginActivity.class);
							jb.putExtra("LoginActivity.isNeedForward", false);
							startActivity(jb);
						} else {
							ProgressDialogCreator.getInstance().showProgressDialog(TaskDetailActivity.this, "正在放弃任务...");
							giveUpManager.giveUp(taskId, handler);
						}
					}
				});

		builder.show();
	}

	// 申请退款
	public void refundMoey() {
		// Same confirmation flow as giveupTask. The refund is sent with an empty second argument,
		// and the reply arrives as message 70 or 71.
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(TaskDetailActivity.this);

		builder.setPositiveNegativeTextColor(getResources().getColor(R.color.blue));
		builder.setNegativeButton(getString(R.string.cancel) , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
				});

		builder.setMessage(getString(R.string.task_detail_sqtk_alert_text));
		builder.setPositiveButton(getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						Cache cache = Cache.getCache();
						UserInfo userInfo = cache.getUser();
						if (userInfo == null) {
							Intent jb = new Intent(TaskDetailActivity.this, LoginActivity.class);
							jb.putExtra("LoginActivity.isNeedForward", false);
							startActivity(jb);
						} else {
							ProgressDialogCreator.getInstance().showProgressDialog(TaskDetailActivity.this, "正在退款...");
							// 退款的接口
							RefundManager.getInstance_2().refund(TaskDetailActivity.this.taskId,"", TaskDetailActivity.this.handler);
						}
					}
				});

		builder.show();
	}

	/**
	 * 处理用户的角色
	 */
	private boolean proccessUserRole() {
		// 判断当前用户是不是悬赏者
		boolean result = true;
		if (taskDetailVo == null || userInfo == null) {
			isHunter = true;
		} else {
			Integer bountyUserId = taskDetailVo.getBountyUserId();
			Integer curUserId = userInfo.getUserId();

			if (bountyUserId.intValue() == curUserId.intValue()) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 显示所有的控件
	 */
	private void fillViews() {
		// 赏金、积分
		Integer taskProperty = taskDetailVo
				.getTaskProperties();
		// A value of 1 shows the money amount with the balance unit. Any other value shows the
		// points with "积分".
		if (taskProperty == 1) {
			taskRewardTv.setText(taskDetailVo
					.getAmount()
					+ getString(R.string.balance_danwei_text));
		} else {
			taskRewardTv
					.setText(taskDetailVo
							.getTaskIntegral() + "积分");
		}
		// 话题
		topicName.setText("# " + taskDetailVo.getTopicName());
		// Searches topics by the shown name. The reply arrives as message 5050 or 5051, and
		// success opens the topic list.
		topicName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用话题
				ProgressDialogCreator.getInstance().showProgressDialog(TaskDetailActivity.this, "正在获取数据...");
				TaskManager.getInstance_2().searchTopic(handler, taskDetailVo.getTopicName());
			}
		});
		// 是否收藏
		if (taskDetailVo.getIsFavorited() == 0) {
			ViewCompat.setBackground(favImg, getResources().getDrawable(
					R.drawable.first03_icon_collection));
		} else {
			ViewCompat.setBackground(favImg, getResources().getDrawable(
					R.drawable.first03_icon_collection02));
		}

		// 头像
		String bountyLogoPath = taskDetailVo.getUserLogo();
		if (!TextUtils.isEmpty(bountyLogoPath)) {
			ImageLoader.getInstance().displayImage(bountyLogoPath,
					userLogoImg,
					MyApplication.getInstance().getCycleOptions());
		} else {
			ViewCompat.setBackground(userLogoImg, getResources().getDrawable(
					R.drawable.me_avatar_nor));
		}

		// 悬赏者的性别
		String bountyGender = taskDetailVo
				.getBountyUserGender();
		if (!TextUtils.isEmpty(bountyGender)) {
			boolean isMale = getString(R.string.sel_sex_male).equals(
					bountyGender);
		}

		// 昵称
		String nickname = taskDetailVo.getNickName();
		if (!TextUtils.isEmpty(nickname)) {
			nicknameTv.setText(nickname);
		}
		// 距离
		Integer distance = taskDetailVo.getDistance();
		// With no distance, the view keeps its earlier text.
		if (distance != null) {
			String distanceStr = Utils.getDistanceString(this, distance);
			distanceTv.setText(distanceStr);
		}

		taskTitleTv.setText(taskDetailVo.getTaskTitle());

		taskDetailTv.setText(taskDetailVo.getTaskDesc());

		// 显示任务图片

		final String pic1 = taskDetailVo.getPic1();
		final String pic2 = taskDetailVo.getPic2();
		final String pic3 = taskDetailVo.getPic3();
		final String pic4 = taskDetailVo.getPic4();

		// picC counts only non-empty pictures. Each click passes its slot number from 1 to 4, so
		// with only pic2 and pic4, picC is 2 and a tap on slot 4 passes 4.
		int picCount = 0;
		if (!TextUtils.isEmpty(pic1)) {
			picCount++;
		}
		if (!TextUtils.isEmpty(pic2)) {
			picCount++;
		}
		if (!TextUtils.isEmpty(pic3)) {
			picCount++;
		}
		if (!TextUtils.isEmpty(pic4)) {
			picCount++;
		}

		final int picC = picCount;
		if (TextUtils.isEmpty(pic1) && TextUtils.isEmpty(pic2)
				&& TextUtils.isEmpty(pic3) && TextUtils.isEmpty(pic4)) {
			// 不显示图片、设置布局不可见
			taskImgLL.setVisibility(View.GONE);
		} else {
			// 显示图片
			taskImgLL.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(pic1)) {
				// 显示图片
				showTaskImg(pic1, taskImg1);
				taskImg1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						toMultiImage(1, picC, pic1, pic2, pic3, pic4);
					}
				});
			} else {
				taskImg1.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(pic2)) {
				// 显示图片
				showTaskImg(pic2, taskImg2);
				taskImg2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						toMultiImage(2, picC, pic1, pic2, pic3, pic4);
					}
				});
			} else {
				taskImg2.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(pic3)) {
				// 显示图片
				showTaskImg(pic3, taskImg3);
				taskImg3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						toMultiImage(3, picC, pic1, pic2, pic3, pic4);
					}
				});
			} else {
				taskImg3.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(pic4)) {
				// 显示图片
				showTaskImg(pic4, taskImg4);
				taskImg4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						toMultiImage(4, picC, pic1, pic2, pic3, pic4);
					}
				});
			} else {
				taskImg4.setVisibility(View.GONE);
			}
		}

		expectedTimeTv.setText(taskDetailVo.getExpectEndTime()
				+ getString(R.string.deadtime_text));

		Utils.showView(expectedTimeLl);

		// 发布时间，按照一定规则显示
		publishTimeTv.setText(Utils.getPublishTimeDesc(this,
				taskDetailVo.getPublishTime()));

		// 显示默认
		Integer viewCoutns = taskDetailVo.getViewCounts();
		if (viewCoutns == null) {
			viewCoutns = 0;
		}
		viewCountsTv.setText(viewCoutns + getString(R.string.person_dw));

		Utils.showView(llsLL);

		// 接帮人、查看接帮者列表
		Integer jbCounts = taskDetailVo.getHunterTotalNum();
		if (jbCounts == null) {
			jbCounts = 0;
		}

		if (jbCounts == 0) {
			// 隐藏
			jbListLl.setVisibility(View.GONE);
			hunters = null;
		} else {
			// 显示接帮人列表
			taskApplyListManager.taskApplyList(taskId, taskDetailVo.getBountyUserId() + "", "1", "15", handler);
		}
		jbCountsTv.setText(jbCounts + getString(R.string.task_jbs_text));

		// 从服务器加载评论列表
		commentListManager.commentList(taskId, position + "",
				pageSize + "", handler);
		// 显示下半部分按钮
		uptBtnShow();

		jbImgMoreRl.setOnClickListener(appointHunterListener);
		// 默认是评论任务
		commentType = COMMENT_TASK;
		commentEt.setHint(getString(R.string.comment_the_task));
	}

	/**
	 * Opens the applicant list with the poster id, the task id and status, and the total applicant
	 * count as "ren".
	 */
	public void forwardHunters(String userId, String taskId, String taskStatus,
			int ren) {
		Intent in = new Intent(this, JiebangListActivity.class);
		in.putExtra("ren", ren);
		in.putExtra("userId", userId);
		in.putExtra("taskId", taskId);
		in.putExtra("taskStatus", taskStatus);
		startActivity(in);
	}

	/**
	 * 打开多图界面
	 * 
	 * @param position
	 *            当前图片位置
	 * @param picCount
	 *            图片数量
	 * @param pic1
	 * @param pic2
	 * @param pic3
	 * @param pic4
	 */
	protected void toMultiImage(int position, int picCount, String pic1,
			String pic2, String pic3, String pic4) {

		StringBuffer sb = new StringBuffer();

		// 记录各图片在窗口中的位置
		Bundle data = new Bundle();
		// Positions are read at tap time, so the current scroll position is already included.
		if (!TextUtils.isEmpty(pic1)) {
			sb.append(pic1).append("|");
			// 显示位置
			int[] loc = new int[2]; // 先准备好盛放结果的数组
			taskImg1.getLocationInWindow(loc); // 获取该view当前的坐标
			ImagePosition ip = new ImagePosition((int) loc[0], (int) loc[1],
					getResources()
							.getDimensionPixelSize(R.dimen.main_task_img_size),
					getResources()
							.getDimensionPixelSize(R.dimen.main_task_img_size));
			data.putSerializable("1", ip);
		}
		if (!TextUtils.isEmpty(pic2)) {
			sb.append(pic2).append("|");
			// 显示位置
			int[] loc = new int[2];
			taskImg2.getLocationInWindow(loc);
			ImagePosition ip = new ImagePosition((int) loc[0], (int) loc[1],
					getResources()
							.getDimensionPixelSize(R.dimen.main_task_img_size),
					getResources()
							.getDimensionPixelSize(R.dimen.main_task_img_size));
			data.putSerializable("2", ip);
		}
		if (!TextUtils.isEmpty(pic3)) {
			sb.append(pic3).append("|");
			// 显示位置
			int[] loc = new int[2];
			taskImg3.getLocationInWindow(loc);
			ImagePosition ip = new ImagePosition((int) loc[0], (int) loc[1],
					getResources()
							.getDimensionPixelSize(R.dimen.main_task_img_size),
					getResources()
							.getDimensionPixelSize(R.dimen.main_task_img_size));
			data.putSerializable("3", ip);
		}
		if (!TextUtils.isEmpty(pic4)) {
			sb.append(pic4).append("|");

			// 显示位置
			int[] loc = new int[2];
			taskImg4.getLocationInWindow(loc);
			ImagePosition ip = new ImagePosition((int) loc[0], (int) loc[1],
					getResources()
							.getDimensionPixelSize(R.dimen.main_task_img_size),
					getResources()
							.getDimensionPixelSize(R.dimen.main_task_img_size));
			data.putSerializable("4", ip);
		}
		// Removes the trailing separator. For example, pic1 "a" and pic3 "c" give "a|c|", which
		// becomes "a|c".
		String paths = sb.toString();
		if (!TextUtils.isEmpty(paths)) {
			paths = paths.substring(0, paths.length() - 1);
		}

		Intent intent = new Intent(this, MultilImageActivity.class);
		intent.putExtra("MutilImageActivity.picCount", picCount + ""); // 图片数量
		intent.putExtra("MutilImageActivity.curPosition", position + "");// 当前位置
		intent.putExtra("MutilImageActivity.imgPath", paths);
		intent.putExtra("data", data);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	/**
	 * Shows opBtn with the given label. An enabled button gets the active background and a
	 * disabled one gets grey; the text color is the same for both. A null listener removes the
	 * earlier action, so a disabled label does not keep an old click action.
	 */
	private void updateOpBtnAtt(String text, OnClickListener listener,
			boolean isEnable) {
		opBtn.setText(text + "");
		if (isEnable) {
			opBtn.setTextColor(getResources().getColor(
					R.color.normal_white));
			ViewCompat.setBackground(opBtn,
					getResources().getDrawable(R.drawable.selector_jb));
		} else {
			opBtn.setTextColor(getResources().getColor(
					R.color.normal_white));
			ViewCompat.setBackground(opBtn,
					getResources().getDrawable(R.drawable.btn_bg_gray));
		}
		opBtn.setVisibility(View.VISIBLE);
		opBtn.setOnClickListener(listener);
	}

	// 显示底部按钮，先隐藏
	private void uptBtnShow() {

		// Resets the header menu to NORAML on every refresh. Only the poster branches below switch
		// it to BUND_APPOINT_SOME or BUND_REFOUND, so a changed role or status never keeps an old
		// menu type.
		setMoreEvent(TaskDetailMoreActivity.NORAML);

		// 先判断用户属性
		isHunter = proccessUserRole();
		String taskStatus = taskDetailVo.getTaskStatus();

		// Both buttons are hidden before the status checks. A status that matches no branch leaves
		// both hidden.
		moreImg.setVisibility(View.VISIBLE);

		jbBtn.setVisibility(View.GONE);
		opBtn.setVisibility(View.GONE);

		// 是否过期
		Integer isValid = taskDetailVo.getIsValid();
		boolean isExpired = false;
		if (isValid == 0) {
			isExpired = false;
		} else {
			isExpired = true;
		}

		// Hunter view. Status "1" shows the enroll button. The other handled statuses show one
		// opBtn label, which is active only for the actions listed below.
		if (isHunter) {
			// 处理当前用户为猎金人
			// 判读任务状态
			if (taskStatus.equals("1")) {
				// 待报名
				Utils.showView(jbBtn);
			} else if (taskStatus.equals("2")) {
				// 待招募状态
				if (isExpired) {
					// 已截止
					updateOpBtnAtt("已截止", null, false);
				} else {
					// 判断当前任务，是否已经是选中
					// 如果是 可以点击操作-取消揭榜，否则可以揭榜
					Boolean isRecruited = getIsRecruited(taskDetailVo);

					// Only the value "1" counts as recruited (see getIsRecruited). A recruited
					// hunter can cancel the enrollment, and anyone else sees the enroll button.
					if (isRecruited) {
						updateOpBtnAtt("取消揭榜", cancleJiebangListener, true);
					} else {
						// 可揭榜
						Utils.showView(jbBtn);
					}
				}
			} else if (taskStatus.equals("4")) {
				// 对应执行中、如果过期显示 已截止，否如果是选中显示已指定您，否则显示执行中
				if (isExpired) {
					// 已截止
					updateOpBtnAtt("已截止", null, false);
				} else {
					// 判断如果你是选中的人
					// 显示已指定您
					if (userInfo != null
							&& taskDetailVo.getHunterId() == Integer
									.valueOf(userInfo.getUserId()).intValue()) {
						// getHunterId() is unboxed, so this compares the chosen hunter id with the
						// viewer's id by value. Only that hunter gets the active "已指定您" menu.
						updateOpBtnAtt("已指定您", haveAppointYouListener, true);
					} else {
						updateOpBtnAtt("执行中", null, false);
					}
				}
			} else if (taskStatus.equals("7")) {
				// 申请退款
				// 如果是你，显示申请退款中，否则显示执行中
				if (userInfo != null
						&& taskDetailVo.getHunterId() == Integer
								.valueOf(userInfo.getUserId()).intValue()) {
					updateOpBtnAtt("申请退款中", toShensuListener, true);
				} else {
					updateOpBtnAtt("执行中", null, false);
				}
			} else if (taskStatus.equals("8")) {
				// 申述中
				// 如果是你，显示 申述中，否则显示执行中
				if (userInfo != null
						&& taskDetailVo.getHunterId() == Integer
								.valueOf(userInfo.getUserId()).intValue()) {
					updateOpBtnAtt("申述中", null, false);
				} else {
					updateOpBtnAtt("执行中", null, false);
				}
			} else if (taskStatus.equals("9")) {
				// 已取消
				updateOpBtnAtt("已取消", null, false);
			} else if (taskStatus.equals("6")) {
				// 已完成
				// 可查看评价时显示查看评价，否则显示已完成
				if (taskDetailVo.getIfCheckList() == 1) {
					// The ratings button is active only when ifCheckList is 1.
					updateOpBtnAtt("查看评价", checkListListener, true);
				} else {
					updateOpBtnAtt("已完成", null, false);
				}
			} else if (taskStatus.equals("5")) {
				// 已取消
				updateOpBtnAtt("已取消", null, false);
			}
		} else {
			// 处理当前用户是悬赏者
			if (taskStatus.equals("1") || taskStatus.equals("2")) {
				// 待报名状态/待招募状态
				updateOpBtnAtt("指定猎金人", appointHunterListener, true);
				// A poster whose task is still open gets menu type BUND_APPOINT_SOME.
				setMoreEvent(TaskDetailMoreActivity.BUND_APPOINT_SOME);
			}

			// Poster view. These ifs are separate, but a status string matches at most one of
			// them, so only one label is set.
			if (taskStatus.equals("4")) {
				// 执行中
				if (isExpired) {
					// 已截止
					updateOpBtnAtt("已截止", null, false);
				} else {
					// 已指定
					updateOpBtnAtt("已指定", haveAppointSomeoneListener, true);
					// A poster whose assigned task is not yet expired gets menu type BUND_REFOUND.
					setMoreEvent(TaskDetailMoreActivity.BUND_REFOUND);
				}
			}

			// The refund-applied label opens the BUND_REFOUND_BTN menu. Its choice comes back to
			// onActivityResult.
			if (taskStatus.equals("7")) {
				// 申请退款
				updateOpBtnAtt("已申请退款", haveApplyRefundListener, true);
			}

			if (taskStatus.equals("8")) {
				// 申述中
				updateOpBtnAtt("申述中", null, false);
			}

			if (taskStatus.equals("6")) {
				// 已完成
				updateOpBtnAtt("已完成", null, false);
			}

			if (taskStatus.equals("9")) {
				updateOpBtnAtt("已取消", null, false);
			}

			if (taskStatus.equals("5")) {
				// 已取消
				updateOpBtnAtt("已取消", null, false);
			}
		}
	}

	/**
	 * Returns true only when the detail's isRecruited string is exactly "1". A null detail or a
	 * null value gives false.
	 */
	private Boolean getIsRecruited(TaskDetailVo taskDetailVo) {
		if (taskDetailVo == null) {
			return false;
		}
		if (taskDetailVo.getIsRecruited() == null) {
			return false;
		}
		if ("1".equals(taskDetailVo.getIsRecruited())) {
			return true;
		}
		return false;
	}

	// --------------------------------------------------------------拦截用户的事件---
	// 已指定您
	private View.OnClickListener haveAppointYouListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			toDetaiMore(TaskDetailMoreActivity.HUNTER_APPOINT_ME);
		}
	};

	// 查看评分列表
	private View.OnClickListener checkListListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent in = new Intent(TaskDetailActivity.this, CheckListActivity.class);
			in.putExtra("taskId", taskId);
			in.putExtra("userId", taskDetailVo.getHunterId() + "");
			startActivity(in);
		}
	};

	// 取消揭榜
	private View.OnClickListener cancleJiebangListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(TaskDetailActivity.this);
			builder.setPositiveNegativeTextColor(getResources().getColor(R.color.blue));
			builder.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.setMessage(getString(R.string.task_detail_giveup_jb));
			builder.setPositiveButton(getString(R.string.confirm_text),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							Cache cache = Cache.getCache();
							UserInfo userInfo = cache.getUser();
							if (userInfo == null) {
								Intent jb = new Intent(TaskDetailActivity.this,
										LoginActivity.class);
								jb.putExtra("LoginActivity.isNeedForward", false);
								startActivity(jb);
							} else {
								// 取消
								ProgressDialogCreator.getInstance()
										.showProgressDialog(
												TaskDetailActivity.this,
												"正在取消...");
								giveUpManager.giveUp(taskId, handler);
							}
						}
					});

			builder.show();
		}
	};

	// 已指定某人
	private View.OnClickListener haveAppointSomeoneListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			toDetaiMore(TaskDetailMoreActivity.BUND_APPOINTED_BTN);
		}
	};

	// 已申请退款
	private View.OnClickListener haveApplyRefundListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			toDetaiMore(TaskDetailMoreActivity.BUND_REFOUND_BTN);
		}
	};

	// 指定猎金人
	private View.OnClickListener appointHunterListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Cache cache = Cache.getCache();
			UserInfo userInfo = cache.getUser();
			if (userInfo == null) {
				Intent jb = new Intent(TaskDetailActivity.this,
						LoginActivity.class);
				jb.putExtra("LoginActivity.isNeedForward", false);
				startActivity(jb);
			} else {
				// 有揭榜的猎金人则进入猎金人列表，否则提示等待
				if (hunters == null || hunters.isEmpty()) {
					TextDialogCreator.getInstance().showProgressDialog1(
							TaskDetailActivity.this, "暂时还没有猎金人揭榜，请耐心等待");
				} else {
					// 进入到指定猎金人的界面
					forwardHunters(taskDetailVo.getBountyUserId() + "", taskId,
							taskDetailVo.getTaskStatus(), taskDetailVo
									.getHunterTotalNum());
				}
			}
		}
	};

	// 去评价
	private View.OnClickListener commentandPayListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Cache cache = Cache.getCache();
			UserInfo userInfo = cache.getUser();
			if (userInfo == null) {
				Intent jb = new Intent(TaskDetailActivity.this,
						LoginActivity.class);
				jb.putExtra("LoginActivity.isNeedForward", false);
				startActivity(jb);
			} else {
				// 去评价
				Utils.intentForward(TaskDetailActivity.this,
						CommentAndPayActivity.class,
						"CommentAndPayActivity.taskID", taskId,
						"CommentAndPayActivity.userID",
						taskDetailVo.getHunterId() + "", 
						"logo", taskDetailVo.getHunterLogo(),
						"age", taskDetailVo.getHunterAge()+"",
						"distance", taskDetailVo.getHunterDistance()+"",
						"nickname",taskDetailVo.getHunterName(), 
						R.anim.slide_in_from_bottom);
			}
		}
	};

	// 联系
	private View.OnClickListener contactListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// 判断是否登陆
			Cache cache = Cache.getCache();
			UserInfo userInfo = cache.getUser();
			if (userInfo == null) {
				Intent jb = new Intent(TaskDetailActivity.this,
						LoginActivity.class);
				jb.putExtra("LoginActivity.isNeedForward", false);
				startActivity(jb);
			} else {
				Intent intent = new Intent(TaskDetailActivity.this,
						ChatActivity.class);
				intent.putExtra("userId", taskDetailVo.getBountyPhone());
				startActivity(intent);
			}
		}
	};

	// 同意退款
	private View.OnClickListener agreeRefundListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Cache cache = Cache.getCache();
			UserInfo userInfo = cache.getUser();
			if (userInfo == null) {
				Intent jb = new Intent(TaskDetailActivity.this,
						LoginActivity.class);
				jb.putExtra("LoginActivity.isNeedForward", false);
				startActivity(jb);
			} else {
				ProgressDialogCreator.getInstance().showProgressDialog(
						TaskDetailActivity.this, "正在同意退款...");
				// 同意退款的接口
				agreeRefundManager.agreeRefund(taskId, handler);
			}
		}
	};

	// 申述
	private View.OnClickListener toShensuListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			toDetaiMore(TaskDetailMoreActivity.HUNTER_SHENSU);
		}
	};

	// 申述
	private View.OnClickListener shenshuListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Cache cache = Cache.getCache();
			UserInfo userInfo = cache.getUser();
			if (userInfo == null) {
				Intent jb = new Intent(TaskDetailActivity.this,
						LoginActivity.class);
				jb.putExtra("LoginActivity.isNeedForward", false);
				startActivity(jb);
			} else {
				Utils.intentForward(TaskDetailActivity.this, AuditActivity.class, "AuditActivity.taskId", TaskDetailActivity.this.taskId);
			}
		}
	};

	// --------------------------------------------------------------------

	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		commentListManager.commentList(taskId, position + "",
				pageSize + "", handler);
	}

	/**
	 * 刷新界面
	 */
	private void refreshOnlineStatus() {
		// 刷新第一页
		position = 1;
		// 加载第一页
		commentListManager.commentList(taskId, position + "",
				pageSize + "", handler);
	}

	/**
	 * Reloads the stored user, for example after a return from login. The buttons are not redrawn
	 * here; uptBtnShow uses the new value on the next detail reload.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		userInfo = SharedPreferencesUtil.getUserInfo();
		if (userInfo == null) {
			isHunter = true;
		}
	}

	/**
	 * 从网络获取数据
	 */
	public void getDetailFromNet() {
		double lat = 0.0;
		double lon = 0.0;
		BDLocation location = Cache.getCache().getCurLocation();
		if (location != null) {
			lat = location.getLatitude();
			lon = location.getLongitude();
		}

		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取数据...");
		taskDetailManager.taskDetail(taskId, lat + "", lon + "", handler);
	}

	/**
	 * Restarts the comment list at page 1 with a progress dialog. The posting replies 127 and 129
	 * call this.
	 */
	public void getCommentFromNet() {
		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取数据...");
		position = 1;
		commentListManager.commentList(taskId, position + "",
				pageSize + "", handler);
	}
	
	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}
	
	/**
	 * On each touch down, hides the keyboard if the focused view is an EditText and the touch
	 * falls outside it, then dispatches the event normally. Other events go to the window first,
	 * and to onTouchEvent only if the window does not handle them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch is outside its window
	 * bounds. The edges count as outside: with left 0 and width 300, x must be above 0 and below
	 * 300 to count as inside.
	 */
	public  boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
