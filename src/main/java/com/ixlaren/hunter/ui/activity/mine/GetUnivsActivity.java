/*
 * Lets the user pick a school and saves it to their profile. initView shows a progress dialog and
 * requests the list through UserManager.searchUnivs. handMsg then fills the ListView on code 5028
 * or reports the failure and closes on 5029. Tapping an item, or getting a name back from
 * SearchUnivsActivity, stores the name in selectedUnivsList and sends an update. The 1030 reply
 * returns that name in the "text" extra with result code 5.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.UpdateUserInfoResult;
import com.ixlaren.hunter.model.mine.UnivsList;
import com.ixlaren.hunter.model.mine.UnivsListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.NormalTextAdaper;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 选择学校
 */
public class GetUnivsActivity extends BaseActivity implements BackInterface, OnItemClickListener{

	private ListView list;
	private NormalTextAdaper adapter;

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.xueli_select_lay);
		CustomTitle titleView = (CustomTitle) findViewById(R.id.customTitle);
		titleView.getBackLay().setVisibility(View.VISIBLE);
		titleView.setTitleBackIcon(R.drawable.nav_back_green);
		titleView.setTitleBackgroundColor(R.color.white);
		titleView.setTitleTextColor(R.color.lightblack2);
		titleView.getSecondBtn().setText("搜索");
		titleView.getSecondBtn().setTextColor(getResources().getColor(R.color.lightblack2));
		titleView.getSecondBtnLay().setVisibility(View.VISIBLE);
		titleView.getSecondBtn().setVisibility(View.VISIBLE);
		titleView.setTitleName("学校");
		Utils.initSystemBar(this, R.color.duck_white);
		list = (ListView) findViewById(R.id.single_choice_list);
		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取大学列表...");
		// The arguments are passed through as given, and the reply arrives in handMsg.
		UserManager.getInstance().searchUnivs(handler, "169", null);
	}
	
	/**
	 * The "search" button in the title opens SearchUnivsActivity with request code 1.
	 */
	public void onTitleSecond() {
		Intent in = new Intent(this, SearchUnivsActivity.class);
		startActivityForResult(in, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent carrying a "text" extra triggers the update, whatever the request or
		// result code.
		if (data != null && data.getStringExtra("text") != null) {
			ProgressDialogCreator.getInstance().showProgressDialog(this, "正在更新资料...");
			selectedUnivsList = data.getStringExtra("text");
			// The school name is the fifth argument, and the other six are null.
			UpdateUserInfoManager.getInstance().updateUserInfo(null, null, null, null, selectedUnivsList, null, null, handler);
		}
	}
	
	/**
	 * Keeps the chosen name between the request and its reply, so the 1030 branch can return it to
	 * the caller.
	 */
	private String selectedUnivsList;

	@Override
	protected void handMsg(Message msg) {
		// Dismissing here covers both the list reply and the update reply.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what) {
		case 1030:
			Object updateUserObj = msg.obj;
			if(updateUserObj != null){
				UpdateUserInfoResult updateUserResult = (UpdateUserInfoResult)updateUserObj;
				String res = updateUserResult.getResult();
				Utils.toastText(this, res);
				
				Intent data = new Intent();
				// The extra is added only for a non-empty name. Result code 5 is set either way.
				if (selectedUnivsList != null && !TextUtils.isEmpty(selectedUnivsList))
					data.putExtra("text", selectedUnivsList);
			    setResult(5, data);
			}
			finish();
			break;
		case 1031:
			Utils.failProcess(this, msg);
			break;
		
		case 5028:
			// The adapter and click listener exist only after the list arrives, so items can be
			// tapped only once data is shown.
			if (msg.obj != null){
				UnivsListResult univsListResult = (UnivsListResult) msg.obj;
				adapter = new NormalTextAdaper(this);
				adapter.setList(univsListResult.getUnivsList());
				list.setAdapter(adapter);
				list.setOnItemClickListener(this);
			}
			break;
			
		case 5029:
			// A failed list load closes the screen, since there is nothing to choose from.
			Utils.failProcess(this, msg);
			finish();
			break;
		}
	}

	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items come from the adapter filled in the 5028 branch and are cast to UnivsList.
		Object o = adapter.getItem(position);
		if (o != null){
			UnivsList univs = (UnivsList) o;
			ProgressDialogCreator.getInstance().showProgressDialog(this, "正在更新资料...");
			selectedUnivsList = univs.getUnivsName();
			UpdateUserInfoManager.getInstance().updateUserInfo(null, null, null, null, univs.getUnivsName(), null, null, handler);
			
		}
		
		
	}
	
	
}
