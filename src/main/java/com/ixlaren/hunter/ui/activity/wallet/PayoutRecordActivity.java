/*
 * Lists the user's payout records page by page in a pull-to-refresh scroll view. initView shows a
 * progress dialog and requests page 1 with a page size of 10 through ExpenseListManager. The reply
 * comes back to handMsg as code 105 with a WalletOutputListResult, or 106 with an error string.
 * Pulling the header reloads from page 1 and pulling the footer asks for the next page.
 * addViewsFromList either replaces or appends rows and keeps the page counter in step with what
 * was loaded, showing an empty-state layout when no row has ever been added.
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
import com.ixlaren.hunter.manager.wallet.ExpenseListManager;
import com.ixlaren.hunter.model.wallet.WalletIncomeOutputList;
import com.ixlaren.hunter.model.wallet.WalletOutputListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

/**
 * @Description 支出记录
 */
public class PayoutRecordActivity extends BaseActivity implements
		BackInterface {
	private PullToRefreshScrollView	baselist;
	private LinearLayout viewListLL;
	private LinearLayout dataNullLl;
	/**
	 * One-based number of the last page requested; it is rolled back when a later page fails or
	 * comes back empty.
	 */
	private int position;
	private int pageSize;
	private ExpenseListManager expenseListMgr;
	private List<WalletIncomeOutputList> dataList;
	private TextView noDataTextTv;
	
	@Override
	protected void initData() {
		expenseListMgr=ExpenseListManager.getInstance_2();
		position=1;
		pageSize=10;
	}

	@Override
	protected void handMsg(Message msg) {
		// The dialog is dismissed and the pull indicator reset before the switch, so both stop
		// whatever code arrives.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		super.handMsg(msg);
		baselist.onRefreshComplete();
		switch (msg.what) {
		case 105:
			WalletOutputListResult result=(WalletOutputListResult) msg.obj;
			dataList=result.getExpenseList();
			addViewsFromList(dataList);
			break;
		case 106:
			// A failed next-page request undoes the increment from loadNextPage, so the following
			// pull asks for the same page again; the counter never drops below 1.
			if(position>1){
				position--;
			}
			String err_str=(String) msg.obj;
			Toast.makeText(PayoutRecordActivity.this, err_str, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	private void getRecordListFromServer(int position,int pageSize){
		// The manager takes page number and size as strings; its reply is delivered to handler and
		// handled in handMsg.
		expenseListMgr.expenseList(new StringBuilder(String.valueOf(position)).toString(), new StringBuilder(String.valueOf(pageSize)).toString(), handler);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_payout_record);
		CustomTitle ct=(CustomTitle)this.findViewById(R.id.customTitle);
		ct.getBackLay().setVisibility(View.VISIBLE);
		ct.setTitleBackIcon(R.drawable.nav_back_green);
		ct.setTitleBackgroundColor(R.color.white);
		ct.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(PayoutRecordActivity.this, R.color.duck_white);
		findViewsById();
		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取数据...");
		getRecordListFromServer(position,pageSize);
	}

	private View	upperLine;
	private View	downLine;
	
	private void findViewsById() {
		upperLine=findViewById(R.id.payout_upper_line);
		downLine=findViewById(R.id.payout_down_line);
		
		baselist=(PullToRefreshScrollView)findViewById(R.id.main_scroll);
		// BOTH enables pulling down at the top and up at the bottom; the listener below tells them
		// apart by which loading layout is shown.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if(baselist.isHeaderShown()){
					refreshOnlineStatus();
				}else if(baselist.isFooterShown()){
					loadNextPage();
				}
			}
		});
		
		viewListLL=(LinearLayout)findViewById(R.id.payout_record_list_ll);
		dataNullLl=(LinearLayout)findViewById(R.id.payout_record_null_ll);
		noDataTextTv=(TextView)findViewById(R.id.no_data_text_tv);
		Utils.customFont(this, noDataTextTv);
	}

	@Override
	public void onTitleBack() {
		finish();
	}

	private void loadNextPage() {
		position++;
		getRecordListFromServer(position,pageSize);
	}
	
	private void refreshOnlineStatus() {
		position=1;
		getRecordListFromServer(position,pageSize);
	}
	
	private void addViewsFromList(List<WalletIncomeOutputList> newlist) {
		if(newlist!=null && newlist.size()>=1){
			// Page 1 replaces everything shown. A later page is appended, and the divider of the
			// current last row is turned back on, because that row was built as the last of its
			// page.
			if(position==1){
				viewListLL.removeAllViews();
			}else if(viewListLL.getChildCount()>0){
				viewListLL.getChildAt(viewListLL.getChildCount()-1).findViewById(R.id.payout_record_middle_line).setVisibility(View.VISIBLE);
			}
			viewListLL.setVisibility(View.VISIBLE);
			upperLine.setVisibility(View.VISIBLE);
			downLine.setVisibility(View.VISIBLE);
			
			dataNullLl.setVisibility(View.GONE);
			
			int size=newlist.size();
			for(int i=0;i<size;i++){
				WalletIncomeOutputList record=newlist.get(i);
				boolean ifShowMiddleLine;
				// Every row but the last of this batch gets a divider: for a batch of 3, rows 0
				// and 1 show it and row 2 hides it.
				if(size>1 && i<(size-1)){
					ifShowMiddleLine=true;
				}else{
					ifShowMiddleLine=false;
				}
				View v=getRecordItemFromRecord(record,ifShowMiddleLine);
				viewListLL.addView(v);
			}
			
		}else{//如果没有数据
			// An empty next page means the end was reached, so the counter steps back; e.g. page 3
			// coming back empty leaves position at 2.
			if(position>1){
				position--;
			}
			// The empty-state layout appears only if no rows were ever added; an empty later page
			// keeps the rows already shown.
			if(viewListLL.getChildCount()<1){
				viewListLL.setVisibility(View.GONE);
				downLine.setVisibility(View.GONE);
				upperLine.setVisibility(View.GONE);
				dataNullLl.setVisibility(View.VISIBLE);
			}
		}
	}

	private View getRecordItemFromRecord(WalletIncomeOutputList output,boolean ifShowMiddleLine) {
		View convertView=LayoutInflater.from(this).inflate(R.layout.output_record_item, null, false);
		TextView payoutTitle=(TextView)convertView.findViewById(R.id.payout_title_tv);
		TextView payoutTime=(TextView)convertView.findViewById(R.id.payout_time_tv);
		View middleLine=convertView.findViewById(R.id.payout_record_middle_line);
		TextView payoutTextTv=(TextView)convertView.findViewById(R.id.payout_text_tv);
		
		Utils.customFont(this, payoutTitle,payoutTextTv);
		
		payoutTitle.setText(output.getTaskTitle());
		payoutTime.setText(output.getCreateTime());
		// A nonzero exchange id takes priority and shows both amounts; otherwise taskProperties 1
		// shows the Ta-coin amount and any other value shows the points amount.
		if(output.getIntegralExchangeId()!=0){//积分兑换
			payoutTextTv.setText("支出 "+output.getNeedMoney()+" Ta币  | 兑换了 "+output.getDealIntegral()+" 积分");
		}else if(output.getTaskProperties()==1){//Ta币
			payoutTextTv.setText("支出 "+output.getDealAmount()+" Ta币");
		}else{//积分
			payoutTextTv.setText("支出 "+output.getDealIntegral()+" 积分");
		}
		if(ifShowMiddleLine){
			middleLine.setVisibility(View.VISIBLE);
		}else{
			middleLine.setVisibility(View.GONE);
		}
		return convertView;
	}
	
}
