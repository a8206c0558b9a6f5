/*
 * Requests a page of a task's comments via "as.comment.list" and relays the outcome to the
 * caller's Handler. One shared instance builds the request map and hands it to doTask with a
 * callback, which sends what 125 with the parsed CommentListResult on success and what 126 on any
 * failure.
 */
package com.ixlaren.hunter.manager.comment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.comment.CommentListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 获取任务的评论列表
 *   as.comment.list
 *
 */
public class CommentListManager extends BaseManager {
	
	private static CommentListManager commentListMgr = new CommentListManager();
	/**
	 * Overwritten from SharedPreferencesUtil on every commentList call, so it holds whichever
	 * session was current at the last request.
	 */
	private String sessionKey;

    public static BaseManager getInstance(){
		return getInstance_2();
	}

    private CommentListManager(){
    }

	public static CommentListManager getInstance_2(){
		return commentListMgr;
	}

	public boolean commentList(String taskId,String position,String pageSize, final Handler handler){
		this.sessionKey = SharedPreferencesUtil.getSessionId();
		TreeMap<String,String> datamap = new TreeMap<String, String>();
		datamap.put("taskId",taskId);
		datamap.put("position",position);
		datamap.put("pageSize", pageSize);
		datamap.put("sessionKey", sessionKey);
		doTask("as.comment.list", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// do/while(false) lets each failed check break straight to the shared return
				// without nesting.
				do {
					if(msg.what != 200){
						handler.sendEmptyMessage(126);
						break;
					}
					if(msg.obj == null){
                        handler.sendEmptyMessage(126);
						break;
					}
					String retData = (String) msg.obj;
					Log.i("eason",retData);
					
					CommentListResult results = JSON.parseObject(retData, CommentListResult.class);
					if(results == null){
						handler.sendEmptyMessage(126);
						break;
					}
					// errDes stays empty when the error list is empty, its first entry has a null
					// code, or reading it throws.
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
		        	
						msg.what = 126;
						msg.obj = errDes;
						handler.sendMessage(msg);
						break;
					}
					
					
					msg.what = 125;
					msg.obj = results;
					handler.sendMessage(msg);
				} while (false);
				
				return false;
			}
		});
		// Always returns false; the outcome arrives only through handler.
		return false;
	}
}
