/*
 * Shows a small sheet that lets the user take a photo, pick one image from the album, or cancel,
 * and hands the chosen file path back to the screen that opened it. Taking a photo creates a
 * time-stamped .jpg path under DCIM/Camera on external storage, keeps it in tempFile and asks the
 * camera app to write there. tempFile is saved and restored with the instance state so the path
 * survives if the activity is recreated while the camera is in front. onActivityResult turns
 * either kind of result into an Intent with a "path" extra and result code RESULT_CODE, then
 * closes with an exit animation. A cancelled pick, the cancel button and a tap on the background
 * all close the sheet without setting a result.
 */
package com.ixlaren.hunter.ui.activity.publishtask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.imageselector.MultiImageSelectorActivity;
import com.ixlaren.hunter.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 发布任务：上传图片
 */
public class PublishUploadImgActivity extends BaseActivity {
    
    /**
     * Filled by findViewsById; initEvents dereferences them, so it must run after that lookup.
     */
    private Button takePhotoBtn;//拍照
    private Button localAlbertBtn;//手机相册
    private Button cancelBtn;//取消
    private RelativeLayout allRl;//整个背景布局

    /**
     * The two request codes tell onActivityResult which launch is answering; RESULT_CODE is what
     * the caller receives on success.
     */
    public static final int SELECT_FROM_ALBERT = 333;
    public static final int TAKE_PICTURE = 444;//拍照
    public static final int RESULT_CODE = 5;

    
    /**
     * Target file handed to the camera app; set by takePhoto and read back in the TAKE_PICTURE
     * branch.
     */
    private File tempFile;

	private String[] picPathArr = new String[4];
    @Override
    protected void initData() {
        
    }

    @Override
    protected void initView() {                
        // The order matters: the layout must be set before the lookup, and the lookup before
        // listeners are attached, or the fields are still null.
        setContentView(R.layout.activity_publish_upload_img);
        findViewsById();
        initEvents();
    }


    private void initEvents() {
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhoto(TAKE_PICTURE);
            }
        });
        localAlbertBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// No camera tile, mode 0, at most one image, which is why only the first returned
            	// path is read later.
            	startImgSelect(SELECT_FROM_ALBERT,false,0,1); 
            	
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });
        // A tap on the full-screen background outside the buttons dismisses the sheet just like
        // cancel.
        allRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });
    }

    private void findViewsById() {
        takePhotoBtn = (Button) findViewById(R.id.add_money_take_phone_btn);
        localAlbertBtn = (Button) findViewById(R.id.add_money_local_btn);
        cancelBtn = (Button) findViewById(R.id.add_money_upload_img_cancel_btn);
        allRl = (RelativeLayout) findViewById(R.id.add_money_take_photo_rl);
        Utils.customFont(PublishUploadImgActivity.this,takePhotoBtn,localAlbertBtn,cancelBtn);
    }

    
    /**
     * Shared exit for every dismiss path: finish plus the sheet's hide animation.
     */
    private void closeSelf() {
        finish();
        overridePendingTransition(-100, R.anim.propt_hide);
    }
    
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes; this call adds the same exit animation used by the
        // other dismiss paths.
        closeSelf();
    }
    
    /**
	 * 启动图片选择器
	 * 
	 * @param requestcode
	 */
	public void startImgSelect(int requestcode,Boolean ifShowCamera,int mode,int count) {
		// Each of the three options goes in as an extra; the selected paths come back in
		// onActivityResult under "select_result".
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示拍摄照片的按钮
		intent.putExtra("show_camera", ifShowCamera);
		// 选择模式
		intent.putExtra("select_count_mode", mode);
		// 最多选择多少照片
		intent.putExtra("max_select_count", count);
		startActivityForResult(intent, requestcode);
	}
	
	/**
     * 拍照
     * 
     * @param code
     */
	protected void takePhoto(int code) {
		// 如果有存储卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Runs only with mounted storage; mkdirs creates DCIM/Camera if it is missing and is
			// harmless when it already exists.
			File DatalDir = Environment.getExternalStorageDirectory();
			File myDir = new File(DatalDir, "/DCIM/Camera");
			myDir.mkdirs();
			// 在得到的路径下创建文件名称
			String mDirectoryname = DatalDir.toString() + File.separator
					+ "DCIM/Camera";
			// The name has second precision, so two shots in the same second map to the same file.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.SIMPLIFIED_CHINESE);
			// 保存图片
			tempFile = new File(mDirectoryname, sdf.format(new Date()) + ".jpg");
			// A leftover file with that name is removed so the camera writes a fresh image.
			if (tempFile.isFile()) {
				tempFile.delete();
			}
			// 获得文件
			Uri Imagefile = Uri.fromFile(tempFile);
			// With EXTRA_OUTPUT the image goes to tempFile, so the TAKE_PICTURE branch relies on
			// tempFile rather than on the returned Intent.
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Imagefile);
			startActivityForResult(intent, code);
		} else {
			// Without mounted storage nothing is launched and the sheet stays open.
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

    /**
     * 从相册中选取
     * 
     * @param code
     */
    protected void pickPhoto(int code) {
        // Opens a content picker with crop extras asking for a 1:1 crop of 80 by 80 and for the
        // image to come back inside the result Intent.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, code);
    }
    
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a started camera request has a path worth keeping.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString yields null when the key was never saved, leaving tempFile unset.
        String savedPath = savedInstanceState.getString("tempFile");
        if (savedPath != null) {
            tempFile = new File(savedPath);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
            final Intent data) {
        
        // Any cancelled pick closes this sheet without setting a result.
        if (resultCode == Activity.RESULT_CANCELED) {
            closeSelf();
        } else {
            switch (requestCode) {
                case SELECT_FROM_ALBERT:
                    if (data == null) {
                        Toast.makeText(PublishUploadImgActivity.this, "您没有选择图片", Toast.LENGTH_LONG).show();
                        closeSelf();
                    } else {
                    	// Only the first entry is used, matching the limit of one image asked for
                    	// in startImgSelect.
                    	List<String> path = data.getStringArrayListExtra("select_result");
                    	if (path != null && !path.isEmpty()) {
                    		String selectedPath = path.get(0);
	                        File selectedFile = new File(selectedPath);
	                        // A missing file or an empty list shows a message and leaves the sheet
	                        // open for another try.
	                        if (selectedPath != null && selectedFile.exists()) {
	                        	Intent data1 = new Intent();
								data1.putExtra("path", selectedPath);
								setResult(RESULT_CODE, data1);
								closeSelf();
	                        } else {
	                        	Toast.makeText(PublishUploadImgActivity.this, "文件不存在！", Toast.LENGTH_LONG)
	                        	.show();
	                        }
                    	}else{
                    		Toast.makeText(PublishUploadImgActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                    	}
                    }
                    break;
                case TAKE_PICTURE:
                	// The photo file itself is not checked here; any non-cancelled camera result
                	// returns the planned path.
                	if (tempFile == null) {
                        Toast.makeText(PublishUploadImgActivity.this, "您没有选择图片", Toast.LENGTH_LONG).show();
                        closeSelf();
                    } else {
						Intent data1 = new Intent();
						data1.putExtra("path", tempFile.getPath());
						setResult(RESULT_CODE, data1);
						closeSelf();
                    }
                    break;
            }
        }
    }
}
