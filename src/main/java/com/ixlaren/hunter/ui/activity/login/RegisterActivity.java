/*
 * Drives a phone-number sign-up screen that also serves as a password-reset screen, picked by a
 * boolean intent extra that initData reads before initView builds the views. Button clicks pass
 * the phone, code and password to RegisterManager together with the activity's handler, and each
 * reply returns as a Message to handMsg, which closes the progress dialog and branches on
 * msg.what. A successful registration starts a login through LoginManager with the same fields,
 * and login success opens CompleteUserInfoActivity. A Timer running CountTask drives the resend
 * countdown on the code button, and the non-null timer field keeps that button disabled while text
 * watchers re-evaluate which buttons are enabled.
 */
package com.ixlaren.hunter.ui.activity.login;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.login.LoginManager;
import com.ixlaren.hunter.manager.login.RegisterManager;
import com.ixlaren.hunter.ui.activity.CompleteUserInfoActivity;
import com.ixlaren.hunter.ui.activity.WebViewActivity;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @FileName:
 *     com.ixlaren.hunter.ui.activity.login.RegisterActivity.java
 * 
 * @Description: 注册界面
 * 
 */
public class RegisterActivity extends BaseActivity implements BackInterface{
    
    /**
     * Intent extra key; a true value puts the screen in forget-password mode. initData reads it
     * once, so it has to be on the starting intent.
     */
    public static final String KEY_IS_FORGET = "key_is_forget";

    /**
     * Set once in initData; the title setup in initView and both the code and submit click
     * handlers read it to choose between reset and registration.
     */
    boolean isForget = false;
    
    private EditText telEt;
    private EditText vcodeEt;
    private EditText pwdEt;
    private ImageView pwdSwitcher;
    
    private Button vcodeBt;
    private Button registerBt;
    private TextView agreementTx;
    
    private CountTask countTask;
    /**
     * Non-null only while a resend countdown runs; initVcodeButton checks it, so the code button
     * stays disabled during the countdown even if the phone number is valid.
     */
    private Timer timer;
    /**
     * Seconds shown on the code button; reset to 59 each time a code is sent and decremented once
     * per timer tick on the UI thread.
     */
    int count = 59;
    private RegisterManager registerManager;
    private TextView protoPrefixTv;
    
