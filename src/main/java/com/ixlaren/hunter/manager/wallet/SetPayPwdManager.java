/*
 * Sends a request to set the user's payment password and reports the outcome to a caller-supplied
 * Handler. Each call reads the session key and user id from SharedPreferencesUtil into the single
 * eagerly created instance. It sends them with the password through the inherited doTask under
 * "as.wallet.paypwd". The callback then posts 121 with the parsed SetPayPwdResult, or 122 on any
 * failure.
 */
package com.ixlaren.hunter.manager.wallet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.wallet.SetPayPwdResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 设置支付密码
 */
public class SetPayPwdManager extends BaseManager {

	private static SetPayPwdManager setPayPwdMgr = new SetPayPwdManager();
	/**
	 * Overwritten on every setPayPwd call, so these hold the most recent request's values on the
	 * shared instance.
	 */
	private String sessionKey;// 鉴权码
	private String userId;// 用户编号
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private SetPayPwdManager() {
		
	}

	public static SetPayPwdManager getInstance_2() {
		return setPayPwdMgr;
	}
	
	/**
	 * 执行请求
	 * @param payPwd 支付密码
	 * @param handler 用于回调的handler
	 * @return 始终返回false，结果通过handler回调
	 */

	public boolean setPayPwd(String payPwd,final Handler handler){
		
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		//参数赋值
		TreeMap<String, String> map = new TreeMap<String, String>();
		// TreeMap iterates keys in String order, so the parameters come out as payPwd, sessionKey,
		// userId whatever the insertion order.
		map.put("userId", userId);
		map.put("payPwd", payPwd);
		map.put("sessionKey", sessionKey);
		//执行请求任务
		doTask("as.wallet.paypwd", map, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				//判断请求的返回状态，处理结果通过handler回调给主线程
				if( msg.what != 200  ){//如果返回的不是200则返回失败
					handler.sendEmptyMessage(122);
					return false;
				}
				//成功则开始解析收到的结果
				if( msg.obj == null ){
					handler.sendEmptyMessage(122);
					return false;
				}
				String result = (String) msg.obj;
				Log.i("netlog",result);
				
				SetPayPwdResult results = JSON.parseObject(result, SetPayPwdResult.class);
					
				if (results == null) {
					handler.sendEmptyMessage(122);
					return false;
				} else if ( results.getErrorCount() > 0 ) {
					// Stays empty if errInfoList is null or empty, because the resulting exception
					// is caught, or if the first entry has no errorCode; the handler then gets 122
					// with an empty string as obj.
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
					msg.what = 122;
					msg.obj = code;
					handler.sendMessage(msg);
				}else {
					//数据成功返回！这里返回的是一个object
					msg.what = 121;
					msg.obj = results;
					handler.sendMessage(msg);
				}
				return false;
			}
		});
		return false;
		
	}

}
