/**
 * Stand-in for the app's server (not available here): accounts and sessions. Verification codes are kept per
 * phone and purpose (no SMS is sent; RouterServer.smsCode reads the last one); passwords are the MD5 hex the app
 * sends, compared without regard to letter case; a login supersedes the user's previous session. A login answers
 * status 2 (the app opens 完善资料) while the profile was never completed (no as.user.perfectuserinfo), except the
 * first, which the app makes right after registering and which goes to 完善资料 by itself.
 */
package router;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountApi implements Api {
	/** The server's current app version (as.user.isTrueVersion): system property hunter.router.version. */
	public static final String VERSION_PROPERTY = "hunter.router.version";
	/** The app's versionCode (AndroidManifest.xml), the default server version. */
	static final String APP_VERSION = "1";

	/** Feedback texts received: {userId, content, time}. */
	public final List<JSONObject> feedback = new ArrayList<>();
	private final Random random = new Random();

	@Override
	public void register(Map<String, Method> m, Db db) {
		m.put("as.user.sendcode", r -> {
			String phone = phone(r), type = "1".equals(r.p("codeType")) ? "1" : "2";
			if ("1".equals(type) && db.byPhone(phone) != null)
				throw new Fail("1005", "该手机号已注册");
			if ("2".equals(type) && db.byPhone(phone) == null)
				throw new Fail("1003", "该手机号未注册");
			String code = String.format("%06d", random.nextInt(1000000));
			db.codes.put(phone + "#" + type, code);
			db.lastCode.put(phone, code);
			return Json.ok("验证码已发送");
		});
		m.put("as.user.register", r -> {
			String phone = phone(r), pwd = r.p("password");
			if (db.byPhone(phone) != null)
				throw new Fail("1005", "该手机号已注册");
			if (pwd == null || pwd.isEmpty())
				throw new Fail("1009", "请输入密码");
			checkCode(db, phone, "1", r.p("validateCode"));
			User u = new User();
			u.id = db.nextId();
			u.phone = phone;
			u.pwd = pwd;
			u.lat = r.d("latitude", 0);
			u.lon = r.d("longitude", 0);
			u.regTime = db.now();
			db.users.put(u.id, u);
			return Json.o("result", "注册成功", "userId", String.valueOf(u.id));
		});
		m.put("as.user.login", r -> {
			User u = db.byPhone(r.p("account"));
			if (u == null)
				throw new Fail("1003", "该账号不存在");
			if (!u.pwd.equalsIgnoreCase(String.valueOf(r.p("password"))))
				throw new Fail("1004", "密码错误");
			u.registrationId = r.p("registrationID");
			u.deviceToken = r.p("deviceToken");
			JSONObject o = u.brief();
			// 2: a login after the first (the one right after registering) of an account whose profile was never saved
			o.put("status", u.nickName == null && u.session != null ? 2 : 1);
			o.put("sessionKey", db.login(u));
			o.put("hunterUserLv", ProfileApi.hunterLv(db, u));
			return o;
		});
		m.put("as.user.forgetpw", r -> {
			String phone = phone(r), pwd = r.p("password");
			User u = db.byPhone(phone);
			if (u == null)
				throw new Fail("1003", "该手机号未注册");
			if (pwd == null || pwd.isEmpty())
				throw new Fail("1009", "请输入密码");
			checkCode(db, phone, "2", r.p("validateCode"));
			u.pwd = pwd;
			return Json.ok("密码已重置");
		});
		m.put("as.wallet.verifyPwd", r -> Json.o("isVerifyLogin",
				r.me().pwd.equalsIgnoreCase(String.valueOf(r.p("verifyPwd"))) ? "1" : "0"));
		m.put("as.user.updatePwd", r -> {
			User u = r.me();
			String pwd = r.p("newPwd");
			if (pwd == null || pwd.isEmpty())
				throw new Fail("1009", "请输入密码");
			u.pwd = pwd;
			return Json.ok("密码修改成功");
		});
		m.put("as.user.updateDevice", r -> {
			User u = r.me();
			if (r.p("registerId") != null)
				u.registrationId = r.p("registerId");
			if (r.p("equipmentId") != null)
				u.equipmentId = r.p("equipmentId");
			return Json.ok("更新成功");
		});
		m.put("as.user.isTrueVersion", r -> {
			String current = System.getProperty(VERSION_PROPERTY, APP_VERSION);
			return Json.o("isTrue", r.i("appVer", 0) >= Integer.parseInt(current.trim()) ? "1" : "0");
		});
		m.put("as.user.feedback", r -> {
			String content = r.p("content");
			if (content == null || content.trim().isEmpty())
				throw new Fail("1010", "请输入反馈内容");
			feedback.add(Json.o("userId", r.me().id, "content", content, "time", db.now()));
			return Json.ok("感谢您的反馈");
		});
	}

	private static String phone(Req r) throws Fail {
		String phone = r.p("phone") == null ? "" : r.p("phone").trim();
		if (!phone.matches("1\\d{10}"))
			throw new Fail("1007", "请输入正确的手机号");
		return phone;
	}

	private static void checkCode(Db db, String phone, String type, String code) throws Fail {
		String key = phone + "#" + type;
		if (code == null || !code.trim().equals(db.codes.get(key)))
			throw new Fail("1006", "验证码错误");
		db.codes.remove(key);
	}
}
