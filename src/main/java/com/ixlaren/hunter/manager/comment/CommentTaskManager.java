/*
 * Posts a new comment on a task via "as.comment.add" and reports back to the caller's Handler. The
 * single shared instance reads the current session id and user id, puts them with the task id and
 * text into the request map, and passes it to doTask. The callback answers what 127 with the
 * parsed CommentTaskResult when the reply is clean and what 128 otherwise.
 */
package com.ixlaren.hunter.manager.comment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.comment.CommentTaskResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 任务评论
 *   as.comment.add
 *
 */
public class CommentTaskManager extends BaseManager {
	
	private static CommentTaskManager commentTaskMgr = new CommentTaskManager();
	/**
	 * Both fields are refreshed from SharedPreferencesUtil at the start of each commentTask call.
	 * If either lookup gives null, the key is still put with a null value, which TreeMap allows.
	 */
	private String sessionKey;
	private String userId;

    public static BaseManager getInstance(){
		return getInstance_2();
	}

    private CommentTaskManager(){
    }

	public static CommentTaskManager getInstance_2(){
		return commentTaskMgr;
	}

	public boolean commentTask(String taskId,String content,final Handler handler){
		this.sessionKey = SharedPreferencesUtil.getSessionId();
		this.userId = SharedPreferencesUtil.getUserId();
		TreeMap<String,String> datamap = new TreeMap<String, String>();
		datamap.put("taskId",taskId);
		datamap.put("userId", userId);
		datamap.put("content", content);
		datamap.put("sessionKey", sessionKey);
		doTask("as.comment.add", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				do {
					if(msg.what != 200){
						handler.sendEmptyMessage(128);
						break;
					}
					if(msg.obj == null){
                        handler.sendEmptyMessage(128);
						break;
					}
					String retData = (String) msg.obj;
					Log.i("eason",retData);
					CommentTaskResult results = JSON.parseObject(retData, CommentTaskResult.class);
					if(results == null){
						handler.sendEmptyMessage(128);
						break;
					}
					// A reported error still yields 128, with the first error's description as
					// obj, or an empty string if it cannot be read.
					if(results.getErrorCount() > 0){
		        		String errDes = "";
		        		try {
							ErrInfoList errI = (ErrInfoList)results.getErrInfoList().get(0);
							if(errI.getErrorCode() != null){
								errDes = errI.getErrorDes();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
		        	
						msg.what = 128;
						msg.obj = errDes;
						handler.sendMessage(msg);
						break;
					}
					msg.what = 127;
					msg.obj = results;
					handler.sendMessage(msg);
				} while (false);
				
				return false;
			}
		});
		return false;
	}
}
