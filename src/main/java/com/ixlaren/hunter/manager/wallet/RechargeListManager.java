/*
 * Requests one page of recharge records for the funds account userTaId and reports to the caller's
 * Handler: 90 with the parsed WalletRechargeListResult, or 91. The user id and session key come
 * from SharedPreferencesUtil at call time and go with the caller's paging values to doTask. The
 * callback then turns the reply into one of the two codes.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.WalletRechargeListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 获取资金账户充值列表
 *
 */
public class RechargeListManager extends BaseManager {

	private static RechargeListManager rechargeListMgr = new RechargeListManager();
	
	private String sessionKey;
	private String userId;
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private RechargeListManager() {}
	
	public static RechargeListManager getInstance_2() {
		return rechargeListMgr;
	}
	
	/**
	 * userTaId, position and pageSize are forwarded as strings without checks, and the return
	 * value is always false.
	 */
	public boolean rechargeList(String userTaId, String position, String pageSize, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userTaId", userTaId);
		map.put("userId", userId);
		map.put("position", position);
		map.put("pageSize", pageSize);
		map.put("sessionKey", sessionKey);
		doTask("as.userta.recharge.list", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// A status other than 200 ends with a bare 91, and nothing else is read from the
				// message.
				if(msg.what != 200){
					handler.sendEmptyMessage(91);
				}else{
					if(msg.obj == null){
						handler.sendEmptyMessage(91);
					}else{
						String result = (String) msg.obj;
						Log.i("devtag", result);
						WalletRechargeListResult results = JSON.parseObject(result, WalletRechargeListResult.class);
						if(results == null){
							handler.sendEmptyMessage(91);
						}else{
							// An error count above zero wins over any data in the reply. The
							// handler then gets 91 with a description string, which may be empty.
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
								msg.what = 91;
								msg.obj = code;
								handler.sendMessage(msg);
								return false;
							}
							msg.what = 90;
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
