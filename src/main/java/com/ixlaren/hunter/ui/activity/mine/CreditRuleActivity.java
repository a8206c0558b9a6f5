/*
 * Static credit-rule screen opened from CreditActivity. initView inflates the layout, styles the
 * title and system bar, and applies the custom font to the five rule texts; initData is empty and
 * onTitleBack closes the screen.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class CreditRuleActivity extends BaseActivity implements BackInterface {

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.credit_lay_rule);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);

		// The five texts are looked up only so they get the font; their content comes from the
		// layout.
		TextView text1 = (TextView) findViewById(R.id.credit_lay_rule_text1);
		TextView text2 = (TextView) findViewById(R.id.credit_lay_rule_text2);
		TextView text3 = (TextView) findViewById(R.id.credit_lay_rule_text3);
		TextView text4 = (TextView) findViewById(R.id.credit_lay_rule_text4);
		TextView text5 = (TextView) findViewById(R.id.credit_lay_rule_text5);
		Utils.customFont(this, text1, text2, text3, text4, text5);
	}

	@Override
	public void onTitleBack() {
		finish();
	}
}
