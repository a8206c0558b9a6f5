/*
 * Hosts a two-page pager, reward at index 0 and focus at index 1, kept in step with a two-button
 * RadioGroup. Each side drives the other: onCheckedChanged moves the pager and onPageSelected
 * checks the matching button. onPageSelected also slides the cursor image and restyles the menu
 * and the buttons. Both paths refuse the focus page while Cache holds no user and fall back to the
 * reward page. The menu opens a MainPageSelector, whose haveSelected callback refreshes the reward
 * feed. initView must run before showFocus or scrolltoTop, because they use fields it sets.
 */
package com.ixlaren.hunter.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.adapter.MyFragmentPagerAdapter;
import com.ixlaren.hunter.ui.fragment.base.BaseFragment;
import com.ixlaren.hunter.ui.views.MainPageSelector;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;

import java.util.ArrayList;

public class MainPagerFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener,
		MainPageSelector.MainPageSelectorCallBack {

	/**
	 * Index of the page the cursor currently sits under; onPageSelected uses it as the start point
	 * of the next cursor slide.
	 */
	private int curPage = 0;
	private RadioGroup group;
	private ViewPager vp;
	private ImageView cursor;
	/**
	 * Stays 0 until the first layout pass reports the cursor's width, so any slide before then
	 * does not move the cursor.
	 */
	private int cursorWidth;
	private TextView menu;
	private RadioButton rewardBtn;
	private RadioButton focusBtn;
	private ArrayList<Fragment> fragments;
	private MainpageFragment mainpage;
	private MainpageFragment mainpageFocus;

	@Override
	protected View initView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		root = (LinearLayout) inflater.inflate(R.layout.main_page_new,
				container, false);
		cursor = (ImageView) root.findViewById(R.id.cursor);
		group = (RadioGroup) root.findViewById(R.id.main_page_group);
		rewardBtn = (RadioButton) root.findViewById(R.id.main_page_reward);
		focusBtn = (RadioButton) root.findViewById(R.id.main_page_focus);
		vp = (ViewPager) root.findViewById(R.id.main_page_pager);
		menu = (TextView) root.findViewById(R.id.main_page_menu);
		Utils.customFont(getContext(), new RadioButton[] { rewardBtn, focusBtn });
		final MainPageSelector mainSelector = new MainPageSelector(getContext(),
				root, this);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainSelector.show();
			}
		});

		mainpage = new MainpageFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", MainpageFragment.MAIN_PAGE_XUANSHANG);
		mainpage.setArguments(bundle);
		mainpageFocus = new MainpageFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", MainpageFragment.MAIN_PAGE_FOCUS);
		mainpageFocus.setArguments(bundle2);
		group.setOnCheckedChangeListener(this);
		fragments = new ArrayList<Fragment>();
		fragments.add(mainpage);
		fragments.add(mainpageFocus);
		vp.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),
				fragments));
		vp.setOnPageChangeListener(this);
		// With only two pages, a limit of 4 keeps both feeds retained, and neither is destroyed
		// when swiping.
		vp.setOffscreenPageLimit(4);
		vp.setCurrentItem(0);
		// The checked-change listener is already set, so this also routes through onCheckedChanged
		// and selects page 0.
		rewardBtn.setChecked(true);
		rewardBtn.setTextColor(getContext().getResources().getColor(
				R.color.normal_green));
		// The listener is never removed, so cursorWidth is re-read after every layout pass.
		final ViewTreeObserver observer = cursor.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				cursorWidth = cursor.getWidth();
			}
		});
		return root;
	}

	/**
	 * Checking the focus button goes through onCheckedChanged, including its login check.
	 * refreshSort on the focus feed runs whether or not the page actually switched.
	 */
	public void showFocus() {
		focusBtn.setChecked(true);
		mainpageFocus.refreshSort();
	}

	private void initCursor() {
		// Sets the cursor step to a quarter of the display width; on a 1080 px wide screen, for
		// example, that is 270.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;
		cursorWidth = windowWidth / 4;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.main_page_reward:
			vp.setCurrentItem(0);
			break;
		case R.id.main_page_focus:
			// With no user, the login check runs, the pager stays where it is and the reward
			// button is checked again.
			if (Cache.getCache().getUser() == null) {
				Utils.checkIfLogined(getActivity());
				rewardBtn.setChecked(true);
			} else {
				vp.setCurrentItem(1);
			}
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// The slide runs from curPage to index in cursor-width steps. With a width of 270, moving
		// from page 0 to page 1 goes from x=0 to x=270.
		Animation animation = new TranslateAnimation(cursorWidth * curPage,
				cursorWidth * index, 0, 0);
		animation.setDuration(300);
		// Without fill-after, the cursor would jump back to its layout position when the animation
		// ends.
		animation.setFillAfter(true);
		cursor.startAnimation(animation);
		curPage = index;
		switch (index) {
		case 0:
			rewardBtn.setChecked(true);
			menu.setEnabled(true);
			ViewCompat.setBackground(menu, getResources().getDrawable(
					R.drawable.first01_btn_filters));
			rewardBtn.setTextColor(getContext().getResources().getColor(
					R.color.normal_green));
			focusBtn.setTextColor(getContext().getResources().getColor(
					R.color.normal_text));
			break;
		case 1:
			if (Cache.getCache().getUser() == null) {
				Utils.checkIfLogined(getActivity());
				// Returning to page 0 fires onPageSelected(0) again, which slides the cursor back
				// and restores the reward styling.
				vp.setCurrentItem(0);
			} else {
				focusBtn.setChecked(true);
				// On the focus page the filter menu is disabled and given the alternate
				// background.
				menu.setEnabled(false);
				ViewCompat.setBackground(menu, getResources().getDrawable(
						R.drawable.first01_btn_filter02));
				rewardBtn.setTextColor(getContext().getResources().getColor(
						R.color.normal_text));
				focusBtn.setTextColor(getContext().getResources().getColor(
						R.color.normal_green));
			}
			break;
		}
	}

	@Override
	public void haveSelected(int sex, int sort) {
		// The sex and sort values are only logged. Only the reward feed is refreshed, and
		// refreshSort receives neither value.
		Log.e("haveSelected", "sex = " + sex + "sort= " + sort);
		mainpage.refreshSort();
	}

	public void scrolltoTop() {
		// Only feeds that are currently resumed are scrolled; the others are left untouched.
		if (mainpage.isResumed()) {
			mainpage.scrollToTop();
		}
		if (mainpageFocus.isResumed()) {
			mainpageFocus.scrollToTop();
		}
	}
}
