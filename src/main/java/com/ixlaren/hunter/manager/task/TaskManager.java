/*
 * Groups five requests on one shared instance: topic recommendations, hot topics, topic search, a
 * task check list and a favorites page, each passed to the inherited doTask under its own method
 * name. None of them parses the reply itself; every callback forwards the raw Message, a pair of
 * numeric codes and the expected result class to the inherited handMsg. Only the check list and
 * favorites calls read the stored session id, and they keep it in a local variable rather than a
 * field.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;

import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.task.FavoriteListResult;
import com.ixlaren.hunter.model.task.HotTopicListResult;
import com.ixlaren.hunter.model.task.TaskCheckListResult;
import com.ixlaren.hunter.model.task.TopicRecListResult;
import com.ixlaren.hunter.model.task.TopicSearchListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class TaskManager extends BaseManager {

	private TaskManager() {
	}

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private static TaskManager taskMgr = new TaskManager();

	public static TaskManager getInstance_2() {
		return taskMgr;
	}

	/**
	 * Sends an empty parameter map, so no session id goes with this request. Returns false; the
	 * result comes through handMsg on handler.
	 */
	public boolean recTopic(Handler handler) {
		TreeMap<String, String> params = new TreeMap<String, String>();

		doTask("as.search.topic.recList", params, new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5054,
						5055,
						TopicRecListResult.class);
				return false;
			}
		});

		return false;
	}
	
	/**
	 * Each of userId, taskId and the stored session id is left out when null. The codes reach
	 * handMsg as 5085 then 5084, higher value first, which is the opposite order to the pairs in
	 * the other four methods.
	 */
	public boolean getCheckList(Handler handler, String userId, String taskId) {
		TreeMap<String, String> params = new TreeMap<String, String>();

		String sessionKey = SharedPreferencesUtil.getSessionId();
		
		if(userId != null){
			params.put("userId", userId);
		}
		if(taskId != null){
			params.put("taskId", taskId);
		}
		if(sessionKey != null){
			params.put("sessionKey", sessionKey);
		}
		
		doTask("as.task.checklist", params, new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5085,
						5084,
						TaskCheckListResult.class);
				return false;
			}
		});

		return false;
	}

	public boolean hotTopic(Handler handler) {
		TreeMap<String, String> params = new TreeMap<String, String>();

		doTask("as.search.hottopiclist", params, new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5052,
						5053,
						HotTopicListResult.class);
				return false;
			}
		});

		return false;
	}
	
	/**
	 * A null topicName sends an empty map, and the search request is still made.
	 */
	public boolean searchTopic(Handler handler, String topicName) {
		TreeMap<String, String> params = new TreeMap<String, String>();

		if (topicName != null) {
			params.put("topicName", topicName);
		}

		doTask("as.search.topiclist", params, new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5050,
						5051,
						TopicSearchListResult.class);
				return false;
			}
		});

		return false;
	}
	
	/**
	 * Every argument and the stored session id is optional here: any one that is null is simply
	 * not sent.
	 */
	public boolean getFavList(Handler handler, String userId, String position, String pageSize) {
		TreeMap<String, String> params = new TreeMap<String, String>();

		String sessionKey = SharedPreferencesUtil.getSessionId();
		
		if(userId != null){
			params.put("userId", userId);
		}
		if(sessionKey != null){
			params.put("sessionKey", sessionKey);
		}
		if(position != null){
			params.put("position", position);
		}
		if(pageSize != null){
			params.put("pageSize", pageSize);
		}
		
		doTask("as.task.favorite.list", params, new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5048,
						5049,
						FavoriteListResult.class);
				return false;
			}
		});

		return false;
	}
}
