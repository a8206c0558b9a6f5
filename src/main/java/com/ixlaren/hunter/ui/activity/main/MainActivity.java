/*
 * Hosts the app's four main tabs as fragments in one container and switches between them by
 * showing one and hiding the other three when a radio button in the bottom group is checked.
 * initView builds the views and fragments, wires the tab listener, adds all fragments and then
 * checks the main-page tab, which runs the same switching path as a user tap. When the window
 * attaches, it starts a mark-user request whose reply arrives in handMsg as code 5004, and it runs
 * an update check. Two broadcast receivers show or hide the message red dot; they are registered
 * in initView and unregistered in onDestroy. Back must be pressed twice within two seconds to
 * finish.
 */
package com.ixlaren.hunter.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.find.FindManager;
import com.ixlaren.hunter.model.find.MarkUserResult;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.find.FirstMarkActivity;
import com.ixlaren.hunter.ui.activity.publishtask.PublishTaskActivity;
import com.ixlaren.hunter.ui.fragment.FindFragment;
import com.ixlaren.hunter.ui.fragment.MainPagerFragment;
import com.ixlaren.hunter.ui.fragment.MineFragment;
import com.ixlaren.hunter.ui.fragment.MsgFragment;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.ixlaren.hunter.util.updateapk.UpdateChecker;

public class MainActivity extends BaseActivity {
    private RadioGroup group;
    private RadioButton mainpageRadio, msgRadio, mineRadio, findRadio;
    private MainPagerFragment mainpagerFragment;
    private MsgFragment msgFragment;
    private MineFragment mineFragment;
    private FindFragment findFragment;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private ImageView sendTask;
    private int curTab;
    private TextView reddotTv;
    private int type;
    /**
     * Points at msgFragment, which is assigned to it in initView, so the message tab can ask that
     * fragment to reload through the interface.
     */
    private MsgInterface msgInstance;

