/*
 * Has no rows until setList is called; each call swaps the list and refreshes the view, and each
 * row shows getUnivsName in a recycled or newly inflated TextView.
 */
package com.ixlaren.hunter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.model.mine.UnivsList;

import java.util.List;

/**
 * Rows of university names.
 */
public class NormalTextAdaper extends BaseAdapter {

	private final Context context;
	private List<UnivsList> list;

	public NormalTextAdaper(Context context) {
		this.context = context;
	}

	public void setList(List<UnivsList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, before setList or after setList(null), means no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public UnivsList getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast below needs this layout's root to be a TextView.
			convertView = LayoutInflater.from(context).inflate(R.layout.views_text_item, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getUnivsName());
		return convertView;
	}
}
