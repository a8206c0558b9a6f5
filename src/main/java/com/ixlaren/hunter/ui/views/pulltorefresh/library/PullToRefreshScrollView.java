package com.ixlaren.hunter.ui.views.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * PullToRefreshBase around a ScrollView; its scroll changes are passed to a ScrollViewListener.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public interface ScrollViewListener {
		void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	private ScrollViewListener scrollViewListener;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (scrollViewListener != null) {
					scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
				}
			}
		};
		// Of the XML attributes only android:fillViewport is meant for the inner ScrollView.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.fillViewport });
		scrollView.setFillViewport(a.getBoolean(0, false));
		a.recycle();
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		if (child == null) {
			return true;
		}
		return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}