    @Override
    protected void handMsg(Message msg) {
        super.handMsg(msg);
        // Every reply closes the progress dialog first, including 1020, which then opens a new
        // dialog for the follow-up login.
        ProgressDialogCreator.getInstance().dissmissProgressDialog();
        String desc;
        switch (msg.what) {
        // verification code sent
        case 32:
            DLog.d("TTTTT", "FUCK_TASK_SUCCESS");
            Utils.toastText(RegisterActivity.this, "验证码已发送");
            vcodeBt.setText("60秒后重新获取");
            vcodeBt.setEnabled(false);
            // An earlier countdown timer is cancelled before a new one starts, so two timers never
            // decrement count at the same time.
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }
            if (countTask != null) {
                countTask.cancel();
                countTask = null;
            }
            count = 59;
            timer = new Timer();
            // Zero delay and a 1000 ms period: the label reads 60 from the line above, then 59 on
            // the first tick, down to 0 on the 60th tick, after which count is -1 and the button
            // is restored.
            timer.schedule(new CountTask(), 0, 1000);
            break;
        // sending the verification code failed
        case 33:
            DLog.d("TTTTT", "FUCK_TASK_FAIL");
            Utils.failProcess(RegisterActivity.this, msg);
            // Restores the code button that the click handler greyed out before sending, so the
            // user can ask for a code again.
            Utils.changeButtonStateXml(this, vcodeBt, R.drawable.charge_btn_bg, true);
            break;
        
        // logged in after registering
        case 1000:
            Intent to_complete_userinfo = new Intent(this,CompleteUserInfoActivity.class);
            startActivity(to_complete_userinfo);
            finish();
            break;
            
        // login failed
        case 1001:
        	// msg.obj may be null here; an empty or missing text falls back to the generic
        	// login-failed toast.
        	String fail = "";
            if(msg.obj != null){
                fail = (String) msg.obj;    
            }
            if( !TextUtils.isEmpty(fail) ){
                Toast.makeText(RegisterActivity.this, fail, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(RegisterActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
            break;
        // password changed
        case 1050:
            // Shows the text carried in msg.obj, then closes the screen and returns to the one
            // that opened it.
            desc = (String) msg.obj;
            Toast.makeText(RegisterActivity.this, desc, Toast.LENGTH_SHORT).show();
            finish();
            break;
        // changing the password failed
        case 1051:
            String descf = (String) msg.obj;
            if(TextUtils.isEmpty(descf)){
                Toast.makeText(RegisterActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(RegisterActivity.this, descf, Toast.LENGTH_SHORT).show();
            }
            break;
        case 1020:
            DLog.d("TTTTT", "MSG_REGISTER_SUCCESS");
            Utils.toastText(RegisterActivity.this, "注册成功");
            ProgressDialogCreator.getInstance().showProgressDialog(this, "登录中..");
            // Passing this activity's handler routes the login outcome back into handMsg, where
            // 1000 opens the profile-completion screen and finishes this one.
            LoginManager.getInstance_2().userLogin(
                telEt.getText().toString(), 
                pwdEt.getText().toString(), handler);
            break;
        case 1021:
            DLog.d("TTTTT", "MSG_REGISTER_FAIL");
            String regf = (String) msg.obj;
            if(!TextUtils.isEmpty(regf)){
                Toast.makeText(RegisterActivity.this, regf, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
    
    /**
     * Cancelling the timer here stops its background thread from posting further countdown updates
     * after the activity is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (countTask != null) {
            countTask.cancel();
            countTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    };
    
    
    /**
     * @Description: 验证码倒计时
     *
     */
    class CountTask extends TimerTask {

        /**
         * Runs on the Timer's own thread, so it only posts a Runnable to the handler; the button
         * text and count are changed on the UI thread. Nothing is posted once the activity is
         * finishing.
         */
        @Override
        public void run() {
            if (!isFinishing()) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        vcodeBt.setText(count + "秒后重新获取");
                        count--;
                        // When count drops below zero the timer is cancelled and nulled, which
                        // lets initVcodeButton enable the button again, and the label returns to
                        // its initial text.
                        if (count < 0) {
                            if (countTask != null) {
                                countTask.cancel();
                                countTask = null;
                            }

                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            vcodeBt.setEnabled(true);
                            vcodeBt.setText("获取验证码");
                            Utils.changeButtonStateXml(
                                    RegisterActivity.this, 
                                    vcodeBt, 
                                    R.drawable.charge_btn_bg,
                                    true);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initData() {
        // A missing intent or a missing extra both leave the screen in registration mode.
        isForget = (getIntent() != null) && getIntent().getBooleanExtra(KEY_IS_FORGET, false);
        registerManager = RegisterManager.getInstance_2();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
        
        CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
        customTitle.getBackLay().setVisibility(View.VISIBLE);
        customTitle.setTitleBackIcon(R.drawable.nav_back_green);
        customTitle.setTitleBackgroundColor(R.color.white);

        Utils.initSystemBar(RegisterActivity.this, R.color.duck_white);
        customTitle.setTitleTextColor(R.color.lightblack2);

        telEt        = (EditText) findViewById(R.id.register_tel_et);
        vcodeEt      = (EditText) findViewById(R.id.register_vcode_et);
        pwdEt        = (EditText) findViewById(R.id.register_pwd_et);
        vcodeBt      = (Button) findViewById(R.id.register_vcode_bt);
        registerBt   = (Button) findViewById(R.id.register_commit_bt);
        agreementTx  = (TextView) findViewById(R.id.register_agreement_tx);
        pwdSwitcher  = (ImageView) findViewById(R.id.register_pwd_switch_img);
        protoPrefixTv = (TextView) findViewById(R.id.register_proto_prefix_tv);
        
        Utils.customFont(this, telEt,vcodeEt, pwdEt, agreementTx, protoPrefixTv);
        Utils.customFont(this, new Button[]{vcodeBt,registerBt});
        
        // Forget-password mode changes the title and button label and hides the agreement link.
        // Its code is sent as a reset code, and its submit resets the password instead of
        // registering.
        if(isForget){
            agreementTx.setVisibility(View.GONE); 
            registerBt.setText("提交");
            customTitle.setTitleName("忘记密码");
        }

        registerBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fields are checked in the order phone, code, password, and only the first empty
                // one is reported.
                if (!Utils.checkEditText(telEt)) {
                    Toast.makeText(
                            RegisterActivity.this, 
                            getString(R.string.register_input_cellphone),
                            Toast.LENGTH_SHORT).show();
                } else if (!Utils.checkEditText(vcodeEt)) {
                    Toast.makeText(
                            RegisterActivity.this, 
                            getString(R.string.register_vcode_not_null),
                            Toast.LENGTH_SHORT).show();
                } else if (!Utils.checkEditText(pwdEt)) {
                    Toast.makeText(
                            RegisterActivity.this, 
                            getString(R.string.register_pwd_not_null),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Coordinates default to "0" when no cached location exists; otherwise the
                    // doubles are turned into strings by concatenation, for example 31.2 becomes
                    // "31.2".
                    String lat = "0";
                    String lon = "0";

                    BDLocation location = Cache.getCache().getCurLocation();
                    if (location != null) {
                        lat = location.getLatitude() + "";
                        lon = location.getLongitude() + "";
                    }
                    // The reset call takes no coordinates, and its argument order is phone,
                    // password, code, the same as register.
                    if (isForget) {
                        registerManager.forgetpw(
                                telEt.getText().toString(),
                                pwdEt.getText().toString(),
                                vcodeEt.getText().toString(), handler);
                    } else {
                        registerManager.register(
                                telEt.getText().toString(),
                                pwdEt.getText().toString(),
                                vcodeEt.getText().toString(), lat, lon,
                                handler);
                    }
                    // The dialog is closed by handMsg when the reply arrives (1020 or 1021, 1050
                    // or 1051).
                    ProgressDialogCreator.getInstance()
                    .showProgressDialog(RegisterActivity.this,"正在注册...");
                }
            }
        });

        agreementTx.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent to_proto = new Intent(RegisterActivity.this, WebViewActivity.class);
                // Opens the agreement page in WebViewActivity; the styling extras are passed as
                // string values under fixed keys.
                to_proto.putExtra("url", "http://203.0.113.10:8082/forward/agreement.html");
                to_proto.putExtra("title", getString(R.string.register_proto_title));
                to_proto.putExtra("state_bar_color", "2131099770");
                to_proto.putExtra("back_arrow_id", "2130838080");
                to_proto.putExtra("title_text_color", "2131099914");
                to_proto.putExtra("black_line_under_title", "1");
                startActivity(to_proto);
            }
        });

        vcodeBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean pass = Utils.checkEditText(telEt);
                if (!pass) {
                    Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // Greys out and disables the button before the request so it cannot be pressed
                    // again while sending; reply 33 or the end of the countdown re-enables it.
                    Utils.changeButtonStateXml(RegisterActivity.this, vcodeBt, R.drawable.btn_bg_gray, false);
                    // The second argument is !isForget, true in registration mode and false in
                    // reset mode.
                    registerManager.sendCode(telEt.getText().toString(), !isForget, handler);
                }
            }
        });

        // Sets the starting state before any typing; with all fields empty both buttons start grey
        // and disabled.
        initButtonsState();

        // Each of the three fields re-runs initButtonsState after every edit, so button state
        // always follows the current text.
        telEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                initButtonsState();
            }
        });
        vcodeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                initButtonsState();
            }
        });
        pwdEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                initButtonsState();
            }
        });

        pwdSwitcher.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the exact hidden-password combination counts as hidden; any other input
                // type is treated as visible and switched to hidden on the next tap.
                if (pwdEt.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdSwitcher.setImageResource(R.drawable.login_btn_show);
                } else {
                    pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    pwdSwitcher.setImageResource(R.drawable.login_btn_blank);
                    // After switching back to hidden text, the cursor is placed after the last
                    // character; an empty field is skipped.
                    String pwd = pwdEt.getText().toString();
                    if(!TextUtils.isEmpty(pwd)){
                        pwdEt.setSelection(pwd.length());
                    }
                }
            }
        });
    }
    
    /**
     * Recomputes both buttons from the current field text; called once from initView and after
     * each edit.
     */
    private void initButtonsState() {
        initVcodeButton();
        initRegisterButton();
    }

    private void initVcodeButton() {
        String cellphone = telEt.getText().toString();

        // The emptiness check runs before isMobileNum, so an empty field never reaches it.
        // While the resend countdown runs (timer set), the button stays disabled.
        if (timer == null && !TextUtils.isEmpty(cellphone) && Utils.isMobileNum(cellphone)) {
            Utils.changeButtonStateXml(this, vcodeBt, R.drawable.charge_btn_bg, true);
        } else {
            Utils.changeButtonStateXml(this, vcodeBt, R.drawable.btn_bg_gray, false);
        }
    }

    private void initRegisterButton() {
        String cellphone = telEt.getText().toString();
        String vcode = vcodeEt.getText().toString();
        String pwd = pwdEt.getText().toString();

        // The phone must be non-empty and pass isMobileNum, and the code and password must be
        // non-empty; for example, a valid phone with code "1234" and an empty password leaves the
        // button grey and disabled.
        if (!TextUtils.isEmpty(cellphone) && Utils.isMobileNum(cellphone) && 
              !TextUtils.isEmpty(vcode)     && ! TextUtils.isEmpty(pwd)) {
            Utils.changeButtonStateXml(this, registerBt, R.drawable.charge_btn_bg, true);
        } else {
            Utils.changeButtonStateXml(this, registerBt, R.drawable.btn_bg_gray, false);
        }
    }

    @Override
    public void onTitleBack() {
        // Back from the title bar hides the soft keyboard and then closes the screen.
        Utils.hideSoftKeyboard(this);
        finish();
    }


}
