/*
 * Splash screen that shows which channel published the app and then, after a 2000 ms delay, moves
 * on. On the first launch it opens GuideActivity and clears the first-use flag; otherwise it opens
 * MainActivity. It finishes itself in both cases.
 */
package com.ixlaren.hunter.ui.activity.main;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.util.ChannelUtil;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

/**
 * 类说明
 * @ClassName: FirstActivity
 * @Description:进入应用启动页
 */
public class FirstActivity extends BaseActivity {


	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.first_lay);
		TextView publish = (TextView)findViewById(R.id.publish);
		Utils.customFont(this, publish);
		String createChannel = ChannelUtil.getChannel(this);  
		// When the channel is empty, the publish text keeps whatever the layout defines.
		if(!TextUtils.isEmpty(createChannel)){
			publish.setText("由"+createChannel+"市场发布");
		}
		// Delayed message 1818 arrives in handMsg below, which does the routing once the two
		// seconds have passed.
		handler.sendEmptyMessageDelayed(1818, 2000);
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		if (msg.what == 1818) {
			if (SharedPreferencesUtil
					.getUserFirst()) {
				startActivity(new Intent(this,
						GuideActivity.class));
				// The flag is cleared right after the guide starts, so every later launch goes
				// straight to MainActivity.
				SharedPreferencesUtil
						.putUserFirst(false);
				finish();
			} else {
				startActivity(new Intent(this,
						MainActivity.class));
				finish();
			}
		}
	}


}
