package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixlaren.hunter.ui.activity.main.GuideActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: splash, the guide on the first run, then the main screen with its tabs filled from the
 * stand-in router. Run with -Dhunter.print=true to print each screen reached with its texts
 * (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host(Boolean.getBoolean("hunter.print"));
	}

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void splashGuideMain() {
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
		// the main page's task list and the find tab's sections come from the router
		host.advance(3000);
		for (int tab : new int[] {R.id.main_tab_find, R.id.main_tab_mainpage}) {
			host.click(tab);
		}
		if (Boolean.getBoolean("hunter.print")) {
			System.out.println("== screens reached: " + host.reached());
			System.out.println("== " + host.describe());
		}
	}
}
