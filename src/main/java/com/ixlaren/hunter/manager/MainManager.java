/*
 * Sends a generic API call whose parameters come as an ordered list and are paired by index with
 * the names in keys. The reply is then turned into handler messages: 1001 for transport failure,
 * the caller's fail code for parse or server errors, and the caller's success code with the raw
 * JSON.
 */
package com.ixlaren.hunter.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.main.MainResult;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MainManager  extends BaseManager{

	/**
	 * Parameter names matched by position: params.get(i) is stored under keys.get(i), so keys
	 * needs at least as many entries as params.
	 */
	private List<String> keys = new ArrayList<String>();
	
	/**
	 * 
	 * @param params  所有参数按照顺序排列， 
	 * @param method 需要调用到的方法
	 * @param message_fail	执行任务返回的 错误信息
	 * @param message_success	成功的执行的返回信息
	 * @param handler
	 * @return
	 */
	public boolean doSomething(List<String> params 
			, String method
			,final int message_fail
			,final int message_success ,
			final Handler  handler){
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		// A null or empty list returns false without sending any request.
		if(params == null ||  params.size() <= 0 ){
			return false;
		}else{
			for(int  i = 0 ;  i< params.size() ; ++i){
				map.put(keys.get(i), params.get(i));
			}
		}
		
		 
		this.doTask(method, map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// A bad status or missing body sends 1001, not message_fail.
				if(msg.what != 200){
					handler.sendEmptyMessage(1001);
					return false;
				}else{
					if(msg.obj == null) {
						handler.sendEmptyMessage(1001);
						return false;
					}
					
					String result = (String) msg.obj;
					
					Log.i("eason", result);
					MainResult results = JSON.parseObject(result , MainResult.class);
					if(results == null  ){
						handler.sendEmptyMessage(message_fail);
						return false;
					}
					
					if(results.getErrorCount() > 0 ){
						// Stays empty when the first error has no code or the list cannot be read.
						String code = "" ;
						try {
							 ErrInfoList err = results.getErrInfoList().get( 0 );
							
							if(err.getErrorCode() != null){
								code = err.getErrorDes();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						msg.what = message_fail;
						msg.obj = code ;
						handler.sendMessage(msg);
						return false;
					}
					
					msg.what = message_success ;
					// Success carries the raw JSON string, not the parsed MainResult.
					msg.obj = result;
					
					handler.sendMessage(msg);
					
					return false;
				}
			}
		});

		// Returns false whether or not the task was queued; the outcome arrives only through the
		// handler.
		return false;
	}
}
