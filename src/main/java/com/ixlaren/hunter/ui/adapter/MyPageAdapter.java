/*
 * Adds each page's view to the pager's container on demand and removes it when the pager drops it;
 * a null list gives no pages.
 */
package com.ixlaren.hunter.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages that are ready-made views, one per page.
 */
public class MyPageAdapter extends PagerAdapter {

	private List<View> views;

	public MyPageAdapter(List<View> views) {
		this.views = views;
	}

	public void setData(List<View> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so the test is identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// Adding a view that already has a parent throws, so a view still attached elsewhere is
		// detached first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Pages are rebuilt after notifyDataSetChanged, since setData may bring other views.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
