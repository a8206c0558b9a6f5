/*
 * Checks, for a withdrawal of withdrawMny to account userPayId, whether the stored user's pay
 * password has been initialised, and reports to the caller's Handler: 117 with the parsed
 * IfInitPayPwdResult, or 118. Unlike the list managers, a reply that has no errors can still
 * become a failure through its isShow field.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.IfInitPayPwdResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * @Filename:   IfInitPayPwdManager.java
 *
 */
public class IfInitPayPwdManager extends BaseManager {

	private static IfInitPayPwdManager ifTruePayPwdMgr = new IfInitPayPwdManager();
	
	private String sessionKey;
	private String userId;
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private IfInitPayPwdManager() {}
	
	public static IfInitPayPwdManager getInstance_2() {
		return ifTruePayPwdMgr;
	}
	
	/**
	 * @Description: 判断是否初始化过支付密码
	 */
	public boolean ifTruePayPwd(String withdrawMny, String userPayId, final Handler handler) {
		// The session key and user id are re-read on every call and stored in the instance's
		// fields before being sent.
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userId", userId);
		map.put("withdrawMny", withdrawMny);
		map.put("userPayId", userPayId);
		map.put("sessionKey", sessionKey);
		doTask("as.wallet.initpwd", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what != 200){
					handler.sendEmptyMessage(118);
				}else{
					if(msg.obj == null){
						handler.sendEmptyMessage(118);
					}else{
						String result = (String) msg.obj;
						Log.i("devtag", result);
						IfInitPayPwdResult results = JSON.parseObject(result, IfInitPayPwdResult.class);
						if(results == null){
							handler.sendEmptyMessage(118);
						}else{
							// Errors in the reply take precedence: they yield 118 with a
							// description before isShow is looked at.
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
								msg.what = 118;
								msg.obj = code;
								handler.sendMessage(msg);
								return false;
							}
							// 判断是否初始化过支付密码  1显示  2不显示 
							String isShow = results.getIsShow();
							// Only the exact string "2" is refused; "1", null or any other value
							// falls through to 117. The refused case sends 118 with obj still
							// holding the raw JSON string, not a description.
							if("2".equals(isShow)){
								msg.what = 118;
								handler.sendMessage(msg);
								return false;
							}
							msg.what = 117;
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
