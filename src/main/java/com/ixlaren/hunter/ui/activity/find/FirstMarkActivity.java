/*
 * Shows a single mark card built from the image URL, content and time that arrive as intent
 * extras. initData reads the extras and initView binds them. The card sits in a scroll view inside
 * a clickable outer layout. Tapping either the close icon or that outer layout finishes the
 * activity.
 */
package com.ixlaren.hunter.ui.activity.find;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FirstMarkActivity  extends BaseActivity{
	private String img;
	private String content;
	private String time;
	@Override
	protected void initData() {
		Intent in=getIntent();
		img=in.getStringExtra("img");
		content=in.getStringExtra("content");
		time=in.getStringExtra("time");

	}
	@Override
	protected void initView() {
		setContentView(R.layout.mark_item_first);
		RelativeLayout fr=(RelativeLayout) findViewById(R.id.mark_item_fr);
		ImageView close=(ImageView) findViewById(R.id.mark_item_first_close);
		ScrollView container=(ScrollView) findViewById(R.id.mark_item_first_container);
		// The card layout is inflated without a parent and then added to the scroll view by hand.
		View markView=LayoutInflater.from(this).inflate(R.layout.mark_item, null, false);
		// These locals shadow the fields of the same names, so the extra values are reached
		// through this.
		ImageView img=(ImageView) markView.findViewById(R.id.mark_item_img);
		TextView time=(TextView) markView.findViewById(R.id.mark_item_time);
		TextView content=(TextView) markView.findViewById(R.id.mark_item_content);
		TextView des=(TextView) markView.findViewById(R.id.mark_item_des);

		container.addView(markView);

		ImageLoader.getInstance().displayImage(this.img, img, MyApplication.getInstance().getOptions());
		// Adding "" makes a missing extra display as the text null.
		time.setText(this.time+"");
		content.setText(this.content+"");
		Utils.customFont(this,time,content,des);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
