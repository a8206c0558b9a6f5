/*
 * Tells the server, as as.task.agreeRefund, that the stored user agrees to refund one task,
 * sending the task id with the stored user id and session key. The doTask callback turns the reply
 * into 76 carrying the AgreeRefundResult when the status is 200, the body parses and no errors are
 * reported, and into 77 otherwise.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.AgreeRefundResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * Agrees to a refund for a task.
 */
public class AgreeRefundManager extends BaseManager {

	/**
	 * Eager singleton that both accessors return; its userId and sessionKey fields are overwritten
	 * from preferences on every call.
	 */
	private static AgreeRefundManager agreeRefundMgr = new AgreeRefundManager();
	private String sessionKey;
	private String userId;

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private AgreeRefundManager() {
	}

	public static AgreeRefundManager getInstance_2() {
		return agreeRefundMgr;
	}

	/**
	 * Agrees to the refund; the result is posted to the handler as 76 on
	 * success or 77 on failure.
	 * 
	 * @param taskId
	 * @param handler
	 * @return always false
	 */
	public boolean agreeRefund(String taskId, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("taskId", taskId);
		params.put("userId", userId);
		params.put("sessionKey", sessionKey);
		doTask("as.task.agreeRefund", params, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Only status 200 counts as transport success; the other early failures send an
				// empty 77 with a null obj.
				if (msg.what != 200) {
					handler.sendEmptyMessage(77);
				} else {
					if (msg.obj == null) {
						handler.sendEmptyMessage(77);
					} else {
						String result = (String) msg.obj;
						Log.i("eason", result);
						AgreeRefundResult results = JSON.parseObject(result,
								AgreeRefundResult.class);
						if (results == null) {
							handler.sendEmptyMessage(77);
						} else {
							// A positive error count means failure even though the body parsed;
							// the first entry's description, or "" if it cannot be read, becomes
							// the obj of 77.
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
								msg.what = 77;
								msg.obj = errorDes;
								handler.sendMessage(msg);
							} else {
								msg.what = 76;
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
