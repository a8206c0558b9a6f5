/*
 * Sets a view's background through View.setBackground, which Android offers from API level 16.
 */
package com.ixlaren.hunter.ui.views;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers.
 */
public class ViewCompat {

	public static void setBackground(View view, Drawable background) {
		view.setBackground(background);
	}
}
