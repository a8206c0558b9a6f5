/*
 * Points recharge screen. On opening it shows a progress dialog and asks UserManager for the
 * recharge rules; code 5068 delivers them, and they are laid out as a grid with three cells per
 * row. Tapping a cell sends a charge request with the user id and that rule's id, and code 5070
 * shows the result as a toast. Codes 5069 and 5071 go to Utils.failProcess, and every message
 * first dismisses the progress dialog.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.wallet.IntegralChargeResult;
import com.ixlaren.hunter.model.wallet.RuleList;
import com.ixlaren.hunter.model.wallet.RuleListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

public class JifenChargeActivity  extends BaseActivity implements BackInterface{ 
	
	private LinearLayout container;
	
	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void initData() {
	}
	
	@Override
	protected void handMsg(Message msg) {
		// Dismissed before the switch, so both the loading dialog and the charging dialog close
		// whatever code arrives, including ones not listed below.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what) {
		case 5068:
			if(msg.obj != null){
				RuleListResult ruleListResult = (RuleListResult)msg.obj;
				fixDarenViews(ruleListResult.getRuleList());
			}
			break;
		case 5069:
			Utils.failProcess(this, msg);
			break;
		case 5070:
			if(msg.obj != null){
				IntegralChargeResult integralChargeResult = (IntegralChargeResult)msg.obj;
				// The result value is converted to text with String.valueOf and shown as it is.
				Toast.makeText(this, new StringBuilder(String.valueOf(integralChargeResult.getResult())).toString(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 5071:
			Utils.failProcess(this, msg);
			break;
		}
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.my_wallet_jifencharge);
		CustomTitle title = (CustomTitle) findViewById(R.id.customTitle);
		title.getBackLay().setVisibility(View.VISIBLE);
		title.setTitleBackIcon(R.drawable.nav_back_green);
		title.setTitleBackgroundColor(R.color.white);
		title.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);
		container = (LinearLayout) findViewById(R.id.wallet_jifen_container);
		// Shown before the request so the reply to getJifen, success or failure, is what closes it
		// in handMsg.
		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取数据..");
		UserManager.getInstance_2().getJifen(handler);
	}
	
	private void fixDarenViews(List<RuleList> datas){
		// A null list adds nothing; an empty list also adds no rows, since the loop never runs.
		if(datas != null){
			LinearLayout line = null;
			for(int i=0;i<datas.size();i++){
				// Declared final so each cell's click listener captures its own rule and charges
				// that rule's id.
				final RuleList rule = datas.get(i);
				// A new row starts at indices 0, 3, 6 and so on; seven rules give rows of 3, 3 and
				// 1.
				if(i%3==0){
					line = new LinearLayout(this);
					line.setWeightSum(3);
					line.setOrientation(LinearLayout.HORIZONTAL);
					// Rows are appended to the container and nothing clears it first, so each 5068
					// message adds its rows below any already present.
					container.addView(line);
				}
				RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.wallet_jifen_item, null, false);
				// Width 0 with weight 1 against a weightSum of 3 makes each cell one third of the
				// row, even in a last row holding a single cell.
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0,getResources().getDimensionPixelOffset(R.dimen.wallet_jifen_height),1);
				llp.setMargins(10, 10, 10, 10);
				line.addView(root,llp);
				TextView jifen = (TextView) root.findViewById(R.id.wallet_jifen_charge_jifen);
				TextView ta = (TextView) root.findViewById(R.id.wallet_jifen_charge_ta);
				jifen.setText(new StringBuilder().append(rule.getIntegralNum()).append("积分").toString());
				ta.setText(new StringBuilder().append(rule.getNeedMoney()).append("Ta币").toString());
				root.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ProgressDialogCreator.getInstance().showProgressDialog(JifenChargeActivity.this, "正在充值...");
						UserManager.getInstance_2().jifenCharge(handler,SharedPreferencesUtil.getUserId(),String.valueOf(rule.getIntegralRuleId()));
					}
				});
			}
		}
	}
	
}
