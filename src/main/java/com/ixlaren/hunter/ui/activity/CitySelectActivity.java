/*
 * Lets the user pick a city, saves it to the user's profile, then returns it to the caller.
 * onCreate shows a progress dialog and asks ToolManager for the city list. The handler builds the
 * screen in initViews only when that reply arrives, and closes the activity if the reply is empty
 * or failed. Picking a city from the sorted list, the hot-city header or the located city sends an
 * update through UpdateUserInfoManager. The success reply then hands selectText back through
 * setResult.
 */
package com.ixlaren.hunter.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.find.ToolManager;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.model.find.CityList;
import com.ixlaren.hunter.model.find.CityListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.views.city.CharacterParser;
import com.ixlaren.hunter.ui.views.city.PinyinComparator;
import com.ixlaren.hunter.ui.views.city.SideBar;
import com.ixlaren.hunter.ui.views.city.SideBar.OnTouchingLetterChangedListener;
import com.ixlaren.hunter.ui.views.city.SortAdapter;
import com.ixlaren.hunter.ui.views.city.SortModel;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.AMapLocation;
import com.ixlaren.hunter.util.AMapLocation.AMapLocationCallBack;
import com.ixlaren.hunter.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市列表
 */
public class CitySelectActivity extends Activity implements BackInterface,OnClickListener, AMapLocationCallBack {
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private CharacterParser characterParser;
	/**
	 * Every city from the server reply as SortModel entries, sorted by pinyin; filterData reads
	 * from this list.
	 */
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	/**
	 * Name last chosen. It is stored at click time and read only when the update succeeds (1030),
	 * so it must be set before updateAdd is called.
	 */
	private String selectText;
	/**
	 * Views in the list header. Each one starts a save only when its text is non-empty.
	 */
	private TextView cityLocation,hotcity1,hotcity2,hotcity3,hotcity4,hotcity5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addres_selectlist);
		
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);

		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在加载城市列表...");
		// The list arrives later in the handler as message 5024 or 5025; apart from the title, no
		// views are wired until then.
		ToolManager.getInstance_2().getCitys(handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Receives both the city-list reply (5024/5025) and the profile-update reply (1030/1031); each
	 * branch dismisses the progress dialog shown before its request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5024:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				// A success message with no payload is treated like a failure and the screen
				// closes.
				if (msg.obj == null) {
					finish();
				} else {
					CityListResult result = (CityListResult) msg.obj;
					List<CityList> list = result.getCityList();
					initViews(list);
				}
				break;
			case 5025:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				Utils.failProcess(CitySelectActivity.this,msg);
				finish();
				break;
			case 1030:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				setResult(selectText);//返回选择的城市
				break;
			case 1031:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				// On update failure the activity stays open, so another city can be chosen.
				Utils.failProcess(CitySelectActivity.this,msg);
				break;

			}
		};
	};

	/**
	 * 初始化
	 */
	private void initViews(List<CityList> list) {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		// The bar shows the touched letter in this overlay TextView.
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// The +1 skips the header view added below, which takes row 0 of the ListView.
					sortListView.setSelection(position + 1);
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		ViewGroup headview =(ViewGroup) getLayoutInflater().inflate(R.layout.item_head, null, false);
		cityLocation = (TextView) headview.findViewById(R.id.item_head_location_city);
		hotcity1 = (TextView) headview.findViewById(R.id.item_head_hot1);
		hotcity2 = (TextView) headview.findViewById(R.id.item_head_hot2);
		hotcity3 = (TextView) headview.findViewById(R.id.item_head_hot3);
		hotcity4 = (TextView) headview.findViewById(R.id.item_head_hot4);
		hotcity5 = (TextView) headview.findViewById(R.id.item_head_hot5);
		Utils.customFont(this, cityLocation,hotcity1,hotcity2,hotcity3,hotcity4,hotcity5);
		hotcity1.setOnClickListener(this);
		hotcity2.setOnClickListener(this);
		hotcity3.setOnClickListener(this);
		hotcity4.setOnClickListener(this);
		hotcity5.setOnClickListener(this);
		// Added before setAdapter. The false flag makes the header row unselectable, but it still
		// shifts every list position by one.
		sortListView.addHeaderView(headview,null,false);
		
		sortListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts the header, so the adapter index is position-1; for example, the
				// first city is row 1 and item 0.
				String name = ((SortModel) adapter.getItem(position-1)).getName();
				if (!TextUtils.isEmpty(name)) {
					selectText = name;
					updateAdd(selectText);
				}
			}
		});

		SourceDateList = filledData(list);

		// Sorted once here so the SideBar sections and getPositionForSection follow pinyin order.
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
		// Location is requested only after the header exists, because onGetAMapLocation writes
		// into cityLocation.
		AMapLocation.instance(this).setGetLocationCallBack(this);
		AMapLocation.instance(this).startLocation();
	}

	/**
	 * 为ListView填充数据
	 */
	@SuppressLint("DefaultLocale")
	private List<SortModel> filledData(List<CityList> list) {
		// Returns an empty list for null input; each city keeps its name and gets a one-letter
		// section key.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				SortModel sortModel = new SortModel();
				CityList city = list.get(i);
				sortModel.setName(city.getCityName());
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(city.getCityName());
				// First pinyin letter, upper-cased. A name whose pinyin is "beijing" gives "B",
				// and one whose conversion starts with anything but a letter falls into "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				mSortList.add(sortModel);
			}
		}

		return mSortList;

	}

	/**
	 * 根据给定字符串过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Keeps entries whose name contains filterStr or whose full pinyin starts with it. An
		// empty filter reuses SourceDateList itself, which is then sorted in place.
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onTitleBack() {
		finish();
	}

	private void setResult(String data) {
		Intent intent = new Intent();
		intent.putExtra("name", data);
		// Result code 2 with the city under the "name" extra; finishing here delivers it to the
		// caller.
		this.setResult(2, intent);
		finish();
	}

	private void updateAdd(String add){
		ProgressDialogCreator.getInstance().showProgressDialog(CitySelectActivity.this, "正在更新城市...");
		// add is passed as the fourth argument with every other field null; the reply comes back
		// to this handler as 1030 or 1031.
		UpdateUserInfoManager.getInstance_2().updateUserInfo(null, null, null, add, null, null, null, handler);
	}
	
	@Override
	public void onClick(View v) {
		// Shared by the header views. The located-city view joins only once a location has
		// arrived, because its listener is attached in onGetAMapLocation.
		switch (v.getId()) {
		case R.id.item_head_location_city:
			if (!TextUtils.isEmpty(cityLocation.getText().toString())) {
				selectText = cityLocation.getText().toString();
				updateAdd(selectText);
			}
			break;
		case R.id.item_head_hot1:
			if (!TextUtils.isEmpty(hotcity1.getText().toString())) {
				selectText = hotcity1.getText().toString();
				updateAdd(selectText);
			}
			break;
		case R.id.item_head_hot2:
			if (!TextUtils.isEmpty(hotcity2.getText().toString())) {
				selectText = hotcity2.getText().toString();
				updateAdd(selectText);
			}
			break;
		case R.id.item_head_hot3:
			if (!TextUtils.isEmpty(hotcity3.getText().toString())) {
				selectText = hotcity3.getText().toString();
				updateAdd(selectText);
			}
			break;
		case R.id.item_head_hot4:
			if (!TextUtils.isEmpty(hotcity4.getText().toString())) {
				selectText = hotcity4.getText().toString();
				updateAdd(selectText);
			}
			break;
		case R.id.item_head_hot5:
			if (!TextUtils.isEmpty(hotcity5.getText().toString())) {
				selectText = hotcity5.getText().toString();
				updateAdd(selectText);
			}
			break;
		}
	}

	@Override
	public void onGetAMapLocation(BDLocation location) {
		if (location != null) {
			// A null location leaves the header text empty and the view without a click listener.
			cityLocation.setText(location.getCity());
			cityLocation.setOnClickListener(this);
		}
	}
}
