/*
 * Fetches a page of the hunter list for a task through the inherited doTask under
 * "as.task.bountytask.hunterList". Unlike the managers that read the user id from stored
 * preferences, this one takes userId from the caller; only the session id is read from storage,
 * into a shared field on the single instance. The reply callback sends what 62 with a parsed
 * TaskApplyHunterResult on success and what 63 on any failure.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.TaskApplyHunterResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 用来处理各种请求，并返回handler消息
 * 
 * 
 */
public class TaskApplyListManager extends BaseManager {

	private TaskApplyListManager() {
	}

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private static TaskApplyListManager taskApplyListMgr = new TaskApplyListManager();

	public static TaskApplyListManager getInstance_2() {
		return taskApplyListMgr;
	}

	private String sessionKey;

	/**
	 * Always returns false; the page arrives on handler. All five keys are put even when null,
	 * since TreeMap accepts null values, and the map orders them by key regardless of insertion
	 * order.
	 */
	public boolean taskApplyList(String taskId, String userId, String position, String pageSize, Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();

		TreeMap<String, String> params = new TreeMap<String, String>();

		params.put("taskId", taskId);
		params.put("position", position);
		params.put("pageSize", pageSize);
		params.put("sessionKey", sessionKey);
		params.put("userId", userId);

		doTask("as.task.bountytask.hunterList", params, new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what != 200) {
					// 请求请求失败
					handler.sendEmptyMessage(63);
				} else {
					// 请求有返回，有可能出现超时、没有返回数据等错误情况
					if (msg.obj == null) {
						// 返回值为空
						handler.sendEmptyMessage(63);
					} else {
						// 有返回值
						String response = (String) msg.obj;
						Log.i("netlog", response);
						TaskApplyHunterResult result = JSON.parseObject(response, TaskApplyHunterResult.class);
						// 判断是否有错误
						if (result == null) {
							// 服务器返回错误，json格式无法解析
							handler.sendEmptyMessage(63);
						} else if (result.getErrorCount() > 0) {
							// 服务器返回错误信息
							// 服务器端会返回错误码和错误描述
							// 若有错误信息，取出错误信息，用于提示用户
							String errorStr = "";
							// Exceptions from a null or empty error list are caught, which leaves
							// errorStr empty for message 63.
							try {
								ErrInfoList errorInfo = (ErrInfoList) result.getErrInfoList().get(0);
								if (errorInfo.getErrorCode() != null) {
									errorStr = errorInfo.getErrorDes();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 返回提示信息
							msg.what = 63;
							msg.obj = errorStr;
							handler.sendMessage(msg);
						} else {
							// 无错误信息，返回正常的响应数据
							msg.what = 62;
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
