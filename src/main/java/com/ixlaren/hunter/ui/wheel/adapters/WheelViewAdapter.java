/*
 * Contract a wheel uses to get item views by index, reusing a passed-in convert view, plus an
 * empty-slot view and data-change observers.
 */
package com.ixlaren.hunter.ui.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	
	View getItem(int index, View convertView, ViewGroup parent);
	
	int getItemsCount();
	
	void registerDataSetObserver(DataSetObserver observer);
	
	void unregisterDataSetObserver(DataSetObserver observer);
	
	View getEmptyItem(View convertView, ViewGroup parent);
}
