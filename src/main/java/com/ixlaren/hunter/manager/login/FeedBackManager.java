/*
 * Submits the user's feedback text through the "as.user.feedback" task on a shared singleton and
 * reports the outcome to the caller's Handler. feedBack reads the stored session id and user id
 * and packs them with the content into a sorted map. It hands that map to doTask along with a
 * callback. The callback parses the reply text as a HandlerTaskResult, then sends 1060 with the
 * parsed result on success or 1061 on any failure.
 */
package com.ixlaren.hunter.manager.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.HandlerTaskResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class FeedBackManager extends BaseManager {
	private static FeedBackManager feedBackMgr = new FeedBackManager();
	/**
	 * Both fields are overwritten from SharedPreferencesUtil on every feedBack call, so they only
	 * hold the values read by the most recent call on the singleton.
	 */
	private String sessionKey,userId;

	public static BaseManager getInstance() {
		return FeedBackManager.getInstance_2();
	}

	private FeedBackManager() {
	}

	public static FeedBackManager getInstance_2() {
		return feedBackMgr;
	}

	/**
	 * 反馈
	 * 
	 * @param content
	 *            用户输入反馈的内容
	 */
	public boolean feedBack(String content, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("content", content);
		map.put("userId", userId);
		map.put("sessionKey", sessionKey);
		doTask("as.user.feedback", map, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case 200:
					if (msg.obj == null) {
						handler.sendEmptyMessage(1061);
						return false;
					}
					String result = (String) msg.obj;
					Log.i("eason", result);
					HandlerTaskResult results = JSON.parseObject(result,
							HandlerTaskResult.class);
					if (results == null) {
						handler.sendEmptyMessage(1061);
					} else {
						// If the error list is empty or missing, or its first entry is null, the
						// lookup throws and is caught, so 1061 then carries an empty string.
						if (results.getErrorCount() > 0) {
							String errMsg = "";
							try {
								ErrInfoList err = results.getErrInfoList()
										.get(0);
								if (err.getErrorCode() != null) {
									errMsg = err.getErrorDes();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							msg.what = 1061;
							msg.obj = errMsg;
							handler.sendMessage(msg);
						} else {
							msg.what = 1060;
							msg.obj = results;
							handler.sendMessage(msg);
						}
					}
					break;
				default:
					handler.sendEmptyMessage(1061);
					break;
				}
				return false;
			}
		});
		// Always false; the real outcome reaches the caller later, only through the Handler.
		return false;
	}
}
