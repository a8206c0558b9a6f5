/*
 * Two ways to assign an empty view: a public setter and an internal one.
 */
package com.ixlaren.hunter.ui.views.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);
}
