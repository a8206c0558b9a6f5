/*
 * Sends the stored user id and a target phone number to "as.push.ifEmploy" and reports the reply
 * on the caller's Handler. Code 115 carries a parsed IfEmployerResult. Code 116 carries no payload
 * or an error string. Unlike the other result handlers shown, the error text here comes from the
 * result's getErrDetailInfo instead of the first ErrInfoList entry.
 */
package com.ixlaren.hunter.manager.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.IfEmployerResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * IfEmployManager.java
 */
public class IfEmployManager extends BaseManager{

    /**
     * Eagerly created singleton; getInstance returns it typed as BaseManager, getInstance_2 as
     * IfEmployManager.
     */
    private static IfEmployManager ifEmployMgr = new IfEmployManager();
    private String sessionKey;
    private String userId;

    public static BaseManager getInstance() {
        return ifEmployMgr;
    }

    private IfEmployManager() {
    }

    public static IfEmployManager getInstance_2() {
        return ifEmployMgr;
    }
    
    /**
     * @Description : 雇佣前，判断此用户是否为自已（或关系人员）
     * @param toUserPhone 目标用户手机号
     * @reutrn:boolean  
     */
    public boolean ifEmploy(String toUserPhone, final Handler handler) {
			// Both stored values are copied into fields of the shared instance on every call.
			this.sessionKey = SharedPreferencesUtil.getSessionId();
			this.userId = SharedPreferencesUtil.getUserId();
    		TreeMap<String, String> params = new TreeMap<String, String>();
    		// The stored user goes out as fromUserId, while the target is named only by phone.
    		// None of the three values is null-checked.
    		params.put("fromUserId", userId);
    		params.put("toUserPhone", toUserPhone);
        params.put("sessionKey", sessionKey);
        doTask("as.push.ifEmploy", params, new Handler.Callback() {

			@Override
            public boolean handleMessage(Message msg) {
                final int what = msg.what;
                // 116 is sent for a what other than 200, a null payload, a body that parses to
                // null, or a positive error count.
                if (what != 200) {
                    // 请求失败
                    handler.sendEmptyMessage(116);
                } else if (msg.obj == null) {
                    // 接口正常返回，但为空数据
                    handler.sendEmptyMessage(116);
                } else {
                    final String jbRet = (String) msg.obj;
                    Log.i("orlin", jbRet);
                    IfEmployerResult results = JSON.parseObject(jbRet,IfEmployerResult.class);
                    if (results == null) {
                        // 请求的结果转为BaseResult没有成功
                        handler.sendEmptyMessage(116);
                    } else if (results.getErrorCount() > 0) {
                        // 请求结果返回失败
                        String error_info = "";
                        try {
                            // Any exception thrown while reading the detail is caught and printed,
                            // and error_info then stays "".
                            error_info = results.getErrDetailInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 116;
                        msg.obj = error_info;
                        handler.sendMessage(msg);
                    } else {
                        // Success reuses the incoming message with what 115 and the parsed
                        // IfEmployerResult as obj.
                        msg.what = 115;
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
