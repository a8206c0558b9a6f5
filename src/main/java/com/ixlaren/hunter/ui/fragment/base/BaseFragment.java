package com.ixlaren.hunter.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: onCreateView runs initData() and then returns initView(...),
 * which builds and returns root.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * The fragment's view, as built by initView.
	 */
	protected View root;

	/**
	 * The context the fragment is attached to.
	 */
	protected Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initData();
		return initView(inflater, container, savedInstanceState);
	}

	protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void initData();
}
