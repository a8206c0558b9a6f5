package com.ixlaren.hunter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixlaren.hunter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices shown as getUrl(item) with a check mark on the selected one. selection is a
 * parallel list of 0/1 flags (null until something is selected); select(position) marks only that
 * row, and -1 clears the selection.
 */
public class SingleChoiceAdaper<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list;
	protected List<Integer> selection;

	public SingleChoiceAdaper(Context context) {
		this.context = context;
	}

	/**
	 * The text shown for an item.
	 */
	protected String getUrl(T obj) {
		return String.valueOf(obj);
	}

	public void setList(List<T> list) {
		this.list = list;
		this.selection = null;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * Marks the items equal to one of values as selected.
	 */
	public void init(List<T> values) {
		if (list == null) {
			return;
		}
		selection = new ArrayList<Integer>();
		for (T t : list) {
			selection.add(values.contains(t) ? 1 : 0);
		}
		notifyDataSetChanged();
	}

	public void select(int position) {
		if (list == null) {
			return;
		}
		selection = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			selection.add(i == position ? 1 : 0);
		}
		notifyDataSetChanged();
	}

	/**
	 * The selected item, or null if there is none.
	 */
	public T getselected() {
		if (list == null || selection == null || list.size() != selection.size()) {
			return null;
		}
		for (int i = 0; i < selection.size(); i++) {
			if (selection.get(i) == 1) {
				return list.get(i);
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.views_choice_item, parent, false);
		}
		CheckedTextView text = (CheckedTextView) convertView.findViewById(R.id.views_choice_item_text);
		text.setText(getUrl(list.get(position)));
		text.setChecked(selection != null && selection.size() == list.size() && selection.get(position) == 1);
		return convertView;
	}
}
