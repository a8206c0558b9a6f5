/*
 * Shows a hunter's avatar, nickname, age and distance taken from the Intent and lets the user pick
 * a one-to-five star score before submitting it with the task and user ids through CheckManager.
 * Each star tap sets the shared score field and redraws the row by graying all five stars and then
 * coloring the first ones. Confirm shows a progress dialog. The manager's reply arrives in
 * handMsg, which dismisses the dialog and then either notifies and closes on success or passes the
 * failure to Utils.failProcess.
 */
package com.ixlaren.hunter.ui.activity.taskdetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.task.CheckManager;
import com.ixlaren.hunter.model.task.CheckResult;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentAndPayActivity extends BaseActivity{
	public static final String TASK_ID_EXTRA="CommentAndPayActivity.taskID";
	public static final String USER_ID_EXTRA="CommentAndPayActivity.userID";
	private ImageView hunterHeadpicImg;
	private TextView hunterNicenameTv;
	private TextView hunterAgeTv;
	private TextView hunterDistanceTv;
	private LinearLayout starsLl;
	private Button cancelBtn;
	private Button confirmBtn;
	private ImageView starImg1,starImg2,starImg3,starImg4,starImg5;
	private TextView infoTv;
	/**
	 * Current rating, shared by all star listeners and the confirm button; it only ever holds
	 * whole values from 1 to 5.
	 */
	private Double score;
	private CheckManager checkManager;
	private String taskId;
	private String userId;
	
	private String logo;
	private String nickname;
	private String age;
	private String distance;
	@Override
	protected void initData() {
		// Defaults to five, so confirming without tapping a star still sends a score, and
		// defaultViews draws the initial stars from this value.
		score=5d;
		taskId=getIntent().getStringExtra(TASK_ID_EXTRA);
		userId=getIntent().getStringExtra(USER_ID_EXTRA);
        logo=getIntent().getStringExtra("logo");
        // Missing extras stay null; nickname and age then display as "null" and "null岁" through
        // string concatenation.
        nickname=getIntent().getStringExtra("nickname");
        age=getIntent().getStringExtra("age");
        distance=getIntent().getStringExtra("distance");
		checkManager=CheckManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_comment_and_pay);
		// The views must be found before defaultViews and initEvents touch the fields, so these
		// three calls must run in this order.
		findViewsById();
		defaultViews();
		initEvents();
	}

	private void initEvents(){
		starImg1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener repaints inline, with the same gray-then-color steps that
				// starImgClicked performs for the other stars.
				score=1d;
				initStarsToGray();
				showStars(score); 
			}
		});
		starImg2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				score=2d;
				starImgClicked(score);
			}
		});
		starImg3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				score=3d;
				starImgClicked(score);
			}
		});
		starImg4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				score=4d;
				starImgClicked(score);
			}
		});
		starImg5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				score=5d;
				starImgClicked(score);
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSelf();
			}
		});
		confirmBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		    // The dialog stays up until handMsg dismisses it.
		    ProgressDialogCreator.getInstance().showProgressDialog(CommentAndPayActivity.this,  "正在评价...");
		    // score is a Double, so a rating of 4 is sent as "4.0"; the reply is delivered to
		    // handler and handled in handMsg.
		    checkManager.commentAndPay(taskId, score+"", userId, handler);
			}
		});
	}
  
	/**
	 * Repaints from the field score rather than from score2; each listener sets the field just
	 * before calling, so both hold the same value.
	 */
	protected void starImgClicked(Double score2) {
		initStarsToGray();
		showStars(score);
	}

	private void defaultViews(){
		ImageLoader.getInstance().displayImage(logo,
				hunterHeadpicImg, MyApplication.getInstance().getCycleOptions());
		hunterNicenameTv.setText(nickname+"");
		hunterAgeTv.setText(age+"岁");
		// When present, distance must be an integer string, because Integer.valueOf throws
		// NumberFormatException otherwise; an empty or missing value leaves the distance view as
		// laid out.
		if (!TextUtils.isEmpty(distance)) {
			hunterDistanceTv.setText(Utils.getDistanceString(this,
					Integer.valueOf(distance))+"");
		}
		showStars(score);
	}
	/**
	 * Colors the first range children of starsLl yellow but never grays the rest, so any caller
	 * that lowers the score grays all five first. For example, a range of 3 colors children 0 to 2
	 * and leaves 3 and 4 unchanged. Values above 5 are capped, and a null score or a range of 0 or
	 * less changes nothing.
	 */
	private void showStars(Double scoreDouble){
		  int range = 0;
	      if(scoreDouble != null) {
	            range = Utils.getRangeInt(scoreDouble);
	            if(range > 5) {
	                range = 5;
	            }
	            if(range > 0 && range <= 5) {
	            	Drawable drawable = getResources().getDrawable(R.drawable.pic_star_yellow);
	                for (int i = 0; i < range; i++) {
	                    ImageView img = (ImageView)starsLl.getChildAt(i);
	                    ViewCompat.setBackground(img, drawable);
	                }
	            }
	        }
	}
	/**
	 * Expects starsLl to hold the five star ImageViews as its first five children, in order.
	 */
	public void initStarsToGray(){
		Drawable drawable = getResources().getDrawable(R.drawable.pic_star_dark);
		for (int i = 0; i < 5; i++) {
            ImageView img = (ImageView)starsLl.getChildAt(i);
            ViewCompat.setBackground(img, drawable);
        }
	}
	private void findViewsById() {
	hunterHeadpicImg=(ImageView) findViewById(R.id.comment_and_pay_user_img);	
	hunterNicenameTv=(TextView) findViewById(R.id.comment_and_pay_nickname_tv);	
    hunterAgeTv=(TextView) findViewById(R.id.comment_and_pay_age_tv);	
    hunterDistanceTv=(TextView) findViewById(R.id.comment_and_pay_distance_tv);	
    starsLl=(LinearLayout) findViewById(R.id.comment_and_pay_stars_ll);	
    cancelBtn=(Button) findViewById(R.id.comment_and_pay_cancel_btn);	
    confirmBtn=(Button) findViewById(R.id.comment_and_pay_confirm_btn);	
    starImg1=(ImageView) findViewById(R.id.comment_and_pay_score1_img);	
    starImg2=(ImageView) findViewById(R.id.comment_and_pay_score2_img);	
    starImg3=(ImageView) findViewById(R.id.comment_and_pay_score3_img);	
    starImg4=(ImageView) findViewById(R.id.comment_and_pay_score4_img);	
    starImg5=(ImageView) findViewById(R.id.comment_and_pay_score5_img);	
    infoTv=(TextView) findViewById(R.id.comment_and_pay_info_text);
	Utils.customFont(CommentAndPayActivity.this, hunterNicenameTv,hunterAgeTv,hunterDistanceTv,infoTv);
	Utils.customFont(CommentAndPayActivity.this,new Button[]{cancelBtn,confirmBtn});
    }
    private void closeSelf(){
        finish();
        overridePendingTransition(-100, R.anim.propt_hide);
    }
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		// Dismissed before the switch, so the dialog also closes on failure and on unknown codes.
		ProgressDialogCreator.getInstance().dissmissProgressDialog();
		switch (msg.what) {
		// comment and payment succeeded
		case 30:
			Object successObj = msg.obj;
			if (successObj!=null) {
				CheckResult checkResult = (CheckResult)successObj;
				String res = checkResult.getResult();
				Utils.toastText(CommentAndPayActivity.this,res);
			}
			// After success the activity broadcasts this action to any registered receivers,
			// returns result code 30 to its caller, then closes.
			Intent intent=new Intent();
			intent.setAction("action_choose_hunter_success");
			sendBroadcast(intent);
			setResult(30);
			closeSelf();
			break;
		// comment and payment failed
		case 31:
			// On failure the screen stays open, so the user can tap confirm again.
			Utils.failProcess(CommentAndPayActivity.this, msg);
			break;
		default:
			break;
		}
	}
}
