/*
 * Ignores incoming-call broadcasts unless a user is logged in. Otherwise it reads the "from" and
 * "type" extras, branches on whether the type is "video", and then writes a debug log.
 */
package com.ixlaren.hunter.easeui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;
import com.ixlaren.hunter.easeui.DemoHelper;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!DemoHelper.getInstance().isLoggedIn())
			return;
		String from = intent.getStringExtra("from");
		String type = intent.getStringExtra("type");
		
		if("video".equals(type)) {
			
		}
		else {
		
		}
		EMLog.d("CallReceiver", "app received a incoming call");
	}

}
