/*
 * Shows a user's recharge records page by page inside a pull-to-refresh scroll view. Requests go
 * through RechargeListManager with the current page number, and replies come back to handMsg as
 * message 90 (a result object) or 91 (an error string). Each successful page is built into row
 * views that are appended to a LinearLayout; page 1 replaces what is shown. The shared page
 * counter is moved before a request and moved back when a page fails or comes back empty. Pulling
 * down reloads page 1 and pulling up asks for the next page.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.wallet.RechargeListManager;
import com.ixlaren.hunter.model.wallet.WalletRechargeList;
import com.ixlaren.hunter.model.wallet.WalletRechargeListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

/**
 * 账户充值记录
 */
public class ChargeRecordActivity extends BaseActivity implements BackInterface {
	private RechargeListManager rechargeListMgr;
	private String userTaId;
	/**
	 * The page number, starting at 1. It never drops below 1 and after a failed or empty page it
	 * returns to the last page that was requested before.
	 */
	private int position;//返回的第几页数据
	private int pageSize;//每页显示的个数
	/**
	 * Holds only the latest page received, not every row shown.
	 */
	private List<WalletRechargeList> dataList;

	private PullToRefreshScrollView baselist;
	private LinearLayout viewListLL;//充值记录列表
	private LinearLayout dataNullLl;// 该模块为空

	private View upperLine;
	private View downLine;
	
	private TextView noDataTextTv;

	@Override
	protected void initData() {
		rechargeListMgr = RechargeListManager.getInstance_2();
		userTaId = getIntent().getStringExtra("MyWalletActivity.userTaId");
		position = 1;
		pageSize = 10;
	}
	
