/*
 * Shows a paged list of Ta coin payment messages in a pull-to-refresh scroll view, using the same
 * page counter as the hurry-up list: a header pull reloads page 1, a footer pull requests the next
 * page, and handMsg passes each list reply to addViewsFromList. initData also asks the wallet
 * manager for wallet data, and that reply sets userTaId, which is forwarded when a withdraw row is
 * opened. Tapping a row opens the income, payout or withdraw records depending on the row's code.
 * Both requests share one handler, so handMsg tells the replies apart by msg.what.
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

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.MyWalletManager;
import com.ixlaren.hunter.manager.msg.MsgPayInfoListManager;
import com.ixlaren.hunter.model.mine.MyWalletResult;
import com.ixlaren.hunter.model.msg.MsgPayInfoList;
import com.ixlaren.hunter.model.msg.MsgPayInfoListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.mine.IncomeRecordActivity;
import com.ixlaren.hunter.ui.activity.wallet.PayoutRecordActivity;
import com.ixlaren.hunter.ui.activity.wallet.WithdrawRecordActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

/**
 * ta币消息
 */
public class MsgTaPayActivity extends BaseActivity implements BackInterface {
	/**
	 * Filled from the wallet reply (case 88); it stays null if a withdraw row is tapped before
	 * that reply arrives.
	 */
	private String userTaId;
	private PullToRefreshScrollView baselist;
	private LinearLayout payMsgListLl;
	/**
	 * 1-based page number sent to the server; 1 also means existing rows are cleared before new
	 * ones are added.
	 */
	private int position;
	private int pageSize;
	private TextView noDataTv;
	private MsgPayInfoListManager msgPayInfoListManager;
	private MyWalletManager myWalletManager;
	
