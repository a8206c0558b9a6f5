/*
 * Shared base for the request managers. It holds a context, queues network tasks on the control
 * thread, and turns raw HTTP replies into handler messages. doTask and doTaskComplex wrap a call
 * to the router URL in a Task and submit it through ControlThread.sendCmd, so the request runs off
 * the caller's thread. handMsg maps an HTTP status and JSON body to a success or failure message
 * on the caller's handler.
 */
package com.ixlaren.hunter.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.util.UrlConfig;
import com.ixlaren.hunter.model.BaseErrorResult;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.network.HttpRequestExecutor;
import com.ixlaren.hunter.thread.Code;
import com.ixlaren.hunter.thread.Command;
import com.ixlaren.hunter.thread.ControlThread;
import com.ixlaren.hunter.thread.task.Task;
import com.ixlaren.hunter.util.DLog;

import java.util.TreeMap;

public class BaseManager {
	private static BaseManager baseMgr = null;

	/**
	 * Creates the shared instance on first call. Subclasses keep their own instances, each with
	 * its own context field.
	 */
	public static BaseManager getInstance() {
		if (null == baseMgr) {
			baseMgr = new BaseManager();
		}
		return baseMgr;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Handed to every HttpRequestExecutor and Command. It is null until setContext is called on
	 * that same instance.
	 */
	protected Context context;

	/**
	 * 转化http的status code
	 * 
	 * @param handler
	 * @param msg
	 */
	@SuppressWarnings("rawtypes")
	public void handMsg(Handler handler, Message msg, int succesMsg, int failMsg, Class resultClass) {
		// msg.what holds the HTTP status here. Any status but 200 sends failMsg with no body.
		if (msg.what != 200) {
			DLog.e("handlerMsg", "http status is not ok ,http status  = " + msg.what);
			handler.sendEmptyMessage(failMsg);
		} else {
			if (msg.obj == null) {
				handler.sendEmptyMessage(failMsg);
				return;
			}
			String result = (String) msg.obj;
			DLog.e("result = ", result);

			// The body is parsed into the caller's class. A null parse result also ends in
			// failMsg.
			Object results = JSON.parseObject(result, resultClass);

			if (results == null) {
				handler.sendEmptyMessage(failMsg);
				return;
			} else {
				// 处理返回的接口信息
				if (results instanceof BaseErrorResult) {
					BaseErrorResult baseResult = (BaseErrorResult) results;
					if (baseResult.getErrorCount() > 0) {
						// Example: with errorCount 1 and an empty error list, get(0) throws, the
						// exception is caught, and the failure message carries this default text.
						// With one entry whose code is non-null, its description is sent instead.
						String code = "未知错误代码";
						try {

							ErrInfoList err = baseResult.getErrInfoList().get(0);
							if (err.getErrorCode() != null) {
								code = err.getErrorDes();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						msg.what = failMsg;
						msg.obj = code;
						handler.sendMessage(msg);
						return;
					}
				}
				msg.what = succesMsg;
				msg.obj = results;
				handler.sendMessage(msg);
				return;
			}
		}

	}

	/**
	 * resultBack receives the raw status and body from the executor. sendCmd's return tells
	 * whether the command was accepted.
	 */
	public boolean doTask(final String methodName,final  TreeMap<String, String> params,final  Handler.Callback resultBack) {
		
		Task task = new Task() {

			@Override
			public boolean execute() {

				HttpRequestExecutor http = new HttpRequestExecutor(context , resultBack);
				
				http.doRequestMap(UrlConfig.getRouterUrl(), null, 1, UrlConfig.getRequest(methodName, params));

				return false;
			}

		};
		return ControlThread.getControlThread().sendCmd(new Command(new Code(1, 2), context, task));
	}
	
	
	/**
	 * 复杂处理，提交请求任务，backHander 不参与处理
	 * @param methodName
	 * @param params
	 * @param backHander
	 * @return
	 */
	public boolean doTaskComplex(final String methodName, final  TreeMap<String, String> params ,final  Handler  backHander){
		Task task = new Task() {

			@Override
			public boolean execute() {

				HttpRequestExecutor http = new HttpRequestExecutor(context);
				
				http.doRequestMapCommon(UrlConfig.getRouterUrl(), null, 1, UrlConfig.getRequest(methodName, params));
				
				return false;
			}

		};
		return ControlThread.getControlThread().sendCmd(new Command(new Code(1, 1), context, task));
	}

}
