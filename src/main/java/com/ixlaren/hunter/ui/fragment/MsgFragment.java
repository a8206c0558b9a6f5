package com.ixlaren.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.msg.MsgMainListManager;
import com.ixlaren.hunter.model.msg.MsgMainList;
import com.ixlaren.hunter.model.msg.MsgMainListResult;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.activity.msg.MsgBzdActivity;
import com.ixlaren.hunter.ui.activity.msg.MsgJbActivity;
import com.ixlaren.hunter.ui.activity.msg.MsgNoticeActivity;
import com.ixlaren.hunter.ui.activity.msg.MsgPlhfActivity;
import com.ixlaren.hunter.ui.activity.msg.MsgRefundAuditActivity;
import com.ixlaren.hunter.ui.activity.msg.MsgTaCuiActivity;
import com.ixlaren.hunter.ui.activity.msg.MsgTaPayActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseFragment;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

/**
 * 消息: the message tab of MainActivity (argument isShowBack false) and the body of MsgActivity
 * (isShowBack true, the title's back calls MsgActivity.onTitleBack). One row per message kind,
 * each opening its list screen. The main list (as.server.push.mainList) is asked for whenever the
 * messages are shown and whenever the main screen comes back; each row shows the count of its
 * kind's new messages, and the main screen is told to show its red dot when there are any, to
 * hide it when there are none.
 */
public class MsgFragment extends BaseFragment implements MainActivity.MsgInterface {

	private boolean isShowBack;

	private MsgMainListManager msgMainListMgr;

	/** The kinds of the main list, in row order, and the count view of each row. */
	private static final String[] TYPES = { "notice", "apply", "appoint", "comment", "hurryup", "pay", "refund" };
	private static final int[] NUM_IDS = { R.id.msg_fragment_notice_num_tv, R.id.msg_fragment_jb_num_tv,
			R.id.msg_fragment_bzd_num_tv, R.id.msg_fragment_plhf_num_tv, R.id.msg_fragment_tacui_num_tv,
			R.id.msg_fragment_tapay_num_tv, R.id.msg_fragment_refund_num_tv };

	@Override
	protected void initData() {
		Bundle args = getArguments();
		isShowBack = args != null && args.getBoolean("isShowBack", false);
		msgMainListMgr = MsgMainListManager.getInstance_2();
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.msg_fragment_lay, container, false);
		CustomTitle customTitle = (CustomTitle) root.findViewById(R.id.customTitle);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		if (isShowBack) {
			customTitle.getBackLay().setVisibility(View.VISIBLE);
		}

		openOnClick(R.id.msg_fragment_notice_ll, MsgNoticeActivity.class);
		openOnClick(R.id.msg_fragment_jb_ll, MsgJbActivity.class);
		openOnClick(R.id.msg_fragment_bzd_ll, MsgBzdActivity.class);
		openOnClick(R.id.msg_fragment_plhf_ll, MsgPlhfActivity.class);
		openOnClick(R.id.msg_fragment_tacui_ll, MsgTaCuiActivity.class);
		openOnClick(R.id.msg_fragment_tapay_ll, MsgTaPayActivity.class);
		openOnClick(R.id.msg_fragment_refund_ll, MsgRefundAuditActivity.class);
		return root;
	}

	/**
	 * The row opens its list screen (none takes extras); without a user it asks for the login
	 * instead.
	 */
	private void openOnClick(int rowId, final Class<?> screen) {
		root.findViewById(rowId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Cache.getCache().getUser() == null) {
					Utils.checkIfLogined(getActivity());
					return;
				}
				startActivity(new Intent(getActivity(), screen));
			}
		});
	}

	/**
	 * MainActivity calls this each time the message tab is selected.
	 */
	@Override
	public void reloadMsg() {
		if (Cache.getCache().getUser() != null) {
			msgMainListMgr.msgMainList(mHandler);
		}
	}

	/**
	 * Also runs for the hidden tab in MainActivity, so the main screen's red dot tells of new
	 * messages before the tab is opened.
	 */
	@Override
	public void onResume() {
		super.onResume();
		reloadMsg();
	}

	private void showCounts(List<MsgMainList> rows) {
		int total = 0;
		for (MsgMainList row : rows) {
			for (int i = 0; i < TYPES.length; i++) {
				if (TYPES[i].equals(row.getType())) {
					TextView numTv = (TextView) root.findViewById(NUM_IDS[i]);
					numTv.setText(row.getNum() + "");
					numTv.setVisibility(row.getNum() > 0 ? View.VISIBLE : View.GONE);
					total += row.getNum();
				}
			}
		}
		if (getActivity() != null) {
			getActivity().sendBroadcast(new Intent(total > 0 ? "action_show_msg_reddot" : "action_hide_msg_reddot"));
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 25:
				showCounts(((MsgMainListResult) msg.obj).getMainList());
				break;
			case 26:
				if (getActivity() != null) {
					Utils.failProcess(getActivity(), msg);
				}
				break;
			default:
				break;
			}
		};
	};
}
