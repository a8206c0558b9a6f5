/*
 * Fetches one page from as.server.push.payInfoList for the saved user. It signals the caller's
 * Handler with 1134 and a MsgPayInfoListResult on success, or 1135 otherwise. payInfoList reads
 * the session and user ids and puts them, with the paging strings, into a key-sorted map. It
 * passes that map and a callback to the inherited doTask. Both getInstance and getInstance_2
 * return the single instance made at class load, so all callers share its id fields.
 */
package com.ixlaren.hunter.manager.msg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.msg.MsgPayInfoListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class MsgPayInfoListManager extends BaseManager {
    private static MsgPayInfoListManager msgPayInfoMgr = new MsgPayInfoListManager();
    private String userId;
    private String sessionKey;

    public static BaseManager getInstance() {
        return msgPayInfoMgr.getInstance_2();
    }

    private MsgPayInfoListManager() {

    }

    public static MsgPayInfoListManager getInstance_2() {
        return msgPayInfoMgr;
    }

    /**
     * A null position or pageSize is put into the map as is; TreeMap allows null values, though
     * not null keys.
     */
    public boolean payInfoList(String position, String pageSize, final Handler handler) {
        sessionKey = SharedPreferencesUtil.getSessionId();
        userId = SharedPreferencesUtil.getUserId();
        TreeMap<String, String> pms = new TreeMap<>();
        pms.put("userId", userId);
        pms.put("position", position);
        pms.put("pageSize", pageSize);
        pms.put("sessionKey", sessionKey);
        doTask("as.server.push.payInfoList", pms, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != 200) {
                    handler.sendEmptyMessage(1135);
                } else if (msg.obj == null) {
                    handler.sendEmptyMessage(1135);
                } else {
                    String result = (String) msg.obj;
                    Log.i("msgdebug", result);

                    MsgPayInfoListResult results = JSON.parseObject(result, MsgPayInfoListResult.class);
                    if (results == null) {
                        // Example: errorCount 0 skips the error branch and sends 1134, while
                        // errorCount 3 reads only entry 0.
                        handler.sendEmptyMessage(1135);
                    } else if (results.getErrorCount() > 0) {
                        String errdes = "";
                        try {
                            // Any exception here, such as one from an empty list, is printed and
                            // swallowed, so the failure message is still sent.
                            ErrInfoList errInfoList = results.getErrInfoList().get(0);
                            if (errInfoList.getErrorCode() != null) {
                                errdes = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 1135;
                        msg.obj = errdes;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 1134;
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
