/*
 * Shows a user's withdrawal records page by page inside a pull-to-refresh scroll view, building
 * one inflated row per record instead of using an adapter. initData sets the user id from the
 * launching intent, page 1 and a page size of 10, and initView reads those values when it shows
 * the progress dialog and requests the first page, so they must be set before it runs. Replies
 * come back through the handler into handMsg, which hands a successful page to addViewsFromList
 * and, on failure, steps the page number back and shows the error. Pulling down reloads from page
 * 1 and pulling up asks for the next page; the shared position field decides whether rows are
 * replaced or appended.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.wallet.WithdrawListManager;
import com.ixlaren.hunter.model.wallet.WalletWithdrawList;
import com.ixlaren.hunter.model.wallet.WalletWithdrawListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

/**
 * Class Explain：我要提现的记录,
 */
public class WithdrawRecordActivity extends BaseActivity implements BackInterface {
    /**
     * 提现记录列表
     */
    private LinearLayout viewListLL;
    private List<WalletWithdrawList> dataList;
    private View upperLine, downLine;
    private LinearLayout dataNullLl;
    private TextView noDataTextTv;

    private PullToRefreshScrollView baselist;// 提现记录滚动列表
    private WithdrawListManager withdrawListMgr;// 提现记录列表管理类
    private String userTaId;// 个人id
    private int position;// 当前请求页码
    private int pageSize;// 每页的条数

    @Override
    protected void initData() {
        withdrawListMgr = WithdrawListManager.getInstance_2();
        // getStringExtra gives null when the intent has no such extra, and that null would then be
        // passed on to the request.
        userTaId = getIntent().getStringExtra("MyWalletActivity.userTaId");
        position = 1;
        pageSize = 10;

    }

    /**
     * Description:开始请求获取提现记录列表
     */
    private void getRecordListFromServer(int position, int pageSize) {
        // Page number and size are sent as decimal strings, and the reply is posted to this
        // activity's handler, so the result arrives later in handMsg rather than being returned
        // here.
        withdrawListMgr.withdrawList(
                userTaId,
                position + "",
                pageSize + "",
                handler
        );
    }

