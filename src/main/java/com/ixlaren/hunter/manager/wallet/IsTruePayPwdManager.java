/*
 * Sends a pay password for the stored user to be checked and reports to the caller's Handler with
 * one of three codes: 123 with the parsed IfTruePayPwdResult, 124, or 2001. Besides the usual
 * transport, parse and error-list checks, the callback branches on the reply's verifyResult.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.IfTruePayPwdResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 
 * 判断支付密码是否可以提交
 *
 */
public class IsTruePayPwdManager extends BaseManager {

	private static IsTruePayPwdManager isTruePayPwdMgr = new IsTruePayPwdManager();
	
	private String sessionKey;
	private String userId;
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private IsTruePayPwdManager() {}
	
	public static IsTruePayPwdManager getInstance_2() {
		return isTruePayPwdMgr;
	}
	
	/**
	 * 校验支付密码
	 */
	public boolean isTruePayPwd(String payPwd, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userId", userId);
		map.put("payPwd", payPwd);
		map.put("sessionKey", sessionKey);
		doTask("as.wallet.verifyPayPwd", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what != 200){
					handler.sendEmptyMessage(124);
				}else{
					if(msg.obj == null){
						handler.sendEmptyMessage(124);
					}else{
						String result = (String) msg.obj;
						Log.i("devtag", result);
						IfTruePayPwdResult results = JSON.parseObject(result, IfTruePayPwdResult.class);
						if(results == null){
							handler.sendEmptyMessage(124);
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
								// An error list in the reply also maps to 124, with the first
								// error's description as obj.
								msg.what = 124;
								msg.obj = code;
								handler.sendMessage(msg);
								return false;
							}
							// 支付密码校验结果
							String verifyResult = results.getVerifyResult();
							// verifyResult "1" gives 124 and "2" gives 2001, and in both cases obj
							// is still the raw JSON string. Any other value, null included, counts
							// as passed and yields 123. So 124 covers both transport failure and
							// verifyResult "1".
							if("1".equals(verifyResult)){
								msg.what = 124;
								handler.sendMessage(msg);
								return false;
							}else if("2".equals(verifyResult)){
								msg.what = 2001;
								handler.sendMessage(msg);
								return false;
							}
							msg.what = 123;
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
