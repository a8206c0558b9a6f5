/*
 * Common parent for the app's screens that fixes the order of setup calls in onCreate. Subclasses
 * supply initData and initView, while the Bundle form of initView is an optional hook. Resume and
 * pause are reported to JPushInterface and MobclickAgent, and the resumed screen is recorded in
 * MyApplication.curAty. Service connection callbacks become messages on the activity's handler,
 * which forwards each one to handMsg for subclasses to override.
 */
package com.ixlaren.hunter.ui.activity.base;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.ixlaren.hunter.application.MyApplication;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread creating the
	 * activity and passes every message to handMsg.
	 */
	protected Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			handMsg(msg);
		}

	};
	
	public static final String TAG = "BaseActivity";

	// Activity内部消息
	
	public static final int UI_MSG_SERVICE_CONNECTED = 0x10000001;
	public static final int UI_MSG_SERVICE_DISCONNECTED = 0x10000002;
	
	private ServiceConnection connection  = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Message msg = handler.obtainMessage(UI_MSG_SERVICE_DISCONNECTED);
			handler.sendMessage(msg);
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Message msg = handler.obtainMessage(UI_MSG_SERVICE_CONNECTED);
			handler.sendMessage(msg);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before any content is set, which is why it precedes
		// initData and initView; requesting it afterwards throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    initData();
		// The no-argument initView runs first, then the Bundle form with the saved state, which
		// may be null.
		initView();
		initView(savedInstanceState);
	}
	
	protected void initView(Bundle savedInstanceState){
		
	}

	protected abstract void initData();

	protected abstract void initView();
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points the application's curAty at the screen now in front.
		MyApplication.curAty = this;
		JPushInterface.onResume(this);
		  //友盟统计
    	MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		//友盟统计
    	MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears curAty only if it still refers to this activity, so a newer screen resumed before
		// this one is destroyed stays recorded.
		if (MyApplication.curAty == this) {
			MyApplication.curAty = null;
		}
	}
	
	/**
	 * By default every message is ignored, including the two service codes.
	 */
	protected void handMsg(Message msg){
		
	}
	
}
