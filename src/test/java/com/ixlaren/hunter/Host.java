package com.ixlaren.hunter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlaren.hunter.ui.activity.login.LoginActivity;
import com.ixlaren.hunter.ui.activity.main.FirstActivity;
import com.ixlaren.hunter.ui.activity.main.GuideActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Md5Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import router.RouterServer;
import router.User;

/**
 * The host's part under Robolectric, as a device would do it: the stand-in router on 127.0.0.1 with the
 * app pointed at it, the launcher, every screen the app starts (built from the same Intent), results
 * handed back to onActivityResult, and the main looper run while the app's worker thread talks to the router.
 */
public class Host {
	public final RouterServer router;
	private final Deque<Screen> stack = new ArrayDeque<>();
	private final List<String> log = new ArrayList<>();
	private final boolean print;

	private static class Screen {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		Screen(ActivityController<? extends Activity> controller, Intent intent) {
			this.controller = controller;
			this.intent = intent;
		}
	}

	public Host() throws IOException {
		this(false);
	}

	public Host(boolean print) throws IOException {
		this.print = print;
		router = RouterServer.start(0);
		System.setProperty("hunter.router.url", router.url());
		System.setProperty("hunter.douban.url", router.doubanUrl());
	}

	public void close() {
		// the requests of this test answer in this test, not into the next one's screens
		settle();
		finishAll();
		// the app's loading dialog is a static singleton: close it with this test's windows, not in the next test
		com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator.getInstance().dissmissProgressDialog();
		router.stop();
	}

	/** An account made on the stand-in router directly (the stand-in's own call): phone, password, nickname. */
	public User account(String phone, String pwd, String nick) {
		User u = new User();
		u.id = router.db().nextId();
		u.phone = phone;
		u.pwd = Md5Util.makeMd5Sum(pwd.getBytes()).toUpperCase();
		u.nickName = nick;
		u.regTime = router.db().now();
		router.db().users.put(u.id, u);
		return u;
	}

