/*
 * Shows a three-button sex chooser over a tappable background. The male and female buttons put
 * their Chinese label into the "sex" extra, set result code 5 and close. Cancel, a background tap
 * and Back close without calling setResult. Every exit goes through closeSelf, which finishes and
 * plays the hide animation.
 */
package com.ixlaren.hunter.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.util.Utils;

public class CompleteSexSelectActivity extends BaseActivity {

	private Button maleBtn;
	private Button femaleBtn;
	private Button cancelBtn;
	private RelativeLayout allRl;

	private String selectedSex;

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		this.setContentView(R.layout.activity_sel_sex);

		maleBtn = (Button) findViewById(R.id.sel_sex_male_bt);
		femaleBtn = (Button) findViewById(R.id.sel_sex_female_bt);
		cancelBtn = (Button) findViewById(R.id.sel_sex_cancel_bt);
		allRl = (RelativeLayout) findViewById(R.id.sel_sex_rl);
		Utils.customFont(this, maleBtn, femaleBtn, cancelBtn);

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeSelf();

			}
		});
		maleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedSex = "男";
				Intent data = new Intent();
				data.putExtra("sex", selectedSex);
				// A caller reading this result has to check for result code 5 and read the "sex"
				// extra. Both buttons use the same code and key and differ only in the string.
				setResult(5, data);
				closeSelf();
			}
		});
		femaleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedSex = "女";
				Intent data = new Intent();
				data.putExtra("sex", selectedSex);
				setResult(5, data);
				closeSelf();
			}
		});

		// tapping outside the buttons dismisses the selection
		allRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeSelf();

			}
		});
	}

	private void closeSelf() {
		finish();
		// This must run right after finish() so that the hide animation replaces the default exit
		// transition for this activity.
		overridePendingTransition(-100, R.anim.propt_hide);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed() already finishes the activity; closeSelf then adds the hide
		// animation to the Back exit.
		closeSelf();
	}
}
