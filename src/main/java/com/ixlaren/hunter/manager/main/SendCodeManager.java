/*
 * Asks "as.user.sendcode" to send a code of the given codeType to a phone number and reports back
 * on the caller's Handler. Code 1010 carries a parsed VCode. Code 1011 carries no payload or an
 * error description string. The stored session key is read on every call but attached only when
 * codeType is "2".
 */
package com.ixlaren.hunter.manager.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.VCode;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class SendCodeManager extends BaseManager{

    /**
     * Eagerly created singleton; getInstance returns it typed as BaseManager, getInstance_2 as
     * SendCodeManager.
     */
    private static SendCodeManager sendCodeMgr = new SendCodeManager();
    private String sessionKey;

    public static BaseManager getInstance() {
        return sendCodeMgr;
    }

    private SendCodeManager() {
    }

    public static SendCodeManager getInstance_2() {
        return sendCodeMgr;
    }
    
    /**
     * @Description : 获取验证码
     * @param codeType 验证码类型 1手机注册 2忘记密码 
     * @param phone 手机号码
     * @reutrn:boolean  
     */
    public boolean sendCode(final String codeType, final String phone,final Handler handler) {
    	// Read and stored on the shared instance on every call, even for code types that never
    	// send it.
    	this.sessionKey = SharedPreferencesUtil.getSessionId();
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("codeType", codeType);
        params.put("phone", phone);
        // Calling equals on the literal handles a null codeType: the check is simply false and no
        // session key is added.
        if ("2".equals(codeType)) {
        	  // No null check here: if nothing is stored, the map holds "sessionKey" with a null
        	  // value, which TreeMap allows.
        	  params.put("sessionKey", sessionKey);
        }
        doTask("as.user.sendcode", params, new Handler.Callback() {

			@Override
            public boolean handleMessage(Message msg) {
                final int what = msg.what;
                // 1011 is sent for a what other than 200, a null payload, a body that parses to
                // null, or a positive error count.
                if (what != 200) {
                    // 请求失败
                    handler.sendEmptyMessage(1011);
                } else if (msg.obj == null) {
                    // 接口正常返回，但为空数据
                    handler.sendEmptyMessage(1011);
                } else {
                    final String jbRet = (String) msg.obj;
                    Log.i("orlin", jbRet);
                    VCode results = JSON.parseObject(jbRet,
                            VCode.class);
                    if (results == null) {
                        // 请求的结果转为BaseResult没有成功
                        handler.sendEmptyMessage(1011);
                    } else if (results.getErrorCount() > 0) {
                        // 请求结果返回失败
                        String error_info = "";
                        try {
                            // If the error list is null or empty, the exception is caught and
                            // error_info stays "". A first entry with a null error code also
                            // leaves it "".
                            final ErrInfoList errInfoList = results.getErrInfoList()
                                    .get(0);
                            if (errInfoList.getErrorCode() != null) {
                                error_info = errInfoList.getErrorDes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.what = 1011;
                        msg.obj = error_info;
                        handler.sendMessage(msg);
                    } else {
                        // Success reuses the incoming message with what 1010 and the parsed VCode
                        // as obj.
                        msg.what = 1010;
                        msg.obj = results;
                        handler.sendMessage(msg);
                    }
                }
                return false;
            }
        });
    	// Always false; the result travels only through handler.
    	return false;
    }
}
