/*
 * Requests as.server.push.mainList using only the stored user and session ids. It reports to the
 * caller's Handler either 25 with a parsed MsgMainListResult or 26 on any failure. msgMainList
 * builds the two-entry map and hands it to the inherited doTask. The callback then checks status,
 * body, parse result and server error count, in that order. The single instance is created eagerly
 * and shared through getInstance and getInstance_2.
 */
package com.ixlaren.hunter.manager.msg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.msg.MsgMainListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class MsgMainListManager extends BaseManager {
    private static MsgMainListManager msgMainListMgr = new MsgMainListManager();
    private String userId;
    private String sessionKey;

    public static BaseManager getInstance() {
        return msgMainListMgr.getInstance_2();
    }

    private MsgMainListManager() {

    }

    public static MsgMainListManager getInstance_2() {
        return msgMainListMgr;
    }

    /**
     * The return value is false whether or not the request succeeds.
     */
    public boolean msgMainList(final Handler handler) {
        sessionKey = SharedPreferencesUtil.getSessionId();
        userId = SharedPreferencesUtil.getUserId();
        TreeMap<String, String> pms = new TreeMap<>();
        pms.put("userId", userId);
        pms.put("sessionKey", sessionKey);
        doTask("as.server.push.mainList", pms, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != 200) {
                    handler.sendEmptyMessage(26);
                } else if (msg.obj == null) {
                    handler.sendEmptyMessage(26);
                } else {
                    String result = (String) msg.obj;
                    Log.i("msgdebug", result);

                    // fastjson maps the reply text onto MsgMainListResult; a null result is
                    // reported as an empty 26.
                    MsgMainListResult results = JSON.parseObject(result, MsgMainListResult.class);
                    if (results == null) {
                        handler.sendEmptyMessage(26);
                    } else if (results.getErrorCount() > 0) {
                        // If the first error entry has a null code, its description is ignored and
                        // 26 goes out with an empty string.
                        String errdes = "";
                        try {
                            ErrInfoList errInfoList = results.getErrInfoList().get(0);
                            if (errInfoList.getErrorCode() != null) {
                                errdes = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 26;
                        msg.obj = errdes;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 25;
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
