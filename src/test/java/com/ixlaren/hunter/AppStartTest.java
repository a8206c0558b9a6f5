package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.easemob.chat.EMChat;
import com.ixlaren.hunter.ui.activity.find.FirstMarkActivity;
import com.ixlaren.hunter.ui.activity.main.GuideActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.util.Cache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import router.User;

/**
 * The start: splash, the guide on the first run, then the main screen with its tabs filled from the
 * stand-in router. With -Dhunter.print=true each screen reached is printed with its texts (the
 * README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private static final boolean PRINT = Boolean.getBoolean("hunter.print");
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host(PRINT);
	}

	@After
	public void tearDown() {
		host.close();
	}

	private void show(String what) {
		if (PRINT) {
			System.out.println("== " + what + ": " + host.describe());
		}
	}

	@Test
	public void firstRunThenSavedUser() {
		assertTrue(ImageLoader.getInstance().isInited());
		host.launch();
		GuideActivity guide = host.waitFor(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.mainpage_vPager);
		assertEquals(3, pager.getAdapter().getCount());
		View enter = guide.findViewById(R.id.welcome_btn);
		pager.setCurrentItem(2);
		host.step();
		assertEquals(View.VISIBLE, enter.getVisibility());
		host.click(R.id.welcome_btn);
		MainActivity main = host.waitFor(MainActivity.class);
		assertTrue(main.findViewById(R.id.main_tab_sendtask).isShown());
		// the find tab's hot topics come from the router's data (data/topics.json)
		host.click(R.id.main_tab_find);
		host.waitForText("周末约饭");
		show("find tab");

		// logged in, the message and mine tabs load the user's own data
		User u = host.account("13800000009", "123456", "赏金新人");
		host.click(R.id.main_tab_mainpage);
		host.login(u.phone, "123456");
		host.click(R.id.main_tab_msg);
		show("message tab");
		host.click(R.id.main_tab_mine);
		host.waitForText("赏金新人");
		show("mine tab");

		// the next start: the saved user is restored, the device update reaches the router, no guide
		u.equipmentId = null;
		host.finishAll();
		Cache.getCache().setUser(null);
		RuntimeEnvironment.getApplication().onCreate();
		host.waitFor("device update", () -> u.equipmentId != null && u.registrationId != null);
		assertTrue(EMChat.getInstance() != null);
		host.launch();
		// the main screen opens, and the day's sign-in card comes over it
		host.waitFor(FirstMarkActivity.class);
		host.click(R.id.mark_item_first_close);
		// logged in already: the mine tab shows the user without asking for a login
		host.click(R.id.main_tab_mine);
		host.waitForText("赏金新人");
		host.top(MainActivity.class);
		if (PRINT) {
			System.out.println("== screens reached: " + host.reached());
		}
	}
}
