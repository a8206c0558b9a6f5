/*
 * initView builds the title and the form, and the add button checks both fields before handing
 * them, with the fixed account type, to AccountAddManager. The reply comes back through handMsg on
 * the shared handler. The progress dialog shown before the request is closed at the top of handMsg
 * for every message, so a success (96) and a failure (97) both clear it.
 */
package com.ixlaren.hunter.ui.activity.wallet;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.wallet.AccountAddManager;
import com.ixlaren.hunter.model.wallet.WalletAccountAddResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

/**
 * 添加账户, opened from MyWalletInAccountActivity: an Alipay account and its name. On success it
 * closes; the list fetches its accounts again on resume.
 */
public class MyWalletAddAccountActivity extends BaseActivity implements BackInterface {

	/** The only account type the code knows (Utils.getAccountType, MyWalletInAccountActivity). */
	private static final String ACCOUNT_TYPE = "AliPay";

	private EditText accountEt;
	private EditText nameEt;
	private Button addBtn;

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.my_wallet_add_account_lay);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);

		accountEt = (EditText) findViewById(R.id.my_wallet_add_account_account_et);
		nameEt = (EditText) findViewById(R.id.my_wallet_add_account_name_et);
		addBtn = (Button) findViewById(R.id.my_wallet_add_account_btn);
		Utils.customFont(this, accountEt, nameEt, addBtn);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addAccount();
			}
		});
	}

	private void addAccount() {
		// Both inputs are trimmed, so an entry of only spaces counts as empty and is rejected
		// below.
		String account = accountEt.getText().toString().trim();
		String name = nameEt.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			Utils.toastText(this, getString(R.string.my_wallet_add_account_account_null));
			return;
		}
		if (TextUtils.isEmpty(name)) {
			Utils.toastText(this, getString(R.string.my_wallet_add_account_name_null));
			return;
		}
		ProgressDialogCreator.getInstance().showProgressDialog(this, getString(R.string.my_wallet_add_account_adding));
		// The answer arrives later as message 96 or 97, so nothing after this call may assume the
		// account exists yet.
		AccountAddManager.getInstance_2().accountAdd(ACCOUNT_TYPE, account, name, handler);
	}

	@Override
	protected void handMsg(Message msg) {
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what) {
		case 96:
			WalletAccountAddResult result = (WalletAccountAddResult) msg.obj;
			// The server's result text is shown only when non-empty; the screen closes on 96
			// either way.
			if (!TextUtils.isEmpty(result.getResult())) {
				Utils.toastText(this, result.getResult());
			}
			finish();
			break;
		case 97:
			// On failure the screen stays open and keeps both entries for another try.
			Utils.failProcess(this, msg);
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
