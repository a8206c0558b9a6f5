/*
 * Shows another user's photos in a grid and opens a full-screen viewer when one is tapped.
 * initData reads the target user's id, phone and name from the launching intent. initView then
 * builds the title and grid and immediately requests the photo list behind a progress dialog.
 * handMsg receives the reply through the handler, dismisses the dialog and fills the adapter,
 * which onItemClick also reads, so taps do nothing until a non-empty list has arrived.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.mine.OtherPhotoList;
import com.ixlaren.hunter.model.mine.OtherPhotoListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.MultiImgChoiceAdapter;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

public class OtherPhotoActivity extends BaseActivity implements BackInterface,AdapterView.OnItemClickListener {

	private CustomTitle title;
	private GridView imgs;
	private MultiImgChoiceAdapter adapter;
	private String userId;
	private String phone;
	private String name;

	@Override
	protected void initData() {
		// Must run before initView, which uses name for the title and userId for the request. A
		// missing extra leaves the field null, which the later string concatenation renders as
		// "null".
		userId = getIntent().getStringExtra("userId");
		phone = getIntent().getStringExtra("phone");
		name = getIntent().getStringExtra("name");
	}

	@Override
	protected void handMsg(Message msg) {
		switch (msg.what) {
			case 5062:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				// A null obj skips the update, and a null or empty list returns early, so the grid
				// keeps whatever it showed before.
				if(msg.obj != null){
					OtherPhotoListResult result =(OtherPhotoListResult)msg.obj;
					List<OtherPhotoList> photoList = result.getOtherPhotoList();
					if(photoList == null || photoList.isEmpty()){
						return;
					}
					adapter.setList(photoList);
					adapter.notifyDataSetChanged();
				}
				break;
			case 5063:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				// The whole message goes to Utils.failProcess, which reports the failure.
				Utils.failProcess(this, msg);
				break;
		default:
			break;
	}
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.other_photos_lay);
		title = (CustomTitle) findViewById(R.id.customTitle);
		title.getBackLay().setVisibility(View.VISIBLE);
		title.setTitleBackIcon(R.drawable.nav_back_green);
		title.setTitleBackgroundColor(R.color.white);
		title.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);
		title.setTitleName(name+"的相册");
		
		imgs = (GridView) findViewById(R.id.user_photos_imgs);
		
		// The anonymous subclass tells the generic adapter how to get an image address from each
		// item, here the photo's URL.
		adapter = new MultiImgChoiceAdapter<OtherPhotoList>(this){
			@Override
			protected String getUrl(OtherPhotoList obj){
				return obj.getPhotoUrl();
			}
		};
		imgs.setAdapter(adapter);
		imgs.setOnItemClickListener(this);
		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取相册列表...");
		// Sends the signed-in user's id from preferences, the target id as a string, and the fixed
		// arguments "1" and "100". The reply comes back through handler to handMsg.
		UserManager.getInstance().getOtherPhotos(handler,SharedPreferencesUtil.getUserId(),userId+"", "1", "100");
	}

	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<OtherPhotoList> photoList = adapter.getList();
		// Opens the viewer only once the adapter holds a non-empty list.
		if(photoList != null && !photoList.isEmpty()){
			Intent intent = new Intent(this,MultilImageForUserActivity.class);
			// The position is sent as a string, so the viewer has to parse it. Phone and userId
			// are passed on from this activity's own extras.
			intent.putExtra("MutilImageActivity.curPosition", position+"");
			intent.putExtra("MutilImageActivity.userPhone", phone);
			intent.putExtra("MutilImageActivity.userId", userId);
			startActivity(intent);
		}
	}

}
