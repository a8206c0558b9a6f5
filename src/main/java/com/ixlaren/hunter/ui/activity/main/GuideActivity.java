/*
 * Shows a three-page swipe guide, built from inflated layouts and handed to MyPageAdapter. A
 * welcome button appears only on the last page, and tapping it opens MainActivity and finishes the
 * guide. FirstActivity opens this screen on first launch.
 */
package com.ixlaren.hunter.ui.activity.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.MyPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	private ViewPager vp;
	private TextView welcomeBtn;
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.guidelay);
		vp = (ViewPager)findViewById(R.id.mainpage_vPager);
		welcomeBtn = (TextView)findViewById(R.id.welcome_btn);
		List<View> advPics = new ArrayList<View>();
		LayoutInflater lif = LayoutInflater.from(this);
		// 使用LayoutInflater去引入布局
		View view1 = lif.inflate(R.layout.guide_01, null);
		View view2 = lif.inflate(R.layout.guide_02, null);
		View view3 = lif.inflate(R.layout.guide_03, null);
		// Pressing the button finishes the guide, so going back from MainActivity does not return
		// here.
		welcomeBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						GuideActivity.this,
						MainActivity.class));
				finish();
			}
		});
		// The order of adds is the page order, which the index check in onPageSelected depends on.
		advPics.add(view1);
		advPics.add(view2);
		advPics.add(view3);
		
		MyPageAdapter myAdapter = new MyPageAdapter(
				advPics);
		vp.setAdapter(myAdapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(
					int state) {
				
			}

			@Override
			public void onPageScrolled(int pagePosition,
					float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int index) {
				// 最后一页显示进入按钮
				if(index == 2){
					welcomeBtn.setVisibility(View.VISIBLE);
				}else{
					welcomeBtn.setVisibility(View.GONE);
				}
			}
			
		});
	}

}
