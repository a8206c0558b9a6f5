/*
 * Fetches a page of a user's task list and reports to the caller's Handler: 133 with the parsed
 * UserCenterTaskListResult on success, 134 otherwise. The shared instance builds a key-sorted
 * parameter map and hands it to the inherited doTask with a callback, and that callback decodes
 * the reply and picks the message to send.
 */
package com.ixlaren.hunter.manager.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.UserCenterTaskListResult;

import java.util.TreeMap;

/**
 * 获取个人中心任务列表manager
 *
 */
public class UserCenterTaskListManager extends BaseManager{

	private static UserCenterTaskListManager userCenterTaskListMgr = new UserCenterTaskListManager();
	
	public static BaseManager getInstance() {
		return getInstance_2();
	}
	
	private UserCenterTaskListManager() {}
	
	public static UserCenterTaskListManager getInstance_2() {
		return userCenterTaskListMgr;
	}
	
	/**
	 * userId comes from the caller and no session key is sent. The return value is always false,
	 * so results arrive only through the handler.
	 */
	public boolean getUserCenterTaskList(String userId, String listType, String position,
			String pageSize, final Handler handler) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userId", userId);
		// A null listType is left out of the map rather than sent.
		if(listType != null){
			map.put("listType", listType);
		}
		map.put("position", position);
		map.put("pageSize", pageSize);
		doTask("as.task.user.list", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what != 200){
					handler.sendEmptyMessage(134);
				}else{
					if(msg.obj == null){
						handler.sendEmptyMessage(134);
					}else{
						String result = (String) msg.obj;
						Log.i("devtag", result);
						UserCenterTaskListResult results = JSON.parseObject(result, UserCenterTaskListResult.class);
						if(results == null){
							handler.sendEmptyMessage(134);
						}else{
							if(results.getErrorCount()>0){
								String code = "";
								try{
									// A null or empty list or an entry of another type throws here
									// and is caught, leaving the description empty. A null error
									// code also leaves it empty, even when a description exists.
									ErrInfoList errInfo = (ErrInfoList) results.getErrInfoList().get(0);
									if(errInfo.getErrorCode() != null){
										code = errInfo.getErrorDes();
									}
								}catch(Exception ex){
									ex.printStackTrace();
								}
								msg.what = 134;
								msg.obj = code;
								handler.sendMessage(msg);
								return false;
							}
							msg.what = 133;
							msg.obj = results;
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
