/*
 * Shows a score as one to five lit stars with a matching phrase, followed by a list of entries
 * with logo, text and time. initView builds the screen, shows a progress dialog and asks
 * TaskManager for the data, using the user id and task id from the intent. handMsg closes the
 * dialog on any message. It then either passes the result to fixObj, which fills the stars and
 * adds one row per entry, or reports the failure and closes the screen.
 */
package com.ixlaren.hunter.ui.activity.taskdetail;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.manager.task.TaskManager;
import com.ixlaren.hunter.model.task.CheckList;
import com.ixlaren.hunter.model.task.TaskCheckListResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CheckListActivity extends BaseActivity implements BackInterface {
    private CustomTitle title;
    private String taskId;
    private String userId;
    /**
     * The five star views, which fixObj lights from left to right.
     */
    private ImageView start1;
    private ImageView start2;
    private ImageView start3;
    private ImageView start4;
    private ImageView start5;
    private TextView scoreText;
    private LinearLayout infoLay;
    private TextView insText;

    @Override
    protected void initData() {
        // Plain taskId and userId extra keys. Both are read here and used only by the request in
        // initView, which runs after this.
        taskId = getIntent().getStringExtra("taskId");
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void handMsg(Message msg) {
        // The dialog is dismissed before the switch, so any reply closes it, including codes not
        // handled below.
        ProgressDialogCreator.getInstance().dissmissProgressDialog();
        switch (msg.what) {
            // Message 5085 carries a TaskCheckListResult for fixObj.
            case 5085: {
                TaskCheckListResult result = (TaskCheckListResult) msg.obj;
                fixObj(result);
                break;
            }
            // Failure: the error is reported and the screen closes, since it has nothing to show.
            case 5084: {
                Utils.failProcess(this, msg);
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * A null result leaves the screen as laid out. The score picks a band: at most 1 (including 0)
     * lights one star, at most 2 lights two, and so on. For example, 3 falls in the third band and
     * lights three, while anything above 4 lights all five. Stars outside the band keep the
     * layout's image, since only yellow is ever set.
     */
    private void fixObj(TaskCheckListResult result) {
        if (result != null) {
            if (result.getScoreStat() <= 1) {
                scoreText.setText("加油哦");
                start1.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
            } else if (result.getScoreStat() <= 2) {
                scoreText.setText("再接再厉");
                start1.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
                start2.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
            } else if (result.getScoreStat() <= 3) {
                scoreText.setText("哎呦，不错哟");
                start1.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
                start2.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
                start3.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
            } else if (result.getScoreStat() <= 4) {
                scoreText.setText("看好你哦");
                start1.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
                start2.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
                start3.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
                start4.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
            } else {
                scoreText.setText("你很棒");
                start1.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
                start2.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
                start3.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
                start4.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
                start5.setImageDrawable(getResources().getDrawable(R.drawable.pic_star_yellow));
            }


            // Each entry is inflated into its own row and appended to infoLay. Old rows are never
            // cleared, so a second delivery would add the rows again.
            List<CheckList> list = result.getCheckList();
            if (list != null && !list.isEmpty()) {
                for (CheckList check : list) {
                    View itemView = getLayoutInflater().inflate(R.layout.checklist_item, null, false);
                    ImageView img = (ImageView) itemView.findViewById(R.id.checklist_item_img);
                    TextView text = (TextView) itemView.findViewById(R.id.checklist_item_text);
                    TextView time = (TextView) itemView.findViewById(R.id.checklist_item_time);
                    // The logo loads asynchronously with the application's normal display options.
                    ImageLoader.getInstance().displayImage(check.getLogo(), img, MyApplication.getInstance().getNormalOptions());
                    Utils.customFont(this, text, time);
                    // Concatenation turns both values into text, so a null value shows as the word
                    // null.
                    time.setText(check.getCreateTime() + "");
                    text.setText(check.getContent() + "");
                    infoLay.addView(itemView);
                }
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.checklist);
        title = (CustomTitle) findViewById(R.id.customTitle);
        start1 = (ImageView) findViewById(R.id.comment_and_pay_score1_img);
        start2 = (ImageView) findViewById(R.id.comment_and_pay_score2_img);
        start3 = (ImageView) findViewById(R.id.comment_and_pay_score3_img);
        start4 = (ImageView) findViewById(R.id.comment_and_pay_score4_img);
        start5 = (ImageView) findViewById(R.id.comment_and_pay_score5_img);
        scoreText = (TextView) findViewById(R.id.checklist_scoretext);
        infoLay = (LinearLayout) findViewById(R.id.checklist_listlay);
        insText = (TextView) findViewById(R.id.checklist_instext);
        title.getBackLay().setVisibility(View.VISIBLE);
        title.setTitleBackIcon(R.drawable.nav_back_green);
        title.setTitleBackgroundColor(R.color.white);
        title.setTitleTextColor(R.color.lightblack2);
        Utils.customFont(this, scoreText, insText);
        // The dialog is shown before the request so it covers the wait; handMsg dismisses it when
        // any reply arrives.
        ProgressDialogCreator.getInstance().showProgressDialog(this, "正在获取数据...");
        // The arguments go in the order handler, userId, taskId, and the result comes back as a
        // message to handMsg.
        TaskManager.getInstance_2().getCheckList(handler, userId, taskId);
    }

    @Override
    public void onTitleBack() {
        finish();
    }

}
