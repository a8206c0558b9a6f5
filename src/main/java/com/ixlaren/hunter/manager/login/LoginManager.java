/*
 * Logs a user in through the "as.user.login" task and routes the reply to a caller's Handler.
 * userLogin builds a sorted map of the account, hashed password and device details, and the
 * callback parses the reply as a UserInfo. An error reply sends 1001 with the first error's
 * description and numeric code. A status of 2 stores the user id and session key and sends 2001.
 * Any other reply caches the user, persists the id, session, raw reply and hashed password, and
 * sends 1000.
 */
package com.ixlaren.hunter.manager.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.manager.util.UrlConfig;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.UserInfo;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Md5Util;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

import java.util.TreeMap;

/**
 * 注册登录manager
 */
public class LoginManager extends BaseManager {
	private static LoginManager mgr = new LoginManager();

	public static BaseManager getInstance() {
		return LoginManager.getInstance_2();
	}

	private LoginManager() {
	}

	public static LoginManager getInstance_2() {
		return mgr;
	}

	/**
	 * 用户登录
	 */
	@SuppressLint("DefaultLocale")
	public boolean userLogin(String username, String pwd, final Handler handler) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		// Sets the context from the application before Utils.getDeviceNo reads it below.
		setContext(MyApplication.getInstance().getApplicationContext());
		map.put("account", username);
		// pwd.getBytes() uses the platform default charset, and a null pwd throws
		// NullPointerException before any request is made.
		map.put("password", Md5Util.makeMd5Sum(pwd.getBytes()).toUpperCase());
		map.put("registrationID", UrlConfig.SystemInfo.getRegistrationID());
		map.put("deviceToken", Utils.getDeviceNo(context));
		map.put("name", UrlConfig.SystemInfo.getName());
		map.put("osversion", UrlConfig.SystemInfo.osversion());
		doTask("as.user.login", map, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case 200:
					if (msg.obj == null) {
						handler.sendEmptyMessage(1001);
						return false;
					}
					String result = (String) msg.obj;
					// the response carries the session key, so its body is not logged
					Log.i("eason", "login response received");
					UserInfo results = JSON.parseObject(result, UserInfo.class);
					if (results == null) {
						Log.e("eason11", result);
						handler.sendEmptyMessage(1001);
					} else {
						if (results.getErrorCount() > 0) {
							Log.e("eason1", result);
							String errMsg = "";
							// Stays 0 unless the code parses as an integer. For code "abc" with
							// description "x", valueOf throws after errMsg is set, so 1001 carries
							// "x" with arg1 0.
							int errcode = 0;
							try {
								ErrInfoList err = results.getErrInfoList()
										.get(0);
								if (err.getErrorCode() != null) {
									errMsg = err.getErrorDes();
									errcode = Integer.valueOf(err
											.getErrorCode());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							msg.what = 1001;
							msg.obj = errMsg;
							msg.arg1 = errcode;
							handler.sendMessage(msg);
						}else if(results.getStatus() == 2){
							// status 2: account is frozen
							SharedPreferencesUtil.putUserId(results.getUserId()+"");
							SharedPreferencesUtil.putSessionId(results.getSessionKey());
							msg.what = 2001;
							// Only what and arg1 change, so obj still holds the raw reply text the
							// callback received.
							msg.arg1 = results.getStatus();
							handler.sendMessage(msg);
						} else {
							Log.e("eason2", "login succeeded");
							Cache.getCache().setUser(results);
							SharedPreferencesUtil.putUserId(results.getUserId()+"");
							SharedPreferencesUtil.putSessionId(results.getSessionKey());
							SharedPreferencesUtil.savaUserInfo(result);
							// Stores the same uppercased digest that was sent as the password.
							SharedPreferencesUtil.putUserPwd(Md5Util.makeMd5Sum(pwd.getBytes())
									.toUpperCase());
							Cache.getCache().fixEaseUser(results.getPhone(),results.getNickName(),results.getLogo());
							msg.what = 1000;
							msg.obj = results;
							handler.sendMessage(msg);
						}
					}
					break;
				default:
					handler.sendEmptyMessage(1001);
					break;
				}
				return false;
			}
		});
		return false;
	}
}
