/*
 * Fetches one page of the bounty-center list of the given listType for the stored user via
 * "as.task.bounty.list". The caller's Handler then receives either 135 with a parsed
 * BountyTaskResult, or 136 with no payload or an error description. The user id and session key
 * are read from SharedPreferencesUtil on each call and kept in fields of the shared singleton.
 */
package com.ixlaren.hunter.manager.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.BountyTaskResult;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * BountyCenterManager.java
 */
public class BountyCenterManager extends BaseManager{

    /**
     * Eagerly created singleton. getInstance and getInstance_2 both return it, each typed as
     * BountyCenterManager.
     */
    private static BountyCenterManager bountyCenterMgr = new BountyCenterManager();
    private String sessionKey;
    private String userId;

    public static BountyCenterManager getInstance() {
        return bountyCenterMgr;
    }

    private BountyCenterManager() {
    }

    public static BountyCenterManager getInstance_2() {
        return bountyCenterMgr;
    }
    
    /**
     * @Description : 查询悬赏中心列表
     * @param listType 1悬赏列表，2У分类，3未验收分类
     * @reutrn:boolean  
     */
    public boolean bountyCenter(final String listType,final String position,final String pageSize,final Handler handler) {
		this.sessionKey = SharedPreferencesUtil.getSessionId();
        // Both fields are overwritten on every call, so they reflect only the latest request.
        this.userId = SharedPreferencesUtil.getUserId();
        TreeMap<String, String> params = new TreeMap<String, String>();
        // All five params are put without null checks. A missing id, key or paging value is stored
        // in the map as a null value rather than left out.
        params.put("userId", userId);
        params.put("listType", listType);
        params.put("position", position);
        params.put("pageSize", pageSize);
        params.put("sessionKey", sessionKey);
        doTask("as.task.bounty.list", params, new Handler.Callback() {

			@Override
            public boolean handleMessage(Message msg) {
                final int what = msg.what;
                // 136 covers every failure: a what other than 200, a null payload, a body that
                // parses to null, or a positive error count.
                if (what != 200) {
                    // 请求失败
                    handler.sendEmptyMessage(136);
                } else if (msg.obj == null) {
                    // 接口正常返回，但为空数据
                    handler.sendEmptyMessage(136);
                } else {
                    final String jbRet = (String) msg.obj;
                    Log.i("orlin", jbRet);
                    BountyTaskResult results = JSON.parseObject(jbRet,BountyTaskResult.class);
                    if (results == null) {
                        // 请求的结果转为BaseResult没有成功
                        handler.sendEmptyMessage(136);
                    } else if (results.getErrorCount() > 0) {
                        // 请求结果返回失败
                        String error_info = "";
                        try {
                            // A null or empty error list throws here and is caught, leaving
                            // error_info as "". A first entry whose error code is null gives the
                            // same empty string.
                            final ErrInfoList errInfoList = results.getErrInfoList().get(0);
                            if (errInfoList.getErrorCode() != null) {
                                error_info = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The message is reused with what 136 and the description as obj. 135 and
                        // 136 are also the codes HunterCenterManager sends.
                        msg.what = 136;
                        msg.obj = error_info;
                        handler.sendMessage(msg);
                    } else {
                        // Success: what becomes 135 and obj the parsed BountyTaskResult.
                        msg.what = 135;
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
