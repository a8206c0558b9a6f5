/*
 * Shows a small centred loading popup over a parent view and takes it away again. The constructor
 * fixes a square size from one dimension resource. show() first closes any window it is showing,
 * then inflates the loading layout and displays it, and dismiss() closes it and clears the
 * reference.
 */
package com.ixlaren.hunter.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.ixlaren.hunter.R;

public class LoadingPop {

	private Context mContext;
	private PopupWindow infoWindow;
	private View parent;
	private int width;
	private int height;
	

	public LoadingPop(Context context,View parent) {
		this.mContext = context;
		this.parent = parent;
		width = mContext.getResources().getDimensionPixelSize(R.dimen.main_task_img_size);
		height = mContext.getResources().getDimensionPixelSize(R.dimen.main_task_img_size);
	}
	
	public void show(){
		dismiss();
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		final View v = inflater.inflate(R.layout.loading_pop, null,false);
		// Alpha 180 of 255 makes only the background partly see-through; the content keeps full
		// opacity.
		v.getBackground().setAlpha(180);
		if(infoWindow == null){
			infoWindow = new PopupWindow(v, width, height);
		}
		infoWindow.setFocusable(false);
		infoWindow.setOutsideTouchable(true);
		infoWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		infoWindow.update();
	}
	
	public void dismiss(){
		if(infoWindow!=null){
			if(infoWindow.isShowing()){
				infoWindow.dismiss();
				infoWindow=null;
			}
		}
	}
}
