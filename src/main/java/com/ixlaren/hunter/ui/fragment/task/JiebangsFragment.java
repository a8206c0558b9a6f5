/*
 * Lists the applicants for one task, one inflated jiebang_list row each, on top of
 * BaseScrollFragment's paging state (position, frame, mHandler). initData reads taskId, userId and
 * taskStatus from the arguments. It also checks whether the stored user id matches userId, before
 * the base initialisation runs. doInterface then requests a page, and addViewsFromList turns the
 * reply into rows. When the ids match, rows offer an appoint button or comment-and-pay depending
 * on task status. Appointing sends a choose request whose successful reply closes the screen.
 */
package com.ixlaren.hunter.ui.fragment.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.easeui.ChatActivity;
import com.ixlaren.hunter.manager.task.ChooseManager;
import com.ixlaren.hunter.manager.task.TaskApplyListManager;
import com.ixlaren.hunter.model.task.ChooseResult;
import com.ixlaren.hunter.model.task.TaskApplyHunterResult;
import com.ixlaren.hunter.model.task.TaskApplyHunters;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.CommentAndPayActivity;
import com.ixlaren.hunter.ui.fragment.base.BaseScrollFragment;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.dialog.CustomDialog;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*
 * 接榜列表
 * */

public class JiebangsFragment extends BaseScrollFragment {

