/*
 * Presents a sex picker and returns the choice to the caller. Each of the three choice buttons
 * sets result code MAN with a "sex" extra of ALL, MAN or GIRL, then closes. Cancel and the
 * background layout close without setting any result, so a caller that checks for MAN sees
 * nothing.
 */
package com.ixlaren.hunter.ui.activity.find;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.util.Utils;

/**
 * 选择性别
 */
public class FindSexSelectActivity extends BaseActivity {
	/**
	 * ALL, MAN and GIRL are the values stored under "sex". MAN also serves as the request code and
	 * the result code.
	 */
	public static final int ALL = 1;
	public static final int MAN = 2;
	public static final int GIRL = 3;

	private Button allBtn;
	private Button maleBtn;
	private Button femaleBtn;
	private Button cancelBtn;

	private RelativeLayout allRl;

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_sel_sex_find);
		allBtn= (Button) findViewById(R.id.sel_sex_all_bt);
		maleBtn= (Button) findViewById(R.id.sel_sex_male_bt);
		femaleBtn= (Button) findViewById(R.id.sel_sex_female_bt);
		cancelBtn= (Button) findViewById(R.id.sel_sex_cancel_bt);
		allRl= (RelativeLayout) findViewById(R.id.sel_sex_rl);
		Utils.customFont(this,maleBtn,femaleBtn,cancelBtn,allBtn);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closeSelf();
			}
		});
		maleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Intent.putExtra returns the same intent, so the extra rides back on the
				// launching intent itself.
				setResult(MAN, getIntent().putExtra("sex", MAN));
				closeSelf();
			}
		});
		femaleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setResult(MAN, getIntent().putExtra("sex", GIRL));
				closeSelf();
			}
		});
		allBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setResult(MAN, getIntent().putExtra("sex", ALL));
				closeSelf();
			}
		});
		allRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closeSelf();
			}
		});
	}
	
	/**
	 * Finishes and replaces the exit animation with propt_hide. The cancel and background taps and
	 * the back key all end here.
	 */
	private void closeSelf(){
		finish();
		overridePendingTransition(-100,R.anim.propt_hide);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeSelf();
	}
}
