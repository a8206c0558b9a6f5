/*
 * Lists the people who applied to one task and lets the user choose one of them. initData reads
 * the task id and gets the two managers, and initView builds the title bar and a pull-to-refresh
 * scroll view. handMsg reacts to handler messages: an applicant list is rendered row by row into a
 * LinearLayout, and a successful choice shows a toast, sends a broadcast and closes the screen.
 * Pulling moves a page counter, and showHunters checks that counter to decide whether to replace
 * the rows or append to them. Tapping a row asks for confirmation before ChooseManager.choose is
 * called with the task id and that row's hunter id.
 */
package com.ixlaren.hunter.ui.activity.taskdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.task.ChooseManager;
import com.ixlaren.hunter.manager.task.TaskApplyListManager;
import com.ixlaren.hunter.model.task.ChooseResult;
import com.ixlaren.hunter.model.task.TaskApplyHunterResult;
import com.ixlaren.hunter.model.task.TaskApplyHunters;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.CustomDialog;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppointHunterActivity extends BaseActivity implements BackInterface {

    /**
     * Intent extra key under which callers pass the task id. initData reads it once, and the
     * choose request sends that value unchanged.
     */
    public static final String TASK_ID_EXTRA = "AppointHunterActivity.taskId";

    private PullToRefreshScrollView baselist;

    /**
     * 1-based page counter. showHunters clears the old rows only while it equals 1, and
     * refreshOnlineStatus keeps it from going below 1.
     */
    private int position;
    private int pageSize;

    private LinearLayout hunterListLl;

    private String taskId;

    private TaskApplyListManager taskApplyListManager;

    /**
     * Latest applicant list delivered by message 64. Each delivery replaces it rather than merging
     * into it.
     */
    private List<TaskApplyHunters> dataList;

    private ChooseManager chooseManager;

    @Override
    public void onTitleBack() {
        finish();
    }

    @Override
    protected void initData() {
        position = 1;
        pageSize = 50;
        // getStringExtra returns null when the extra is absent, and that null is passed on to
        // ChooseManager.choose as it is.
        taskId = getIntent().getStringExtra(TASK_ID_EXTRA);
        taskApplyListManager = TaskApplyListManager.getInstance_2();
        chooseManager = ChooseManager.getInstance_2();

    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_appoint_hunter);
        CustomTitle titleBar = (CustomTitle) findViewById(R.id.customTitle);
        titleBar.getBackLay().setVisibility(View.VISIBLE);
        titleBar.setTitleBackIcon(R.drawable.nav_back_green);
        titleBar.setTitleBackgroundColor(R.color.white);
        titleBar.setTitleTextColor(R.color.lightblack2);

        Utils.initSystemBar(AppointHunterActivity.this, R.color.duck_white);

        baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
        // BOTH turns on the pull-down header and the pull-up footer. The listener below tells the
        // two apart by which one is showing.
        baselist.setMode(PullToRefreshBase.Mode.BOTH);
        // Only the end (footer) loading layout gets the custom pull label; the header keeps its
        // default text.
        baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // A header pull steps the page counter back and a footer pull moves it forward.
                // Neither branch touches the rows directly.
                if (baselist.isHeaderShown()) {
                    refreshOnlineStatus();
                } else if (baselist.isFooterShown()) {
                    loadNextPage();
                }

            }
        });
        hunterListLl = (LinearLayout) findViewById(R.id.appoint_hunter_list_ll);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Moves the page counter forward by one. From then on, showHunters appends newly delivered
     * rows instead of clearing the list.
     */
    private void loadNextPage() {
        position++;

    }

    /**
     * Steps the page counter back by one, clamped at 1. For example, 3 becomes 2, and 1 stays 1;
     * at 1, the next delivered list replaces the rows.
     */
    private void refreshOnlineStatus() {
        position--;
        if (position < 1) {
            position = 1;
        }

    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            // Message 64 carries a TaskApplyHunterResult. The refresh indicator is stopped first
            // so the spinner does not keep running while the rows are built.
            case 64: {
                baselist.onRefreshComplete();
                Object resultObj = msg.obj;
                TaskApplyHunterResult results = (TaskApplyHunterResult) resultObj;
                dataList = results.getTaskApplyHunters();
                showHunters();
                break;
            }
            // Load failure: the indicator is stopped here as well, and then Utils.failProcess
            // handles the message.
            case 63: {
                baselist.onRefreshComplete();
                Utils.failProcess(AppointHunterActivity.this, msg);
                break;
            }
            // Reply to a choose request: the server's result text is shown as a toast, an intent
            // with action action_choose_hunter_success is broadcast to any registered receiver,
            // and the screen closes.
            case 68: {

                Object chooseSuccess = msg.obj;
                ChooseResult chooseResult = (ChooseResult) chooseSuccess;
                Utils.toastText(AppointHunterActivity.this, chooseResult.getResult());
                Intent intent = new Intent();
                intent.setAction("action_choose_hunter_success");
                sendBroadcast(intent);
                finish();
                break;
            }
            // Choice failed: the screen stays open, so the user can pick again.
            case 69: {
                Utils.failProcess(AppointHunterActivity.this, msg);
                break;
            }
        }

    }

    /**
     * Renders dataList into hunterListLl. A null or empty list returns at once and leaves any rows
     * already shown. Otherwise, page 1 replaces the old rows and later pages add below them. Each
     * row gets a click listener that opens a confirm dialog.
     */
    private void showHunters() {
        if (dataList == null || dataList.size() < 1) {
            return;
        } else {
            if (position == 1) {
                hunterListLl.removeAllViews();
            }
            for (int i = 0; i < dataList.size(); i++) {
                // hunter is final so each row's listener keeps its own applicant rather than the
                // last one in the loop.
                final TaskApplyHunters hunter = dataList.get(i);
                View hunterView = getViewFromEntity(hunter);
                hunterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(AppointHunterActivity.this);
                        builder.setPositiveNegativeTextColor(AppointHunterActivity.this.getResources().getColor(R.color.blue));
                        // Cancel only dismisses the dialog and sends nothing.
                        builder.setNegativeButton(AppointHunterActivity.this.getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setMessage(AppointHunterActivity.this.getString(R.string.task_detail_appoint_hunter_alert_text));
                        builder.setPositiveButton(AppointHunterActivity.this.getString(R.string.confirm_text),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        Utils.checkIfLoginedWithoutForward(AppointHunterActivity.this );
                                        // The hunter id becomes text by concatenation. The
                                        // activity's handler is passed so the outcome can come
                                        // back as a message to handMsg.
                                        chooseManager.choose(taskId, hunter.getHunterId() + "",handler);
                                    }
                                });
                        builder.show();
                    }
                });
                hunterListLl.addView(hunterView);

            }
        }

    }

    /**
     * Builds one row for a hunter. It is inflated with no parent, so the caller must add it to
     * hunterListLl.
     */
    private View getViewFromEntity(final TaskApplyHunters hunter) {
        View hunterView = LayoutInflater.from(this).inflate(R.layout.appoint_hunter_item, null, false);
        ImageView hunterlogoImg = (ImageView) hunterView.findViewById(R.id.task_detail_appoint_hunter_img);
        TextView nicknameTv = (TextView) hunterView.findViewById(R.id.appoint_hunter_nickname_tv);
        ImageView genderImg = (ImageView) hunterView.findViewById(R.id.appoint_hunter_gender_img);
        TextView ageTv = (TextView) hunterView.findViewById(R.id.appoint_hunter_age_tv);
        TextView jbTimeTv = (TextView) hunterView.findViewById(R.id.appoint_hunter_jiebang_time_tv);
        LinearLayout starListLl = (LinearLayout) hunterView.findViewById(R.id.appoint_hunter_score_list_ll);
        Utils.customFont(this, nicknameTv, ageTv, jbTimeTv);
        hunterView.findViewById(R.id.appoint_hunter_item_divitor);

        showHunterLogo(hunter.getLogo(), hunterlogoImg);
        nicknameTv.setText(hunter.getNickName());
        String gender = hunter.getGender();
        // The icon is set only when gender is non-empty. A value equal to the localized male label
        // gets the boy icon, and any other non-empty value gets the girl icon; an empty value
        // keeps the layout's default.
        if (!TextUtils.isEmpty(gender)) {
            int genderImgId;
            if (gender.equals(AppointHunterActivity.this.getString(R.string.sel_sex_male))) {
                genderImgId = R.drawable.icon_boy;
            } else {
                genderImgId = R.drawable.icon_girl;
            }
            ViewCompat.setBackground(genderImg, AppointHunterActivity.this.getResources().getDrawable(genderImgId));
        }
        int age = hunter.getAge();
        // The age number is followed by the age_text resource. For example, age 25 shows as 25
        // with that suffix directly after it.
        ageTv.setText(age + AppointHunterActivity.this.getString(R.string.age_text));

        String jbTime = hunter.getHunterApplyTime();
        // The apply time is shown as Utils.getPublishTimeDesc output followed by the
        // task_detail_jb text. An empty time leaves the text view as inflated.
        if (!TextUtils.isEmpty(jbTime)) {
            String desTime = Utils.getPublishTimeDesc(AppointHunterActivity.this, jbTime) + AppointHunterActivity.this.getString(R.string.task_detail_jb);
            jbTimeTv.setText(desTime);
        }
        // Only the avatar opens the profile, passing the hunter id as text under
        // UserHomePage.userId. The avatar's own listener takes that tap instead of the row's
        // confirm dialog.
        hunterlogoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.intentForward(AppointHunterActivity.this,
                        UserHomePageActivity.class, "UserHomePage.userId", hunter.getHunterId() + "");
            }
        });

        // The score is widened to double and boxed for showStars. The stars are first painted dark
        // so that only the lit ones differ.
        Double scoreDouble = (double) hunter.getScoreStat();
        initStarsToGray(starListLl);
        showStars(scoreDouble, starListLl);
        return hunterView;
    }

    /**
     * Paints the first five children of the star container dark, sharing one Drawable. It expects
     * at least five ImageView children in appoint_hunter_item.
     */
    private void initStarsToGray(LinearLayout starListLl) {
        Drawable drawable = getResources().getDrawable(R.drawable.pic_star_dark);
        for (int i = 0; i < 5; i++) {
            ImageView img = (ImageView) starListLl.getChildAt(i);
            ViewCompat.setBackground(img, drawable);
        }
    }

    /**
     * Lights stars from the left. The count comes from Utils.getRangeInt and is capped at 5. For
     * example, 3 lights children 0 to 2 and leaves 3 and 4 dark, 7 is capped to light all five,
     * and 0 or less lights none.
     */
    private void showStars(Double scoreDouble, LinearLayout starListLl) {
        if (scoreDouble != null) {
            int range = Utils.getRangeInt(scoreDouble);
            if (range > 5) {
                range = 5;
            }
            if (range > 0 && range <= 5) {
                Drawable drawable = getResources().getDrawable(R.drawable.pic_star_yellow);
                for (int i = 0; i < range; i++) {
                    ImageView img = (ImageView) starListLl.getChildAt(i);
                    ViewCompat.setBackground(img, drawable);
                }
            }
        }
    }

    /**
     * A non-empty logo URL is loaded through ImageLoader with the application's cycle options.
     * Otherwise, the default avatar is set as the view's background.
     */
    private void showHunterLogo(String logo, ImageView imageView) {
        if (logo != null && !TextUtils.isEmpty(logo)) {
            ImageLoader.getInstance().displayImage(logo, imageView, MyApplication.getInstance().getCycleOptions());
        } else {
            ViewCompat.setBackground(imageView, getResources().getDrawable(R.drawable.me_avatar_nor));
        }
    }

}
