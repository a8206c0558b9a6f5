/*
 * A menu screen for task actions: the caller picks a display mode through the "type" int extra,
 * and findViewsById uses it to fill up to four buttons and hide the second slot in some modes.
 * initData stores the mode before findViewsById switches on it. Each action button calls setResult
 * with one OP_ code and then closeSelf. The cancel button, a tap on the outer layout and the back
 * key all close the screen without setting a result.
 */
package com.ixlaren.hunter.ui.activity.taskdetail;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;

/**
 * 任务详情的更多操作页面
 */
public class TaskDetailMoreActivity extends BaseActivity {
	/**
	 * Display modes chosen by the caller. findViewsById switches on them to decide the text,
	 * colour and listener of each button.
	 */
	public static final int NORAML = 1; // 正常情况
	public static final int HUNTER_APPOINT_ME = 2; // 猎金人已被指定
	public static final int BUND_APPOINT_SOME = 3; // 放弃任务、分享
	public static final int BUND_REFOUND = 4;      // 申请退款、分享

	/**
	 * Result codes passed to setResult by the listeners below.
	 */
	public static final int OP_GIVE_UP_TASK = 1;   // 放弃任务
	public static final int OP_SHARE = 2;          // 分享
	public static final int OP_REFOUND = 3;        // 申请退款
	public static final int OP_CONTACT = 4;        // 联系Ta
	public static final int OP_COMMENT_PAY = 5;    // 评价并支付
	public static final int OP_JUBAO = 6;          // 举报
	
	public static final int OP_CONTACT_Bounty = 7;    // 联系赏金人
	public static final int OP_AGREE_FOUNG = 8;    // 同意退款
	public static final int OP_SHENSU = 9;         // 申诉
	public static final int OP_HURRY_UP = 10;      // 催一催

	/**
	 * These mode values reuse numbers from the OP_ result codes above: 7, 5 and 6. They are read
	 * from the "type" extra and are never returned, so the two sets must not be mixed.
	 */
	public static final int HUNTER_SHENSU = 7;     // 猎金人 申诉
	public static final int BUND_APPOINTED_BTN= 5; // 赏金人 已指定
	public static final int BUND_REFOUND_BTN= 6; // 赏金人 已申请退款状态下
	
	
	
	/**
	 * Stays NORAML when the caller sends no "type" extra.
	 */
	private int type = NORAML; // 默认状态
	
	private View line1;
	private View line2;
	private View line3;

	
	
	@Override
	protected void initData() {
		type = getIntent().getIntExtra("type", NORAML);
	}

	@Override
	protected void initView() {
		// findViewsById must come after setContentView or every lookup fails. It also reads type,
		// so type must already have been set.
		setContentView(R.layout.activity_task_detail_more);
		findViewsById();
		initEvents();
	}

