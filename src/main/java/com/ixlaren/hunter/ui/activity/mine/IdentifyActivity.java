/*
 * Shows the phone verification screen. It styles the title, applies the custom font to three text
 * views, and fills the phone field from the cached user.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;

/**
 * 	手机认证
 */
public class IdentifyActivity extends BaseActivity implements BackInterface{

	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.identify_lay);
		CustomTitle titleView = (CustomTitle) findViewById(R.id.customTitle);
		titleView.getBackLay().setVisibility(View.VISIBLE);
		titleView.setTitleBackIcon(R.drawable.nav_back_green);
		titleView.setTitleBackgroundColor(R.color.white);
		titleView.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);
		// The views are local, since nothing on this screen changes after setup.
		TextView okText,phone,text1;
		okText = (TextView) findViewById(R.id.identify_lay_oktext);
		phone = (TextView) findViewById(R.id.identify_lay_phone);
		text1 = (TextView) findViewById(R.id.identify_lay_text1);
		Utils.customFont(this, okText,phone,text1);
		// With no cached user the field shows an empty string. Otherwise getUser is called a
		// second time to read the phone.
		phone.setText(Cache.getCache().getUser() == null ? "":Cache.getCache().getUser().getPhone() );
	}
	
	@Override
	public void onTitleBack() {
		finish();
	}

	
}
