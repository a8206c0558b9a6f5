/*
 * Requests a page of a hunter's past tasks via the inherited doTask under
 * "as.task.bountytask.historyHunterTasks", sending hunterId, position, pageSize and the stored
 * session id. The reply callback delivers what 66 with a HistoryHunterTaskResult on success and
 * what 67 on any failure. Unlike the sibling managers, the single instance is reached only through
 * gerInstance, which returns the concrete type.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.HistoryHunterTaskResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 用来处理各种请求，并返回handler消息
 * 
 * 
 */
public class HunterHistoryTasksManager extends BaseManager {

	private HunterHistoryTasksManager() {
	}

	private static HunterHistoryTasksManager hunterHistoryTasksMgr = new HunterHistoryTasksManager();

	public static HunterHistoryTasksManager gerInstance() {
		return hunterHistoryTasksMgr;
	}

	private String sessionKey;

	/**
	 * Always returns false; the page arrives later on handler. The session id is re-read into the
	 * shared field on each call.
	 */
	public boolean hunterHistoryTasks(String hunterId, String position, String pageSize, Handler handler) {
		
		sessionKey = SharedPreferencesUtil.getSessionId();
		
		TreeMap<String, String> params = new TreeMap<String, String>();

		
		params.put("hunterId", hunterId);
		params.put("position", position);
		params.put("pageSize", pageSize);
		params.put("sessionKey", sessionKey);
		
		doTask("as.task.bountytask.historyHunterTasks", params, new Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				// A what other than 200, a null body and a reply that parses to null all send an
				// empty 67 with no description.
				if (msg.what != 200) {
					// 请求请求失败
					handler.sendEmptyMessage(67);
				} else {
					// 请求有返回，有可能出现超时、没有返回数据等错误情况
					if (msg.obj == null) {
						// 返回值为空
						handler.sendEmptyMessage(67);
					} else {
						// 有返回值
						String response = (String) msg.obj;
						Log.i("netlog", response);

						HistoryHunterTaskResult result = JSON.parseObject(
								response, HistoryHunterTaskResult.class);
						// 判断是否有错误
						if (result == null) {
							// 服务器返回错误，json格式无法解析
							handler.sendEmptyMessage(67);
						} else if (result.getErrorCount() > 0) {
							// 服务器返回错误信息
							// 服务器端会返回错误码和错误描述
							// 若有错误信息，取出错误信息，用于提示用户
							String errorStr = "";
							// Any exception while reading the first error entry, such as one from
							// an empty list, leaves errorStr empty, and message 67 still goes out.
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
							msg.what = 67;
							msg.obj = errorStr;
							handler.sendMessage(msg);
						} else {
							// 无错误信息，返回正常的响应数据
							msg.what = 66;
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