	private void initEvents() {
		// A tap anywhere on the outer layout closes the screen like cancel, with no result set.
		allLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSelf();
			}
		});
	}

	private Button oneBtn;
	private Button twoBtn;
	private Button threeBtn;
	private Button fourBtn;
	private RelativeLayout allLayout;// 总体layout
	private void findViewsById() {
		oneBtn = (Button) findViewById(R.id.one);
		twoBtn = (Button) findViewById(R.id.two);
		threeBtn = (Button) findViewById(R.id.three);
		fourBtn = (Button) findViewById(R.id.four);
		
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		line3 = findViewById(R.id.line3);
		allLayout = (RelativeLayout) findViewById(R.id.task_detail_more_rl);
		// A type that matches no case keeps the layout's own texts and gets no listeners except
		// the cancel button wired below.
		switch (type) {
		case NORAML:
			normalOp();
			break;
		// In this mode oneBtn shows an explanation and gets no listener, so it only informs. The
		// only action returns OP_CONTACT_Bounty.
		case HUNTER_APPOINT_ME: // 赏金人没有进行任何操作，猎金人此时只能联系赏金人
			twoBtn.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			oneBtn.setText("悬赏人已指定您，请与Ta保持沟通。若提前完成，可以沟通Ta提前评价支付；或者任务截止日期过后七天，赏金将自动转给您。");
			oneBtn.setTextColor(getResources().getColor(R.color.lightblack3));
			threeBtn.setText("联系Ta");
			threeBtn.setTextColor(getResources().getColor(R.color.red));
			fourBtn.setText("取消");
			fourBtn.setTextColor(getResources().getColor(R.color.normal_green));
			threeBtn.setOnClickListener(opContactBouny);
			break;
		case BUND_APPOINT_SOME:// 只显示放弃任务，分享
			twoBtn.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			oneBtn.setText("放弃任务");
			oneBtn.setTextColor(getResources().getColor(R.color.red));
			threeBtn.setText("分享");
			fourBtn.setText("取消");
			oneBtn.setOnClickListener(opGiveup);
			threeBtn.setOnClickListener(opShare);
			break;
		case BUND_REFOUND: // 申请退款 催一催 分享
			oneBtn.setText("申请退款");
			oneBtn.setTextColor(getResources().getColor(R.color.red));
			twoBtn.setText("催一催");
			threeBtn.setText("分享");
			fourBtn.setText("取消");
			oneBtn.setOnClickListener(opRefound);
			twoBtn.setOnClickListener(opHurryUp);
			threeBtn.setOnClickListener(opShare);
			break;
		case BUND_APPOINTED_BTN: // 赏金人 已指定
			oneBtn.setText("您已指定，等待猎金人回复，您也可以选择“评价并支付”终止申请退款");
			twoBtn.setText("联系Ta");
			twoBtn.setTextColor(getResources().getColor(R.color.red));
			threeBtn.setText("评价并支付");
			threeBtn.setTextColor(getResources().getColor(R.color.red));
			fourBtn.setText("取消");
			fourBtn.setTextColor(getResources().getColor(R.color.normal_green));
			twoBtn.setOnClickListener(opContact);
			threeBtn.setOnClickListener(opCommentPay);
			break;
		// Set up the same way as BUND_APPOINTED_BTN; only the message on oneBtn differs.
		case BUND_REFOUND_BTN:
			oneBtn.setText("您已申请退款，等待猎金人回复，您也可以选择“评价并支付”终止申请退款");
			twoBtn.setText("联系Ta");
			twoBtn.setTextColor(getResources().getColor(R.color.red));
			threeBtn.setText("评价并支付");
			threeBtn.setTextColor(getResources().getColor(R.color.red));
			fourBtn.setText("取消");
			fourBtn.setTextColor(getResources().getColor(R.color.normal_green));
			twoBtn.setOnClickListener(opContact);
			threeBtn.setOnClickListener(opCommentPay);
			break;
		case HUNTER_SHENSU:
			oneBtn.setText("申诉");
			oneBtn.setTextColor(getResources().getColor(R.color.red));
			twoBtn.setText("同意退款");
			threeBtn.setText("联系Ta");
			fourBtn.setText("取消");
			
			oneBtn.setOnClickListener(shensu);
			twoBtn.setOnClickListener(agreeRefund);
			// Contact here returns OP_CONTACT_Bounty (7). The two bounty-side modes above use
			// opContact, which returns OP_CONTACT (4).
			threeBtn.setOnClickListener(opContactBouny);
			break;
		}
		// The cancel button is wired after the switch, so it works in every mode, including
		// unmatched ones.
		fourBtn.setOnClickListener(new View.OnClickListener() {// 取消
					@Override
					public void onClick(View arg0) {
						closeSelf();
					}
				});
	}
	
	/**
	 * The default mode hides the second slot and offers report and share.
	 */
	private void normalOp() {
		twoBtn.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		oneBtn.setText("举报");
		oneBtn.setTextColor(getResources().getColor(R.color.red));
		threeBtn.setText("分享");
		fourBtn.setText("取消");
		oneBtn.setOnClickListener(opJubao);
		threeBtn.setOnClickListener(opShare);
	}

	@Override
	protected void handMsg(Message msg) {
	}

	@Override
	public void onBackPressed() {
		closeSelf();
	}
	
	/**
	 * The shared exit path. Each listener below calls setResult before this, because Android sends
	 * only a result that was set before finish.
	 */
	private void closeSelf() {
		finish();
		overridePendingTransition(-100, R.anim.propt_hide);
	}
	
	//放弃任务
	private View.OnClickListener opGiveup = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			setResult(OP_GIVE_UP_TASK);
			closeSelf();
		}
	};
	//分享
	private View.OnClickListener opShare = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			setResult(OP_SHARE);
			closeSelf();
		}
	};
	//申请退款
	private View.OnClickListener opRefound = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			setResult(OP_REFOUND);
			closeSelf();
		}
	};
	//联系Ta
	private View.OnClickListener opContact = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			setResult(OP_CONTACT);
			closeSelf();
		}
	};
	//同意退款
	private View.OnClickListener agreeRefund = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			setResult(OP_AGREE_FOUNG);
			closeSelf();
		}
	};
	//申诉
	private View.OnClickListener shensu = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			setResult(OP_SHENSU);
			closeSelf();
		}
	};
	
	//催一催
	private View.OnClickListener opHurryUp = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			setResult(OP_HURRY_UP);
			closeSelf();
		}
	};

	//联系Ta【联系赏金人】
	private View.OnClickListener opContactBouny = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			setResult(OP_CONTACT_Bounty);
			closeSelf();
		}
	};
	
	//评价并支付
	private View.OnClickListener opCommentPay = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			setResult(OP_COMMENT_PAY);
			closeSelf();
		}
	};
	
	// 举报
	private View.OnClickListener opJubao = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			setResult(OP_JUBAO);
			closeSelf();
		}
	};
	
}
