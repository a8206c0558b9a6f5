/*
 * Shows the app's about screen. The title's back area is made visible, and a text line shows the
 * application label followed by the package version name. Tapping the introduction row opens
 * WebViewActivity with a fixed page address and a title passed as extras.
 */
package com.ixlaren.hunter.ui.activity.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.WebViewActivity;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 类说明
 * @ClassName: AboutActivity
 * @Description:关于页
 */
public class AboutActivity extends BaseActivity{
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_about);
		CustomTitle customTitle = (CustomTitle)findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		TextView version  = (TextView)findViewById(R.id.about_version_tx);
		LinearLayout intro = (LinearLayout)findViewById(R.id.about_introduction);
		// The text is the label, then " v ", then the version, so a label of App with version 1.2
		// shows "App v 1.2". If getVersionName fails it returns an empty string, and the text ends
		// in " v ".
		version.setText(getPackageManager().getApplicationLabel(getApplicationInfo()) + " v "+getVersionName());
		Utils.customFont(this,version);
		intro.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent;
				// The listener is attached only to the introduction row, so this switch has a
				// single case and any other id does nothing.
				switch(v.getId()){
				case R.id.about_introduction:
					intent = new Intent();
					intent.setClass(AboutActivity.this, WebViewActivity.class);
					intent.putExtra("url", "http://203.0.113.1:8082/forward/ta/introduce/introduce.html");
					intent.putExtra("title", "产品说明");
	                startActivity(intent);
					break;
				}
			}
			
		});
	}
	
	public void onTitleBack() {
		finish();
	}

	/**
	 * 获得当前包的版本号
	 */
	private String getVersionName(){
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		String version = "";
		try {
			// Flags of 0 request only the basic package info, which is all that is needed to read
			// versionName.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// When the package lookup throws NameNotFoundException, the stack trace is printed and the
		// empty default is returned rather than null.
		return version;
	}
}
