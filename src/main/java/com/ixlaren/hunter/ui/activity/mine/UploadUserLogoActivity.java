/*
 * Lets the user take a photo or pick one image from the album, uploads it as either the user logo
 * or the background image, and returns the resulting URL to the caller. initData reads which of
 * the three OPERATION_ values the caller passed. Each button either launches the camera or the
 * selector for a result, or closes the screen. onActivityResult turns the chosen file into an
 * upload call on UploadMineImageManager with this activity's handler, and shows a progress dialog.
 * handMsg then gets the reply, updates the stored UserInfo, sets the result and closes.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UploadMineImageManager;
import com.ixlaren.hunter.model.UserInfo;
import com.ixlaren.hunter.model.mine.UploadMineImageResult;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.imageselector.MultiImageSelectorActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 上传图片
 * 更换虾侠封面
 * 完善用户信息上传头像
 * 更改用户虾侠头像
 */
public class UploadUserLogoActivity extends BaseActivity
{
	private Button takePhotoBtn;
	//选取本地图片
	private Button localAlbertBtn;
	private Button cancelBtn;
	private RelativeLayout allRl;
	private String[] picPathArr = new String[4];

	/**
	 * Holds the caller's OPERATION_ value; onActivityResult compares it to choose between
	 * uploadImage and uploadImageBg, and it is echoed back in the result Intent.
	 */
	private String operation;
	// 图片名称 时间命名
	private File tempFile;

	// 从相册获取照片
	public static final int SELECT_FROM_ALBERT = 333;
	public static final int TAKE_PICTURE = 444;
	public static final int RESULT_CODE = 3;
	public static final String UPLOAD_IMG_OPERATION = "UploadUserLogoActivity.uploadUserLogo";

	public static final String OPERATION_COMPLETE_USER_INFO = "complete_user_info";
	public static final String OPERATION_UPLOAD_USER_LOGO = "upload_user_logo";
	public static final String OPERATION_UPLOAD_USER_LOGO_BG = "upload_user_logo_bg";

	/**
	 * Upload calls post their replies to the inherited handler, and those replies arrive in
	 * handMsg.
	 */
	private UploadMineImageManager uploadMineImageManager;

	@Override
	protected void initData()
	{
		// The operation extra must be present, because onActivityResult calls equals on it without
		// a null check.
		uploadMineImageManager = UploadMineImageManager.getInstance_2();
		operation = getIntent().getStringExtra(UPLOAD_IMG_OPERATION);
	}

	@Override
	protected void initView()
	{
		setContentView(R.layout.activity_publish_upload_img);
		findViewsById();
		initEvents();
	}

