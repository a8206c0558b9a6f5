/*
 * Asks the server method as.server.push.harryupInfoList for a page of data tied to the saved user
 * and relays the outcome to a Handler from the caller. harryupList puts the paging arguments and
 * stored ids into a sorted map for the inherited doTask. The callback sends 1136 with a
 * MsgHarryupListResult when the reply parses with no counted errors, and 1137 otherwise. One
 * instance is built when the class loads and is returned by both accessors.
 */
package com.ixlaren.hunter.manager.msg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.msg.MsgHarryupListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class MsgHarryupListManager extends BaseManager {
    private static MsgHarryupListManager msgHarryupListMgr = new MsgHarryupListManager();
    private String userId;
    private String sessionKey;

    public static BaseManager getInstance() {
        return msgHarryupListMgr.getInstance_2();
    }

    private MsgHarryupListManager() {

    }

    public static MsgHarryupListManager getInstance_2() {
        return msgHarryupListMgr;
    }

    /**
     * Always returns false; the result reaches the caller only through handler.
     */
    public boolean harryupList(String position, String pageSize, final Handler handler) {
        sessionKey = SharedPreferencesUtil.getSessionId();
        userId = SharedPreferencesUtil.getUserId();
        TreeMap<String, String> pms = new TreeMap<>();
        pms.put("userId", userId);
        pms.put("position", position);
        pms.put("pageSize", pageSize);
        pms.put("sessionKey", sessionKey);
        doTask("as.server.push.harryupInfoList", pms, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Example: a reply with what 500 is passed on as an empty 1137, and its body is
                // never examined.
                if (msg.what != 200) {
                    handler.sendEmptyMessage(1137);
                } else if (msg.obj == null) {
                    handler.sendEmptyMessage(1137);
                } else {
                    String result = (String) msg.obj;
                    Log.i("msgdebug", result);

                    MsgHarryupListResult results = JSON.parseObject(result, MsgHarryupListResult.class);
                    if (results == null) {
                        handler.sendEmptyMessage(1137);
                    } else if (results.getErrorCount() > 0) {
                        // errdes starts empty, so a failed lookup still yields a non-null string
                        // payload.
                        String errdes = "";
                        try {
                            ErrInfoList errInfoList = results.getErrInfoList().get(0);
                            if (errInfoList.getErrorCode() != null) {
                                errdes = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 1137;
                        msg.obj = errdes;
                        handler.sendMessage(msg);
                    } else {
                        // On success the same Message object is resent, carrying what 1136 and the
                        // parsed result.
                        msg.what = 1136;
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
