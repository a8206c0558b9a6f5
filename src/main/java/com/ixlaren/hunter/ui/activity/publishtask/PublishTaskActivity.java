/*
 * Collects a new task from a form (title, detail, topic, deadline, reward and up to four images),
 * validates it and hands it to PublishTaskManager together with the activity's handler. The result
 * comes back through handMsg. Topic, deadline, reward and image paths are picked in separate
 * activities, and their results arrive in onActivityResult keyed by request code. Each image slot
 * stores its file path in the ImageView tag, and a non-null tag marks the slot as filled. Every
 * add, replace or delete goes through those tags, so the counting, compacting and publishing code
 * all read the same state.
 */
package com.ixlaren.hunter.ui.activity.publishtask;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.publishtask.PublishTaskManager;
import com.ixlaren.hunter.model.TaskInfo;
import com.ixlaren.hunter.model.UserInfo;
import com.ixlaren.hunter.model.task.PublishTaskResult;
import com.ixlaren.hunter.ui.activity.CompleteUserInfoActivity;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.views.dialog.CustomDialog;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.LogicUtils;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布话题
 * 
 */
public class PublishTaskActivity extends BaseActivity implements BackInterface {

	/**
	 * Null means the next picked image is appended to the first free slot; non-null means that
	 * slot's image is replaced. Click handlers set it before selectImg, and showSelectedImg reads
	 * it when the path comes back.
	 */
	private ImageView updatingImg = null;// 修改的是哪个ImageView对象
	/**
	 * These codes tell onActivityResult which chooser returned, so they must stay distinct from
	 * each other.
	 */
	private static final int REQUEST_PATH = 5;
	private static final int REQUEST_TYPE = 11;
	private static final int REQUEST_SHANGJIN = 12;
	private static final int REQUEST_TIME = 13;
	private TextView cancelTv, publishtv;
	private EditText taskTitleEt, taskDetailEt;
	private LinearLayout selecetedImgLl;
	private RelativeLayout taskTypeRl, deadtimeRl, addMoneyRl, img1Rl, img2Rl,
			img3Rl, img4Rl;
	private ImageView addImg, img1, img2, img3, img4, delImg1, delImg2, delImg3,
			delImg4;
	private TextView taskTypeTv, deadtimeTv, addMoneyTv, taskTypeTextTv,
			taskDeadtimeTextTv, taskAddMoneyTextTv;

	/**
	 * The two lists are index-aligned: entry i of each belongs to the same slot, and reSortImg
	 * refills slots by that shared index.
	 */
	private List<ImageView> layoutImgList = new ArrayList<ImageView>();
	private List<RelativeLayout> layoutRlList = new ArrayList<RelativeLayout>();

	private PublishTaskManager publishTaskMgr;
	/**
	 * Set only from the reward chooser's result; 0 until then. It decides whether amount or
	 * taskIntegral is sent, with the other sent as -1.
	 */
	private int taskProperties;// 是否可打赏:1是金钱，2是积分
	private double amount;// 赏金
	private int taskIntegral;// 赏金积分
	
	/**
	 * Reloaded in every onResume, so a logo set in CompleteUserInfoActivity is seen on return to
	 * this screen.
	 */
	private UserInfo user;

	@Override
	protected void initData() {
		publishTaskMgr = PublishTaskManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_publish_task);
		Utils.initSystemBar(this, R.color.duck_white);
		CustomTitle ctTitle = ((CustomTitle) findViewById(R.id.customTitle));
		ctTitle.setTitleBackgroundColor(R.color.white);
		ctTitle.getBackLay().setVisibility(View.GONE);
		findViewsById();
		// Insertion order defines slot order 1 to 4, which the compacting and filling code depend
		// on.
		layoutImgList.add(img1);
		layoutImgList.add(img2);
		layoutImgList.add(img3);
		layoutImgList.add(img4);

		layoutRlList.add(img1Rl);
		layoutRlList.add(img2Rl);
		layoutRlList.add(img3Rl);
		layoutRlList.add(img4Rl);

