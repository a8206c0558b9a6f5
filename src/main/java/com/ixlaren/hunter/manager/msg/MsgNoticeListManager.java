/*
 * Retrieves a page from as.server.push.noticeList for whoever is stored as the current user and
 * forwards the result to a Handler given by the caller. noticeList combines position, pageSize and
 * the saved ids in a TreeMap, then calls the inherited doTask. The callback translates the reply
 * into 1128 with a MsgNoticeListResult when no server errors are counted, and 1129 in every other
 * case. The class holds one eagerly built instance, reached through either static accessor.
 */
package com.ixlaren.hunter.manager.msg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.msg.MsgNoticeListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class MsgNoticeListManager extends BaseManager {
    /**
     * Created at class load; the private constructor keeps this as the only instance.
     */
    private static MsgNoticeListManager msgNoticeListMgr = new MsgNoticeListManager();
    private String userId;
    private String sessionKey;

    public static BaseManager getInstance() {
        return msgNoticeListMgr.getInstance_2();
    }

    private MsgNoticeListManager() {

    }

    public static MsgNoticeListManager getInstance_2() {
        return msgNoticeListMgr;
    }

    public boolean noticeList(String position, String pageSize, final Handler handler) {
        sessionKey = SharedPreferencesUtil.getSessionId();
        userId = SharedPreferencesUtil.getUserId();
        TreeMap<String, String> pms = new TreeMap<>();
        pms.put("userId", userId);
        pms.put("position", position);
        pms.put("pageSize", pageSize);
        pms.put("sessionKey", sessionKey);
        doTask("as.server.push.noticeList", pms, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Both a non-200 status and a null obj end here with an empty 1129, before any
                // cast or parse.
                if (msg.what != 200) {
                    handler.sendEmptyMessage(1129);
                } else if (msg.obj == null) {
                    handler.sendEmptyMessage(1129);
                } else {
                    String result = (String) msg.obj;
                    Log.i("msgdebug", result);

                    MsgNoticeListResult results = JSON.parseObject(result, MsgNoticeListResult.class);
                    if (results == null) {
                        handler.sendEmptyMessage(1129);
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
                        // The first error description, or an empty string, travels in the obj of
                        // the reused Message.
                        msg.what = 1129;
                        msg.obj = errdes;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 1128;
                        msg.obj = results;
                        handler.sendMessage(msg);
                    }
                }

                // Returning false lets the dispatching Handler also handle the message.
                return false;
            }
        });

        return false;
    }

}
