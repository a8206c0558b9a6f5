/*
 * Lets the user pick a topic and hands it back to the activity that started this screen. initView
 * hides both pages and asks TaskManager for the hot and the recommended topic lists, with this
 * activity's handler as the reply target. handMsg fills each grid as its list arrives and reveals
 * the static page. Pressing Enter in the edit field sends a search, and its reply switches to the
 * search page. Picking a topic from any list puts topicName and topicId into an Intent, sets
 * result code 2 and finishes; clearing the field goes back to the static page.
 */
package com.ixlaren.hunter.ui.activity.publishtask;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.task.TaskManager;
import com.ixlaren.hunter.model.task.HotTopicList;
import com.ixlaren.hunter.model.task.HotTopicListResult;
import com.ixlaren.hunter.model.task.TopicRecList;
import com.ixlaren.hunter.model.task.TopicRecListResult;
import com.ixlaren.hunter.model.task.TopicSearchList;
import com.ixlaren.hunter.model.task.TopicSearchListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.SearchTalkerListAdapter;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectTaskTypeActivity extends BaseActivity implements BackInterface,View.OnKeyListener,AdapterView.OnItemClickListener, View.OnClickListener {

	private EditText searchEditBtn;
	private LinearLayout backLay;
	private LinearLayout hotViews;
	private LinearLayout recommendViews;
	/**
	 * Holds the hot and recommended grids; it and searchPage are toggled together, so at most one
	 * of them is visible at a time.
	 */
	private ScrollView staticPage;
	private LinearLayout searchPage;
	private RelativeLayout searchXuanshangLay;
	private TextView searchXuanshangText;
	private TextView searchXuanshangCountText;
	private ListView searchList;

	private TextView hotText;
	private TextView recText;

	@Override
	protected void initData() {

	}

	@Override
	protected void handMsg(Message msg) {
		// Payloads are read by type: 5050, 5052 and 5054 carry search, hot and recommended
		// results; 5051, 5053 and 5055 are passed to Utils.failProcess.
		switch (msg.what) {
		case 5050:
			// The progress dialog opened in onKey is dismissed on both search outcomes, so it does
			// not stay up after a failure.
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			// A null payload leaves the current page unchanged.
			if (msg.obj != null) {
				TopicSearchListResult result = (TopicSearchListResult) msg.obj;
				showSearchPage(result);
			}
			break;
		case 5051:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(SelectTaskTypeActivity.this, msg);
			break;
		case 5052:
			if (msg.obj != null) {
				HotTopicListResult datas = (HotTopicListResult) msg.obj;
				// Either list arriving reveals the static page, so it can appear while the other
				// list is still loading. Search results already on screen stay shown.
				fixViews(datas);
				if (searchPage.getVisibility() != View.VISIBLE) {
					showStaticPage();
				}
			}
			break;
		case 5053:
			Utils.failProcess(SelectTaskTypeActivity.this, msg);
			break;
		case 5054:
			if (msg.obj != null) {
				TopicRecListResult datas = (TopicRecListResult) msg.obj;
				fixViewsRec(datas);
				if (searchPage.getVisibility() != View.VISIBLE) {
					showStaticPage();
				}
			}
			break;
		case 5055:
			Utils.failProcess(SelectTaskTypeActivity.this, msg);
			break;
		}
	}

	/**
	 * Lays the hot topics out two per row: each even index inflates a new row and fills its left
	 * name, and the next odd index fills the right name of that same row. For example, five topics
	 * give rows (0,1), (2,3) and (4), and the last row's right TextView is left as the layout has
	 * it.
	 */
	private void fixViews(HotTopicListResult datas) {
		if (datas == null) {
			return;
		}
		List<HotTopicList> list = datas.getHotTopicList();
		// A null or empty list returns before removeAllViews, so a grid that is already shown
		// stays as it was.
		if (list == null || list.isEmpty()) {
			return;
		}
		hotViews.removeAllViews();
		LinearLayout root = null;
		for (int i = 0; i < list.size(); i++) {
			final HotTopicList tem = list.get(i);
			if (i % 2 == 0) {
				root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.find_talker_item, null, false);
				hotViews.addView(root);
			}
			// root is never null here, because index 0 is even and always creates the first row.
			TextView name1 = (TextView) root.findViewById(R.id.find_talker_item_name1);
			TextView name2 = (TextView) root.findViewById(R.id.find_talker_item_name2);
			if (i % 2 == 0) {
				Utils.customFont(this, name1);
				name1.setText("" + tem.getTopicName());
				// tem is final, so each listener captures its own topic rather than the last one
				// in the loop.
				name1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent data = new Intent();
						data.putExtra("topicName",tem.getTopicName());
						data.putExtra("topicId", tem.getTopicId());
						SelectTaskTypeActivity.this.setResult(2, data);
						finish();
					}
				});
			} else {
				Utils.customFont(this, name2);
				name2.setText("" + tem.getTopicName());
				name2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent data = new Intent();
						data.putExtra("topicName",tem.getTopicName());
						data.putExtra("topicId", tem.getTopicId());
						SelectTaskTypeActivity.this.setResult(2, data);
						finish();
					}
				});
			}
		}
	}

	/**
	 * Same two-per-row layout and click behaviour as fixViews, applied to the recommended list and
	 * recommendViews.
	 */
	private void fixViewsRec(TopicRecListResult datas) {
		if (datas == null) {
			return;
		}
		List<TopicRecList> list = datas.getTopicRecList();
		if (list == null || list.isEmpty()) {
			return;
		}
		// Clearing first makes a repeated reply replace the rows instead of appending to them.
		recommendViews.removeAllViews();
		LinearLayout root = null;
		for (int i = 0; i < list.size(); i++) {
			final TopicRecList tem = list.get(i);
			if (i % 2 == 0) {
				root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.find_talker_item, null, false);
				recommendViews.addView(root);
			}
			TextView name1 = (TextView) root.findViewById(R.id.find_talker_item_name1);
			TextView name2 = (TextView) root.findViewById(R.id.find_talker_item_name2);
			if (i % 2 == 0) {
				Utils.customFont(this, name1);
				name1.setText("" + tem.getTopicName());
				name1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent data = new Intent();
						data.putExtra("topicName",tem.getTopicName());
						data.putExtra("topicId", tem.getTopicId());
						SelectTaskTypeActivity.this.setResult(2, data);
						finish();
					}
				});
			} else {
				Utils.customFont(this, name2);
				name2.setText("" + tem.getTopicName());
				name2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent data = new Intent();
						data.putExtra("topicName",tem.getTopicName());
						data.putExtra("topicId", tem.getTopicId());
						SelectTaskTypeActivity.this.setResult(2, data);
						finish();
					}
				});
			}
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.search_talker_lay);
		Utils.initSystemBar(this, R.color.duck_white);
		backLay = (LinearLayout) findViewById(R.id.title_back_lay);
		searchEditBtn = (EditText) findViewById(R.id.title_edit_btn);
		staticPage = (ScrollView) findViewById(R.id.find_search_main_lay);
		hotViews = (LinearLayout) findViewById(R.id.find_search_hot_container);
		recommendViews = (LinearLayout) findViewById(R.id.find_search_recommend_container);
		searchPage = (LinearLayout) findViewById(R.id.find_search_searching_lay);
		searchXuanshangLay = (RelativeLayout) findViewById(R.id.find_search_searching_lays);
		hotText = (TextView) findViewById(R.id.hot_topic_text);
		recText = (TextView) findViewById(R.id.rec_topic_text);
		searchXuanshangText = (TextView) findViewById(R.id.find_search_with_xuanshang);
		searchXuanshangCountText = (TextView) findViewById(R.id.find_search_with_xuanshang_count);
		searchList = (ListView) findViewById(R.id.find_search_user_list);
		Utils.customFont(this, searchXuanshangText, searchXuanshangCountText, hotText, recText);
		Utils.customFont(this, searchEditBtn);
		// Listeners are attached before the requests below are sent, and hideAllPage keeps both
		// pages hidden until a reply with data arrives.
		searchXuanshangLay.setOnClickListener(this);
		backLay.setOnClickListener(this);
		searchEditBtn.setOnKeyListener(this);
		searchEditBtn.addTextChangedListener(new EditChangedListener());
		hideAllPage();
		// Each request replies through handler into handMsg; the two may arrive in either order.
		TaskManager.getInstance_2().hotTopic(handler);
		TaskManager.getInstance_2().recTopic(handler);
	}

	public void hideAllPage() {
		staticPage.setVisibility(View.GONE);
		searchPage.setVisibility(View.GONE);
	}

	/**
	 * Fills v with the same two-per-row pairing from plain strings, without click listeners. It
	 * does not clear v first, so each call appends rows; a null list adds nothing.
	 */
	private void fixTalkerViews(ViewGroup v,ArrayList<String> datas) {
		if(datas == null){
			return;
		}
		LinearLayout root = null;
		for (int i = 0; i < datas.size(); i++) {
			String tem = datas.get(i);
			if(i % 2 == 0){
				root = (LinearLayout) LayoutInflater.from(this)
						.inflate(R.layout.find_talker_item, null, false);
				v.addView(root);
			}
			TextView name1 = (TextView) root.findViewById(R.id.find_talker_item_name1);
			TextView name2 = (TextView) root.findViewById(R.id.find_talker_item_name2);
			if(i % 2 == 0){
				name1.setText(tem);
			}else{
				name2.setText(tem);
			}
		}
		
	}

	public void showStaticPage() {
		staticPage.setVisibility(View.VISIBLE);
		searchPage.setVisibility(View.GONE);
	}

	/**
	 * The caller passes a non-null result. A null topic list makes the count show 0.
	 */
	public void showSearchPage(TopicSearchListResult result) {
		staticPage.setVisibility(View.GONE);
		searchPage.setVisibility(View.VISIBLE);
		List<TopicSearchList> list = result.getTopicSearchList();
		searchXuanshangCountText.setText("找到" + (list != null ? list.size() : 0) + "话题");
		// The adapter gets the field's current text, which can differ from the key that was
		// searched if the user edited it after pressing Enter.
		SearchTalkerListAdapter adapter = new SearchTalkerListAdapter(list, searchEditBtn.getText().toString(), this);
		searchList.setAdapter(adapter);
		// onItemClick reads the tapped item back from whichever adapter was set last.
		searchList.setOnItemClickListener(this);
	}

	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down half of Enter acts, so the matching key-up does not send a second
		// search.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			String searchKey = searchEditBtn.getText().toString();
			// An empty key shows a toast and sends nothing, so no progress dialog is left waiting
			// for a reply.
			if (TextUtils.isEmpty(searchKey)) {
				Toast.makeText(this, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
			} else {
				ProgressDialogCreator.getInstance().showProgressDialog(this, "正在搜索...");
				TaskManager.getInstance_2().searchTopic(handler, searchKey);
			}
		}
		// Returning false leaves the key event unconsumed, so the EditText still handles it.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Leaving through the back layout sets no result, so the caller receives RESULT_CANCELED.
		switch (v.getId()) {
		case R.id.title_back_lay:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is null until the first search reply, so taps before then are ignored; a
		// chosen item is returned exactly as a grid tap would be.
		if (searchList.getAdapter() != null && searchList.getAdapter().getItem(position) != null) {
			TopicSearchList tem = (TopicSearchList) searchList.getAdapter().getItem(position);
			Intent data = new Intent();
			data.putExtra("topicName",tem.getTopicName());
			data.putExtra("topicId", tem.getTopicId());
			setResult(2, data);
			finish();
		}
	}

	/**
	 * Only the change to empty text has an effect: it shows the static page, even if neither list
	 * has arrived yet. Typing alone never searches; that needs Enter.
	 */
	class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() == 0) {
				showStaticPage();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}
}
