/*
 * Shows the user's task statistics: level, image and points at the top, then a published-task
 * block and a joined-task block, each with counts, a success ring and two totals. Each onResume
 * sends two requests, one for the statistics and one for the wallet, and both answer on the
 * activity handler. handMsg routes the wallet result to the points line and the statistics result
 * to fillViews, so each reply fills its own part of the screen.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.mine.InfoStatManager;
import com.ixlaren.hunter.manager.mine.MyWalletManager;
import com.ixlaren.hunter.model.InfoStat;
import com.ixlaren.hunter.model.UserInfo;
import com.ixlaren.hunter.model.mine.MyWalletResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.RoundProgressBar;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InfoStatisticsActivity extends BaseActivity implements BackInterface {
	
	
	private InfoStatManager infoStatMgr;
	private TextView userLv;
	private TextView userJifen;
	private ImageView userLogo;
	private TextView getJifen;
	private RoundProgressBar xuanshangBar;
	private TextView xuanshangPublish;
	private TextView xuanshangSuc;
	private TextView xuanshangTa;
	private TextView xuanshangJifen;
	private TextView joinPublish;
	private RoundProgressBar joinBar;
	private TextView joinSuc;
	private TextView joinTa;
	private TextView joinJifen;
	private View userLogoCover;

	@Override
	protected void initData() {
		infoStatMgr  = InfoStatManager.getInstance_2();
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_info_statistics);
		CustomTitle c = (CustomTitle) findViewById(R.id.customTitle);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.setTitleBackgroundColor(R.color.white);
		Utils.initSystemBar(this, R.color.duck_white);
		c.setTitleTextColor(R.color.lightblack2);
		userLv = (TextView) findViewById(R.id.info_static_lv);
		userJifen = (TextView) findViewById(R.id.info_static_jifen);
		userLogo = (ImageView) findViewById(R.id.info_static_img);
		userLogoCover=findViewById(R.id.info_static_img_cover);
		getJifen = (TextView) findViewById(R.id.info_static_getjifen);
		
		xuanshangBar = (RoundProgressBar) findViewById(R.id.info_static_progress_xuanshang);
		xuanshangPublish = (TextView) findViewById(R.id.info_static_xuanshang_publish);
		xuanshangSuc = (TextView) findViewById(R.id.info_static_xuanshang_suc);
		xuanshangTa = (TextView) findViewById(R.id.info_static_xuanshang_ta);
		xuanshangJifen = (TextView) findViewById(R.id.info_static_xuanshang_jinfen);
		
		joinBar = (RoundProgressBar) findViewById(R.id.info_static_progress_join);
		joinPublish = (TextView) findViewById(R.id.info_static_join_publish);
		joinSuc = (TextView) findViewById(R.id.info_static_join_suc);
		joinTa = (TextView) findViewById(R.id.info_static_join_ta);
		joinJifen = (TextView) findViewById(R.id.info_static_join_jinfen);
		
		
	}
	
	/**
	 * The requests run on every resume, not only on first creation, so returning to this screen
	 * refreshes both the statistics and the points.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		infoStatMgr.infoStat(handler);
		MyWalletManager.getInstance_2().myWallet(handler);
	}
	
	/**
	 * A null result changes nothing. Level and image come from the cached user rather than from
	 * the result, and they are skipped when no user is cached.
	 */
	private void fillViews(InfoStat results){
		if(results!=null){
			UserInfo user = Cache.getCache().getUser();
			if(user!=null){
				userLv.setText("等级：LV"+user.getHunterUserLv());
				ImageLoader.getInstance().displayImage(user.getLogo(),
						userLogo, MyApplication.getInstance().getCycleOptions());
			}
			
			// The xuanshang (published) views are filled from the Bounty counts, and the join views
			// below from the Hunter counts.
			xuanshangPublish.setText("发布任务次数："+results.getBountyTotalCount()+"次");
			xuanshangSuc.setText("成功任务次数："+results.getBountySuccessCount()+"次");
			// A zero total would give the ring a maximum of 0, so 100 is used instead. For
			// example, 8 published and 6 successful gives max 8 and progress 6, while 0 published
			// gives max 100.
			xuanshangBar.setMax(results.getBountyTotalCount() == 0 ? 100 : results
					.getBountyTotalCount());
			xuanshangBar.setProgress(results.getBountySuccessCount());
			xuanshangTa.setText(results.getBountyAmountStat()+"");
			xuanshangJifen.setText(results.getBountyTotalIntegral()+"");
			
			joinPublish.setText("发布任务次数："+results.getHunterTotalCount()+"次");
			joinSuc.setText("成功任务次数："+results.getHunterSuccessCount()+"次");
			// Uses the same zero-total rule as xuanshangBar above.
			joinBar.setMax(results.getHunterTotalCount() == 0 ? 100 : results
					.getHunterTotalCount());
			joinBar.setProgress(results.getHunterSuccessCount());
			joinTa.setText(results.getHunterAmountStat()+"");
			joinJifen.setText(results.getHunterTotalIntegral()+"");
		}
	}
	
	
	@Override
	public void onTitleBack() {
		finish();
	}

	@Override
	protected void handMsg(Message msg) {
		// Codes 88 and 89 are the wallet result and its error text, and 1070 and 1071 are the
		// statistics result and its failure; the base handler runs after the switch for every
		// message.
		switch (msg.what) {
		case 88:
			MyWalletResult result = (MyWalletResult) msg.obj;
			// Only the integral field of the wallet result is used here.
			userJifen.setText("积分："+result.getIntegral());
			break;
		case 89:
			String err_str = (String) msg.obj;
			Toast.makeText(this, err_str, Toast.LENGTH_SHORT).show();
			break;
		case 1070:
			InfoStat results = (InfoStat) msg.obj;
			fillViews(results);
			break;
		case 1071:
			// Failure handling for the statistics is left to Utils.failProcess, while wallet
			// errors are shown directly as a short toast.
			Utils.failProcess(this, msg);
		}
		super.handMsg(msg);
	}

	
}
