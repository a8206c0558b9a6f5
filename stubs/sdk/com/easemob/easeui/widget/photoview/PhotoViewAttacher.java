/**
 * Stand-in for EaseUI's PhotoViewAttacher (EaseUI is not available here): the app uses only its
 * tap listener type, which EasePhotoView calls.
 */
package com.easemob.easeui.widget.photoview;

import android.view.View;

public class PhotoViewAttacher {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
