/*
 * Fetches the report categories with as.report.category.list, sending only the stored session key.
 * It turns the reply into 44 carrying the parsed ReportListResult, or 45 on failure. The singleton
 * keeps the last session key it read in a field, refreshed on every call.
 */
package com.ixlaren.hunter.manager.report;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.report.ReportListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * Loads the list of report categories.
 */
public class ReportListManager extends BaseManager {

	/**
	 * Eager instance; getInstance returns it typed as BaseManager, getInstance_2 as
	 * ReportListManager.
	 */
	private static ReportListManager reportListMgr = new ReportListManager();
	private String sessionKey;

	public static BaseManager getInstance() {
		return getInstance_2();
	}

	private ReportListManager() {
	}

	public static ReportListManager getInstance_2() {
		return reportListMgr;
	}

	/**
	 * Requests the report categories; the result is posted to the handler
	 * as 44 on success or 45 on failure.
	 * 
	 * @param handler
	 * @return always false
	 */
	public boolean reportList(final Handler handler) {
		sessionKey = SharedPreferencesUtil.getSessionId();
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("sessionKey", sessionKey);
		doTask("as.report.category.list", params, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Status, body, parse and error count are checked in that order; the first three
				// failures post an empty 45, leaving obj null.
				if (msg.what != 200) {
					handler.sendEmptyMessage(45);
				} else {
					if (msg.obj == null) {
						handler.sendEmptyMessage(45);
					} else {
						String result = (String) msg.obj;
						Log.i("eason", result);
						ReportListResult results = JSON.parseObject(result, ReportListResult.class);
						if (results == null) {
							handler.sendEmptyMessage(45);
						} else {
							if (results.getErrorCount() > 0) {
								String errorDes = "";
								try {
									ErrInfoList errInfo = results.getErrInfoList().get(0);
									if (errInfo.getErrorCode() != null) {
										errorDes = errInfo.getErrorDes();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The incoming Message is reused for the reply: what becomes 45
								// and obj the error text, which is "" when the list was missing or
								// empty or its first entry had no code.
								msg.what = 45;
								msg.obj = errorDes;
								handler.sendMessage(msg);
							} else {
								msg.what = 44;
								msg.obj = results;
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
