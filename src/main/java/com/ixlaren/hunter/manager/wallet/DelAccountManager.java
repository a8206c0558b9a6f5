/*
 * Deletes one wallet account, identified by userPayId, for the stored user and tells the caller's
 * Handler the outcome: 101 with the parsed DelAccountResult, or 102. On each call the session key
 * and user id are re-read from SharedPreferencesUtil into the singleton's fields before the map
 * goes to doTask.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.DelAccountResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * @Filename: DelAccountManager.java 
 *
 * @Description: 删除账户 
 *
 */
public class DelAccountManager extends BaseManager {

	private static DelAccountManager delAccountMgr = new DelAccountManager();
	
	private String sessionKey;
	private String userId;
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private DelAccountManager() {}
	
	public static DelAccountManager getInstance_2() {
		return delAccountMgr;
	}
	
	/**
	 * 删除用户钱包账户信息
	 */
	public boolean delAccount(String userPayId, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userPayId", userPayId);
		map.put("userId", userId);
		map.put("sessionKey", sessionKey);
		doTask("as.wallet.account.del", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Every failure shares code 102. The handler can tell a transport or parse failure
				// apart only because obj is then null rather than a String.
				if(msg.what != 200){
					handler.sendEmptyMessage(102);
				}else{
					if(msg.obj == null){
						handler.sendEmptyMessage(102);
					}else{
						String result = (String) msg.obj;
						Log.i("devtag", result);
						DelAccountResult results = JSON.parseObject(result, DelAccountResult.class);
						if(results == null){
							handler.sendEmptyMessage(102);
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
								msg.what = 102;
								msg.obj = code;
								handler.sendMessage(msg);
								return false;
							}
							msg.what = 101;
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
