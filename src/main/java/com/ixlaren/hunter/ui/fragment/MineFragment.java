/*
 * Builds the "me" profile screen. initView inflates the layout, looks up the views, applies the
 * custom font, wires the click listeners and fills the name and signature from locally stored user
 * info. Each listener, except the avatar one, first checks for a cached logged-in user before
 * starting its activity. On every resume with a logged-in user, getUserMeVo is called with
 * mHandler, which treats what 5020 as a UserMeResult and 5021 as a failure string. A non-null MeVo
 * is stored in `me` and passed to showUserInfo, which updates counts, images and red-dot badges
 * against counts saved in SharedPreferences.
 */
package com.ixlaren.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.mine.UserInfoManager;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.UserInfo;
import com.ixlaren.hunter.model.mine.MeVo;
import com.ixlaren.hunter.model.mine.UserMeResult;
import com.ixlaren.hunter.ui.activity.mine.CreditActivity;
import com.ixlaren.hunter.ui.activity.mine.FavoriteActivity;
import com.ixlaren.hunter.ui.activity.mine.FocusFunsActivity;
import com.ixlaren.hunter.ui.activity.mine.FuckComeActivity;
import com.ixlaren.hunter.ui.activity.mine.HunterCenterActivity;
import com.ixlaren.hunter.ui.activity.mine.IdentifyActivity;
import com.ixlaren.hunter.ui.activity.mine.ImageShowActivity;
import com.ixlaren.hunter.ui.activity.mine.InfoStatisticsActivity;
import com.ixlaren.hunter.ui.activity.mine.MyPhotoActivity;
import com.ixlaren.hunter.ui.activity.mine.RewardCenterActivity;
import com.ixlaren.hunter.ui.activity.mine.SetupActivity;
import com.ixlaren.hunter.ui.activity.mine.UserInfoActivity;
import com.ixlaren.hunter.ui.activity.wallet.MyWalletActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseFragment;
import com.ixlaren.hunter.ui.fragment.mine.FocusFunsFragment;
import com.ixlaren.hunter.ui.fragment.mine.FuckComeFragment;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的
 * 
 */
public class MineFragment extends BaseFragment implements OnClickListener {



	/**
	 * Row holding the photo, favorite, focus and fans count blocks; initView gives it a
	 * translucent black background.
	 */
	private LinearLayout topicLl;

	private LinearLayout favLl;

	private LinearLayout focusLl;

	private RelativeLayout funsLl;
	
	private TextView photoTv;
	private TextView favTv;
	private TextView focusTv;
	private TextView funsTv;

	private TextView myWalletTv;

	private TextView sjzxTv;

	private TextView lrzxTv;

	private TextView xxtjTv;

	private TextView setupTv;

	private TextView fuckmeTv;

	private TextView comeinTv;

	private TextView identifyTv;

	private TextView confidentTv;

	private RelativeLayout userLl;

	private ImageView bg;

	private PullToRefreshScrollView baselist;

	private ImageView headpicIv;
	private TextView nickNameTv;
	private TextView signTv;

	private TextView editTv;

	private LinearLayout myWalletLl;
	private LinearLayout sjzxLl;
	private LinearLayout lrzxLl;
	private LinearLayout xxtjLl;
	private LinearLayout setupLl;
	private LinearLayout fuckmeLl;
	private LinearLayout comeinLl;
	private LinearLayout identifyLl;
	private LinearLayout confidentLl;
	private LinearLayout photoLl;

	/**
	 * Badge dots for fans, fuckme and comein. Each is shown only when its fresh count from the
	 * server exceeds the count saved at the previous refresh.
	 */
	private TextView funsDot;
	private TextView fuckmeDot;
	private TextView comeinDot;
	
