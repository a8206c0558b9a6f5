/*
 * Requests one page of the user's withdrawal records and reports the outcome to a caller-supplied
 * Handler. Each call refreshes the session key and user id from SharedPreferencesUtil on the
 * shared instance. It sends them with userTaId, position and pageSize under
 * "as.userta.withdraw.list" through the inherited doTask. The callback posts 92 with the parsed
 * WalletWithdrawListResult, or 93 when the status is not 200, the body is null, parsing yields
 * null or the reply reports errors.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.WalletWithdrawListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 提现账单明细
 */
public class WithdrawListManager extends BaseManager {

	private static WithdrawListManager withdrawListMgr = new WithdrawListManager();
	private String sessionKey;// 鉴权码
	private String userId;// 用户编号
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private WithdrawListManager() {
		
	}

	public static WithdrawListManager getInstance_2() {
		return withdrawListMgr;
	}
	
	/**
	 * 执行请求
	 * @param userTaId 用户TA编号
	 * @param position 起始
	 * @param pageSize 笔数
	 * @param handler 用于回调的handler
	 * @return 始终返回false，结果通过handler回调
	 */
	
	public boolean withdrawList(String userTaId,String position, String pageSize, final Handler handler){
		
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		//参数赋值
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userTaId", userTaId);
		map.put("userId", userId);
		// position and pageSize are passed through as strings without checks; the sorted map
		// orders keys as pageSize, position, sessionKey, userId, userTaId.
		map.put("position", position);
		map.put("pageSize", pageSize);
		map.put("sessionKey", sessionKey);
		//执行请求任务
		doTask("as.userta.withdraw.list", map, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				//判断请求的返回状态，处理结果通过handler回调给主线程
				if( msg.what != 200  ){//如果返回的不是200则返回失败
					handler.sendEmptyMessage(93);
					return false;
				}
				//成功则开始解析收到的结果
				if( msg.obj == null ){
					handler.sendEmptyMessage(93);
					return false;
				}
				String result = (String) msg.obj;
				Log.i("netlog",result);
				
				WalletWithdrawListResult results = JSON.parseObject(result, WalletWithdrawListResult.class);
					
				if (results == null) {
					handler.sendEmptyMessage(93);
					return false;
				} else if ( results.getErrorCount() > 0 ) {
					// An error reply whose first errInfoList entry is missing or has no errorCode
					// still reaches the handler as 93, carrying an empty string instead of a
					// description.
					String code="";
					
					try {
						ErrInfoList errInfo = results.getErrInfoList().get(0);
						if (errInfo.getErrorCode()!=null) {
							code = errInfo.getErrorDes();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					//有报错信息也返回
					msg.what = 93;
					msg.obj = code;
					handler.sendMessage(msg);
				}else {
					//数据成功返回！这里返回的是一个object
					msg.what = 92;
					msg.obj = results;
					handler.sendMessage(msg);
				}
				return false;
			}
		});
		return false;
		
	}

}
