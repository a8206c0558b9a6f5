/*
 * Full-screen pager that shows a set of images passed in the launching intent as a pipe-separated
 * path string, with a page count and a 1-based start position. initData parses the extras,
 * initView builds one page per image and the dot indicator, and initView(Bundle) grows the root
 * view out of the thumbnail rectangle on first launch. Each selected page loads two images into
 * two stacked photo views: the raw path as a placeholder and a path with its first "s2" replaced
 * by "s1" on top. Taps and back shrink the root back toward the thumbnail rectangle stored for the
 * current position, then finish.
 */
package com.ixlaren.hunter.ui.activity.taskdetail;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.easemob.easeui.widget.photoview.PhotoViewAttacher;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.model.ImagePosition;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.MyPageAdapter;
import com.ixlaren.hunter.ui.views.MyViewPager;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MultilImageActivity extends BaseActivity
{
	/**
	 * Intent extra keys; the count and position are read as strings and parsed in initData, not as
	 * int extras.
	 */
	public static final String IMG_PATHS = "MutilImageActivity.imgPath";
	public static final String PIC_COUNTS = "MutilImageActivity.picCount";
	public static final String CUR_POSITION = "MutilImageActivity.curPosition";

	private MyViewPager vp;
	private LinearLayout dots;
	private ImageView[] dotIvArr;
	private int picCount;
	/**
	 * 1-based: page index 0 is position 1, which matches the string keys of the ImagePosition
	 * entries in data.
	 */
	private int curPosition;
	private String imgPaths;
	private String[] pathArr;
	/**
	 * Parallel lists by page index: imageList holds the placeholder views, imageList1 holds the
	 * overlay views drawn above them, and pageList holds the RelativeLayout that wraps each pair
	 * and is what the adapter shows.
	 */
	private List<View> imageList, imageList1, pageList;
	private MyPageAdapter adapter;
	private ProgressBar progress;
	private RelativeLayout rootView;
	/**
	 * Optional bundle mapping a 1-based position string such as "3" to the ImagePosition of that
	 * thumbnail on the previous screen.
	 */
	private Bundle data;

	/**
	 * Left empty, so title changes requested through this method have no effect here.
	 */
	@Override
	public void setTitle(int titleId) {

	}

	@Override
	protected void initData() {
		imageList = new ArrayList<View>();
		imageList1 = new ArrayList<View>();
		pageList = new ArrayList<View>();
		picCount = 0;
		curPosition = 0;

		data = getIntent().getBundleExtra("data");
		String picCountStr = getIntent().getStringExtra(PIC_COUNTS);
		String curPositionStr = getIntent().getStringExtra(CUR_POSITION);
		imgPaths = getIntent().getStringExtra(IMG_PATHS);

		// Integer.valueOf throws NumberFormatException on non-numeric text; an empty or missing
		// extra keeps the 0 default.
		if (!TextUtils.isEmpty(picCountStr))
		{
			picCount = Integer.valueOf(picCountStr);
		}
		if (!TextUtils.isEmpty(curPositionStr))
		{
			curPosition = Integer.valueOf(curPositionStr);
		}
		if (!TextUtils.isEmpty(imgPaths))
		{
			// split takes a regex, so the pipe must be escaped; "a|b|c" gives three paths.
			pathArr = imgPaths.split("\\|");
		}

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Runs only on a fresh launch, so a recreated activity does not replay the opening zoom.
		// Uses rootView, which initView() must already have set.
		if (savedInstanceState == null)
		{
			rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@SuppressLint("NewApi")
				@Override
				public boolean onPreDraw() {
					// Removed first so the listener fires for a single frame only.
					rootView.getViewTreeObserver().removeOnPreDrawListener(this);
					if (data == null || data.getSerializable(curPosition + "") == null)
					{
						// Returning false skips this frame's draw; with no rectangle for the start
						// position there is nothing to animate from.
						return false;
					}
					ImagePosition ip = (ImagePosition) data.getSerializable(curPosition + "");
					startRootAnimation(ip.getX(), ip.getY(), ip.getWidth(), ip.getHeight());
					return true;
				}
			});
		}
	}

	@SuppressLint("NewApi")
	protected void startRootAnimation(float x, float y, int width, int height) {
		// Scale is thumbnail size over root size, e.g. a 270 px wide thumbnail on a 1080 px root
		// gives 0.25. Before layout the root width is 0, so the application's stored width stands
		// in.
		float scaleX = (float) width / (rootView.getWidth() == 0 ? MyApplication.getInstance().getAppWidth() : rootView.getWidth());
		float scaleY = (float) height / (rootView.getHeight() == 0 ? MyApplication.getInstance().getAppHeight() : rootView.getHeight());
		rootView.setScaleY(scaleY);
		rootView.setScaleX(scaleX);
		rootView.setPivotY(y);
		rootView.setPivotX(x);
		rootView.animate().scaleY(1f).scaleX(1f).translationX(rootView.getX()).translationY(rootView.getY()).setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		}).start();
	}

	@SuppressLint("NewApi")
	protected void startRootEndAnimation(float x, float y, int width, int height) {
		rootView.setScaleY(1.0f);
		rootView.setScaleX(1.0f);
		rootView.setPivotY(rootView.getY());
		rootView.setPivotX(rootView.getX());
		float scaleX = (float) width / (rootView.getWidth() == 0 ? MyApplication.getInstance().getAppWidth() : rootView.getWidth());
		float scaleY = (float) height / (rootView.getHeight() == 0 ? MyApplication.getInstance().getAppHeight() : rootView.getHeight());
		rootView.animate().scaleY(scaleY).scaleX(scaleX).translationX(x).translationY(y).setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Passing 0, 0 suppresses the system window transition so only this zoom is seen.
				MultilImageActivity.this.finish();
				MultilImageActivity.this.overridePendingTransition(0, 0);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// A cancelled animation also closes the activity, so the exit completes even if
				// the animation is interrupted.
				MultilImageActivity.this.finish();
				MultilImageActivity.this.overridePendingTransition(0, 0);
			}
		}).start();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_multi_image);
		rootView = (RelativeLayout) findViewById(R.id.root);
		progress = (ProgressBar) findViewById(R.id.progress);
		progress.setVisibility(View.GONE);
		vp = (MyViewPager) findViewById(R.id.multiImageVpager);
		adapter = new MyPageAdapter(imageList);
		vp.setAdapter(adapter);
		dots = (LinearLayout) findViewById(R.id.multiImageDots);
		Utils.initSystemBar(this, R.color.black);

		// 异常处理
		if (picCount < 1)
		{
			Utils.toastText(this, getString(R.string.no_img_of_multi_image));
			finish();
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < picCount; i++)
		{
			final EasePhotoView iv = new EasePhotoView(this);
			final EasePhotoView iv1 = new EasePhotoView(this);
			// 1-based key into data for this page, captured per iteration for the tap listeners.
			final int index = i + 1;

			RelativeLayout fg = new RelativeLayout(this);

			iv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View arg0, float arg1, float arg2) {
					// With no position data, the view shrinks to zero size at the tap point. With
					// data but no entry for this page, the tap does nothing.
					if (data == null)
					{
						startRootEndAnimation(arg1, arg2, 0, 0);
						return;
					}
					if (data.getSerializable(index + "") != null)
					{
						ImagePosition ip = (ImagePosition) data.getSerializable(index + "");
						startRootEndAnimation(ip.getX(), ip.getY(), ip.getWidth(), ip.getHeight());
					}
				}
			});

			iv1.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View arg0, float arg1, float arg2) {
					if (data == null)
					{
						startRootEndAnimation(arg1, arg2, 0, 0);
						return;
					}
					if (data.getSerializable(index + "") != null)
					{
						ImagePosition ip = (ImagePosition) data.getSerializable(index + "");
						startRootEndAnimation(ip.getX(), ip.getY(), ip.getWidth(), ip.getHeight());
					}
				}
			});

			iv.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			iv1.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageList.add(iv);
			imageList1.add(iv1);
			// iv1 is added second, so it is drawn above iv; iv1 is the overlay image and iv the
			// placeholder.
			fg.addView(iv);
			fg.addView(iv1);
			pageList.add(fg);
		}

		dotIvArr = new ImageView[imageList.size()];
		for (int i = 0; i < dotIvArr.length; i++)
		{
			ImageView dot = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
			lp.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(lp);
			dot.setPadding(5, 5, 5, 5);

			dotIvArr[i] = dot;
			// The first dot starts white regardless of the start position; onPageSelected
			// recolours the dots.
			if (i == 0)
			{
				dotIvArr[i].setBackgroundResource(R.drawable.white_cicle);
			}
			else
			{
				dotIvArr[i].setBackgroundResource(R.drawable.gray_cicle);
			}
			dots.addView(dotIvArr[i]);
		}

		// Keeps one page on each side alive, so nearby EasePhotoViews keep their loaded bitmaps.
		vp.setOffscreenPageLimit(1);
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				for (int i = 0; i < imageList.size(); i++)
				{
					// Each dot is set white, then all but the selected index are set gray.
					dotIvArr[i].setBackgroundResource(R.drawable.white_cicle);
					if (arg0 != i)
					{
						dotIvArr[i].setBackgroundResource(R.drawable.gray_cicle);
					}
				}
				curPosition = arg0 + 1;
				// The overlay loads the variant path, while the raw path goes into the placeholder
				// below it.
				String path = pathArr[arg0].replaceFirst("s2", "s1");
				final EasePhotoView ev = (EasePhotoView) imageList1.get(arg0);
				final EasePhotoView ev1 = (EasePhotoView) imageList.get(arg0);
				ImageLoader.getInstance().displayImage(path, ev, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progress.setVisibility(View.VISIBLE);
						// The placeholder uses curPosition, which was just set to arg0 + 1, so it
						// reads the same entry as pathArr[arg0].
						ImageLoader.getInstance().displayImage(pathArr[curPosition - 1], ev1, MyApplication.getInstance().getNormalOptions());
						// Both views are shown at 40% size while loading. Any outcome restores the
						// overlay to full size and hides the placeholder.
						ev.setScaleX(0.4f);
						ev.setScaleY(0.4f);
						ev1.setScaleX(0.4f);
						ev1.setScaleY(0.4f);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						progress.setVisibility(View.GONE);
						ev1.setVisibility(View.GONE);
						ev.setScaleX(1f);
						ev.setScaleY(1f);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						progress.setVisibility(View.GONE);
						ev1.setVisibility(View.GONE);
						ev.setScaleX(1f);
						ev.setScaleY(1f);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						progress.setVisibility(View.GONE);
						ev1.setVisibility(View.GONE);
						ev.setScaleX(1f);
						ev.setScaleY(1f);
					}
				});
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Pages are handed to the adapter only after all are built; the constructor received the
		// still-empty imageList.
		adapter.setData(pageList);
		vp.setCurrentItem(curPosition - 1);
		// The start page is not guaranteed a page-selected callback, so its two images are
		// requested here directly, with the same listener behaviour.
		String path = pathArr[curPosition - 1].replaceFirst("s2", "s1");
		final EasePhotoView ev = (EasePhotoView) imageList1.get(curPosition - 1);
		final EasePhotoView ev1 = (EasePhotoView) imageList.get(curPosition - 1);

		ImageLoader.getInstance().displayImage(path, ev, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progress.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(pathArr[curPosition - 1], ev1, MyApplication.getInstance().getNormalOptions());
				ev.setScaleX(0.4f);
				ev.setScaleY(0.4f);
				ev1.setScaleX(0.4f);
				ev1.setScaleY(0.4f);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progress.setVisibility(View.GONE);
				ev1.setVisibility(View.GONE);
				ev.setScaleX(1f);
				ev.setScaleY(1f);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progress.setVisibility(View.GONE);
				ev1.setVisibility(View.GONE);
				ev.setScaleX(1f);
				ev.setScaleY(1f);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				progress.setVisibility(View.GONE);
				ev1.setVisibility(View.GONE);
				ev.setScaleX(1f);
				ev.setScaleY(1f);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Without a stored rectangle for the current page, back is consumed and the activity stays
		// open.
		if (data == null || data.getSerializable(curPosition + "") == null)
		{
			return;
		}
		ImagePosition ip = (ImagePosition) data.getSerializable(curPosition + "");
		startRootEndAnimation(ip.getX(), ip.getY(), ip.getWidth(), ip.getHeight());
	}
}
