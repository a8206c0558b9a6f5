/*
 * Requests one page of the stored user's expense records, paged by position and pageSize, and
 * reports to the caller's Handler: 105 with the parsed WalletOutputListResult, or 106. The call
 * and its callback follow the same steps as the other wallet managers; only the service name,
 * result type and message codes differ.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.WalletOutputListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * @Filename: ExpenseListManager.java 
 *
 * @Description: 支出列表 
 *
 */
public class ExpenseListManager extends BaseManager {

	private static ExpenseListManager expenseListMgr = new ExpenseListManager();
	
	private String sessionKey;
	private String userId;
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private ExpenseListManager() {}
	
	public static ExpenseListManager getInstance_2() {
		return expenseListMgr;
	}
	
	/**
	 * 支出列表
	 */
	public boolean expenseList(String position, String pageSize, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userId", userId);
		map.put("position", position);
		map.put("pageSize", pageSize);
		map.put("sessionKey", sessionKey);
		doTask("as.wallet.expense.list", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// The checks run in order: status 200, then a non-null body, then a non-null
				// parse, then a zero error count. The first check that fails decides the reply.
				if(msg.what != 200){
					handler.sendEmptyMessage(106);
				}else{
					if(msg.obj == null){
						handler.sendEmptyMessage(106);
					}else{
						String result = (String) msg.obj;
						Log.i("devtag", result);
						WalletOutputListResult results = JSON.parseObject(result, WalletOutputListResult.class);
						if(results == null){
							handler.sendEmptyMessage(106);
						}else{
							if(results.getErrorCount()>0){
								String code = "";
								try{
									ErrInfoList errInfo = (ErrInfoList) results.getErrInfoList().get(0);
									if(errInfo.getErrorCode() != null){
										code = errInfo.getErrorDes();
									}
								}catch(Exception ex){
									ex.printStackTrace();
								}
								msg.what = 106;
								msg.obj = code;
								handler.sendMessage(msg);
								return false;
							}
							// On success the same message object is forwarded with what set to 105
							// and obj replaced by the parsed result.
							msg.what = 105;
							msg.obj = results;
							handler.sendMessage(msg);
						}
					}
				}
				return false;
			}
		});
		return false;
	}

}
