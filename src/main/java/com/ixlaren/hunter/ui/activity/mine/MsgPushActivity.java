/*
 * Lets the user switch push messages on or off with one image toggle. initData reads the saved
 * setting, and initView shows the matching on or off image. Each tap flips the value, redraws the
 * image and saves it back through SharedPreferencesUtil.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

public class MsgPushActivity extends BaseActivity implements BackInterface {

	private ImageView ifReceiveMsgIv;
	/**
	 * 1 means push messages are on; any other value is treated as off.
	 */
	private Integer ifReceiveMsg;
	private TextView msgPushTextTv;

	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void initData() {
		ifReceiveMsg = SharedPreferencesUtil.getIfReceivePushMsg();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_msg_push);
		Utils.initSystemBar(this, R.color.duck_white);
		CustomTitle c = (CustomTitle) findViewById(R.id.customTitle);
		c.setTitleBackgroundColor(R.color.white);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleTextColor(R.color.black);
		ifReceiveMsgIv = (ImageView) findViewById(R.id.msg_push_iv);
		msgPushTextTv = (TextView) findViewById(R.id.msgPushTextTv);
		Utils.customFont(this, msgPushTextTv);
		changeImgState(ifReceiveMsg);
		initEvents();
	}

	private void initEvents() {
		ifReceiveMsgIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A tap turns 1 into 0 and any other value into 1, so an unexpected saved value
				// becomes on after the first tap.
				if (ifReceiveMsg == 1) {
					ifReceiveMsg = 0;
				} else {
					ifReceiveMsg = 1;
				}
				changeImgState(ifReceiveMsg);
				SharedPreferencesUtil.saveIfReceivePushMsg(ifReceiveMsg);
			}
		});
	}

	private void changeImgState(Integer ifReceiveMsg) {
		// Compares against the parameter, which shadows the field but is passed the field's value
		// at every call here.
		if (1 == ifReceiveMsg) {
			ifReceiveMsgIv.setImageDrawable(getResources().getDrawable(
					R.drawable.set_push_on));
		} else {
			ifReceiveMsgIv.setImageDrawable(getResources().getDrawable(
					R.drawable.set_push_off));
		}
	}

}