	/** Pictures on the device: n small PNG files listed by MediaStore's provider (the picture picker's source). */
	public void pictures(int n) throws IOException {
		Context c = RuntimeEnvironment.getApplication();
		if (media == null) {
			media = Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY).get();
		}
		for (int i = 0; i < n; i++) {
			File f = new File(c.getExternalFilesDir(null), "pic" + media.rows.size() + ".png");
			try (InputStream in = Host.class.getResourceAsStream("/router/data/signin" + (i % 2 + 1) + ".png")) {
				Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DATA, f.getPath());
			c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		}
	}

	private Media media;

	/** The device's picture store as MediaStore's provider: the rows inserted, newest first. */
	public static class Media extends ContentProvider {
		private final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(cols);
			for (int i = rows.size() - 1; i >= 0; i--) {
				Object[] row = new Object[cols.length];
				for (int j = 0; j < cols.length; j++) {
					row[j] = rows.get(i).get(cols[j]);
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			rows.add(v);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** From the main screen: the mine tab asks for a login; logs in there and comes back to the main screen. */
	public MainActivity login(String phone, String pwd) {
		top(MainActivity.class);
		click(R.id.main_tab_mine);
		waitFor(LoginActivity.class);
		type(R.id.login_user_et, phone);
		type(R.id.login_pwd_et, pwd);
		click(R.id.login_bt);
		waitFor("logged in", () -> top() instanceof MainActivity && Cache.getCache().getUser() != null);
		return top(MainActivity.class);
	}

	/** Starts the app from the manifest's launcher and lets the splash move on. */
	public Activity launch() {
		start(new Intent(RuntimeEnvironment.getApplication(), FirstActivity.class));
		advance(2100);
		return top();
	}

	/** The user leaves the app (every screen ends) and starts it again from the launcher; saved data stays. */
	public Activity restart() {
		if (!stack.isEmpty()) {
			stack.peek().controller.pause().stop();
		}
		while (!stack.isEmpty()) {
			stack.pop().controller.destroy();
		}
		return launch();
	}

	/** From the launcher to the main screen: the splash, then on a first run the guide to its last page and its button. */
	public MainActivity enter() {
		launch();
		GuideActivity guide = waitFor(GuideActivity.class);
		((ViewPager) guide.findViewById(R.id.mainpage_vPager)).setCurrentItem(2);
		step();
		click(R.id.welcome_btn);
		return waitFor(MainActivity.class);
	}

	/** Builds and shows the screen of this Intent on top of the current one. */
	public Activity start(Intent intent) {
		int mode;
		try {
			mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError("not in the manifest: " + intent.getComponent());
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			finishAll();
		}
		for (Screen s : stack) {
			boolean same = s.controller.get().getClass().getName().equals(intent.getComponent().getClassName());
			if (same && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP && s == stack.peek())) {
				while (stack.peek() != s) {
					stack.pop().controller.pause().stop().destroy();
				}
				if (s.controller.get().isFinishing() == false) {
					s.controller.newIntent(intent).restart().resume();
					log.add(s.controller.get().getClass().getSimpleName());
					return s.controller.get();
				}
			}
		}
		if (!stack.isEmpty()) {
			stack.peek().controller.pause().stop();
		}
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		stack.push(new Screen(c, intent));
		if (print) {
			System.out.println("== " + cls.getSimpleName() + ": " + texts(c.get()));
		}
		log.add(cls.getSimpleName());
		return c.get();
	}

	/** Closes every screen, as when the app's task goes away. */
	public void finishAll() {
		while (!stack.isEmpty()) {
			stack.pop().controller.pause().stop().destroy();
		}
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().controller.get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top(Class<T> cls) {
		Activity a = top();
		if (!cls.isInstance(a)) {
			fail("expected " + cls.getSimpleName() + " on top, found " + describe());
		}
		return (T) a;
	}

	/** The screens reached so far, in order. */
	public List<String> reached() {
		return log;
	}

	/** Runs the main looper once and does what a device does for the app's starts and finishes. */
	public void step() {
		ShadowLooper.idleMainLooper();
		boolean again = true;
		while (again) {
			again = false;
			List<IntentForResult> started = new ArrayList<>();
			IntentForResult next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
				started.add(0, next);
			}
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			for (IntentForResult f : started) {
				if (f.intent.getComponent() != null) {
					start(f.intent);
					again = true;
				}
			}
			Screen s = stack.peek();
			if (s != null && s.controller.get().isFinishing()) {
				stack.pop();
				Activity done = s.controller.get();
				int code = shadowOf(done).getResultCode();
				Intent data = shadowOf(done).getResultIntent();
				s.controller.pause().stop().destroy();
				Screen under = stack.peek();
				if (under != null) {
					shadowOf(under.controller.get()).receiveResult(s.intent, code, data);
					under.controller.restart().resume();
				}
				ShadowLooper.idleMainLooper();
				again = true;
			}
		}
	}

	/** Lets the clock run (delayed messages), as time passes on a device. */
	public void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		step();
	}

	/** Waits until the app's worker thread has run every request queued so far, then delivers their answers. */
	public void settle() {
		final boolean[] done = new boolean[1];
		com.ixlaren.hunter.thread.ControlThread.getControlThread().sendCmd(new com.ixlaren.hunter.thread.Command(null, null,
				new com.ixlaren.hunter.thread.task.Task() {
					@Override
					public boolean execute() {
						synchronized (done) {
							done[0] = true;
						}
						return true;
					}
				}));
		waitFor("the worker thread", () -> {
			synchronized (done) {
				return done[0];
			}
		});
		step();
	}

	/** Holds the app's worker thread until the returned latch is counted down, so requests sent meanwhile get no answer yet. */
	public java.util.concurrent.CountDownLatch hold() {
		java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
		com.ixlaren.hunter.thread.ControlThread.getControlThread().sendCmd(new com.ixlaren.hunter.thread.Command(null, null,
				new com.ixlaren.hunter.thread.task.Task() {
					@Override
					public boolean execute() {
						try {
							latch.await(15, java.util.concurrent.TimeUnit.SECONDS);
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
						}
						return true;
					}
				}));
		return latch;
	}

	/** Runs the main looper until the condition holds (the worker thread answers through Handlers). */
	public void waitFor(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			step();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + "; on screen: " + describe() + "; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a screen of this class on top. */
	public <T extends Activity> T waitFor(Class<T> cls) {
		waitFor(cls.getSimpleName(), () -> cls.isInstance(top()));
		return top(cls);
	}

	/** Waits until the top screen shows this text. */
	public void waitForText(String text) {
		waitFor("text " + text, () -> top() != null && texts(top()).contains(text));
	}

	/** Waits for a new toast with this text: one shown before the last tap, or waited for already, does not count. */
	public void waitForToast(String text) {
		waitFor("toast " + text, () -> ShadowToast.showedToast(text));
		ShadowToast.reset();
	}

	/** Taps the view; the toasts shown before the tap are forgotten. */
	public void click(int id) {
		View v = top().findViewById(id);
		if (v == null) {
			fail("no view " + id + " on " + describe());
		}
		ShadowToast.reset();
		v.performClick();
		step();
	}

	/** Types into the field, which gets the focus as a tap on it would (Robolectric keeps getCurrentFocus apart). */
	public void type(int id, String text) {
		TextView v = (TextView) top().findViewById(id);
		v.requestFocus();
		shadowOf(top()).setCurrentFocus(v);
		v.setText(text);
	}

	/** A finger pulls the view (a pull-to-refresh list) down at its top, or up at its end (scrolled there first). */
	public void pull(int id, boolean up) {
		ViewGroup v = (ViewGroup) top().findViewById(id);
		for (int i = 0; i < v.getChildCount(); i++) {
			if (v.getChildAt(i) instanceof android.widget.ScrollView) {
				v.getChildAt(i).scrollTo(0, up ? Integer.MAX_VALUE / 2 : 0);
			}
		}
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = up ? v.getHeight() - 1 : 1;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			y += up ? -60 : 60;
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, y, 0));
		step();
	}

	/** The dialog shown last, if it is still showing. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	public String describe() {
		Activity a = top();
		return a == null ? "(nothing)" : a.getClass().getSimpleName() + " " + texts(a);
	}

	/** The texts the screen shows, in view order. */
	public static String texts(Activity a) {
		StringBuilder sb = new StringBuilder();
		collect(a.getWindow().getDecorView(), sb);
		return sb.toString().trim();
	}

	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				sb.append(t).append(" | ");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
