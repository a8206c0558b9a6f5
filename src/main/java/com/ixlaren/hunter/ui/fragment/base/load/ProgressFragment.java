package com.ixlaren.hunter.ui.fragment.base.load;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;

/**
 * A fragment that shows a loading spinner until setContentShown(true) swaps in the view given to
 * setContentView. Subclasses return super.onCreateView and set their content in
 * onActivityCreated.
 */
public class ProgressFragment extends Fragment {

	private View progressContainer;
	private FrameLayout contentContainer;
	private TextView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.views_progress_fragment, container, false);
		progressContainer = view.findViewById(R.id.progress_container);
		contentContainer = (FrameLayout) view.findViewById(R.id.content_container);
		emptyView = (TextView) view.findViewById(android.R.id.empty);
		return view;
	}

	/**
	 * Puts view in the content area in place of any earlier content.
	 */
	public void setContentView(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		contentContainer.removeAllViews();
		contentContainer.addView(view);
	}

	/**
	 * Text of the empty view, which stays hidden behind the content.
	 */
	public void setEmptyText(CharSequence text) {
		emptyView.setText(text);
	}

	/**
	 * true shows the content, false the loading spinner.
	 */
	public void setContentShown(boolean shown) {
		progressContainer.setVisibility(shown ? View.GONE : View.VISIBLE);
		contentContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
