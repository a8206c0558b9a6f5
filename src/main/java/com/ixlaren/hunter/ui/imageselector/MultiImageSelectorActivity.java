/*
 * Lets the user pick pictures on the device and hands their paths back to the caller. initData
 * reads the mode and limit, and initView builds the title and grid and then starts loadImages. Its
 * worker thread queries MediaStore and passes the paths to handMsg, which fills images and
 * refreshes the grid. onImageClick either returns the tapped picture at once or toggles it in
 * selected, and ImageAdapter draws from images and marks the paths found in selected. returnResult
 * and onTitleBack both finish the activity.
 */
package com.ixlaren.hunter.ui.imageselector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The picture picker of PublishUploadImgActivity, UploadUserLogoActivity and MyPhotoActivity,
 * started for a result. Extras: "select_count_mode" (0 one picture, 1 several), "max_select_count"
 * (how many at most in mode 1). "show_camera" is passed false by every caller, which take photos
 * themselves, so no camera cell is offered. The device's pictures (MediaStore, newest first) show
 * in a grid; in mode 0 a tap returns that picture, in mode 1 taps mark pictures and the title's
 * 完成 returns them. The result is RESULT_OK with the file paths as an ArrayList<String> under
 * "select_result"; back returns RESULT_CANCELED with no data.
 */
public class MultiImageSelectorActivity extends BaseActivity implements BackInterface {

	private static final String EXTRA_SELECT_MODE = "select_count_mode";
	private static final String EXTRA_SELECT_COUNT = "max_select_count";
	private static final String EXTRA_RESULT = "select_result";
	/**
	 * Only 0 means single; every other mode value is handled as multiple selection.
	 */
	private static final int MODE_SINGLE = 0;

	/** handMsg code: the pictures were read (obj the ArrayList of paths). */
	private static final int MSG_IMAGES_LOADED = 1;

	private int mode;
	private int maxCount;
	private final ArrayList<String> images = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();

	private CustomTitle customTitle;
	private GridView grid;
	private TextView emptyTv;
	private ImageAdapter adapter;

	@Override
	protected void initData() {
		// A missing mode extra gives 1, so the picker defaults to multiple selection; a missing
		// limit gives 9.
		mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, 1);
		maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.multi_image_selector_lay);
		customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		// The 完成 button only exists in multiple mode; showSelectedCount fills its text with 0
		// selected at the start.
		if (mode != MODE_SINGLE) {
			customTitle.getSecondBtn().setTextColor(getResources().getColor(R.color.lightblack2));
			customTitle.getSecondBtnLay().setVisibility(View.VISIBLE);
			customTitle.getSecondBtn().setVisibility(View.VISIBLE);
			showSelectedCount();
		}
		Utils.initSystemBar(this, R.color.duck_white);

		grid = (GridView) findViewById(R.id.multi_image_selector_grid);
		emptyTv = (TextView) findViewById(R.id.multi_image_selector_empty_tv);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes images, the same list ImageAdapter reads, so the tapped cell
				// and the path agree.
				onImageClick(images.get(position));
			}
		});

		// Started last, after adapter and emptyTv exist, because handMsg uses both when the paths
		// arrive.
		loadImages();
	}

	/**
	 * Reads the paths of the device's pictures off the main thread.
	 */
	private void loadImages() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> paths = new ArrayList<String>();
				// Only the DATA column (the file path) is read, so column 0 below is always that
				// path.
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media.DATA}, null, null,
						MediaStore.Images.Media.DATE_ADDED + " DESC");
				// A null cursor leaves paths empty, which handMsg then shows as the empty text.
				if (cursor != null) {
					while (cursor.moveToNext()) {
						paths.add(cursor.getString(0));
					}
					cursor.close();
				}
				// The list goes back as the message's obj rather than being written into images
				// from this worker thread.
				handler.obtainMessage(MSG_IMAGES_LOADED, paths).sendToTarget();
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handMsg(Message msg) {
		switch (msg.what) {
		case MSG_IMAGES_LOADED:
			images.clear();
			images.addAll((ArrayList<String>) msg.obj);
			adapter.notifyDataSetChanged();
			emptyTv.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
			break;
		default:
			break;
		}
	}

	private void onImageClick(String path) {
		if (mode == MODE_SINGLE) {
			ArrayList<String> one = new ArrayList<String>();
			one.add(path);
			returnResult(one);
			return;
		}
		// A marked path is unmarked even at the limit, and an unmarked one is added only below
		// maxCount. With maxCount 9 and 9 marked, tapping a new picture only toasts and nothing
		// changes, while tapping a marked one drops the count to 8.
		if (selected.contains(path)) {
			// path is a String, so this is remove(Object), which removes by value, not by index.
			selected.remove(path);
		} else if (selected.size() >= maxCount) {
			Utils.toastText(this, getString(R.string.multi_image_selector_max, maxCount));
			return;
		} else {
			selected.add(path);
		}
		showSelectedCount();
		adapter.notifyDataSetChanged();
	}

	private void showSelectedCount() {
		customTitle.getSecondBtn().setText(getString(R.string.multi_image_selector_done, selected.size(), maxCount));
	}

	/**
	 * 完成 (mode 1 only).
	 */
	public void onTitleSecond() {
		if (selected.isEmpty()) {
			Utils.toastText(this, getString(R.string.multi_image_selector_none));
			return;
		}
		// A copy is returned, so the result does not share the selected field.
		returnResult(new ArrayList<String>(selected));
	}

	private void returnResult(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, paths);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onTitleBack() {
		setResult(RESULT_CANCELED);
		finish();
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MultiImageSelectorActivity.this)
						.inflate(R.layout.multi_image_selector_item, parent, false);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.multi_image_selector_item_img);
			TextView mark = (TextView) convertView.findViewById(R.id.multi_image_selector_item_mark_tv);
			String path = images.get(position);
			ImageLoader.getInstance().displayImage("file://" + path, img, MyApplication.getInstance().getOptions());
			// Set in both directions because convertView is recycled and may still show a mark
			// from another picture.
			mark.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
