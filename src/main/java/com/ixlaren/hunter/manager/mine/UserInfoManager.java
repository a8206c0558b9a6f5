/*
 * Fetches another user's detailed profile through doTask with the method name as.user.detail.
 * getUserInfo reads the current user id and session key from SharedPreferencesUtil, sends the
 * target's id or phone number together with a position, and parses the reply into a
 * UserInfoResult. The caller's Handler gets 109 with that object on success and 110 otherwise. The
 * method itself always returns false.
 */
package com.ixlaren.hunter.manager.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.mine.UserInfoResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.List;
import java.util.TreeMap;

/**
 * 用户管理相关的管理类
 */
public class UserInfoManager extends BaseManager{
	/**
	 * Eager singleton returned by both getters.
	 */
	private static UserInfoManager userInfoMgr=new UserInfoManager();
	private String sessionKey;
	public static UserInfoManager getInstance(){
		return getInstance_2();
	}
	private UserInfoManager(){
		
	}
	public static UserInfoManager getInstance_2(){
		return userInfoMgr;
	}
	/**
	 * 
	 * @Description 获取详细用户信息接口
	 * @param toUserId 将要获取用户详细信息的用户的ID
	 * @param phone 将要获取用户详细信息的用户的手机号码
	 * @param latitude 地理位置纬度[-90~+90]
	 * @param longitude 地理位置经度[-180~+180]
	 * @param handler
	 * @return
	 *
	 */
	public boolean getUserInfo(String toUserId,String phone,String latitude,String longitude, final Handler handler){
		boolean flag = false;
		String sessionKey = SharedPreferencesUtil.getSessionId();
		String fromUserId = SharedPreferencesUtil.getUserId();

		TreeMap<String,String> map = new TreeMap<String,String>();
		if(fromUserId != null){
			map.put("fromUserId", fromUserId);
		}
		if(toUserId != null){
			map.put("toUserId", toUserId);
		}
		// A null latitude or longitude is sent as "0.0" instead of being dropped, unlike every
		// other parameter here, which is left out when null.
		if(latitude!=null){
			map.put("latitude", latitude);
		}else {
			map.put("latitude", "0.0");
		}
		if(longitude!=null){
			map.put("longitude", longitude);
		}else {
			map.put("longitude", "0.0");
		}

		if(phone != null){
			map.put("phone", phone);
		}
		if(sessionKey!=null){
			map.put("sessionKey",sessionKey);
		}
		
		doTask("as.user.detail", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Network failures, an empty body, or JSON that parses to null each send 110 with
				// no obj.
				if(msg.what!=200){
					//网络不给力，请稍后重试！
					//手机与服务器之间的网络问题
					handler.sendEmptyMessage(110);
				}else{
					if(msg.obj==null){
						handler.sendEmptyMessage(110);
					}else{
						String result=(String) msg.obj;
						Log.i("jdoe", result);
						UserInfoResult results=JSON.parseObject(result, UserInfoResult.class);
						if(results==null){
							// Json解析错误！
							handler.sendEmptyMessage(110);
							
						}else{
							int errorCount = results.getErrorCount();
							// Server errors send 110 with the first error's description, or an
							// empty string when the list is absent or empty or the entry has no
							// error code.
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
								msg.what = 110;
								msg.obj=errorMsg;
								handler.sendMessage(msg);
							}else{
								msg.what = 109;
								msg.obj=results;
								handler.sendMessage(msg);
							}
						}
					}
				}
				return false;
			}
		});
		return flag;
	}

	
}
