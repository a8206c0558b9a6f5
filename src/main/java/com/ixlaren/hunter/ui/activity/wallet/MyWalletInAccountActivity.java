/*
 * Lets the user choose which account a withdrawal goes to, from a list fetched from the server,
 * and delete accounts with a long press. The list is requested in initView and again in every
 * onResume. handMsg clears the rows and rebuilds them through addViewsFromList each time the list
 * arrives. Tapping a row stores that account as JSON in shared preferences and closes the screen;
 * the withdraw screen reads the same preference back. A long press remembers the row in
 * deletingView, asks for confirmation and sends the delete request, and handMsg removes that row
 * only when the success message arrives.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.wallet.AccountListManager;
import com.ixlaren.hunter.manager.wallet.DelAccountManager;
import com.ixlaren.hunter.model.wallet.WalletAccountList;
import com.ixlaren.hunter.model.wallet.WalletAccountListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.CustomDialog;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

/**
 * <p>
 *     转入账户界面
 * </p>
 *    
 * <p>
 * Class: MyWalletInAccountActivity.java 
 * </p>
 * Description: 转入账户界面
 *
 */
public class MyWalletInAccountActivity extends BaseActivity implements BackInterface {
	private LinearLayout noDataLl;
	private LinearLayout accountLl;
	private LinearLayout accountOuterLl;
	private TextView addAccountTv;
	private View upperLine;
	private View downLine;
	private TextView noDataTv;
	private AccountListManager accountListManager;
	//保存账号数据列表
	private List<WalletAccountList> dataList;
	private DelAccountManager delAccountManager;
	/**
	 * Holds the row whose delete request is pending. Only one is tracked, so a second long press
	 * before the reply replaces it.
	 */
	private View deletingView;
	
	@Override
	protected void initData() {
		accountListManager=AccountListManager.getInstance_2();
		delAccountManager=DelAccountManager.getInstance_2();
	}
	
	/**
	 * description:  从服务器获取其拥有的账户列表
	 */
	private void getAccountListFromServer() {
		// The reply is delivered through handler to handMsg, which treats 94 as the account list
		// and 95 as an error string.
		accountListManager.accountList(handler);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_in_account);
		
