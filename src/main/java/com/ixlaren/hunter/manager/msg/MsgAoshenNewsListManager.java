/*
 * Requests the as.server.push.aoshenNewsList endpoint for the stored user and passes the parsed
 * outcome to a Handler supplied by the caller. Both getInstance and getInstance_2 return the
 * single instance created when the class loads. Its aoshenNewsList method reads the session and
 * user ids, hands them to the inherited doTask, and then handles the reply in a callback. The
 * callback sends 1130 with a MsgAoshenNewsListResult, or 1131 with either no payload or an error
 * description.
 */
package com.ixlaren.hunter.manager.msg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.msg.MsgAoshenNewsListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class MsgAoshenNewsListManager extends BaseManager {
    private static MsgAoshenNewsListManager msgAoshenNewsListMgr = new MsgAoshenNewsListManager();
    private String userId;
    private String sessionKey;

    /**
     * Calls getInstance_2 through the instance, so both accessors return the same object; this one
     * only widens the type to BaseManager.
     */
    public static BaseManager getInstance() {
        return msgAoshenNewsListMgr.getInstance_2();
    }

    private MsgAoshenNewsListManager() {

    }

    public static MsgAoshenNewsListManager getInstance_2() {
        return msgAoshenNewsListMgr;
    }

    public boolean aoshenNewsList(final Handler handler) {
        // The ids are read again on every call and stored in shared fields, so each call
        // overwrites the values from the one before.
        sessionKey = SharedPreferencesUtil.getSessionId();
        userId = SharedPreferencesUtil.getUserId();
        // TreeMap keeps the parameters sorted by key, here sessionKey then userId.
        TreeMap<String, String> pms = new TreeMap<>();
        pms.put("userId", userId);
        pms.put("sessionKey", sessionKey);
        doTask("as.server.push.aoshenNewsList", pms, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A what other than 200, or a null body, is reported as 1131 with no payload.
                if (msg.what != 200) {
                    handler.sendEmptyMessage(1131);
                } else if (msg.obj == null) {
                    handler.sendEmptyMessage(1131);
                } else {
                    String result = (String) msg.obj;
                    Log.i("msgdebug", result);

                    MsgAoshenNewsListResult results = JSON.parseObject(result, MsgAoshenNewsListResult.class);
                    if (results == null) {
                        handler.sendEmptyMessage(1131);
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
                        // The incoming Message is reused and resent with its what and obj
                        // replaced.
                        msg.what = 1131;
                        msg.obj = errdes;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 1130;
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
