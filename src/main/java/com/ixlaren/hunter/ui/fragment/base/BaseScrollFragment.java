/*
 * Abstract fragment base for a paged list with pull-to-refresh. initView inflates the layout,
 * shows a progress dialog and sends the first request through doInterface. Every reply arrives on
 * mHandler, which passes it to doMsg. Subclasses supply the request, the success and failure
 * message codes, the page size and the row building in addViewsFromList. The position field is the
 * shared page counter: a header pull resets it to 1 before requesting, a footer pull requests the
 * current value, and it advances only after addViewsFromList reports that rows were added.
 */
package com.ixlaren.hunter.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshBase;
import com.ixlaren.hunter.ui.views.pulltorefresh.library.PullToRefreshScrollView;
import com.ixlaren.hunter.util.Utils;

/**
 * 可下拉刷新、上拉加载分页数据的Fragment基类
 */
public abstract class BaseScrollFragment extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ScrollView>{

	/**
	 * 当前第几页，默认第一页
	 */
	protected int position = 1;
	
	/**
	 * 父容器
	 */
	protected LinearLayout frame;

	/**
	 * 下拉刷新控件
	 */
	protected PullToRefreshScrollView baselist;

	/**
	 * 分割线
	 */
	protected View lineDown;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment;
	 * subclasses pass this handler to their network calls so replies come back to doMsg.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			doMsg(msg);
		}
	};
	
	/**
     * 处理回复信息
     * @param msg
     */
	protected void doMsg(Message msg){
		// The refresh indicator and the progress dialog are closed for every reply, success,
		// failure or unknown code, so neither stays on screen.
		baselist.onRefreshComplete();
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
        if (msg.what == getFailMsg()) {
            Utils.failProcess(getActivity(), msg);
        } else if (msg.what == getSucMsg()) {
        	// The page counter moves on only when rows were added. Page 1 with data makes position
        	// 2, while an empty page leaves it unchanged, so the next footer pull asks for the
        	// same page again.
        	if(addViewsFromList(msg)){
        		position++;
        	}
        } else {
			Utils.toastText(getContext(), "未知错误");
        }
	}
	
	/**
	 * 请求网络结果,在#doMsg(Message msg)中回调
	 */
	protected abstract void doInterface();
	

	/**
	 * 成功
	 * @return
	 */
	protected abstract int getSucMsg();
	
	/**
	 * 失败
	 * @return
	 */
	protected abstract int getFailMsg();
	
	/**
	 * 获取pageSize
	 * @return
	 */
	protected abstract int getPageSize();
	
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = (LinearLayout)inflater.inflate(R.layout.mianpage_lay, container, false);
		frame = (LinearLayout) root.findViewById(R.id.mainpage_task);
		lineDown = root.findViewById(R.id.line_down);
        baselist = (PullToRefreshScrollView) root.findViewById(R.id.main_scroll);
        // BOTH enables the header pull for refresh and the footer pull for the next page, which
        // onRefresh tells apart.
        baselist.setMode(PullToRefreshBase.Mode.BOTH);
        baselist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        baselist.setOnRefreshListener(this);
        
        ProgressDialogCreator.getInstance().showProgressDialog(getActivity(), "正在获取数据...");
        doInterface();
		return root;
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A header pull restarts from page 1, and a footer pull fetches the current position,
        // which doMsg has already advanced.
        if(baselist.isHeaderShown()){
			refreshOnlineStatus();
		} else if(baselist.isFooterShown()){
			loadNextPage();
		}
	}
	
	public void loadNextPage() {
		doInterface();
	}

	public void refreshOnlineStatus() {
		position = 1;
		doInterface();
	}
	
	/**
	 * 解析数据，并addtoView
	 * @param msg
	 * @return 是否返回正确的数据，true则页码增加
	 */
	protected abstract boolean addViewsFromList(Message msg);
}
