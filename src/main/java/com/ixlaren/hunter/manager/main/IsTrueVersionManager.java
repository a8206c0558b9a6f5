/*
 * Sends the given version as "appVer" to "as.user.isTrueVersion" and reports back on the caller's
 * Handler. Code 113 carries a parsed IsTrueVersionResult. Code 114 carries no payload or an error
 * description string. No session key or user id is read or sent, so this request does not depend
 * on stored login state.
 */
package com.ixlaren.hunter.manager.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.IsTrueVersionResult;

import java.util.TreeMap;

/**
 * IsTrueVersionManager.java
 */
public class IsTrueVersionManager extends BaseManager{

    /**
     * Eagerly created singleton; both accessors return it, getInstance typed as BaseManager.
     */
    private static IsTrueVersionManager isTrueVersionMgr = new IsTrueVersionManager();

    public static BaseManager getInstance() {
        return isTrueVersionMgr;
    }

    private IsTrueVersionManager() {
    }

    public static IsTrueVersionManager getInstance_2() {
        return isTrueVersionMgr;
    }
    
    /**
     * @Description : 版本检测
     * @param version 版本号
     * @reutrn:boolean  
     */
    public boolean isTrueVersion(String version, final Handler handler) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // Put without a null check; TreeMap accepts null values, so a null version is stored under
        // "appVer" as null.
        params.put("appVer", version);
        doTask("as.user.isTrueVersion", params, new Handler.Callback() {

			@Override
            public boolean handleMessage(Message msg) {
                final int what = msg.what;
                // 114 covers every failure: a what other than 200, a null payload, a body that
                // parses to null, or a positive error count.
                if (what != 200) {
                    // 请求失败
                    handler.sendEmptyMessage(114);
                } else if (msg.obj == null) {
                    // 接口正常返回，但为空数据
                    handler.sendEmptyMessage(114);
                } else {
                    final String jbRet = (String) msg.obj;
                    Log.i("orlin", jbRet);
                    IsTrueVersionResult results = JSON.parseObject(jbRet,
                            IsTrueVersionResult.class);
                    if (results == null) {
                        // 请求的结果转为BaseResult没有成功
                        handler.sendEmptyMessage(114);
                    } else if (results.getErrorCount() > 0) {
                        // 请求结果返回失败
                        String error_info = "";
                        try {
                            final ErrInfoList errInfoList = results.getErrInfoList()
                                    .get(0);
                            // The description of the first error entry is used only when that
                            // entry has a non-null error code. Otherwise, or if the list is null
                            // or empty and the catch runs, error_info stays "".
                            if (errInfoList.getErrorCode() != null) {
                                error_info = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 114;
                        msg.obj = error_info;
                        handler.sendMessage(msg);
                    } else {
                        // Success reuses the incoming message, replacing what with 113 and obj
                        // with the parsed result.
                        msg.what = 113;
                        msg.obj = results;
                        handler.sendMessage(msg);
                    }
                }
                return false;
            }
        });
    	// Always false; the caller learns the result only from handler.
    	return false;
    }
}
