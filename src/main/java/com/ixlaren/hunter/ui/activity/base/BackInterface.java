/*
 * Callbacks for the title bar's back control and the system back key.
 */
package com.ixlaren.hunter.ui.activity.base;

public interface BackInterface {
	public void onTitleBack();
	public void onBackPressed();
}
