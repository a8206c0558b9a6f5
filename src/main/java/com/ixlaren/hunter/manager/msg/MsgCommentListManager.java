/*
 * Queries as.server.push.commentList for one page of the stored user's entries and passes the
 * parsed result or an error to the caller's Handler. The class extends MainManager, which must be
 * a BaseManager subtype, since getInstance returns this class as BaseManager. msgCommentListTask
 * fills in the request and hands it to doTask. The callback answers with 1126 plus a
 * MsgCommentListResult, or with 1127 on failure.
 */
package com.ixlaren.hunter.manager.msg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.manager.MainManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.msg.MsgCommentListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class MsgCommentListManager extends MainManager {

    private static MsgCommentListManager msgCommentListMgr = new MsgCommentListManager();
    /**
     * These fields are static, so all calls share one copy, which is overwritten at the start of
     * each msgCommentListTask.
     */
    private static String userId;
    private static String sessionKey;

    public static BaseManager getInstance() {
        return msgCommentListMgr.getInstance_2();
    }

    private MsgCommentListManager() {
    }

    public static MsgCommentListManager getInstance_2() {
        return msgCommentListMgr;
    }

    public boolean msgCommentListTask(String position, String pageSize, final Handler handler) {
        // The user id is read before the session id here. The order does not change the request,
        // because the TreeMap sorts its keys.
        userId = SharedPreferencesUtil.getUserId();
        sessionKey = SharedPreferencesUtil.getSessionId();
        TreeMap<String, String> pms = new TreeMap<>();
        pms.put("userId", userId);
        pms.put("position", position);
        pms.put("pageSize", pageSize);
        pms.put("sessionKey", sessionKey);
        doTask("as.server.push.commentList", pms, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != 200) {
                    handler.sendEmptyMessage(1127);
                } else if (msg.obj == null) {
                    handler.sendEmptyMessage(1127);
                } else {
                    String result = (String) msg.obj;
                    Log.i("msgdebug", result);

                    MsgCommentListResult results = JSON.parseObject(result, MsgCommentListResult.class);
                    if (results == null) {
                        handler.sendEmptyMessage(1127);
                    } else if (results.getErrorCount() > 0) {
                        String errdes = "";
                        try {
                            // get(0) on a null or empty list throws. The catch prints the stack
                            // trace, and the reply still goes out as 1127 with an empty
                            // description.
                            ErrInfoList errInfoList = results.getErrInfoList().get(0);
                            if (errInfoList.getErrorCode() != null) {
                                errdes = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 1127;
                        msg.obj = errdes;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 1126;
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
