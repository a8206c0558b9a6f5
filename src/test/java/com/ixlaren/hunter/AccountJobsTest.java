/*
 * Drives the app's account screens end to end under Robolectric. Each test gets a fresh Host,
 * seeds accounts on the router with host.account, then taps through screens by view id and waits
 * for an activity, a toast or a text to appear. Assertions check the screen and also the router's
 * own records through host.router.db(), so each flow is confirmed on both sides of its requests.
 * The helpers logIn, toSetup and pickBirthday bundle repeated tap sequences and leave any waiting
 * on the result to the caller. versionCheck sets a system property, and tearDown clears it so the
 * setting does not reach later tests.
 */
package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.ixlaren.hunter.ui.activity.CompleteUserInfoActivity;
import com.ixlaren.hunter.ui.activity.WebViewActivity;
import com.ixlaren.hunter.ui.activity.login.CompleteSexSelectActivity;
import com.ixlaren.hunter.ui.activity.login.FindPasswordActivity;
import com.ixlaren.hunter.ui.activity.login.LoginActivity;
import com.ixlaren.hunter.ui.activity.login.RegisterActivity;
import com.ixlaren.hunter.ui.activity.main.AboutActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.activity.mine.AboutUsActivity;
import com.ixlaren.hunter.ui.activity.mine.BusinessFlowActivity;
import com.ixlaren.hunter.ui.activity.mine.MsgPushActivity;
import com.ixlaren.hunter.ui.activity.mine.SetupActivity;
import com.ixlaren.hunter.ui.activity.mine.SuggestFeedbackActivity;
import com.ixlaren.hunter.ui.activity.mine.UpdatePwdActivity;
import com.ixlaren.hunter.ui.activity.mine.UpdatePwdConfirmActivity;
import com.ixlaren.hunter.ui.activity.mine.UploadUserLogoActivity;
import com.ixlaren.hunter.ui.imageselector.MultiImageSelectorActivity;
import com.ixlaren.hunter.util.Cache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import router.AccountApi;
import router.User;

