/*
 * Lays tags out as chips in rows that wrap to the available width. setTags rebuilds one TextView
 * per tag. onMeasure runs the wrap to size the container, and onLayout repeats the same wrap to
 * place each chip, so the two loops must keep the same break rule.
 */
package com.ixlaren.hunter.ui.views.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a list of tags as rounded text chips, flowing left to right and wrapping onto new lines.
 */
public class TagContainerLayout extends ViewGroup {

	/**
	 * setTags copies the caller's list into this one, and getTags hands out a fresh copy, so
	 * outside edits never reach the stored tags.
	 */
	private final List<String> tags = new ArrayList<String>();
	private final int spacing;

	public TagContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The same 6dp gap separates chips on a line and separates lines.
		spacing = dp(6);
	}

	public void setTags(String... tags) {
		setTags(Arrays.asList(tags));
	}

	public void setTags(List<String> tags) {
		this.tags.clear();
		this.tags.addAll(tags);
		removeAllViews();
		for (String tag : tags) {
			addView(createChip(tag));
		}
	}

	public List<String> getTags() {
		return new ArrayList<String>(tags);
	}

	private TextView createChip(String text) {
		TextView chip = new TextView(getContext());
		chip.setText(text);
		chip.setSingleLine(true);
		chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		chip.setTextColor(0xFF666666);
		chip.setPadding(dp(10), dp(4), dp(10), dp(4));
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xFFF7F7F7);
		background.setStroke(dp(1), 0xFFDDDDDD);
		background.setCornerRadius(dp(12));
		chip.setBackground(background);
		return chip;
	}

	private int dp(float value) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An unspecified width gives an unlimited line, so every chip stays on a single row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth),
				widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
		int x = 0;
		int lineHeight = 0;
		int height = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int w = child.getMeasuredWidth();
			// The x > 0 test keeps an over-wide chip on its own line instead of leaving an empty
			// row. Example: maxWidth 100, chips 60 and 50, spacing 8: the second chip starts at
			// x=68, and 118 > 100, so it wraps.
			if (x > 0 && x + w > maxWidth) {
				height += lineHeight + spacing;
				x = 0;
				lineHeight = 0;
			}
			x += w;
			// Width is recorded before the trailing gap is added, so the last chip's spacing is
			// not counted.
			usedWidth = Math.max(usedWidth, x);
			x += spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// Adds the last row's height; with no children the height is padding only.
		height += lineHeight;
		setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Applies the same break as onMeasure, with the line running from the left padding to
			// the right padding.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
