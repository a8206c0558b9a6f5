/*
 * Runs a search screen with two panes: a list of hot keywords and a results pane showing a task
 * count plus a list of matching users. FindManager requests reply through the shared handler, and
 * handMsg dispatches each reply by its what code. A keyword tap or the Enter key stores searchKey
 * and asks for tasks. The 5016 reply calls showSearchPage, which highlights the count and key and
 * then asks for users; the 5078 reply fills the user list. Clearing the text field brings back the
 * keyword pane.
 */
package com.ixlaren.hunter.ui.activity.find;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.find.FindManager;
import com.ixlaren.hunter.model.find.HotSearchList;
import com.ixlaren.hunter.model.find.HotSearchListResult;
import com.ixlaren.hunter.model.find.TaskSearchListResult;
import com.ixlaren.hunter.model.find.UserList;
import com.ixlaren.hunter.model.find.UserListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.adapter.SearchUserListAdapter;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

public class SearchActivity extends BaseActivity implements BackInterface, View.OnKeyListener ,AdapterView.OnItemClickListener,View.OnClickListener{

	private EditText searchEditBtn;
	private TextView cancleBtn;
	private LinearLayout cancleLay;
	private ScrollView staticPage;
	private LinearLayout hotViews;
	private LinearLayout searchPage;
	private TextView searchXuanshangText;
	private TextView searchXuanshangTT;
	private TextView searchXuanshangCountText;
	/**
	 * position and pageSize go with every search request, and nothing in this class changes them,
	 * so each search asks for the same first 20 entries.
	 */
	private int position = 1;
	private int pageSize = 20;//默认20条
	/**
	 * Set right before each task search. showSearchPage then reads it for the highlighted text,
	 * the user search and the tag of the reward row.
	 */
	private String searchKey;
	private SearchUserListAdapter adapter;
	private RelativeLayout searchXuanshangLay;
	private ListView searchList;
	@Override
	protected void initData() {
	}

