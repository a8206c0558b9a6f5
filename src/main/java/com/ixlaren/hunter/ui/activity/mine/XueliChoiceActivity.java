/*
 * Presents the education levels from R.array.edu_array as a single-choice list and preselects the
 * value passed in the "selected" extra. A tap submits the chosen entry's index through
 * UpdateUserInfoManager. handMsg closes the screen on success and returns that index to the
 * caller.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.model.UpdateUserInfoResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.SingleChoiceAdaper;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

import java.util.Arrays;
import java.util.List;

public class XueliChoiceActivity extends BaseActivity implements BackInterface, AdapterView.OnItemClickListener
{

	private ListView list;
	private SingleChoiceAdaper<String> adapter;
	private String from;
	private String selectedString;
	
	@Override
	protected void handMsg(Message msg)
	{
		// The dialog shown in onItemClick is dismissed for either reply. On failure the screen
		// stays open, so the user can pick again.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what)
		{
			// 更新用户信息
			case 1030:
				Object userInfo = msg.obj;
				if (userInfo != null)
				{
					UpdateUserInfoResult info = (UpdateUserInfoResult) userInfo;
					String str = info.getResult();
					Utils.toastText(this, str);
					Intent rdata = new Intent();
					rdata.putExtra("text",selectedString);
					// Result code 5 carries under "text" the index string built in onItemClick,
					// not the label. For example, the third entry returns "2".
					setResult(5,rdata);
				}
				finish();
				break;
			case 1031:
				// 更新失败
				Utils.failProcess(this, msg);
				break;
		}
	}

	@Override
	protected void initData() {
		// The "selected" extra must be an education label exactly as it appears in edu_array to be
		// preselected.
		from = getIntent().getStringExtra("selected");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.xueli_select_lay);
		CustomTitle c = (CustomTitle) findViewById(R.id.customTitle);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.setTitleBackgroundColor(R.color.white);
		c.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);
		list = (ListView) findViewById(R.id.single_choice_list);
		adapter = new SingleChoiceAdaper<String>(this) {
			
			@Override
			protected String getUrl(String obj) {
				return obj;
			}
		};
		
		adapter.setList(Arrays.asList(getResources().getStringArray(R.array.edu_array)));
		
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		try{
			// indexOf gives -1 when from is null or not in the list. Any exception select throws
			// is caught, so the screen still opens.
			adapter.select(adapter.getList().indexOf(from));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onTitleBack() {
		
		finish();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		adapter.select(position);
		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在更新资料...");
		// The array is read again so the index matches the resource order. If sele is not found,
		// selectedString keeps its earlier value, which is null before the first successful match.
		List<String> datas = Arrays.asList(getResources().getStringArray(R.array.edu_array));
		String sele = adapter.getselected();
		// 提交所选学历在数组中的下标
		if(datas.contains(sele)){
			selectedString = datas.indexOf(sele)+"";
		}
		// Only the sixth argument carries a value, and every other field is passed as null.
		UpdateUserInfoManager
		.getInstance_2()
		.updateUserInfo(null, null, null, null, null,
				selectedString, null, handler);
	}

}
