/*
 * Shows the current user's profile and lets each field be edited. initView opens a progress dialog
 * and asks UserManager for the profile. handMsg takes the reply and either closes the screen or
 * passes the MeVo to showUserInfo, which fills the labels and tag rows and only then wires the row
 * clicks. Each row opens a chooser or editor with its own request code, and onActivityResult sends
 * the returned extras back to the matching label or tag handler. The birthday is picked in a
 * DatePickerDialog and sent through UpdateUserInfoManager; selectedBirthDay carries the choice
 * until the success message 1030 writes it to the label.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.UpdateUserInfoResult;
import com.ixlaren.hunter.model.mine.MeVo;
import com.ixlaren.hunter.model.mine.UserMeResult;
import com.ixlaren.hunter.ui.activity.CitySelectActivity;
import com.ixlaren.hunter.ui.activity.SexSelectActivity;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.tagview.TagContainerLayout;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * BackInterface supplies onTitleBack, so the custom title's back button finishes this screen; row
 * clicks use their own anonymous listeners rather than the class-level onClick.
 */
public class UserInfoActivity extends BaseActivity implements BackInterface,
		OnClickListener {
	/**
	 * Views come in groups per profile row: the *TextTv views only receive the custom font in
	 * initView, the *Tv views show the user's values, and the *Rl layouts are the clickable rows.
	 */
	private ImageView bgIv;
	private TextView headpicTextTv;
	private TextView bgTextTv;
	private TextView xueliTextTv;
	private TextView schoolTextTv;
	private TextView areaTextTv;
	private TextView birthdayTextTv;
	private TextView sexTextTv;
	private TextView nicknameTextTv;
	private TextView accountTextTv;
	private TextView signTextTv;
	private TextView jingdianTextTv;
	private TextView bookTextTv;
	private TextView sportsTextTv;
	private TextView movieTextTv;
	private TextView musicTextTv;
	private TextView foodTextTv;
	private TextView biaoqianTextTv;
	private TextView singerTextTv;
	private ImageView headpicIv;
	private TextView xueliTv;
	private TextView schoolTv;
	private TextView areaTv;
	private TextView birthdayTv;
	private TextView sexTv;
	private TextView nicknameTv;
	private TextView accountTv;
	private TextView signTv;
	private RelativeLayout areaRl;
	private RelativeLayout birthdayRl;
	private RelativeLayout nicknameRl;
	private RelativeLayout sexRl;
	private RelativeLayout headPicRl;
	private RelativeLayout bgRl;
	private RelativeLayout xueliRl;
	private RelativeLayout schoolRl;
	private RelativeLayout signRl;
	private RelativeLayout biaoqianRl;
	private RelativeLayout foodRl;
	private RelativeLayout musicRl;
	private RelativeLayout movieRl;
	private RelativeLayout sportsRl;
	private RelativeLayout bookRl;
	private RelativeLayout jingdianRl;
	private RelativeLayout singerRl;
	/**
	 * Each tag container is paired with a placeholder TextView below (biaoqianTv with
	 * biaoqianContainer and so on), and the show* methods keep exactly one of each pair visible.
	 */
	private TagContainerLayout biaoqianContainer;
	private TagContainerLayout foodContainer;
	private TagContainerLayout musicContainer;
	private TagContainerLayout movieContainer;
	private TagContainerLayout sportsContainer;
	private TagContainerLayout bookContainer;
	private TagContainerLayout jingdianContainer;
	private TagContainerLayout singerContainer;
	private TextView biaoqianTv;
	private TextView foodTv;
	private TextView bookTv;
	private TextView musicTv;
	private TextView movieTv;
	private TextView sportsTv;
	private TextView singerTv;
	private TextView jingdianTv;

	/**
	 * Each code links one row's startActivityForResult to one branch of onActivityResult, so the
	 * values must stay distinct; two rows sharing a code would have their results routed to the
	 * same handler.
	 */
	private static final int REQUEST_LOGO = 2;
	private static final int REQUEST_LOGO_BG = 3;
	private static final int REQUEST_SEX = 4;
	private static final int REQUEST_NICKNAME = 5;
	private static final int REQUEST_SIGN = 6;
	private static final int REQUEST_CITY = 7;
	private static final int REQUEST_UNIVS = 8;
	private static final int REQUEST_EDU = 9;
	private static final int REQUEST_BIAOQIAN = 10;
	private static final int REQUEST_FOOD = 11;
	private static final int REQUEST_MUSIC = 12;
	private static final int REQUEST_MOVIE = 13;
	private static final int REQUEST_SPORTS = 14;
	private static final int REQUEST_VIEW = 15;
	private static final int REQUEST_GAME = 16;
	private static final int REQUEST_BOOK = 17;

	/**
	 * One pattern serves both directions: editDate parses the birthday label with it to seed the
	 * picker, and onDateSet formats the chosen date with it, so 5 March 2000 becomes "2000/03/05"
	 * for the server and later for the label.
	 */
	private SimpleDateFormat SDF = new SimpleDateFormat("yyyy/MM/dd");
	private Double latitude;
	private Double longitude;
	/**
	 * Set in handMsg when the profile reply arrives and passed to showUserInfo; it stays null
	 * until then.
	 */
	private MeVo meVo;

	public UserInfoActivity() {
	}

	@Override
	protected void initView() {
		// The layout must be inflated before any findViewById call below, or every lookup returns
		// null.
		setContentView(R.layout.activity_userinfo);
		CustomTitle ct = (CustomTitle) findViewById(R.id.customTitle);
		ct.getBackLay().setVisibility(View.VISIBLE);
		ct.setTitleBackIcon(R.drawable.nav_back_green);
		ct.setTitleBackgroundColor(R.color.white);
		ct.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);
		headPicRl = (RelativeLayout) findViewById(R.id.userinfo_headpic_rl);
		bgRl = (RelativeLayout) findViewById(R.id.userinfo_bg_rl);
		nicknameRl = (RelativeLayout) findViewById(R.id.userinfo_nickname_rl);
		nicknameTv = (TextView) findViewById(R.id.userinfo_nickname_tv);
		accountTv = (TextView) findViewById(R.id.userinfo_account_tv);
		sexTv = (TextView) findViewById(R.id.userinfo_sex_tv);
		sexRl = (RelativeLayout) findViewById(R.id.userinfo_sex_rl);
		birthdayTv = (TextView) findViewById(R.id.userinfo_birthday_tv);
		areaTv = (TextView) findViewById(R.id.userinfo_area_tv);
		signTv = (TextView) findViewById(R.id.userinfo_sign_tv);
		signRl = (RelativeLayout) findViewById(R.id.userinfo_sign_rl);
		headpicIv = (ImageView) findViewById(R.id.userinfo_headpic_iv);
		bgIv = (ImageView) findViewById(R.id.userinfo_bg_iv);
		birthdayRl = (RelativeLayout) findViewById(R.id.userinfo_birthday_rl);
		headpicTextTv = (TextView) findViewById(R.id.userinfo_headpic_tv);
		bgTextTv = (TextView) findViewById(R.id.userinfo_bg_tv);
		nicknameTextTv = (TextView) findViewById(R.id.userinfo_nickname_text);
		accountTextTv = (TextView) findViewById(R.id.userinfo_account_text);
		sexTextTv = (TextView) findViewById(R.id.userinfo_sex_text);
		birthdayTextTv = (TextView) findViewById(R.id.userinfo_birthday_text);
		areaRl = (RelativeLayout) findViewById(R.id.userinfo_area_rl);
		areaTv = (TextView) findViewById(R.id.userinfo_area_tv);
		areaTextTv = (TextView) findViewById(R.id.userinfo_area_text);
		schoolRl = (RelativeLayout) findViewById(R.id.userinfo_school_rl);
		schoolTv = (TextView) findViewById(R.id.userinfo_school_tv);
		schoolTextTv = (TextView) findViewById(R.id.userinfo_school_text);
		xueliRl = (RelativeLayout) findViewById(R.id.userinfo_xueli_rl);
		xueliTv = (TextView) findViewById(R.id.userinfo_xueli_tv);
		xueliTextTv = (TextView) findViewById(R.id.userinfo_xueli_text);
		signTextTv = (TextView) findViewById(R.id.userinfo_sign_text);
		biaoqianRl = (RelativeLayout) findViewById(R.id.userinfo_biaoqian_rl);
		biaoqianTv = (TextView) findViewById(R.id.userinfo_biaoqian_tv_text);
		biaoqianContainer = (TagContainerLayout) findViewById(R.id.userinfo_biaoqian_tv);
		foodRl = (RelativeLayout) findViewById(R.id.userinfo_food_rl);
		foodTv = (TextView) findViewById(R.id.userinfo_food_tv_text);
		foodContainer = (TagContainerLayout) findViewById(R.id.userinfo_food_tv);
		musicRl = (RelativeLayout) findViewById(R.id.userinfo_music_rl);
		musicTv = (TextView) findViewById(R.id.userinfo_music_tv_text);
		musicContainer = (TagContainerLayout) findViewById(R.id.userinfo_music_tv);
		movieRl = (RelativeLayout) findViewById(R.id.userinfo_movie_rl);
		movieTv = (TextView) findViewById(R.id.userinfo_movie_tv_text);
		movieContainer = (TagContainerLayout) findViewById(R.id.userinfo_movie_tv);
		sportsRl = (RelativeLayout) findViewById(R.id.userinfo_sports_rl);
		sportsTv = (TextView) findViewById(R.id.userinfo_sports_tv_text);
		sportsContainer = (TagContainerLayout) findViewById(R.id.userinfo_sports_tv);
		bookRl = (RelativeLayout) findViewById(R.id.userinfo_book_rl);
		bookTv = (TextView) findViewById(R.id.userinfo_book_tv_text);
		bookContainer = (TagContainerLayout) findViewById(R.id.userinfo_book_tv);
		jingdianRl = (RelativeLayout) findViewById(R.id.userinfo_jingdian_rl);
		jingdianTv = (TextView) findViewById(R.id.userinfo_jingdian_tv_text);
		jingdianContainer = (TagContainerLayout) findViewById(R.id.userinfo_jingdian_tv);
		singerRl = (RelativeLayout) findViewById(R.id.userinfo_singer_rl);
		singerTv = (TextView) findViewById(R.id.userinfo_singer_tv_text);
		singerContainer = (TagContainerLayout) findViewById(R.id.userinfo_singer_tv);
		// The value views and the row captions are passed in two separate customFont calls, so a
		// new row needs its views added here to get the same font.
		Utils.customFont(this, nicknameTv, accountTv, sexTv, birthdayTv,
				bgTextTv, areaTv, schoolTv, xueliTv, signTv);
		Utils.customFont(this, headpicTextTv, nicknameTextTv, accountTextTv,
				sexTextTv, birthdayTextTv, areaTextTv, schoolTextTv,
				xueliTextTv, signTextTv, biaoqianTv, foodTv, musicTv, movieTv,
				sportsTv, bookTv, jingdianTv, singerTv);
		// The dialog opened here is closed in every profile branch of handMsg (5020 and 5021),
		// whether the load succeeds or fails.
		ProgressDialogCreator.getInstance().showProgressDialog(this,
				"正在获取资料...");
		// Rows have no click listeners until the reply is shown, because initEvents runs only at
		// the end of showUserInfo; a slow or failed fetch leaves the screen inert.
		UserManager.getInstance().getUserMeVo(handler);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Routes each chooser's result by request code. The result code is not checked, so every
	 * branch first tests that data is present, since a chooser closed without a result may return
	 * none. Text extras go straight to labels, and comma-joined tag strings go to the same
	 * handler* methods that showUserInfo uses.
	 */
	@Override
	protected void onActivityResult(int resuestCode, int resultCode, Intent data) {
		switch (resuestCode) {
		case REQUEST_LOGO:
			if (data != null) {
				String logoUrl = data.getStringExtra("url");
				if (!TextUtils.isEmpty(logoUrl)) {
					// The new image is loaded with the same round options that showUserInfo uses
					// for the head picture, so it keeps the same look after an upload.
					ImageLoader.getInstance().displayImage(logoUrl, headpicIv,
							MyApplication.getInstance().getCycleOptions());
				}
			}
			break;
		case REQUEST_LOGO_BG:
			if (data != null) {
				String logoBgUrl = data.getStringExtra("url");
				if (!TextUtils.isEmpty(logoBgUrl)) {
					// The background uses the background options, matching how showUserInfo first
					// loads it.
					ImageLoader.getInstance().displayImage(logoBgUrl, bgIv,
							MyApplication.getInstance().getOptionsBg());
				}
			}
			break;
		case REQUEST_SEX:
			if (data != null) {
				// Shows the value returned by SexSelectActivity under "sex"; the nickname and
				// signature branches below read "text" instead.
				sexTv.setText(data.getStringExtra("sex") + "");
			}
			break;
		case REQUEST_NICKNAME:
			if (data != null) {
				nicknameTv.setText(data.getStringExtra("text") + "");
			}
			break;
		case REQUEST_SIGN:
			if (data != null) {
				signTv.setText(data.getStringExtra("text") + "");
			}
			break;
		// The city and school branches also switch the text colour, lightblack3 for empty and
		// lightblack2 otherwise, the same pair showUserInfo uses for its placeholders.
		case REQUEST_CITY:
			if (data != null) {
				areaTv.setText(data.getStringExtra("name") + "");
				if (TextUtils.isEmpty(data.getStringExtra("name") + "")) {
					areaTv.setTextColor(getResources().getColor(
							R.color.lightblack3));
				} else {
					areaTv.setTextColor(getResources().getColor(
							R.color.lightblack2));
				}
			}

			break;
		case REQUEST_UNIVS:
			if (data != null) {
				schoolTv.setText(data.getStringExtra("text") + "");
				if (TextUtils.isEmpty(data.getStringExtra("text") + "")) {
					schoolTv.setTextColor(getResources().getColor(
							R.color.lightblack3));
				} else {
					schoolTv.setTextColor(getResources().getColor(
							R.color.lightblack2));
				}
			}
			break;
		case REQUEST_EDU:
			// The education result is a number in string form; Utils.getXueli turns it into the
			// display text, and a non-numeric value is caught so the label simply keeps its old
			// text.
			if (data != null && data.getStringExtra("text") != null) {
				try {
					xueliTv.setText(Utils.getXueli(this,
							Integer.valueOf(data.getStringExtra("text") + "")));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (TextUtils.isEmpty(data.getStringExtra("text") + "")) {
					xueliTv.setTextColor(getResources().getColor(
							R.color.lightblack3));
				} else {
					xueliTv.setTextColor(getResources().getColor(
							R.color.lightblack2));
				}
			}
			break;
		// Each tag chooser returns its selection as one string under "text"; the handlers split it
		// on commas, so "a,b" becomes two tags and an empty or missing value hides the container.
		case REQUEST_BIAOQIAN:
			if (data != null) {
				String text = data.getStringExtra("text");
				handlerBiaoqian(text);
			}
			break;
		case REQUEST_FOOD:
			if (data != null) {
				String text = data.getStringExtra("text");
				handlerFood(text);
			}
			break;
		case REQUEST_MUSIC:
			if (data != null) {
				handlerMusic(data.getStringExtra("text"));
			}
			break;
		case REQUEST_MOVIE:
			if (data != null) {
				handlerMovie(data.getStringExtra("text"));
			}
			break;
		case REQUEST_SPORTS:
			if (data != null) {
				handlerSport(data.getStringExtra("text"));
			}
			break;
		// The jingdian row opens with REQUEST_VIEW, so its result arrives here and handlerView
		// fills jingdianContainer.
		case REQUEST_VIEW:
			if (data != null) {
				handlerView(data.getStringExtra("text"));
			}
			break;
		// The singer row opens with REQUEST_GAME, so handlerGame fills singerContainer, the same
		// container showUserInfo fills from getFavGame.
		case REQUEST_GAME:
			if (data != null) {
				handlerGame(data.getStringExtra("text"));
			}
			break;
		case REQUEST_BOOK:
			if (data != null) {
				handlerBook(data.getStringExtra("text"));
			}
			break;
		}

	}

	/**
	 * Opens the upload screen for the head picture; the extra value tells it which image is being
	 * replaced, and its result comes back under REQUEST_LOGO with the new image under "url".
	 */
	protected void selectImg() {
		Intent upload_img = new Intent(this, UploadUserLogoActivity.class);
		upload_img.putExtra(
				"UploadUserLogoActivity.uploadUserLogo", "upload_user_logo");
		startActivityForResult(upload_img, REQUEST_LOGO);
		overridePendingTransition(R.anim.propt_show, -100);

	}

	/**
	 * Same upload screen as selectImg, with a different extra value and REQUEST_LOGO_BG, so the
	 * returned url is shown in the background view instead.
	 */
	protected void selectImgBg() {
		Intent upload_img = new Intent(this, UploadUserLogoActivity.class);
		upload_img.putExtra(
				"UploadUserLogoActivity.uploadUserLogo", "upload_user_logo_bg");
		startActivityForResult(upload_img, REQUEST_LOGO_BG);
		overridePendingTransition(R.anim.propt_show, -100);

	}

	/**
	 * Attaches one listener per row. It is called once from showUserInfo after a successful load,
	 * so each row always has profile values to pass on as the current selection.
	 */
	private void initEvents() {
		headPicRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImg();
			}
		});
		bgRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImgBg();
			}
		});
		sexRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent selSex = new Intent(UserInfoActivity.this,
						SexSelectActivity.class);
				startActivityForResult(selSex, REQUEST_SEX);
				overridePendingTransition(R.anim.propt_show, -100);
			}
		});
		nicknameRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent editNickname = new Intent(UserInfoActivity.this,
						EditSomethingActivity.class);
				// The same editor serves the nickname (NICK_NAME) and the signature (USER_SIGN).
				// The current label text is passed so the editor starts from it.
				editNickname.putExtra("type", EditSomethingActivity.NICK_NAME);
				editNickname.putExtra("text", nicknameTv.getText().toString());
				startActivityForResult(editNickname, REQUEST_NICKNAME);
			}
		});
		birthdayRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current label text seeds the picker; editDate falls back to today when that
				// text does not parse as yyyy/MM/dd.
				editDate(birthdayTv.getText().toString());
			}
		});
		areaRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						CitySelectActivity.class);
				startActivityForResult(in, REQUEST_CITY);
			}
		});
		schoolRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						GetUnivsActivity.class);
				startActivityForResult(in, REQUEST_UNIVS);
			}
		});
		xueliRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						XueliChoiceActivity.class);
				// The education chooser receives the display text, not the numeric code that comes
				// back in its result.
				in.putExtra("selected", xueliTv.getText().toString());
				startActivityForResult(in, REQUEST_EDU);
			}
		});
		signRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						EditSomethingActivity.class);
				in.putExtra("type", EditSomethingActivity.USER_SIGN);
				in.putExtra("text", signTv.getText().toString());
				startActivityForResult(in, REQUEST_SIGN);
			}
		});
		biaoqianRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						MultiChoiceActivity.class);
				// MultiChoiceActivity and SearchInterestActivity are each opened with a distinct
				// type constant of their own. The current tags are sent back in as "selected",
				// joined by Utils.getFavString.
				in.putExtra("type", MultiChoiceActivity.BIAOQIAN);
				in.putExtra("selected", Utils.getFavString(biaoqianContainer.getTags()));
				startActivityForResult(in, REQUEST_BIAOQIAN);
			}
		});
		foodRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						MultiChoiceActivity.class);
				in.putExtra("type", MultiChoiceActivity.FOOD);
				in.putExtra("selected", Utils.getFavString(foodContainer.getTags()));
				startActivityForResult(in, REQUEST_FOOD);
			}
		});
		musicRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						SearchInterestActivity.class);
				in.putExtra("type", SearchInterestActivity.MUSIC);
				in.putExtra("selected", Utils.getFavString(musicContainer.getTags()));
				startActivityForResult(in, REQUEST_MUSIC);
			}
		});
		movieRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						SearchInterestActivity.class);
				in.putExtra("type", SearchInterestActivity.MOVIE);
				in.putExtra("selected", Utils.getFavString(movieContainer.getTags()));
				startActivityForResult(in, REQUEST_MOVIE);
			}
		});
		sportsRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						MultiChoiceActivity.class);
				in.putExtra("type", MultiChoiceActivity.SPORTS);
				in.putExtra("selected", Utils.getFavString(sportsContainer.getTags()));
				startActivityForResult(in, REQUEST_SPORTS);
			}
		});
		bookRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						SearchInterestActivity.class);
				in.putExtra("type", SearchInterestActivity.BOOK);
				in.putExtra("selected", Utils.getFavString(bookContainer.getTags()));
				startActivityForResult(in, REQUEST_BOOK);
			}
		});
		jingdianRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						MultiChoiceActivity.class);
				in.putExtra("type", MultiChoiceActivity.JINGDIAN);
				in.putExtra("selected", Utils.getFavString(jingdianContainer.getTags()));
				// Opens with REQUEST_VIEW, which onActivityResult routes to handlerView and
				// jingdianContainer.
				startActivityForResult(in, REQUEST_VIEW);
			}
		});
		singerRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfoActivity.this,
						MultiChoiceActivity.class);
				in.putExtra("type", MultiChoiceActivity.SINGER);
				in.putExtra("selected", Utils.getFavString(singerContainer.getTags()));
				// Opens with REQUEST_GAME, which onActivityResult routes to handlerGame and
				// singerContainer.
				startActivityForResult(in, REQUEST_GAME);
			}
		});
	}

	/**
	 * Back in the title closes the screen without sending anything; each edit is reported by its
	 * chooser or by the birthday update on its own.
	 */
	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Receives replies by their what code: 1030 and 1031 answer the birthday update started in
	 * editDate, and 5020 and 5021 answer the profile fetch started in initView. Each branch closes
	 * the progress dialog.
	 */
	@Override
	protected void handMsg(Message msg) {
		// The base class handles the message first, before the codes this screen knows.
		super.handMsg(msg);
		switch (msg.what) {
		// 更新成功
		case 1030:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Object updateUserObj = msg.obj;
			if (updateUserObj != null) {
				UpdateUserInfoResult updateUserResult = (UpdateUserInfoResult) updateUserObj;
				String res = updateUserResult.getResult();
				// The label changes only on success, using the date kept in selectedBirthDay when
				// the request was sent; on 1031 the old date stays.
				birthdayTv
						.setText(new StringBuilder().append(selectedBirthDay).toString());
				Utils.toastText(this, res);
			}
			break;
		case 1031:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(this, msg);
			break;
		// 获取用户资料成功
		case 5020:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			// A missing result or a result without a MeVo closes the screen, so showUserInfo never
			// receives null.
			if (msg.obj == null) {
				Toast.makeText(UserInfoActivity.this, "获取资料出错", Toast.LENGTH_SHORT)
						.show();
				finish();
			} else {
				UserMeResult result = (UserMeResult) msg.obj;
				meVo = result.getMeVo();
				if (null == meVo) {
					Toast.makeText(UserInfoActivity.this, "获取资料出错",
							Toast.LENGTH_SHORT).show();
					finish();
					break;
				}
				showUserInfo(meVo);
			}
			break;
		// A failed fetch is reported through Utils.failProcess and the screen closes, since rows
		// would otherwise stay without listeners.
		case 5021:
			ProgressDialogCreator.getInstance().dissmissProgressDialog();
			Utils.failProcess(this, msg);
			finish();
			break;
		}
	}

	/**
	 * With tags, the container is shown and the placeholder hidden; without them, the reverse. The
	 * other show* methods follow the same pattern for their own pairs.
	 */
	private void showBiaoqian(boolean have) {
		biaoqianTv.setVisibility(have ? View.GONE : View.VISIBLE);
		biaoqianContainer.setVisibility(have ? View.VISIBLE : View.GONE);
	}
	private void showFood(boolean have) {
		foodTv.setVisibility(have ? View.GONE : View.VISIBLE);
		foodContainer.setVisibility(have ? View.VISIBLE : View.GONE);
	}
	private void showMusic(boolean have) {
		musicTv.setVisibility(have ? View.GONE : View.VISIBLE);
		musicContainer.setVisibility(have ? View.VISIBLE : View.GONE);
	}
	private void showMovie(boolean have) {
		movieTv.setVisibility(have ? View.GONE : View.VISIBLE);
		movieContainer.setVisibility(have ? View.VISIBLE : View.GONE);
	}
	private void showSports(boolean have) {
		sportsTv.setVisibility(have ? View.GONE : View.VISIBLE);
		sportsContainer.setVisibility(have ? View.VISIBLE : View.GONE);
	}
	private void showBook(boolean have) {
		bookTv.setVisibility(have ? View.GONE : View.VISIBLE);
		bookContainer.setVisibility(have ? View.VISIBLE : View.GONE);
	}
	private void showJingdian(boolean have) {
		jingdianTv.setVisibility(have ? View.GONE : View.VISIBLE);
		jingdianContainer.setVisibility(have ? View.VISIBLE : View.GONE);
	}
	private void showSinger(boolean have) {
		singerTv.setVisibility(have ? View.GONE : View.VISIBLE);
		singerContainer.setVisibility(have ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置界面值
	 * 
	 * @param meVo
	 */
	private void showUserInfo(MeVo meVo) {
		// Fills every row from the loaded profile. Empty city, signature, school and education get
		// placeholder text in lightblack3, and filled values get lightblack2, the same colours
		// onActivityResult applies after edits.
		ImageLoader.getInstance().displayImage(meVo.getLogo(), headpicIv,
				MyApplication.getInstance().getCycleOptions());
		ImageLoader.getInstance().displayImage(meVo.getBackImage(), bgIv,
				MyApplication.getInstance().getOptionsBg());
		// StringBuilder.append converts each value to text whatever its type, so the label always
		// receives a String.
		nicknameTv.setText(new StringBuilder().append(meVo.getNickName()).toString());
		accountTv.setText(new StringBuilder().append(meVo.getPhone()).toString());
		sexTv.setText(new StringBuilder().append(meVo.getGender()).toString());
		// The raw birth value is formatted by Utils.getBirthTime; editDate later parses this label
		// with SDF, so the two formats have to agree for the picker to open on the stored date.
		birthdayTv.setText(Utils.getBirthTime(new StringBuilder().append(
				meVo.getBirth()).toString()));
		if (TextUtils.isEmpty(meVo.getCityName())) {
			areaTv.setText("未填写");
			areaTv.setTextColor(getResources().getColor(R.color.lightblack3));
		} else {
			areaTv.setText(meVo.getCityName());
			areaTv.setTextColor(getResources().getColor(R.color.lightblack2));
		}
		if (TextUtils.isEmpty(meVo.getIntroduction())) {
			signTv.setText("未填写");
			signTv.setTextColor(getResources().getColor(R.color.lightblack3));
		} else {
			signTv.setText(meVo.getIntroduction());
			signTv.setTextColor(getResources().getColor(R.color.lightblack2));
		}
		if (TextUtils.isEmpty(meVo.getUnivsName())) {
			schoolTv.setText("未填写");
			schoolTv.setTextColor(getResources().getColor(R.color.lightblack3));
		} else {
			schoolTv.setText(meVo.getUnivsName());
			schoolTv.setTextColor(getResources().getColor(R.color.lightblack2));
		}
		if (TextUtils.isEmpty(meVo.getEdu())) {
			xueliTv.setText("未填写");
			xueliTv.setTextColor(getResources().getColor(R.color.lightblack3));
		} else {
			// Education is stored as a numeric code and shown through Utils.getXueli, the same
			// mapping used for the chooser's result.
			xueliTv.setText(Utils.getXueli(this,
					Integer.valueOf(meVo.getEdu())));
			xueliTv.setTextColor(getResources().getColor(R.color.lightblack2));
		}
		// Each tag field goes through its handler, so rows without a value show their placeholder
		// instead of an empty container.
		handlerBiaoqian(meVo.getUserTag());
		handlerFood(meVo.getFavFood());
		handlerMusic(meVo.getFavMusic());
		handlerMovie(meVo.getFavMovie());
		handlerSport(meVo.getFavSport());
		handlerBook(meVo.getFavBook());
		handlerView(meVo.getFavView());
		handlerGame(meVo.getFavGame());
		// Listeners are wired last, once every view holds profile data.
		initEvents();
	}

	/**
	 * 处理标签
	 * 
	 * @param biaoqian
	 */
	private void handlerBiaoqian(String biaoqian) {
		// An empty or null string clears the tags and shows the placeholder, so an earlier
		// selection does not remain after the user removes all tags.
		if (TextUtils.isEmpty(biaoqian)) {
			showBiaoqian(false);
			biaoqianContainer.setTags(new ArrayList<String>());
		} else {
			try {
				// Split on commas: "a,b,c" gives three tags, and "a,b," gives two because
				// String.split drops trailing empty pieces, while ",a" keeps a leading empty tag.
				// Arrays.asList wraps the array as a fixed-size list.
				biaoqianContainer.setTags(Arrays.asList(biaoqian
						.split(",")));
			} catch (Exception e) {
				// A failure while setting tags is only printed, and the container is still shown
				// below with whatever tags it holds.
				e.printStackTrace();
			}
			showBiaoqian(true);
		}
	}

	/**
	 * Same steps as handlerBiaoqian, applied to the music container and its placeholder.
	 */
	private void handlerMusic(String music) {
		if (TextUtils.isEmpty(music)) {
			showMusic(false);
			musicContainer.setTags(new ArrayList<String>());
		} else {
			try {
				musicContainer.setTags(Arrays.asList(music.split(",")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			showMusic(true);
		}
	}

	/**
	 * Same steps as handlerBiaoqian, applied to the movie container.
	 */
	private void handlerMovie(String movie) {
		if (TextUtils.isEmpty(movie)) {
			showMovie(false);
			movieContainer.setTags(new ArrayList<String>());
		} else {
			try {
				movieContainer.setTags(Arrays.asList(movie.split(",")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			showMovie(true);
		}
	}

	/**
	 * Same steps as handlerBiaoqian, applied to the food container.
	 */
	private void handlerFood(String food) {
		if (TextUtils.isEmpty(food)) {
			showFood(false);
			foodContainer.setTags(new ArrayList<String>());
		} else {
			try {
				foodContainer.setTags(Arrays.asList(food.split(",")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			showFood(true);
		}
	}

	/**
	 * Same steps as handlerBiaoqian, applied to the sports container.
	 */
	private void handlerSport(String sport) {
		if (TextUtils.isEmpty(sport)) {
			showSports(false);
			sportsContainer.setTags(new ArrayList<String>());
		} else {
			try {
				sportsContainer.setTags(Arrays.asList(sport.split(",")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			showSports(true);
		}
	}

	/**
	 * Same steps as handlerBiaoqian, applied to the book container.
	 */
	private void handlerBook(String book) {
		if (TextUtils.isEmpty(book)) {
			showBook(false);
			bookContainer.setTags(new ArrayList<String>());
		} else {
			try {
				bookContainer.setTags(Arrays.asList(book.split(",")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			showBook(true);
		}
	}

	/**
	 * Fills jingdianContainer; it is reached both from showUserInfo with getFavView and from the
	 * REQUEST_VIEW result.
	 */
	private void handlerView(String view) {
		if (TextUtils.isEmpty(view)) {
			showJingdian(false);
			jingdianContainer.setTags(new ArrayList<String>());
		} else {
			try {
				jingdianContainer.setTags(Arrays.asList(view.split(",")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			showJingdian(true);
		}
	}

	/**
	 * Fills singerContainer; it is reached both from showUserInfo with getFavGame and from the
	 * REQUEST_GAME result.
	 */
	private void handlerGame(String game) {
		if (TextUtils.isEmpty(game)) {
			showSinger(false);
			singerContainer.setTags(new ArrayList<String>());
		} else {
			try {
				singerContainer.setTags(Arrays.asList(game.split(",")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			showSinger(true);
		}
	}

	/**
	 * Written in onDateSet before the update request goes out and read when message 1030 arrives;
	 * it holds the date in SDF form.
	 */
	private String selectedBirthDay;

	/**
	 * 时间控件
	 * 
	 * @param dateStr
	 */
	private void editDate(String dateStr) {
		// A dialog is not shown on an activity that is already closing.
		if (isFinishing()) {
			return;
		}
		// Starts as now, so if the label does not parse, the picker opens on today's date instead
		// of failing.
		Date date = new Date();
		try {
			date = SDF.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		int mYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so March is
		// passed as 2 with no adjustment.
		int mMonth = calendar.get(Calendar.MONTH);
		int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePick = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year,
							int month, int dayOfMonth) {
						// The Date constructor takes the year as an offset from 1900 and a
						// zero-based month, so picking 2000, month 2, day 5 builds Date(100, 2,
						// 5), which is 5 March 2000.
						Date date = new Date(year - 1900, month, dayOfMonth);
						Log.d("BaseActivity", "onDateSet " + date.toLocaleString());
						int years = Calendar.getInstance().get(Calendar.YEAR);
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						int birthYear = cal.get(Calendar.YEAR);
						// Only calendar years are compared, not full dates: if the current year is
						// Y, any date in Y-12 passes even when its birthday is still months away,
						// and any date in Y-11 is rejected with a toast and no request.
						if (years - birthYear < 12) {
							Toast.makeText(UserInfoActivity.this, "年龄要大于12",
									Toast.LENGTH_SHORT).show();
						} else {
							ProgressDialogCreator.getInstance().showProgressDialog(
									UserInfoActivity.this, "正在更新生日...");
							// Kept in SDF form so the same string is sent to the server and later
							// shown in the label by handMsg.
							selectedBirthDay = SDF.format(date);
							// Only the birthday argument is filled in; the other fields are passed
							// as null, and the reply returns through handler as 1030 or 1031.
							UpdateUserInfoManager.getInstance()
									.updateUserInfo(null, null,
											selectedBirthDay, null, null, null, null, handler);
						}
					}
				}, mYear, mMonth, mDay);
		// The dialog opens on the date parsed from the label, or on today when parsing failed.
		datePick.show();
	}

}
