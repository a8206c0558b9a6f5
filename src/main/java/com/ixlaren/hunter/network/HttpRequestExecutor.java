/*
 * Adapts HttpHelper to the BaseRequestExecutor interface. The constructor chosen sets where
 * responses go: a Handler, a Handler.Callback, a given ResponseHandler, or nowhere. Each request
 * method forwards to the matching HttpHelper path with no credentials and no explicit content
 * type, so POSTs carry HttpHelper's multipart Content-Type default; doRequestMapCommon alone
 * returns the body to its caller.
 */
package com.ixlaren.hunter.network;

import android.content.Context;
import android.os.Handler;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.ResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Provides implementation of sending http requests using Apache http library
 * 
 */
public class HttpRequestExecutor extends BaseRequestExecutor {

	/**
	 * Every constructor assigns this helper, and all request methods delegate to it.
	 */
	private HttpHelper mHttpExecutor;

	/**
	 * created instance with provided handler
	 * 
	 * @param handler
	 *            handler in case of success/response update
	 */
	public HttpRequestExecutor(Context context,Handler handler) {
		super();
		// Wrapping the Handler here means responses reach it synchronously on the thread that made
		// the request.
		ResponseHandler<String> responseHandler = HttpHelper.getResponseHandlerInstance(handler);
		mHttpExecutor = new HttpHelper(context,responseHandler);
	}
	
	/**
	 * Passes a null ResponseHandler, so only doRequestMapCommon, which returns the body itself,
	 * gives the caller a response.
	 */
	public HttpRequestExecutor(Context context) {
		super();
		mHttpExecutor = new HttpHelper(context,null);
	}
	
	public HttpRequestExecutor(Context context,Handler.Callback callback) {
		super();
		ResponseHandler<String> responseHandler = HttpHelper.getResponseHandlerInstance(callback);
		mHttpExecutor = new HttpHelper(context,responseHandler);
	}

	protected HttpRequestExecutor(Context context,ResponseHandler<String> responseHandler) {
		super();
		mHttpExecutor = new HttpHelper(context,responseHandler);
	}

	/**
	 * Creates JSONObject from JSONTokener
	 */
	protected JSONObject createJsonObject(JSONTokener paramsTokener) {
		// Returns null when the tokener does not hold a valid JSON object.
		JSONObject jo = null;
		try {
			jo = new JSONObject(paramsTokener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * headMap reaches getClient, and the JSON object is sent as UTF-8 text.
	 */
	@Override
	public void doRequest(String url, Map<String,String> headMap, int requestType, JSONObject jsonObject) {
		if (mHttpExecutor != null) {
			mHttpExecutor.performRequest(url, headMap, jsonObject, requestType);
		}
	}

	@Override
	public void doRequest(String url, Map<String, String> headMap,
			int requestType, HttpEntity entity) {
		if (mHttpExecutor != null) {
			mHttpExecutor.performNoramlRequest(null, url, null, null, headMap, entity, requestType);
		}
	}
	
	public void doRequestMap(String url, Map<String,String> headMap, int requestType, TreeMap<String, String> treeMap) {
		if (mHttpExecutor != null) {
			mHttpExecutor.performRequest(url, headMap, treeMap, requestType);
		}
	}
	
	/**
	 * Blocks until the request finishes and returns the body or an exception message.
	 */
	public String doRequestMapCommon(String url, Map<String,String> headMap, int requestType, TreeMap<String, String> treeMap) {
		String result = null;
		if (mHttpExecutor != null) {
			result = mHttpExecutor.performRequestCommon(url, headMap, treeMap, requestType);
		}
		return result;
	}
}
