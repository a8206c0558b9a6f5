/*
 * Fragment for a discovery screen with four sections: a banner carousel, a task grid, an expert
 * grid and a list of topic names. On activity creation it sets up its managers and page counters,
 * then request() starts four loads, and the results come back as Messages. Banner results go to
 * MyIndexListHandler, which builds the carousel once. Expert, task and topic results go to
 * findHandler, which rebuilds or extends the matching container. Pulling down resets the counters
 * and reloads everything, while pulling up asks for the next task page, which is appended. The
 * carousel advances itself through viewHandler and whatOption, and scrolling switches the title
 * bar between a transparent style and a white style.
 */
package com.ixlaren.hunter.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.find.FindManager;
import com.ixlaren.hunter.manager.find.ToolManager;
import com.ixlaren.hunter.manager.main.IndexListManager;
import com.ixlaren.hunter.model.find.ExpertList;
import com.ixlaren.hunter.model.find.ExpertListResult;
import com.ixlaren.hunter.model.find.TaskTopList;
import com.ixlaren.hunter.model.find.TaskTopListResult;
import com.ixlaren.hunter.model.find.TopicDetailList;
import com.ixlaren.hunter.model.find.TopicDetailListResult;
import com.ixlaren.hunter.model.main.IndexList;
import com.ixlaren.hunter.model.main.IndexResult;
import com.ixlaren.hunter.ui.activity.WebViewActivity;
import com.ixlaren.hunter.ui.activity.find.DarenListActivity;
import com.ixlaren.hunter.ui.activity.find.FindNearListActivity;
import com.ixlaren.hunter.ui.activity.find.MarkActivity;
import com.ixlaren.hunter.ui.activity.find.SearchActivity;
import com.ixlaren.hunter.ui.activity.find.TalkerListActivity;
import com.ixlaren.hunter.ui.activity.find.TalkerListDetailActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.adapter.MyPageAdapter;
import com.ixlaren.hunter.ui.fragment.base.load.ProgressFragment;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FindFragment extends ProgressFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ScrollView>, ViewPager.OnPageChangeListener,
		PullToRefreshScrollView.ScrollViewListener {

	private View root;
	private IndexListManager indexListManager;
	private FindManager findManager;
	private PullToRefreshScrollView baselist;
	private RelativeLayout titleLay;
	private TextView nearBtn;
	private TextView markBtn;
	private EditText searchBtn;
	private ViewPager vp;
	private LinearLayout pagerBtns;
	private TextView talkerMore;
	private TextView darenMore;
	private LinearLayout talkerContainer;
	private LinearLayout darenContainer;
	private LinearLayout xuanshangContainer;
	private TextView xuanshangMore;
	private TextView talkerText;
	private TextView darenText;
	private TextView xuanshangText;
	/**
	 * Page number sent with the expert and topic requests; it is set to 1 by initData and
	 * refreshOnlineStatus and is not advanced anywhere here.
	 */
	private int position;
	/**
	 * Next task page to request. It starts at 1, goes up by one after each non-empty task result,
	 * and returns to 1 on pull-down refresh so the next result replaces the grid.
	 */
	private int xuanshangPositon = 1;
	/**
	 * Tasks per page (6, set in initData), used for both the first load and pull-up loads.
	 */
	private int pageSize;
	/**
	 * Indicator dots under the carousel, one per banner. While this is null the carousel has not
	 * been built yet, and once it is set later banner results are ignored.
	 */
	private ImageView[] imageViews;
	private MyPageAdapter adapter;

	// 定时轮播图片，需要和下面的方法配合使用
	private AtomicInteger what = new AtomicInteger(0);

	/**
	 * Receives the results of the three FindManager requests. Each result type has a success code
	 * whose object is cast to its result type and a failure code passed to Utils.failProcess.
	 */
	private Handler findHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Success and failure both end the pull-to-refresh animation and reveal the content,
			// so a failed load never leaves the spinner running.
			baselist.onRefreshComplete();
			setContentShown(true);
			switch (msg.what) {
			case 5010:
				TopicDetailListResult talker = (TopicDetailListResult) msg.obj;
				fixTalkerViews(talker);
				break;
			case 5011:
				Utils.failProcess(getActivity(), msg);
				break;
			case 5012:
				TaskTopListResult xuanshang = (TaskTopListResult) msg.obj;
				// The page counter moves only when rows were actually added, so an empty or null
				// page is requested again on the next pull-up.
				if (fixXuanshangViews(xuanshang)) {
					xuanshangPositon++;
				}
				break;
			case 5013:
				Utils.failProcess(getActivity(), msg);
				break;
			case 5014:
				ExpertListResult daren = (ExpertListResult) msg.obj;
				fixDarenViews(daren);
				break;
			case 5015:
				Utils.failProcess(getActivity(), msg);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Click handler shared by every carousel image; the IndexList the image was built from is
	 * stored in its tag.
	 */
	private View.OnClickListener indexClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof IndexList) {
				IndexList indexList = (IndexList) v.getTag();

				try {
					// Checks that the type is a valid integer. If parsing fails the click is
					// dropped, and the value is not used beyond this check.
					Integer.valueOf(indexList.getType());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return;
				}

				// MKT entries are not opened
				if (!"mkt".equals(indexList.getAdvType())) {
					if (TextUtils.isEmpty(indexList.getIndexUrl())) {
						return;
					}

					// Reports the opened item through ToolManager, using findHandler as the
					// callback, before the web page is launched.
					ToolManager.getInstance_2().shareData(findHandler, "3", indexList.getIndexId() + "");

					Intent intent = new Intent();
					intent.setClass(getActivity(), WebViewActivity.class);
					intent.putExtra("url", indexList.getIndexUrl());
					intent.putExtra("title", "");
					intent.putExtra("state_bar_color", "2131099932");
					intent.putExtra("title_bg_color", "2131099770");
					intent.putExtra("back_arrow_id", "2130838080");
					intent.putExtra("black_line_under_title", "1");
					intent.putExtra("shareTitle", indexList.getIndexName());
					intent.putExtra("shareUrl", indexList.getIndexUrl());
					intent.putExtra("shareImg", indexList.getIndexImage());
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * Drives the carousel. msg.what is the page to show; after showing it, whatOption schedules
	 * the next page, so each handled message keeps the loop going until onDestroyView removes the
	 * pending messages.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int index = msg.what;
			// Only indexes inside the dot array are acted on; any other value stops the loop
			// because nothing new gets scheduled.
			if (index <= imageViews.length - 1 && index >= 0) {
				vp.setCurrentItem(msg.what);
				whatOption();
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initData must run before request(), because request uses the managers and page counters
		// that initData sets.
		initData();
		// The layout inflated in onCreateView is handed to ProgressFragment here, and onCreateView
		// returns the base class's view.
		setContentView(root);
		setEmptyText("没有数据");
		request();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (RelativeLayout) inflater.inflate(R.layout.find_list, container, false);

		titleLay = (RelativeLayout) root.findViewById(R.id.find_title_lay);
		// The title bar starts fully transparent over the carousel; onScrollChanged later swaps
		// its background colour.
		titleLay.getBackground().setAlpha(0);
		nearBtn = (TextView) root.findViewById(R.id.find_near_btn);
		markBtn = (TextView) root.findViewById(R.id.find_mark_btn);

		vp = (ViewPager) root.findViewById(R.id.find_vPager);
		pagerBtns = (LinearLayout) root.findViewById(R.id.find_dot_group);

		talkerContainer = (LinearLayout) root.findViewById(R.id.find_talker_top_container);
		talkerMore = (TextView) root.findViewById(R.id.find_talker_top_more);
		talkerText = (TextView) root.findViewById(R.id.find_talker_top_text);

		darenContainer = (LinearLayout) root.findViewById(R.id.find_daren_top_container);
		darenMore = (TextView) root.findViewById(R.id.find_daren_top_more);
		darenText = (TextView) root.findViewById(R.id.find_daren_top_text);

		xuanshangContainer = (LinearLayout) root.findViewById(R.id.find_xuanshang_top_container);
		xuanshangMore = (TextView) root.findViewById(R.id.find_xuanshang_top_more);
		xuanshangText = (TextView) root.findViewById(R.id.find_xuanshang_top_text);

		searchBtn = (EditText) root.findViewById(R.id.find_search_btn);
		Utils.customFont(getContext(), searchBtn);
		Utils.customFont(getContext(), talkerMore, darenMore, xuanshangMore, talkerText, darenText, xuanshangText);

		nearBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		markBtn.setOnClickListener(this);

		talkerMore.setOnClickListener(this);
		darenMore.setOnClickListener(this);
		xuanshangMore.setOnClickListener(this);

		baselist = (PullToRefreshScrollView) root.findViewById(R.id.find_scroll);
		// BOTH allows pulling from the top and from the bottom; onRefresh tells the two apart by
		// which indicator is showing.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);

		baselist.setScrollViewListener(this);
		baselist.setOnRefreshListener(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Builds task cards two per row. It returns true only when at least one card was added, and
	 * that return value drives the page counter in findHandler.
	 */
	private boolean fixXuanshangViews(TaskTopListResult datas) {
		if (datas == null) {
			return false;
		}
		List<TaskTopList> list = datas.getTaskTopList();
		if (list == null || list.isEmpty()) {
			return false;
		}
		// Only page 1 clears the grid, so later pages are appended below the cards already shown.
		if (xuanshangPositon == 1) {
			xuanshangContainer.removeAllViews();
		}
		LinearLayout line = null;
		for (int i = 0; i < list.size(); i++) {
			final TaskTopList tem = list.get(i);
			// A new row starts at each even index, so the first pass always creates one. For
			// example, 5 tasks give rows at i = 0, 2 and 4, and the last row holds a single card
			// at half width.
			if (i % 2 == 0) {
				line = new LinearLayout(getContext());
				line.setWeightSum(2);
				line.setOrientation(LinearLayout.HORIZONTAL);
				xuanshangContainer.addView(line);
			}
			final FrameLayout root = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.find_xuanshang_item, null,
					false);
			// Width 0 with weight 1 inside a row whose weight sum is 2 makes each card exactly
			// half the row, even when the row has only one card.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelOffset(
					R.dimen.find_xuanshang_height), 1);
			llp.setMargins(1, 1, 1, 1);
			line.addView(root, llp);
			final ImageView xuanshangImg = (ImageView) root.findViewById(R.id.find_xuanshang_item_img);
			TextView xuanshangHot = (TextView) root.findViewById(R.id.find_xuanshang_item_hotnum);
			TextView xuanshangName = (TextView) root.findViewById(R.id.find_xuanshang_item_name);
			final ImageView bg = (ImageView) root.findViewById(R.id.find_xuanshang_item_img_bg);
			View xuanshangImgCover = root.findViewById(R.id.find_xuanshang_item_img_cover);
			ImageView sex = (ImageView) root.findViewById(R.id.find_xuanshang_item_sex);
			TextView age = (TextView) root.findViewById(R.id.find_xuanshang_item_age);
			TextView time = (TextView) root.findViewById(R.id.find_xuanshang_item_time);
			TextView title = (TextView) root.findViewById(R.id.find_xuanshang_item_title);
			TextView location = (TextView) root.findViewById(R.id.find_xuanshang_item_location);
			Utils.customFont(getContext(), xuanshangHot, xuanshangName, age, time, title, location);

			if (Utils.isBoy(tem.getGender())) {
				ViewCompat.setBackground(xuanshangImgCover, getResources().getDrawable(R.drawable.bg_cycle_green));
				ViewCompat.setBackground(sex, getResources().getDrawable(R.drawable.found01_icon_boy));
			} else {
				ViewCompat.setBackground(xuanshangImgCover, getResources().getDrawable(R.drawable.bg_cycle_pink));
				ViewCompat.setBackground(sex, getResources().getDrawable(R.drawable.found01_icon_girl));
			}
			xuanshangHot.setText(tem.getTaskHotness() + "");
			ImageLoader.getInstance().displayImage(tem.getLogo(), xuanshangImg,
					MyApplication.getInstance().getCycleOptions());
			// Loads a second 200x200 copy of the logo and shows a box-blurred version behind the
			// round avatar. A failure while blurring is caught, which leaves the background empty.
			ImageLoader.getInstance().loadImage(tem.getLogo(), new ImageSize(200, 200), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					try {
						bg.setImageDrawable(Utils.BoxBlurFilter(loadedImage));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			xuanshangName.setText(tem.getNickName() + "");
			time.setText(tem.getExpectEndTime() + "前完成");
			title.setText(tem.getTaskTitle() + "");
			location.setText(Utils.getDistanceString(getContext(), Double.valueOf(tem.getDistance())));
			age.setText(tem.getAge() + "");
			// Tapping the card opens the task's detail page, while tapping the avatar (handled
			// below) opens the poster's home page instead.
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.intentForward(getActivity(), TaskDetailActivity.class, "TaskDetailActivity.taskId", tem.getTaskId()
							+ "");
				}
			});
			xuanshangImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent userHome = new Intent(getActivity(), UserHomePageActivity.class);
					userHome.putExtra("UserHomePage.userId", tem.getUserId() + "");
					startActivity(userHome);
				}
			});
		}
		return true;
	}

	/**
	 * Builds expert tiles three per row, replacing any previous tiles; request() asks for 9
	 * experts, which fills three rows. A null or empty result leaves the current tiles on screen.
	 */
	private void fixDarenViews(ExpertListResult result) {
		if (result == null) {
			return;
		}
		List<ExpertList> list = result.getExpertList();
		if (list == null || list.isEmpty()) {
			return;
		}
		darenContainer.removeAllViews();

		LinearLayout line = null;
		for (int i = 0; i < list.size(); i++) {
			final ExpertList tem = list.get(i);
			if (i % 3 == 0) {
				line = new LinearLayout(getContext());
				line.setWeightSum(3);
				line.setOrientation(LinearLayout.HORIZONTAL);
				darenContainer.addView(line);
			}
			RelativeLayout root = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.find_daren_item, null,
					false);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelOffset(
					R.dimen.find_daren_height), 1);
			llp.setMargins(1, 1, 1, 1);
			line.addView(root, llp);
			ImageView darenImg = (ImageView) root.findViewById(R.id.find_daren_item_img);
			TextView darenHot = (TextView) root.findViewById(R.id.find_daren_item_hotnum);
			TextView darenName = (TextView) root.findViewById(R.id.find_daren_item_hotname);
			Utils.customFont(getContext(), darenHot, darenName);

			darenName.setText(tem.getNickName() + "");
			darenHot.setText(tem.getExpertHotness() + "");
			ImageLoader.getInstance().displayImage(tem.getLogo(), darenImg, MyApplication.getInstance().getOptions());
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent userHome = new Intent(getActivity(), UserHomePageActivity.class);
					userHome.putExtra("UserHomePage.userId", tem.getUserId() + "");
					startActivity(userHome);
				}
			});
		}
	}

	/**
	 * Lays out topic names two per inflated row. An even index creates a row and fills its first
	 * slot, and the following odd index fills the second slot of that same row. Eight topics (the
	 * size request() uses) give four full rows; with an odd count, the last row's second slot
	 * keeps its layout defaults.
	 */
	private void fixTalkerViews(TopicDetailListResult datas) {
		if (datas == null) {
			return;
		}
		List<TopicDetailList> list = datas.getTopicDetailList();
		if (list == null || list.isEmpty()) {
			return;
		}
		talkerContainer.removeAllViews();
		LinearLayout root = null;
		for (int i = 0; i < list.size(); i++) {
			final TopicDetailList tem = list.get(i);
			if (i % 2 == 0) {
				root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.find_talker_item, null, false);
				talkerContainer.addView(root);
			}
			TextView name1 = (TextView) root.findViewById(R.id.find_talker_item_name1);
			TextView name2 = (TextView) root.findViewById(R.id.find_talker_item_name2);

			if (i % 2 == 0) {
				Utils.customFont(getContext(), name1);
				name1.setText(tem.getTopicName() + "");
				name1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(getActivity(), TalkerListActivity.class);
						in.putExtra("topicId", tem.getTopicId());
						in.putExtra("name", tem.getTopicName());
						startActivity(in);
					}
				});
			} else {
				Utils.customFont(getContext(), name2);
				name2.setText(tem.getTopicName() + "");
				name2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(getActivity(), TalkerListActivity.class);
						in.putExtra("topicId", tem.getTopicId());
						in.putExtra("name", tem.getTopicName());
						startActivity(in);
					}
				});
			}

		}
	}

	/**
	 * 轮播图片，需要配合viewHandler使用
	 */
	private void whatOption() {
		// Moves to the next page and wraps past the end. With 3 banners and what at 2, it becomes
		// 3, which is greater than 2, so subtracting 3 gives 0 and the carousel returns to the
		// first image after 5 seconds.
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-imageViews.length);
		}
		viewHandler.sendEmptyMessageDelayed(what.get(), 5000);
	}

	protected void initData() {
		position = 1;
		xuanshangPositon = 1;
		pageSize = 6;
		indexListManager = IndexListManager.getInstance_2();
		findManager = FindManager.getInstance_2();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_talker_top_more:
			Intent moreIntent = new Intent(getActivity(), TalkerListDetailActivity.class);
			startActivity(moreIntent);
			break;
		case R.id.find_daren_top_more:
			Intent darenMoreIntent = new Intent(getActivity(), DarenListActivity.class);
			startActivity(darenMoreIntent);
			break;
		// Leaves this screen for the main page tab by checking its radio button, which depends on
		// the host activity containing that button.
		case R.id.find_xuanshang_top_more:
			// the task list is the main page's tab
			((RadioButton) getActivity().findViewById(R.id.main_tab_mainpage)).setChecked(true);
			break;
		case R.id.find_near_btn:
			// The nearby screen and the mark screen both require a cached user; without one,
			// Utils.checkIfLogined is called instead.
			if (Cache.getCache().getUser() == null) {
				Utils.checkIfLogined(getActivity());
			} else {
				Intent nearIntent = new Intent(getActivity(), FindNearListActivity.class);
				startActivity(nearIntent);
			}
			break;
		case R.id.find_mark_btn:
			if (Cache.getCache().getUser() == null) {
				Utils.checkIfLogined(getActivity());
			} else {
				Intent markIntent = new Intent(getActivity(), MarkActivity.class);
				startActivity(markIntent);
			}
			break;
		case R.id.find_search_btn:
			Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
			startActivity(searchIntent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The header shows on a pull-down, which reloads everything from page 1. The footer shows
		// on a pull-up, which fetches only the next page of tasks.
		if (baselist.isHeaderShown()) {
			refreshOnlineStatus();
		} else if (baselist.isFooterShown()) {
			loadNextPage();
		}
	}

	private void loadNextPage() {
		// Without a cached location the request is sent with latitude and longitude 0.0.
		double latitude = 0.0;
		double longitude = 0.0;
		BDLocation bdl = Cache.getCache().getCurLocation();
		if (null != bdl) {
			latitude = bdl.getLatitude();
			longitude = bdl.getLongitude();
		}
		findManager.getTaskTopList(latitude, longitude, xuanshangPositon, pageSize, findHandler);
	}

	public void request() {
		double latitude = 0.0;
		double longitude = 0.0;
		BDLocation bdl = Cache.getCache().getCurLocation();
		if (null != bdl) {
			latitude = bdl.getLatitude();
			longitude = bdl.getLongitude();
		}
		// Sends four independent requests. The banner list goes to its own handler, while the
		// experts (9 per page), tasks (pageSize) and topics (8 per page) all report to
		// findHandler.
		indexListManager.indexList(new MyIndexListHandler());
		findManager.getExpertTopList(latitude, longitude, position, 9, findHandler);
		findManager.getTaskTopList(latitude, longitude, xuanshangPositon, pageSize, findHandler);
		findManager.getTopicListDetail(latitude, longitude, position, 8, findHandler);
	}

	/**
	 * request data
	 */

	private void refreshOnlineStatus() {
		// Both counters go back to 1 before requesting, so fixXuanshangViews clears the task grid
		// on the next result instead of appending to it.
		position = 1;
		xuanshangPositon = 1;
		request();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int number) {
		// Syncing the counter with the page shown makes the auto-advance continue from a page the
		// user swiped to.
		what.getAndSet(number);
		for (int i = 0; i < imageViews.length; i++) {
			// Marks the selected dot white and every other dot grey.
			imageViews[number].setBackgroundResource(R.drawable.white_cicle);
			if (number != i) {
				imageViews[i].setBackgroundResource(R.drawable.gray_cicle);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void initViewPager(List<IndexList> results) {
		// Banners are built only once, and later results are ignored once the dot array exists, so
		// a pull-down refresh leaves the carousel as it was.
		if (results == null || results.size() == 0)
			return;
		if (imageViews != null)
			return;
		what = new AtomicInteger(0);

		if (pagerBtns != null) {
			pagerBtns.removeAllViews();
		}

		if (adapter != null) {
			if (adapter.getCount() >= 0) {
				for (int i = 0; i < adapter.getCount(); ++i) {
					viewHandler.removeMessages(i);
				}
			}
		}

		List<View> advPics = new ArrayList<View>();

		for (IndexList index : results) {
			ImageView img = new ImageView(getActivity());
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(index.getIndexImage(), img,
					MyApplication.getInstance().getNormalOptions());
			img.setTag(index);
			img.setOnClickListener(indexClick);
			advPics.add(img);
		}
		// Creates one 20x20 indicator dot per banner, with the first dot white to match the
		// initial page.
		imageViews = new ImageView[advPics.size()];
		for (int i = 0; i < advPics.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
			lp.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(lp);
			imageView.setPadding(5, 5, 5, 5);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.white_cicle);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.gray_cicle);
			}
			pagerBtns.addView(imageViews[i]);
		}
		adapter = new MyPageAdapter(advPics);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(this);
		// Sending page 0 immediately shows the first banner and, through whatOption, schedules the
		// next change 5 seconds later.
		viewHandler.sendEmptyMessage(what.get());
	}

	private class MyIndexListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			baselist.onRefreshComplete();
			switch (msg.what) {
			// The banner result object is cast to IndexResult and its list is handed to
			// initViewPager; code 138 is the failure case.
			case 137:
				IndexResult results = (IndexResult) msg.obj;
				List<IndexList> indexList = results.getIndexList();
				initViewPager(indexList);
				break;
			case 138:
				Utils.failProcess(getActivity(), msg);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	@SuppressWarnings("deprecation")
    @Override
	public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
		// At the very top the bar is transparent with white hint text and the light icons. From
		// 475 onward it turns white with dark hint text and the dark icons. Between 1 and 474 the
		// bar keeps whatever style it last had.
		if (y == 0) {
			titleLay.setBackgroundColor(getResources().getColor(R.color.transparent));
			searchBtn.setHintTextColor(getResources().getColor(R.color.white));
			ViewCompat.setBackground(nearBtn, getResources().getDrawable(R.drawable.found01_btn_nearby));
			ViewCompat.setBackground(markBtn, getResources().getDrawable(R.drawable.found01_btn_sign));
		} else if (y <= 0 || y >= 475) {
			searchBtn.setHintTextColor(getResources().getColor(R.color.lightblack2));
			titleLay.setBackgroundColor(getResources().getColor(R.color.white));
			ViewCompat.setBackground(nearBtn, getResources().getDrawable(R.drawable.found01_btn_blacknearby));
			ViewCompat.setBackground(markBtn, getResources().getDrawable(R.drawable.found01_btn_blacksign));
		}
	}

	@Override
	public void onDestroyView() {
		// Removes every pending carousel message, so the self-scheduling loop stops and never runs
		// against a destroyed view.
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	public void scrollToTop() {
		// Scrolls the scroll view wrapped inside the pull-to-refresh container back to its top; it
		// is public so other code can call it.
		baselist.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
	}

}
