/*
 * Submits the check of one task as as.task.check, with an optional score, and maps the reply to 30
 * carrying the CheckResult or to 31 on failure. The user id sent comes from the caller, not from
 * preferences; only the session key is read from storage.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.CheckResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * Checks a finished task, rates it and pays.
 */
public class CheckManager extends BaseManager {

	private static CheckManager checkMgr = new CheckManager();
	/**
	 * Refreshed from preferences at the start of each commentAndPay call.
	 */
	private String sessionKey;
	private String userId;

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private CheckManager() {
	}

	public static CheckManager getInstance_2() {
		return checkMgr;
	}

	/**
	 * check
	 * 
	 * @param taskId
	 * @param scoreStat
	 * @param userId
	 * @param handler
	 * @return always false
	 */
	public boolean commentAndPay(String taskId, String scoreStat,
			String userId, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("taskId", taskId);
		// userId here is the parameter, which shadows the field of the same name, so the caller
		// decides whose id is sent.
		params.put("userId", userId);
		// A null scoreStat leaves out the key; any non-null text, empty included, is sent as it
		// is.
		if (scoreStat != null) {
			params.put("scoreStat", scoreStat);
		}
		params.put("sessionKey", sessionKey);
		doTask("as.task.check", params, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// A non-200 status, a null body and a failed parse each send an empty 31 with a
				// null obj.
				if (msg.what != 200) {
					handler.sendEmptyMessage(31);
				} else {
					if (msg.obj == null) {
						handler.sendEmptyMessage(31);
					} else {
						String result = (String) msg.obj;
						Log.i("eason", result);
						CheckResult results = JSON.parseObject(result,
								CheckResult.class);
						if (results == null) {
							handler.sendEmptyMessage(31);
						} else {
							if (results.getErrorCount() > 0) {
								String errorDes = "";
								// If errInfoList is null or empty this throws, the catch prints
								// the stack trace, and 31 goes out with "" as its text.
								try {
									ErrInfoList errInfo = results
											.getErrInfoList().get(0);
									if (errInfo.getErrorCode() != null) {
										errorDes = errInfo.getErrorDes();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								msg.what = 31;
								msg.obj = errorDes;
								handler.sendMessage(msg);
							} else {
								msg.what = 30;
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
