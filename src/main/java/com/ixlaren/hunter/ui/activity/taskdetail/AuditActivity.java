/*
 * Lets the user enter a reason and submit it for one task through AuditManager. initData reads the
 * task id from the intent, and initView lays out the title bar and wires the submit button.
 * submitAudit refuses empty text before sending, and handMsg either toasts the returned result
 * text or hands a failure to Utils.failProcess. The screen stays open after either outcome.
 */
package com.ixlaren.hunter.ui.activity.taskdetail;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.task.AuditManager;
import com.ixlaren.hunter.model.task.AuditResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

public class AuditActivity extends BaseActivity implements BackInterface {

    /**
     * Intent extra key for the task id, which is read once in initData and sent with every audit
     * request.
     */
    public static final String TASK_ID_EXTRA = "AuditActivity.taskId";

    private EditText auditReasonEt;
    private Button submitBtn;

    private AuditManager auditManager;

    private String taskId;

    @Override
    public void onTitleBack() {
        finish();

    }

    @Override
    protected void initData() {
        taskId = getIntent().getStringExtra(TASK_ID_EXTRA);
        auditManager = AuditManager.getInstance_2();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_audit_task);
        CustomTitle titleBar = (CustomTitle) findViewById(R.id.customTitle);
        titleBar.getBackLay().setVisibility(View.VISIBLE);
        titleBar.setTitleBackIcon(R.drawable.nav_back_green);
        titleBar.setTitleBackgroundColor(R.color.white);
        titleBar.setTitleTextColor(R.color.lightblack2);

        Utils.initSystemBar(this, R.color.duck_white);

        // findViewsById must run before initEvents, because initEvents attaches the listener to
        // submitBtn, which is null until it is looked up.
        findViewsById();
        initEvents();
    }

    private void initEvents() {
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitAudit();
            }
        });

    }

    /**
     * Only zero-length text is rejected with a toast, so text made only of spaces is still sent.
     * Each tap sends a new request with the activity's handler, because nothing disables the
     * button while one is pending.
     */
    protected void submitAudit() {
        String auditContent = auditReasonEt.getText().toString();
        if (TextUtils.isEmpty(auditContent)) {
            Utils.toastText(this, getString(R.string.task_detail_audit_content_null));
        } else {
            auditManager.audit(taskId, auditContent, this.handler);
        }
    }

    private void findViewsById() {
        auditReasonEt = (EditText) findViewById(R.id.audit_reason_et);
        submitBtn = (Button) findViewById(R.id.audit_confirm_btn);
        TextView shuomingTv = (TextView) findViewById(R.id.aduit_task_shuoming_tv);
        TextView shuoming1Tv = (TextView) findViewById(R.id.aduit_task_shuoming1_tv);
        TextView shuoming2Tv = (TextView) findViewById(R.id.aduit_task_shuoming2_tv);
        Utils.customFont(this, auditReasonEt, shuomingTv, shuoming1Tv, shuoming2Tv);
        Utils.customFont(this, submitBtn);
    }

    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            // Message 74 carries an AuditResult. Its result text is toasted, and the activity is
            // not finished.
            case 74: {
                Object auditObj = msg.obj;
                if (auditObj != null) {
                    AuditResult auditResult = (AuditResult) auditObj;
                    if (auditResult != null) {
                        String desc = auditResult.getResult();
                        Utils.toastText(this, desc);
                    }
                }
                break;
            }
            // Audit failed: Utils.failProcess handles the message, and the typed reason stays in
            // place for another try.
            case 75: {
                Utils.failProcess(this, msg);
                break;
            }
        }
    }
}
