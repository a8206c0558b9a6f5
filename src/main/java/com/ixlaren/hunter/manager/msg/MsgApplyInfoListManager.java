/*
 * Fetches a page of entries from as.server.push.applyInfoList for the stored user and reports the
 * outcome to the caller's Handler. One eager instance serves both getInstance and getInstance_2.
 * applyInfoList builds the request from the paging arguments and the saved session and user ids,
 * then passes it to the inherited doTask. Its callback turns the reply into what 1122 carrying a
 * MsgApplyInfoListResult, or what 1123 on any failure.
 */
package com.ixlaren.hunter.manager.msg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.msg.MsgApplyInfoListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class MsgApplyInfoListManager extends BaseManager {
    private static MsgApplyInfoListManager msgApplyInfoMgr = new MsgApplyInfoListManager();
    private String userId;
    private String sessionKey;

    public static BaseManager getInstance() {
        return msgApplyInfoMgr.getInstance_2();
    }

    private MsgApplyInfoListManager() {

    }

    public static MsgApplyInfoListManager getInstance_2() {
        return msgApplyInfoMgr;
    }

    /**
     * position and pageSize go to the server as given, with no parsing or range checks. The method
     * returns false on every path, so callers learn the outcome only through handler.
     */
    public boolean applyInfoList(String position, String pageSize, final Handler handler) {
        sessionKey = SharedPreferencesUtil.getSessionId();
        userId = SharedPreferencesUtil.getUserId();
        // Sorted by key, the map yields pageSize, position, sessionKey, userId.
        TreeMap<String, String> pms = new TreeMap<>();
        pms.put("userId", userId);
        pms.put("position", position);
        pms.put("pageSize", pageSize);
        pms.put("sessionKey", sessionKey);
        doTask("as.server.push.applyInfoList", pms, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != 200) {
                    handler.sendEmptyMessage(1123);
                } else if (msg.obj == null) {
                    handler.sendEmptyMessage(1123);
                } else {
                    String result = (String) msg.obj;
                    Log.i("msgdebug", result);

                    MsgApplyInfoListResult results = JSON.parseObject(result, MsgApplyInfoListResult.class);
                    if (results == null) {
                        handler.sendEmptyMessage(1123);
                    } else if (results.getErrorCount() > 0) {
                        String errdes = "";
                        try {
                            ErrInfoList errInfoList = results.getErrInfoList().get(0);
                            if (errInfoList.getErrorCode() != null) {
                                errdes = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 1123;
                        msg.obj = errdes;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 1122;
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
