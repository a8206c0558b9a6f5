package com.ixlaren.hunter.ui.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items show getItemText(index): either a plain TextView built in code (the
 * default) or an item layout with a TextView id set by setItemResource / setItemTextResource.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** Item resource meaning "a TextView made in code". */
	private static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	/** Text resource meaning "the item view itself is the TextView". */
	private static final int NO_RESOURCE = 0;

	private final Context context;
	private final LayoutInflater inflater;

	private int itemResourceId;
	private int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * The text of item index.
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = getView(itemResourceId, parent);
		}
		TextView textView = getTextView(convertView, itemTextResourceId);
		if (textView != null) {
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				configureTextView(textView);
			}
		}
		return convertView;
	}

	/**
	 * No empty item: the wheel leaves rows past the ends of a non-cyclic list blank.
	 */
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * The items never change after construction, so there is nothing to report to observers.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	private void configureTextView(TextView view) {
		view.setTextColor(0xFF585858);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				context.getResources().getDisplayMetrics());
		view.setPadding(0, pad, 0, pad);
	}

	private TextView getTextView(View view, int textResource) {
		if (textResource == NO_RESOURCE && view instanceof TextView) {
			return (TextView) view;
		} else if (textResource != NO_RESOURCE) {
			return (TextView) view.findViewById(textResource);
		}
		return null;
	}

	private View getView(int resource, ViewGroup parent) {
		if (resource == TEXT_VIEW_ITEM_RESOURCE) {
			return new TextView(context);
		}
		return inflater.inflate(resource, parent, false);
	}
}
