/*
 * Lets the user find a university by name and hands the chosen name back to the caller. Typing in
 * the search box, or pressing Enter, sends the text to UserManager's searchUnivs with this
 * activity's handler. The reply arrives in handMsg, which fills the list through the shared
 * adapter. Tapping a row finishes with result code 5 and the name under the "text" extra, while
 * the cancel area finishes without setting a result.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.mine.UnivsList;
import com.ixlaren.hunter.model.mine.UnivsListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.adapter.NormalTextAdaper;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.util.Utils;

public class SearchUnivsActivity extends BaseActivity implements
		BackInterface, View.OnKeyListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private EditText searchEditBtn;
	private ListView list;
	/**
	 * Created in initView but attached to the list only when the first search reply arrives, so
	 * the list stays empty until then.
	 */
	private NormalTextAdaper adapter;
	private LinearLayout cancleLay;
	private TextView cancleBtn;

	@Override
	protected void initData() {

	}

	@Override
	protected void handMsg(Message msg) {
		switch (msg.what) {
		// Success reply: obj is cast to UnivsListResult, and each reply replaces the whole list
		// with the new results.
		case 5028:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			if (msg.obj != null) {
				UnivsListResult univsListResult = (UnivsListResult) msg.obj;
				adapter.setList(univsListResult.getUnivsList());
				list.setAdapter(adapter);
				list.setOnItemClickListener(this);
			}
			break;
		// Failure reply: the dialog is dismissed first, then Utils.failProcess handles the
		// message.
		case 5029:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(this, msg);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.univs_search_lay);
		Utils.initSystemBar(this, R.color.white);
		searchEditBtn = (EditText) findViewById(R.id.title_edit_btn);
		cancleLay = (LinearLayout) findViewById(R.id.title_right_second_btn_lay);
		list = (ListView) findViewById(R.id.find_search_user_list);
		Utils.customFont(this, searchEditBtn);
		searchEditBtn.setOnKeyListener(this);
		searchEditBtn.addTextChangedListener(new EditChangedListener());
		cancleLay.setOnClickListener(this);
		adapter = new NormalTextAdaper(this);
	}

	class EditChangedListener implements TextWatcher {

		private CharSequence temp;
		private int editStart;
		private int editEnd;
		private final int charMaxNum = 10;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Searches on every edit without a progress dialog, so each keystroke sends a request,
			// and its reply goes to the same handler as the Enter search.
			UserManager.getInstance_2().searchUnivs(handler, null,
					s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	@Override
	public void onTitleBack() {
		this.finish();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// getAction() 0 is ACTION_DOWN, so one Enter press searches once rather than again on key
		// release.
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == 0) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard using the window token of the focused view, which is the search
			// box sending this key event.
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			ProgressDialogCreator.getInstance().showProgressDialog(
					SearchUnivsActivity.this, "正在搜索...");
			UserManager.getInstance_2().searchUnivs(handler, null,
					searchEditBtn.getText().toString());
		}
		// Returning false leaves the key event unconsumed, so the EditText still gets its default
		// handling.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items are cast to UnivsList, so the adapter must hold the list from
		// UnivsListResult.getUnivsList().
		Object o = adapter.getItem(position);
		if (o != null) {
			UnivsList univs = (UnivsList) o;
			Intent data = new Intent();
			data.putExtra("text", univs.getUnivsName());
			// Hands back result code 5 with the chosen name under the "text" extra, then closes.
			this.setResult(5, data);
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel area closes the search without setting a result.
		case R.id.title_right_second_btn_lay:
			this.finish();
			break;
		default:
			break;
		}
	}
}
