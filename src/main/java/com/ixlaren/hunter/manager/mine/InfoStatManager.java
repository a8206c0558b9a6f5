/*
 * Requests "as.user.userInfoStat" for the stored user and session and reports the reply on the
 * caller's Handler. Code 1070 carries a parsed InfoStat. Code 1071 carries no payload or an error
 * description. The stored user id and session key are read on each call and kept in fields of the
 * shared singleton.
 */
package com.ixlaren.hunter.manager.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.InfoStat;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * InfoStatManager.java
 */
public class InfoStatManager extends BaseManager {

    /**
     * Eagerly created singleton; getInstance returns it as BaseManager, getInstance_2 as
     * InfoStatManager.
     */
    private static InfoStatManager infoStatMgr = new InfoStatManager();
    private String sessionKey;
    private String userId;

    public static BaseManager getInstance() {
        return infoStatMgr;
    }

    private InfoStatManager() {
    }

    public static InfoStatManager getInstance_2() {
        return infoStatMgr;
    }

    /**
     * @Description : 钱包顶部数据
     * @reutrn:boolean
     */
    public boolean infoStat(final Handler handler) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // The map is created first, but the fields are refreshed before any value is put, so the
        // params always use the latest stored values.
        this.sessionKey = SharedPreferencesUtil.getSessionId();
        this.userId = SharedPreferencesUtil.getUserId();
        // Neither value is null-checked, so a missing one is stored as a null entry.
        params.put("userId", userId);
        params.put("sessionKey", sessionKey);
        doTask("as.user.userInfoStat", params, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                final int what = msg.what;
                // 1071 covers every failure: a what other than 200, a null payload, a body that
                // parses to null, or a positive error count.
                if (what != 200) {
                    // 请求失败
                    handler.sendEmptyMessage(1071);
                } else if (msg.obj == null) {
                    // 接口正常返回，但为空数据
                    handler.sendEmptyMessage(1071);
                } else {
                    final String jbRet = (String) msg.obj;
                    Log.i("orlin", jbRet);
                    InfoStat results = JSON.parseObject(jbRet, InfoStat.class);
                    if (results == null) {
                        // 请求的结果转为BaseResult没有成功
                        handler.sendEmptyMessage(1071);
                    } else if (results.getErrorCount() > 0) {
                        // 请求结果返回失败
                        String error_info = "";
                        try {
                            // A null or empty error list throws and is caught, leaving error_info
                            // as "". A first entry with a null error code also leaves it "".
                            final ErrInfoList errInfoList = results.getErrInfoList()
                                    .get(0);
                            if (errInfoList.getErrorCode() != null) {
                                error_info = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 1071;
                        msg.obj = error_info;
                        handler.sendMessage(msg);
                    } else {
                        // Success reuses the incoming message with what 1070 and the parsed
                        // InfoStat as obj.
                        msg.what = 1070;
                        msg.obj = results;
                        handler.sendMessage(msg);
                    }
                }
                return false;
            }
        });
        // Always false; results are delivered only through handler.
        return false;
    }
}
