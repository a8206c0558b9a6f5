/*
 * Shows the user's sign statistics. initView binds the views, opens a progress dialog and asks
 * FindManager for the stats through the shared handler, and handMsg fills them in. A 5008 reply
 * supplies this month's days and points and the all-time days and points, with the avatar taken
 * from the cached user. A 5009 reply goes to the common failure handler.
 */
package com.ixlaren.hunter.ui.activity.find;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.find.FindManager;
import com.ixlaren.hunter.model.UserInfo;
import com.ixlaren.hunter.model.find.MarkUserStatResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyMarkActivity  extends BaseActivity implements BackInterface{
	private RelativeLayout toMy;
	/**
	 * Each figure has a value view and two label views. The label views are used only in the
	 * Utils.customFont call.
	 */
	private TextView thismouth;
	private TextView thismouthText;
	private TextView thismouthText2;
	private TextView huode;
	private TextView huodeText;
	private TextView huodeText2;
	private TextView markTotal;
	private TextView markTotalText;
	private TextView markTotalText2;
	private TextView jifenTotalText;
	private TextView jifenTotal;
	private TextView jifenTotalText2;
	private ImageView img;
	@Override
	protected void initData() {

	}
	@Override
	protected void handMsg(Message msg) {
		// Every message code closes the dialog, including the codes this switch ignores.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what) {
		case 5008:
			MarkUserStatResult result=(MarkUserStatResult)msg.obj;
			UserInfo u=Cache.getCache().getUser();
			// With no cached user, an empty URL is passed rather than calling getLogo on null.
			ImageLoader.getInstance().displayImage(u==null?"":u.getLogo(), img, MyApplication.getInstance().getCycleOptions());
			// Appending "" turns each value into a string, so setText never receives a bare int,
			// which TextView would read as a resource id.
			thismouth.setText(result.getMonDays()+"");
			huode.setText(result.getMonIntegral()+"");
			markTotal.setText(result.getTotalDays()+"");
			jifenTotal.setText(result.getTotalIntegral()+"");
			break;
		case 5009:
		Utils.failProcess(this, msg);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.mark_item_me);
		Utils.initSystemBar(this, R.color.white);
		CustomTitle custom=(CustomTitle) findViewById(R.id.customTitle); 
		custom.getBackLay().setVisibility(View.VISIBLE);
		custom.setTitleBackIcon(R.drawable.nav_back_green);
		custom.setTitleBackgroundColor(R.color.white);
		custom.setTitleTextColor(R.color.lightblack2);
		thismouthText=(TextView) findViewById(R.id.mark_me_thismouth_text);
		thismouth=(TextView) findViewById(R.id.mark_me_thismouth_count);
		thismouthText2=(TextView) findViewById(R.id.mark_me_thismouth_count_text);
		huodeText=(TextView) findViewById(R.id.mark_me_huode_text);
		huode=(TextView) findViewById(R.id.mark_me_huode);
		huodeText2=(TextView) findViewById(R.id.mark_me_huode_text2);
		markTotalText=(TextView) findViewById(R.id.mark_me_total_mark_text);
		markTotal=(TextView) findViewById(R.id.mark_me_total_mark);
		markTotalText2=(TextView) findViewById(R.id.mark_me_total_mark_text2);
		jifenTotalText=(TextView) findViewById(R.id.mark_me_total_jifen_text);
		jifenTotal=(TextView) findViewById(R.id.mark_me_total_jifen);
		jifenTotalText2=(TextView) findViewById(R.id.mark_me_total_jifen_text2);
		img=(ImageView) findViewById(R.id.mark_me_img);
		Utils.customFont(this, thismouthText,thismouth,thismouthText2,huodeText,huode,huodeText2,markTotalText,markTotal,markTotalText2,jifenTotalText,jifenTotal,jifenTotalText2);
		ProgressDialogCreator.getInstance().showProgressDialog(this, "回去数据中..");
		// handMsg treats 5008 as the statistics result and 5009 as a failure.
		FindManager.getInstance_2().MarkUserSta(handler);
	}

	@Override
	public void onTitleBack() {
		// Back only finishes; no result is set for the caller.
		finish();
	}

}