	private List<MsgPayInfoList> dataList;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_msg_ta_pay);
		
		CustomTitle c = (CustomTitle) this.findViewById(R.id.customTitle);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.setTitleBackgroundColor(R.color.white);
		c.setTitleTextColor(R.color.lightblack2);
		
		Utils.initSystemBar(this, R.color.duck_white);

		baselist = (PullToRefreshScrollView) this.findViewById(R.id.main_scroll);
		// BOTH enables the header (reload) and footer (next page) gestures; the listener checks
		// which one is showing.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));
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
		
		payMsgListLl = (LinearLayout) baselist.findViewById(R.id.ta_pay_list_ll);
		
		Utils.customFont(this, noDataTv);
		
		// Relies on position, pageSize and msgPayInfoListManager having been set in initData.
		getDataFromServer();
	}
	
	@Override
	protected void initData() {
		position = 1;
		pageSize = 10;
		
		msgPayInfoListManager = MsgPayInfoListManager.getInstance_2();
		myWalletManager = MyWalletManager.getInstance_2();
		// Runs in parallel with the list request; its result comes back through the same handler
		// with what 88.
		myWalletManager.myWallet(handler);
	}
	
	private void loadNextPage() {
		// Advanced before the request; handMsg steps it back on a 1135 reply.
		position++;

		getDataFromServer();
	}
	
	private void getDataFromServer() {
		msgPayInfoListManager.payInfoList(position + "", pageSize + "",
				handler);
	}

	private void refreshOnlineStatus() {
		position = 1;
		getDataFromServer();
	}
	
	public void addViewsFromList(List<MsgPayInfoList> refundList) {
		if (refundList != null && refundList.size() >= 1) {
			// Only the first page clears old rows, so a refresh replaces the list and later pages
			// append.
			if (position == 1) {
				payMsgListLl.removeAllViews();
			}
			baselist.setVisibility(View.VISIBLE);
			int size = refundList.size();
			for (int i = 0; i < size; i++) {
				final MsgPayInfoList msg = refundList.get(i);
				View v = getViewItemFromEntity(msg);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A row with an empty or unrecognised code does nothing when tapped.
						String code = msg.getCode();
						if (!TextUtils.isEmpty(code)) {
							Intent intent = null;
							if (code.equals("BOUNTY_TOACCOUNT")) {
								intent = new Intent(MsgTaPayActivity.this,
										IncomeRecordActivity.class);// 收入记录
							} else if (code.equals("REFUND_TOACCOUNT")) {
								intent = new Intent(MsgTaPayActivity.this,
										PayoutRecordActivity.class);// 支出记录
							} else if (code.equals("WITHDRAW") || code.equals("WITHDRAW_SUCCESS")) {
								// Both withdraw codes open the withdraw records, and only this
								// screen receives the user Ta id extra.
								intent = new Intent(MsgTaPayActivity.this,
										WithdrawRecordActivity.class);// 提现记录
								intent.putExtra("MyWalletActivity.userTaId",
										userTaId);
							}
							if (intent != null) {
								startActivity(intent);
							}
						}
					}
				});
				payMsgListLl.addView(v);
			}
		} else {
			// Hide the list only when no rows have been shown yet.
			if (payMsgListLl.getChildCount() < 1) {
				baselist.setVisibility(View.GONE);
			}
		}
	}

	public View getViewItemFromEntity(MsgPayInfoList msg) {
		View convertView = LayoutInflater.from(this).inflate(
				R.layout.msg_ta_pay_item, null, false);

		TextView titleTv = (TextView) convertView
				.findViewById(R.id.msg_pay_title_tv);
		TextView publishTimeTv = (TextView) convertView
				.findViewById(R.id.msg_pay_publish_time_tv);
		TextView toAccountTv = (TextView) convertView
				.findViewById(R.id.msg_pay_to_account_tv);
		TextView toAccountTimeTv = (TextView) convertView
				.findViewById(R.id.msg_pay_to_account_time_tv);
		TextView withdrawMoneyTv = (TextView) convertView
				.findViewById(R.id.ta_pay_withdraw_money_tv);
		TextView toAccountTextTv = (TextView) convertView
				.findViewById(R.id.ta_pay_to_account_text_tv);
		TextView toAccountTextTimeTv = (TextView) convertView
				.findViewById(R.id.ta_pay_to_account_time_text_tv);
		
		Utils.customFont(this, titleTv, publishTimeTv, toAccountTv, toAccountTimeTv, 
				withdrawMoneyTv, toAccountTextTv, toAccountTextTimeTv);
		
		String title = msg.getPushTitle();
		String publishTime = msg.getPushTime();
		// The amount text is used only when getDealIntegral is 0, otherwise the points line
		// replaces it. Example: amount 50 and integral 0 show "提现金额:50Ta币"; integral 20 shows
		// "获得积分:20积分".
		String money = msg.getAmount() + "Ta币";
		if (msg.getDealIntegral() == 0) {
			withdrawMoneyTv.setText("提现金额:" + money);
		} else {
			withdrawMoneyTv.setText("获得积分:" + msg.getDealIntegral() + "积分");
		}
		
		String toAccount = msg.getAccountName();
		if (TextUtils.isEmpty(toAccount)) {
			// A blank account name falls back to the wallet label string.
			toAccount = getString(R.string.my_wallet_text);
		}
		String toAccountTime = msg.getToAccountTime();
		if (!TextUtils.isEmpty(toAccountTime)) {
			// Keeps only the first 16 characters of the arrival time string.
			toAccountTime = toAccountTime.substring(0, 16);
		}
		
		msg.getCode();

		titleTv.setText(title);
		publishTimeTv.setText(publishTime);
		toAccountTv.setText(toAccount);
		toAccountTimeTv.setText(toAccountTime);

		return convertView;
	}
	
	@Override
	public void onTitleBack() {
		finish();
	}
	
	@Override
	protected void handMsg(Message msg) {
		// The progress dialog and the pull animation are closed before dispatch, for every reply
		// including the wallet one.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		baselist.onRefreshComplete();
		super.handMsg(msg);
		switch (msg.what) {
		case 88:
			MyWalletResult result = (MyWalletResult) msg.obj;
			if (null != result) {
				// Stored as text because it is passed to the withdraw records screen as a string
				// extra.
				userTaId = result.getUserTaId() + "";
			}
			break;
		case 1134:
			Object refundObj = msg.obj;
			if (null != refundObj) {
				// The reply list is kept in dataList and its rows are added under the current page
				// rule.
				MsgPayInfoListResult msgPayInfoListResult = (MsgPayInfoListResult) msg.obj;
				dataList = msgPayInfoListResult.getPayInfoList();
				addViewsFromList(dataList);
			}
			break;
		case 1135:
			// On 1135 the page advance is rolled back so the same page can be requested again.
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
