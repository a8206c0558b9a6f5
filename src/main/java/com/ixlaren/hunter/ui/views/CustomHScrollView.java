package com.ixlaren.hunter.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroller of the user home page.
 */
public class CustomHScrollView extends HorizontalScrollView {

	public CustomHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
