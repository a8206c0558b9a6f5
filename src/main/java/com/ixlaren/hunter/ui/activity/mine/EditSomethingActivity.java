/*
 * Lets the user edit one text value, chosen by the integer "type" extra and prefilled from the
 * "text" extra. initData reads the extras, then initView looks up the views, applies the per-type
 * title and length limit in fillView, and wires the save button. A nickname or signature goes out
 * through UpdateUserInfoManager, and handMsg takes the reply, returns the edited text with result
 * code 5 and finishes. A remark skips the request and is returned directly. A text watcher keeps a
 * characters-left counter in step with the field.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.model.UpdateUserInfoResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 设置 编辑昵称 什么的
 */
public class EditSomethingActivity extends BaseActivity implements BackInterface{
 
	private CustomTitle titleView;
	private TextView saveTv;
	/**
	 * Defaults to 1 (BIAOQIAN) until initData overwrites it from the intent. It then selects the
	 * title, the length limit, the save action and the counter formula.
	 */
	private int type = 1;
	private EditText editText;
	/**
	 * Values for the "type" extra. Types 1 to 8 only get a title and a counter of "8" in fillView.
	 * Only 9, 10 and 11 set a length filter and have a save action.
	 */
	public static final int BIAOQIAN = 1;
	public static final int FOOD = 2;
	public static final int MUSIC = 3;
	public static final int MOVIE = 4;
	public static final int SPORTS = 5;
	public static final int BOOK = 6;
	public static final int JINGDIAN = 7;
	public static final int SINGER = 8;
	public static final int NICK_NAME = 9;
	public static final int USER_SIGN = 10;
	public static final int USER_BEIZHU = 11;
	/**
	 * Shows how many characters are left for types 9 to 11. Types 1 to 8 always show "8".
	 */
	private TextView count;
	/**
	 * Taken from the "text" extra and may be null, in which case the field starts empty.
	 */
	private String text;
	
