/*
 * Loads one page of as.server.push.refundList data for the saved user and tells the caller's
 * Handler the outcome. Success sends 1132 with a MsgRefundListResult; failure sends 1133, either
 * empty or with the server's first error description. refundList gathers the paging arguments and
 * stored ids and hands them, with a response callback, to the inherited doTask. It then returns
 * false. Both static accessors return one eagerly built instance.
 */
package com.ixlaren.hunter.manager.msg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.msg.MsgRefundListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class MsgRefundListManager extends BaseManager {
    private static MsgRefundListManager msgRefundListMgr = new MsgRefundListManager();
    private String userId;
    private String sessionKey;

    /**
     * Returns the same object as getInstance_2, typed as BaseManager.
     */
    public static BaseManager getInstance() {
        return msgRefundListMgr.getInstance_2();
    }

    private MsgRefundListManager() {

    }

    public static MsgRefundListManager getInstance_2() {
        return msgRefundListMgr;
    }

    public boolean refundList(String position, String pageSize, final Handler handler) {
        sessionKey = SharedPreferencesUtil.getSessionId();
        userId = SharedPreferencesUtil.getUserId();
        // The resulting key order is pageSize, position, sessionKey, userId.
        TreeMap<String, String> pms = new TreeMap<>();
        pms.put("userId", userId);
        pms.put("position", position);
        pms.put("pageSize", pageSize);
        pms.put("sessionKey", sessionKey);
        doTask("as.server.push.refundList", pms, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != 200) {
                    handler.sendEmptyMessage(1133);
                } else if (msg.obj == null) {
                    handler.sendEmptyMessage(1133);
                } else {
                    // The cast requires obj to be a String whenever what is 200; the raw text is
                    // logged under msgdebug.
                    String result = (String) msg.obj;
                    Log.i("msgdebug", result);

                    MsgRefundListResult results = JSON.parseObject(result, MsgRefundListResult.class);
                    if (results == null) {
                        handler.sendEmptyMessage(1133);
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
                        // The received Message is reused: what becomes 1133 and obj the error text
                        // before it is resent.
                        msg.what = 1133;
                        msg.obj = errdes;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 1132;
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
