/*
 * Fetches one task's details through the inherited doTask under "as.task.detail", sending the task
 * id, the stored user and session ids, and a position. The reply callback sends what 6 with a
 * parsed TaskDetailResult on success and what 7 on any failure, with the server's first error
 * description when present. One eagerly built instance is shared, and every call overwrites userId
 * and sessionKey.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.TaskDetailResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 用来处理各种请求，并返回handler消息
 *
 */
public class TaskDetailManager extends BaseManager {

	private TaskDetailManager() {
	}

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private static TaskDetailManager taskDetailMgr = new TaskDetailManager();

	public static TaskDetailManager getInstance_2() {
		return taskDetailMgr;
	}
	
	private String userId;
	private String sessionKey;
	
	/**
	 * Returns false at once; the detail arrives on handler. Unlike its siblings, this method
	 * leaves out sessionKey, taskId and userId when they are null instead of sending null values.
	 */
	public boolean taskDetail(String taskId, String latitude, String longitude, Handler handler) {
		userId = SharedPreferencesUtil.getUserId();
		sessionKey = SharedPreferencesUtil.getSessionId();
		
		TreeMap<String, String> params = new TreeMap<String, String>();
		
		if(sessionKey != null){
			params.put("sessionKey", sessionKey);
		}
		if(taskId != null){
			params.put("taskId", taskId);
		}
		if(userId != null){
			params.put("userId", userId);
		}
		// A missing coordinate is sent as "0.0", so a call with no location still carries both
		// keys. For example, latitude null and longitude "120.1" sends 0.0 and 120.1.
		if(latitude != null){
			params.put("latitude", latitude);
		} else {
			params.put("latitude", "0.0");
		}
		if(longitude != null){
			params.put("longitude", longitude);
		} else {
			params.put("longitude", "0.0");
		}
		
		
		doTask("as.task.detail", params, new Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what != 200) {
					// 请求请求失败
					handler.sendEmptyMessage(7);
				} else {
					// 请求有返回，有可能出现超时、没有返回数据等错误情况
					if (msg.obj == null) {
						// 返回值为空
						handler.sendEmptyMessage(7);
					} else {
						// 有返回值
						String response = (String) msg.obj;
						Log.i("netlog", response);
						TaskDetailResult result = JSON.parseObject(response, TaskDetailResult.class);
						// 判断是否有错误
						if (result == null) {
							// 服务器返回错误，json格式无法解析
							handler.sendEmptyMessage(7);
						} else if (result.getErrorCount() > 0) {
							// 服务器返回错误信息
							// 服务器端会返回错误码和错误描述
							// 若有错误信息，取出错误信息，用于提示用户
							String errorStr = "";
							// A thrown exception here leaves errorStr empty for message 7.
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
							msg.what = 7;
							msg.obj = errorStr;
							handler.sendMessage(msg);
						} else {
							// 无错误信息，返回正常的响应数据
							msg.what = 6;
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
