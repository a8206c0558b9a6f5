/*
 * Setters that a loading header or footer exposes, so callers can change its pull, release,
 * refreshing and last-updated labels, typeface and loading drawable.
 */
package com.ixlaren.hunter.ui.views.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);
	
	public void setLoadingDrawable(Drawable drawable);

	public void setLastUpdatedLabel(CharSequence label);


}
