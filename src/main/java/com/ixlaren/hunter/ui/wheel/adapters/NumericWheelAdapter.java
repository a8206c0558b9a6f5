/*
 * Maps wheel positions to consecutive integers starting at minValue; the base adapter uses
 * getItemsCount to bound the positions and getItemText to label each row.
 */
package com.ixlaren.hunter.ui.wheel.adapters;

import android.content.Context;

/**
 * Wheel adapter of the integers minValue..maxValue, each formatted with format (e.g. "%02d").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Position 0 shows minValue, so with minValue 5 position 3 shows 8.
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 1 to 12 gives 12 rows.
		return maxValue - minValue + 1;
	}
}
