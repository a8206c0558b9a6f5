/*
 * Checks the user's current password and then sets a new one, through two server requests made
 * with doTask. isTureOldPwd reads the session key and user id from SharedPreferencesUtil and keeps
 * them in fields, and updateLoginPwd sends those same fields, so it carries them only after
 * isTureOldPwd has run on this instance. Both methods return at once. The outcome reaches the
 * caller's Handler as a message whose what is 119 or 1032 on success and 120 or 1033 otherwise.
 */
package com.ixlaren.hunter.manager.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.mine.IsTrueOldPwdResult;
import com.ixlaren.hunter.model.mine.UpdatePwdResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.List;
import java.util.TreeMap;

/**
 * 修改密码相关的管理类
 */
public class UpdatePwdManager extends BaseManager{
	/**
	 * Eager singleton created when the class loads; the constructor is private, so the two getters
	 * are the only way to reach it.
	 */
	private static UpdatePwdManager updatePwdMgr=new UpdatePwdManager();
	private String sessionKey;
	private String userId;
	/**
	 * Declared to return BaseManager, so a caller needing isTureOldPwd or updateLoginPwd must use
	 * getInstance_2 or cast.
	 */
	public static BaseManager getInstance(){
		return getInstance_2();
	}
	private UpdatePwdManager(){
		
	}
	public static UpdatePwdManager getInstance_2(){
		return updatePwdMgr;
	}
	
	public boolean isTureOldPwd(String verifyPwd,final Handler handler){
		boolean flag=false;
		// These assignments fill the fields that updateLoginPwd later reads.
		sessionKey=SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String,String> map=new TreeMap<String,String>();
		map.put("userId", userId);
		map.put("verifyPwd", verifyPwd);
		map.put("sessionKey", sessionKey);
		doTask("as.wallet.verifyPwd", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what!=200){
					//网络不给力，请稍后重试！
					//手机与服务器之间的网络问题
					handler.sendEmptyMessage(120);
				}else{
					if(msg.obj==null){
						handler.sendEmptyMessage(120);
					}else{
						String result=(String) msg.obj;
						Log.i("jdoe", result);
						IsTrueOldPwdResult results=JSON.parseObject(result, IsTrueOldPwdResult.class);
						if(results==null){
							// Json解析错误！
							handler.sendEmptyMessage(120);
							
						}else{
							// A positive errorCount is a rejection. The first entry's description
							// becomes obj, or an empty string when the list is missing or empty
							// (the exception is caught) or the entry has no error code.
							int errorCount = results.getErrorCount();
							if(errorCount>0)
							{
								String errorMsg = "";
								try{
									List<ErrInfoList> errorInfoList = results.getErrInfoList();
									ErrInfoList err = errorInfoList.get(0);
									if(err.getErrorCode()!=null){
										errorMsg = err.getErrorDes();
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								msg.what = 120;
								msg.obj=errorMsg;
								handler.sendMessage(msg);
							}else{
								// With no errors, an isVerifyLogin of "0" still counts as failure
								// and passes the raw JSON text as obj. Any other value, null
								// included, is success with the parsed object.
								if("0".equals(results.getIsVerifyLogin())){
									msg.what = 120;
									msg.obj=result;
									handler.sendMessage(msg);
								}else{
									msg.what = 119;
									msg.obj=results;
									handler.sendMessage(msg);
								}
							}
						}
					}
				}
				return false;
			}
		});
		// Always false; the real answer arrives only through handler.
		return flag;
	}
	
	/**
	 * Uses the userId and sessionKey left in the fields by isTureOldPwd. Null or empty values, and
	 * an empty newPwd, are left out of the request instead of being sent blank.
	 */
	public boolean updateLoginPwd(String newPwd,final Handler handler){
		
		TreeMap<String,String> map=new TreeMap<String,String>();
		if(!TextUtils.isEmpty(userId)){
			map.put("userId", userId);
		}
		if(!TextUtils.isEmpty(newPwd)){
			map.put("newPwd", newPwd);
		}
		if(!TextUtils.isEmpty(sessionKey)){
			map.put("sessionKey", sessionKey);
		}
		
		doTask("as.user.updatePwd", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what!=200){
					//网络不给力，请稍后重试！
					//手机与服务器之间的网络问题
					handler.sendEmptyMessage(1033);
				}else{
					if(msg.obj==null){
						handler.sendEmptyMessage(1033);
					}else{
						String result=(String) msg.obj;
						Log.i("jdoe", result);
						UpdatePwdResult results=JSON.parseObject(result, UpdatePwdResult.class);
						if(results==null){
							// Json解析错误！
							handler.sendEmptyMessage(1033);
							
						}else{
							int errorCount = results.getErrorCount();
							if(errorCount>0)
							{
								String errorMsg = "";
								try{
									List<ErrInfoList> errorInfoList = results.getErrInfoList();
									ErrInfoList err = errorInfoList.get(0);
									if(err.getErrorCode()!=null){
										errorMsg = err.getErrorDes();
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								msg.what = 1033;
								msg.obj=errorMsg;
								handler.sendMessage(msg);
							}else{
								msg.what = 1032;
								msg.obj=results;
								handler.sendMessage(msg);
							}
						}
					}
				}
				return false;
			}
		});
		
		
		return false;
	}
}
