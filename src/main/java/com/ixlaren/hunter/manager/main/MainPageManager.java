/*
 * Builds requests for three lists: followed users, tasks of followed users, and the main task
 * list. Each is built from the stored session key plus filters that are added only when non-null.
 * The first two requests pass the raw reply to the inherited handMsg together with a pair of codes
 * and a result class. getMainList decodes the reply itself and sends the caller's Handler either
 * 111 with a parsed MktTaskResult, or 112 with no payload or an error description. Each method
 * returns false; results come only through the handler.
 */
package com.ixlaren.hunter.manager.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.MktTaskResult;
import com.ixlaren.hunter.model.main.AttentionResult;
import com.ixlaren.hunter.model.task.RelationTaskListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class MainPageManager extends BaseManager{

    /**
     * Eagerly created singleton. Here both getInstance and getInstance_2 return the concrete
     * MainPageManager type.
     */
    private static MainPageManager mainPageMgr = new MainPageManager();
    private String sessionKey;
    private String userId;

    public static MainPageManager getInstance() {
        return mainPageMgr;
    }

    private MainPageManager() {
    }

    public static MainPageManager getInstance_2() {
        return mainPageMgr;
    }
    
    /**
     * @Description : 关注用户列表
     * @reutrn:boolean  
     */
    public boolean getAttentonList(final String userId,final Handler handler) {
		// Read into a local variable, so this method leaves the sessionKey field untouched.
		String sessionKey = SharedPreferencesUtil.getSessionId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		if (null != sessionKey) {
            params.put("sessionKey", sessionKey);
        }
		// A null userId is left out, so the request then carries at most the session key.
		if (null != userId) {
			params.put("userId", userId);
        }
        doTask("as.search.relationlist", params, new Handler.Callback() {

			@Override
            public boolean handleMessage(Message msg) {
                // Parsing and the choice of reply are left to handMsg. It gets the caller's
                // handler, the untouched message, the codes 5000 and 5001, and AttentionResult as
                // the type to parse into.
                handMsg(handler, msg, 5000, 5001,
                		AttentionResult.class);
        	return false;
    }
        });
        return false;
	}
    
    /**
     * @param pageSize 显示某页的多少条数据
     * @param position 页的位置
     * @Description : 通过搜索经纬度、获取关注人的任务列表
     * @reutrn:boolean  
     */
    public boolean getTaskFocusList(final String userId, final String position, final String pageSize,
			final String latitude, final String longitude, final Handler handler) {
		String sessionKey = SharedPreferencesUtil.getSessionId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		// position and pageSize are always put, even when null. The location and identity values
		// below are optional.
		params.put("position", position);
		params.put("pageSize", pageSize);
        // latitude and longitude are checked separately, so one can be sent without the other.
        if (null != latitude) {
            params.put("latitude", latitude);
        }
        if (null != longitude) {
            params.put("longitude", longitude);
        }
        if (null != sessionKey) {
            params.put("sessionKey", sessionKey);
        }
        if (null != userId) {
        	params.put("userId", userId);
        }
        doTask("as.relationtask.list", params, new Handler.Callback() {

			@Override
            public boolean handleMessage(Message msg) {
				// Same delegation as getAttentonList, here with codes 5060 and 5061 and
				// RelationTaskListResult.
				handMsg(handler, msg, 5060,
						5061, RelationTaskListResult.class);
        	return false;
		}
        });
        return false;
	}

    /**
     * @Description : 用地址搜索
     * @reutrn:boolean
     */
    public boolean getMainList(final String position,final String pageSize, final String latitude, final String longitude, 
            final String topicId, final String sortBy, final String bountySex, final String bountyUserId
            ,final Handler handler) {
    		String sessionKey = SharedPreferencesUtil.getSessionId();
    		TreeMap<String, String> params = new TreeMap<String, String>();
    		// The paging values are put unconditionally, while every later filter is optional.
    		params.put("position", position);
    		params.put("pageSize", pageSize);
        if (null != latitude) {
            params.put("latitude", latitude);
        }
        if (null != longitude) {
            params.put("longitude", longitude);
        }
        if (null != sessionKey) {
            params.put("sessionKey", sessionKey);
        }
        // Each filter is added only when non-null. For example, passing only sortBy leaves
        // topicId, bountySex and bountyUserId out of the map entirely. TreeMap then keeps the keys
        // in sorted order.
        if (null != topicId) {
            params.put("topicId", topicId);
        }
        if (null != sortBy) {
            params.put("sortBy", sortBy);
        }
        if (null != bountySex) {
            params.put("bountySex", bountySex);
        }
        if (null != bountyUserId) {
            params.put("bountyUserId", bountyUserId);
        }
        doTask("as.task.list", params, new Handler.Callback() {

			@Override
            public boolean handleMessage(Message msg) {
                final int what = msg.what;
                // 112 is sent for every failure: a what other than 200, a null payload, a body
                // that parses to null, or a positive error count.
                if (what != 200) {
                    // 请求失败
                    handler.sendEmptyMessage(112);
                } else if (msg.obj == null) {
                    // 接口正常返回，但为空数据
                    handler.sendEmptyMessage(112);
                } else {
                    final String jbRet = (String) msg.obj;
                    Log.i("orlin", jbRet);
                    MktTaskResult results = JSON.parseObject(jbRet, MktTaskResult.class);
                    if (results == null) {
                        // 请求的结果转为BaseResult没有成功
                        handler.sendEmptyMessage(112);
                    } else if (results.getErrorCount() > 0) {
                        // 请求结果返回失败
                        String error_info = "";
                        try {
                            // A null or empty error list throws here and is caught. error_info
                            // then stays "", and the caller receives 112 with an empty string.
                            final ErrInfoList errInfoList = results.getErrInfoList()
                                    .get(0);
                            if (errInfoList.getErrorCode() != null) {
                                error_info = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 112;
                        msg.obj = error_info;
                        handler.sendMessage(msg);
                    } else {
                        // Success reuses the incoming message, with what set to 111 and obj set to
                        // the MktTaskResult.
                        msg.what = 111;
                        msg.obj = results;
                        handler.sendMessage(msg);
                    }
                }
                return false;
            }
        });
    	return false;
	}

}
