/*
 * Shows another user's profile page: avatar, counts, credit, distance, personal details, tag
 * groups and a photo strip, plus actions to follow or unfollow, message, edit a note and open
 * related lists. initData sets up the manager and local user, then initView finds the views and
 * asks for the profile of the user id passed in the intent. The profile reply in handMsg stores
 * userInfo, fills the views, attaches click listeners and asks for the photo list, whose reply
 * builds the photo strip. A follow toggle or note edit sends another request, and a follow success
 * loads the profile again so the views reflect the new state.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.easeui.ChatActivity;
import com.ixlaren.hunter.manager.mine.UpdateUserInfoManager;
import com.ixlaren.hunter.manager.mine.UserInfoManager;
import com.ixlaren.hunter.manager.mine.UserManager;
import com.ixlaren.hunter.model.CustomResult;
import com.ixlaren.hunter.model.UserInfo;
import com.ixlaren.hunter.model.mine.OtherPhotoList;
import com.ixlaren.hunter.model.mine.OtherPhotoListResult;
import com.ixlaren.hunter.model.mine.UserDetail;
import com.ixlaren.hunter.model.mine.UserInfoResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.fragment.mine.FocusFunsFragment;
import com.ixlaren.hunter.ui.views.CustomHScrollView;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.tagview.TagContainerLayout;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Implements BackInterface so the custom title's back action finishes the page, and the scroll
 * listener so the title bar appears only once the page has scrolled far enough.
 */
