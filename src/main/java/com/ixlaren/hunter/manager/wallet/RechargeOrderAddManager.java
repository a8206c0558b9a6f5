/*
 * Creates a recharge order of rechargeMny for funds account userTaId and reports to the caller's
 * Handler: 86 with the parsed RechargeOrderAddResult, or 87. Only the session key is read from
 * SharedPreferencesUtil. Unlike the other wallet managers, no userId entry is put in the map.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.RechargeOrderAddResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 添加充值订单
 *
 */
public class RechargeOrderAddManager extends BaseManager {

	private static RechargeOrderAddManager rechargeOrderAddMgr = new RechargeOrderAddManager();
	
	/**
	 * Overwritten by each rechargeOrderAdd call with the currently stored session id.
	 */
	private String sessionKey;
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private RechargeOrderAddManager() {}
	
	public static RechargeOrderAddManager getInstance_2() {
		return rechargeOrderAddMgr;
	}
	
	/**
	 * rechargeMny is sent as a string exactly as given; no amount parsing or range check happens
	 * here.
	 */
	public boolean rechargeOrderAdd(String userTaId, String rechargeMny, 
			String accountType, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userTaId", userTaId);
		map.put("rechargeMny", rechargeMny);
		map.put("accountType", accountType);
		map.put("sessionKey", sessionKey);
		doTask("as.wallet.order.pay", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what != 200){
					handler.sendEmptyMessage(87);
				}else{
					if(msg.obj == null){
						handler.sendEmptyMessage(87);
					}else{
						String result = (String) msg.obj;
						Log.i("devtag", result);
						RechargeOrderAddResult results = JSON.parseObject(result, RechargeOrderAddResult.class);
						if(results == null){
							handler.sendEmptyMessage(87);
						}else{
							// When the reply lists errors, the handler gets 87 with the first
							// error's description, or an empty string if that entry or its code is
							// missing.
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
								msg.what = 87;
								msg.obj = code;
								handler.sendMessage(msg);
								return false;
							}
							msg.what = 86;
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