    private String taskId;
    private String userId;
    /**
     * True when the userId argument equals the id from SharedPreferencesUtil. Only then can a row
     * show its operation panel.
     */
    private boolean isBound = false;
    private String taskStatus;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code 30 finishes the host activity, whatever the request code.
        if (resultCode == 30) {
            getActivity().finish();
        }
    }

    @Override
    protected void initData() {
        // The arguments must carry userId, which is dereferenced in the equals below. They must
        // also carry taskStatus, which row building compares with equals whenever isBound is true.
        taskId = getArguments().getString("taskId");
        userId = getArguments().getString("userId");
        taskStatus = getArguments().getString("taskStatus");

        isBound = userId.equals(SharedPreferencesUtil.getUserId());
        // The fields are set before super.initData so they are already in place when the base
        // initialisation runs.
        super.initData();
    }

    @Override
    protected void doInterface() {
        // The page number and size come from position and getPageSize, and the reply is posted to
        // mHandler.
        TaskApplyListManager.getInstance_2().taskApplyList(taskId, userId, position + "", getPageSize() + "", mHandler);

    }

    @Override
    protected int getFailMsg() {
        return 63;
    }

    @Override
    protected int getSucMsg() {
        // 62 and 63 are the what values this fragment gives for a successful and a failed list
        // reply.
        return 62;
    }

    @Override
    protected boolean addViewsFromList(Message results) {

        // Returns true only when the reply held at least one applicant. A null obj, a null list or
        // an empty list adds nothing and returns false.
        boolean isContinuous = false;

        if (results.obj != null) {

            TaskApplyHunterResult datas = (TaskApplyHunterResult) results.obj;
            List<TaskApplyHunters> list = datas.getTaskApplyHunters();
            if (list != null && !list.isEmpty()) {
                isContinuous = true;
                // On page 1 the old rows are cleared, so a refresh replaces them; later pages are
                // appended.
                if (position == 1) {
                    frame.removeAllViews();
                }

                for (int i = 0; i < list.size(); i++) {

                    TaskApplyHunters hunter = list.get(i);

                    View v = getTaskItemFromTask(hunter);
                    frame.addView(v);

                }

            }
        }
        return isContinuous;
    }

    /**
     * A null or empty logo sets the me_avatar_nor drawable as the background instead of loading an
     * image. Either way the view is made visible.
     */
    private void showHunterLogo(String logo, android.widget.ImageView iv) {
        if (logo != null && !TextUtils.isEmpty(logo)) {
            ImageLoader.getInstance().displayImage(logo, iv, MyApplication.getInstance().getCycleOptions());
        } else {
            ViewCompat.setBackground(iv, getResources().getDrawable(R.drawable.me_avatar_nor));
        }
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one applicant row. The visibility of the hat, operation panel, appoint button and
     * comment-and-pay depends on getIsAppoint, isBound and taskStatus.
     */
    private View getTaskItemFromTask(final TaskApplyHunters user) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.jiebang_list, null, false);

        TextView address = (TextView) v.findViewById(R.id.jiebang_list_address);
        TextView age = (TextView) v.findViewById(R.id.jiebang_list_age);
        TextView appointText = (TextView) v.findViewById(R.id.jiebang_list_appoint);

        TextView comentandpay = (TextView) v.findViewById(R.id.jiebang_list_comentandpay);
        TextView commentCount = (TextView) v.findViewById(R.id.jiebang_list_comment_count);
        TextView constellation = (TextView) v.findViewById(R.id.jiebang_list_constellation);
        TextView contact = (TextView) v.findViewById(R.id.jiebang_list_contact);
        ImageView img = (ImageView) v.findViewById(R.id.logo_item_logo);
        final TextView cycle = (TextView) v.findViewById(R.id.logo_item_cycle);
        ImageView hat = (ImageView) v.findViewById(R.id.logo_item_hat);

        showHunterLogo(user.getLogo(), img);


        TextView name = (TextView) v.findViewById(R.id.jiebang_list_name);
        LinearLayout op = (LinearLayout) v.findViewById(R.id.jiebang_list_op);
        RelativeLayout opLay = (RelativeLayout) v.findViewById(R.id.jiebang_list_op_lay);
        TextView taskCount = (TextView) v.findViewById(R.id.jiebang_list_task_count);
        TextView time = (TextView) v.findViewById(R.id.jiebang_list_time);
        // 设置字体
        Utils.customFont(getContext(),
                taskCount, time, address, age, appointText,
                comentandpay, name, commentCount, constellation, contact);

        // Example: with isBound true and taskStatus "7", an appointed applicant ("1") gets the
        // hat, the operation panel and comment-and-pay, but no appoint button. With status "2", an
        // unappointed applicant gets the panel with only the appoint button. When isBound is false
        // the panel stays hidden.
        if ("1".equals(user.getIsAppoint())) {
            hat.setVisibility(View.VISIBLE);
            if (isBound) {
                opLay.setVisibility(View.VISIBLE);
                op.setVisibility(View.VISIBLE);
                if (taskStatus.equals("4") || taskStatus.equals("7") || taskStatus.equals("8")) {
                    comentandpay.setVisibility(View.VISIBLE);
                } else comentandpay.setVisibility(View.GONE);
                appointText.setVisibility(View.GONE);
            } else {
                opLay.setVisibility(View.GONE);
            }
        } else {
            hat.setVisibility(View.GONE);
            if (isBound) {
                if (taskStatus.equals("2")) {
                    opLay.setVisibility(View.VISIBLE);
                    op.setVisibility(View.GONE);
                    appointText.setVisibility(View.VISIBLE);
                } else {
                    opLay.setVisibility(View.GONE);
                }
            } else {
                opLay.setVisibility(View.GONE);
            }


        }
        // 加载用户头像

        ImageLoader.getInstance().displayImage(user.getLogo(), img, MyApplication.getInstance().getCycleOptions());
        // Utils.isBoy picks the green ring; any other gender gets the pink one.
        if (Utils.isBoy(user.getGender())) {
            ViewCompat.setBackground(cycle, getResources().getDrawable(R.drawable.bg_cycle_green));
        } else {
            ViewCompat.setBackground(cycle, getResources().getDrawable(R.drawable.bg_cycle_pink));
        }
        name.setText(user.getNickName() + "");

        taskCount.setText("共完成了" + user.getHunterSuccessNum() + "个任务");
        commentCount.setText("综合评价" + user.getScoreStat() + "星");
        time.setText(Utils.getPublishTimeDesc(getActivity(), user.getHunterApplyTime()) + "揭榜");

        if (TextUtils.isEmpty(user.getAge() + "")) {
            age.setVisibility(View.GONE);
        } else {
            age.setVisibility(View.VISIBLE);
            age.setText(user.getAge() + "岁");
        }
        if (TextUtils.isEmpty(user.getConstellation())) {
            constellation.setVisibility(View.GONE);
        } else {
            constellation.setVisibility(View.VISIBLE);
            constellation.setText(user.getConstellation() + "");
        }


        if (TextUtils.isEmpty(user.getHunterCity())) {
            address.setVisibility(View.GONE);
        } else {
            address.setVisibility(View.VISIBLE);
            address.setText(user.getHunterCity() + "");
        }

        // Tapping the row opens the applicant's home page by hunter id.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.intentForward(getContext(), UserHomePageActivity.class, "UserHomePage.userId", user.getHunterId() + "");
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat screen receives the applicant's phone number under the userId extra.
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", user.getPhone() + "");
                startActivity(intent);

            }
        });

        // 点击评论，付款
        comentandpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CommentAndPayActivity sliding in from the bottom. The task id, hunter id,
                // logo, age and nickname are passed as key/value extras, with an empty distance.
                Utils.intentForward(getActivity(), CommentAndPayActivity.class, "CommentAndPayActivity.taskID", taskId, "CommentAndPayActivity.userID", user.getHunterId() + "",
                        "logo", user.getLogo(), "age", user.getAge() + "", "distance", "", "nickname", user.getNickName(), R.anim.slide_in_from_bottom);

            }
        });


        // 指定Ta
        appointText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // A confirmation dialog guards appointing. Cancel only dismisses it. The positive
                // button shows a progress dialog and sends the choose request for this hunter to
                // chooseHandler.
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(
                        getActivity());

                builder.setPositiveNegativeTextColor(getResources().getColor(
                        R.color.blue));
                builder.setNegativeButton(getString(R.string.cancel),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                builder.setMessage(getString(R.string.task_detail_appoint_hunter_alert_text));

                builder.setPositiveButton("指定Ta",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                Utils.checkIfLoginedWithoutForward(getActivity());
                                ProgressDialogCreator.getInstance().showProgressDialog(getActivity(), "正在指定...");
                                ChooseManager.getInstance_2().choose(taskId, user.getHunterId() + "", chooseHandler);
                            }
                        });

                builder.show();

            }
        });
        return v;
    }

    /**
     * Receives the reply to a choose request sent from the appoint dialog.
     */
    private Handler chooseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed before the activity check, so it does not stay open
            // after a late reply.
            ProgressDialogCreator.getInstance().dissmissProgressDialog();
            // A reply that arrives after the screen has closed has nothing left to show.
            if (getActivity() == null) {
                return;
            }

            switch (msg.what) {
                // Reply 68 carries a ChooseResult: its text is toasted, the
                // "action_choose_hunter_success" broadcast is sent and the host activity is
                // finished. Reply 69 is handed to Utils.failProcess.
                case 68:

                    ChooseResult chooseResult = (ChooseResult) msg.obj;

                    Utils.toastText(getContext(), chooseResult.getResult());
                    Intent intent = new Intent();
                    intent.setAction("action_choose_hunter_success");
                    getActivity().sendBroadcast(intent);
                    getActivity().finish();

                    break;

                case 69:
                    Utils.failProcess(getActivity(), msg);
                    break;

                default:
                    break;

            }
        }
    };

    @Override
    protected int getPageSize() {
        // Ten rows per request, passed by doInterface as the page size.
        return 10;
    }

}
