/*
 * Picks one hunter for a bounty task by calling as.task.bountytask.choose with the task id, the
 * chosen hunterId, and the stored user id and session key. The callback reuses the reply Message
 * to post 68 with the ChooseResult on success or 69 with an error text, and it posts an empty 69
 * for earlier failures.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.ChooseResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 赏金任务 选人
 */
public class ChooseManager extends BaseManager {

	/**
	 * Eager singleton returned by both accessors; its two fields are rewritten on every choose
	 * call.
	 */
	private static ChooseManager chooseMgr = new ChooseManager();
	private String sessionKey;
	private String userId;

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private ChooseManager() {
	}

	public static ChooseManager getInstance_2() {
		return chooseMgr;
	}

	/**
	 * 赏金任务 选人
	 * 
	 * @param taskId
	 * @param hunterId
	 * @param handler
	 * @return always false
	 */
	public boolean choose(String taskId, String hunterId, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("taskId", taskId);
		params.put("hunterId", hunterId);
		params.put("userId", userId);
		params.put("sessionKey", sessionKey);
		doTask("as.task.bountytask.choose", params, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Checks run in order: status 200, a non-null body, a successful parse, zero
				// errors; the first check that fails decides which form of 69 is sent.
				if (msg.what != 200) {
					handler.sendEmptyMessage(69);
				} else {
					if (msg.obj == null) {
						handler.sendEmptyMessage(69);
					} else {
						String result = (String) msg.obj;
						Log.i("eason", result);
						ChooseResult results = JSON.parseObject(result,
								ChooseResult.class);
						if (results == null) {
							handler.sendEmptyMessage(69);
						} else {
							if (results.getErrorCount() > 0) {
								String errorDes = "";
								// Reading the first error entry throws on a null or empty list;
								// errorDes then stays "", as it does when the entry's code is
								// null.
								try {
									ErrInfoList errInfo = results
											.getErrInfoList().get(0);
									if (errInfo.getErrorCode() != null) {
										errorDes = errInfo.getErrorDes();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								msg.what = 69;
								msg.obj = errorDes;
								handler.sendMessage(msg);
							} else {
								msg.what = 68;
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
