package com.ixlaren.hunter.ui.activity.wallet;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.MyWalletManager;
import com.ixlaren.hunter.manager.wallet.IfInitPayPwdManager;
import com.ixlaren.hunter.model.mine.MyWalletResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 我的钱包, opened from MineFragment: the Ta-coin balance and the integral, recharge, withdraw, and
 * the title's 更多 (MyWalletMoreActivity: account records, and pay security once a pay password
 * is set). Both the wallet and the pay-password state are asked for again on every resume, so
 * they follow what the screens opened from here changed.
 */
public class MyWalletActivity extends BaseActivity implements BackInterface {

	private TextView balanceTv;
	private TextView integralTv;
	private MyWalletManager myWalletManager;
	private IfInitPayPwdManager ifInitPayPwdManager;
	/**
	 * Null until message 88 arrives; the record screens behind 更多 read it.
	 */
	private String userTaId;
	/**
	 * "1" once a pay password is set (message 117), else "0".
	 */
	private String isInit = "0";

	@Override
	protected void initData() {
		myWalletManager = MyWalletManager.getInstance_2();
		ifInitPayPwdManager = IfInitPayPwdManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.my_wallet_lay);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		customTitle.getSecondBtn().setText(getString(R.string.my_wallet_more));
		customTitle.getSecondBtn().setTextColor(getResources().getColor(R.color.lightblack2));
		customTitle.getSecondBtnLay().setVisibility(View.VISIBLE);
		customTitle.getSecondBtn().setVisibility(View.VISIBLE);
		Utils.initSystemBar(this, R.color.duck_white);

		balanceTv = (TextView) findViewById(R.id.my_wallet_balance_tv);
		integralTv = (TextView) findViewById(R.id.my_wallet_integral_tv);
		Utils.customFont(this, balanceTv, integralTv);

		findViewById(R.id.my_wallet_charge_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyWalletActivity.this, MyWalletChargeActivity.class));
			}
		});
		findViewById(R.id.my_wallet_withdraw_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyWalletActivity.this, MyWalletWithdrawActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		myWalletManager.myWallet(handler);
		// Only whether a pay password is set is wanted here: no amount and no account are sent.
		ifInitPayPwdManager.ifTruePayPwd(null, null, handler);
	}

	/**
	 * 更多: MyWalletMoreActivity reads both extras (its getExtras() must not be null).
	 */
	public void onTitleSecond() {
		Intent more = new Intent(this, MyWalletMoreActivity.class);
		more.putExtra("MyWalletActivity.userTaId", userTaId);
		more.putExtra("MyWalletActivity.isInit", isInit);
		startActivity(more);
		overridePendingTransition(R.anim.propt_show, R.anim.slide_stop);
	}

	@Override
	protected void handMsg(Message msg) {
		switch (msg.what) {
		case 88:
			MyWalletResult result = (MyWalletResult) msg.obj;
			userTaId = result.getUserTaId() + "";
			balanceTv.setText(result.getTaBalance() + "");
			integralTv.setText(result.getIntegral() + "");
			break;
		case 89:
			Utils.failProcess(this, msg);
			break;
		case 117:
			isInit = "1";
			break;
		case 118:
			// Also sent when no pay password is set (isShow "2", obj the raw reply): either way
			// pay security stays hidden.
			isInit = "0";
			break;
		default:
			break;
		}
	}

	@Override
	public void onTitleBack() {
		finish();
	}
}
