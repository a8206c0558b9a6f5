/*
 * Drives the find tab and the screens it leads to under Robolectric. Each test writes users and
 * tasks straight into the router's database before entering the app, then taps through by view id
 * and checks both screen texts and the router's records. Each test gets a fresh Host in setUp,
 * which tearDown closes. findTab enters the app, switches to the find tab and settles so its
 * sections have loaded. Screen contents are compared through Host.describe and Host.texts, whose
 * output the assertions match as texts separated by " | ".
 */
package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.ixlaren.hunter.model.main.IndexList;
import com.ixlaren.hunter.ui.activity.CitySelectActivity;
import com.ixlaren.hunter.ui.activity.WebViewActivity;
import com.ixlaren.hunter.ui.activity.find.DarenListActivity;
import com.ixlaren.hunter.ui.activity.find.FindNearListActivity;
import com.ixlaren.hunter.ui.activity.find.FindSearchRewardActivity;
import com.ixlaren.hunter.ui.activity.find.FindSexSelectActivity;
import com.ixlaren.hunter.ui.activity.find.FirstMarkActivity;
import com.ixlaren.hunter.ui.activity.find.MarkActivity;
import com.ixlaren.hunter.ui.activity.find.MyMarkActivity;
import com.ixlaren.hunter.ui.activity.find.SearchActivity;
import com.ixlaren.hunter.ui.activity.find.TalkerListActivity;
import com.ixlaren.hunter.ui.activity.find.TalkerListDetailActivity;
import com.ixlaren.hunter.ui.activity.login.LoginActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.activity.mine.UserHomePageActivity;
import com.ixlaren.hunter.ui.activity.mine.UserInfoActivity;
import com.ixlaren.hunter.ui.activity.taskdetail.TaskDetailActivity;
import com.ixlaren.hunter.ui.views.city.SideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import router.FindApi;
import router.TaskApi;
import router.TaskItem;
import router.User;