		// Runs after findViewsById, because every listener attaches to a view found there.
		initEvents();
	}

	private void initEvents() {
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmToCancel();
			}
		});

		publishtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publishTaskCommit();
			}
		});

		addImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the target makes the pick append instead of overwriting whichever slot
				// was tapped last.
				updatingImg = null;
				selectImg();
			}
		});

		taskTypeRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent taskType = new Intent(PublishTaskActivity.this,
						SelectTaskTypeActivity.class);
				startActivityForResult(taskType, REQUEST_TYPE);
			}
		});

		deadtimeRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent taskType = new Intent(PublishTaskActivity.this,
						SelectDeadtimeActivity.class);
				startActivityForResult(taskType, REQUEST_TIME);
				PublishTaskActivity.this.overridePendingTransition(
						R.anim.propt_show, R.anim.slide_stop);
			}
		});

		addMoneyRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent taskType = new Intent(PublishTaskActivity.this,
						AddMoneyAcitivity.class);
				startActivityForResult(taskType, REQUEST_SHANGJIN);
			}
		});

		delImg1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteImg(img1, img1Rl);
			}
		});
		delImg2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteImg(img2, img2Rl);
			}
		});
		delImg3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteImg(img3, img3Rl);
			}
		});
		delImg4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteImg(img4, img4Rl);
			}
		});
		img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a shown image marks that slot to be replaced by the next picked file.
				updatingImg = img1;
				selectImg();
			}
		});
		img2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updatingImg = img2;
				selectImg();
			}
		});
		img3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updatingImg = img3;
				selectImg();
			}
		});
		img4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updatingImg = img4;
				selectImg();
			}
		});
	}

	protected void confirmToCancel() {
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setMessage(getString(R.string.confirm_to_cancel));
		builder.setPositiveButton(getString(R.string.exit_text),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						closeSelf();
					}
				});
		builder.show();
	}

	protected void selectImg() {
		Intent upload_img = new Intent(this, PublishUploadImgActivity.class);
		startActivityForResult(upload_img, REQUEST_PATH);
		overridePendingTransition(R.anim.propt_show, -100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branches are independent ifs. A null result, for example when the chooser is backed
		// out of, returns at once and leaves the form unchanged.
		if (requestCode == REQUEST_PATH) {
			if (data == null) {
				return;
			}

			String selectedFile = data.getStringExtra("path");
			// Only a non-empty path is shown; an empty or missing extra leaves the slots
			// untouched.
			if (selectedFile != null && !TextUtils.isEmpty(selectedFile)) {
				showSelectedImg(selectedFile);
			}
		}

		if (requestCode == REQUEST_TYPE) {
			if (data == null) {
				return;
			}

			String name = data.getStringExtra("topicName");
			data.getIntExtra("topicId", 0);
			// Concatenating with an empty string means a missing extra is displayed as the text
			// null rather than throwing.
			taskTypeTv.setText(name + "");
		}

		if (requestCode == REQUEST_SHANGJIN) {
			if (data == null) {
				return;
			}
			taskProperties = data.getIntExtra("taskProperties", 0);
			amount = data.getDoubleExtra("amount", 0);
			taskIntegral = data.getIntExtra("taskIntegral", 0);
			// With taskProperties 1 and amount 5.0, the row reads 5.0Ta币. Any other value,
			// including 0 when the extra is absent, shows the integral count with 积分.
			if (taskProperties == 1) {
				addMoneyTv.setText(amount + "Ta币");
			} else {
				addMoneyTv.setText(taskIntegral + "积分");
			}
		}

		if (requestCode == REQUEST_TIME) {
			if (data == null) {
				return;
			}

			String time = data.getStringExtra("time");
			deadtimeTv.setText(time + "");
		}

	}

	/**
	 * Clearing the tag is what makes getImageCount and getImgTagList treat the slot as empty.
	 * reSortImg then closes the gap.
	 */
	protected void deleteImg(ImageView delImg, RelativeLayout imgRl) {
		delImg.setImageBitmap(null);
		delImg.setTag(null);
		imgRl.setVisibility(View.GONE);
		reSortImg();
	}

	/**
	 * A deletion always frees a slot, so the add button is shown again. Remaining paths are
	 * collected in slot order, all slots are cleared and hidden, and the paths are refilled from
	 * slot 1. Example: with paths A, B, C in slots 1 to 3, deleting slot 2 leaves A in slot 1 and
	 * C in slot 2, and slots 3 and 4 hidden. Bitmaps are decoded again from the files.
	 */
	protected void reSortImg() {
		addImg.setVisibility(View.VISIBLE);
		List<String> tags = getImgTagList();
		// With no paths left, nothing is reset here; deleteImg has already cleared and hidden the
		// only slot.
		if (tags != null && tags.size() > 0) {
			for (ImageView v : layoutImgList) {
				v.setImageBitmap(null);
				v.setTag(null);
			}

			for (RelativeLayout layout : layoutRlList) {
				layout.setVisibility(View.GONE);
			}

			for (int i = 0; i < tags.size(); i++) {
				String tag = tags.get(i);
				layoutImgList.get(i).setImageBitmap(
						LogicUtils.getBitmapFromFile(new File(tag), 500, 500));
				layoutImgList.get(i).setTag(tag);
				layoutRlList.get(i).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Skips null tags and the literal string null, and keeps slot order 1 to 4.
	 */
	private List<String> getImgTagList() {
		List<String> tags = new ArrayList<String>();

		if (img1.getTag() != null && !"null".equals(img1.getTag())) {
			tags.add((String) img1.getTag());
		}
		if (img2.getTag() != null && !"null".equals(img2.getTag())) {
			tags.add((String) img2.getTag());
		}
		if (img3.getTag() != null && !"null".equals(img3.getTag())) {
			tags.add((String) img3.getTag());
		}
		if (img4.getTag() != null && !"null".equals(img4.getTag())) {
			tags.add((String) img4.getTag());
		}
		return tags;
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. The title must be 5 to 20
	 * characters inclusive: four characters is too short, and 21 is too long.
	 */
	protected void publishTaskCommit() {
		String subject = taskTitleEt.getText().toString();
		if (TextUtils.isEmpty(subject)) {
			Toast.makeText(this,
					getString(R.string.add_money_subject_null_hint),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (subject.length() < 5) {
			Toast.makeText(this,
					getString(R.string.add_money_subject_tooshort_hint),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (subject.length() > 20) {
			Toast.makeText(this,
					getString(R.string.add_money_subject_toolong_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Topic, deadline and reward are checked through the text shown in their rows, so each
		// passes once its chooser has filled that text.
		String taskType = taskTypeTv.getText().toString();
		if (TextUtils.isEmpty(taskType)) {
			Toast.makeText(this, "请添加话题", Toast.LENGTH_SHORT).show();
			return;
		}

		String deadtime = deadtimeTv.getText().toString();
		if (TextUtils.isEmpty(deadtime)) {
			Toast.makeText(this,
					getString(R.string.add_money_deadtime_null_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String payment = addMoneyTv.getText().toString();
		if (TextUtils.isEmpty(payment)) {
			Toast.makeText(this, "请加入悬赏金额", Toast.LENGTH_SHORT).show();
			return;
		}

		// Empty slots are sent as empty strings. Because reSortImg keeps filled slots contiguous
		// from slot 1, paths occupy the first positions.
		String img1Path = "";
		String img2Path = "";
		String img3Path = "";
		String img4Path = "";
		if (img1.getTag() != null) {
			img1Path = img1.getTag().toString();
		}
		if (img2.getTag() != null) {
			img2Path = img2.getTag().toString();
		}
		if (img3.getTag() != null) {
			img3Path = img3.getTag().toString();
		}
		if (img4.getTag() != null) {
			img4Path = img4.getTag().toString();
		}

		// The head-picture check applies only when user info was loaded. Without a logo, the
		// dialog offers CompleteUserInfoActivity, and the early return means nothing is published.
		if (user != null) {
			String userLogo = user.getLogo();
			DLog.d("TTTTT", "PublishTaskActivity userLogo:" + userLogo);
			if (TextUtils.isEmpty(userLogo)) {
				CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
				builder.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setMessage(getString(R.string.upload_headpic_info));
				builder.setPositiveButton(
						getString(R.string.complete_user_info),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Utils.intentForward(PublishTaskActivity.this,
										CompleteUserInfoActivity.class, null,
										null);
							}
						});
				builder.show();
				return;
			}
		}

		// Without a cached location, 0.0 is sent for both coordinates.
		BDLocation location = Cache.getCache().getCurLocation();
		Double lat = 0.0;
		Double lon = 0.0;
		if (location != null) {

			lat = location.getLatitude();

			lon = location.getLongitude();
		}

		// The progress dialog is dismissed in handMsg on either result code. TaskInfo takes
		// longitude before latitude. The cash amount is sent only for taskProperties 1 and the
		// integral only for 2, each otherwise -1. Example: taskProperties 2 with taskIntegral 50
		// sends amount -1 and integral 50.
		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在处理...");
		publishTaskMgr.publishTask(new TaskInfo(subject, taskDetailEt.getText()
				.toString(), taskProperties, taskProperties == 1 ? amount : -1,
				lon, lat, img1Path, img2Path, img3Path, img4Path, deadtime,
				taskType, taskProperties == 2 ? taskIntegral : -1), handler);
	}

	/**
	 * Maps a displayed topic name to 1 to 6 by comparing against the localized string resources.
	 * Any name that matches none of them stays 1; for example, the others string gives 6.
	 */
	private int getTaskTypeInt(String taskType) {
		int res = 1;
		if (taskType.equals(getString(R.string.homepage_friend))) {
			res = 1;
		} else if (taskType.equals(getString(R.string.homepage_study))) {
			res = 2;
		} else if (taskType.equals(getString(R.string.homepage_work))) {
			res = 3;
		} else if (taskType.equals(getString(R.string.homepage_sport))) {
			res = 4;
		} else if (taskType.equals(getString(R.string.homepage_fun))) {
			res = 5;
		} else if (taskType.equals(getString(R.string.homepage_others))) {
			res = 6;
		}
		return res;
	}

	private void findViewsById() {
		cancelTv = (TextView) findViewById(R.id.publish_task_cancel_tv);
		publishtv = (TextView) findViewById(R.id.publish_task_tv);

		taskTitleEt = (EditText) findViewById(R.id.publish_tast_title_et);
		taskDetailEt = (EditText) findViewById(R.id.publish_task_detail_et);

		addImg = (ImageView) findViewById(R.id.publish_task_add_img);

		taskTypeRl = (RelativeLayout) findViewById(R.id.publish_task_type_rl);
		deadtimeRl = (RelativeLayout) findViewById(R.id.publish_task_deadtime_rl);
		addMoneyRl = (RelativeLayout) findViewById(R.id.publish_task_addmoney_rl);

		taskTypeTv = (TextView) findViewById(R.id.publish_task_type_tv);
		deadtimeTv = (TextView) findViewById(R.id.publish_task_deadtime_tv);
		addMoneyTv = (TextView) findViewById(R.id.publish_task_add_moeny_tv);

		taskTypeTextTv = (TextView) findViewById(R.id.publish_task_type_text_iv);
		taskDeadtimeTextTv = (TextView) findViewById(R.id.publish_task_deadtime_text_iv);
		taskAddMoneyTextTv = (TextView) findViewById(R.id.publish_task_addmoney_text_iv);

		// Applies the custom font to the title bar buttons, input fields and row labels.
		Utils.customFont(this, cancelTv, publishtv, taskTitleEt, taskDetailEt,
				taskTypeTv, deadtimeTv, addMoneyTv);
		Utils.customFont(this, taskTypeTextTv, taskDeadtimeTextTv,
				taskAddMoneyTextTv);

		selecetedImgLl = (LinearLayout) findViewById(R.id.publish_task_imgs_ll);

		img1Rl = (RelativeLayout) findViewById(R.id.publish_task_add_img_rl1);
		img2Rl = (RelativeLayout) findViewById(R.id.publish_task_add_img_rl2);
		img3Rl = (RelativeLayout) findViewById(R.id.publish_task_add_img_rl3);
		img4Rl = (RelativeLayout) findViewById(R.id.publish_task_add_img_rl4);

		img1 = (ImageView) findViewById(R.id.publish_task_add_img1);
		img2 = (ImageView) findViewById(R.id.publish_task_add_img2);
		img3 = (ImageView) findViewById(R.id.publish_task_add_img3);
		img4 = (ImageView) findViewById(R.id.publish_task_add_img4);

		delImg1 = (ImageView) findViewById(R.id.publish_task_del_img1);
		delImg2 = (ImageView) findViewById(R.id.publish_task_del_img2);
		delImg3 = (ImageView) findViewById(R.id.publish_task_del_img3);
		delImg4 = (ImageView) findViewById(R.id.publish_task_del_img4);
	}

	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		user = SharedPreferencesUtil.getUserInfo();
	}
	
	/**
	 * The file is decoded with 500 by 500 bounds. When a slot was tapped, only its image and tag
	 * change. Otherwise the current count is used as the target index, which works because filled
	 * slots stay contiguous from slot 1.
	 */
	private void showSelectedImg(String selectedPath) {
		File selectedFile = new File(selectedPath);
		Bitmap bitmap = LogicUtils.getBitmapFromFile(selectedFile, 500, 500);
		if (updatingImg != null) {
			updateImgBackground(updatingImg, selectedPath, bitmap);
		} else {
			int imgCount = getImageCount();
			RelativeLayout rl = getDestRl(imgCount);
			ImageView img = getDestImg(imgCount);
			addImgBackground(rl, img, selectedPath, bitmap);
			// Once four images are present the count exceeds 3 and the add button is hidden. Below
			// that it stays visible.
			if (getImageCount() > 3) {
				addImg.setVisibility(View.GONE);
			} else {
				addImg.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Maps the image count to a slot: 0 gives slot 1, 1 gives 2, 2 gives 3, 3 or 4 gives slot 4,
	 * and 5 or more gives slot 1. getDestImg below follows the same mapping for the ImageViews.
	 */
	private RelativeLayout getDestRl(int imgCount) {
		return imgCount < 1 ? img1Rl
				: (imgCount < 2 ? img2Rl : (imgCount < 3 ? img3Rl
						: (imgCount < 4 ? img4Rl : (imgCount < 5 ? img4Rl
								: img1Rl))));
	}

	private ImageView getDestImg(int imgCount) {
		return imgCount < 1 ? img1 : (imgCount < 2 ? img2 : (imgCount < 3 ? img3 : (imgCount < 4 ? img4 : (imgCount < 5 ? img4 : img1))));
	}

	/**
	 * Counts every non-null tag. Unlike getImgTagList, it does not exclude the string null.
	 */
	private int getImageCount() {
		int res = 0;
		if (img1.getTag() != null) {
			res++;
		}
		if (img2.getTag() != null) {
			res++;
		}
		if (img3.getTag() != null) {
			res++;
		}
		if (img4.getTag() != null) {
			res++;
		}
		return res;
	}

	private void updateImgBackground(ImageView updatingImg, String selectedPath,
			Bitmap bitmap) {
		// The tag must change along with the bitmap, since publishing and compacting read paths
		// only from tags.
		updatingImg.setTag(selectedPath);
		updatingImg.setImageBitmap(bitmap);
	}

	private void addImgBackground(RelativeLayout rl, ImageView img,
			String path, Bitmap bitmap) {
		img.setImageBitmap(bitmap);
		img.setTag(path);
		rl.setVisibility(View.VISIBLE);
		int imgCount = getImageCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back goes through the same exit confirmation as the cancel button, so the form is not
	 * dropped without asking.
	 */
	@Override
	public void onBackPressed() {
		confirmToCancel();
	}

	private void closeSelf() {
		finish();
		overridePendingTransition(-100, R.anim.slide_out_to_bottom);
	}

	/**
	 * Code 12 is success and 13 is failure. Both dismiss the progress dialog and make the publish
	 * button clickable again. On success with a non-null result, MainActivity is started with type
	 * 1, the success dialog is shown and this screen finishes. On success with a null result, only
	 * the dialog and button are reset.
	 */
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		case 12:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			publishtv.setClickable(true);
			if (msg.obj != null) {
				PublishTaskResult obj = (PublishTaskResult) msg.obj;
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				showConfirmDialog();
				finish();
			}
			break;
		case 13:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			publishtv.setClickable(true);
			// Reporting the failure is left to Utils.failProcess, which receives the whole
			// message.
			Utils.failProcess(this, msg);
			break;
		}
	}

	/**
	 * The success dialog has a single confirm button that only dismisses it.
	 */
	private void showConfirmDialog() {
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
		builder.setPositiveNegativeTextColor(getResources()
				.getColor(R.color.blue));
		builder.setMessageImgId(R.drawable.icon_success);
		builder.setMessage(getString(R.string.publish_task_success));
		builder.setPositiveButton(getString(R.string.confirm_text),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

}
