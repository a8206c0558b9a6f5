/*
 * Shows one image in a zoomable photo view and closes the screen on a single tap. initView reads
 * the image location from the starting intent's extras under USER_HOME_LOGO_PATH and passes it to
 * the shared ImageLoader only when it is non-empty. It then sets a tap listener on the photo view
 * that finishes the activity.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;

import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.easemob.easeui.widget.photoview.PhotoViewAttacher;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageShowActivity extends BaseActivity {
	public static final String USER_HOME_LOGO_PATH = "ImageShowActivity.imagePathKey";
	private EasePhotoView userHeadPicImg;
	private String logoPath;

	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_home_logo);
		Utils.initSystemBar(this,R.color.black);
		userHeadPicImg = (EasePhotoView) findViewById(R.id.user_home_logo_img);
		
		// With an empty value no load is started, but a tap still closes the screen.
		logoPath = getIntent().getExtras().getString(USER_HOME_LOGO_PATH);
		if(!TextUtils.isEmpty(logoPath)){
			ImageLoader.getInstance().displayImage(logoPath, userHeadPicImg);
		}
		userHeadPicImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			
			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});
	 }
	
}