	/**
	 * Latest MeVo from a successful 5020 message, or null before one arrives. The credit and
	 * avatar listeners read it.
	 */
	private MeVo me;
	
	
	/**
	 * Every view must be looked up before initEvents and fillViews run, because both dereference
	 * these fields. The dots are hidden last, so they stay hidden until showUserInfo compares
	 * counts.
	 */
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_me, container, false);
		baselist = (PullToRefreshScrollView) root.findViewById(R.id.main_scroll);
		// Pulling from either end is enabled. The loading drawable and all three labels are
		// cleared, so a pull shows no text or indicator image.
		baselist.setMode(PullToRefreshBase.Mode.BOTH);
		baselist.setLoadingDrawable(null);
		baselist.setPullLabel("");
		baselist.setRefreshingLabel("");
		baselist.setReleaseLabel("");

		topicLl = (LinearLayout) root.findViewById(R.id.fragment_me_topic_lay);

		myWalletLl = (LinearLayout) root
				.findViewById(R.id.fragment_mine_wallet);

		sjzxLl = (LinearLayout) root.findViewById(R.id.fragment_mine_xuanshang);

		lrzxLl = (LinearLayout) root.findViewById(R.id.fragment_mine_join);

		xxtjLl = (LinearLayout) root.findViewById(R.id.fragment_mine_xxtj);

		setupLl = (LinearLayout) root.findViewById(R.id.fragment_mine_sz);

		fuckmeLl = (LinearLayout) root.findViewById(R.id.fragment_mine_fuckme);

		comeinLl = (LinearLayout) root.findViewById(R.id.fragment_mine_comein);

		identifyLl = (LinearLayout) root
				.findViewById(R.id.fragment_mine_identify);

		confidentLl = (LinearLayout) root
				.findViewById(R.id.fragment_mine_confident);

		photoLl = (LinearLayout) root
				.findViewById(R.id.fragment_me_topic_photo_lay);

		favLl = (LinearLayout) root.findViewById(R.id.fragment_me_topic_fav_lay);

		focusLl = (LinearLayout) root.findViewById(R.id.fragment_me_focus_lay);

		funsLl = (RelativeLayout) root.findViewById(R.id.fragment_me_funs_lay);
		nickNameTv = (TextView) root.findViewById(R.id.fragment_me_profile_name);

		userLl = ((RelativeLayout) root.findViewById(R.id.index_mine_user_ll));

		bg = (ImageView) root.findViewById(R.id.bg);

		headpicIv = (ImageView) root.findViewById(R.id.fragment_me_profile_av);

		myWalletTv = (TextView) root.findViewById(R.id.fragment_me_wallet_tv);

		sjzxTv = (TextView) root.findViewById(R.id.fragment_me_xuanshang_tv);

		lrzxTv = (TextView) root.findViewById(R.id.fragment_me_join_tv);

		xxtjTv = (TextView) root.findViewById(R.id.fragment_me_xxtj_tv);

		setupTv = (TextView) root.findViewById(R.id.fragment_me_sz_tv);

		fuckmeTv = (TextView) root.findViewById(R.id.fragment_me_fuckme_tv);

		comeinTv = (TextView) root.findViewById(R.id.fragment_me_comein_tv);

		identifyTv = (TextView) root.findViewById(R.id.fragment_me_identify_tv);

		confidentTv = (TextView) root
				.findViewById(R.id.fragment_me_confident_tv);

		editTv = (TextView) root.findViewById(R.id.fragment_me_edit_btn);
		
		signTv = (TextView) root.findViewById(R.id.fragment_me_profile_sign);
		
		photoTv = (TextView) root.findViewById(R.id.fragment_me_topic_count);
		favTv = (TextView) root.findViewById(R.id.fragment_me_fav_count);
		focusTv = (TextView) root.findViewById(R.id.fragment_me_focus_count);
		funsTv = (TextView) root.findViewById(R.id.fragment_me_funs_count);
		TextView photoTvT = (TextView) root.findViewById(R.id.fragment_me_topic_count_text);
		TextView favTvT = (TextView) root.findViewById(R.id.fragment_me_fav_count_text);
		TextView focusTvT = (TextView) root.findViewById(R.id.fragment_me_focus_count_text);
		TextView funsTvT = (TextView) root.findViewById(R.id.fragment_me_funs_count_text);

		funsDot = (TextView) root.findViewById(R.id.fragment_me_funs_dot);
		fuckmeDot = (TextView) root.findViewById(R.id.fragment_me_fuckme_dot);
		comeinDot = (TextView) root.findViewById(R.id.fragment_me_comein_dot);
		
		topicLl.setBackgroundColor(this.getResources().getColor(R.color.black));
		// Drawable alpha runs from 0 to 255, so 100 leaves the black background about 39% opaque
		// (100/255). It must follow setBackgroundColor, since getBackground returns the drawable
		// that call just created.
		topicLl.getBackground().setAlpha(100);

		// 自定义字体
		Utils.customFont(getActivity(), editTv);
		// The four caption TextViews are locals and need the font only once, so they are passed
		// here and then dropped.
		Utils.customFont(getActivity(), nickNameTv, myWalletTv, sjzxTv, lrzxTv, xxtjTv, setupTv, fuckmeTv,comeinTv,identifyTv,confidentTv
				,signTv,photoTv,favTv,focusTv,funsTv
				,photoTvT,favTvT,focusTvT,funsTvT);

		// 背景
		bg.setImageDrawable(getResources().getDrawable(R.drawable.setting_bg));

		initEvents();
		fillViews();
		
		 funsDot.setVisibility(View.GONE);
		 fuckmeDot.setVisibility(View.GONE);
		 comeinDot.setVisibility(View.GONE);
		
		return root;
	}
	
	
	
	/**
	 * Shows the locally saved user at once, before any network result, so the header is not blank.
	 * A null UserInfo leaves the layout defaults. An empty logo gets the default avatar as
	 * background, and the real logo image is loaded later by showUserInfo.
	 */
	private void fillViews(){
		//初始化用户的头像，昵称，签名
		userinfo = SharedPreferencesUtil.getUserInfo();
		if(userinfo != null){
			nickNameTv.setText(userinfo.getNickName());
			if(TextUtils.isEmpty(userinfo.getLogo())){
				ViewCompat.setBackground(headpicIv, getResources().getDrawable(
						R.drawable.me_avatar_nor));
			}
			signTv.setText(userinfo.getIntroduction() + "");
			nickNameTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Every listener below except the avatar one follows the same rule. With no user in Cache, it
	 * calls Utils.checkIfLogined and returns without navigating. Otherwise it starts the matching
	 * activity.
	 */
	private void initEvents() {

		// 我的钱包
		myWalletLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				Intent to_mywallet = new Intent(getActivity(),
						MyWalletActivity.class);
				startActivity(to_mywallet);
			}
		});

		// 悬赏中心
		sjzxLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				Intent rewardCenter = new Intent(getActivity(),
						RewardCenterActivity.class);
				startActivity(rewardCenter);
			}
		});

		// 狼人中心
		lrzxLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				Intent hunterCenter = new Intent(getActivity(),
						HunterCenterActivity.class);
				startActivity(hunterCenter);
			}
		});

		// 信息统计
		xxtjLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				Intent infoStatus = new Intent(getActivity(),
						InfoStatisticsActivity.class);
				startActivity(infoStatus);
			}
		});

		// 设置
		setupLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				startActivity(new Intent(getActivity(), SetupActivity.class));
			}
		});
		editTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				
				// This local Intent shadows the userinfo field inside the listener.
				Intent userinfo = new Intent(getActivity(), UserInfoActivity.class);
				startActivity(userinfo);
				
			
			}
			
		}); 
		//图文云相册
				photoLl.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(Cache.getCache().getUser() == null ){
							Utils.checkIfLogined(getActivity());
							return;
						}
						Intent in = new Intent(getActivity(), MyPhotoActivity.class);
						startActivity(in);
					}
				});
		//收藏
		favLl.setOnClickListener (new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				Intent in = new Intent(getActivity(), FavoriteActivity.class);
				startActivity(in);
			}
		});
		//关注
		focusLl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//FOCUS：我的关注；FUNS：我的粉丝
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				Intent in = new Intent(getActivity(), FocusFunsActivity.class);
				// The same FocusFunsActivity serves both lists. The "type" extra, FOCUS here and
				// FUNS for fans, picks which one, and "userId" names whose list it is.
				in.putExtra("type", FocusFunsFragment.FOCUS);
				in.putExtra("userId", SharedPreferencesUtil.getUserId());
				startActivity(in);
			}
		});
		//粉丝
		funsLl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//FOCUS：我的关注；FUNS：我的粉丝
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				Intent in = new Intent(getActivity(), FocusFunsActivity.class);
				in.putExtra("type", FocusFunsFragment.FUNS);
				in.putExtra("userId", SharedPreferencesUtil.getUserId());
				startActivity(in);
				// The dot is hidden right after launch. showUserInfo has already saved the current
				// fan count, so the next refresh shows the dot again only if the count rises
				// further.
				funsDot.setVisibility(View.GONE);
			}
		});
		//有人FK我
		fuckmeLl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				//FUCK有人fk我； COME由谁来访
				Intent in = new Intent(getActivity(), FuckComeActivity.class);
				// FuckComeActivity is shared with the comein entry. The "type" extra, FUCK or
				// COME, selects the list.
				in.putExtra("type", FuckComeFragment.FUCK);
				startActivity(in);
				fuckmeDot.setVisibility(View.GONE);
			}
		});
		//由谁来访
		comeinLl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				//FUCK有人fk我； COME由谁来访
				Intent in = new Intent(getActivity(), FuckComeActivity.class);
				in.putExtra("type", FuckComeFragment.COME);
				startActivity(in);
				comeinDot.setVisibility(View.GONE);
			}
		});
		//身份认证
		identifyLl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				Intent in = new Intent(getActivity(), IdentifyActivity.class);
				startActivity(in);
			}
		});
		//信誉评级
		confidentLl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Cache.getCache().getUser() == null ){
					Utils.checkIfLogined(getActivity());
					return;
				}
				Intent in = new Intent(getActivity(), CreditActivity.class);
				// Before the first successful load `me` is null, so the credit screen receives an
				// empty string as its type.
				in.putExtra("type", me==null?"":me.getCreditRating());
				startActivity(in);
			}
		});
		
		// Opens a full-screen view of the avatar only after a MeVo with a logo has arrived.
		// Otherwise the tap is ignored. There is no login check, because `me` is filled only
		// through the logged-in refresh in onResume.
		headpicIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(me==null || me.getLogo()==null){
					return;
				}
				Intent headpicImg = new Intent(getActivity(), ImageShowActivity.class);
				headpicImg.putExtra("ImageShowActivity.imagePathKey", me.getLogo());
				startActivity(headpicImg);
			}
		});
	}

	@Override
	protected void initData() {
		// Takes the UserInfoManager instance from getInstance_2 and keeps it in userInfoMgr.
		userInfoMgr = UserInfoManager.getInstance_2();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(Cache.getCache().getUser() != null )
			UserManager.getInstance_2().getUserMeVo(mHandler);
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the fragment.
	 * handleMessage therefore runs there, which lets it touch views directly when that is the main
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5020:
				// A success message with no object, or a result whose MeVo is null, is ignored.
				// `me` and the screen then keep their previous values.
				if (msg.obj != null) {
					UserMeResult result = (UserMeResult) msg.obj;
					MeVo meVo = result.getMeVo();
					if(meVo != null){
						me = meVo;
						showUserInfo(meVo);
					}
				}
				break;
				
			case 5021:
				Object failObj = msg.obj;
				if (failObj != null) {
					// The failure payload is assumed to be a String and is toasted with the
					// context field inherited from BaseFragment. A null payload shows nothing.
					String fail_str = (String) failObj;
					Toast.makeText(MineFragment.this.context, fail_str,
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * userInfoMgr is set in initData. userinfo is reloaded from SharedPreferences on each
	 * fillViews call.
	 */
	private UserInfoManager userInfoMgr;
	private UserInfo userinfo;
	
	/**
	 * Loads the logo and background image through ImageLoader, using option sets from
	 * MyApplication, and writes the four counts, nickname and introduction as text. It then
	 * updates the three badge dots from the saved counts.
	 */
	private void showUserInfo(MeVo meVo){
		if(meVo != null){
			ImageLoader.getInstance().displayImage(meVo.getLogo(), headpicIv, MyApplication.getInstance().getCycleOptions());
			ImageLoader.getInstance().displayImage(meVo.getBackImage(), bg, MyApplication.getInstance().getNormalSettingOptions());
			photoTv.setText(meVo.getPhotoNum()+ "");
			funsTv.setText(meVo.getFansNum()+ "");
			focusTv.setText(meVo.getAttentionNum()+ "");
			favTv.setText(meVo.getFavorateNum()+ "");
			nickNameTv.setText(meVo.getNickName()+ "");
			signTv.setText(meVo.getIntroduction()+ "");
			
			// When all three saved counts are 0, which is the case before anything was saved, the
			// current counts are saved first as the baseline, so no dot appears. For example, with
			// fans 12, thumbs 3 and visits 7, the values 12, 3 and 7 are saved, then each check
			// below (12 < 12 and so on) is false and all dots stay hidden.
			if(SharedPreferencesUtil.getDotUser("dot_user_funs") ==0 
					&& SharedPreferencesUtil.getDotUser("dot_user_fuck")==0
					&& SharedPreferencesUtil.getDotUser("dot_user_come")==0){
				funsDot.setVisibility(View.GONE);
				fuckmeDot.setVisibility(View.GONE);
				comeinDot.setVisibility(View.GONE);
				
				SharedPreferencesUtil.putDotUser("dot_user_funs", meVo.getFansNum());
				SharedPreferencesUtil.putDotUser("dot_user_fuck", meVo.getThumbNum());
				SharedPreferencesUtil.putDotUser("dot_user_come", meVo.getVisitNum());
			}
			
			// A dot shows only for a rise over the saved value. For example, a saved fan count of
			// 12 and a fresh count of 15 shows the fans dot. A fall, say from 15 to 10, hides it.
			if(SharedPreferencesUtil.getDotUser("dot_user_funs") < meVo.getFansNum() )
				funsDot.setVisibility(View.VISIBLE);
			else 
				funsDot.setVisibility(View.GONE);
			if(SharedPreferencesUtil.getDotUser("dot_user_fuck") < meVo.getThumbNum() )
				fuckmeDot.setVisibility(View.VISIBLE);
			else 
				fuckmeDot.setVisibility(View.GONE);
			if(SharedPreferencesUtil.getDotUser("dot_user_come") < meVo.getVisitNum() )
				comeinDot.setVisibility(View.VISIBLE);
			else 
				comeinDot.setVisibility(View.GONE);
			
			// The baseline is overwritten with the fresh counts on every refresh. A rise therefore
			// lights its dot only until the next refresh. With 15 saved, a later refresh still at
			// 15 hides the fans dot even if the list was never opened.
			SharedPreferencesUtil.putDotUser("dot_user_funs", meVo.getFansNum());
			SharedPreferencesUtil.putDotUser("dot_user_fuck", meVo.getThumbNum());
			SharedPreferencesUtil.putDotUser("dot_user_come", meVo.getVisitNum());
		}
		
		
	}


	/**
	 * The fragment is registered as an OnClickListener, but this body does nothing. Each view
	 * handled here gets its own anonymous listener in initEvents.
	 */
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Only delegates to the superclass. A change in visibility does not trigger a refresh here;
	 * only onResume does.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	

}
