/*
 * Shows the focus area either as an add button alone or as an embedded feed. initView finds the
 * views, applies the custom font and calls showContent at once, so the add layout starts hidden.
 * showContent swaps which layout is visible and places a MainpageFragment of the focus type in the
 * content container. showAddOnly does the reverse and registers this fragment as the add button's
 * click listener.
 */
package com.ixlaren.hunter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.fragment.base.BaseFragment;
import com.ixlaren.hunter.util.Utils;

import java.util.ArrayList;

public class MainPagerFocusFragment extends BaseFragment implements View.OnClickListener {

	private Button addBtn;
	private LinearLayout addLay;
	private LinearLayout contentContainer;

	@Override
	protected View initView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		root = (LinearLayout) inflater.inflate(R.layout.main_page_focus,
				container, false);
		addLay = (LinearLayout) root.findViewById(R.id.main_focus_add_lay);
		addBtn = (Button) root.findViewById(R.id.main_focus_add);
		contentContainer = (LinearLayout) root
				.findViewById(R.id.main_focus_content_container);
		Utils.customFont(getContext(), addBtn);
		Utils.customFont(getContext(), new RadioButton[0]);
		// The list holds three empty strings, and showContent reads none of its elements.
		ArrayList<String> datas = new ArrayList<String>();
		datas.add("");
		datas.add("");
		datas.add("");
		showContent(datas);
		return root;
	}

	/**
	 * The click listener is only attached here, so the add button responds only after this has
	 * been called.
	 */
	public void showAddOnly() {
		addLay.setVisibility(View.VISIBLE);
		contentContainer.setVisibility(View.GONE);
		addBtn.setOnClickListener(this);
	}

	/**
	 * Each call commits a new child fragment into the content container. Calling it twice
	 * therefore stacks two feeds rather than replacing the first.
	 */
	public void showContent(ArrayList<String> datas) {
		addLay.setVisibility(View.GONE);
		contentContainer.setVisibility(View.VISIBLE);
		MainpageFragment mainpageFragment = new MainpageFragment();
		Bundle bundle = new Bundle();
		// The "type" argument is what makes the embedded feed the focus variant.
		bundle.putInt("type", MainpageFragment.MAIN_PAGE_FOCUS);
		mainpageFragment.setArguments(bundle);
		getChildFragmentManager()
				.beginTransaction()
				.add(R.id.main_focus_content_container, mainpageFragment)
				.commit();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
}
