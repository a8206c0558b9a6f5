/*
 * Requests one page of the stored user's income records and reports to the caller's Handler: 103
 * with the parsed WalletIncomeListResult, or 104 on failure. It differs from ExpenseListManager
 * only in its service name, result class and codes, so the paging arguments behave the same way.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.WalletIncomeListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * @Filename: IncomeListManager.java 
 *
 * @Description: 收入列表 
 *
 */
public class IncomeListManager extends BaseManager {

	private static IncomeListManager incomeListMgr = new IncomeListManager();
	
	private String sessionKey;
	private String userId;
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private IncomeListManager() {}
	
	public static IncomeListManager getInstance_2() {
		return incomeListMgr;
	}
	
	/**
	 * 收入列表
	 */
	public boolean incomeList(String position, String pageSize, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userId", userId);
		map.put("position", position);
		map.put("pageSize", pageSize);
		map.put("sessionKey", sessionKey);
		doTask("as.wallet.income.list", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Transport, empty-body and parse failures all become an empty 104, so the handler
				// sees a null obj in those cases.
				if(msg.what != 200){
					handler.sendEmptyMessage(104);
				}else{
					if(msg.obj == null){
						handler.sendEmptyMessage(104);
					}else{
						String result = (String) msg.obj;
						Log.i("devtag", result);
						WalletIncomeListResult results = JSON.parseObject(result, WalletIncomeListResult.class);
						if(results == null){
							handler.sendEmptyMessage(104);
						}else{
							if(results.getErrorCount()>0){
								String code = "";
								try{
									// Only the first entry of the error list is read; any further
									// errors are ignored.
									ErrInfoList errInfo = (ErrInfoList) results.getErrInfoList().get(0);
									if(errInfo.getErrorCode() != null){
										code = errInfo.getErrorDes();
									}
								}catch(Exception ex){
									ex.printStackTrace();
								}
								msg.what = 104;
								msg.obj = code;
								handler.sendMessage(msg);
								return false;
							}
							msg.what = 103;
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
