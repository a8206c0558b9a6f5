package com.ixlaren.hunter.manager.util;

import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.ixlaren.hunter.application.MyApplication;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request set-up for the router: its URL, the form every call posts, and the device facts sent
 * at login.
 */
public class UrlConfig {

	/** The router's URL when the system property hunter.router.url is not set. */
	public static final String ROUTER_URL = "http://router.example:5082/forward/api/rest/router";

	/** The form field that names the called method (e.g. "as.user.login"). */
	public static final String METHOD_KEY = "method";

	/**
	 * The router URL: the system property hunter.router.url, else ROUTER_URL.
	 */
	public static String getRouterUrl() {
		return System.getProperty("hunter.router.url", ROUTER_URL);
	}

	/**
	 * The form posted for methodName: the params without their null values (HttpHelper.requestMap
	 * stops at a null value and drops every key after it) plus the method name under METHOD_KEY.
	 * File keys (pic1..4, Pic1..9, logo, backImage) keep their local paths.
	 */
	public static TreeMap<String, String> getRequest(String methodName, TreeMap<String, String> params) {
		TreeMap<String, String> request = new TreeMap<String, String>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null) {
				request.put(e.getKey(), e.getValue());
			}
		}
		request.put(METHOD_KEY, methodName);
		return request;
	}

	/**
	 * The device facts LoginManager sends with a login.
	 */
	public static class SystemInfo {

		/** The push registration id of this install. */
		public static String getRegistrationID() {
			return JPushInterface.getRegistrationID(MyApplication.getInstance());
		}

		/** The device model name. */
		public static String getName() {
			return Build.MODEL;
		}

		/** The Android release, e.g. "6.0". */
		public static String osversion() {
			return Build.VERSION.RELEASE;
		}
	}
}
