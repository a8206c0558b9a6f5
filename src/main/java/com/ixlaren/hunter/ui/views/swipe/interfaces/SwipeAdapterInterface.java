/*
 * Adapter giving a swipe layout resource id per position, plus change notification.
 */
package com.ixlaren.hunter.ui.views.swipe.interfaces;

public interface SwipeAdapterInterface {

	int getSwipeLayoutResourceId(int position);

	void notifyDatasetChanged();
}
