/*
 * Files a report against a task as as.report.task.add, sending the task id, the category id, an
 * optional reason and the stored user id and session key. The asynchronous reply becomes 46 with
 * the ReportTaskResult, or 47 on failure. The map is a TreeMap, so parameters are held in key
 * order whatever order they are put in.
 */
package com.ixlaren.hunter.manager.report;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.report.ReportTaskResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 举报
 */
public class ReportTaskManager extends BaseManager {

	private static ReportTaskManager reportTaskMgr = new ReportTaskManager();
	/**
	 * sessionKey and userId are re-read from preferences at the start of each call and used only
	 * to build that call's parameters.
	 */
	private String sessionKey;
	private String userId;

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private ReportTaskManager() {
	}

	public static ReportTaskManager getInstance_2() {
		return reportTaskMgr;
	}

	/**
	 * Reports a task; the result is posted to the handler as 46 on
	 * success or 47 on failure.
	 * 
	 * @param taskId
	 * @param reportCategoryId
	 * @param reportReason
	 * @param handler
	 * @return always false
	 */
	public boolean reportTask(String taskId, String reportCategoryId,
			String reportReason, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("taskId", taskId);
		params.put("reportCategoryId", reportCategoryId);
		params.put("userId", userId);
		// A null reason leaves out the key; an empty string is still sent.
		if (reportReason != null) {
			params.put("reportReason", reportReason);
		}
		params.put("sessionKey", sessionKey);
		doTask("as.report.task.add", params, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// A transport failure, a null body or a failed parse each post an empty 47 with a
				// null obj.
				if (msg.what != 200) {
					handler.sendEmptyMessage(47);
				} else {
					if (msg.obj == null) {
						handler.sendEmptyMessage(47);
					} else {
						String result = (String) msg.obj;
						Log.i("eason", result);
						ReportTaskResult results = JSON.parseObject(result,
								ReportTaskResult.class);
						if (results == null) {
							handler.sendEmptyMessage(47);
						} else {
							if (results.getErrorCount() > 0) {
								String errorDes = "";
								// A missing or empty error list throws here; the catch keeps
								// errorDes as "", so 47 still goes out, with empty text.
								try {
									ErrInfoList errInfo = results
											.getErrInfoList().get(0);
									if (errInfo.getErrorCode() != null) {
										errorDes = errInfo.getErrorDes();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								msg.what = 47;
								msg.obj = errorDes;
								handler.sendMessage(msg);
							} else {
								msg.what = 46;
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
