/*
 * Sends a reply to an existing task comment through "as.comment.reply" and relays the result to
 * the caller's Handler. replyComment puts the task id, the comment being answered, that comment's
 * user id, the text and the stored user and session ids into one request map for doTask. The
 * callback sends what 129 with the parsed ReplyCommentResult on a clean reply and what 130 on
 * every failure path.
 */
package com.ixlaren.hunter.manager.comment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.comment.ReplyCommentResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 回复任务评论
 *
 */
public class ReplyCommentManager extends BaseManager {
	
	private static ReplyCommentManager replyCommentMgr = new ReplyCommentManager();
	private String sessionKey;
	private String userId;

    public static BaseManager getInstance(){
		return getInstance_2();
	}

    private ReplyCommentManager(){
    }

	public static ReplyCommentManager getInstance_2(){
		return replyCommentMgr;
	}

	public boolean replyComment(String taskId,String replyCmtId,String cmtUserId,String content,final Handler handler){
		this.sessionKey = SharedPreferencesUtil.getSessionId();
		this.userId = SharedPreferencesUtil.getUserId();
		// TreeMap orders the six keys alphabetically, so anything iterating datamap sees cmtUserId
		// first and userId last, whatever the insertion order.
		TreeMap<String,String> datamap = new TreeMap<String, String>();
		datamap.put("taskId",taskId);
		datamap.put("replyCmtId",replyCmtId);
		datamap.put("cmtUserId",cmtUserId);
		datamap.put("content", content);
		datamap.put("userId", userId);
		datamap.put("sessionKey", sessionKey);
		doTask("as.comment.reply", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				do {
					if(msg.what != 200){
						handler.sendEmptyMessage(130);
						break;
					}
					if(msg.obj == null){
                        handler.sendEmptyMessage(130);
						break;
					}
					String retData = (String) msg.obj;
					Log.i("eason",retData);
					ReplyCommentResult results = JSON.parseObject(retData, ReplyCommentResult.class);
					if(results == null){
						handler.sendEmptyMessage(130);
						break;
					}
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
		        	
						msg.what = 130;
						msg.obj = errDes;
						handler.sendMessage(msg);
						break;
					}
					
					msg.what = 129;
					msg.obj = results;
					handler.sendMessage(msg);
				} while (false);
				
				// Returning false from the callback leaves the Message unconsumed, so a Handler
				// running this Callback also passes it to its own handleMessage.
				return false;
			}
		});
		return false;
	}
}
