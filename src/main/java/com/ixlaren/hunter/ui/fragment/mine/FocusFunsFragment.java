/*
 * Shows a paged list of user cards for one user, either list type "1" or list type "2", chosen by
 * the "type" argument. initData reads the "type" and "userId" arguments. doInterface asks
 * UserManager for one page using the inherited position and getPageSize. addViewsFromList turns
 * the AttentionResult carried by the returned Message into rows inside the inherited frame. The
 * first page clears the frame before adding rows. An empty first page of the FUNS type shows a
 * placeholder that leads to DarenListActivity, and tapping a user row opens UserHomePageActivity.
 */
package com.ixlaren.hunter.ui.fragment.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.main.AttentionList;
import com.ixlaren.hunter.model.main.AttentionResult;
import com.ixlaren.hunter.ui.activity.find.DarenListActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseScrollFragment;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FocusFunsFragment extends BaseScrollFragment {
	/**
	 * Values expected in the "type" argument: doInterface maps FOCUS to list type "1" and FUNS to
	 * "2".
	 */
	public static final int FOCUS = 1;
	public static final int FUNS = 2;
	private int type;
	private String userId;

	@Override
	protected void initData() {
		super.initData();
		// getInt returns 0 when "type" is absent, which matches neither FOCUS nor FUNS;
		// getArguments must not be null here or this line throws.
		type = getArguments().getInt("type");
		userId = getArguments().getString("userId");
	}

	@Override
	protected void doInterface() {
		// Stays null for any type other than FOCUS or FUNS, and null is then passed to
		// getFunsFocus.
		String listType = null;
		switch (type) {
		case FOCUS:
			listType = "1";
			break;
		case FUNS:
			listType = "2";
			break;

		default:
			break;
		}
		// position is the inherited page index, and addViewsFromList treats 1 as the first page;
		// getPageSize is 10 here.
		UserManager.getInstance_2().getFunsFocus(mHandler, listType, userId, position , getPageSize());
	}

	@Override
	protected int getFailMsg() {
		// Fixed message codes for this request, the same whatever the type, unlike
		// FuckComeFragment, where they depend on type.
		return 5027;
	}

	@Override
	protected int getSucMsg() {
		return 5026;
	}
	
	@Override
	protected boolean addViewsFromList(Message results) {
		// Returns true only when the message carries a non-empty list; a null message, null obj,
		// or null or empty list all give false.
		boolean added = false;
		if (results != null && results.obj != null) {
			AttentionResult attentionResult = (AttentionResult)results.obj;
			List<AttentionList> list = attentionResult.getAttentionList();
			if (list != null && !list.isEmpty()) {
				lineDown.setVisibility(View.VISIBLE);
				// Page 1 replaces the existing rows, while later pages append after them.
				if (position == 1) {
					frame.removeAllViews();
				}
				for (AttentionList obj : list) {
					fixDarenViews(frame, obj);
				}
				added = true;
			} else {
				// An empty first page still clears the old rows, but only FUNS hides lineDown and
				// adds the placeholder; FOCUS leaves the frame empty with lineDown unchanged.
				if (position == 1) {
					frame.removeAllViews();
					if (type == FUNS) {
						lineDown.setVisibility(View.GONE);
						frame.addView(getEmptyView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					}
				}
			}
		}
		return added;
	}
	
	/**
	 * Inflates empty_funs_lay with no parent; its tofocus view starts DarenListActivity with no
	 * extras.
	 */
	private View getEmptyView() {
		View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_funs_lay, null, false);
		convertView.findViewById(R.id.tofocus).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent darenMoreIntent = new Intent(getActivity(), DarenListActivity.class);
				startActivity(darenMoreIntent);
			}
		});
		return convertView;
	}
	
	/**
	 * Inflates one find_search_user_list_item, appends it to container before filling it, and
	 * hides each optional field whose value is empty.
	 */
	private void fixDarenViews(ViewGroup container, final AttentionList user){
		LinearLayout convertView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.find_search_user_list_item, null, false);
		container.addView(convertView);
		ImageView img = (ImageView)convertView.findViewById(R.id.find_search_user_list_item_img);
		View imgCover = convertView.findViewById(R.id.find_search_user_list_item_img_cover);
		TextView name = (TextView)convertView.findViewById(R.id.find_search_user_list_item_name);
		TextView age = (TextView)convertView.findViewById(R.id.find_search_user_list_item_age);
		TextView constellation = (TextView)convertView.findViewById(R.id.find_search_user_list_item_constellation);
		TextView address  = (TextView)convertView.findViewById(R.id.find_search_user_list_item_address);
		TextView time = (TextView)convertView.findViewById(R.id.find_search_user_list_item_time);
		TextView sign = (TextView)convertView.findViewById(R.id.find_search_user_list_item_sign);
		ImageView fuckeach = (ImageView)convertView.findViewById(R.id.find_search_user_list_item_fuckeach);
		time.setVisibility(View.VISIBLE);
		sign.setVisibility(View.VISIBLE);
		// "2".equals handles a null relation type, so any value other than "2", null included,
		// hides the badge.
		if ("2".equals(user.getRelType())) {
			fuckeach.setVisibility(View.VISIBLE);
		} else {
			fuckeach.setVisibility(View.GONE);
		}
		Utils.customFont(getContext(),name,age,constellation,address,time,sign);
		ImageLoader.getInstance().displayImage(user.getLogo(), img, MyApplication.getInstance().getCycleOptions());
		// The avatar cover is green when Utils.isBoy accepts the gender and pink otherwise.
		if (Utils.isBoy(user.getGender())) {
			ViewCompat.setBackground(imgCover, getResources().getDrawable(R.drawable.bg_cycle_green));
		}else{
			ViewCompat.setBackground(imgCover, getResources().getDrawable(R.drawable.bg_cycle_pink));
		}
		time.setText(Utils.getUpdateTime(user.getUpdateTime() + ""));
		if (TextUtils.isEmpty(user.getAge()+"")) {
			age.setVisibility(View.GONE);
		}else{
			age.setVisibility(View.VISIBLE);
			age.setText(user.getAge()+"岁");
		}
		if (TextUtils.isEmpty(user.getConstellation())) {
			constellation.setVisibility(View.GONE);
		}else{
			constellation.setVisibility(View.VISIBLE);
			constellation.setText(user.getConstellation()+"");
		}
		if (TextUtils.isEmpty(user.getCityName())) {
			address.setVisibility(View.GONE);
		}else{
			address.setVisibility(View.VISIBLE);
			address.setText(user.getCityName()+"");
		}
		// A missing introduction shows a fixed sentence meaning "this person is lazy and left
		// nothing" rather than an empty line.
		if (TextUtils.isEmpty(user.getIntroduction())) {
			sign.setText("这个人很懒,什么都没留下");
		}else{
			sign.setText(user.getIntroduction() + "");
		}
		name.setText( user.getNickName() + "");
		
		// The whole row is clickable and opens the home page, passing the user id as a string
		// under "UserHomePage.userId".
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent userHome = new Intent(getActivity(),UserHomePageActivity.class);
				userHome.putExtra("UserHomePage.userId", user.getUserId() + "");
				startActivity(userHome);
			}
		});
	}

	@Override
	protected int getPageSize() {
		// Ten users per page request.
		return 10;
	}

}