    /**
     * Description:处理消息
     */
    @Override
    protected void handMsg(Message msg) {
        // The dialog and the refresh indicator are closed before the switch, so they end for every
        // message, including ones matching neither case.
        ProgressDialogCreator.getInstance().dissmissProgressDialog();
        baselist.onRefreshComplete();
        super.handMsg(msg);
        switch (msg.what) {
            // 处理请求到的提现记录列表
            case 92:
                // This case expects msg.obj to hold a WalletWithdrawListResult; its list replaces
                // dataList and is then drawn for the current page.
                WalletWithdrawListResult withdrawListResult = (WalletWithdrawListResult) msg.obj;
                dataList = withdrawListResult.getWithdrawList();
                addViewsFromList(dataList);
                break;
            // 请求失败的提示
            case 93:
                // Stepping back after a failed request makes the next pull-up ask for the same
                // page; page 1 is never lowered, so the value stays at 1 or more.
                if (position > 1) {
                    position--;
                }
                String err_str = (String) msg.obj;
                Toast.makeText(this, err_str, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw_record);
        CustomTitle title = (CustomTitle) findViewById(R.id.customTitle);
        title.getBackLay().setVisibility(View.VISIBLE);// 显示返回键,
        title.setTitleBackIcon(R.drawable.nav_back_green);
        title.setTitleBackgroundColor(R.color.white);
        title.setTitleTextColor(R.color.lightblack2);
        Utils.initSystemBar(this, R.color.duck_white);

        findViewsById();

        // The dialog stays up until the first reply reaches handMsg, which dismisses it.
        ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取数据...");
        getRecordListFromServer(position, pageSize);
    }

    /**
     * Description:findViewById
     */
    private void findViewsById() {
        upperLine = findViewById(R.id.withdraw_upper_line);
        downLine = findViewById(R.id.withdraw_down_line);
        baselist = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
        baselist.setMode(PullToRefreshBase.Mode.BOTH);// 设置上拉和下拉都可以
        // Only the end (footer) loading layout gets this label, so the text shown while pulling up
        // differs from the pull-down header's.
        baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        baselist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pulling down from the top reloads the first page; pulling up from the bottom
                // appends the next one.
                if (baselist.isHeaderShown()) {
                    refreshOnlineStatus();
                } else if (baselist.isFooterShown()) {
                    loadNextPage();
                }
            }

        });

        viewListLL = (LinearLayout) findViewById(R.id.withdraw_record_list_ll);

        dataNullLl = (LinearLayout) findViewById(R.id.withdraw_record_null_ll);

        noDataTextTv = (TextView) findViewById(R.id.no_data_text_tv);

        Utils.customFont(this, noDataTextTv);
    }

    @Override
    public void onTitleBack() {
        this.finish();
    }

    /**
     * Description:下一页
     */
    private void loadNextPage() {
        // The page number moves forward before the reply arrives and goes back if that page fails
        // or comes back empty, so the next pull asks for the same page again.
        position++;
        getRecordListFromServer(position, pageSize);
    }

    /**
     * Description:从第一页重新加载
     */
    private void refreshOnlineStatus() {
        // Resetting to 1 makes addViewsFromList clear all existing rows when this reply arrives,
        // rather than appending to them.
        position = 1;
        getRecordListFromServer(position, pageSize);
    }

    /**
     * Description:显示提现记录列表
     */
    private void addViewsFromList(List<WalletWithdrawList> newlist) {
        // An empty or null page counts as the end of the data: the page number steps back (page 3
        // empty leaves position at 2) and the rows already shown stay.
        if (newlist == null || newlist.size() < 1) {
            if (position > 1) {
                position--;
            }
            // The empty-state layout replaces the list only when no rows exist at all, so an empty
            // later page never hides earlier pages.
            if (viewListLL.getChildCount() < 1) {
                viewListLL.setVisibility(View.GONE);
                downLine.setVisibility(View.GONE);
                upperLine.setVisibility(View.GONE);

                dataNullLl.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Page 1 replaces the whole list; for a later page, the previous last row, drawn without
        // its dashed line, gets it back so it is separated from the rows appended below it.
        if (position == 1) {
            viewListLL.removeAllViews();
        } else if (viewListLL.getChildCount() > 0) {
            viewListLL.getChildAt(viewListLL.getChildCount() - 1)
                    .findViewById(R.id.withdraw_record_middle_line).setVisibility(View.VISIBLE);
        }
        // Undoes the empty state in case an earlier reply had hidden the list.
        viewListLL.setVisibility(View.VISIBLE);
        upperLine.setVisibility(View.VISIBLE);
        downLine.setVisibility(View.VISIBLE);
        dataNullLl.setVisibility(View.GONE);

        int ll = newlist.size();
        for (int i = 0; i < ll; i++) {
            WalletWithdrawList withdrawRecord = newlist.get(i);
            boolean ifShowMiddleLine;// 是否显示中间的虚线
            // The dashed line goes under every row but the page's last. With 3 rows, rows 0 and 1
            // get a line and row 2 does not, until a later page is appended below it.
            if (ll > 1 && i < (ll - 1)) {
                ifShowMiddleLine = true;
            } else {
                ifShowMiddleLine = false;
            }
            View view = getRecordItemFromRecord(withdrawRecord, ifShowMiddleLine);
            viewListLL.addView(view);
        }
    }

    /**
     * Description:获得一个提现记录项,,包含有一条虚线
     */
    private View getRecordItemFromRecord(WalletWithdrawList withdrawRecord, boolean ifShowMiddleLine) {
        // Each call inflates a fresh row; nothing is reused, so every page adds new views to
        // viewListLL.
        View view = LayoutInflater.from(this).inflate(R.layout.withdraw_record_item, null, false);

        TextView withdrawValueTv = (TextView) view.findViewById(R.id.withdraw_value_tv);
        TextView withdrawTypeTv = (TextView) view.findViewById(R.id.withdraw_type_tv);
        TextView withdrawTimeTv = (TextView) view.findViewById(R.id.withdraw_time_tv);
        TextView withdrawStateTv = (TextView) view.findViewById(R.id.withdraw_state_tv);
        View middleLine = view.findViewById(R.id.withdraw_record_middle_line);

        TextView withdrawTextTv = (TextView) view.findViewById(R.id.withdraw_text_tv);
        TextView moneyTextTv = (TextView) view.findViewById(R.id.money_dw_text_tv);

        Utils.customFont(this, withdrawValueTv, withdrawTypeTv, withdrawTimeTv, withdrawStateTv, withdrawTextTv, moneyTextTv);

        // The amount is written after a leading space.
        withdrawValueTv.setText(" " + withdrawRecord.getWithdrawMny());// 提现金额数据
        // Utils turns the account type and payment status codes into display text with this
        // activity as context.
        withdrawTypeTv.setText(Utils.getAccountType(WithdrawRecordActivity.this, withdrawRecord.getAccountType()));// 到账账户类型
        withdrawTimeTv.setText(withdrawRecord.getWithdrawTime());// 提现时间
        withdrawStateTv.setText(Utils.getAccountStateWithdraw(WithdrawRecordActivity.this, withdrawRecord.getUserPayStatus()));// 提现状态

        if (ifShowMiddleLine)
            middleLine.setVisibility(View.VISIBLE);
        else
            middleLine.setVisibility(View.GONE);

        return view;
    }

}