	@Override
	protected void handMsg(Message msg) {
		// Every reply shown here dismisses the progress dialog except 5018 and 5019, the hot-list
		// replies, which run without a dialog.
		switch (msg.what) {
		case 5016:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			if (msg.obj != null) {
				// showSearchPage opens a second dialog for the user search, so the one dismissed
				// above is replaced at once.
				showSearchPage((TaskSearchListResult)msg.obj);
			}
			break;
		case 5017:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(this, msg);
			break;
		case 5018:
			if (msg.obj != null) {
				fixTalkerViews((HotSearchListResult)msg.obj);
				// Search results already on screen stay shown.
				if (searchPage.getVisibility() != View.VISIBLE) {
					showStaticPage();
				}
			}
			break;
		case 5019:
			Utils.failProcess(this, msg);
			break;
		case 5078:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			if(msg.obj!=null){
				UserListResult res=(UserListResult) msg.obj;
				// Each reply builds a new adapter, which replaces the previous user list instead
				// of adding to it.
				adapter=new SearchUserListAdapter(res.getUserList(), this);
				searchList.setAdapter(adapter);
				// The item listener is attached only once an adapter exists, so onItemClick never
				// runs with a null adapter.
				searchList.setOnItemClickListener(this);
			}
			break;
		case 5079:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(this, msg);	
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.find_search_lay);
		searchEditBtn=(EditText) findViewById(R.id.title_edit_btn);
		cancleLay=(LinearLayout) findViewById(R.id.title_right_second_btn_lay);
		staticPage=(ScrollView) findViewById(R.id.find_search_main_lay);
		hotViews=(LinearLayout) findViewById(R.id.find_search_hot_container);
		searchPage=(LinearLayout) findViewById(R.id.find_search_searching_lay);
		searchXuanshangLay = (RelativeLayout) findViewById(R.id.find_search_searching_lays);
		searchXuanshangText=(TextView) findViewById(R.id.find_search_with_xuanshang);
		searchXuanshangTT=(TextView) findViewById(R.id.find_search_hot_text);
		searchXuanshangCountText=(TextView) findViewById(R.id.find_search_with_xuanshang_count);
		searchList=(ListView) findViewById(R.id.find_search_user_list);
		
		Utils.customFont(this, searchEditBtn);
		Utils.customFont(this, searchXuanshangText,searchXuanshangTT,searchXuanshangCountText);
		// Neither pane is visible until the hot list arrives, a task search result comes in or the
		// text field is cleared.
		hideAllPage();
		searchEditBtn.setOnKeyListener(this);
		searchEditBtn.addTextChangedListener(new EditChangedListener());
		cancleLay.setOnClickListener(this);
		
		// Starts the first request; its reply comes back through the handler as 5018 or 5019.
		FindManager.getInstance_2().hotSearchList(handler);
	}
	/**
	 * Places keywords two per row. An even index inflates a new row and fills name1; the next odd
	 * index fills name2 of that same row. Five keywords give rows for indices 0, 2 and 4, and the
	 * last row's name2 keeps its inflated content.
	 */
	private void fixTalkerViews(HotSearchListResult datas){
		if(datas!=null){
			final List<HotSearchList> list=datas.getHotSearchList();
			
			if(list!=null&&!list.isEmpty()){
				// Old rows are cleared only when the new list has entries, so a null or empty list
				// leaves the previous keywords in place.
				hotViews.removeAllViews();
				LinearLayout root = null;
				for(int i=0;i<list.size();i++){
					final HotSearchList tem=list.get(i);
					TextView name1,name2;
					if(i%2==0){
						root=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.find_talker_item, null, false);
						hotViews.addView(root);
					}
					name1=(TextView) root.findViewById(R.id.find_talker_item_name1);
					name2=(TextView) root.findViewById(R.id.find_talker_item_name2);
					
					if(i%2==0){
						Utils.customFont(this, name1);
						name1.setText(tem.getSearchKey()+"");
						name1.setOnClickListener(new android.view.View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// With no cached location, the search is sent with latitude and
								// longitude of 0.
								double latitude = 0;
								double longitude = 0;
								BDLocation bdl = Cache.getCache().getCurLocation();
								if(bdl!=null){
									latitude = bdl.getLatitude();
									longitude = bdl.getLongitude();
								}
								ProgressDialogCreator.getInstance().showProgressDialog(SearchActivity.this, "正在搜索...");
								// Stored before the request so that showSearchPage highlights the
								// keyword that was tapped.
								searchKey=tem.getSearchKey();
								FindManager.getInstance_2().searchTaskList(latitude, longitude, position, pageSize, tem.getSearchKey(), handler);
							}
						});
					}else{
						Utils.customFont(this, name2);
						name2.setText(tem.getSearchKey()+"");
						name2.setOnClickListener(new android.view.View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								double latitude = 0;
								double longitude = 0;
								BDLocation bdl = Cache.getCache().getCurLocation();
								if(bdl!=null){
									latitude = bdl.getLatitude();
									longitude = bdl.getLongitude();
								}
								ProgressDialogCreator.getInstance().showProgressDialog(SearchActivity.this, "正在搜索...");
								searchKey=tem.getSearchKey();
								FindManager.getInstance_2().searchTaskList(latitude, longitude, position, pageSize, tem.getSearchKey(), handler);
							}
						});
					}
				}
			}
		}
	}
	
	
	public void hideAllPage() {
		staticPage.setVisibility(View.GONE);
		searchPage.setVisibility(View.GONE);
	}
	public void showStaticPage() {
		staticPage.setVisibility(View.VISIBLE);
		searchPage.setVisibility(View.GONE);
	}
	public void showSearchPage(TaskSearchListResult taskSearchListResult) {
		staticPage.setVisibility(View.GONE);
		searchPage.setVisibility(View.VISIBLE);
		// With a count of 12 the text is "共搜索到12条". The red span runs from index 4, the length of
		// the prefix, to 4 plus the two digits, covering just "12".
		SpannableString ss = new SpannableString("共搜索到" + taskSearchListResult.getSearchTaskNum() + "条");
		SpannableString ss1 = new SpannableString("和“" + searchKey + "”相关的悬赏"); // 设置字体前景色
		ss.setSpan(new ForegroundColorSpan(0xFFFF0000), 4, String.valueOf(taskSearchListResult.getSearchTaskNum()).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色为红色
		// The prefix "和“" is two characters long, so a key "abc" is coloured from index 2 to 5.
		ss1.setSpan(new ForegroundColorSpan(0xFFFF0000), 2, searchKey.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色为红色
		
		searchXuanshangText.setText(ss1);
		searchXuanshangCountText.setText(ss);
		// The tag holds the key shown on screen, and onClick reads it back when this row is
		// tapped.
		searchXuanshangLay.setTag(searchKey);
		searchXuanshangLay.setOnClickListener(this);
		ProgressDialogCreator.getInstance().showProgressDialog(SearchActivity.this, "正在搜索用户...");
		double latitude = 0;
		double longitude = 0;
		BDLocation bdl = Cache.getCache().getCurLocation();
		if(bdl!=null){
			latitude = bdl.getLatitude();
			longitude = bdl.getLongitude();
		}
		// Uses the same key and location fallback as the task search; 5078 or 5079 closes the
		// dialog opened above.
		FindManager.getInstance_2().searchUserList(latitude, longitude, position, pageSize, searchKey, handler);
	}
	
	@Override
	public void onTitleBack() {
		finish();
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN starts a search, so one press of Enter sends one request and not a
		// second on key up. Returning false lets the edit text still handle the key.
		if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
            //隐藏键盘  
            ((InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  
                    InputMethodManager.HIDE_NOT_ALWAYS);  
            double latitude = 0;
    		double longitude = 0;
    		BDLocation bdl = Cache.getCache().getCurLocation();
    		if(bdl!=null){
    			latitude = bdl.getLatitude();
    			longitude = bdl.getLongitude();
    		}
    		ProgressDialogCreator.getInstance().showProgressDialog(this, "正在搜索...");
    		// The text is sent as typed, including when it is empty.
    		searchKey=searchEditBtn.getText().toString();
    		FindManager.getInstance_2().searchTaskList(latitude, longitude, position, pageSize, searchKey, handler);
            return false;  
        }  
		return false;
	}
	
	
	 /**
	  * Only onTextChanged acts: when the field becomes empty, the keyword pane is shown and the
	  * result pane is hidden.
	  */
	 class EditChangedListener implements TextWatcher {
		  
	        private CharSequence temp;// 监听前的文本  
	        private final int charMaxNum = 10;  
	        private int editStart;// 光标开始位置  
	        private int editEnd;// 光标结束位置  
	          
	          
	        @Override  
	        public void beforeTextChanged(CharSequence charSequence, int start, int count,  
	                int after) {  
	            temp = charSequence;  
	        }  
	  
	        @Override  
	        public void onTextChanged(CharSequence charSequence, int start, int before,  
	                int count) {  
	        	if(charSequence.length()==0){
	        		showStaticPage();
	        	}
	        }  
	  
	        @Override  
	        public void afterTextChanged(Editable s) {  
	        }  
	          
	    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The user id is passed as a string extra under "UserHomePage.userId".
		if (adapter.getItem(position) != null) {
			UserList item = (UserList)adapter.getItem(position);
			Intent userHome=new Intent(this, UserHomePageActivity.class);
			userHome.putExtra("UserHomePage.userId", item.getUserId()+"");
			startActivity(userHome);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_second_btn_lay:
			finish();
			break;	
		case R.id.find_search_searching_lays:
			Intent toRewardSearchingIn = new Intent(this, FindSearchRewardActivity.class);
			// This local shadows the field and reads the tag set in showSearchPage, so it holds
			// the key whose results are shown.
			String searchKey = (String)v.getTag();
			toRewardSearchingIn.putExtra("searchKey", searchKey);
			startActivity(toRewardSearchingIn);
			break;
		default:
			break;
		}
	}	
}
