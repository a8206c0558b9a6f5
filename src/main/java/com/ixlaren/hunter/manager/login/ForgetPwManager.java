/*
 * Resets a password through the "as.user.forgetpw" task and reports back to a caller's Handler.
 * forgetPw reads the stored session id and sends it with the phone, the password as given and the
 * verification code. The callback parses the reply as a ForgetPwdResult, and 1050 carries the
 * parsed result when the error count is zero. 1051 covers every other case: a null reply body, a
 * null parse result, a reported error, or any what other than 200.
 */
package com.ixlaren.hunter.manager.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.ForgetPwdResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class ForgetPwManager  extends BaseManager {
	private static ForgetPwManager forgetPwMgr = new ForgetPwManager();
	/**
	 * Refreshed from SharedPreferencesUtil at the start of each forgetPw call, so it reflects the
	 * most recent call only.
	 */
	private String sessionKey;
	
	public static BaseManager getInstance() {
		return ForgetPwManager.getInstance_2();
	}

	private ForgetPwManager() {
	}

	public static ForgetPwManager getInstance_2() {
		return forgetPwMgr;
	}

	/**
	 * 忘记密码
	 * 
	 * @param phone
	 *            用户手机号
	 * @param password
	 *            用户密码
	 * 
	 * @param validateCode
	 *            用户短信验证码
	 */
	public boolean forgetPw(String phone, String password, String validateCode,
			final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("phone", phone);
		// The password goes out unhashed here, while RegisterManager.forgetpw sends an uppercased
		// digest to the same task.
		map.put("password", password);
		map.put("validateCode", validateCode);
		map.put("sessionKey", sessionKey);
		doTask("as.user.forgetpw", map, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case 200:
					if (msg.obj == null) {
						handler.sendEmptyMessage(1051);
						return false;
					}
					String result = (String) msg.obj;
					Log.i("eason", result);
					ForgetPwdResult results = JSON.parseObject(result,
							ForgetPwdResult.class);
					if (results == null) {
						handler.sendEmptyMessage(1051);
					} else {
						if (results.getErrorCount() > 0) {
							String errMsg = "";
							try {
								ErrInfoList err = results.getErrInfoList()
										.get(0);
								if (err.getErrorCode() != null) {
									errMsg = err.getErrorDes();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// When the first error entry can't be read, errMsg stays empty and
							// 1051 still goes out on the reused message.
							msg.what = 1051;
							msg.obj = errMsg;
							handler.sendMessage(msg);
						} else {
							msg.what = 1050;
							msg.obj = results;
							handler.sendMessage(msg);
						}
					}
					break;
				default:
					handler.sendEmptyMessage(1051);
					break;
				}
				return false;
			}
		});
		return false;
	}
}
