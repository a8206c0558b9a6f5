/*
 * Deletes a comment by id through "as.comment.delete" and passes the outcome to the caller's
 * Handler. cmtId, the stored user id and the session id go into the request map handed to doTask.
 * Its callback parses the reply into DelCommentResult and sends what 131 with that result on
 * success. It sends what 132 when the what is not 200, the body is null or unparseable, or the
 * server lists errors.
 */
package com.ixlaren.hunter.manager.comment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.comment.DelCommentResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 删除评论
 *
 */
public class DelCommentManager extends BaseManager {
	
	private static DelCommentManager delCommentMgr = new DelCommentManager();
	private String sessionKey;
	private String userId;

    public static BaseManager getInstance(){
		return getInstance_2();
	}

    private DelCommentManager(){
    }

	public static DelCommentManager getInstance_2(){
		return delCommentMgr;
	}

	public boolean delComment(String cmtId, final Handler handler){
		// These are read fresh on each call into the instance's fields, so the values sent are the
		// ones current when delComment runs.
		this.sessionKey = SharedPreferencesUtil.getSessionId();
		this.userId = SharedPreferencesUtil.getUserId();
		TreeMap<String,String> datamap = new TreeMap<String, String>();
		datamap.put("cmtId",cmtId);
		datamap.put("userId", userId);
		datamap.put("sessionKey", sessionKey);		
		doTask("as.comment.delete", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				do {
					if(msg.what != 200){
						handler.sendEmptyMessage(132);
						break;
					}
					if(msg.obj == null){
                        handler.sendEmptyMessage(132);
						break;
					}
					String retData = (String) msg.obj;
					Log.i("eason",retData);
					DelCommentResult results = JSON.parseObject(retData, DelCommentResult.class);
					if(results == null){
						handler.sendEmptyMessage(132);
						break;
					}
					// Example: a reply with errorCount 1 and a first entry carrying a non-null
					// code reaches the caller as what 132 with that entry's description.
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
		        	
						msg.what = 132;
						msg.obj = errDes;
						handler.sendMessage(msg);
						break;
					}
					
					msg.what = 131;
					msg.obj = results;
					handler.sendMessage(msg);
				} while (false);
				
				return false;
			}
		});
		return false;
	}
}
