package com.ixlaren.hunter.ui.wheel.adapters;

import android.content.Context;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter2 extends AbstractWheelTextAdapter {
	
	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;
	
	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 50;
	/**
	 * The number of values between neighbouring items; 10 lists 0, 10, 20 and so on.
	 */
	private static final int DEFAULT_STEP = 10;
	

	// Values
	private int minValue;
	private int maxValue;
	private int step;
	
	// format
	private String format;
	
	/**
	 * Constructor
	 * @param context
	 *            the current context
	 */
	public NumericWheelAdapter2(Context context) {
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * @param context
	 *            the current context
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public NumericWheelAdapter2(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter2(Context context, int minValue, int maxValue, int step) {
		super(context);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.step = step;
	}
	
	/**
	 * Constructor
	 * @param context
	 *            the current context
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param format 
	 * 				the format string
	 */
	public NumericWheelAdapter2(Context context, int minValue, int maxValue, String format) {
		super(context);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.step = DEFAULT_STEP;
		this.format = format;
	}
	public NumericWheelAdapter2(Context context, int minValue, int maxValue, int step, String format) {
		super(context);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.step = step;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Item 2 with min 0 and step 10 is 20. Indexes outside 0..count-1 give null.
			int value = minValue + step*index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Integer division drops a partial last step: min 0, max 50, step 10 gives 50/10 + 1 = 6
		// items, and max 55 gives 6 as well. step must be nonzero because it is the divisor.
		return (maxValue - minValue)/step + 1;
	}
}
