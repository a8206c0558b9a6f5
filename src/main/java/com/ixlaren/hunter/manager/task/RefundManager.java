/*
 * Requests a refund for a task through the inherited doTask as "as.task.bountytask.refund",
 * sending taskId, the stored user id and session id, and an optional description. Its callback
 * delivers what 70 with a parsed RefundResult, or what 71 on any failure, with the server's first
 * error description when available. A single eagerly built instance is shared across callers, and
 * each call overwrites its sessionKey and userId fields.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.RefundResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 用来处理各种请求，并返回handler消息
 * 
 * 
 */
public class RefundManager extends BaseManager {

	private RefundManager() {
	}

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private static RefundManager refundMgr = new RefundManager();

	public static RefundManager getInstance_2() {
		return refundMgr;
	}

	private String sessionKey;
	private String userId;

	/**
	 * Always returns false; success or failure arrives on handler. refundDesc is the only key left
	 * out when null; the TreeMap keeps the other keys even when their values are null.
	 */
	public boolean refund(String taskId, String refundDesc, Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();

		TreeMap<String, String> params = new TreeMap<String, String>();

		params.put("taskId", taskId);
		params.put("userId", userId);
		if (refundDesc != null) {
			params.put("refundDesc", refundDesc);
		}
		params.put("sessionKey", sessionKey);

		doTask("as.task.bountytask.refund", params, new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what != 200) {
					// 请求请求失败
					handler.sendEmptyMessage(71);
				} else {
					// 请求有返回，有可能出现超时、没有返回数据等错误情况
					if (msg.obj == null) {
						// 返回值为空
						handler.sendEmptyMessage(71);
					} else {
						// 有返回值
						String response = (String) msg.obj;
						Log.i("netlog", response);
						RefundResult result = JSON.parseObject(response,
								RefundResult.class);
						// 判断是否有错误
						if (result == null) {
							// 服务器返回错误，json格式无法解析
							handler.sendEmptyMessage(71);
						} else if (result.getErrorCount() > 0) {
							// 服务器返回错误信息
							// 服务器端会返回错误码和错误描述
							// 若有错误信息，取出错误信息，用于提示用户
							String errorStr = "";
							// A null or empty error list throws at get(0) and is caught, so
							// message 71 carries an empty string. The same happens when the first
							// entry's error code is null.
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
							msg.what = 71;
							msg.obj = errorStr;
							handler.sendMessage(msg);
						} else {
							// 无错误信息，返回正常的响应数据
							msg.what = 70;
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
