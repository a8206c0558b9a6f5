/*
 * Fetches one mkt plan's detail from as.mkt.plan.detail by mktId and reports the outcome to the
 * caller's handler. Any of these sends an empty 142: a what other than 200, a null body, or a null
 * parse result. A parsed MktDetailResult with errorCount above zero sends 142 carrying the first
 * error's description. Any other case sends 141 with the parsed object.
 */
package com.ixlaren.hunter.manager.mkt;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.mkt.MktDetailResult;

import java.util.List;
import java.util.TreeMap;

public class MktDetailManager extends BaseManager {

    private static MktDetailManager mktDetailMgr = new MktDetailManager();

    private MktDetailManager() {
    }


    /**
     * Returns the same singleton typed as BaseManager; hunterCenter is reached through
     * getInstance_2 without a cast.
     */
    public static BaseManager getInstance() {
        return getInstance_2();
    }

    public static MktDetailManager getInstance_2() {
        return mktDetailMgr;
    }

    public boolean hunterCenter(String mktId , final Handler handler) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // mktId is put even when it is null, so the key is always present in the map.
        params.put("mktId", mktId);

        doTask("as.mkt.plan.detail", params,
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what != 200) {
                            handler.sendEmptyMessage(142);
                        } else {
                            if (msg.obj == null) {
                                handler.sendEmptyMessage(
                                		142);
                            } else {
                                // 将json数据封装到对应的结果数据类中
                            	MktDetailResult mktDetailResult = null;
                                String result = (String) msg.obj;
                                // Writes the full raw reply under the tag hunterlog before
                                // parsing.
                                Log.i("hunterlog" ,result);
                                mktDetailResult = JSON.parseObject(result,
                                		MktDetailResult.class);
                                if (mktDetailResult == null) {
                                    handler.sendEmptyMessage(
                                    		142);
                                } else {
                                    // Example: errorCount 0 takes the else branch and sends 141.
                                    // errorCount 2 sends 142 even when the list holds no usable
                                    // entry.
                                    int errorCount = mktDetailResult.getErrorCount();
                                    if (errorCount > 0) {
                                        String errorDes = "";
                                        try {
                                            List<ErrInfoList> errInfoList = mktDetailResult
                                                    .getErrInfoList();
                                            ErrInfoList info = errInfoList.get(0);
                                            // An entry whose errorCode is null keeps errorDes at
                                            // "", even if it has a description. A null or empty
                                            // list throws and is caught, with the same empty
                                            // result.
                                            if (info.getErrorCode() != null) {
                                                errorDes = info.getErrorDes();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The incoming message is reused: what and obj are
                                        // overwritten and the same object is sent on, so the
                                        // handler finds the description or the parsed data in obj.
                                        msg.what = 142;
                                        msg.obj = errorDes;
                                        handler.sendMessage(msg);
                                    } else {
                                        msg.what = 141;
                                        msg.obj = mktDetailResult;
                                        handler.sendMessage(msg);
                                    }
                                }
                            }
                        }
                        return false;
                    }
                });
        // The return value is always false; the outcome reaches the caller only through handler.
        return false;
    }

}