public class UserHomePageActivity extends BaseActivity implements
        BackInterface, PullToRefreshScrollView.ScrollViewListener {

    /**
     * Intent extra key under which callers must put the viewed user's id as a String; initView
     * reads it without a null check on the extras bundle.
     */
    public static final String USERID_EXTRAS_KEY = "UserHomePage.userId";

    /**
     * Outer pull-to-refresh scroll container; its scroll callbacks drive onScrollChanged.
     */
    private PullToRefreshScrollView parent;
    private CustomHScrollView child;
    private CustomTitle title;

    private ImageView backImg;
    /**
     * Id of the viewed user, read from the intent; compared with the local user's id as a string
     * and sent with every profile, photo and note request.
     */
    private String userId;
    /**
     * Logged-in user loaded from preferences in initData; null when no one is stored, which hides
     * the message button.
     */
    private UserInfo user;

    private LinearLayout topicLl, favLl, focusLl;
    private RelativeLayout userLl, funsLl;

    private ImageView headpicIv;

    private TextView nickNameTv, signTv, favTv, focusTv, funsTv, favTvText,
            focusTvText, funsTvText;

    private TextView nicknameTv, nicknameTextTv, beizhuTv, beizhuTextTv,
            constelationTextTv, constelationTv, sexTextTv, birthdayTextTv,
            areaTextTv, schoolTextTv, xueliTextTv;

    private TextView creditText, distance;

    private View beizhuDiv;

    private RelativeLayout beizhuRl, sexRl, birthdayRl, areaRl, schoolRl,
            xueliRl;

    private TextView sexTv, msgTextBtn, focusTextBtn;

    private TagContainerLayout bookContainer, movieContainer,
            singerContainer, foodContainer;

    private TextView birthdayTv, areaTv, schoolTv, xueliTv;

    /**
     * Manager that loads the profile; it must be set in initData before initView sends the first
     * request.
     */
    private UserInfoManager userInfoManager;

    private ImageView biaoqianTvImag;

    private TextView biaoqianTv, foodTv, musicTv, movieTv, sportsTv, bookTv,
            jingdianTv, singerTv;

    private TagContainerLayout musicContainer, sportsContainer,
            jingdianContainer;

    /**
     * Last profile reply with a non-null detail object; null until the first successful reply,
     * which is why most click handlers check it or run only after it is set.
     */
    private UserInfoResult userInfo;

    private RelativeLayout biaoqianRl, foodRl, musicRl, movieRl, sportsRl, bookRl, jingdianRl,
            singerRl, noFav;

    private TagContainerLayout biaoqianContainer;

    private RelativeLayout nicknameRl;

    /**
     * Paging values for the photo request: always page 1 with up to 100 items, so the strip is
     * built from one page.
     */
    private Integer position, pageSize;

    private LinearLayout imgContainer;
    private View foodDiv, musicDiv, movieDiv, sportsDiv, bookDiv, jingdianDiv, singerDiv;
    private TextView noFavText;

    /**
     * Request code used when opening the note editor and matched in onActivityResult.
     */
    public static final int REQUEST_BEIZHU = 3;

    @Override
    public void onTitleBack() {
        // Title back press closes the page, the same as the back image.
        finish();
    }

    @Override
    protected void initData() {
        // Photos are always requested from the first page with a large page size, so one reply is
        // enough to decide whether the "more" tile is needed.
        position = 1;
        pageSize = 100;
        // initView uses both userInfoManager and user, so this method has to run before it.
        userInfoManager = UserInfoManager.getInstance_2();
        user = SharedPreferencesUtil.getUserInfo();
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_user_home_page);
        title = (CustomTitle) findViewById(R.id.customTitle);
        parent = (PullToRefreshScrollView) findViewById(R.id.homepage_scroll_parent);
        child = (CustomHScrollView) findViewById(R.id.homepage_scroll_child);

        // Pull works from both ends but all labels are blank and the loading drawable is removed,
        // so dragging shows no text or spinner image.
        parent.setMode(PullToRefreshBase.Mode.BOTH);
        parent.setLoadingDrawable(null);
        parent.setPullLabel("");
        parent.setRefreshingLabel("");
        parent.setReleaseLabel("");

        // Routes scroll offsets to onScrollChanged, which toggles the title bar.
        parent.setScrollViewListener(this);
        noFav = (RelativeLayout) findViewById(R.id.userinfo_nofav);
        noFavText = (TextView) findViewById(R.id.userinfo_nofav_text);
        backImg = (ImageView) findViewById(R.id.userhome_back_iv);
        msgTextBtn = (TextView) findViewById(R.id.userhome_msg_ivs);
        focusTextBtn = (TextView) findViewById(R.id.userhome_focus_iv);

        // Reads the viewed user's id; getExtras() must be non-null, so callers have to supply
        // USERID_EXTRAS_KEY.
        userId = (String) getIntent().getExtras().get(USERID_EXTRAS_KEY);

        topicLl = (LinearLayout) findViewById(R.id.fragment_me_topic_lay);
        favLl = (LinearLayout) findViewById(R.id.fragment_me_topic_fav_lay);
        focusLl = (LinearLayout) findViewById(R.id.fragment_me_focus_lay);
        funsLl = (RelativeLayout) findViewById(R.id.fragment_me_funs_lay);

        nickNameTv = (TextView) findViewById(R.id.fragment_me_profile_name);
        userLl = (RelativeLayout) findViewById(R.id.index_mine_user_ll);
        headpicIv = (ImageView) findViewById(R.id.fragment_me_profile_av);
        signTv = (TextView) findViewById(R.id.fragment_me_profile_sign);
        favTv = (TextView) findViewById(R.id.fragment_me_fav_count);
        focusTv = (TextView) findViewById(R.id.fragment_me_focus_count);
        funsTv = (TextView) findViewById(R.id.fragment_me_funs_count);
        favTvText = (TextView) findViewById(R.id.fragment_me_fav_count_text);
        focusTvText = (TextView) findViewById(R.id.fragment_me_focus_count_text);
        funsTvText = (TextView) findViewById(R.id.fragment_me_funs_count_text);

        nicknameRl = (RelativeLayout) findViewById(R.id.userinfo_nickname_rl);
        nicknameTv = (TextView) findViewById(R.id.userinfo_nickname_tv);
        nicknameTextTv = (TextView) findViewById(R.id.userinfo_nickname_text);

        beizhuDiv = findViewById(R.id.beizhu_div);
        beizhuTv = (TextView) findViewById(R.id.userinfo_beizhu_tv);
        beizhuTextTv = (TextView) findViewById(R.id.userinfo_beizhu_text);
        beizhuRl = (RelativeLayout) findViewById(R.id.userinfo_beizhu_rl);

        constelationTextTv = (TextView) findViewById(R.id.userinfo_constelation_text);
        constelationTv = (TextView) findViewById(R.id.userinfo_constelation_tv);

        sexTv = (TextView) findViewById(R.id.userinfo_sex_tv);
        sexRl = (RelativeLayout) findViewById(R.id.userinfo_sex_rl);

        birthdayTv = (TextView) findViewById(R.id.userinfo_birthday_tv);
        areaTv = (TextView) findViewById(R.id.userinfo_area_tv);
        birthdayRl = (RelativeLayout) findViewById(R.id.userinfo_birthday_rl);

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

        biaoqianRl = (RelativeLayout) findViewById(R.id.userinfo_biaoqian_rl);
        biaoqianTv = (TextView) findViewById(R.id.userinfo_biaoqian_tv_text);
        biaoqianTvImag = (ImageView) findViewById(R.id.userinfo_biaoqian_text);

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


        creditText = (TextView) findViewById(R.id.homepage_credit);
        distance = (TextView) findViewById(R.id.homepage_distance);
        imgContainer = (LinearLayout) findViewById(R.id.homepage_img_container);

        foodDiv = findViewById(R.id.food_div);
        musicDiv = findViewById(R.id.music_div);
        movieDiv = findViewById(R.id.movie_div);
        sportsDiv = findViewById(R.id.sports_div);
        bookDiv = findViewById(R.id.book_div);
        jingdianDiv = findViewById(R.id.jingdian_div);
        singerDiv = findViewById(R.id.singer_div);

        // Hides all favourite-section dividers up front; fillViewsByData shows a divider only for
        // a section that has tags.
        setDivGone();

        // Applies the app's custom font to the value and label text views in two batches.
        Utils.customFont(this, nicknameTv, beizhuTextTv, beizhuTv,
                constelationTv, constelationTextTv, sexTv, birthdayTv, areaTv,
                schoolTv, xueliTv, signTv);
        Utils.customFont(this, nicknameTextTv, sexTextTv, birthdayTextTv,
                areaTextTv, schoolTextTv, xueliTextTv, biaoqianTv, foodTv,
                musicTv, movieTv, sportsTv, bookTv, jingdianTv, singerTv,
                favTvText, funsTvText, focusTvText, favTv, funsTv, focusTv,
                distance, creditText, noFavText);

        // Fully opaque black background for the topic bar; alpha 255 is the maximum.
        topicLl.setBackgroundColor(getResources().getColor(R.color.black));
        topicLl.getBackground().setAlpha(255);

        // 本地用户或目标用户为空,或者是自己看自己,不显示消息按钮
        if (user == null || userId == null || userId.equals(user.getUserId() + "")) {
            // Example: local user id 42 and userId "42" match as strings, so the button is hidden
            // and no chat with oneself can be opened.
            Utils.hideView(msgTextBtn);
        } else {
            Utils.showView(msgTextBtn);
        }

        // The loading dialog stays up until a profile reply arrives; both the success and failure
        // branches in handMsg dismiss it.
        ProgressDialogCreator.getInstance().showProgressDialog(this,
                "正在处理......");
        // Sends the cached location with the request, as strings, so the server can fill in the
        // distance shown later.
        BDLocation location = Cache.getCache().getCurLocation();
        if (location != null) {
            userInfoManager.getUserInfo(userId, "",
                    location.getLatitude() + "", location.getLongitude() + "",
                    handler);
        } else {
            // Without a cached location, latitude and longitude are both sent as "0".
            userInfoManager.getUserInfo(userId, "", 0 + "", 0 + "", handler);
        }

    }

    /**
     * Hides the divider above each favourite section; the sections themselves are left to
     * fillViewsByData.
     */
    public void setDivGone() {
        foodDiv.setVisibility(View.GONE);
        musicDiv.setVisibility(View.GONE);
        movieDiv.setVisibility(View.GONE);
        sportsDiv.setVisibility(View.GONE);
        bookDiv.setVisibility(View.GONE);
        jingdianDiv.setVisibility(View.GONE);
        singerDiv.setVisibility(View.GONE);
    }

    /**
     * Attaches all click handlers; called from the profile success branch in handMsg, so before
     * the first profile loads these views do nothing, and each reload sets the same listeners
     * again, replacing the old ones.
     */
    private void initEvents() {

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Requires a logged-in user; otherwise the login check is shown instead of the chat.
        msgTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cache.getCache().getUser() == null) {
                    Utils.checkIfLogined(UserHomePageActivity.this);
                } else {
                    Intent intent = new Intent(UserHomePageActivity.this,
                            ChatActivity.class);
                    // userInfo is non-null here because this listener is only installed after a
                    // profile reply stored it; the chat is keyed by the viewed user's phone rather
                    // than by userId.
                    intent.putExtra("userId", userInfo.getUserDetailVo()
                            .getPhone());
                    startActivity(intent);
                }

            }
        });

        // Opens a full-screen view of the avatar only when a logo path exists; with an empty path
        // the tap is ignored.
        headpicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String logoPath = userInfo.getUserDetailVo().getLogo();
                if (!TextUtils.isEmpty(logoPath)) {
                    Intent headpicImg = new Intent(UserHomePageActivity.this,
                            ImageShowActivity.class);
                    headpicImg.putExtra(
                            "ImageShowActivity.imagePathKey", logoPath);
                    startActivity(headpicImg);
                }
            }
        });

        // The note row is shown only when the local user already follows the viewed user, see
        // fillViewsByData; the edit result returns through onActivityResult with REQUEST_BEIZHU.
        beizhuRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cache.getCache().getUser() == null) {
                    Utils.checkIfLogined(UserHomePageActivity.this);
                } else {
                    Intent in = new Intent(UserHomePageActivity.this,
                            EditSomethingActivity.class);
                    // USER_BEIZHU selects the edit mode in EditSomethingActivity. The current
                    // beizhu text is passed as the initial value.
                    in.putExtra("type", EditSomethingActivity.USER_BEIZHU);
                    in.putExtra("text", beizhuTv.getText().toString());
                    startActivityForResult(in, REQUEST_BEIZHU);
                }
            }
        });

        // Toggles follow state; the request goes out only when logged in and when profile details
        // exist.
        focusTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cache.getCache().getUser() == null) {
                    Utils.checkIfLogined(UserHomePageActivity.this);
                } else {
                    if (userInfo != null
                            && userInfo.getUserDetailVo() != null) {
                        UserDetail detail = userInfo.getUserDetailVo();

                        // Follow state comes from ifAttention: "1" means already following, any
                        // other value or null means not following.
                        boolean isAtt = false;
                        if ("1".equals(detail.getIfAttention())) {
                            isAtt = true;
                        }

                        ProgressDialogCreator.getInstance().showProgressDialog(
                                UserHomePageActivity.this,
                                "正在" + (isAtt ? "取消关注" : "关注"));

                        // Sends "2" to unfollow when already following and "1" to follow
                        // otherwise; the success reply reloads the profile so the button text and
                        // note row update.
                        UserManager
                                .getInstance_2()
                                .focusOrNot(handler,
                                        SharedPreferencesUtil.getUserId(),
                                        detail.getUserId() + "", isAtt ? "2" : "1");
                    }
                }
            }
        });

        // Opens the viewed user's bounty list titled with their nickname plus "的悬赏", passing
        // userId as the id.
        favLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cache.getCache().getUser() == null) {
                    Utils.checkIfLogined(UserHomePageActivity.this);
                } else {
                    if (userInfo != null
                            && userInfo.getUserDetailVo() != null) {
                        Intent in = new Intent(UserHomePageActivity.this,
                                UserXuanshangActivity.class);
                        in.putExtra("name", userInfo.getUserDetailVo()
                                .getNickName() + "的悬赏");
                        in.putExtra("id", userId);
                        startActivity(in);
                    }
                }
            }
        });

        // Opens the list of users this person follows; the nickname falls back to "" when the
        // profile or its details are missing.
        focusLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cache.getCache().getUser() == null) {
                    Utils.checkIfLogined(UserHomePageActivity.this);
                } else {
                    Intent in = new Intent(UserHomePageActivity.this,
                            FocusFunsActivity.class);
                    // FOCUS opens the focus list and FUNS the fans list, both for the viewed user.
                    in.putExtra("type", FocusFunsFragment.FOCUS);
                    in.putExtra("userId", userId);
                    in.putExtra(
                            "userName",
                            userInfo == null ? "" : userInfo
                                    .getUserDetailVo() == null ? ""
                                    : userInfo.getUserDetailVo().getNickName());
                    startActivity(in);
                }
            }
        });

        funsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cache.getCache().getUser() == null) {
                    Utils.checkIfLogined(UserHomePageActivity.this);
                } else {
                    Intent in = new Intent(UserHomePageActivity.this,
                            FocusFunsActivity.class);
                    // Same screen as the follow list, but the FUNS type selects the fans list.
                    in.putExtra("type", FocusFunsFragment.FUNS);
                    in.putExtra("userId", userId);
                    in.putExtra(
                            "userName",
                            userInfo == null ? "" : userInfo
                                    .getUserDetailVo() == null ? ""
                                    : userInfo.getUserDetailVo().getNickName());
                    startActivity(in);
                }
            }
        });

    }

    /**
     * Rebuilds the photo strip from scratch on each call, so repeated replies never leave old
     * tiles behind.
     */
    private void initPhotos(ArrayList<OtherPhotoList> list) {

        imgContainer.removeAllViews();
        // All tiles share one square size from resources and a 2 pixel right margin as a gap.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.user_page_img_size),
                getResources().getDimensionPixelOffset(R.dimen.user_page_img_size));
        ll.setMargins(0, 0, 2, 0);
        // With no photos, one tile shows the cover text from the layout over the user's avatar;
        // that tile gets no click listener.
        if (list == null || list.isEmpty()) {
            RelativeLayout el = (RelativeLayout) getLayoutInflater()
                    .inflate(R.layout.user_img_item, null, false);
            TextView noImg = (TextView) el.findViewById(R.id.user_img_item_cover);
            ImageView img = (ImageView) el.findViewById(R.id.user_img_item_img);
            noImg.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    userInfo == null ? "" : userInfo.getUserDetailVo() == null ? "" :
                            userInfo.getUserDetailVo().getLogo(),
                    img, MyApplication.getInstance().getOptions());
            imgContainer.addView(el, ll);
            return;
        }

        OtherPhotoList otherPhotoList;
        // Example: 12 photos give tiles for indexes 0 to 7 and a ninth "more photos" tile at index
        // 8, after which the loop returns, so there are never more than nine tiles; 5 photos give
        // five plain tiles.
        for (int i = 0; i < list.size(); i++) {

            // A final copy of the loop index, needed so each click listener keeps the position of
            // its own tile.
            final int index = i;

            otherPhotoList = list.get(i);

            // Indexes 0 to 7 are plain thumbnails that open the image viewer at their own
            // position, passed as a string.
            if (i < 8) {
                RelativeLayout el = (RelativeLayout) getLayoutInflater()
                        .inflate(R.layout.user_img_item, null, false);
                ImageView img = (ImageView) el.findViewById(R.id.user_img_item_img);
                ImageLoader.getInstance().displayImage(
                        otherPhotoList.getPhotoUrl(), img,
                        MyApplication.getInstance().getOptions());
                imgContainer.addView(el, ll);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Cache.getCache().getUser() == null) {
                            Utils.checkIfLogined(UserHomePageActivity.this);
                        } else {
                            Intent intent = new Intent(UserHomePageActivity.this, MultilImageForUserActivity.class);
                            // The viewer also gets the owner's phone, or "" when details are
                            // missing, and userId.
                            intent.putExtra("MutilImageActivity.curPosition", index + "");
                            intent.putExtra("MutilImageActivity.userPhone",
                                    userInfo == null ? "" : userInfo.getUserDetailVo() == null ? "" :
                                            userInfo.getUserDetailVo().getPhone());
                            intent.putExtra("MutilImageActivity.userId", userId);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // 第9张起只显示一个“查看更多”入口
                RelativeLayout el = (RelativeLayout) getLayoutInflater()
                        .inflate(R.layout.user_img_item, null, false);
                TextView noImg = (TextView) el.findViewById(R.id.user_img_item_cover);
                ImageView img = (ImageView) el.findViewById(R.id.user_img_item_img);
                noImg.setText("查看更多照片");
                noImg.setVisibility(View.VISIBLE);
                // The ninth tile shows the ninth photo under the cover text and leads to the full
                // photo list instead of the viewer.
                ImageLoader.getInstance().displayImage(otherPhotoList.getPhotoUrl(), img,
                        MyApplication.getInstance().getOptions());
                imgContainer.addView(el, ll);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without loaded profile details there is no phone or name to pass, so the
                        // tap is ignored.
                        if (userInfo == null || userInfo.getUserDetailVo() == null) {
                            return;
                        }
                        if (Cache.getCache().getUser() == null) {
                            Utils.checkIfLogined(UserHomePageActivity.this);
                        } else {
                            Intent intent = new Intent(UserHomePageActivity.this, OtherPhotoActivity.class);
                            intent.putExtra("phone", userInfo.getUserDetailVo().getPhone() + "");
                            intent.putExtra("name", userInfo.getUserDetailVo().getNickName() + "");
                            intent.putExtra("userId", userId);
                            startActivity(intent);
                        }
                    }
                });
                // Stops after the "more" tile so photos past the ninth are never added.
                return;
            }

        }

    }

    /**
     * Dispatches server replies by message code; the base class sees each message first.
     */
    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);

        switch (msg.what) {

            // Profile success: the reply counts only when both it and its detail object are
            // non-null, and only then is userInfo replaced.
            case 109:

                ProgressDialogCreator.getInstance().dissmissProgressDialog();

                // A null reply or one without details leaves the earlier userInfo and views
                // untouched and just shows the failure toast.
                UserInfoResult results = (UserInfoResult) msg.obj;
                if (results != null && results.getUserDetailVo() != null) {
                    userInfo = results;
                    // Stores the phone, nickname and logo in the shared cache, under the same
                    // phone value that the message button passes to the chat screen.
                    Cache.getCache().fixEaseUser(
                            userInfo.getUserDetailVo().getPhone(),
                            userInfo.getUserDetailVo().getNickName(),
                            userInfo.getUserDetailVo().getLogo());
                    fillViewsByData(userInfo.getUserDetailVo());
                    // Listeners are attached here, after userInfo is set, since several of them
                    // read it without a null check.
                    initEvents();

                    // Photos are requested only after the profile loads, with the local user id,
                    // the viewed userId and the fixed paging values.
                    UserManager.getInstance_2().getOtherPhotos(handler, SharedPreferencesUtil.getUserId(),
                            userId + "", position + "",
                            pageSize + "");

                } else {
                    Toast.makeText(UserHomePageActivity.this, "获取用户信息失败...",
                            Toast.LENGTH_SHORT).show();
                }

                break;

            // Profile failure: shows a toast and closes the page, since there is nothing to
            // display.
            case 110:

                ProgressDialogCreator.getInstance().dissmissProgressDialog();
                String obj = (String) msg.obj;
                Toast.makeText(UserHomePageActivity.this, "获取用户信息失败...",
                        Toast.LENGTH_SHORT).show();
                finish();

                break;

            // Follow or unfollow success: shows the server's result text, then reloads the profile
            // the same way initView does so the button and note row reflect the new state.
            case 5044:
                ProgressDialogCreator.getInstance().dissmissProgressDialog();
                Toast.makeText(UserHomePageActivity.this,
                        ((CustomResult) msg.obj).getResult() + "",
                        Toast.LENGTH_SHORT).show();

                // A new dialog is shown because the reload is another request that ends in the
                // profile branch, which dismisses it.
                ProgressDialogCreator.getInstance().showProgressDialog(
                        UserHomePageActivity.this, "正在处理......");
                BDLocation location = Cache.getCache().getCurLocation();
                if (location != null) {
                    userInfoManager.getUserInfo(userId, "",
                            location.getLatitude() + "",
                            location.getLongitude() + "", handler);
                } else {
                    userInfoManager.getUserInfo(userId, "", 0 + "", 0 + "",
                            handler);
                }

                break;

            // Follow request failure; the shared failure handler deals with the message.
            case 5045:
                ProgressDialogCreator.getInstance().dissmissProgressDialog();
                Utils.failProcess(this, msg);
                break;

            // Codes 5067 and 5066 are a failure and a success pair; the success only shows the
            // server's result text and changes no views.
            case 5067:
                ProgressDialogCreator.getInstance().dissmissProgressDialog();
                Utils.failProcess(this, msg);
                break;
            case 5066:

                ProgressDialogCreator.getInstance().dissmissProgressDialog();
                Toast.makeText(UserHomePageActivity.this,
                        ((CustomResult) msg.obj).getResult() + "",
                        Toast.LENGTH_SHORT).show();

                break;

            // Photo list success: the list, possibly null or empty, goes to initPhotos, which
            // handles both cases.
            case 5062:

                ProgressDialogCreator.getInstance().dissmissProgressDialog();
                OtherPhotoListResult res = (OtherPhotoListResult) msg.obj;
                initPhotos(res.getOtherPhotoList());

                break;
            // Photo list failure goes to the shared failure handler, leaving the strip as it was.
            case 5063:

                Utils.failProcess(this, msg);

                break;

            default:
                break;
        }

    }

    /**
     * Inside this method userInfo is the UserDetail parameter, which hides the field of the same
     * name.
     */
    @SuppressWarnings("deprecation")
    private void fillViewsByData(UserDetail userInfo) {
        if (userInfo != null) {

            // Loads the cover image asynchronously at a 400 by 400 target size and sets it as the
            // header background only if a bitmap arrives; on failure the layout's background
            // stays.
            ImageLoader.getInstance().loadImage(userInfo.getBackImage(), new ImageSize(400, 400), new
                    SimpleImageLoadingListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null) {
                                ViewCompat.setBackground(userLl, new BitmapDrawable(getResources(), loadedImage));
                            }
                        }
                    });

            // The title is fully configured with the nickname but hidden, and onScrollChanged
            // shows it once the page scrolls far enough.
            title.getBackLay().setVisibility(View.VISIBLE);
            title.setTitleBackIcon(R.drawable.nav_back_green);
            title.setTitleBackgroundColor(R.color.white);
            title.setTitleTextColor(R.color.lightblack2);
            title.setTitleName(userInfo.getNickName() + "");
            // Hidden until scrolling; see onScrollChanged.
            title.setVisibility(View.GONE);


            String logoStr = userInfo.getLogo();
            if (!TextUtils.isEmpty(logoStr)) {
                ImageLoader.getInstance().displayImage(logoStr,
                        headpicIv,
                        MyApplication.getInstance().getCycleOptions());
            }

            String nicknameStr = userInfo.getNickName();
            if (!TextUtils.isEmpty(nicknameStr)) {
                nicknameTv.setText(nicknameStr);
                nickNameTv.setText(nicknameStr);
            }

            // The follow button label and the note row follow ifAttention: "1" shows "取消关注" with
            // the note row, anything else shows "关注" and hides it.
            if ("1".equals(userInfo.getIfAttention())) {
                focusTextBtn.setText("取消关注");
                beizhuRl.setVisibility(View.VISIBLE);
                beizhuDiv.setVisibility(View.VISIBLE);
            } else {
                focusTextBtn.setText("关注");
                beizhuRl.setVisibility(View.GONE);
                beizhuDiv.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(userInfo.getIntroduction())) {
                signTv.setText("这个人很懒，什么都没留下");
            } else {
                signTv.setText(userInfo.getIntroduction() + "");
            }

            favTv.setText(userInfo.getBountyTotalCount() + "");
            funsTv.setText(userInfo.getFansNum() + "");
            focusTv.setText(userInfo.getAttentionNum() + "");

            // Credit rating "0" is low, "1" is medium, and any other value, including null, is
            // shown as high.
            if ("0".equals(userInfo.getCreditRating())) {
                creditText.setText("低信用");
            } else if ("1".equals(userInfo.getCreditRating())) {
                creditText.setText("中信用");
            } else {
                creditText.setText("高信用");
            }
            // With no distance in the reply, the distance text keeps whatever it held before.
            Double distance = userInfo.getDistance();
            if (distance != null) {
                this.distance.setText(Utils.getDistanceString(this, distance) + "");
            }

            beizhuTv.setText(userInfo.getNoteName() + "");
            sexTv.setText(userInfo.getGender() + "");
            birthdayTv.setText(Utils.getAge(userInfo.getBirth() + "") + "");
            constelationTv.setText(userInfo.getConstellation() + "");

            areaTv.setText(TextUtils.isEmpty(userInfo.getCityName()) ? "未填写"
                    : userInfo.getCityName());
            // Education is stored as a number in text and converted through Utils.getXueli;
            // Integer.valueOf throws NumberFormatException for text that is not an integer.
            xueliTv.setText(TextUtils.isEmpty(userInfo.getEdu()) ? "未填写"
                    : Utils.getXueli(this,
                    Integer.valueOf(userInfo.getEdu())));
            schoolTv.setText(TextUtils.isEmpty(userInfo.getUnivsName()) ? "未填写"
                    : userInfo.getUnivsName());

            // A null or blank tag string hides the tag container and shows the plain tag text view
            // instead.
            if (userInfo.getUserTag() == null
                    || TextUtils.isEmpty(userInfo.getUserTag().trim())) {
                biaoqianContainer.setVisibility(View.GONE);
                biaoqianTv.setVisibility(View.VISIBLE);
            } else {
                biaoqianContainer.setTags(userInfo.getUserTag().split(","));
            }
            // Each favourite group follows the same rule: if the value is non-blank, split it on
            // commas into tags and show its row and divider; for example "a,b" gives two tags.
            if (!(userInfo.getFavFood() == null || TextUtils.isEmpty(userInfo
                    .getFavFood().trim()))) {
                foodContainer.setTags(userInfo.getFavFood().split(","));
                foodRl.setVisibility(View.VISIBLE);
                foodDiv.setVisibility(View.VISIBLE);
                noFav.setVisibility(View.GONE);
            }
            if (!(userInfo.getFavSport() == null || TextUtils.isEmpty(userInfo
                    .getFavSport().trim()))) {
                sportsContainer.setTags(userInfo.getFavSport().split(","));
                sportsRl.setVisibility(View.VISIBLE);
                sportsDiv.setVisibility(View.VISIBLE);
                noFav.setVisibility(View.GONE);
            }
            if (!(userInfo.getFavBook() == null || TextUtils.isEmpty(userInfo
                    .getFavBook().trim()))) {
                bookContainer.setTags(userInfo.getFavBook().split(","));
                bookRl.setVisibility(View.VISIBLE);
                bookDiv.setVisibility(View.VISIBLE);
                noFav.setVisibility(View.GONE);
            }
            if (!(userInfo.getFavMusic() == null || TextUtils.isEmpty(userInfo
                    .getFavMusic().trim()))) {
                musicContainer.setTags(userInfo.getFavMusic().split(","));
                musicRl.setVisibility(View.VISIBLE);
                musicDiv.setVisibility(View.VISIBLE);
                noFav.setVisibility(View.GONE);
            }
            if (!(userInfo.getFavView() == null || TextUtils.isEmpty(userInfo
                    .getFavView().trim()))) {
                jingdianContainer.setTags(userInfo.getFavView().split(","));
                jingdianRl.setVisibility(View.VISIBLE);
                jingdianDiv.setVisibility(View.VISIBLE);
                noFav.setVisibility(View.GONE);
            }
            // The game value is shown in the singer container and row, with the singer divider.
            if (!(userInfo.getFavGame() == null || TextUtils.isEmpty(userInfo
                    .getFavGame().trim()))) {
                singerContainer.setTags(userInfo.getFavGame().split(","));
                singerRl.setVisibility(View.VISIBLE);
                singerDiv.setVisibility(View.VISIBLE);
                noFav.setVisibility(View.GONE);
            }
            // The movie row is always hidden, whatever data the profile holds.
            movieRl.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only the note editor; resultCode is not checked, so any return that carries data
     * counts as a submitted note.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        switch (requestCode) {
            case REQUEST_BEIZHU:

                // A null intent means nothing came back, so no request is sent and the label stays
                // as it was.
                if (data != null) {
                    ProgressDialogCreator.getInstance().showProgressDialog(
                            UserHomePageActivity.this, "正在更新备注..");
                    UpdateUserInfoManager.getInstance_2().updateUserBeizhu(
                            handler, SharedPreferencesUtil.getUserId(), userId,
                            data.getStringExtra("text"));
                    // The label is updated right away from the returned text, without waiting for
                    // the server reply.
                    beizhuTv.setText(data.getStringExtra("text") + "");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only the vertical offset t is used; l, oldl and oldt are ignored.
     */
    @Override
    public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl,
                                int oldt) {

        // Below a vertical offset of 475 the title bar stays hidden, and from 475 on it is shown,
        // so the header area is visible at the top of the page.
        if (t < 475) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
    }
}
