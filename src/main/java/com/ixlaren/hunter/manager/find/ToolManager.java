/*
 * Provides two utility requests: fetching the city list and recording a share event. Both build a
 * TreeMap of parameters, call doTask with a service name and forward the reply to handMsg with the
 * caller's handler, a code pair and the result type. Neither keeps state between calls, and both
 * return false immediately.
 */
package com.ixlaren.hunter.manager.find;

import android.os.Handler;
import android.os.Message;

import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.CustomResult;
import com.ixlaren.hunter.model.find.CityListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 工具管理器
 *
 */
public class ToolManager extends BaseManager {
	
	private static ToolManager toolMgr = new ToolManager();

    public static BaseManager getInstance(){
		return getInstance_2();
	}

    private ToolManager(){
    }

	public static ToolManager getInstance_2(){
		return toolMgr;
	}
	
	/**
	 * 获取城市列表
	 * @param handler
	 * @return
	 */
	public boolean getCitys(final Handler handler){

		TreeMap<String,String> datamap = new TreeMap<String, String>();
		// The city list is requested with no parameters.
		doTask("as.search.city.list", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5024,5025,CityListResult.class);
				return false;
			}
		});
		return false;
	}
	
	
	/**
	 * 分享数据统计
	 * @param handler
	 * @param shareType
	 * @param shareId
	 * @return
	 */
    public boolean shareData(final Handler handler,String shareType,String shareId) {
    	
    	TreeMap<String,String> datamap = new TreeMap<String, String>();
    	String userId = SharedPreferencesUtil.getUserId();
		String sessionKey = SharedPreferencesUtil.getSessionId();
	
		// Each of the four parameters is sent only when non-null. For example, with no stored
		// session and a null shareId, only userId and shareType are sent.
		if(userId != null){
			 datamap.put("userId",userId);
		}
		if(sessionKey != null){
			 datamap.put("sessionKey",sessionKey);
		}
		if(shareType != null){
		     datamap.put("shareType",shareType);	
		}
		if(shareId != null){
		     datamap.put("shareId",shareId);	
		}
		doTask("as.share.stat", datamap, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5080,5081,CustomResult.class);
				return false;
			}

		});
		return false;
	}
    
}
