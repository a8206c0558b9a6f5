/*
 * Presents a full-screen filter popup with a sex choice and a sort choice, and reports the chosen
 * pair to a callback. show() loads the last saved codes from SharedPreferencesUtil, checks the
 * matching radio buttons and shows the window. The OK handler maps the checked button ids back to
 * codes through getSexSelected and getSortSelected, saves them, calls haveSelected and closes.
 * dismiss() closes a showing window and clears it, so the next show() inflates fresh views.
 */
package com.ixlaren.hunter.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;

public class MainPageSelector {

	private Context mContext;
	private PopupWindow infoWindow;
	private View parent;
	private int width;
	private int height;
	private MainPageSelectorCallBack call;
	
	
	/**
	 * Codes read from preferences in show(), used only to choose which radio buttons start
	 * checked.
	 */
	private int sex;
	private int sort;
	
	/**
	 * These codes are what SharedPreferencesUtil stores and what haveSelected receives.
	 * getSexSelected and getSortSelected return these constants.
	 */
	public static final int SEX_ALL = 1;
	public static final int SEX_MAN = 2;
	public static final int SEX_WOMEN = 3;
	public static final int SORT_DISTANCE = 1;
	public static final int SORT_NEW = 2;
	public static final int SORT_REWARD = 3;
	
	
	
	public MainPageSelector(Context mContext,View parent,MainPageSelectorCallBack call) {
		this.mContext = mContext;
		this.parent=parent;
		// The window takes the whole app width and height, so it covers the screen behind it.
		width = MyApplication.getInstance().getAppWidth();
		height= MyApplication.getInstance().getAppHeight();
		this.call = call;
	}
	
	public interface MainPageSelectorCallBack{
		public void haveSelected(int sex,int sort);
	}
	
	@SuppressWarnings("deprecation")
	public void show(){
		dismiss();
		sex = SharedPreferencesUtil.getMainSelectorSex();
		sort = SharedPreferencesUtil.getMainSelectorSort();
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		final View v = inflater.inflate(R.layout.main_selector_lay, null,false);
		v.getBackground().setAlpha(220);
		
		TextView ok = (TextView) v.findViewById(R.id.main_selector_ok);
		TextView cancle = (TextView) v.findViewById(R.id.main_selector_cancle);
		final RadioGroup groupSex = (RadioGroup) v.findViewById(R.id.main_selector_sexgroup);
		final RadioGroup groupSort = (RadioGroup) v.findViewById(R.id.main_selector_sortgroup);
		RadioButton sexAll =  (RadioButton) v.findViewById(R.id.main_selector_sex_all);
		RadioButton sexman =  (RadioButton) v.findViewById(R.id.main_selector_sex_man);
		RadioButton sexwomen =  (RadioButton) v.findViewById(R.id.main_selector_sex_women);
		RadioButton sortReward=(RadioButton) v.findViewById(R.id.main_selector_sort_reward);
		RadioButton sortNew =(RadioButton) v.findViewById(R.id.main_selector_sort_new);
		RadioButton sortDistance = (RadioButton) v.findViewById(R.id.main_selector_sort_distance);
		
		Utils.customFont(mContext, sexAll,sexman,sexwomen,sortReward,sortNew,sortDistance);
		// A saved code outside the known constants falls to default and leaves that group with no
		// button checked.
		switch (sex) {
		case SEX_ALL:
				sexAll.setChecked(true);
			break;
		case SEX_MAN:
				sexman.setChecked(true);
			break;
		case SEX_WOMEN:
				sexwomen.setChecked(true);
			break;

		default:
			break;
		}
		switch (sort) {
		case SORT_DISTANCE:
				sortDistance.setChecked(true);
			break;
		case SORT_NEW:
				sortNew.setChecked(true);
			break;	
		case SORT_REWARD:
				sortReward.setChecked(true);
			break;
		default:
			break;
		}
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With a null callback the OK button does nothing: nothing is saved and the popup
				// stays open.
				if(call!=null){
					// An unchecked group reports id -1, which the mapping methods turn into the
					// code -1; that value is then saved and passed on unchanged.
					int sex = getSexSelected(groupSex.getCheckedRadioButtonId());
					int sort = getSortSelected(groupSort.getCheckedRadioButtonId());
					SharedPreferencesUtil.putMainSelectorSex(sex);
					SharedPreferencesUtil.putMainSelectorSort(sort);
					call.haveSelected(sex, sort);
					dismiss();
				}
				
			}
		});
		 cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				
			}
		});
		if(infoWindow == null){
			infoWindow = new PopupWindow(v, width, height);
		}
		// Focusable, unlike the loading popup, so this window receives focus and key input.
		infoWindow.setFocusable(true);
		infoWindow.setOutsideTouchable(false);
		infoWindow.showAtLocation(parent, Gravity.LEFT, 0, 0);
		infoWindow.update();
	}
	
	/**
	 * Maps a checked id from the sex group to a code; for example main_selector_sex_man gives
	 * SEX_MAN (2), and any other id, including -1 for no selection, gives -1.
	 */
	public int getSexSelected(int checkId){
		int sex = -1;
		switch (checkId) {
		case R.id.main_selector_sex_all:
			sex = SEX_ALL;
			break;
		case R.id.main_selector_sex_man:
			sex=SEX_MAN;
			break;
		case R.id.main_selector_sex_women:
			sex=SEX_WOMEN;
			break;

		default:
			break;
		}
		return sex;
		
	}
	/**
	 * Same mapping for the sort group: reward gives 3, new gives 2, distance gives 1, anything
	 * else -1.
	 */
	public int getSortSelected(int checkId){
		int sort = -1;
		switch (checkId) {
		case R.id.main_selector_sort_reward:
			sort=SORT_REWARD;
			break;
		case R.id.main_selector_sort_new:
			sort=SORT_NEW;
			break;
		case R.id.main_selector_sort_distance:
			sort=SORT_DISTANCE;
			break;
		default:
			break;
		}
		return sort;
	}
	
	/**
	 * The reference is cleared only when a showing window was closed.
	 */
	public void dismiss(){
		if(infoWindow!=null){
			if(infoWindow.isShowing()){
				infoWindow.dismiss();
				infoWindow=null;
			}
		}
	}
	
	
	
}
