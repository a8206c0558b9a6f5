/*
 * Shows a full-screen popup that holds one mark card inside a scrolling container and closes on a
 * tap. show() inflates the outer frame, inflates the card layout into its ScrollView and applies
 * the custom font to the card's text views. Taps on the close image or anywhere on the outer view
 * call dismiss(), which closes a showing window and clears it so each show() starts from fresh
 * views.
 */
package com.ixlaren.hunter.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.util.Utils;

public class MarkSelector {

	private Context mContext;
	private PopupWindow infoWindow;
	private View parent;
	private int width;
	private int height;
	private MarkCallBack call;

	/**
	 * Size comes from the app-wide width and height, so the window spans the whole app area.
	 */
	public MarkSelector(Context mContext, View parent, MarkCallBack call) {
		this.mContext = mContext;
		this.parent = parent;
		width = MyApplication.getInstance().getAppWidth();
		height = MyApplication.getInstance().getAppHeight();
		this.call = call;
	}

	public interface MarkCallBack {
		public void haveMarked();
	}

	public void show() {
		dismiss();
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		final View v = inflater.inflate(R.layout.mark_item_first, null, false);
		v.setFitsSystemWindows(false);
		ImageView close = (ImageView) v.findViewById(R.id.mark_item_first_close);
		ScrollView container = (ScrollView) v.findViewById(R.id.mark_item_first_container);
		View markView = inflater.inflate(R.layout.mark_item, null, false);
		ImageView view = (ImageView) markView.findViewById(R.id.mark_item_img);
		TextView time = (TextView) markView.findViewById(R.id.mark_item_time);
		TextView content = (TextView) markView.findViewById(R.id.mark_item_content);
		TextView des = (TextView) markView.findViewById(R.id.mark_item_des);
		// The card's texts are not filled here, so what it shows comes from its layout alone.
		container.addView(markView);
		Utils.customFont(mContext, time, content, des);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
		// The root view's own listener makes a tap anywhere on the backdrop close the popup, not
		// only the close image.
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
		if (infoWindow == null) {
			infoWindow = new PopupWindow(v, width, height);
		}
		infoWindow.setFocusable(true);
		infoWindow.setOutsideTouchable(false);
		infoWindow.showAtLocation(parent, Gravity.LEFT, 0, 0);
		infoWindow.update();
	}

	public void dismiss() {
		if (infoWindow != null) {
			if (infoWindow.isShowing()) {
				infoWindow.dismiss();
				infoWindow = null;
			}
		}
	}
}
