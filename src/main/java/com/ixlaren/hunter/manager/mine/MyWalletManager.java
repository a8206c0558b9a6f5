/*
 * Requests "as.userta.balance" for the stored user and session and reports the reply on the
 * caller's Handler. Code 88 carries a parsed MyWalletResult. Code 89 carries no payload or an
 * error description. The user id and session key are read from SharedPreferencesUtil on each call
 * and stored in fields of the shared singleton.
 */
package com.ixlaren.hunter.manager.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.mine.MyWalletResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * MyWalletManager.java
 */
public class MyWalletManager extends BaseManager{

    /**
     * Eagerly created singleton; getInstance returns it typed as BaseManager, getInstance_2 as
     * MyWalletManager.
     */
    private static MyWalletManager myWalletMgr = new MyWalletManager();
    private String sessionKey;
    private String userId;

    public static BaseManager getInstance() {
        return myWalletMgr;
    }

    private MyWalletManager() {
    }

    public static MyWalletManager getInstance_2() {
        return myWalletMgr;
    }
    
    /**
     * @Description : 我的钱包
     * @reutrn:boolean  
     */
    public boolean myWallet(final Handler handler) {
    		// Both fields are overwritten on each call, so they hold only the values used by the
    		// latest request.
    		this.sessionKey = SharedPreferencesUtil.getSessionId();
    		this.userId = SharedPreferencesUtil.getUserId();
    		TreeMap<String, String> params = new TreeMap<String, String>();
        // Put without null checks; a missing id or key becomes a null value in the map.
        params.put("userId", userId);
        params.put("sessionKey", sessionKey);
        doTask("as.userta.balance", params, new Handler.Callback() {

			@Override
            public boolean handleMessage(Message msg) {
                final int what = msg.what;
                // 89 is sent for a what other than 200, a null payload, a body that parses to
                // null, or a positive error count.
                if (what != 200) {
                    // 请求失败
                    handler.sendEmptyMessage(89);
                } else if (msg.obj == null) {
                    // 接口正常返回，但为空数据
                    handler.sendEmptyMessage(89);
                } else {
                    final String jbRet = (String) msg.obj;
                    Log.i("orlin", jbRet);
                    MyWalletResult results = JSON.parseObject(jbRet,MyWalletResult.class);
                    if (results == null) {
                        // 请求的结果转为BaseResult没有成功
                        handler.sendEmptyMessage(89);
                    } else if (results.getErrorCount() > 0) {
                        // 请求结果返回失败
                        String error_info = "";
                        try {
                            // If the error list is null or empty, the exception is caught and
                            // error_info stays "". The description is used only when the first
                            // entry has a non-null error code.
                            final ErrInfoList errInfoList = results.getErrInfoList()
                                    .get(0);
                            if (errInfoList.getErrorCode() != null) {
                                error_info = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 89;
                        msg.obj = error_info;
                        handler.sendMessage(msg);
                    } else {
                        // Success reuses the incoming message with what 88 and the parsed
                        // MyWalletResult as obj.
                        msg.what = 88;
                        msg.obj = results;
                        handler.sendMessage(msg);
                    }
                }
                return false;
            }
        });
    	// Always false; the caller gets the result only through handler.
    	return false;
    }
}