		CustomTitle titleView = (CustomTitle) findViewById(R.id.customTitle);
		titleView.getBackLay().setVisibility(View.VISIBLE);
		titleView.setTitleBackIcon(R.drawable.nav_back_green);
		titleView.setTitleBackgroundColor(R.color.white);
		titleView.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);
		findViewsById();
		getAccountListFromServer();
		initEvents();
	}
	
	/**
	 * description:  根据账号数据列表添加账号view
	 * @param accountList 账号数据列表
	 */
	private void addViewsFromList(List<WalletAccountList> accountList) {
		// A null or empty list shows the no-data panel instead of the list container and adds no
		// rows.
		if(null==accountList || accountList.size()<1) {
			noDataLl.setVisibility(View.VISIBLE);
			accountOuterLl.setVisibility(View.GONE);
			return;
		}
		noDataLl.setVisibility(View.GONE);
		accountOuterLl.setVisibility(View.VISIBLE);
		int size=accountList.size();
        for(int i=0;i<size;i++) {
        	final WalletAccountList account=accountList.get(i);
        	boolean ifShowMiddleLine=false;
        	// A divider goes under every row except the last. With 3 accounts, rows 0 and 1 get
        	// one and row 2 does not, and a single account gets none.
        	if(size>1 && i<size-1) {
        		ifShowMiddleLine=true;
        	} 
        	View v=getAccountItemFromList(account, ifShowMiddleLine);
        	// The tag carries the account so deleteView can read it back from the long-pressed
        	// view.
        	v.setTag(account);
        	v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The choice is kept only in preferences, and the withdraw screen rereads it
					// in its onResume after this screen finishes.
					saveSelectAccount(account);
					finish();
				}
			});
        	v.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					deleteView(v);
					// Returning true consumes the long press, so the click listener does not also
					// fire and select the account being deleted.
					return true;
				}
			});
        	accountLl.addView(v);
        }
	}
	/**
	 * description:  确认后删除该账号
	 * @param v 账号view
	 */
	 protected void deleteView(View v) {
		 // Kept so handMsg can remove exactly this row on message 101 without fetching the list
		 // again.
		 deletingView=v;
		 final WalletAccountList account=(WalletAccountList)(v.getTag());
		 CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
		builder.setNegativeButton(getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(getString(R.string.confirm_to_delete_account));
        builder.setPositiveButton(getString(R.string.delete_text),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DLog.d("TTTTT", account.getUserPayId());
                        // The result comes back to handMsg as 101 for success or 102 with an error
                        // string.
                        delAccountManager.delAccount(account.getUserPayId()+"", handler);
                    }

				 
                });
        builder.show();
	}
	
	 /**
		 * description:  保存选中的账户
		 * @param account 账号
	 */
	 protected void saveSelectAccount(WalletAccountList account) {
		 // checkSelectedAccount and the withdraw screen parse this JSON back into a
		 // WalletAccountList.
		 String accountInfo=JSON.toJSONString(account);
		 SharedPreferencesUtil.saveSelectedWithdrawAccount(accountInfo);
	 }

	/**
	 * description:  获取账号item
	 * @param account 账号数据
	 * @param ifShowMiddleLine 是否显示单独一条账号的中线
	 * @return View
	 */
	private View getAccountItemFromList(final WalletAccountList account, boolean ifShowMiddleLine) {
		// The row is inflated with no parent and attached later by accountLl.addView in
		// addViewsFromList.
		View convertView=LayoutInflater.from(this).inflate(R.layout.account_item, null, false);
		TextView accontName=(TextView)convertView.findViewById(R.id.account_name_tv);
		ImageView selectedImg=(ImageView)convertView.findViewById(R.id.account_selected_img);
		View middleLine=convertView.findViewById(R.id.middle_line_view_id);
		TextView accountId=(TextView)convertView.findViewById(R.id.account_id_tv);
		Utils.customFont(this, accontName, accountId);
		if(account.getAccountType().equals("AliPay")) {
			accontName.setText("支付宝");
		} else {
			accontName.setText("未知账户名");
		}
		String accountName=account.getAccountName();
		String accoutId;
		// With no account name only the account is shown; with name "Work" and account "a@b" the
		// text is "Work(a@b)".
		if(TextUtils.isEmpty(accountName)) {
			accoutId=account.getAccount();
		} else{
			accoutId=account.getAccountName()+"("+account.getAccount()+")";
		}
		accountId.setText(accoutId);
		// The selection icon is set asynchronously, after this method has already returned the
		// row.
		checkSelectedAccount(account, selectedImg);
		if(ifShowMiddleLine) {
      		middleLine.setVisibility(View.VISIBLE);
      	} else {
      		middleLine.setVisibility(View.GONE);
      	}
		return convertView;
	}
    
    /**
	 * description:  检查选中账号
	 * @param accountParam 账号
	 */
	private void checkSelectedAccount(final WalletAccountList accountParam, final ImageView imageView) {
		// Preferences are read on a worker thread, and each icon change is posted with
		// runOnUiThread because views may only be changed on the UI thread.
		new Thread(new Runnable() {
			public void run() {
				String accountInfo=SharedPreferencesUtil.getSelectedWithdrawAccount();
				if(!TextUtils.isEmpty(accountInfo)) {
					//如果帐号与传过来的一样
					WalletAccountList account=JSON.parseObject(accountInfo, WalletAccountList.class);
					// A row counts as selected only if account, type and name all match;
					// TextUtils.equals treats two null names as equal.
					if(null!=account && account.getAccount().equals(accountParam.getAccount()) 
							&& account.getAccountType().equals(accountParam.getAccountType())
							&& TextUtils.equals(account.getAccountName(), accountParam.getAccountName())) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ViewCompat.setBackground(imageView, getResources().getDrawable(R.drawable.btn_select02));
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ViewCompat.setBackground(imageView, getResources().getDrawable(R.drawable.btn_noselect02));
							}
						});
					}
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ViewCompat.setBackground(imageView, getResources().getDrawable(R.drawable.btn_noselect02));
						}
					});
				}
			}
		}).start();
	}

	/**
	 * description:  事件监听
	 * @return void
	 */
	private void initEvents() {
		addAccountTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addAccount=new Intent(MyWalletInAccountActivity.this, MyWalletAddAccountActivity.class);
				// No result is expected back, because onResume fetches the list again when the
				// user returns here.
				startActivity(addAccount);
			}
		});
	}

	/**
	 * description:  按id查找相应的控件
	 * @return void
	 */
	private void findViewsById() {
		addAccountTv=(TextView)findViewById(R.id.mywallet_add_account_tv);
		noDataLl=(LinearLayout)findViewById(R.id.to_account_no_data_ll);
		accountLl=(LinearLayout)findViewById(R.id.to_account_list_ll);
		accountOuterLl=(LinearLayout)findViewById(R.id.to_account_list_outer_ll);
		upperLine=findViewById(R.id.upper_line_view);
		downLine=findViewById(R.id.down_line_view);
		noDataTv=(TextView)findViewById(R.id.no_data_text_tv);
		// Both panels start hidden until the first list reply decides which one to show.
		noDataLl.setVisibility(View.GONE);
		accountOuterLl.setVisibility(View.GONE);
		Utils.customFont(this, addAccountTv, noDataTv);
	}
 
	@Override
	public void onTitleBack() {
		this.finish();
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		case 94: // 账户列表获取成功
			WalletAccountListResult result=(WalletAccountListResult)msg.obj;
			dataList=result.getAccountList();
			if(null==dataList || dataList.size()<1) {
				noDataLl.setVisibility(View.VISIBLE);
				accountOuterLl.setVisibility(View.GONE);
			} else{
				noDataLl.setVisibility(View.GONE);
				accountOuterLl.setVisibility(View.VISIBLE);
			}
			// Every onResume fetches again, so the old rows are cleared first; otherwise each
			// return to the screen would add the accounts a second time.
			accountLl.removeAllViews();
			addViewsFromList(dataList);
			break;
		case 95: // 账户列表获取失败
			String err_str=(String)msg.obj;
			Toast.makeText(this, err_str, Toast.LENGTH_SHORT).show();
			break;
		case 101: // 删除账户成功
			DLog.d("TTTTT", "WALLET_ACCOUNT_DEL_SUCESS");
			if(null!=deletingView) {
				accountLl.removeView(deletingView);
			} 
			deletingView=null;
			// Visibility is decided from the rows left after removal, so deleting the last account
			// shows the no-data panel.
			int count=accountLl.getChildCount();
			if(count<1) {
				noDataLl.setVisibility(View.VISIBLE);
				accountOuterLl.setVisibility(View.GONE);
			} else{
				noDataLl.setVisibility(View.GONE);
				accountOuterLl.setVisibility(View.VISIBLE);
			}
			break;
		case 102: // 删除账户失败
			DLog.d("TTTTT", "WALLET_ACCOUNT_DEL_FAIL");
			String err=(String)msg.obj;
			Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// This refreshes the list after returning from the add-account screen.
		getAccountListFromServer();
	}
}