	@Override
	protected void initData() {
		// findViewsById and fillView both read type and text, so these extras must be read before
		// they run.
		type = getIntent().getIntExtra("type", 1);
		text = getIntent().getStringExtra("text");
		updateUserInfoMgr = UpdateUserInfoManager.getInstance();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_nickname);
		titleView = (CustomTitle) findViewById(R.id.customTitle);
		titleView.getBackLay().setVisibility(View.VISIBLE);
		titleView.setTitleBackIcon(R.drawable.nav_back_green);
		titleView.setTitleBackgroundColor(R.color.white);
		titleView.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);
		// The order matters. findViewsById assigns editText and count, which fillView
		// dereferences, and fillView then overwrites the counter for the typed cases.
		findViewsById();
		fillView();
		initEvents();
	}
	
	/**
	 * Example for NICK_NAME with text "abc": input is capped at 10 characters and the counter
	 * shows 10 - 3 = 7. With empty text, NICK_NAME and USER_SIGN leave the counter as the layout
	 * set it. An unknown type leaves the title unset.
	 */
	private void fillView() {
		switch (type) {
		case BIAOQIAN:
			titleView.setTitleName("创建标签");
			count.setText("8");
			break;
		case FOOD:
			titleView.setTitleName("创建美食");
			count.setText("8");
			break;
		case MUSIC:
			titleView.setTitleName("创建音乐");
			count.setText("8");
			break;
		case MOVIE:
			titleView.setTitleName("创建电影");
			count.setText("8");
			break;
		case SPORTS:
			titleView.setTitleName("创建运动");
			count.setText("8");
			break;
		case BOOK:
			titleView.setTitleName("创建书籍");
			count.setText("8");
			break;
		case JINGDIAN:
			titleView.setTitleName("创建景点");
			count.setText("8");
			break;
		case SINGER:
			titleView.setTitleName("创建歌手");
			count.setText("8");
			break;
		case NICK_NAME:
			titleView.setTitleName("修改昵称");
			editText.setLines(1);
			editText.setFilters(new InputFilter[] {new LengthFilter(10)});
			if (!TextUtils.isEmpty(text)) {
				count.setText((10 - text.length()) + "");
			}
			break;
		case USER_SIGN:
			titleView.setTitleName("修改签名");
			editText.setLines(5);
			editText.setFilters(new InputFilter[] {new LengthFilter(40)});
			if (!TextUtils.isEmpty(text)) {
				count.setText((40 - text.length()) + "");
			}
			break;
		case USER_BEIZHU:
			titleView.setTitleName("修改备注");
			// Starts at the full 10 so that an empty remark still shows a count. It is replaced
			// just below when text is non-empty.
			count.setText("10");
			editText.setFilters(new InputFilter[] {new LengthFilter(10)});
			if (!TextUtils.isEmpty(text)) {
				count.setText((10 - text.length()) + "");
			}
			break;
		}
	}

	private void initEvents() {
		saveTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only three types react. For types 1 to 8 a click does nothing. USER_BEIZHU is
				// the last case, so the missing break changes nothing.
				switch (type) {
				case NICK_NAME:
					save();
					break;
				case USER_SIGN:
					saveSign();
					break;
				case USER_BEIZHU:
					saveBeizhu();
				}
			}
		});
	}
	
	protected void save() {
		String nickname = editText.getText().toString();
		if (TextUtils.isEmpty(nickname)) {
			Toast.makeText(this, getString(R.string.nickname_null_text), Toast.LENGTH_SHORT).show();
		} else {
			// 提交
			ProgressDialogCreator.getInstance().showProgressDialog(this, "正在保存..");
			// The nickname is the first of the seven arguments. The reply reaches handMsg through
			// handler.
			updateUserInfoMgr.updateUserInfo(editText.getText().toString(), null, null, null, null, null, null, handler);
		}
	}
	
	protected void saveBeizhu() {
		String nickname = editText.getText().toString();
		if (TextUtils.isEmpty(nickname)) {
			Toast.makeText(this, "备注不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The remark is never sent to the server. It is returned in the "text" extra with
			// result code 5, the same code handMsg uses after a server update.
			Intent data = new Intent();
			data.putExtra("text", editText.getText().toString());
		    setResult(5, data);
			finish();
		}
	}
	
	protected void saveSign() {
		String sign = editText.getText().toString();
		if (TextUtils.isEmpty(sign)) {
			Toast.makeText(this, "签名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			ProgressDialogCreator.getInstance().showProgressDialog(this, "正在保存..");
			// 修改签名
			updateUserInfoMgr.updateUserInfo(null, null, null, null, null, null, sign, handler);
		}
	}
	
	
	private void findViewsById() {
		saveTv = (TextView) findViewById(R.id.edit_nickname_save_tv);
		editText = (EditText) findViewById(R.id.edit_nickname_et);
		count = (TextView) findViewById(R.id.edit_nick_delete_img);
		editText.setLines(1);
		editText.addTextChangedListener(new EditChangedListener());
		Utils.customFont(this, saveTv, editText, count);
		// The watcher is already attached, so setText fires onTextChanged first. The next line
		// then sets the counter to the raw length, and fillView finally overwrites it for types 9
		// to 11.
		if (!TextUtils.isEmpty(text)) {
			editText.setText(text+"");
			count.setText(text.length()+"");
		}
	}
	
	@Override
	public void onTitleBack() {
		finish();
	}
	
	private UpdateUserInfoManager updateUserInfoMgr;

	@Override
	protected void handMsg(Message msg) {
		// The progress dialog is dismissed for every message. Code 1030 with a result toasts the
		// server text and returns the field's text with code 5. The screen finishes even when obj
		// is null. Code 1031 goes to Utils.failProcess and keeps the screen open.
		super.handMsg(msg);
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what) {
		case 1030:
			Object updateUserObj = msg.obj;
			if(updateUserObj != null){
				UpdateUserInfoResult updateUserResult = (UpdateUserInfoResult)updateUserObj;
				String res = updateUserResult.getResult();
				Utils.toastText(this, res);
				
				Intent data = new Intent();
				data.putExtra("text", editText.getText().toString());
			    setResult(5, data);
			}
			finish();
			break;
		case 1031:
			Utils.failProcess(this, msg);
			break;
		}
	}
	
	/**
	 * Recomputes the counter from the new length on every edit, writing to the activity's count
	 * view through EditSomethingActivity.this.
	 */
	class EditChangedListener implements TextWatcher {

		private CharSequence temp;//监听前的文本

		private int editStart;//光标开始位置

		private int editEnd;//光标结束位置

		private final int charMaxNum = 10;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		} 

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// NICK_NAME falls through into USER_BEIZHU, which writes the same 10 - length value.
			// Example: a 12-character signature shows 40 - 12 = 28.
			switch (type) {
			case NICK_NAME:
				EditSomethingActivity.this.count.setText((10 - s.length()) + "");
			case USER_BEIZHU:
				EditSomethingActivity.this.count.setText((10 - s.length()) + "");
				break;
			case USER_SIGN:
				EditSomethingActivity.this.count.setText((40 - s.length()) + "");
				break;
			}
		}


		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
