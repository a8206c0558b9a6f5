/*
 * Sends a paged task-list query built from location, paging and optional filter and sort values
 * through the inherited doTask as "as.task.list". It then turns the reply into one Handler
 * message: what 72 with the parsed TaskListResult, or what 73 on any failure. One eagerly built
 * instance serves all callers, and each call overwrites its shared sessionKey field.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.TaskListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 用来处理各种请求，并返回handler消息
 *
 */
public class FindTaskListManager extends BaseManager {

	private FindTaskListManager() {
	}

	/**
	 * Returns the same instance as getInstance_2, typed as BaseManager.
	 */
	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private static FindTaskListManager findTaskListMgr = new FindTaskListManager();

	public static FindTaskListManager getInstance_2() {
		return findTaskListMgr;
	}
	
	private String sessionKey;
	
	/**
	 * Always returns false; the outcome arrives later on handler. TreeMap stores null values, so
	 * only taskProperties and sortBy are left out when null.
	 */
	public boolean findTaskList(String latitude, String longitude, String taskProperties, String sortBy, String position, String pageSize, Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		
		TreeMap<String, String> params = new TreeMap<String, String>();
		
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		if(taskProperties != null){
			params.put("taskProperties", taskProperties);
		}
		if(sortBy != null){
			params.put("sortBy", sortBy);
		}
		params.put("position", position);
		params.put("pageSize", pageSize);
		params.put("sessionKey", sessionKey);
		
		
		doTask("as.task.list", params, new Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// A what other than 200, a null body and a null parse result all become the same
				// empty message 73.
				if (msg.what != 200) {
					// 请求请求失败
					handler.sendEmptyMessage(73);
				} else {
					// 请求有返回，有可能出现超时、没有返回数据等错误情况
					if (msg.obj == null) {
						// 返回值为空
						handler.sendEmptyMessage(73);
					} else {
						// 有返回值
						String response = (String) msg.obj;
						Log.i("netlog", response);
						TaskListResult result = JSON.parseObject(response, TaskListResult.class);
						// 判断是否有错误
						if (result == null) {
							// 服务器返回错误，json格式无法解析
							handler.sendEmptyMessage(73);
						} else if (result.getErrorCount() > 0) {
							// 服务器返回错误信息
							// 服务器端会返回错误码和错误描述
							// 若有错误信息，取出错误信息，用于提示用户
							String errorStr = "";
							// A null or empty error list, or an element of the wrong type, throws
							// here and is caught, which leaves errorStr empty. The description is
							// taken only when the first entry has a non-null error code.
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
							msg.what = 73;
							msg.obj = errorStr;
							handler.sendMessage(msg);
						} else {
							// 无错误信息，返回正常的响应数据
							msg.what = 72;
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
