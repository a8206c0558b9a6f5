/*
 * Fetches one page of the hunter-center list of the given listType for the stored user via
 * "as.task.huntertask.list". The caller's Handler then receives either 135 with a parsed
 * HunterTaskResult, or 136 with no payload or an error description. The session key and user id
 * are read from SharedPreferencesUtil on each call and stored in fields of the shared singleton.
 */
package com.ixlaren.hunter.manager.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.task.HunterTaskResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * HunterCenterManager.java
 */
public class HunterCenterManager extends BaseManager{

    /**
     * Eagerly created singleton; getInstance returns it typed as BaseManager, getInstance_2 as
     * HunterCenterManager.
     */
    private static HunterCenterManager hunterCenterMgr = new HunterCenterManager();
    private String sessionKey;
    private String userId;

    public static BaseManager getInstance() {
        return hunterCenterMgr;
    }

    private HunterCenterManager() {
    }

    public static HunterCenterManager getInstance_2() {
        return hunterCenterMgr;
    }
    
    /**
     * @Description : 猎人中心列表
     * @param listType 1草稿分类，2У待确认分类，3У已确认分类
     * @reutrn:boolean  
     */
    public boolean hunterCenter(final String position,final String pageSize,final String listType,final Handler handler) {
			// Both fields are overwritten by every call before the params are built.
			this.sessionKey = SharedPreferencesUtil.getSessionId();
			this.userId = SharedPreferencesUtil.getUserId();
      TreeMap<String, String> params = new TreeMap<String, String>();
      // None of the five params is null-checked, so a missing value is put as null instead of
      // being omitted.
      params.put("userId", userId);
      params.put("position", position);
      params.put("pageSize", pageSize);
      params.put("listType", listType);
      params.put("sessionKey", sessionKey);
      doTask("as.task.huntertask.list", params, new Handler.Callback() {

			@Override
        	public boolean handleMessage(Message msg) {
            final int what = msg.what;
            // Any failure maps to 136: a what other than 200, a null payload, a body that parses
            // to null, or a positive error count.
            if (what != 200) {
                // 请求失败
                handler.sendEmptyMessage(136);
            } else if (msg.obj == null) {
                // 接口正常返回，但为空数据
                handler.sendEmptyMessage(136);
            } else {
                final String jbRet = (String) msg.obj;
                Log.i("orlin", jbRet);
                HunterTaskResult results = JSON.parseObject(jbRet,HunterTaskResult.class);
                if (results == null) {
                    // 请求的结果转为BaseResult没有成功
                    handler.sendEmptyMessage(136);
                } else if (results.getErrorCount() > 0) {
                    // 请求结果返回失败
                    String error_info = "";
                    try {
                        // If the error list is null or empty, the exception is caught and
                        // error_info remains "". Only a first entry with a non-null error code
                        // supplies its description.
                        final ErrInfoList errInfoList = results.getErrInfoList().get(0);
                        if (errInfoList.getErrorCode() != null) {
                            error_info = errInfoList.getErrorDes();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    msg.what = 136;
                    msg.obj = error_info;
                    handler.sendMessage(msg);
                } else {
                    // Success reuses the incoming message with what 135 and the HunterTaskResult.
                    // BountyCenterManager uses the same pair of codes.
                    msg.what = 135;
                    msg.obj = results;
                    handler.sendMessage(msg);
                }
            }
            return false;
        }
    });
    	// Always false; the outcome arrives only through handler.
    	return false;
    }
}
