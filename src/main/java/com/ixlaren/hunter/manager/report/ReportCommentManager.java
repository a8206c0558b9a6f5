/*
 * Sends a report against one comment as as.report.comment, with the stored user id as reportUser
 * and the stored session key. It turns the asynchronous reply into message 80 carrying the
 * ReportCommentResult, or 81 on any failure. The reply is checked in order: status 200, a non-null
 * body, a successful parse, then the server's error count.
 */
package com.ixlaren.hunter.manager.report;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.report.ReportCommentResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * Reports a comment.
 */
public class ReportCommentManager extends BaseManager {

	/**
	 * Eager single instance shared by both accessors; reportUser and sessionKey are overwritten
	 * from preferences on every call.
	 */
	private static ReportCommentManager reportCommentMgr = new ReportCommentManager();
	private String sessionKey;
	private String reportUser;

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private ReportCommentManager() {
	}

	public static ReportCommentManager getInstance_2() {
		return reportCommentMgr;
	}

	/**
	 * Reports a comment; the result is posted to the handler as 80 on
	 * success or 81 on failure.
	 * 
	 * @param commentId
	 * @param reportReason
	 * @param reportCategoryId
	 * @param taskId
	 * @param handler
	 * @return always false
	 */
	public boolean reportComment(String commentId, String reportReason,
			String reportCategoryId, String taskId, final Handler handler) {
		reportUser = SharedPreferencesUtil.getUserId();
		sessionKey = SharedPreferencesUtil.getSessionId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("reportUser", reportUser);
		params.put("commentId", commentId);
		// Only reportReason is optional, and a null reason leaves out its key; a null commentId,
		// category or task id is still put into the map.
		if (reportReason != null) {
			params.put("reportReason", reportReason);
		}
		params.put("reportCategoryId", reportCategoryId);
		params.put("taskId", taskId);
		params.put("sessionKey", sessionKey);
		doTask("as.report.comment", params, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Early failures send an empty 81 with a null obj; a server-reported error sends
				// 81 with a String description, which may be empty.
				if (msg.what != 200) {
					handler.sendEmptyMessage(81);
				} else {
					if (msg.obj == null) {
						handler.sendEmptyMessage(81);
					} else {
						String result = (String) msg.obj;
						Log.i("eason", result);
						ReportCommentResult results = JSON.parseObject(result,
								ReportCommentResult.class);
						if (results == null) {
							handler.sendEmptyMessage(81);
						} else {
							if (results.getErrorCount() > 0) {
								String errorDes = "";
								// If the error list is null or empty the lookup throws and
								// errorDes stays "", so the handler gets 81 with empty text.
								try {
									ErrInfoList errInfo = results
											.getErrInfoList().get(0);
									if (errInfo.getErrorCode() != null) {
										errorDes = errInfo.getErrorDes();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								msg.what = 81;
								msg.obj = errorDes;
								handler.sendMessage(msg);
							} else {
								msg.what = 80;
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