    BroadcastReceiver hideReddotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered for this receiver holds only this action, so the check repeats
            // the filter rather than choosing between actions.
            if (intent.getAction().equals("action_hide_msg_reddot")) {
                Utils.hideView(reddotTv);
            }
        }
    };

    BroadcastReceiver showReddotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_show_msg_reddot")) {
                Utils.showView(reddotTv);
            }
        }
    };


    @Override
    protected void initData() {
        curTab = 0;
        // The launch intent's "type" extra defaults to 0 when absent; only onNewIntent acts on a
        // value of 1.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        // A value of 1 returns to the main tab. setChecked fires the group listener only if the
        // button was not already checked, and showFocus is called either way.
        if (type == 1) {
            mainpageRadio.setChecked(true);
            mainpagerFragment.showFocus();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The request is handed the activity's handler; its reply is handled in handMsg under code
        // 5004.
        FindManager.getInstance_2().MarkUser(handler);
        int ver = 0;
        try {
            // If the package lookup fails, ver stays 0, so the update checker receives the string
            // "0".
            ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UpdateChecker.checkForDialog(MainActivity.this, ver + "");
    }

    @Override
    protected void handMsg(Message msg) {
        switch (msg.what) {
            // Code 5004 is the only code handled; other messages fall through and are ignored.
            case 5004:
                MarkUserResult result = (MarkUserResult) msg.obj;
                // Only an exact match with this fixed result string opens FirstMarkActivity. The
                // string is the constant on the left, so a null result string just fails the
                // match. The activity receives the image, the content and the current time
                // formatted by Utils.
                if ("签到成功！".equals(result.getResult())) {
                    Intent in = new Intent(this, FirstMarkActivity.class);
                    in.putExtra("img", result.getSigninImg());
                    in.putExtra("content", result.getSigninContent());
                    in.putExtra("time", Utils.getDefaultDatetime(null));
                    startActivity(in);
                }
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.main_tab);
        group = (RadioGroup) this.findViewById(R.id.main_tab_radio_group);
        mainpageRadio = (RadioButton) this.findViewById(R.id.main_tab_mainpage);
        findRadio = (RadioButton) this.findViewById(R.id.main_tab_find);
        msgRadio = (RadioButton) this.findViewById(R.id.main_tab_msg);
        mineRadio = (RadioButton) this.findViewById(R.id.main_tab_mine);
        Utils.customFont(this, new RadioButton[]{mainpageRadio, findRadio, msgRadio, mineRadio});
        reddotTv = (TextView) findViewById(R.id.msg_reddot_tv);
        sendTask = (ImageView) this.findViewById(R.id.main_tab_sendtask);

        // Loads the saved user into the shared Cache before any tab runs. The msg, mine and
        // publish paths below treat a null user there as not logged in.
        Cache.getCache().setUser(SharedPreferencesUtil.getUserInfo());

        mainpagerFragment = new MainPagerFragment();
        findFragment = new FindFragment();
        msgFragment = new MsgFragment();
        // MsgFragment is stored through the MsgInterface type. The message tab then calls
        // reloadMsg on it each time that tab is checked.
        msgInstance = msgFragment;
        Bundle b = new Bundle();
        // Marks the message fragment as embedded in the tab bar, so it is told not to show a back
        // control.
        b.putBoolean("isShowBack", false);
        msgFragment.setArguments(b);
        mineFragment = new MineFragment();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch shows one fragment, hides the other three in a single transaction,
                // and colours the chosen label selected and the rest plain.
                switch (checkedId) {
                    case R.id.main_tab_mainpage:
                        fragmentManager.beginTransaction().show(mainpagerFragment).hide(findFragment).hide(msgFragment)
                                .hide(mineFragment).commitAllowingStateLoss();
                        mainpageRadio.setTextColor(getResources().getColor(R.color.gray_bg_selected));
                        msgRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        findRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        mineRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        curTab = 0;

                        // While the main tab is selected, tapping it again scrolls the main page
                        // to the top. The find tab's re-tap listener is cleared here so it stops
                        // acting.
                        mainpageRadio.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mainpageRadio.isChecked()) {
                                    mainpagerFragment.scrolltoTop();
                                }
                            }
                        });
                        findRadio.setOnClickListener(null);
                        break;
                    case R.id.main_tab_find:
                        findRadio.setTextColor(getResources().getColor(R.color.gray_bg_selected));
                        msgRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        mineRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        mainpageRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        fragmentManager.beginTransaction().show(findFragment).hide(mainpagerFragment)
                                .hide(msgFragment).hide(mineFragment).commitAllowingStateLoss();
                        curTab = 2;

                        // This mirrors the main tab: a repeat tap on the selected find tab scrolls
                        // it to the top, and the main tab's re-tap listener is removed.
                        findRadio.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (findRadio.isChecked()) {
                                    findFragment.scrollToTop();
                                }
                            }
                        });
                        mainpageRadio.setOnClickListener(null);
                        break;
                    case R.id.main_tab_msg:
                        msgRadio.setTextColor(getResources().getColor(R.color.gray_bg_selected));
                        mainpageRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        findRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        mineRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        fragmentManager.beginTransaction().show(msgFragment).hide(mainpagerFragment)
                                .hide(findFragment).hide(mineFragment).commitAllowingStateLoss();
                        // Opening the message tab clears the red dot and reloads messages. Both
                        // tabs that need an account then prompt for login when the cached user is
                        // null.
                        Utils.hideView(reddotTv);
                        if (msgInstance != null) {
                            msgInstance.reloadMsg();
                        }
                        curTab = 1;
                        if (Cache.getCache().getUser() == null) {
                            Utils.checkIfLogined(MainActivity.this);
                        }
                        break;
                    case R.id.main_tab_mine:
                        mineRadio.setTextColor(getResources().getColor(R.color.gray_bg_selected));
                        findRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        mainpageRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        msgRadio.setTextColor(getResources().getColor(R.color.gray_bg_main));
                        fragmentManager.beginTransaction().show(mineFragment).hide(mainpagerFragment)
                                .hide(msgFragment).hide(findFragment).commitAllowingStateLoss();
                        curTab = 2;
                        if (Cache.getCache().getUser() == null) {
                            Utils.checkIfLogined(MainActivity.this);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        // All four fragments go into the same container in one transaction. The show/hide
        // transaction after it relies on them having been added first. commitAllowingStateLoss
        // avoids the exception a plain commit throws after state is saved, at the cost of the
        // change possibly being lost on restore.
        fragmentManager.beginTransaction().add(R.id.vPager, mainpagerFragment).add(R.id.vPager, findFragment)
                .add(R.id.vPager, msgFragment).add(R.id.vPager, mineFragment).commitAllowingStateLoss();
        fragmentManager.beginTransaction().show(mainpagerFragment).hide(findFragment).hide(msgFragment)
                .hide(mineFragment).commitAllowingStateLoss();
        // Checking the main tab after the listener is set makes the listener apply the main tab's
        // colours and re-tap handler, as a user tap would.
        mainpageRadio.setChecked(true);

        sendTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a logged-in user. Without one it only runs the login check;
                // otherwise it opens the publish screen with a slide-up animation.
                if (Cache.getCache().getUser() == null) {
                    Utils.checkIfLogined(MainActivity.this);
                } else {
                    Intent publish_task = new Intent(MainActivity.this, PublishTaskActivity.class);
                    startActivity(publish_task);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_stop);
                }
            }
        });
        // Both receivers are registered here and unregistered in onDestroy, so the two must stay
        // paired with the same receiver objects.
        registerShowReddotBroadcast();
        registerhideReddotBroadcast();
    }

    private void registerhideReddotBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_hide_msg_reddot");
        registerReceiver(hideReddotReceiver, intentFilter);
    }

    private void registerShowReddotBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_show_msg_reddot");
        registerReceiver(showReddotReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(showReddotReceiver);
        unregisterReceiver(hideReddotReceiver);
    }

    /**
     * The count never goes back to 0, so after the first press every later press is judged only by
     * the two-second window since lastTime.
     */
    private int backPressedCount = 0;
    private long lastTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at t=0 shows the toast and sets lastTime to 0. A press at t=1500 is
        // under 2000 ms, so it finishes. A press at t=3000 instead shows the toast again and
        // restarts the window from 3000.
        if (backPressedCount < 1) {
            Utils.toastText(MainActivity.this, "再按一次就退出Ta帮了");
            lastTime = System.currentTimeMillis();
            backPressedCount++;
        } else {
            if (System.currentTimeMillis() - lastTime < 2000) {
                finish();
            } else {
                Utils.toastText(MainActivity.this, "再按一次就退出Ta帮了");
                lastTime = System.currentTimeMillis();
                backPressedCount++;
            }
        }
    }

    /**
     * Lets the activity ask the message fragment to refresh without depending on its concrete
     * type. It is called when the message tab is checked.
     */
    public interface MsgInterface {
        void reloadMsg();
    }
}