	private void initEvents()
	{
		takePhotoBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				takePhoto(TAKE_PICTURE);
			}
		});
		localAlbertBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A count of 1 limits the selector to one image, which matches onActivityResult
				// reading only the first returned path.
				startImgSelect(UploadUserLogoActivity.SELECT_FROM_ALBERT, false, 0, 1);
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				closeSelf();
			}
		});
		// Tapping the whole background area dismisses the screen the same way the cancel button
		// does.
		allRl.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				closeSelf();
			}
		});
	}

	private void findViewsById()
	{
		takePhotoBtn = (Button) findViewById(R.id.add_money_take_phone_btn);
		localAlbertBtn = (Button) findViewById(R.id.add_money_local_btn);
		cancelBtn = (Button) findViewById(R.id.add_money_upload_img_cancel_btn);
		allRl = (RelativeLayout) findViewById(R.id.add_money_take_photo_rl);

		Utils.customFont(this, new Button[]{takePhotoBtn, localAlbertBtn, cancelBtn});
	}

	private void closeSelf()
	{
		this.finish();
		// Finishes with the R.anim.propt_hide exit animation instead of the default transition.
		overridePendingTransition(-100, R.anim.propt_hide);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		closeSelf();
	}

	/**
	 * 启动相册图片选择层
	 *@param request
	 *@param ifShowCamera 是否显示拍摄按钮
	 *@param mode 单选或多选
	 *@param count 最大选择数量
	 */
	public void startImgSelect(int request, Boolean ifShowCamera, int mode, int count)
	{
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示摄头
		intent.putExtra("show_camera", ifShowCamera);
		// 最大可选择图片数量
		intent.putExtra("max_select_count", count);
		// 选择模式
		intent.putExtra("select_count_mode", mode);
		startActivityForResult(intent, request);
	}

	protected void takePhoto(int requestCode)
	{
		// 执行拍照前，应该先判断SD卡是否存在
		String SDState = Environment.getExternalStorageState();
		if (SDState.equals(Environment.MEDIA_MOUNTED))
		{
			// 手机内存卡路径
			File sdDir = Environment.getExternalStorageDirectory();
			// 往内存卡中保存照片
			File destDir = new File(sdDir, "/DCIM/Camera");
			// The directory is created before tempFile is built under it, so the camera app has an
			// existing folder to write into.
			destDir.mkdirs();
			String mypath = sdDir.toString() + File.separator + "DCIM/Camera";
			// 用当前时间给取得的图片命名
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.SIMPLIFIED_CHINESE);
			// The name is 14 digits of date and time to the second plus ".jpg"; HH is the 24-hour
			// field.
			String fileName = dateFormat.format(new Date()) + ".jpg";
			// 在自己指定路径的位置生成一张空白的相片
			tempFile = new File(mypath, fileName);
			// A file from an earlier capture in the same second would share the name, so it is
			// removed first and the camera writes a fresh image.
			if (tempFile.isFile())
			{
				tempFile.delete();
			}

			Uri imageUri = Uri.fromFile(tempFile);

			// 打开相机
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to tempFile, so the TAKE_PICTURE
			// branch reads tempFile rather than the returned Intent.
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(openCameraIntent, requestCode);
		} else
		{
			// 发出指定要显示的错误信息TOAST，让用户知道
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 选择图片
	 *@param request
	 */
	protected void pickPhoto(int request)
	{
		// 打开相册
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, request);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (tempFile != null)
		{
			// The camera app can cause this activity to be recreated, and saving the path here
			// lets onRestoreInstanceState rebuild tempFile so TAKE_PICTURE still finds the photo.
			outState.putString("tempFile", tempFile.getPath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		String savedPath = savedInstanceState.getString("tempFile");
		if (savedPath != null)
		{
			tempFile = new File(savedPath);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Backing out of the camera or the selector closes this screen as well, so the caller gets
		// no upload.
		if (resultCode == Activity.RESULT_CANCELED)
		{
			// 如果没选中任何照片则直接关闭
			closeSelf();
		} else
		{
			switch (requestCode)
			{
				case SELECT_FROM_ALBERT:
					if (data == null)
					{
						Toast.makeText(this, "您没有选择图片", Toast.LENGTH_LONG).show();
						closeSelf();
						return;
					}
					// The selector returns its paths under "select_result"; a null or empty list
					// shows an error toast, and the screen stays open.
					List<String> path = data.getStringArrayListExtra("select_result");
					// 图片选择界面回调
					if (path != null && !path.isEmpty())
					{
						String selectedPath = path.get(0);
						File imageFile = new File(selectedPath);
						// A path whose file no longer exists is rejected here, before any upload
						// starts.
						if (selectedPath != null && imageFile.exists())
						{
							DLog.e("tag", "selectedPath...:" + selectedPath);
							// 更新用户信息接口
							if (operation.equals(OPERATION_COMPLETE_USER_INFO))
							{
								uploadMineImageManager.uploadImage(selectedPath, handler);
							} else if (operation.equals(OPERATION_UPLOAD_USER_LOGO))
							{
								// 更换用户虾侠
								uploadMineImageManager.uploadImage(selectedPath, handler);
							} else if (operation.equals(OPERATION_UPLOAD_USER_LOGO_BG))
							{
								// 更换用户背景虾侠
								uploadMineImageManager.uploadImageBg(selectedPath, handler);
							}
							// The dialog stays up until handMsg dismisses it when the manager
							// replies.
							ProgressDialogCreator.getInstance().showProgressDialog(this, "正在上传...");
						} else
							Toast.makeText(this, "文件不存在！", Toast.LENGTH_LONG).show();
					} else
					{
						Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					}
					break;
				case TAKE_PICTURE:
					// tempFile is set only by takePhoto or by restoring state, so null here means
					// there is no capture path to upload.
					if (tempFile == null)
					{
						Toast.makeText(this, "您没有选择图片", Toast.LENGTH_LONG).show();
						closeSelf();
						return;
					}
					// 获取到tempFile得到照相上传
					DLog.e("tag", "selectedPath...:" + tempFile.getPath());
					// 更新用户信息接口
					if (operation.equals(OPERATION_COMPLETE_USER_INFO))
					{
						uploadMineImageManager.uploadImage(tempFile.getPath(), handler);
					} else if (operation.equals(OPERATION_UPLOAD_USER_LOGO))
					{
						// 更换用户虾侠
						uploadMineImageManager.uploadImage(tempFile.getPath(), handler);
					} else if (operation.equals(OPERATION_UPLOAD_USER_LOGO_BG))
					{
						// 更换用户背景虾侠
						uploadMineImageManager.uploadImageBg(tempFile.getPath(), handler);
					}
					ProgressDialogCreator.getInstance().showProgressDialog(this, "正在上传...");
					break;
			}
		}
	}

	@Override
	protected void handMsg(Message msg)
	{
		super.handMsg(msg);
		// The progress dialog is dismissed first, for every message, so success and failure both
		// clear it.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		// In both success cases, msg.obj must be an UploadMineImageResult. If it is null, no
		// result is set and the screen just closes.
		switch (msg.what)
		{
			// 上传用户虾侠
			case 1040:
			{
				Object o = msg.obj;
				if (o != null)
				{
					UploadMineImageResult result = (UploadMineImageResult) o;
					String url = result.getUrl();
					// 后台更新，换掉本地用户信息
					UserInfo user = SharedPreferencesUtil.getUserInfo();
					if (user != null)
					{
						user.setLogo(url);
						SharedPreferencesUtil.savaUserInfo(JSON.toJSONString(user));
						Cache.getCache().setUser(user);
					}
					//发送返回回调数据
					Intent rdata = new Intent();
					rdata.putExtra(UPLOAD_IMG_OPERATION, operation);
					rdata.putExtra("url", url);
					// The caller gets RESULT_CODE 3 with the operation and "url" extras, so it can
					// tell whether the logo or the background changed.
					setResult(RESULT_CODE, rdata);
				}
				closeSelf();
				break;
			}
			case 1041:
				// No setResult is made on failure, so the caller receives Android's default
				// RESULT_CANCELED.
				Utils.failProcess(this, msg);
				closeSelf();
				break;
			// 上传用户背景图
			case 5022:
			{
				Object bgImg = msg.obj;
				if (bgImg != null)
				{
					UploadMineImageResult result = (UploadMineImageResult) bgImg;
					String url = result.getUrl();
					// 后台更新，换掉本地用户信息
					UserInfo user = SharedPreferencesUtil.getUserInfo();
					if (user != null)
					{
						// The same steps as the logo case, but the URL goes into backImage.
						user.setBackImage(url);
						SharedPreferencesUtil.savaUserInfo(JSON.toJSONString(user));
						Cache.getCache().setUser(user);
					}
					//发送返回回调数据
					Intent rdata = new Intent();
					rdata.putExtra(UPLOAD_IMG_OPERATION, operation);
					rdata.putExtra("url", url);
					setResult(RESULT_CODE, rdata);
				}
				closeSelf();
				break;
			}
			case 5023:
				Utils.failProcess(this, msg);
				closeSelf();
				break;
		}
	}
}
