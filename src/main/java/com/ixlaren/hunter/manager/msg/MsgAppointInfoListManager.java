/*
 * Loads a page of as.server.push.appointInfoList data for the saved user and delivers the result
 * to the Handler the caller passes in. appointInfoList assembles the parameters and calls the
 * inherited doTask. The anonymous callback then chooses between success code 1124 with a parsed
 * MsgAppointInfoListResult and failure code 1125, sent either empty or with the server's first
 * error description. Both static accessors hand out the one instance created at class load.
 */
package com.ixlaren.hunter.manager.msg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.msg.MsgAppointInfoListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class MsgAppointInfoListManager extends BaseManager {
    private static MsgAppointInfoListManager msgAppointInfoListMgr = new MsgAppointInfoListManager();
    private String userId;
    /**
     * These are instance fields on a singleton, so they hold whatever the latest call read from
     * SharedPreferencesUtil.
     */
    private String sessionKey;

    public static BaseManager getInstance() {
        return msgAppointInfoListMgr.getInstance_2();
    }

    private MsgAppointInfoListManager() {

    }

    public static MsgAppointInfoListManager getInstance_2() {
        return msgAppointInfoListMgr;
    }

    public boolean appointInfoList(String position, String pageSize, final Handler handler) {
        sessionKey = SharedPreferencesUtil.getSessionId();
        userId = SharedPreferencesUtil.getUserId();
        TreeMap<String, String> pms = new TreeMap<>();
        pms.put("userId", userId);
        pms.put("position", position);
        pms.put("pageSize", pageSize);
        pms.put("sessionKey", sessionKey);
        doTask("as.server.push.appointInfoList", pms, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The checks run in order: transport status, missing body, a null parse result,
                // then the server error count. 1124 is sent only when all of them pass.
                if (msg.what != 200) {
                    handler.sendEmptyMessage(1125);
                } else if (msg.obj == null) {
                    handler.sendEmptyMessage(1125);
                } else {
                    String result = (String) msg.obj;
                    // The full raw reply is written to the log under the tag msgdebug before
                    // parsing.
                    Log.i("msgdebug", result);

                    MsgAppointInfoListResult results = JSON.parseObject(result, MsgAppointInfoListResult.class);
                    if (results == null) {
                        handler.sendEmptyMessage(1125);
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
                        msg.what = 1125;
                        msg.obj = errdes;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 1124;
                        msg.obj = results;
                        handler.sendMessage(msg);
                    }
                }

                // Returning false from a Handler.Callback lets the dispatching Handler also run
                // its own handleMessage.
                return false;
            }
        });

        return false;
    }

}
