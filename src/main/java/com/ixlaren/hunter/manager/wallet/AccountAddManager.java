/*
 * Adds a wallet account for the stored user and reports to the caller's Handler: 96 with the
 * parsed WalletAccountAddResult, or 97 on any failure. accountAdd reads the session id and user id
 * from SharedPreferencesUtil and sends them with the account details through the inherited doTask.
 * Its callback then sorts the reply into one of the two codes.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.WalletAccountAddResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * @Filename: AccountAddManager.java 
 *
 * @Description: 添加新账户 
 *
 */
public class AccountAddManager extends BaseManager {

	private static AccountAddManager accountAddMgr = new AccountAddManager();
	
	/**
	 * sessionKey and userId are overwritten on every accountAdd call, so they hold the values from
	 * the latest call, not per-request state.
	 */
	private String sessionKey;
	private String userId;
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private AccountAddManager() {}
	
	public static AccountAddManager getInstance_2() {
		return accountAddMgr;
	}
	
	/**
	 * 添加新账户
	 */
	public boolean accountAdd(String accountType, String account, String accountName, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userId", userId);
		map.put("accountType", accountType);
		map.put("account", account);
		map.put("accountName", accountName);
		map.put("sessionKey", sessionKey);
		doTask("as.wallet.account.add", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// A non-200 status, a null body and a body that fastjson parses to null all give a
				// bare 97 with no description.
				if(msg.what != 200){
					handler.sendEmptyMessage(97);
				}else{
					if(msg.obj == null){
						handler.sendEmptyMessage(97);
					}else{
						String result = (String) msg.obj;
						Log.i("devtag", result);
						WalletAccountAddResult results = JSON.parseObject(result, WalletAccountAddResult.class);
						if(results == null){
							handler.sendEmptyMessage(97);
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
								// The incoming message is reused. Its what becomes 97 and its obj
								// the first error's description, or an empty string if that could
								// not be read.
								msg.what = 97;
								msg.obj = code;
								handler.sendMessage(msg);
								return false;
							}
							msg.what = 96;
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
