/*
 * Fetches one hunter's detail for a task via the inherited doTask under
 * "as.task.bountytask.hunterDetail", sending hunterId, taskId and the stored session id. The reply
 * callback sends what 64 with a parsed TaskApplyHunterDetail on success, and what 65 on any
 * failure, with the server's first error description when there is one. One eagerly built instance
 * is shared, and each call rewrites its sessionKey field.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.TaskApplyHunterDetail;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 用来处理各种请求，并返回handler消息
 * 
 * 
 */
public class TaskApplyHunterDetailManager extends BaseManager {

	private TaskApplyHunterDetailManager() {
	}

	/**
	 * Returns the same instance as getInstance_2, typed as BaseManager.
	 */
	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private static TaskApplyHunterDetailManager taskApplyHunterDetailMgr = new TaskApplyHunterDetailManager();

	public static TaskApplyHunterDetailManager getInstance_2() {
		return taskApplyHunterDetailMgr;
	}

	private String sessionKey;

	/**
	 * Returns false at once whatever happens; the detail reaches handler later.
	 */
	public boolean taskApplyHunterDetail(String hunterId, String taskId, Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();

		TreeMap<String, String> params = new TreeMap<String, String>();

		params.put("hunterId", hunterId);
		params.put("taskId", taskId);
		params.put("sessionKey", sessionKey);

		doTask("as.task.bountytask.hunterDetail", params, new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// A what other than 200, a null body and a reply that parses to null all send an
				// empty 65.
				if (msg.what != 200) {
					// 请求请求失败
					handler.sendEmptyMessage(65);
				} else {
					// 请求有返回，有可能出现超时、没有返回数据等错误情况
					if (msg.obj == null) {
						// 返回值为空
						handler.sendEmptyMessage(65);
					} else {
						// 有返回值
						String response = (String) msg.obj;
						Log.i("netlog", response);
						TaskApplyHunterDetail result = JSON.parseObject(response, TaskApplyHunterDetail.class);
						// 判断是否有错误
						if (result == null) {
							// 服务器返回错误，json格式无法解析
							handler.sendEmptyMessage(65);
						} else if (result.getErrorCount() > 0) {
							// 服务器返回错误信息
							// 服务器端会返回错误码和错误描述
							// 若有错误信息，取出错误信息，用于提示用户
							String errorStr = "";
							// If the first error entry is missing or has a null code, errorStr
							// stays empty and 65 is still sent.
							try {
								ErrInfoList errorInfo = (ErrInfoList) result.getErrInfoList().get(0);
								if (errorInfo.getErrorCode() != null) {
									errorStr = errorInfo.getErrorDes();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 返回提示信息
							msg.what = 65;
							msg.obj = errorStr;
							handler.sendMessage(msg);
						} else {
							// 无错误信息，返回正常的响应数据
							msg.what = 64;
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
