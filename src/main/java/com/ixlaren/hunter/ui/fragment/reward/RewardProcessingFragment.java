/*
 * Shows bounty tasks as a pull-to-refresh list, requested one page at a time from
 * BountyCenterManager. initView shows the loading view and sends the first request. Pulling the
 * header starts again at page 1, and pulling the footer requests the page in position. Each reply
 * lands in RewardTaskListHandler, which hands the rows to addViewsFromList and then moves position
 * forward. The displayed list exists only as child views of taskListLl, so the page counter and
 * those children must stay in step.
 */
package com.ixlaren.hunter.ui.fragment.reward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.mine.BountyCenterManager;
import com.ixlaren.hunter.model.BountyTaskList;
import com.ixlaren.hunter.model.BountyTaskResult;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.publishtask.PublishTaskActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseFragment;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Implementing OnRefreshListener routes both pull directions of the scroll view into onRefresh.
 */
public class RewardProcessingFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {

    /**
     * Set in initData. Every request in this class goes through it, each with a fresh
     * RewardTaskListHandler.
     */
    private BountyCenterManager bountyCenterManager;
    private PullToRefreshScrollView baselist;
    private LinearLayout taskListLl;
    /**
     * Holds only the rows of the latest reply. The full displayed list is the set of children of
     * taskListLl.
     */
    private List<BountyTaskList> dataList;
    /**
     * position is the page number of the next request. It starts at 1 and is advanced only after a
     * successful response with rows.
     */
    private int position, pageSize;
    private LinearLayout nullDataLl;
    private TextView noDataTextTv;
    private LinearLayout loadingLay;

