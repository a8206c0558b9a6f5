/*
 * Sends a give-up request for one task through the inherited doTask as "as.task.giveup", with the
 * stored user id and session id read fresh on each call. Its callback reports success as what 8
 * with a parsed GiveUpResult, and every failure as what 9, with the server's first error
 * description when one exists. A single eagerly created instance is shared, so the sessionKey and
 * userId fields hold whatever the last call read.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.GiveUpResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 用来处理各种请求，并返回handler消息
 *
 */
public class GiveUpManager extends BaseManager {

	private GiveUpManager() {
	}

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private static GiveUpManager giveUpMgr = new GiveUpManager();

	public static GiveUpManager getInstance_2() {
		return giveUpMgr;
	}
	
	private String sessionKey;
	private String userId;
	
	/**
	 * Returns false whatever the outcome; results reach handler later. A null taskId or a null
	 * stored value is still put into the TreeMap, which accepts null values.
	 */
	public boolean giveUp(String taskId, Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		
		TreeMap<String, String> params = new TreeMap<String, String>();
		
		params.put("taskId", taskId);
		params.put("userId", userId);
		params.put("sessionKey", sessionKey);
		
		
		doTask("as.task.giveup", params, new Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what != 200) {
					// 请求请求失败
					handler.sendEmptyMessage(9);
				} else {
					// 请求有返回，有可能出现超时、没有返回数据等错误情况
					if (msg.obj == null) {
						// 返回值为空
						handler.sendEmptyMessage(9);
					} else {
						// 有返回值
						String response = (String) msg.obj;
						Log.i("netlog", response);
						// A null parse result is treated like a failed request and gives the empty
						// message 9.
						GiveUpResult result = JSON.parseObject(response, GiveUpResult.class);
						// 判断是否有错误
						if (result == null) {
							// 服务器返回错误，json格式无法解析
							handler.sendEmptyMessage(9);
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
							msg.what = 9;
							msg.obj = errorStr;
							handler.sendMessage(msg);
						} else {
							// 无错误信息，返回正常的响应数据
							msg.what = 8;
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
