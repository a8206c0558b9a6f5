/*
 * A title bar whose initView reruns the base setup, then applies again the base's default
 * visibility: title shown, with the back and right-hand buttons hidden.
 */
package com.ixlaren.hunter.ui.views.title;

import android.content.Context;
import android.util.AttributeSet;

public class CustomTitle extends BaseTitleView {

	public CustomTitle(Context context) {
		this(context, null);
	}
	
	public CustomTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void initView() {
		super.initView();
		backLay.setVisibility(GONE);
		textName.setVisibility(VISIBLE);
		firstBtn.setVisibility(GONE);
		secondBtn.setVisibility(GONE);
	}
}
