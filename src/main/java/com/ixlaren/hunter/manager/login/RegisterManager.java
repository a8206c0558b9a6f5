/*
 * Wraps three phone-based account tasks, each run through doTask on the shared singleton with a
 * callback that turns the reply into a Handler message: sending a verification code, registering,
 * and resetting a password. sendCode parses a HandlerTaskResult and sends 32 for success or 33 for
 * failure. register and forgetpw send an uppercased Md5Util digest of the password and check the
 * success count before the error count. On success they send the parsed result's getResult()
 * value. register uses 1020 and 1021 and saves the returned user id, while forgetpw uses 1050 and
 * 1051.
 */
package com.ixlaren.hunter.manager.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.ForgetPwdResult;
import com.ixlaren.hunter.model.HandlerTaskResult;
import com.ixlaren.hunter.model.RegisterResult;
import com.ixlaren.hunter.util.Md5Util;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

@SuppressLint("DefaultLocale")
public class RegisterManager extends BaseManager {
	private static RegisterManager mgr = new RegisterManager();

	public static BaseManager getInstance() {
		return RegisterManager.getInstance_2();
	}

	private RegisterManager() {
	}

	public static RegisterManager getInstance_2() {
		return mgr;
	}

	/**
	 * Returns false right away; the outcome of sending the code reaches the caller only as message
	 * 32 or 33 on handler.
	 */
	public boolean sendCode(String phone, boolean isRegister, final Handler handler) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("phone", phone);
		map.put("codeType", isRegister ? "1" : "2");
		
		doTask("as.user.sendcode", map, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case 200: {
					if (msg.obj == null) {
						handler.sendEmptyMessage(33);
						return false;
					}
					String result = (String) msg.obj;
					HandlerTaskResult results = JSON.parseObject(result, HandlerTaskResult.class);
					if (results == null) {
						handler.sendEmptyMessage(33);
					} else {
						if (results.getErrorCount() > 0) {
							String errMsg = "";
							try {
								ErrInfoList err = results.getErrInfoList().get(0);
								if (err.getErrorCode() != null) {
									errMsg = err.getErrorDes();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A reported error with no readable first entry still sends 33, with
							// an empty string as obj.
							msg.what = 33;
							msg.obj = errMsg;

							handler.sendMessage(msg);
						} else {
							msg.what = 32;
							msg.obj = results;
							handler.sendMessage(msg);
						}
					}
					break;
				}

				default:
					handler.sendEmptyMessage(33);
					break;
				}
				return false;
			}
		});
		return false;
	}

	public boolean register(String user, String pwd, String vcode, String latitude, String longitude, final Handler handler) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("phone", user);
		map.put("password", Md5Util.makeMd5Sum(pwd.getBytes()).toUpperCase());
		map.put("validateCode", vcode);
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		doTask("as.user.register", map, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 200: {
					String json;
					// A null obj is mapped to an empty string so one TextUtils.isEmpty check
					// rejects both a missing and an empty reply with 1021.
					if (msg.obj == null) {
						json = "";
					} else {
						json = msg.obj.toString();
					}
					if (TextUtils.isEmpty(json)) {
						handler.sendEmptyMessage(1021);
						break;
					}
					RegisterResult result = JSON.parseObject(json, RegisterResult.class);
					if (result == null) {
						handler.sendEmptyMessage(1021);
						break;
					}
					// Success is tested first, so a reply with successCount 1 and errorCount 2
					// still sends 1020. A reply with both counts at 0 falls to the last branch and
					// sends a bare 1021.
					if (result.getSuccessCount() >= 1) {
						msg.what = 1020;
						msg.obj = result.getResult();
						handler.sendMessage(msg);
						// The user id is saved after the 1020 message has been queued to the
						// handler.
						SharedPreferencesUtil.putUserId(result.getUserId());
					} else if (result.getErrorCount() > 0) {
						String errMsg = "";
						try {
							ErrInfoList err = result.getErrInfoList().get(0);
							if (err.getErrorCode() != null) {
								errMsg = err.getErrorDes();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						msg.what = 1021;
						msg.obj = errMsg;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(1021);
					}
					break;
				}
				default:
					handler.sendEmptyMessage(1021);
					break;
				}
				return false;
			}
		});
		return false;
	}

	/**
	 * Uses the same task name and the same 1050/1051 codes as ForgetPwManager.forgetPw. It differs
	 * in three ways: it sends the hashed password, it sends no sessionKey, and its success message
	 * carries getResult() instead of the whole parsed object.
	 */
	public boolean forgetpw(String user, String pwd, String vcode, final Handler handler) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("phone", user);
		map.put("password", Md5Util.makeMd5Sum(pwd.getBytes()).toUpperCase());
		map.put("validateCode", vcode);
		doTask("as.user.forgetpw", map, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 200:
					String json;
					if (msg.obj == null) {
						json = "";
					} else {
						json = msg.obj.toString();
					}
					if (TextUtils.isEmpty(json)) {
						handler.sendEmptyMessage(1051);
						break;
					}
					ForgetPwdResult forgetpw = JSON.parseObject(json, ForgetPwdResult.class);
					if (forgetpw == null) {
						handler.sendEmptyMessage(1051);
						break;
					}
					// As in register, successCount >= 1 wins over any error count.
					if (forgetpw.getSuccessCount() >= 1) {
						msg.what = 1050;
						msg.obj = forgetpw.getResult();
						handler.sendMessage(msg);
					} else if (forgetpw.getErrorCount() > 0) {
						String errMsg = "";
						try {
							ErrInfoList err = forgetpw.getErrInfoList().get(0);
							if (err.getErrorCode() != null) {
								errMsg = err.getErrorDes();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						msg.what = 1051;
						msg.obj = errMsg;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(1051);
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
