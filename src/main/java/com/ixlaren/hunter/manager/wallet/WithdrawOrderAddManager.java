/*
 * Submits a withdrawal order and reports the outcome to a caller-supplied Handler. A call stores a
 * fresh session key and user id from SharedPreferencesUtil on the shared instance. It packs them
 * with userTaId, withdrawTa and userPayId into a sorted map sent as "as.withdraw.order.add"
 * through the inherited doTask. The callback later posts 98 with the parsed WithdrawOrerAddResult,
 * or 99 on any failure. The method itself returns false at once; only the handler carries the
 * result.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.WithdrawOrerAddResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class WithdrawOrderAddManager extends BaseManager {
	private static WithdrawOrderAddManager withdrawOrderAddMgr = new WithdrawOrderAddManager();
	private String sessionKey;// 鉴权码
	private String userId;// 用户编号
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private WithdrawOrderAddManager() {
		
	}

	public static WithdrawOrderAddManager getInstance_2() {
		return withdrawOrderAddMgr;
	}
	
	/**
	 * 执行请求
	 * @param userTaId 用户TA编号
	 * @param withdrawTa 提现金额
	 * @param userPayId 提现方式
	 * @param handler 用于回调的handler
	 * @return 始终返回false，结果通过handler回调
	 */
	public boolean withdrawOrderAdd(String userTaId,String withdrawTa,
								   String userPayId, final Handler handler){
		
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		//参数赋值
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userTaId", userTaId);
		map.put("userId", userId);
		// withdrawTa is sent as the given string with no check of format or sign; the sorted key
		// order is sessionKey, userId, userPayId, userTaId, withdrawTa.
		map.put("withdrawTa", withdrawTa);
		map.put("userPayId", userPayId);
		map.put("sessionKey", sessionKey);
		//执行请求任务
		doTask("as.withdraw.order.add", map, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				//判断请求的返回状态，处理结果通过handler回调给主线程
				if( msg.what != 200  ){//如果返回的不是200则返回失败
					handler.sendEmptyMessage(99);
					return false;
				}
				//成功则开始解析收到的结果
				if( msg.obj == null ){
					handler.sendEmptyMessage(99);
					return false;
				}
				String result = (String) msg.obj;
				Log.i("netlog",result);
				
				WithdrawOrerAddResult results = JSON.parseObject(result, WithdrawOrerAddResult.class);
					
				if (results == null) {
					handler.sendEmptyMessage(99);
					return false;
				} else if ( results.getErrorCount() > 0 ) {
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
					msg.what = 99;
					msg.obj = code;
					handler.sendMessage(msg);
				}else {
					//数据成功返回！这里返回的是一个object
					msg.what = 98;
					msg.obj = results;
					handler.sendMessage(msg);
				}
				return false;
			}
		});
		return false;
		
	}

}
