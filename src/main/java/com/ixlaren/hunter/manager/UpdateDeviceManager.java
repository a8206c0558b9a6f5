/*
 * Sends the device number and registration id, together with the saved user id and session key,
 * through the as.user.updateDevice call. The outcome goes to the caller's handler: 145 with the
 * parsed result on success, or 146 on any failure.
 */
package com.ixlaren.hunter.manager;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.UpdateDeviceResult;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class UpdateDeviceManager extends BaseManager {

	/**
	 * Both fields are reread from SharedPreferences on every call and used only to fill the
	 * request map.
	 */
	private String sessionKey ;
	
	private String  userId ;
	
	
	private static UpdateDeviceManager updateDeviceManager = new UpdateDeviceManager();
	
	
	public static UpdateDeviceManager getInstance(){
		return getInstance_2();
	}
	
	private UpdateDeviceManager(){
		
	}
	
	public static UpdateDeviceManager getInstance_2(){
		return updateDeviceManager;
	}
	
	/**更新设备信息 
	 * @param deviceNo  设备号 
	 * @param registerId  注册返回的 id 
	 * @return
	 */
	public boolean updateDevice(final String deviceNo , final  String  registerId , final Handler handler) {
		// The TreeMap iterates its keys in sorted order: equipmentId, registerId, sessionKey,
		// userId.
		TreeMap<String, String> map = new TreeMap<String, String>();
		
		sessionKey = SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		
		map.put("userId", userId);
		map.put("registerId", registerId);
		map.put("sessionKey", sessionKey);
		map.put("equipmentId", deviceNo);
		
		
		this.doTask("as.user.updateDevice", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Every failure path sends 146, but only the server-error path attaches a
				// description in obj.
				if (msg.what != 200) {
					DLog.d("UPDATE DEVICE", "UPDATE DEVICE 1");
					handler.sendEmptyMessage(146);
					return false;
				} else {
					if(msg.obj == null ){
						DLog.d("UPDATE DEVICE", "UPDATE DEVICE 2");
						handler.sendEmptyMessage(146);
						return false;
					}
					String result = (String) msg.obj;
					
					DLog.d("UPDATE DEVICE", result);
					
					UpdateDeviceResult results = JSON.parseObject(result ,UpdateDeviceResult.class);
					
					if(results == null ){
						handler.sendEmptyMessage(146);
						return false;
					}else if(results.getErrorCount() > 0  ){
						// Example: with errorCount 2 and a first error whose code is non-null, obj
						// becomes that error's description; otherwise it stays empty.
						String code = "" ;
						try {
							ErrInfoList err = results.getErrInfoList().get( 0 );
							if(err.getErrorCode() != null){
								code = err.getErrorDes();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						msg.what = 146;
						msg.obj = code ;
						handler.sendMessage(msg);
						return false;
					}else{
						// Success carries the parsed UpdateDeviceResult, not the raw string.
						msg.what = 145 ;
						msg.obj = results;
						handler.sendMessage(msg);

						return false;
					}
				}
			}
		});
		// Returns false even when the task was queued; callers learn the outcome from the handler.
		return false;
	}

	
}
