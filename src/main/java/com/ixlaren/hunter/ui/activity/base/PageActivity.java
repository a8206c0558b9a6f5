/*
 * Adds a loading, success and failure overlay to a screen through an optional fresh_status_frame
 * container. onCreate runs BaseActivity setup first, so any layout set by a subclass's initView
 * exists before the container is looked up. If the layout lacks it, beforRefresh and afterRefresh
 * do nothing. beforRefresh fills the container with a spinning loading view; afterRefresh hides it
 * on success or swaps in a failure view whose icon calls refreshFailClickListener. initData and
 * initView are empty here, so subclasses override them to set content.
 */
package com.ixlaren.hunter.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;

/***
 * 多种页面状态切换的Activity
 */
public abstract class PageActivity extends BaseActivity {
	public static final String TAG = "BaseActivity";

	/**
	 * When the view is absent refreshLay is left as it was, so a call made before any content is
	 * set keeps it null.
	 */
	public void initPageView(){
		View view = findViewById(R.id.fresh_status_frame);
		if(view!=null){
			refreshLay = (FrameLayout)view;
		}
	}
	
	protected FrameLayout refreshLay;
	
	public View.OnClickListener refreshFailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// TODO 刷新失败之后的事件逻辑
		}
	};
	

	
	public void beforRefresh(){
		if(refreshLay != null){
			// Any earlier loading or failure view is removed first, so at most one overlay view is
			// shown.
			refreshLay.removeAllViews();
			View view = null;
			// If building the loading view throws, the error is printed, the container stays empty
			// and its visibility is not changed.
			try{
				view = getRreshingView();
			}catch(Exception e){
				e.printStackTrace();
			}
			if(view != null){
				refreshLay.addView(view);
				refreshLay.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public ViewGroup getRreshFailView(){
		ViewGroup view = null;
		// Inflated without a parent so the caller can add it to refreshLay; the second action view
		// is hidden and only the icon gets refreshFailClickListener.
		view = (ViewGroup)getLayoutInflater().inflate(R.layout.refresh_fail_lay, null,false);
		View img = view.findViewById(R.id.fail_img);
		View fuck = view.findViewById(R.id.fail_fuck);
		TextView fucked = (TextView)view.findViewById(R.id.fail_text);
		img.setOnClickListener(refreshFailClickListener);
		fuck.setVisibility(View.GONE);
		fucked.setText("刷新失败，点击图标重试");
		return view;
	}
	
	
	public View.OnClickListener refreshFailTofuckClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// TODO 刷新失败之后的 去吐槽
		}
	};
	public ViewGroup getRreshingView(){
		ViewGroup view = null;
		view = (ViewGroup)getLayoutInflater().inflate(R.layout.refreshing_lay, null,false);
		View loadingImage = view.findViewById(R.id.img);
		// The loading icon starts spinning as soon as it is inflated, before it is attached.
		Animation spinAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_process);
        loadingImage.startAnimation(spinAnimation);
		return view;
	}
	
	public void afterRefresh(boolean isSuccess){
		if(refreshLay != null){
			refreshLay.removeAllViews();
			if(isSuccess){
				// 成功则隐藏自己
				refreshLay.setVisibility(View.GONE);
			}else{
				// 失败则显示刷新失败view
				View view = null;
				try{
					view = getRreshFailView();
				}catch(Exception e){
					e.printStackTrace();
				}
				if(view != null){
					refreshLay.addView(view);
					refreshLay.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	   
	/**
	 * Has the signature of BackInterface.onTitleBack, so a subclass that declares that interface
	 * inherits this implementation.
	 */
	public void onTitleBack(){
		finish();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPageView();
	}
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	
	/***
	 * 返回按钮
	 */
	public void onBack(){
		finish();
	}
}
