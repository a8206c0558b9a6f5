/*
 * Each row shows its section letter only if it is the first row with that letter, found by
 * getPositionForSection's scan from the top. The list must therefore be sorted with each letter's
 * cities together, as PinyinComparator orders them; a letter's later rows hide the header.
 */
package com.ixlaren.hunter.ui.views.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaren.hunter.R;

import java.util.List;

/**
 * Rows of the city list: the city name, under its section letter on the first row of each section.
 */
public class SortAdapter extends BaseAdapter {

	private final Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The list is kept, not copied, so changes made to it afterwards are what the adapter reads.
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_sort_item, parent, false);
		}
		TextView catalog = (TextView) convertView.findViewById(R.id.city_sort_catalog);
		TextView title = (TextView) convertView.findViewById(R.id.city_sort_title);
		SortModel model = list.get(position);
		// Only the first character of sortLetters counts, so it must be non-empty.
		char section = model.getSortLetters().charAt(0);
		if (position == getPositionForSection(section)) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(model.getSortLetters());
		} else {
			catalog.setVisibility(View.GONE);
		}
		title.setText(model.getName());
		return convertView;
	}

	/**
	 * The position of the first city listed under section letter section, or -1 if there is none.
	 */
	public int getPositionForSection(int section) {
		// section is compared as a char code, so 'B' can be passed; for rows A, A, B it returns 2.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
