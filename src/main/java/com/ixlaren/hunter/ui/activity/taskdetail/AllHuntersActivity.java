/*
 * Shows a task's applicants as rows of at most five avatars inside a pull-to-refresh scroll view.
 * The task id comes from the TASK_ID_EXTRA intent extra, and the paging fields are set in
 * initData. handMsg ends the refresh animation on every message and passes the list from code 64
 * to showHunters. showHunters splits that list into rows; tapping an avatar opens
 * UserHomePageActivity with that hunter's id.
 */
package com.ixlaren.hunter.ui.activity.taskdetail;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.task.TaskApplyListManager;
import com.ixlaren.hunter.model.task.TaskApplyHunterResult;
import com.ixlaren.hunter.model.task.TaskApplyHunters;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AllHuntersActivity extends BaseActivity implements BackInterface{
    
    /**
     * Intent extra key under which callers pass the task id as a String.
     */
    public static final String TASK_ID_EXTRA = "AllHuntersActivity.taskId";
    
    private TaskApplyListManager taskApplyListManager;

    /**
     * Page index starting at 1: showHunters clears existing rows only when it is 1, so later pages
     * append rows. Pulling from the top resets it to 1.
     */
    private int position;
    private int pageSize;

    private PullToRefreshScrollView baselist;
	
	private String taskId;
	
	private LinearLayout allHuntersLl;
    
    /**
     * 点击back按钮
     */
    @Override
    public void onTitleBack() {
        finish();
    }
    
    /**
     * 初始化
     */
    @Override
    protected void initData() {
        position = 1;
        pageSize = 50;
        taskApplyListManager = TaskApplyListManager.getInstance_2();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_all_hunter);
		taskId = getIntent().getStringExtra(TASK_ID_EXTRA);
		CustomTitle title = (CustomTitle) findViewById(R.id.customTitle);
		title.getBackLay().setVisibility(View.VISIBLE);
		title.setTitleBackIcon(R.drawable.nav_back_green);
		title.setTitleBackgroundColor(R.color.white);
		title.setTitleTextColor(R.color.lightblack2);
        Utils.initSystemBar(this, R.color.duck_white);
        baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
        // onRefresh below tells header and footer pulls apart with isHeaderShown and
        // isFooterShown.
        baselist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (baselist.isHeaderShown()) {
                    refreshOnlineStatus();
                } else if (baselist.isFooterShown()) {
                    loadNextPage();
                }
            }
        });
        allHuntersLl = (LinearLayout) findViewById(R.id.task_detail_all_hunters_ll);
    }

    private void loadNextPage() {
        position++;
    }

    private void refreshOnlineStatus() {
        position = 1;
    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        // Runs before the switch, so the refresh indicator stops for success, failure and unknown
        // codes alike.
        baselist.onRefreshComplete();
        switch (msg.what) {
            case 63:
                Utils.failProcess(this, msg);
                break;
			case 64:
				// Code 64 is read as a TaskApplyHunterResult without a null check on msg.obj.
				TaskApplyHunterResult results = (TaskApplyHunterResult) msg.obj;
                List<TaskApplyHunters> hunters = results.getTaskApplyHunters();
				showHunters(hunters);
				break;
            default:
                break;
        }
    }

	/**
	 * A null or empty list changes nothing, not even clearing the first page. For example, 12
	 * hunters give rows of 5, 5 and 2.
	 */
	private void showHunters(List<TaskApplyHunters> hunters) {
		if (hunters != null && hunters.size() >= 1) {
			if(position == 1){
				allHuntersLl.removeAllViews();
			}
			// rows hold at most five avatars each
			if (hunters.size() > 5) {
				getFirstFive(hunters);
			} else {
				addRow(hunters);
			}
		}
	}

	/**
	 * Works recursively on the caller's list and empties it: it adds the first five as a row, then
	 * clears that range through subList, which removes them from hunters itself. With 12 items the
	 * list goes 12 to 7 to 2 to 0, and the last call takes the min branch (endIndex 2). The list
	 * must support removal through subList.
	 */
	private void getFirstFive(List<TaskApplyHunters> hunters) {
		int size = hunters.size();
		int endIndex = 5;
		if (size < endIndex) {
			endIndex = size;
		}
		List<TaskApplyHunters> top5 = hunters.subList(0, endIndex);
		// addRow reads all of top5 before the clear below invalidates that view.
		addRow(top5);
		List<TaskApplyHunters> beDeleted = hunters.subList(0, endIndex);
		beDeleted.clear();
		if (hunters.size() > 0) {
			getFirstFive(hunters);
		}
	}

	private void addRow(List<TaskApplyHunters> hunters) {
		if (hunters == null || hunters.size() < 1) {
			return;
		}
		// Avatar i goes into the row layout's child i, so the layout needs an ImageView for each
		// of the five slots. A null hunter skips its slot and leaves it as inflated.
		View convertView = LayoutInflater.from(this).inflate(R.layout.all_hunters_row, null, false);
		LinearLayout row = (LinearLayout) convertView.findViewById(R.id.all_hunter_row_ll);
		for (int i = 0; i < hunters.size(); i++) {
			final TaskApplyHunters hunter = hunters.get(i);
			if (hunter == null) {
				continue;
			}
			ImageView iv = (ImageView) row.getChildAt(i);
			showHunterLogo(hunter.getLogo(), iv);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.intentForward(AllHuntersActivity.this, UserHomePageActivity.class,"UserHomePage.userId",
							hunter.getHunterId() + "");
				}
			});
		}
		allHuntersLl.addView(convertView);
	}

	private void showHunterLogo(String logo, ImageView iv) {
		if (logo != null && !TextUtils.isEmpty(logo)) {
			// A missing or empty logo falls back to the default avatar drawable with a 50-pixel
			// max size. Either way the view is then made visible.
			ImageLoader.getInstance().displayImage(logo, iv, MyApplication.getInstance().getCycleOptions());
		} else {
			iv.setMaxHeight(50);
			iv.setMaxWidth(50);
			ViewCompat.setBackground(iv, getResources().getDrawable(R.drawable.me_avatar_nor));
		}
		iv.setVisibility(View.VISIBLE);
	}
}
