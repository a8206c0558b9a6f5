/*
 * Shows each SingleEntity's name in one TextView row, reusing a recycled row when given one and
 * inflating a new one otherwise.
 */
package com.ixlaren.hunter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.network.SingleEntity;

import java.util.List;

/**
 * Rows of Douban search hits (books, films or music, as type says), one name each.
 */
public class InterestAdaper extends BaseAdapter {

	private final Context context;
	private final List<SingleEntity> list;

	public InterestAdaper(Context context, List<SingleEntity> list, int type) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows nothing instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public SingleEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of this row layout must be a TextView, since the cast below assumes it.
			convertView = LayoutInflater.from(context).inflate(R.layout.views_text_item, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}
}
