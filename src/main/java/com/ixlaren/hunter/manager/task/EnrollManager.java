/*
 * Enrolls the stored user in one task through as.task.enroll, sending the task id, user id and
 * session key. It maps the reply to 143 carrying the EnrollTaskResult, or to 144 on failure.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.EnrollTaskResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 报名
 */
public class EnrollManager extends BaseManager {

	/**
	 * Eager instance shared by both accessors; userId and sessionKey are overwritten from
	 * preferences on each call.
	 */
	private static EnrollManager enrollMgr = new EnrollManager();
	private String sessionKey;
	private String userId;

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private EnrollManager() {
	}

	public static EnrollManager getInstance_2() {
		return enrollMgr;
	}

	/**
	 * 报名
	 * 
	 * @param taskId
	 * @param handler
	 * @return always false
	 */
	public boolean enrollTask(String taskId, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("taskId", taskId);
		params.put("userId", userId);
		params.put("sessionKey", sessionKey);
		doTask("as.task.enroll", params, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Only status 200 with a non-null body goes on to parsing; anything else posts an
				// empty 144, leaving obj null.
				if (msg.what != 200) {
					handler.sendEmptyMessage(144);
				} else {
					if (msg.obj == null) {
						handler.sendEmptyMessage(144);
					} else {
						String result = (String) msg.obj;
						Log.i("eason", result);
						EnrollTaskResult results = JSON.parseObject(result, EnrollTaskResult.class);
						if (results == null) {
							handler.sendEmptyMessage(144);
						} else {
							if (results.getErrorCount() > 0) {
								String errorDes = "";
								// The first entry of errInfoList supplies the text; a null or
								// empty list throws and the catch leaves "", so 144 is still sent.
								try {
									ErrInfoList errInfo = results.getErrInfoList().get(0);
									if (errInfo.getErrorCode() != null) {
										errorDes = errInfo.getErrorDes();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								msg.what = 144;
								msg.obj = errorDes;
								handler.sendMessage(msg);
							} else {
								// Success reuses the Message, so obj changes from the JSON string
								// to the parsed result.
								msg.what = 143;
								msg.obj = results;
								handler.sendMessage(msg);
							}
						}
					}
				}
				return false;
			}
		});
		return false;
	}
}
