/*
 * Shows the user's income records as a paged list of inflated rows inside a pull-to-refresh scroll
 * view. initView shows a progress dialog and requests page 1, and IncomeListManager answers on the
 * activity handler. handMsg ends the refresh animation and the dialog, then either appends the
 * returned rows or shows the error text. Pulling down reloads page 1, pulling up asks for the next
 * page, and the shared position field holds the page the rows on screen reach.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.wallet.IncomeListManager;
import com.ixlaren.hunter.model.wallet.WalletIncomeListResult;
import com.ixlaren.hunter.model.wallet.WalletIncomeOutputList;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IncomeRecordActivity extends BaseActivity  implements BackInterface {
	private PullToRefreshScrollView baselist;
	/**
	 * Page number sent to the server, starting at 1; pageSize is set once to 10 in initData.
	 */
	private int position;
	private int pageSize;
	private View upperLine;
	private View downLine;
	private List<WalletIncomeOutputList> dataList;
	private IncomeListManager incomeListMgr;
	private LinearLayout viewListLL;
	private LinearLayout dataNullLl;
	private TextView noDataTv;
	private TextView incomeTextTv;
	private TextView incomeDwTextTv;
	
	@Override
	protected void initData() {
		incomeListMgr = IncomeListManager.getInstance_2();
		position=1;
		pageSize=10;
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		baselist.onRefreshComplete();
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what) {
		// Code 103 carries the page result; its list is appended to the rows, or replaces them
		// when position is 1.
		case 103:
			WalletIncomeListResult results= (WalletIncomeListResult) msg.obj;
			dataList = results.getIncomeList();
			addViewsFromList(dataList);
			break;
		// Code 104 carries an error message; a page step taken by loadNextPage is undone, so the
		// next pull-up asks for the same page again.
		case 104:
			if(position>1){
				position--;
			}
			String err_str = (String) msg.obj;
			Toast.makeText(this, err_str, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	private void getRecordListFromServer(int position,int pageSize){

		incomeListMgr.incomeList(position+"", pageSize+"", handler);

	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_income_record);
		CustomTitle c = (CustomTitle) findViewById(R.id.customTitle);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.setTitleBackgroundColor(R.color.white);
		c.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this,R.color.duck_white);


		findViewsById();

		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取数据...");
		getRecordListFromServer(position,pageSize);
	}
	

	private void findViewsById() {
		upperLine=findViewById(R.id.income_upper_line);
		downLine=findViewById(R.id.income_down_line);
		baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
		// BOTH lets the header pull trigger a reload from page 1 and the footer pull load the next
		// page, as chosen in onRefresh.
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
		viewListLL= (LinearLayout) findViewById(R.id.income_record_list_ll);
		dataNullLl= (LinearLayout) findViewById(R.id.income_record_null_ll);
		noDataTv= (TextView) findViewById(R.id.withdraw_record_null_text);
		Utils.customFont(this, noDataTv);
		
	}
	
	@Override
	public void onTitleBack() {
		finish();
	}
	
	private void loadNextPage(){
		// position moves forward before the request, for example from 2 to 3. It goes back to 2
		// if that request fails or comes back empty.
		position++;
		getRecordListFromServer(position,pageSize);
	}
	
	/**
	 * The old rows stay on screen until the new page-1 result arrives, and addViewsFromList clears
	 * them then.
	 */
	private void refreshOnlineStatus() {
		position=1;
		getRecordListFromServer(position,pageSize);
	}
	
	private void addViewsFromList(List<WalletIncomeOutputList> newlist){
		if(newlist!=null&&newlist.size()>=1){
			// Page 1 replaces every row. A later page appends, so the current last row gets its
			// divider shown again, because it was built as a last row with the divider hidden.
			if(position==1){
				viewListLL.removeAllViews();
			}else if(viewListLL.getChildCount()>0){
				viewListLL.getChildAt(viewListLL.getChildCount()-1).findViewById(R.id.income_record_middle_line).setVisibility(View.VISIBLE);
			}
			viewListLL.setVisibility(View.VISIBLE);
			upperLine.setVisibility(View.VISIBLE);
			downLine.setVisibility(View.VISIBLE);
			dataNullLl.setVisibility(View.GONE);
			int size = newlist.size();
			for(int i=0;i<size;i++){
				WalletIncomeOutputList output = newlist.get(i);
				boolean ifShowMiddleLine;
				// A divider goes under each new row except the last of this batch; with 3 rows,
				// rows 0 and 1 get one and row 2 does not.
				if(size>1&&i<size-1){
					ifShowMiddleLine=true;
				}else{
					ifShowMiddleLine=false;
				}
				View v = getRecordItemFromRecord(output,ifShowMiddleLine);
				viewListLL.addView(v);
			}
		}else{
			if(position>1){
				position--;
			}
			// The empty state replaces the list only when no rows are on screen, so an empty later
			// page leaves the earlier rows visible.
			if(viewListLL.getChildCount()<1){
				viewListLL.setVisibility(View.GONE);
				downLine.setVisibility(View.GONE);
				upperLine.setVisibility(View.GONE);
				dataNullLl.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Inflates one row for an income record, filling title, time, amount, unit label and a
	 * round-cropped user image from the shared display options; the divider visibility follows
	 * ifShowMiddleLine.
	 */
	private View getRecordItemFromRecord(WalletIncomeOutputList income,boolean ifShowMiddleLine){
		View convertView=LayoutInflater.from(this).inflate(R.layout.income_record_item, null, false);
		TextView incomeTitle = (TextView) convertView.findViewById(R.id.income_title_tv);
		TextView incomeValue= (TextView) convertView.findViewById(R.id.income_value_tv);
		TextView incomeTime = (TextView) convertView.findViewById(R.id.income_time_tv);
		View middleLine = convertView.findViewById(R.id.income_record_middle_line);
		ImageView userLogo = (ImageView) convertView.findViewById(R.id.income_img);
		incomeTextTv = (TextView) convertView.findViewById(R.id.income_text_tv);
		incomeDwTextTv = (TextView) convertView.findViewById(R.id.income_value_dw_tv);

		Utils.customFont(this,incomeTitle,incomeValue,incomeTime,incomeTextTv,incomeDwTextTv);
		
		// Task property 1 shows the deal amount with the Ta币 unit; any other value shows the deal
		// points with the 积分 unit.
		if(income.getTaskProperties()==1){
			incomeValue.setText(" "+income.getDealAmount());
			incomeDwTextTv.setText(" Ta币");
		}else{
			incomeValue.setText(" "+income.getDealIntegral());
			incomeDwTextTv.setText(" 积分");
		}
		incomeTime.setText(income.getCreateTime());
		incomeTitle.setText(income.getTaskTitle());
		ImageLoader.getInstance().displayImage(income.getUserLogo(),
				userLogo,MyApplication.getInstance().getCycleOptions());
		
		if(ifShowMiddleLine){
			middleLine.setVisibility(View.VISIBLE);
		}else{
			middleLine.setVisibility(View.GONE);
		}
		return convertView;
	}
	

	
}
