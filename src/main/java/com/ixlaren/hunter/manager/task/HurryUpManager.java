/*
 * Sends a hurry-up request for a task through the inherited doTask as "as.task.hurryUp", with the
 * stored user id and session id. The reply callback yields what 78 with a parsed HurryUpResult on
 * success and what 79 on every failure path, carrying the server's first error description when
 * present. One eagerly built instance is shared, and each call overwrites its sessionKey and
 * userId fields.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.HurryUpResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 用来处理各种请求，并返回handler消息
 *
 */
public class HurryUpManager extends BaseManager {

	private HurryUpManager() {
	}

	/**
	 * Returns the same instance as getInstance_2, typed as BaseManager.
	 */
	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private static HurryUpManager hurryUpMgr = new HurryUpManager();

	public static HurryUpManager getInstance_2() {
		return hurryUpMgr;
	}
	
	private String sessionKey;
	private String userId;
	
	/**
	 * Returns false immediately; the outcome is visible only through handler.
	 */
	public boolean hurryUp(String taskId, Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		
		TreeMap<String, String> params = new TreeMap<String, String>();
		
		params.put("taskId", taskId);
		params.put("userId", userId);
		params.put("sessionKey", sessionKey);
		
		
		doTask("as.task.hurryUp", params, new Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Only what 200 counts as a reply; anything else sends an empty 79.
				if (msg.what != 200) {
					// 请求请求失败
					handler.sendEmptyMessage(79);
				} else {
					// 请求有返回，有可能出现超时、没有返回数据等错误情况
					if (msg.obj == null) {
						// 返回值为空
						handler.sendEmptyMessage(79);
					} else {
						// 有返回值
						String response = (String) msg.obj;
						Log.i("netlog", response);
						HurryUpResult result = JSON.parseObject(response, HurryUpResult.class);
						// 判断是否有错误
						if (result == null) {
							// 服务器返回错误，json格式无法解析
							handler.sendEmptyMessage(79);
						} else if (result.getErrorCount() > 0) {
							// 服务器返回错误信息
							// 服务器端会返回错误码和错误描述
							// 若有错误信息，取出错误信息，用于提示用户
							String errorStr = "";
							try {
								ErrInfoList errorInfo = (ErrInfoList) result
										.getErrInfoList().get(0);
								if (errorInfo.getErrorCode() != null) {
									errorStr = errorInfo.getErrorDes();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 返回提示信息
							msg.what = 79;
							msg.obj = errorStr;
							handler.sendMessage(msg);
						} else {
							// 无错误信息，返回正常的响应数据
							msg.what = 78;
							msg.obj = result;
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