	@Override
	protected void handMsg(Message msg) {
		// Every reply, success or failure, closes the progress dialog and ends the pull animation,
		// so the list can be pulled again.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		super.handMsg(msg);
		baselist.onRefreshComplete();
		switch (msg.what) {
		case 90: // 获取充值记录成功
			WalletRechargeListResult result = (WalletRechargeListResult) msg.obj;
			dataList = result.getRechargeList();
			addViewsFromList(dataList);
			break;
		case 91: // 获取充值记录失败
			String err_str = (String) msg.obj;
			// Undoes the increment made by loadNextPage, so the next pull-up asks for the same
			// page again. For example, if page 3 fails, position goes back to 2 and the next pull
			// requests 3.
			if (position > 1) {
				position--;
			}
			Toast.makeText(this, err_str, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		
	}


	
	/**
	 * 获取充值记录列表数据
	 * @param position 
	 * @param pageSize 
	 */
	private void getRecordListFromServer(int position, int pageSize) {
		// The page number and size are sent as strings, for example "2" and "10". The reply
		// reaches handMsg through handler.
		rechargeListMgr.rechargeList(userTaId, position + "", pageSize + "", handler);
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_charge_record);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		//状态栏的颜色
		Utils.initSystemBar(this, R.color.duck_white);	
		findViewsById();
		// The dialog covers only the first load; handMsg closes it when the reply arrives.
		ProgressDialogCreator.getInstance().showProgressDialog(
				ChargeRecordActivity.this, "正在获取数据...");
		getRecordListFromServer(position, pageSize);
	}
	
	private void findViewsById() {
		upperLine = findViewById(R.id.charge_upper_line);
		downLine = findViewById(R.id.charge_down_line);
		
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
		// BOTH allows pull-down and pull-up. The listener tells them apart by whether the header
		// or the footer indicator is showing.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (baselist.isHeaderShown()) {
					// 刷新
					refreshOnlineStatus();
				} else if (baselist.isFooterShown()) {
					loadNextPage();
				}
			}
		});

		viewListLL = (LinearLayout) findViewById(R.id.charge_record_list_ll);
		dataNullLl = (LinearLayout) findViewById(R.id.charge_record_null_ll);

		noDataTextTv = (TextView)findViewById(R.id.no_data_text_tv);
		Utils.customFont( this, 
				noDataTextTv);
	}

	@Override
	public void onTitleBack() {
		finish();
	}


	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		position++;
		getRecordListFromServer(position, pageSize);
	}

	/**
	 * 刷新数据
	 */
	private void refreshOnlineStatus() {
		// The old rows stay on screen until the page 1 reply arrives; addViewsFromList clears them
		// at that point.
		position = 1;
		getRecordListFromServer(position, pageSize);
	}
	
	/**
	 * 将充值记录数据添加到列表中显示
	 * @param newlist
	 */
	private void addViewsFromList(List<WalletRechargeList> newlist) {
		if(null != newlist && newlist.size() >= 1){
			// Rows are cleared only when page 1 has data, so a refresh that comes back empty keeps
			// the rows already shown.
			if (position == 1) {
				// 当前为第一页，清空原来的列表
				viewListLL.removeAllViews();
			}
		
			viewListLL.setVisibility(View.VISIBLE);
			upperLine.setVisibility(View.VISIBLE);
			downLine.setVisibility(View.VISIBLE);
			dataNullLl.setVisibility(View.GONE);
			
			// The last row of the previous batch was added with its divider hidden. It is shown
			// again now because new rows will follow it.
			if (viewListLL.getChildCount() > 0) {
				viewListLL.getChildAt(viewListLL.getChildCount() - 1)
						.findViewById(R.id.charge_record_middle_line).setVisibility(View.VISIBLE);
			}
			
			int size = newlist.size();
			for (int i = 0; i < size; i++) {
				WalletRechargeList record = newlist.get(i);
				boolean ifShowMiddleLine;
				// Every row in the batch except the last gets a divider. For size 3, rows 0 and 1
				// get one and row 2 does not; a batch of 1 gets none.
				if(size > 1 && i < size - 1){
					//不是最后一个元素才显示
					ifShowMiddleLine = true;
				}else{
					ifShowMiddleLine = false;
				}
				View v = getRecordItemFromRecord(record, ifShowMiddleLine);
				viewListLL.addView(v);
			}
		} else {
			// An empty or null page rolls the counter back, for example from 4 to 3. The
			// empty-state view appears only when no rows are shown at all.
			if (position > 1) {
				position--;
			}
			if (viewListLL.getChildCount() < 1) {
				viewListLL.setVisibility(View.GONE);
				downLine.setVisibility(View.GONE);
				upperLine.setVisibility(View.GONE);
				dataNullLl.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 根据充值记录数据生成显示的item
	 * @param record
	 * @param ifShowMiddleLine 是否显示中间的分隔线
	 * @return
	 */
	private View getRecordItemFromRecord(WalletRechargeList record, boolean ifShowMiddleLine) {
		// With a null parent, the root layout attributes of the item are not applied, so addView
		// gives the row the container's default layout params.
		View convertView = LayoutInflater.from(this).inflate(R.layout.charge_record_item, null, false);
		TextView chargeValue = (TextView)convertView.findViewById(R.id.charge_value_tv);
		TextView chargeType = (TextView)convertView.findViewById(R.id.charge_type_tv);
		TextView chargeTime = (TextView)convertView.findViewById(R.id.charge_time_tv);
		TextView chargeState = (TextView)convertView.findViewById(R.id.charge_state_tv);
		
		TextView chargeTextTv = (TextView)convertView.findViewById(R.id.charge_text_tv);
		TextView moneyDwTextTv = (TextView)convertView.findViewById(R.id.money_dw_text_tv);
		Utils.customFont( this, 
				chargeValue, 
				chargeType, 
				chargeTime, 
				chargeState,
				chargeTextTv,
				moneyDwTextTv);
		
		View middleLine = convertView.findViewById(R.id.charge_record_middle_line);
		chargeValue.setText(" " + record.getRechargeMny());
		// Utils turns the account type code and the pay status code into display text.
		chargeType.setText(Utils.getAccountType(this, record.getAccountType()));
		chargeTime.setText(record.getRechargeTime());
		chargeState.setText(Utils.getAccountState(this, record.getUserPayStatus()));
	
		if(ifShowMiddleLine){
			middleLine.setVisibility(View.VISIBLE);
		}else{
			middleLine.setVisibility(View.GONE);
		}
		return convertView;
	}
}
