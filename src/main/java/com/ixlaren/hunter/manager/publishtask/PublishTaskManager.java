/*
 * Publishes one task: builds a sorted parameter map from a TaskInfo and the stored user and
 * session, sends it as as.task.publish through the inherited doTask, and turns the asynchronous
 * reply into a message for the caller's handler. Optional fields are left out when they are empty
 * or hold a sentinel, and each picture is passed through LogicUtils.BigFile2File before its path
 * is sent.
 */
package com.ixlaren.hunter.manager.publishtask;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.TaskInfo;
import com.ixlaren.hunter.model.task.PublishTaskResult;
import com.ixlaren.hunter.util.LogicUtils;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * Publishes a new task.
 */
public class PublishTaskManager extends BaseManager {

	/**
	 * Created eagerly when the class loads; both accessors return this one object, getInstance
	 * typed as BaseManager.
	 */
	private static PublishTaskManager publishTaskMgr = new PublishTaskManager();
	private String userId;
	private String sessionKey;

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private PublishTaskManager() {
	}

	public static PublishTaskManager getInstance_2() {
		return publishTaskMgr;
	}

	/**
	 * Sends the task to the server; the result is posted to the handler
	 * as 12 on success or 13 on failure.
	 * 
	 * @param taskInfo
	 * @param handler
	 * @return always false
	 */
	public boolean publishTask(TaskInfo taskInfo, final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("userId", userId);
		params.put("taskTitle", taskInfo.getTaskTitle());
		params.put("taskDesc", taskInfo.getTaskDesc());
		params.put("taskProperties", taskInfo.getTaskProperties() + "");
		params.put("longitude", taskInfo.getLongitude() + "");
		params.put("latitude", taskInfo.getLatitude() + "");
		// A null topic name leaves the key out.
		if (taskInfo.getTopicName() != null) {
			params.put("topicName", taskInfo.getTopicName() + "");
		}
		// -1 marks an unset integral and leaves the key out; any other value, 0 included, is sent
		// as its decimal text, e.g. 100 as "100".
		if (taskInfo.getTaskIntegral() != -1) {
			params.put("taskIntegral", taskInfo.getTaskIntegral() + "");
		}
		// The same -1 sentinel applies to the amount, compared as a double.
		if (taskInfo.getAmount() != -1d) {
			params.put("amount", taskInfo.getAmount() + "");
		}
		String filepath1 = taskInfo.getPic1();
		// TextUtils.isEmpty is true for null or "", so either skips the picture; otherwise the
		// value sent is the path that BigFile2File returns for a copy named pic1.jpg under
		// LogicUtils.path.
		if (!TextUtils.isEmpty(filepath1)) {
			filepath1 = LogicUtils.BigFile2File(filepath1,
					LogicUtils.path, "pic1.jpg");
			params.put("pic1", filepath1);  
		}

		String filepath2 = taskInfo.getPic2();
		if (!TextUtils.isEmpty(filepath2)) {
			filepath2 = LogicUtils.BigFile2File(filepath2,
					LogicUtils.path, "pic2.jpg");
			params.put("pic2", filepath2);
		}
		String filepath3 = taskInfo.getPic3();
		if (!TextUtils.isEmpty(filepath3)) {
			filepath3 = LogicUtils.BigFile2File(filepath3,
					LogicUtils.path, "pic3.jpg");
			params.put("pic3", filepath3);
		}
		String filepath4 = taskInfo.getPic4();
		if (!TextUtils.isEmpty(filepath4)) {
			filepath4 = LogicUtils.BigFile2File(filepath4,
					LogicUtils.path, "pic4.jpg");
			params.put("pic4", filepath4);
		}
		params.put("expectEndTime", taskInfo.getExpectEndTime());
		params.put("sessionKey", sessionKey);
		doTask("as.task.publish", params, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// A non-200 status sends an empty 13, so obj is null, while the server-error
				// branch below sends 13 with a String; receivers must handle both forms.
				if (msg.what != 200) {
					handler.sendEmptyMessage(13);
				} else {
					if (msg.obj == null) {
						handler.sendEmptyMessage(13);
					} else {
						String result = (String) msg.obj;
						Log.i("eason", result);
						PublishTaskResult results = JSON.parseObject(result,
								PublishTaskResult.class);
						if (results == null) {
							handler.sendEmptyMessage(13);
						} else {
							if (results.getErrorCount() > 0) {
								String errorDes = "";
								// A null or empty error list makes this lookup throw, and the
								// catch leaves errorDes as "", which is also what is sent when the
								// first entry has no error code.
								try {
									ErrInfoList errInfo = results
											.getErrInfoList().get(0);
									if (errInfo.getErrorCode() != null) {
										errorDes = errInfo.getErrorDes();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								msg.what = 13;
								msg.obj = errorDes;
								handler.sendMessage(msg);
							} else {
								msg.what = 12;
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