/**
 * The account jobs from the app's start against the stand-in router: register, log in, logged in
 * elsewhere, forgot and change password, settings, about screens, version check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * Recreated before each test and closed after it; every account, screen and wait in a test
	 * goes through this one instance.
	 */
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	@After
	public void tearDown() {
		// Removes the newer server version that versionCheck sets. Without this, a later test in
		// the same JVM could start against that version and get the update prompt.
		System.clearProperty(AccountApi.VERSION_PROPERTY);
		host.close();
	}

	/** Types phone and password into the login screen and taps log in. */
	private void logIn(String phone, String pwd) {
		// Makes sure the login screen is the current one before typing, so the ids below resolve
		// in LoginActivity and not in whatever screen a previous step left on top.
		host.top(LoginActivity.class);
		host.type(R.id.login_user_et, phone);
		host.type(R.id.login_pwd_et, pwd);
		host.click(R.id.login_bt);
	}

	/** Logged in, the mine tab's settings row opens SetupActivity. */
	private void toSetup() {
		// Needs a logged-in user. Logged out, the mine tab leads to LoginActivity instead, as
		// register() shows.
		host.click(R.id.main_tab_mine);
		host.click(R.id.fragment_mine_sz);
		host.waitFor(SetupActivity.class);
	}

	private void back() {
		// Taps the title bar's back area, so the screen's own back handler runs rather than the
		// system back key.
		host.click(R.id.title_back_lay);
	}

	private static String toast() {
		// Returns only the latest toast. Checks that must find an earlier toast, after others may
		// have replaced it, use ShadowToast.showedToast instead.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void register() throws Exception {
		// This phone is registered already, so the first code request below is refused with the
		// already-registered toast.
		host.account("13800000001", "old123", "老用户");
		// Supplies one picture, which the avatar step later expects as the picker grid's single
		// item.
		host.pictures(1);
		host.enter();
		host.click(R.id.main_tab_mine);
		host.waitFor(LoginActivity.class);
		host.click(R.id.login_register_bt);
		RegisterActivity reg = host.waitFor(RegisterActivity.class);
		TextView code = (TextView) reg.findViewById(R.id.register_vcode_bt);
		// empty fields: neither button can be tapped
		assertFalse(code.isEnabled());
		assertFalse(reg.findViewById(R.id.register_commit_bt).isEnabled());
		// a failed send leaves the button ready for another try
		host.type(R.id.register_tel_et, "13800000001");
		host.click(R.id.register_vcode_bt);
		host.waitForToast("该手机号已注册");
		assertTrue(code.isEnabled());
		host.type(R.id.register_tel_et, "13800000002");
		host.click(R.id.register_vcode_bt);
		host.waitForToast("验证码已发送");
		// The countdown starts when the code is sent. Matching 5\d accepts any value from 50 to 59
		// seconds, so the check passes whichever second the clock has reached by then.
		host.waitFor("countdown", () -> code.getText().toString().matches("5\\d秒后重新获取"));
		assertFalse(code.isEnabled());
		// Reads back the code the router generated for this phone, the way a user would read it
		// from the SMS.
		host.type(R.id.register_vcode_et, host.router.smsCode("13800000002"));
		host.type(R.id.register_pwd_et, "new123");
		host.click(R.id.register_commit_bt);
		// registered, logged in automatically, then the profile
		CompleteUserInfoActivity complete = host.waitFor(CompleteUserInfoActivity.class);
		// Uses showedToast because the profile screen may already have shown a later toast over
		// this one.
		assertTrue(ShadowToast.showedToast("注册成功"));
		User u = host.router.db().byPhone("13800000002");
		// The cached user's id must equal the new router record's id, which shows that the
		// automatic login used the new account.
		assertEquals(String.valueOf(u.id), String.valueOf(Cache.getCache().getUser().getUserId()));
		// Save starts disabled while the profile is still empty.
		assertFalse(complete.findViewById(R.id.complete_register_bt).isEnabled());
		host.type(R.id.complete_userinfo_name_et, "新猎人");
		host.click(R.id.complete_sex_ll);
		host.waitFor(CompleteSexSelectActivity.class);
		host.click(R.id.sel_sex_male_bt);
		host.waitFor(CompleteUserInfoActivity.class);
		TextView birthday = (TextView) complete.findViewById(R.id.complete_birthday_tv);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Taking the current year Y, Y - 11 gives an age of at most 11, which fails the over-12
		// rule. The toast appears and the birthday field stays empty.
		pickBirthday(year - 11, 0, 1);
		assertEquals("年龄要大于12", toast());
		assertEquals("", birthday.getText().toString());
		// DatePickerDialog months count from 0, so month 4 is shown as 05.
		pickBirthday(2000, 4, 20);
		assertEquals("2000/05/20", birthday.getText().toString());
		// the avatar: the picture picker, then the upload
		host.click(R.id.complete_user_headpic);
		host.waitFor(UploadUserLogoActivity.class);
		host.click(R.id.add_money_local_btn);
		MultiImageSelectorActivity picker = host.waitFor(MultiImageSelectorActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.multi_image_selector_grid);
		host.waitFor("pictures", () -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		// Waits until the upload screen has returned to the profile and the router has stored a
		// logo for this user. Checking only one of the two could pass too early.
		host.waitFor("avatar", () -> host.top() == complete && u.logo != null);
		host.click(R.id.complete_register_bt);
		host.waitForToast("资料已保存");
		// Saving the profile also closes the profile screen.
		assertTrue(complete.isDestroyed());
		// Joins the three stored fields so that a single assertion shows every mismatch at once.
		assertEquals("新猎人|男|2000/05/20", u.nickName + "|" + u.gender + "|" + u.birth);
	}

	private void pickBirthday(int y, int m, int d) {
		host.click(R.id.complete_birthday_ll);
		// The dialog returned here must be the date picker this tap just opened; otherwise the
		// cast fails the test.
		DatePickerDialog dialog = (DatePickerDialog) host.dialog();
		dialog.updateDate(y, m, d);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One step lets the date listener run before the caller checks the text or the toast.
		host.step();
	}

	@Test
	public void login() {
		User u = host.account("13800000003", "right1", "猎人甲");
		host.enter();
		host.click(R.id.main_page_focus);
		host.waitFor(LoginActivity.class);
		// Empty input is rejected before any request is made, so the toast is read at once, with
		// no wait.
		logIn("", "");
		assertEquals("用户名不可为空", toast());
		logIn(u.phone, "wrong1");
		// A wrong password is only known from the server's reply, so this waits for the toast.
		host.waitForToast("密码错误");
		// Makes sure the login screen is still on top after the failure before typing again.
		host.top(LoginActivity.class);
		logIn(u.phone, "right1");
		// Waits for both the main screen and the cached user, because the screen alone can be on
		// top before the login has been stored.
		host.waitFor("main", () -> host.top() instanceof MainActivity && Cache.getCache().getUser() != null);
		// 关注, which asked for the login, now shows its page
		host.click(R.id.main_page_focus);
		// Page index 1 of the main pager is the focus page that the earlier tap asked for.
		host.waitFor("the focus page", () -> ((ViewPager) host.top().findViewById(R.id.main_page_pager)).getCurrentItem() == 1);
		host.click(R.id.main_tab_mine);
		host.waitForText("猎人甲");
		// The login also signs into the chat SDK, using the phone number as the user name.
		assertEquals(u.phone, EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void loggedInElsewhere() throws Exception {
		User u = host.account("13800000004", "pass44", "猎人乙");
		host.enter();
		// Logs in first, so that the app holds a session that the second login can replace.
		host.login(u.phone, "pass44");
		// the same account logs in on another device; the old session's next request gets the marker
		post("method", "as.user.login", "account", u.phone, "password", u.pwd);
		// Any request from the old session now meets the marker; the message tab's request sends
		// the app to LoginActivity with the logged-in-elsewhere toast.
		host.click(R.id.main_tab_msg);
		host.waitFor(LoginActivity.class);
		assertTrue(ShadowToast.showedToast("您的账号出现异地登录，请修改密码"));
	}

	/** Another device's request to the router: a multipart form of these fields. */
	private String post(String... fields) throws Exception {
		// Arguments alternate as name, value. Each part is "--B", its Content-Disposition line, a
		// blank line and the value, and "--B--" closes the body. For example, the login call above
		// yields three parts. An odd count fails on the last name with an out-of-range index.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			b.append("--B\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
		}
		b.append("--B--\r\n");
		// Posts to the same router URL that the app's own requests use.
		HttpURLConnection c = (HttpURLConnection) new URL(host.router.url()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
		try (OutputStream out = c.getOutputStream()) {
			out.write(b.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response completes the request; the returned body is not used by the caller.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void forgotPassword() {
		User u = host.account("13800000005", "old555", "健忘者");
		host.enter();
		host.click(R.id.main_tab_mine);
		host.waitFor(LoginActivity.class);
		host.click(R.id.login_forget_pwd_tx);
		host.waitFor(FindPasswordActivity.class);
		host.type(R.id.findpwd_tel_et, u.phone);
		host.click(R.id.findpwd_vcode_bt);
		host.waitForToast("获取验证码成功");
		host.type(R.id.findpwd_vcode_et, host.router.smsCode(u.phone));
		host.type(R.id.findpwd1_pwd_et, "new555");
		host.click(R.id.find_pwd_next_bt);
		host.waitForToast("密码已重置");
		// After the reset the app returns to the login screen, and the new password must work
		// there.
		host.waitFor(LoginActivity.class);
		logIn(u.phone, "new555");
		host.waitFor("main", () -> host.top() instanceof MainActivity && Cache.getCache().getUser() != null);
	}

	@Test
	public void changePassword() {
		User u = host.account("13800000006", "old666", "改密者");
		host.enter();
		host.login(u.phone, "old666");
		toSetup();
		host.click(R.id.setup_update_pwd_ll);
		host.waitFor(UpdatePwdActivity.class);
		host.type(R.id.upt_pwd_et, "wrong6");
		host.click(R.id.upt_pwd_confirm_btn);
		host.waitForToast("原密码验证失败");
		// Makes sure the password screen is still on top after the failure before typing again.
		host.top(UpdatePwdActivity.class);
		host.type(R.id.upt_pwd_et, "old666");
		host.click(R.id.upt_pwd_confirm_btn);
		// The old password is accepted. The confirm screen reuses the same field and button ids
		// for the new password.
		host.waitFor(UpdatePwdConfirmActivity.class);
		host.type(R.id.upt_pwd_et, "new666");
		host.click(R.id.upt_pwd_confirm_btn);
		host.waitForToast("密码修改成功");
		host.waitFor(SetupActivity.class);
		// log out, then in with the new password
		host.click(R.id.setup_logout_btn);
		host.waitFor(LoginActivity.class);
		logIn(u.phone, "new666");
		host.waitFor("main", () -> host.top() instanceof MainActivity && Cache.getCache().getUser() != null);
	}

	@Test
	public void logOutLeavesNobodysData() {
		User u = host.account("13800000008", "pass88", "离开者");
		host.enter();
		host.login(u.phone, "pass88");
		host.click(R.id.main_tab_mine);
		host.waitForText("离开者");
		toSetup();
		host.click(R.id.setup_logout_btn);
		host.waitFor(LoginActivity.class);
		// Finishing the login screen returns to MainActivity, whose profile name must no longer
		// show the user who logged out.
		host.top().finish();
		MainActivity main = host.waitFor(MainActivity.class);
		assertFalse(Host.texts(main.findViewById(R.id.fragment_me_profile_name)).contains("离开者"));
	}

	@Test
	public void unfinishedProfileIsAskedForAtLogin() {
		host.enter();
		host.click(R.id.main_tab_mine);
		host.waitFor(LoginActivity.class);
		host.click(R.id.login_register_bt);
		host.waitFor(RegisterActivity.class);
		host.type(R.id.register_tel_et, "13800000011");
		host.click(R.id.register_vcode_bt);
		host.waitForToast("验证码已发送");
		host.type(R.id.register_vcode_et, host.router.smsCode("13800000011"));
		host.type(R.id.register_pwd_et, "new111");
		host.click(R.id.register_commit_bt);
		// Leaves the profile screen without saving, so the account stays unfinished on the router.
		host.waitFor(CompleteUserInfoActivity.class).finish();
		// left without saving: the next login opens 完善资料 again
		host.waitFor(LoginActivity.class);
		logIn("13800000011", "new111");
		host.waitFor(CompleteUserInfoActivity.class);
		host.type(R.id.complete_userinfo_name_et, "补资料");
		host.click(R.id.complete_sex_ll);
		host.waitFor(CompleteSexSelectActivity.class);
		host.click(R.id.sel_sex_male_bt);
		host.waitFor(CompleteUserInfoActivity.class);
		pickBirthday(2000, 4, 20);
		host.click(R.id.complete_register_bt);
		host.waitForToast("资料已保存");
		// saved: the next login goes to the main screen
		host.waitFor(LoginActivity.class);
		logIn("13800000011", "new111");
		host.waitFor("main", () -> host.top() instanceof MainActivity && Cache.getCache().getUser() != null);
	}

	@Test
	public void pushSwitchAndFeedback() {
		User u = host.account("13800000007", "pass77", "建议者");
		host.enter();
		host.login(u.phone, "pass77");
		toSetup();
		host.click(R.id.setup_msg_push_ll);
		// Push starts switched on; a single tap turns it off.
		assertEquals(R.drawable.set_push_on, icon(R.id.msg_push_iv));
		host.click(R.id.msg_push_iv);
		assertEquals(R.drawable.set_push_off, icon(R.id.msg_push_iv));
		back();
		// Reopens the push screen to show that the off state was kept, not just drawn.
		host.top(SetupActivity.class);
		host.click(R.id.setup_msg_push_ll);
		host.waitFor(MsgPushActivity.class);
		assertEquals(R.drawable.set_push_off, icon(R.id.msg_push_iv));
		back();

		host.click(R.id.setup_feedback_ll);
		host.waitFor(SuggestFeedbackActivity.class);
		// Empty feedback is rejected before any request is made, so the toast is read at once.
		host.click(R.id.suggest_feedback_confirm_tv);
		assertEquals("请输入反馈内容", toast());
		host.type(R.id.suggest_feedback_et, "希望多些附近的任务");
		host.click(R.id.suggest_feedback_confirm_tv);
		host.waitForToast("感谢您的反馈");
		host.waitFor(SetupActivity.class);
		// The router must hold the typed text as its first feedback record.
		assertEquals("希望多些附近的任务", host.router.db().api(AccountApi.class).feedback.get(0).getString("content"));
	}

	private int icon(int id) {
		// Compares drawables by the resource id they were created from, which Robolectric's shadow
		// records.
		return shadowOf(((ImageView) host.top().findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aboutScreens() {
		User u = host.account("13800000008", "pass88", "好奇者");
		host.enter();
		host.login(u.phone, "pass88");
		toSetup();
		host.click(R.id.setup_about_ll);
		host.waitFor(AboutUsActivity.class);
		host.click(R.id.ta_protocal_tv);
		WebViewActivity web = host.waitFor(WebViewActivity.class);
		assertEquals("用户协议", ((TextView) web.findViewById(R.id.title_name)).getText().toString());
		// the pinned ids: white bars, dark title text, the green back arrow
		assertEquals(web.getResources().getColor(R.color.white), web.getWindow().getStatusBarColor());
		assertEquals(web.getResources().getColor(R.color.lightblack2), ((TextView) web.findViewById(R.id.title_name)).getCurrentTextColor());
		assertEquals(R.drawable.nav_back_green, shadowOf(web.findViewById(R.id.title_back_btn).getBackground()).getCreatedFromResId());
		back();
		host.click(R.id.bussiness_flow_tv);
		host.waitFor(BusinessFlowActivity.class);
		back();
		// Two backs are needed: one from BusinessFlowActivity, then one from AboutUsActivity, to
		// reach SetupActivity.
		back();
		host.waitFor(SetupActivity.class);

		host.click(R.id.setup_about_app_ll);
		host.waitFor(AboutActivity.class);
		host.click(R.id.about_introduction);
		host.waitFor(WebViewActivity.class);
		host.waitForText("产品说明");
		back();
		back();
		host.waitFor(SetupActivity.class);
	}

	@Test
	public void versionCheck() {
		User u = host.account("13800000010", "pass10", "新版者");
		host.enter();
		// the check went out before the login; an up-to-date version says nothing
		host.login(u.phone, "pass10");
		// The app's version is current for the router's default, so no prompt may be showing.
		assertFalse(updatePrompt());
		// the server has a newer version: the next start prompts
		System.setProperty(AccountApi.VERSION_PROPERTY, "2");
		// Finishes every screen and launches again, so the start-up check runs against the new
		// property.
		host.finishAll();
		host.launch();
		host.waitFor("update prompt", this::updatePrompt);
	}

	private boolean updatePrompt() {
		// ShadowDialog keeps dismissed dialogs as well, so only a dialog that is still showing and
		// carries the update text counts.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains("发现新版本")) {
				return true;
			}
		}
		return false;
	}
}
