/*
 * Lets the user view interests of one kind (music, movie or book), search for more, add or remove
 * them, and return the final list to the caller. initData parses the current comma-separated
 * selection, and initView draws one chip per item next to a search box. Pressing Enter sends a
 * search whose results come back to handMsg and fill a list. Tapping a result or a chip's delete
 * icon builds a pending copy in operationSelect and sends it as a profile update. Only after the
 * update succeeds does handMsg adopt the copy, then finish or redraw the chips depending on
 * isFromSearch. Every back path goes through backss, which returns the list with result code 5.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.DoubanManager;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.model.UpdateUserInfoResult;
import com.ixlaren.hunter.network.SingleEntity;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.InterestAdaper;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchInterestActivity extends BaseActivity implements BackInterface, View.OnKeyListener, AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * The type code selects the hint, the icon, the search call and the argument slot used in the
	 * profile update. Any value other than these three leaves those steps doing nothing.
	 */
	public static final int MUSIC = 3;
	public static final int MOVIE = 4;
	public static final int BOOK = 6;
	/**
	 * Defaults to MOVIE when the launching intent has no "type" extra.
	 */
	private int type;

	private LinearLayout backLay;
	private ScrollView staticPage;
	private LinearLayout hotViews;
	private EditText searchEditBtn;
	private LinearLayout searchPage;
	private ImageView searchIcon;
	private ListView searchList;
	private TextView addText;
	/**
	 * The confirmed selection. It is replaced only after the server accepts an update, and it is
	 * null when the intent carried no selection.
	 */
	private List<String> selecteds;
	/**
	 * The pending selection for the request in flight. It becomes selecteds only on success, so a
	 * failed update leaves the shown list unchanged.
	 */
	private List<String> operationSelect;
	/**
	 * Set true when adding from search results and false when deleting a chip. handMsg reads it
	 * after a successful update to decide whether to close or redraw.
	 */
	private boolean isFromSearch = false;

	@Override
	protected void handMsg(Message msg) {
		// Dismisses the progress dialog for every message, success, failure or other, before the
		// switch runs.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		
		switch (msg.what) {
		case 5036:
			Object updateUserObj = msg.obj; 
			if(updateUserObj != null){
				UpdateUserInfoResult updateUserResult = (UpdateUserInfoResult) updateUserObj;
				String res = updateUserResult.getResult();
				Utils.toastText(this, res);
				// Example: with selecteds [A, B], deleting A sends [B]. This line then makes
				// selecteds [B], and fixViewsSelected redraws a single chip.
				selecteds = operationSelect;
				if(isFromSearch){
					backss();
				}else{
					fixViewsSelected();			
				}
			}
			break;
		case 5037:
			Utils.failProcess(this, msg);
			break;
		case 5072:
		case 5074:
		case 5076:
			if(msg.obj != null){
				// Each successful search builds a new adapter from the results and the current
				// type, then swaps the visible page to the result list.
				List<SingleEntity> result = (List<SingleEntity>) msg.obj;
				InterestAdaper adapter = new InterestAdaper(this, result, type);
				searchList.setAdapter(adapter);
				searchList.setOnItemClickListener(this);
				showSearchPage();
			}
			break;
		case 5073:
		case 5075:
		case 5077:
			Utils.failProcess(this, msg);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		backss();
	}
	
	public void backss(){
		Intent data = new Intent();
		// Returns the confirmed list, not the pending one, so an update still awaiting its reply
		// is not included.
		data.putExtra("text", Utils.getFavString(selecteds));
		setResult(5, data);
		finish();
	}

	@Override
	protected void initData() {
		type = getIntent().getIntExtra("type", MOVIE);
		String se = getIntent().getStringExtra("selected");
		if(!TextUtils.isEmpty(se)){
			// Example: "A,B" becomes [A, B]. Arrays.asList gives a fixed-size list, which is why
			// adding and deleting first copy it into a new ArrayList. An empty or missing extra
			// leaves selecteds null.
			String[] sess = se.split(",");
			if(sess != null){
				selecteds = Arrays.asList(sess);
			}
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.search_interest_lay);
		Utils.initSystemBar(this, R.color.duck_white);
		backLay = (LinearLayout) findViewById(R.id.title_back_lay);
		searchEditBtn = (EditText) findViewById(R.id.title_edit_btn);
		staticPage = (ScrollView) findViewById(R.id.find_search_main_lay);
		hotViews = (LinearLayout) findViewById(R.id.find_search_hot_container);
		searchPage = (LinearLayout) findViewById(R.id.find_search_searching_lay);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		addText = (TextView) findViewById(R.id.add_text);
		searchList = (ListView) findViewById(R.id.find_search_user_list);
		Utils.customFont(this, addText);
		Utils.customFont(this, searchEditBtn);
		
		backLay.setOnClickListener(this);
		searchEditBtn.setOnKeyListener(this);
		searchEditBtn.addTextChangedListener(new EditChangedListener());

		switch (type) {
		case MUSIC:
			searchEditBtn.setHint("搜索你感兴趣的音乐");
			ViewCompat.setBackground(searchIcon, getResources().getDrawable(R.drawable.center04_icon_music));
			break;
		case MOVIE:
			searchEditBtn.setHint("搜索你感兴趣的电影");
			ViewCompat.setBackground(searchIcon, getResources().getDrawable(R.drawable.center04_icon_movie));
			break;
		case BOOK:
			searchEditBtn.setHint("搜索你感兴趣的书籍");
			ViewCompat.setBackground(searchIcon, getResources().getDrawable(R.drawable.center04_icon_books));
			break;

		default:
			break;
		}

		// Draws chips from the parsed selection and starts on the static page, with the search
		// results hidden.
		fixViewsSelected();
		showStaticPage();
	}
	
	private void fixViewsSelected(){
		if(selecteds != null){
			// Clears the old chips first, so a redraw after a successful delete does not repeat
			// items. When selecteds is null, nothing is cleared or drawn.
			hotViews.removeAllViews();
			for(int i=0;i<selecteds.size();i++){
				// Captured per chip, so each delete icon removes its own item. If the list holds
				// equal strings, remove drops only the first one.
				final String tem = selecteds.get(i);
				LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.inerest_item, null, false);
				hotViews.addView(root);
				TextView name = (TextView) root.findViewById(R.id.item_name);
				ImageView delete = (ImageView) root.findViewById(R.id.item_delete);
				Utils.customFont(this, name);
				name.setText(tem + "");
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						operationSelect = new ArrayList<String>();
						if(selecteds != null){
							operationSelect.addAll(selecteds);
						}
						operationSelect.remove(tem);
						isFromSearch = false;
						// The same joined list goes into a different argument slot depending on
						// type: the fifth after the user id for BOOK, the sixth for MUSIC and the
						// seventh for MOVIE. Every other interest slot is null.
						switch (type) {
						case MUSIC:
							ProgressDialogCreator.getInstance().showProgressDialog(SearchInterestActivity.this, "正在删除...");
							UpdateUserInfoManager.getInstance().updateUserInterest(
									handler, SharedPreferencesUtil.getUserId(),
									null, null, null, null, null, Utils.getFavString(operationSelect),
									null);
							break;
						case MOVIE:
							ProgressDialogCreator.getInstance().showProgressDialog(SearchInterestActivity.this, "正在删除...");
							UpdateUserInfoManager.getInstance().updateUserInterest(
									handler, SharedPreferencesUtil.getUserId(),
									null, null, null, null, null, null,
									Utils.getFavString(operationSelect));
							break;
						case BOOK:
							ProgressDialogCreator.getInstance().showProgressDialog(SearchInterestActivity.this, "正在删除...");
							UpdateUserInfoManager.getInstance().updateUserInterest(
									handler, SharedPreferencesUtil.getUserId(),
									null, null, null, null, Utils.getFavString(operationSelect), null,
									null);
							break;
						default:
							break;
						}
					}
				});
			}
		}	
	}

	public void showStaticPage() {
		staticPage.setVisibility(View.VISIBLE);
		searchPage.setVisibility(View.GONE);
	}

	public void showSearchPage() {
		staticPage.setVisibility(View.GONE);
		searchPage.setVisibility(View.VISIBLE);
	}

	class EditChangedListener implements TextWatcher {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Clearing the box returns to the static chip page. Typing alone never searches; only
			// Enter does.
			if (s.length() == 0) {
				showStaticPage();
			}
		}

		public void afterTextChanged(Editable s) {

		}

	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Acts only on the key-down of Enter, so the matching key-up does not start a second
		// search.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(SearchInterestActivity.this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			String searchKey = searchEditBtn.getText().toString();
			// An empty key shows a toast and sends no request.
			if (TextUtils.isEmpty(searchKey)) {
				Toast.makeText(this, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
			} else {
				ProgressDialogCreator.getInstance().showProgressDialog(this,
						"正在搜索...");
				switch (type) {
				case MUSIC:
					DoubanManager.getInstance().searchMusic(searchKey, handler);
					break;
				case MOVIE:
					DoubanManager.getInstance().searchMovie(searchKey, handler);
					break;
				case BOOK:
					DoubanManager.getInstance().searchBook(searchKey, handler);
					break;
				default:
					break;
				}
			}
		}
		// Returning false leaves the key event unconsumed, so the EditText still handles it
		// normally.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_lay:
			backss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTitleBack() {
		backss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Checks for a missing adapter or a null item before the cast.
		if(searchList.getAdapter() != null&& searchList.getAdapter().getItem(position) != null){
			final SingleEntity tem = (SingleEntity)searchList.getAdapter().getItem(position);
			operationSelect = new ArrayList<String>();
			if(selecteds != null){
				operationSelect.addAll(selecteds);
			}
			// Appends the chosen result's name to a copy of the confirmed selection.
			operationSelect.add(tem.getName());
			// Marks the update as coming from search, so on success handMsg returns the new list
			// and closes the activity.
			isFromSearch = true;
			switch (type) {
			case MUSIC:
				ProgressDialogCreator.getInstance().showProgressDialog(this, "正在添加...");
				UpdateUserInfoManager.getInstance().updateUserInterest(
						handler, SharedPreferencesUtil.getUserId(),
						null, null, null, null, null, Utils.getFavString(operationSelect),
						null);
				break;
			case MOVIE:
				ProgressDialogCreator.getInstance().showProgressDialog(this, "正在添加...");
				UpdateUserInfoManager.getInstance().updateUserInterest(
						handler, SharedPreferencesUtil.getUserId(),
						null, null, null, null, null, null,
						Utils.getFavString(operationSelect));
				break;
			case BOOK:
				ProgressDialogCreator.getInstance().showProgressDialog(this, "正在添加...");
				UpdateUserInfoManager.getInstance().updateUserInterest(
						handler, SharedPreferencesUtil.getUserId(),
						null, null, null, null, Utils.getFavString(operationSelect), null,
						null);
				break;
			default:
				break;
			}
		}
		
	}
}