    /**
     * Sent unchanged as the first argument of every bountyCenter call.
     */
    private String listType = "1";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_reward_task_ll, container,
                false);

        baselist = (PullToRefreshScrollView) root
                .findViewById(R.id.main_scroll);
        // Mode BOTH enables the header pull for refresh and the footer pull for the next page;
        // only the footer's pull label is replaced.
        baselist.setMode(PullToRefreshBase.Mode.BOTH);
        baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        baselist.setOnRefreshListener(this);
        taskListLl = (LinearLayout) baselist.findViewById(R.id.reward_task_list_ll);

        nullDataLl = (LinearLayout) root.findViewById(R.id.task_no_data_ll);
        noDataTextTv = (TextView) root.findViewById(R.id.no_data_text_tv);
        Utils.customFont(getActivity(), noDataTextTv);

        loadingLay = (LinearLayout) root.findViewById(R.id.progress_container);
        // The loading view stays visible until a reply reaches the handler, which hides it on
        // success and failure alike.
        loadingLay.setVisibility(View.VISIBLE);
        //加载数据
        bountyCenterManager.bountyCenter(listType, position + "", pageSize + "", new RewardTaskListHandler());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Page numbering starts at 1, and addViewsFromList treats page 1 as replacing all rows. A
        // page size of 10 is sent with each request.
        position = 1;
        pageSize = 10;
        bountyCenterManager = BountyCenterManager.getInstance_2();
    }

    /**
     * Requests the page in position, which already points past the last page that returned rows.
     * position only moves when a reply brings rows.
     */
    private void loadNextPage() {
        bountyCenterManager.bountyCenter(listType, position + "", pageSize + "", new RewardTaskListHandler());
    }

    /**
     * Resetting position before the request makes the reply replace the old rows instead of being
     * appended to them.
     */
    private void refreshOnlineStatus() {
        //刷新数据
        position = 1;
        bountyCenterManager.bountyCenter(listType, position + "", pageSize + "", new RewardTaskListHandler());
    }

    /**
     * Empty or null input clears the rows on page 1, keeps them on later pages, and only shows the
     * placeholder when nothing is shown. A non-empty page is appended, or replaces everything on
     * page 1.
     */
    public void addViewsFromList(List<BountyTaskList> newlist) {

        // Example: page 1 loaded 10 rows, so position is now 2. A footer pull that returns nothing
        // keeps those 10 rows and leaves position at 2. A header pull that returns nothing clears
        // them and shows the placeholder.
        if (newlist == null || newlist.size() < 1) {
            // An empty refresh clears the old rows; an empty later page leaves them as they are.
            if (position == 1) {
                taskListLl.removeAllViews();
            }
            if (taskListLl.getChildCount() < 1) {
                //没有进行中的任务
                taskListLl.setVisibility(View.GONE);
                nullDataLl.setVisibility(View.VISIBLE);
                noDataTextTv.setTextColor(getResources().getColor(R.color.normal_green));
                noDataTextTv.setText("空空如也，我要发布悬赏");
                // Tapping the placeholder text opens PublishTaskActivity.
                noDataTextTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //跳转到新建任务页
                        Intent publish_task = new Intent(getActivity(), PublishTaskActivity.class);
                        startActivity(publish_task);
                    }
                });
            }
            return;
        } else {
            if (position == 1) {
                //设置为第一页,清除所有任务
                taskListLl.removeAllViews();
            }
            taskListLl.setVisibility(View.VISIBLE);
            nullDataLl.setVisibility(View.GONE);
            final int size = newlist.size();
            // offset is the row count before this append. The old last row had its divider hidden
            // as the end of the list, so it is turned back on before new rows follow it.
            final int offset = taskListLl.getChildCount();
            if (offset > 0) {
                // Example: with 10 rows shown and 5 appended, row 9's divider is shown again. The
                // new rows get index 10 to 14 with size 15, so rows 10 to 13 show a divider and
                // row 14 hides it.
                taskListLl.getChildAt(offset - 1).findViewById(R.id.middle_line_view_id).setVisibility(View.VISIBLE);
            }

            for (int idx = 0; idx < size; ++idx) {
                final BountyTaskList task = newlist.get(idx);
                // index and size count across the rows already shown, so divider placement
                // continues over appended pages.
                View v = getTaskItemFromTask(task, offset + idx, offset + size);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //跳转到任务详情
                        Utils.intentForward(getActivity(), TaskDetailActivity.class, "TaskDetailActivity.taskId", task.getTaskId() + "");
                    }
                });
                taskListLl.addView(v);
            }
        }
    }

    /**
     * Builds a simpler row from reward_task_item with the raw publish time and the title, and
     * always shows its middle line.
     */
    public View getTaskItemFromTask(final BountyTaskList task, boolean ifShowMiddleLine) {
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.reward_task_item, null, false);

        final TextView taskDate = (TextView) convertView.findViewById(R.id.task_date_tv);
        final TextView taskTime = (TextView) convertView.findViewById(R.id.task_time_tv);
        final TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);
        Utils.customFont(getActivity(), taskDate, taskTime, taskTitle);

        final View middleLine = convertView.findViewById(R.id.task_middle_line_view_id);

        taskDate.setText(task.getPublishTime());
        taskTitle.setText(task.getTaskTitle());

        middleLine.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // One branch runs per pull. If neither header nor footer is reported as shown, no request
        // is sent.
        if (baselist.isHeaderShown()) {
            refreshOnlineStatus();
        } else if (baselist.isFooterShown()) {
            loadNextPage();
        }
    }

    /**
     * Builds one row from xuanshang_list_item. index is the row's place among all shown rows and
     * size is the total after this append; together they decide which dividers appear.
     */
    public View getTaskItemFromTask(final BountyTaskList task, final int index, final int size) {
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.xuanshang_list_item, null, false);

        final ImageView userLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);//logo
        final View logoCycleLine = convertView.findViewById(R.id.user_logo_iv_cycle);
        final TextView nickNameTv = (TextView) convertView.findViewById(R.id.nickname_tv);//name
        final TextView publishTime = (TextView) convertView.findViewById(R.id.task_publishtime_tv);//时间
        final TextView status = (TextView) convertView.findViewById(R.id.user_age_tv);
        {
            //点击头像事件
            userLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到用户首页
                    Intent userHome = new Intent(getActivity(), UserHomePageActivity.class);
                    userHome.putExtra("UserHomePage.userId", task.getUserId() + "");
                    startActivity(userHome);
                }
            });

            final TextView taskTitle = (TextView) convertView.findViewById(R.id.task_title_tv);//标题
            final TextView deadTime = (TextView) convertView.findViewById(R.id.task_deadtime_tv);//结束时间
            final ImageView view = (ImageView) convertView.findViewById(R.id.task_jb_num_iv);
            final TextView jbsTv = (TextView) convertView.findViewById(R.id.task_jb_num_tv);//竞标人数
            final ImageView view1 = (ImageView) convertView.findViewById(R.id.task_ll_num_iv);//围观人数
            final TextView llsTv = (TextView) convertView.findViewById(R.id.task_ll_num_tv);//围观人数
            final ImageView view2 = (ImageView) convertView.findViewById(R.id.task_pls_num_iv);//评论
            final TextView plsTv = (TextView) convertView.findViewById(R.id.task_pls_num_tv);//评论

            final View middleLine = convertView.findViewById(R.id.middle_line_view_id);
            final View middleLineFirst = convertView.findViewById(R.id.middle_line_view_id_first);

            // The avatar, nickname and ring colour below come from Cache's user, not from the
            // task. Each falls back to an empty string when no user is cached, and an empty gender
            // picks the pink ring.
            Utils.customFont(getActivity(), nickNameTv, publishTime, taskTitle, deadTime, jbsTv, llsTv, plsTv);

            //头像
            ImageLoader.getInstance().displayImage(Cache.getCache().getUser() == null ? "" : Cache.getCache().getUser().getLogo(), userLogo,
                    MyApplication.getInstance().getCycleOptions());
            //昵称
            nickNameTv.setText(Cache.getCache().getUser() == null ? "" : Cache.getCache().getUser().getNickName());
            //设置头像背景
            if (getString(R.string.sel_sex_male).equals(Cache.getCache().getUser() == null ? "" : Cache.getCache().getUser().getGender())) {//male
                ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(R.drawable.bg_cycle_green));
            } else {
                ViewCompat.setBackground(logoCycleLine, getResources().getDrawable(R.drawable.bg_cycle_pink));
            }
            //时间
            publishTime.setText(Utils.getPublishTimeDesc(getActivity(), task.getPublishTime()));
            //状态
            if ("7".equals(task.getTaskStatus())) {
                status.setText(Utils.getTaskStatusStrByValue(getContext(), task.getTaskStatus()));
            } else {
                status.setText("");
            }

            //title
            taskTitle.setText(task.getTaskTitle());
            //结束时间
            deadTime.setText(task.getExpectEndTime() + getString(R.string.deadtime_text));
            //竞标人数
            jbsTv.setText(task.getApplyCounts() + "");
            //围观人数
            llsTv.setText(task.getFavoriteCounts() + "");
            //评论
            plsTv.setText(task.getCommentCounts() + "");


            //设置分隔线
            if (size > 0 && index == 0) {
                middleLineFirst.setVisibility(View.VISIBLE);
            }
            if (size > 1 && index < size - 1) {
                middleLine.setVisibility(View.VISIBLE);
            } else {
                middleLine.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    //渲染
    private class RewardTaskListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Completing the refresh and hiding the loader come before the activity check, so the
            // pull indicator is reset even when the reply is dropped.
            baselist.onRefreshComplete();
            loadingLay.setVisibility(View.GONE);
            // A reply that arrives after the screen has closed has nothing left to show.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {

                // Reply 135 carries a BountyTaskResult. Reply 136 carries an error string, which
                // is shown as a toast and leaves position unchanged.
                case 135:
                    BountyTaskResult results = (BountyTaskResult) msg.obj;
                    dataList = results.getBountyTaskList();
                    addViewsFromList(dataList);
                    // Incremented after addViewsFromList, which reads position to decide whether
                    // to clear the list. A failed request or an empty page leaves position
                    // unchanged, so the same page is asked for again.
                    if (dataList != null && dataList.size() > 0) {
                        position++;
                    }
                    break;
                case 136:
                    String err_str = (String) msg.obj;
                    Toast.makeText(getActivity(), err_str, Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
