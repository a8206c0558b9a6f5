/*
 * Shows the signed-in user's own photos in a grid with two modes, held in status. In normal mode a
 * tap opens a full-screen viewer at that photo, and the add bar lets the user pick up to 9 images;
 * these are uploaded and the grid is then reloaded. In edit mode taps mark photos, and the delete
 * button sends the marked photo ids, after which the screen returns to normal mode and reloads.
 * Every server reply comes back through handMsg, and init must run after each change of status to
 * keep the bars, button text and adapter in step.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UploadMineImageManager;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.CustomResult;
import com.ixlaren.hunter.model.mine.PhotoList;
import com.ixlaren.hunter.model.mine.PhotoListResult;
import com.ixlaren.hunter.model.mine.UrlListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.MultiImgChoiceAdapter;
import com.ixlaren.hunter.ui.imageselector.MultiImageSelectorActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.dialog.TextDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoActivity extends BaseActivity implements BackInterface, View.OnClickListener,
		AdapterView.OnItemClickListener, MultiImgChoiceAdapter.CallBackCheck
{
	/** 相册模式 */
	public static final int STATUS_NORMAL = 1;

	/** 编辑模式 */
	public static final int STATUS_EDIT = 2;

	/**
	 * Request code for the image picker, matched in onActivityResult.
	 */
	private static final int PHOTO_REQUEST = 2;

	private int status = STATUS_NORMAL;

	private MultiImgChoiceAdapter<PhotoList> adapter;

	private CustomTitle titleBar;

	private TextView edit;

	/** 正常提示布局 */
	private RelativeLayout addLay;
	/** 添加布局 */
	private LinearLayout addLayAdd;
	/** 删除布局 */
	private RelativeLayout addLayDelete;
	/** 删除按钮 */
	private ImageView deleteBtn;
	/** 已经选择多少张照片 */
	private TextView selectedBtn;

	private GridView imgs;

	@Override
	protected void initData()
	{
		status = STATUS_NORMAL;
	}

	@Override
	protected void handMsg(Message msg)
	{
		switch (msg.what)
		{
			// Upload reply: a non-empty URL list triggers a fresh photo list request, while a null
			// or empty one leaves the grid as it was.
			case 5038:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				if (msg.obj != null)
				{
					UrlListResult result = (UrlListResult) msg.obj;
					List<String> data = result.getUrlList();
					if (data == null || data.isEmpty())
					{
						break;
					}
					ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取相册列表...");
					UserManager.getInstance().getUserPhotos(handler, 1, 100);
				}
				break;
			case 5039:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				Utils.failProcess(this, msg);
				break;
			case 5040:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				// Photo list reply: a null list keeps whatever the adapter already shows.
				if (msg.obj != null) {
					PhotoListResult re = (PhotoListResult) msg.obj;
					List<PhotoList> pll  = re.getPhotoList();
                    if(pll == null){
                        break;
                    }
					adapter.setList(pll);
					adapter.notifyDataSetChanged();
				}
				break;
			case 5041:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				Utils.failProcess(this, msg);
				break;
			// Delete reply: switches back to normal mode before reloading, so the edit bar and
			// selection text are cleared.
			case 5042:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				if(msg.obj != null){
					CustomResult res = (CustomResult) msg.obj;
					Toast.makeText(this, String.valueOf(res.getResult()), Toast.LENGTH_SHORT).show();
					status = STATUS_NORMAL;
					init();
					ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取相册列表...");
					UserManager.getInstance().getUserPhotos(handler, 1, 100);
				}
				break;
			case 5043:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				Utils.failProcess(this, msg);
				break;
			default:
				break;
		}
	}

	@Override
	protected void initView()
	{
		setContentView(R.layout.user_photos_lay);

		titleBar = (CustomTitle) findViewById(R.id.customTitle);
		titleBar.getBackLay().setVisibility(View.VISIBLE);
		titleBar.setTitleBackIcon(R.drawable.nav_back_green);
		titleBar.setTitleBackgroundColor(R.color.white);
		titleBar.setTitleTextColor(R.color.lightblack2);

		// 设置系统状态栏
		Utils.initSystemBar(this, R.color.duck_white);

		edit = (TextView) findViewById(R.id.user_photos_edit);

		addLay = (RelativeLayout) findViewById(R.id.user_photos_add_lay);

		addLayAdd = (LinearLayout) findViewById(R.id.user_photos_add_lay_add);

		addLayDelete = (RelativeLayout) findViewById(R.id.user_photos_add_lay_delete);

		deleteBtn = (ImageView) findViewById(R.id.user_photos_add_lay_delete_btn);

		selectedBtn = (TextView) findViewById(R.id.user_photos_add_lay_selected_btn);

		imgs = (GridView) findViewById(R.id.user_photos_imgs);

		addLay.setOnClickListener(this);
		edit.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);

		// The adapter is generic over the item type and needs only the photo URL from each item.
		adapter = new MultiImgChoiceAdapter<PhotoList>(this) {

			@Override
			protected String getUrl(PhotoList obj)
			{
				return obj.getPhotoUrl();
			}

		};

		// Registers this activity for the adapter's checked callback.
		adapter.setCall(this);

		imgs.setAdapter(adapter);

		imgs.setOnItemClickListener(this);

		// Applies the starting normal mode before the first list request.
		init();
		
		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取相册列表...");
		UserManager.getInstance().getUserPhotos(handler, 1, 100);
	}

	/**
	 * Applies status to the bottom bars, the edit button text and the adapter. Adapter modes NORMAL
	 * and EDIT go with STATUS_NORMAL and STATUS_EDIT. Either switch blanks the selected-count text.
	 */
	private void init()
	{
		switch (status)
		{
			case STATUS_NORMAL:
				addLayAdd.setVisibility(View.VISIBLE);
				addLayDelete.setVisibility(View.GONE);
				edit.setText("编辑");
				selectedBtn.setText("");
				adapter.switchStatus(MultiImgChoiceAdapter.NORMAL);
				break;

			case STATUS_EDIT:
				addLayAdd.setVisibility(View.GONE);
				addLayDelete.setVisibility(View.VISIBLE);
				edit.setText("取消");
				selectedBtn.setText("");
				adapter.switchStatus(MultiImgChoiceAdapter.EDIT);
				break;

			default:
				break;
		}
	}

	@Override
	public void onTitleBack()
	{
		finish();

	}

	/**
	 * Opens the picker for a result under the given request code. The extras carry whether to show
	 * the camera, the selection limit and the mode value.
	 */
	public void startImgSelect(int request, Boolean ifShowCamera, int mode, int count)
	{
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", ifShowCamera);
		// 最大可选择图片数量
		intent.putExtra("max_select_count", count);
		// 选择模式
		intent.putExtra("select_count_mode", mode);
		startActivityForResult(intent, request);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.user_photos_add_lay:
				// Adding only works in normal mode. The picker opens without the camera, with mode
				// 1 and a limit of 9 images.
				if (status == STATUS_NORMAL)
				{
					startImgSelect(PHOTO_REQUEST, false, 1, 9);
				}
				break;
			case R.id.user_photos_edit:
				// Toggles between the two modes; init then swaps the bars and the edit text.
				status = status == STATUS_EDIT ? STATUS_NORMAL : STATUS_EDIT;
				init();

				break;
			case R.id.user_photos_add_lay_delete_btn:
				if (adapter != null)
				{
					final List<PhotoList> lls = adapter.getselectedArray();
					// Nothing happens when no photo is marked.
					if (lls == null || lls.isEmpty())
					{
						break;
					}
					TextDialogCreator.getInstance().showProgressDialog(this, "确定删除？",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									switch (which)
									{
										case DialogInterface.BUTTON_POSITIVE:
											TextDialogCreator.getInstance().dissmissDialog();
											ProgressDialogCreator.getInstance().showProgressDialog(MyPhotoActivity.this, "正在删除...");
											// Joins the ids with commas and no trailing comma; for
											// example, ids 7, 9 and 12 give "7,9,12".
											StringBuffer sb = new StringBuffer();
											for(int i = 0; i < lls.size(); i++){
												if(i == lls.size()-1){
													sb.append(lls.get(i).getPhotoId());
												} else {
													sb.append(lls.get(i).getPhotoId()).append(",");
												}
											}
											UserManager.getInstance().deleteUserPhotos(handler, sb.toString());
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											TextDialogCreator.getInstance().dissmissDialog();
											break;
										default:
											break;
									}
								}
							});
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 选择显示图片返回
	 */
	@Override
	protected void onActivityResult(int requets, int response, Intent data)
	{
		// Results are routed by request code alone.
		switch (requets)
		{
			case PHOTO_REQUEST:
				// A null Intent shows a no-selection toast and uploads nothing.
				if (data == null)
				{
					Toast.makeText(this, "您没有选择图片", Toast.LENGTH_LONG).show();
					return;
				}
				List<String> path =
						data.getStringArrayListExtra("select_result");
				if (path == null || path.isEmpty())
				{
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				}
				else
				{
					ProgressDialogCreator.getInstance().showProgressDialog(this, "正在上传图片...");
					// handMsg handles the URL list reply to this upload in case 5038.
					UploadMineImageManager.getInstance().uploadUserPhotos(path, handler);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// In edit mode a tap passes the position to the adapter and rewrites the count text from
		// the adapter's selected size.
		if (status == STATUS_EDIT)
		{
			adapter.select(position);
			selectedBtn.setText("已经选择" + adapter.getselectedSize() + "张照片");
		}
		else
		{
			List<PhotoList> ll = adapter.getList();
			if (ll == null || ll.isEmpty())
			{
				return;
			}
			// Builds the URL list of every photo in grid order, so the viewer can swipe through
			// all of them starting at the tapped one.
			ArrayList<String> ld = new ArrayList<String>();
			for (PhotoList p : ll)
			{
				ld.add(p.getPhotoUrl());
			}
			Intent in = new Intent(this, MultilImageActivity.class);
			// Count and position are sent as decimal strings; for example, the third of five
			// photos gives "5" and "2". The keys equal the constants declared in
			// MultilImageForUserActivity.
			in.putExtra("MutilImageActivity.picCount", new StringBuilder(String.valueOf(ld.size())).toString());
			in.putExtra("MutilImageActivity.curPosition", new StringBuilder(String.valueOf(position)).toString());
			in.putExtra("MutilImageActivity.obj", ld);
			startActivity(in);
		}
	}

	@Override
	public void checked(int position)
	{
		// Callback from the adapter. Outside edit mode it does nothing; in edit mode it matches
		// the tap path in onItemClick.
		if (status == STATUS_EDIT)
		{
			adapter.select(position);
			selectedBtn.setText("已经选择" + adapter.getselectedSize() + "张照片");
		}

	}
}
