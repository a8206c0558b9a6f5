/*
 * Requests the "as.index.list" list through the inherited doTask and turns the reply into one of
 * two codes on the caller's Handler. Code 137 carries a parsed IndexResult. Code 138 carries
 * either no payload or an error description string. The session key is read from
 * SharedPreferencesUtil on each call and stored on the single shared instance before the params
 * are built.
 */
package com.ixlaren.hunter.manager.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.main.IndexResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * IndexListManager.java
 */
public class IndexListManager extends BaseManager{

    /**
     * Created eagerly when the class loads. getInstance and getInstance_2 both return this same
     * object; the first is typed as BaseManager and the second as IndexListManager.
     */
    private static IndexListManager indexListMgr = new IndexListManager();
    private String sessionKey;

    public static BaseManager getInstance() {
        return indexListMgr;
    }

    private IndexListManager() {
    }

    public static IndexListManager getInstance_2() {
        return indexListMgr;
    }
    
    /**
     * @Description : 首页广告
     * @reutrn:boolean
     */
    public boolean indexList(final Handler handler) {
    		// Overwritten on every call, so the field only holds the key read by the latest
    		// request.
    		this.sessionKey = SharedPreferencesUtil.getSessionId();
    		TreeMap<String, String> params = new TreeMap<String, String>();
    		// With no stored session, the key is left out of the params instead of being put as
    		// null.
    		if (null != sessionKey) {
            params.put("sessionKey", sessionKey);
        }
        doTask("as.index.list", params, new Handler.Callback() {
			@Override
            public boolean handleMessage(Message msg) {
                final int what = msg.what;
                // Every failure path ends in 138: a what other than 200, a null payload, a body
                // that fastjson parses to null, or a reply whose error count is above zero.
                if (what != 200) {
                    // 请求失败
                    handler.sendEmptyMessage(138);
                } else if (msg.obj == null) {
                    // 接口正常返回，但为空数据
                    handler.sendEmptyMessage(138);
                } else {
                    final String jbRet = (String) msg.obj;
                    Log.i("orlin", jbRet);
                    IndexResult results = JSON.parseObject(jbRet, IndexResult.class);
                    if (results == null) {
                        // 请求的结果转为BaseResult没有成功
                        handler.sendEmptyMessage(138);
                    } else if (results.getErrorCount() > 0) {
                        // 请求结果返回失败
                        String error_info = "";
                        // If getErrInfoList() returns null or an empty list, get(0) throws. The
                        // catch prints the stack trace and error_info stays "", so the caller
                        // still gets 138, with an empty string.
                        try {
                            final ErrInfoList errInfoList = results.getErrInfoList()
                                    .get(0);
                            if (errInfoList.getErrorCode() != null) {
                                error_info = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The incoming message is reused: what and obj are overwritten before it
                        // is sent on to the caller's handler.
                        msg.what = 138;
                        msg.obj = error_info;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 137;
                        msg.obj = results;
                        handler.sendMessage(msg);
                    }
                }
                return false;
            }
        });
    	// Always false. The outcome reaches the caller only through handler.
    	return false;
    }
}
