package com.ixlaren.hunter.network;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * Provides abstract methods for sending http requests
 * 
 */
public abstract class BaseRequestExecutor {
	/**
	 * Holds the executor made by the last getInstance call with protocol 1.
	 */
	public static BaseRequestExecutor instance = null;

	/**
	 * Provides an instance of requested request executor implementation
	 * 
	 * @param context
	 * @param requestProtocol
	 *            1 selects the http implementation
	 * @param handler
	 */
	public static BaseRequestExecutor getInstance(Context context,
			int requestProtocol, Handler handler) {
		// The instance is replaced only when requestProtocol is 1. Any other value returns the
		// previous instance, which is null if none was made yet.
		if (1 == requestProtocol) {
			instance = new HttpRequestExecutor(context, handler);
		}
		return instance;
	}

	/**
	 * 进行网络请求
	 * 
	 * @param url
	 *            请求url地址
	 * @param headMap
	 *            请求会话参数
	 * @param requestType
	 *            post方式还是get方式
	 * @param jsonObject
	 *            请求参数
	 */
	public abstract void doRequest(String url, Map<String,String> headMap,int requestType,
			JSONObject jsonObject);
	
	public abstract void doRequest(String url, Map<String,String> headMap,int requestType,
			HttpEntity entity);
}
