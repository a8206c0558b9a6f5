/*
 * Shows the user's credit level from the "type" extra. initData reads it; initView styles the
 * screen, picks the level text and picture, and wires a row that opens CreditRuleActivity.
 * onTitleBack closes the screen.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class CreditActivity extends BaseActivity implements BackInterface {
	private ImageView img;
	private TextView lvText;
	private TextView lowText;
	private TextView middleText;
	private TextView highText;
	private RelativeLayout proLay;
	private TextView insText;
	private TextView proText;

	/**
	 * Credit level as a string: "0" is low, "1" medium and "2" high. Any other value, including a
	 * missing extra, is shown as low.
	 */
	private String type;

	@Override
	protected void initData() {
		type = this.getIntent().getStringExtra("type");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.credit_lay);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);

		img = (ImageView) findViewById(R.id.credit_lay_lvimg);
		lvText = (TextView) findViewById(R.id.credit_lay_lvtext);
		lowText = (TextView) findViewById(R.id.credit_lay_lowtext);
		middleText = (TextView) findViewById(R.id.credit_lay_midletext);
		highText = (TextView) findViewById(R.id.credit_lay_hitext);
		proLay = (RelativeLayout) findViewById(R.id.credit_lay_pro);
		insText = (TextView) findViewById(R.id.credit_lay_inst);
		proText = (TextView) findViewById(R.id.credit_lay_protext);

		Utils.customFont(this, lvText, lowText, middleText, highText, insText,
				proText);

		// equals is called on the literal, so a null type falls through to the else branch. For
		// example, type "3" or null shows "当前信用等级：低" (current credit level: low) with the low
		// picture.
		if ("0".equals(type)) {
			lvText.setText("当前信用等级：低");
			// The level picture is set as the view's background, not as its image source.
			ViewCompat.setBackground(img, getResources().getDrawable(
					R.drawable.center08_pic_low));
		} else if ("1".equals(type)) {
			lvText.setText("当前信用等级：中");
			ViewCompat.setBackground(img, getResources().getDrawable(
					R.drawable.center08_pic_medium));
		} else if ("2".equals(type)) {
			lvText.setText("当前信用等级：高");
			ViewCompat.setBackground(img, getResources().getDrawable(
					R.drawable.center08_pic_high));
		} else {
			lvText.setText("当前信用等级：低");
			ViewCompat.setBackground(img, getResources().getDrawable(
					R.drawable.center08_pic_low));
		}

		// The rule screen is started with no extras.
		proLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 信用规则界面
				Intent ii = new Intent(CreditActivity.this,
						CreditRuleActivity.class);
				startActivity(ii);
			}
		});
	}

	@Override
	public void onTitleBack() {
		finish();
	}
}
