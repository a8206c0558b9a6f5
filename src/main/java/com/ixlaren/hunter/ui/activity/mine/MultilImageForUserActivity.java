/*
 * Shows another user's photos in a swipeable full-screen pager, with a like button, a thumb count
 * and a chat shortcut for the photo on screen. initData reads the viewed user's id, phone and
 * start index from the launching Intent. initView builds the pager around an empty view list and
 * requests the photo list, whose reply arrives in handMsg. fuView then fills that list with one
 * zoomable view per photo and jumps to the start index, while select keeps the title, like state
 * and curPosition in step with the page. A tap on any photo slides the title bar and bottom bar
 * out of view or back in.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.easemob.easeui.widget.photoview.PhotoViewAttacher;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.easeui.ChatActivity;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.CustomResult;
import com.ixlaren.hunter.model.mine.OtherPhotoList;
import com.ixlaren.hunter.model.mine.OtherPhotoListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.MyPageAdapter;
import com.ixlaren.hunter.ui.views.MyViewPager;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MultilImageForUserActivity extends BaseActivity implements BackInterface, View.OnClickListener {

	public final static String IMG_OBJS = "MutilImageActivity.obj";
	public final static String CUR_POSITION = "MutilImageActivity.curPosition";
	public final static String PIC_COUNTS = "MutilImageActivity.picCount";
	public final static String IMG_USERPHONE = "MutilImageActivity.userPhone";
	public final static String IMG_USERID = "MutilImageActivity.userId";

	/** 控制toptitle显示状态 */
	private static int UP = 1;
	private static int DOWN = 2;

	/**
	 * UP means both bars are shown. showOrHideTopBottom flips the value when it starts a slide,
	 * not when the slide ends, so a second tap during a slide starts the reverse slide at once.
	 */
	private int status = UP;

	private CustomTitle title;
	private MyViewPager viewPager;
	/**
	 * Holds one view per photo, in the same order as objs, so a pager index also indexes objs.
	 * This same list instance is given to the adapter in initView and is cleared and refilled by
	 * fuView.
	 */
	private List<View> imageList;
	private MyPageAdapter adapter;

	private LinearLayout fuckLay;
	private ImageView fuckImag;
	private TextView fuckCount;
	/** 聊天按钮 */
	private TextView chartText;

	private RelativeLayout bottom;

	/** 数据 */
	private ArrayList<OtherPhotoList> objs;
	/**
	 * Index of the page on screen. It is set from the Intent, updated by select and reused by
	 * fuView after a reload, so after a like the pager goes back to the photo that was liked.
	 */
	private int curPosition;
	/**
	 * Set to the size of the fetched list; fuView closes the screen when it is below 1.
	 */
	private int picCount;
	private String userPhone, userId;

	@Override
	protected void handMsg(Message msg) {
		// Every reply closes the progress dialog first, whichever request it answers.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what) {
			// Photo list reply: a null list closes the screen with a toast. Otherwise the list
			// replaces objs and fuView rebuilds the pages.
			case 5062:
				OtherPhotoListResult res = (OtherPhotoListResult) msg.obj;
				if (res.getOtherPhotoList() == null) {
					Utils.toastText(this, getString(R.string.no_img_of_multi_image));
					finish();
					return;
				}
				picCount = res.getOtherPhotoList().size();
				objs = res.getOtherPhotoList();
				fuView();
				break;
			case 5063:
				Utils.failProcess(this, msg);
				break;

			case 5064:
				// Like reply: shows the server's result text, then fetches the list again with the
				// same arguments as initView. The thumb count and icon are then read afresh when
				// fuView calls select.
				if (msg.obj != null) {
					Toast.makeText(this, String.valueOf(((CustomResult) msg.obj).getResult()), Toast.LENGTH_SHORT)
							.show();
					ProgressDialogCreator.getInstance().showProgressDialog(this, "刷新中...");
					UserManager.getInstance().getOtherPhotos(handler, SharedPreferencesUtil.getUserId(), userId, "1",
							"100");
				}
				break;
			case 5065:
				Utils.failProcess(this, msg);
				break;
			default:
				break;
		}
	}

	private void fuView() {
		// Clears the list first, so a reload after a like replaces the pages instead of adding a
		// second set.
		imageList.clear();
		// An empty list gives picCount 0 and ends here with the same toast as a null list.
		if (picCount < 1) {
			Utils.toastText(this, getString(R.string.no_img_of_multi_image));
			finish();
			return;
		}

		if (objs == null) {
			Utils.toastText(this, getString(R.string.no_img_of_multi_image));
			finish();
			return;
		}
		// An out-of-range start index falls back to the first photo; for example, index 5 with 3
		// photos becomes 0.
		if (curPosition < 0 || curPosition >= objs.size()) {
			curPosition = 0;
		}
		for (int i = 0; i < objs.size(); i++) {
			OtherPhotoList tem = objs.get(i);
			EasePhotoView iv = new EasePhotoView(this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			iv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					showOrHideTopBottom();
				}
			});
			// A null entry loads an empty URI. Every listener callback here is empty.
			ImageLoader.getInstance().displayImage(tem == null ? "" : tem.getPhotoUrl(), iv, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			imageList.add(iv);
		}
		// Each page change runs select, so the title and like bar follow the swipe.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				select(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		adapter.setData(imageList);
		adapter.notifyDataSetChanged();
		// select is also called directly, so the bars are filled for the first page shown without
		// waiting for a page-change event.
		viewPager.setCurrentItem(curPosition);
		select(curPosition);
	}

	protected void showOrHideTopBottom() {
		// Hiding: the title slides up by its own height and the bottom bar slides down by its own
		// height. Each one becomes GONE only when its slide ends.
		if (status == UP) {
			Animation down = MultilImageForUserActivity.getWipeDownAnimation(300);
			Animation up = MultilImageForUserActivity.getWipeUpAnimation(300);
			up.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					title.setVisibility(View.GONE);
				}
			});
			down.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottom.setVisibility(View.GONE);
				}
			});
			title.startAnimation(up);
			bottom.startAnimation(down);
			status = DOWN;
		} else {
			// Showing: both bars slide from off-screen back to their place, and each is set
			// VISIBLE when its own slide ends.
			Animation down = MultilImageForUserActivity.getWipeDownAnimation1(300);
			Animation up = MultilImageForUserActivity.getWipeUpAnimation1(300);

			up.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottom.setVisibility(View.VISIBLE);
				}
			});
			down.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					title.setVisibility(View.VISIBLE);
				}
			});

			title.startAnimation(down);
			bottom.startAnimation(up);
			status = UP;
		}
	}

	/**
	 * down animation
	 * 
	 * @param durationMillis
	 *            time
	 * @return animation
	 */
	public static Animation getWipeDownAnimation(final int durationMillis) {
		// Y goes from 0 to 1.0 of the view's own height; for example, a 120 px bar ends 120 px
		// lower. fillAfter keeps it there once the run ends.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		ta.setDuration(durationMillis);
		ta.setFillAfter(true);
		return ta;
	}

	/**
	 * up animation
	 * 
	 * @param durationMillis
	 *            time
	 * @return animation
	 */
	public static Animation getWipeUpAnimation(final int durationMillis) {
		// Mirror of the down wipe: Y ends at -1.0 of the view's height, just above its place.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		ta.setDuration(durationMillis);
		ta.setFillAfter(true);
		return ta;
	}

	/**
	 * down animation
	 * 
	 * @param durationMillis
	 *            time
	 * @return animation
	 */
	public static Animation getWipeDownAnimation1(final int durationMillis) {
		// Starts one full height above and ends at the view's own place, the reverse of
		// getWipeUpAnimation.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		ta.setDuration(durationMillis);
		ta.setFillAfter(true);
		return ta;
	}

	/**
	 * up animation
	 * 
	 * @param durationMillis
	 *            time
	 * @return animation
	 */
	public static Animation getWipeUpAnimation1(final int durationMillis) {
		// Starts one full height below and slides up into place, the reverse of
		// getWipeDownAnimation.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		ta.setDuration(durationMillis);
		ta.setFillAfter(true);
		return ta;
	}

	@Override
	protected void initData() {
		imageList = new ArrayList<View>();
		curPosition = 0;
		// The start index arrives as a decimal string. A missing or empty value keeps 0, and a
		// non-numeric value makes Integer.valueOf throw NumberFormatException.
		String curPositionStr = getIntent().getStringExtra(CUR_POSITION);
		userId = getIntent().getStringExtra(IMG_USERID);
		userPhone = getIntent().getStringExtra(IMG_USERPHONE);
		if (!TextUtils.isEmpty(curPositionStr)) {
			curPosition = Integer.valueOf(curPositionStr);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_multi_image2);

		viewPager = (MyViewPager) findViewById(R.id.multiImageVpager);
		title = (CustomTitle) findViewById(R.id.customTitle);

		/** 点赞部分 */
		fuckLay = (LinearLayout) findViewById(R.id.multi_image_fuck_lay);
		fuckImag = (ImageView) findViewById(R.id.multi_image_fuck_img);
		fuckCount = (TextView) findViewById(R.id.multi_image_fuck_text);

		chartText = (TextView) findViewById(R.id.multi_image_chart);

		bottom = (RelativeLayout) findViewById(R.id.bottom);

		// 设置系统状态栏
		Utils.initSystemBar(this, R.color.white);

		title.getBackLay().setVisibility(View.VISIBLE);
		title.setTitleBackIcon(R.drawable.nav_back_green);
		title.setTitleBackgroundColor(R.color.white);
		title.setTitleTextColor(R.color.lightblack2);

		// The adapter shares imageList, which is still empty here; it is filled once the photo
		// list reply reaches handMsg.
		adapter = new MyPageAdapter(imageList);
		viewPager.setAdapter(adapter);
		ProgressDialogCreator.getInstance().showProgressDialog(this, "获取数据...");
		// The arguments are the signed-in user's id, the viewed user's id and the strings "1" and
		// "100". handMsg treats message 5062 as the list reply.
		UserManager.getInstance().getOtherPhotos(handler, SharedPreferencesUtil.getUserId(), userId, "1", "100");
	}

	@Override
	public void onTitleBack() {
		MultilImageForUserActivity.this.finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.multi_image_fuck_lay:
				// The tag is the current photo's id, set by select. Until select has run the tag
				// is null and the click does nothing.
				if (v.getTag() != null) {
					ProgressDialogCreator.getInstance().showProgressDialog(this, "正在点赞...");
					UserManager.getInstance().fuckOtherPhotos(handler, SharedPreferencesUtil.getUserId(), userId,
							(String) v.getTag());
				}
				break;

			case R.id.multi_image_chart:
				// The chat screen receives the phone number under the key "userId".
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("userId", userPhone);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	public void select(int index) {
		// The title shows a 1-based counter; for example, index 0 of 3 photos gives 照片(1/3).
		title.setTitleName("照片(" + (index + 1) + "/" + objs.size() + ")");
		OtherPhotoList tem = objs.get(index);
		// ifThumb 0 shows the not-praised icon; any other value shows the praised one.
		if (tem.getIfThumb() == 0) {
			ViewCompat.setBackground(fuckImag, getResources().getDrawable(R.drawable.usercenter_btn_nopraise));
		} else {
			ViewCompat.setBackground(fuckImag, getResources().getDrawable(R.drawable.usercenter_btn_praise));
		}
		fuckCount.setText(new StringBuilder(String.valueOf(tem.getThumbCount())).toString());
		// Stores the photo id that onClick sends with a like request.
		fuckLay.setTag(tem.getPhotoId());
		fuckLay.setOnClickListener(this);
		chartText.setOnClickListener(this);
		curPosition = index;
	}
}