/**
 * The find jobs from the app's start: the find tab's sections, its "more" links and banners, search,
 * nearby users, the daily sign-in and the city picker of the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {
	/**
	 * Recreated before each test and closed after it, so every test starts from its own accounts
	 * and tasks.
	 */
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	@After
	public void tearDown() {
		host.close();
	}

	/** A published task on the router (the stand-in's own state, as test set-up). */
	private TaskItem task(User u, String title, int topicId, String topicName) {
		// Puts the task directly into the router's task map under a fresh id. Publish and update
		// times are both the router's now. findTabSectionsAndRows relies on tasks created later
		// being listed first.
		TaskItem t = new TaskItem();
		t.id = host.router.db().nextId();
		t.userId = u.id;
		t.title = t.desc = title;
		t.props = 1;
		t.amount = 10;
		t.topicId = topicId;
		t.topicName = topicName;
		t.expectEndTime = "2099-01-01";
		t.publishTime = t.updateTime = host.router.db().now();
		host.router.db().api(TaskApi.class).tasks.put(t.id, t);
		return t;
	}

	/**
	 * Every located user gets the same longitude, so their distances from the location fix differ
	 * only by latitude.
	 */
	private User located(String phone, String nick, String gender, double lat) {
		User u = host.account(phone, "123456", nick);
		u.gender = gender;
		u.lat = lat;
		u.lon = 121.4737;
		return u;
	}

	/** The find tab, its sections loaded. */
	private MainActivity findTab() {
		MainActivity main = host.enter();
		host.click(R.id.main_tab_find);
		// Settles so that every find section's request has been answered before the caller reads
		// it.
		host.settle();
		return main;
	}

	private void back() {
		// Uses the system back key, not the title bar, then steps once so the previous screen
		// resumes.
		host.top().onBackPressed();
		host.step();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the first cell of a grid container (rows of cells). */
	private void tapCell(int container) {
		((ViewGroup) ((ViewGroup) host.top().findViewById(container)).getChildAt(0)).getChildAt(0).performClick();
		// Runs the click's queued work so the caller can wait for the screen it opened.
		host.step();
	}

	@Test
	public void findTabSectionsAndRows() {
		User a = host.account("13800000001", "123456", "阿明");
		User b = host.account("13800000002", "123456", "小红");
		// One visit ranks this user first in the expert section, as the matched text shows: visits
		// 1, then 0.
		b.visits.add(new User.Visit());
		task(a, "任务0", 1, "周末约饭");
		// Six more tasks make seven in all, one more than the first page of six holds.
		for (int i = 1; i < 7; i++) {
			task(a, "任务" + i, 0, "");
		}
		MainActivity main = findTab();
		assertTrue(Host.texts(main.findViewById(R.id.find_talker_top_container)).contains("周末约饭"));
		assertTrue(Host.texts(main.findViewById(R.id.find_daren_top_container)).matches("小红 \\| 1 \\| 阿明 \\| 0.*"));
		// top tasks: a page of 6 (two cards a row); pulling up brings the next page
		ViewGroup tasks = (ViewGroup) main.findViewById(R.id.find_xuanshang_top_container);
		// Six tasks at two per row make 3 rows. Task 0, the oldest, is left for the next page.
		assertEquals(3, tasks.getChildCount());
		assertFalse(Host.texts(tasks).contains("任务0"));
		host.pull(R.id.find_scroll, true);
		host.settle();
		// Seven tasks at two per row make 4 rows, the last holding one card.
		assertEquals(4, tasks.getChildCount());
		assertTrue(Host.texts(tasks).contains("任务0"));

		tapCell(R.id.find_xuanshang_top_container);
		host.waitFor(TaskDetailActivity.class);
		// The first cell holds the newest task, task 6.
		host.waitForText("任务6");
		back();
		tapCell(R.id.find_daren_top_container);
		host.waitFor(UserHomePageActivity.class);
		host.waitForText("小红");
		back();
		((ViewGroup) main.findViewById(R.id.find_talker_top_container)).getChildAt(0).findViewById(R.id.find_talker_item_name1).performClick();
		host.step();
		host.waitFor(TalkerListActivity.class);
		host.waitForText("任务0");
		// The topic list shows only the task filed under that topic.
		assertTrue(host.describe().startsWith("TalkerListActivity 返回 | 周末约饭"));
		assertFalse(host.describe().contains("任务1"));
	}

	@Test
	public void findTabMoreLinks() {
		User a = host.account("13800000001", "123456", "阿明");
		task(a, "周末一起吃火锅", 1, "周末约饭");
		MainActivity main = findTab();
		host.click(R.id.find_talker_top_more);
		host.waitFor(TalkerListDetailActivity.class);
		host.waitForText("周末一起吃火锅");
		back();
		host.click(R.id.find_daren_top_more);
		host.waitFor(DarenListActivity.class);
		host.waitForText("阿明");
		back();
		// the tasks' "more" shows the task list of the main page
		host.click(R.id.find_xuanshang_top_more);
		// This "more" switches the main tab to the main page and hides the find scroll view
		// instead of opening a screen.
		assertTrue(((RadioButton) main.findViewById(R.id.main_tab_mainpage)).isChecked());
		assertFalse(main.findViewById(R.id.find_scroll).isShown());
		assertTrue(host.describe().contains("周末一起吃火锅"));
	}

	@Test
	public void findTabBanners() {
		MainActivity main = findTab();
		// the sign-in card asks for a login first
		host.click(R.id.find_mark_btn);
		host.waitFor(LoginActivity.class);
		back();
		ViewPager pager = (ViewPager) main.findViewById(R.id.find_vPager);
		assertEquals(3, pager.getAdapter().getCount());
		banner(pager, 0).performClick();
		host.step();
		WebViewActivity web = host.waitFor(WebViewActivity.class);
		// Banner 0 opens the web screen on its page, and the router records the share that follows
		// as its first share.
		assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/data/banner1.html"));
		host.settle();
		JSONObject share = host.router.db().api(FindApi.class).shares.get(0);
		assertEquals("3", share.getString("shareType"));
		assertEquals("1", share.getString("shareId"));
		back();
		// a plan ("mkt") banner opens nothing, as the code has it
		pager.setCurrentItem(2);
		host.step();
		banner(pager, 2).performClick();
		host.step();
		assertTrue(host.top() instanceof MainActivity);
	}

	private static View banner(ViewPager pager, int index) {
		// Finds a page by its IndexList tag, because a ViewPager's child order need not follow
		// page order. Index ids count from 1, so page 0 has id 1. A missing page fails the test.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			if (((IndexList) v.getTag()).getIndexId() == index + 1) {
				return v;
			}
		}
		throw new AssertionError("no banner " + index);
	}

	@Test
	public void searchTasksAndUsers() {
		User a = host.account("13800000001", "123456", "阿明");
		host.account("13800000002", "123456", "英语达人");
		task(a, "英语家教", 0, "");
		task(a, "找人跑腿", 0, "");
		findTab();
		host.click(R.id.find_search_btn);
		SearchActivity search = host.waitFor(SearchActivity.class);
		host.settle();
		// No word has been searched yet, so there are no hot words.
		assertEquals(0, ((ViewGroup) search.findViewById(R.id.find_search_hot_container)).getChildCount());
		// typed word, Enter on the keyboard
		host.type(R.id.title_edit_btn, "英语");
		// Pressing Enter on the title field starts the search; no button is tapped.
		search.findViewById(R.id.title_edit_btn).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		host.settle();
		host.settle(); // the tasks found, then the users the screen asks for next
		// Only one of the two tasks contains the word, so the count is 1.
		assertEquals("共搜索到1条", text(search, R.id.find_search_with_xuanshang_count));
		ListView users = (ListView) search.findViewById(R.id.find_search_user_list);
		// Only one user's nickname contains the word.
		assertEquals(1, users.getCount());
		users.performItemClick(users.getChildAt(0), 0, 0);
		host.step();
		host.waitFor(UserHomePageActivity.class);
		host.waitForText("英语达人");
		back();
		host.click(R.id.title_right_second_btn_lay);
		host.waitFor(MainActivity.class);

		// the word searched is now a hot word from the server; tapping it searches again
		host.click(R.id.find_search_btn);
		search = host.waitFor(SearchActivity.class);
		host.settle();
		TextView hot = (TextView) search.findViewById(R.id.find_talker_item_name1);
		assertEquals("英语", hot.getText().toString());
		hot.performClick();
		host.settle();
		host.settle();
		// Tapping the hot word runs the same two searches again.
		assertEquals("和“英语”相关的悬赏", text(search, R.id.find_search_with_xuanshang));
		host.click(R.id.find_search_searching_lays);
		host.waitFor(FindSearchRewardActivity.class);
		host.settle();
		assertTrue(host.describe().startsWith("FindSearchRewardActivity 返回 | 英语 |"));
		// The reward list keeps only the task that matches the word.
		assertTrue(host.describe().contains("英语家教"));
		assertFalse(host.describe().contains("找人跑腿"));
	}

	@Test
	public void nearbyByDistanceThenSex() {
		host.account("13800000009", "123456", "我");
		located("13800000001", "远男", "男", 31.3304);
		located("13800000002", "近女", "女", 31.2314);
		located("13800000003", "中男", "男", 31.2404);
		host.enter();
		host.login("13800000009", "123456");
		host.click(R.id.main_tab_find);
		host.click(R.id.find_near_btn);
		host.waitFor(FindNearListActivity.class);
		// the searching map for 5 s, then the list, nearest first from the location stand-in's fix
		host.advance(5000);
		host.waitForText("远男");
		// Each distance is the latitude offset times about 111 km per degree: offsets of 0.001,
		// 0.01 and 0.1 degrees give 111 m, 1.1 km and 11.1 km. The list therefore runs nearest
		// first.
		assertTrue(host.describe(), host.describe().matches(".*近女 \\| .*111m .*中男 \\| .*1.1km .*远男 \\| .*11.1km .*"));

		host.click(R.id.title_right_second_btn_lay);
		host.waitFor(FindSexSelectActivity.class);
		host.click(R.id.sel_sex_male_bt);
		host.waitFor(FindNearListActivity.class);
		host.settle();
		String men = host.describe();
		// The filter keeps the two men and never lists the searching user themself.
		assertTrue(men, men.contains("中男") && men.contains("远男") && !men.contains("近女") && !men.contains("我"));

		// she changes her profile: now nobody nearby is a woman, and that filter empties the list
		host.router.db().byPhone("13800000002").gender = "男";
		// Opens the sex filter again and picks women.
		host.click(R.id.title_right_second_btn_lay);
		host.click(R.id.sel_sex_female_bt);
		host.settle();
		// With nobody matching, only the title bar's texts remain on the screen.
		assertEquals("FindNearListActivity 返回 | 附近的人 | 筛选 |", host.describe());
	}

	@Test
	public void dailySignIn() {
		User me = host.account("13800000009", "123456", "我");
		host.enter();
		host.login("13800000009", "123456");
		// the next start of the main screen signs in and shows the day's card
		host.restart();
		FirstMarkActivity card = host.waitFor(FirstMarkActivity.class);
		String content = text(card, R.id.mark_item_content);
		// The card's text must be one of the sign-in texts from the router's data.
		assertTrue(((JSONObject) host.router.db().data("signin")).getJSONArray("texts").contains(content));
		assertEquals(1, me.signins.size());
		host.click(R.id.mark_item_first_close);
		host.waitFor(MainActivity.class);
		// again the same day: no card, no second sign-in
		host.restart();
		// Restarting the same day must neither show the card again nor add a second sign-in.
		host.settle();
		assertTrue(host.describe(), host.top() instanceof MainActivity);
		assertEquals(1, me.signins.size());

		// the daily card, shared; then the month's and total days and integral
		host.click(R.id.main_tab_find);
		host.click(R.id.find_mark_btn);
		MarkActivity mark = host.waitFor(MarkActivity.class);
		host.settle();
		assertEquals(content, text(mark, R.id.mark_item_content));
		host.click(R.id.title_right_first_btn_lay);
		ListView platforms = ((android.app.AlertDialog) host.dialog()).getListView();
		// Picks the first platform in the share dialog's list.
		platforms.performItemClick(platforms.getChildAt(0), 0, 0);
		host.waitForToast("分享成功");
		host.settle();
		// This share is the first one the router recorded in this test.
		assertEquals("4", host.router.db().api(FindApi.class).shares.get(0).getString("shareType"));
		host.click(R.id.mark_item_everyday_my_lay);
		MyMarkActivity my = host.waitFor(MyMarkActivity.class);
		host.settle();
		// After one sign-in the month and the total both count 1 day, and both integral values
		// equal the single sign-in's integral.
		int integral = ((JSONObject) host.router.db().data("signin")).getIntValue("integral");
		assertEquals("1", text(my, R.id.mark_me_thismouth_count));
		assertEquals(integral + "", text(my, R.id.mark_me_huode));
		assertEquals("1", text(my, R.id.mark_me_total_mark));
		assertEquals(integral + "", text(my, R.id.mark_me_total_jifen));
	}

	@Test
	public void citySelectSavesProfile() {
		User me = host.account("13800000009", "123456", "我");
		host.enter();
		host.login("13800000009", "123456");
		host.click(R.id.fragment_me_edit_btn);
		UserInfoActivity info = host.waitFor(UserInfoActivity.class);
		host.waitForText("13800000009");
		host.click(R.id.userinfo_area_rl);
		CitySelectActivity city = host.waitFor(CitySelectActivity.class);
		host.settle();
		host.waitFor("the located city", () -> text(city, R.id.item_head_location_city).length() > 0);
		// The located city is the hunter.location.city property, or its default when that is
		// unset.
		assertEquals(System.getProperty("hunter.location.city", "上海市"), text(city, R.id.item_head_location_city));
		// a finger on "S" in the side bar brings the S cities up
		SideBar bar = (SideBar) city.findViewById(R.id.sidrbar);
		// The side bar is treated as 27 equal slots: 18.5/27 of its height is the middle of slot
		// 18, counting from 0, which the test expects to be S.
		float y = bar.getHeight() * 18.5f / 27;
		// A down and then an up at the same point make one tap on that letter.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
		host.step();
		ListView list = (ListView) city.findViewById(R.id.country_lvcountry);
		int first = list.getFirstVisiblePosition();
		View row = list.getChildAt(0);
		String name = Host.texts(row);
		// The first visible row must be the S section header followed by one city name.
		assertTrue(name, name.matches("S \\| [^|]+ \\|"));
		// Cuts off the leading "S | " (4 characters) and the trailing " |" (2 characters), leaving
		// the city name alone.
		name = name.substring(4, name.length() - 2);
		list.performItemClick(row, first, 0);
		host.waitFor(UserInfoActivity.class);
		assertEquals(name, text(info, R.id.userinfo_area_tv));
		// The chosen city is both shown on the profile and saved on the router's user.
		assertEquals(name, me.cityName);
	}
}
