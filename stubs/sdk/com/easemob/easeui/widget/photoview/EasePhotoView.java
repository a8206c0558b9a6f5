/**
 * Stand-in for EaseUI's EasePhotoView (EaseUI is not available here): an ImageView that shows the
 * picture with ImageView's own scaling. There is no pinch zoom, so setMinScale is accepted and has
 * no effect. A tap (a click) calls the OnViewTapListener with the touch point, or the centre when
 * clicked without a touch.
 */
package com.easemob.easeui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class EasePhotoView extends ImageView {

	private float tapX = -1;
	private float tapY = -1;

	public EasePhotoView(Context context) {
		super(context);
	}

	public EasePhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMinScale(float minScale) {
	}

	public void setOnViewTapListener(final PhotoViewAttacher.OnViewTapListener listener) {
		if (listener == null) {
			setOnClickListener(null);
			return;
		}
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				float x = tapX >= 0 ? tapX : getWidth() / 2f;
				float y = tapY >= 0 ? tapY : getHeight() / 2f;
				tapX = tapY = -1;
				listener.onViewTap(v, x, y);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		tapX = event.getX();
		tapY = event.getY();
		return super.onTouchEvent(event);
	}
}
