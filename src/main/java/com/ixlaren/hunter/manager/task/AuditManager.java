/*
 * Asks the server to arbitrate a task by calling as.task.audit with the task id, the caller's
 * reason, and the stored user id and session key. The reply is mapped to 74 carrying the
 * AuditResult, or to 75 on any failure, by reusing the callback's Message.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.AuditResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * Requests an audit of a task.
 */
public class AuditManager extends BaseManager {

	/**
	 * Eager single instance; getInstance exposes it as BaseManager.
	 */
	private static AuditManager auditMgr = new AuditManager();
	private String sessionKey;
	private String userId;

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private AuditManager() {
	}

	public static AuditManager getInstance_2() {
		return auditMgr;
	}

	/**
	 * 请求仲裁
	 * 
	 * @param taskId
	 * @param reason
	 * @param handler
	 * @return always false
	 */
	public boolean audit(String taskId, String reason, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("taskId", taskId);
		params.put("userId", userId);
		// reason is put even when it is null, unlike the optional reason in the report managers,
		// which leave out the key.
		params.put("reason", reason);
		params.put("sessionKey", sessionKey);
		doTask("as.task.audit", params, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Failures before parsing send an empty 75; a server error sends 75 with a String
				// that may be empty.
				if (msg.what != 200) {
					handler.sendEmptyMessage(75);
				} else {
					if (msg.obj == null) {
						handler.sendEmptyMessage(75);
					} else {
						String result = (String) msg.obj;
						Log.i("eason", result);
						AuditResult results = JSON.parseObject(result,
								AuditResult.class);
						if (results == null) {
							handler.sendEmptyMessage(75);
						} else {
							if (results.getErrorCount() > 0) {
								String errorDes = "";
								try {
									ErrInfoList errInfo = results
											.getErrInfoList().get(0);
									if (errInfo.getErrorCode() != null) {
										errorDes = errInfo.getErrorDes();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								msg.what = 75;
								msg.obj = errorDes;
								handler.sendMessage(msg);
							} else {
								// Success reuses the Message, replacing the raw JSON in obj with
								// the parsed result.
								msg.what = 74;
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
