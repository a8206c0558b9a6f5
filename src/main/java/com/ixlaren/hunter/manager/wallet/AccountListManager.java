/*
 * Loads the stored user's wallet accounts and reports to the caller's Handler: 94 with the parsed
 * WalletAccountListResult, or 95 on failure. The only parameters are the user id and session key,
 * read from SharedPreferencesUtil at call time. doTask receives them in a TreeMap, so in key
 * order.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.WalletAccountListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * @Filename: AccountListManager.java 
 *
 * @Description: 获取所有账户列表 
 *
 */
public class AccountListManager extends BaseManager {

	private static AccountListManager accountListMgr = new AccountListManager();
	
	private String sessionKey;
	private String userId;
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private AccountListManager() {}
	
	public static AccountListManager getInstance_2() {
		return accountListMgr;
	}
	
	/**
	 * 获取用户钱包账户列表
	 */
	public boolean accountList(final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userId", userId);
		map.put("sessionKey", sessionKey);
		doTask("as.wallet.account.list", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what != 200){
					handler.sendEmptyMessage(95);
				}else{
					if(msg.obj == null){
						handler.sendEmptyMessage(95);
					}else{
						String result = (String) msg.obj;
						Log.i("devtag", result);
						WalletAccountListResult results = JSON.parseObject(result, WalletAccountListResult.class);
						if(results == null){
							handler.sendEmptyMessage(95);
						}else{
							// A reply can parse fine and still report errors. Any positive error
							// count is treated as failure, even if other fields are filled.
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
								// obj carries the first error's description, which stays empty
								// when that error's code is null, even if a description exists.
								msg.what = 95;
								msg.obj = code;
								handler.sendMessage(msg);
								return false;
							}
							msg.what = 94;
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
