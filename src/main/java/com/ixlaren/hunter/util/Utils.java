package com.ixlaren.hunter.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.ui.activity.login.LoginActivity;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: toasts and failure messages, navigation, view state,
 * and the formatting of times, distances and status values the server sends.
 */
public class Utils {

	private static final String FAIL_TEXT = "请求失败，请稍后重试";

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** Times arrive as "yyyy-MM-dd HH:mm:ss"; the shorter forms are accepted too. */
	private static final String[] TIME_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	// ------------------------------------------------------------------ messages

	public static void toastText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A manager's failure message: msg.obj is the server's error text, or null (network
	 * failure, unreadable reply), which gets a general text.
	 */
	public static void failProcess(Context context, Message msg) {
		String text = null;
		if (msg != null && msg.obj instanceof String) {
			text = (String) msg.obj;
		}
		toastText(context, TextUtils.isEmpty(text) ? FAIL_TEXT : text);
	}

	/**
	 * Called by HttpHelper on the request thread when the server says the session was taken
	 * over by a login elsewhere. On the main thread: the open progress dialog is closed and
	 * MyApplication.toStartLoginIgnoContext() toasts the notice and opens the login screen.
	 */
	public static void multiLogin(String body) {
		DLog.d("multiLogin", body);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				MyApplication.getInstance().toStartLoginIgnoContext();
			}
		});
	}

	// ------------------------------------------------------------------ navigation

	/** Opens the login screen when no user is logged in; after login it goes on to the main screen. */
	public static void checkIfLogined(Activity activity) {
		if (Cache.getCache().getUser() == null) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
	}

	/** Opens the login screen when no user is logged in; after login the user comes back here. */
	public static void checkIfLoginedWithoutForward(Activity activity) {
		if (Cache.getCache().getUser() == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra(LoginActivity.IS_NEED_FORWARD, false);
			activity.startActivity(intent);
		}
	}

	/** Starts cls with one String extra; a null key adds no extra. */
	public static void intentForward(Context context, Class<?> cls, String key, String value) {
		Intent intent = new Intent(context, cls);
		if (key != null) {
			intent.putExtra(key, value);
		}
		context.startActivity(intent);
	}

	/** Starts cls with six String extras, entering with animRes. */
	public static void intentForward(Context context, Class<?> cls, String key1, String value1,
			String key2, String value2, String key3, String value3, String key4, String value4,
			String key5, String value5, String key6, String value6, int animRes) {
		Intent intent = new Intent(context, cls);
		intent.putExtra(key1, value1);
		intent.putExtra(key2, value2);
		intent.putExtra(key3, value3);
		intent.putExtra(key4, value4);
		intent.putExtra(key5, value5);
		intent.putExtra(key6, value6);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(animRes, R.anim.slide_stop);
		}
	}

	/**
	 * Whether the activity named className is the one on top. Falls back to the app's own
	 * record of the resumed activity when the system lists no task.
	 */
	public static boolean isForeground(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
			return className.equals(tasks.get(0).topActivity.getClassName());
		}
		Activity cur = MyApplication.curAty;
		return cur != null && !cur.isFinishing() && className.equals(cur.getClass().getName());
	}

	// ------------------------------------------------------------------ views

	/**
	 * The code names no font file, so no typeface is applied: the views keep the theme's font.
	 */
	public static void customFont(Context context, TextView... views) {
	}

	/** Colours the status bar with the colour resource colorRes (Android 5.0 and later). */
	public static void initSystemBar(Activity activity, int colorRes) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(activity.getResources().getColor(colorRes));
	}

	/** Sets the button's background drawable and whether it can be tapped. */
	public static void changeButtonStateXml(Context context, View button, int drawableRes, boolean enabled) {
		button.setBackgroundResource(drawableRes);
		button.setEnabled(enabled);
	}

	public static void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	public static void hideSoftKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Shows text with the characters start..end in the colour resource colorRes. */
	public static void setTextViewPartialForeround(Context context, TextView textView, String text,
			int start, int end, int colorRes) {
		SpannableStringBuilder span = new SpannableStringBuilder(text);
		span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	/**
	 * A blurred copy of the bitmap (box blur, radius 10, three passes each way), for card
	 * backgrounds.
	 */
	public static Drawable BoxBlurFilter(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		bmp.getPixels(in, 0, width, 0, 0, width, height);
		for (int i = 0; i < 3; i++) {
			blur(in, out, width, height, 10);
			blur(out, in, height, width, 10);
		}
		Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		blurred.setPixels(in, 0, width, 0, 0, width, height);
		return new BitmapDrawable(blurred);
	}

	/**
	 * One horizontal box-blur pass over in (width x height), written transposed into out, so two
	 * calls blur both ways.
	 */
	private static void blur(int[] in, int[] out, int width, int height, int radius) {
		int widthMinus1 = width - 1;
		int tableSize = 2 * radius + 1;
		int[] divide = new int[256 * tableSize];
		for (int i = 0; i < 256 * tableSize; i++) {
			divide[i] = i / tableSize;
		}
		int inIndex = 0;
		for (int y = 0; y < height; y++) {
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;
			for (int i = -radius; i <= radius; i++) {
				int rgb = in[inIndex + clamp(i, 0, width - 1)];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}
			for (int x = 0; x < width; x++) {
				out[outIndex] = (divide[ta] << 24) | (divide[tr] << 16) | (divide[tg] << 8) | divide[tb];
				int i1 = x + radius + 1;
				if (i1 > widthMinus1) {
					i1 = widthMinus1;
				}
				int i2 = x - radius;
				if (i2 < 0) {
					i2 = 0;
				}
				int rgb1 = in[inIndex + i1];
				int rgb2 = in[inIndex + i2];
				ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
				tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
				tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
				tb += (rgb1 & 0xff) - (rgb2 & 0xff);
				outIndex += height;
			}
			inIndex += width;
		}
	}

	private static int clamp(int x, int a, int b) {
		return (x < a) ? a : (x > b) ? b : x;
	}

	// ------------------------------------------------------------------ input checks

	/** Whether the field holds more than blanks. */
	public static boolean checkEditText(EditText editText) {
		return checkTextView(editText);
	}

	/** Whether the view shows more than blanks. */
	public static boolean checkTextView(TextView textView) {
		return textView.getText() != null && textView.getText().toString().trim().length() > 0;
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNum(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}

	/** Gender arrives as "男" / "女". */
	public static boolean isBoy(String gender) {
		return "男".equals(gender);
	}

	// ------------------------------------------------------------------ device

	/** The Android id of this device ("" when there is none). */
	public static String getDeviceNo(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * Share platforms would be registered here after ShareSDK.initSDK; the app names no platform
	 * keys, so the one-key share panel runs with its defaults.
	 */
	public static void initShare() {
	}

	// ------------------------------------------------------------------ formatting

	/** The values joined with ","; "" for null. */
	public static String getFavString(List<String> values) {
		if (values == null) {
			return "";
		}
		return TextUtils.join(",", values);
	}

	/** A distance in metres: "850m" below one kilometre, else "1.2km". */
	public static String getDistanceString(Context context, double metres) {
		if (metres < 1000) {
			return (int) metres + "m";
		}
		return String.format(Locale.US, "%.1fkm", metres / 1000);
	}

	/** A score rounded to whole stars. */
	public static int getRangeInt(double score) {
		return (int) Math.round(score);
	}

	/** The education label for its index in R.array.edu_array (the value the server stores). */
	public static String getXueli(Context context, int index) {
		String[] labels = context.getResources().getStringArray(R.array.edu_array);
		if (index < 0 || index >= labels.length) {
			return "未填写";
		}
		return labels[index];
	}

	/** The label of a task status ("1".."9", see ActivityUtils.TASK_STATUS). */
	public static String getTaskStatusStrByValue(Context context, String status) {
		if (ActivityUtils.TASK_STATUS.PUBLISH.equals(status)) {
			return "待揭榜";
		} else if (ActivityUtils.TASK_STATUS.APPLY.equals(status)) {
			return "揭榜中";
		} else if (ActivityUtils.TASK_STATUS.APPOINT.equals(status)) {
			return "执行中";
		} else if (ActivityUtils.TASK_STATUS.MISSIONSUCCESS.equals(status)) {
			return "已完成";
		} else if (ActivityUtils.TASK_STATUS.DRAWBACK.equals(status)) {
			return "申请退款中";
		} else if (ActivityUtils.TASK_STATUS.AUDIT.equals(status)) {
			return "申述中";
		} else if (ActivityUtils.TASK_STATUS.MISSIONFAILED.equals(status)
				|| ActivityUtils.TASK_STATUS.CANCEL.equals(status)) {
			return "已取消";
		}
		return "";
	}

	/** The label of a payment account type. */
	public static String getAccountType(Context context, String accountType) {
		if ("AliPay".equals(accountType)) {
			return "支付宝";
		}
		return accountType == null ? "" : accountType;
	}

	/** The state of a recharge (ActivityUtils.DEAL_STATUS). */
	public static String getAccountState(Context context, String status) {
		if (ActivityUtils.DEAL_STATUS.EXECUTING.equals(status)) {
			return "充值中";
		} else if (ActivityUtils.DEAL_STATUS.DEAL_SUCCESS.equals(status)) {
			return "充值成功";
		} else if (ActivityUtils.DEAL_STATUS.DEAL_FAIL.equals(status)) {
			return "充值失败";
		}
		return "";
	}

	/** The state of a withdrawal (ActivityUtils.DEAL_STATUS). */
	public static String getAccountStateWithdraw(Context context, String status) {
		if (ActivityUtils.DEAL_STATUS.EXECUTING.equals(status)) {
			return "提现中";
		} else if (ActivityUtils.DEAL_STATUS.DEAL_SUCCESS.equals(status)) {
			return "提现成功";
		} else if (ActivityUtils.DEAL_STATUS.DEAL_FAIL.equals(status)) {
			return "提现失败";
		}
		return "";
	}

	/** The date as "yyyy-MM-dd HH:mm:ss" (the form the server takes); null means now. */
	public static String getDefaultDatetime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
				.format(date == null ? new Date() : date);
	}

	/**
	 * How long ago: "刚刚", "5分钟前", "3小时前", "2天前", then the date. Text that is no time is
	 * shown as it is.
	 */
	public static String getPublishTimeDesc(Context context, String time) {
		return getAgoDesc(time);
	}

	/** How long ago the follow was updated, like getPublishTimeDesc. */
	public static String getUpdateTime(String time) {
		return getAgoDesc(time);
	}

	/** The day header of a visit: "今天", "昨天" or the date. */
	public static String getVisitTime(String time) {
		return getDayDesc(time);
	}

	/** The time of day of a visit, "HH:mm". */
	public static String getVisitTimeToday(String time) {
		return getClockDesc(time);
	}

	/** The day header of a like: "今天", "昨天" or the date. */
	public static String getFuckTime(String time) {
		return getDayDesc(time);
	}

	/** The time of day of a like, "HH:mm". */
	public static String getFuckTimeToday(String time) {
		return getClockDesc(time);
	}

	/** A birthday as "yyyy/MM/dd" (the form the birthday picker reads back); "未填写" when unset. */
	public static String getBirthTime(String birth) {
		if (TextUtils.isEmpty(birth) || "null".equals(birth)) {
			return "未填写";
		}
		Date date = parseTime(birth);
		if (date == null) {
			return birth;
		}
		return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(date);
	}

	/** The age in whole years for a birthday, e.g. "23岁"; "" when the birthday is unknown. */
	public static String getAge(String birth) {
		Date date = parseTime(birth);
		if (date == null) {
			return "";
		}
		Calendar born = Calendar.getInstance();
		born.setTime(date);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return Math.max(age, 0) + "岁";
	}

	private static String getAgoDesc(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return time == null || "null".equals(time) ? "" : time;
		}
		long ago = System.currentTimeMillis() - date.getTime();
		if (ago < MINUTE) {
			return "刚刚";
		} else if (ago < HOUR) {
			return ago / MINUTE + "分钟前";
		} else if (ago < DAY) {
			return ago / HOUR + "小时前";
		} else if (ago < 30 * DAY) {
			return ago / DAY + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	private static String getDayDesc(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return "";
		}
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		if (sameDay(day, today)) {
			return "今天";
		}
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (sameDay(day, today)) {
			return "昨天";
		}
		String pattern = day.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM月dd日" : "yyyy年MM月dd日";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static String getClockDesc(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** A time in one of TIME_FORMATS or as epoch milliseconds; null when it is none. */
	private static Date parseTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		time = time.trim();
		if (time.matches("\\d{10,}")) {
			return new Date(Long.parseLong(time));
		}
		for (String format : TIME_FORMATS) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
				sdf.setLenient(false);
				return sdf.parse(time);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}
}
