/*
 * Drives the app's profile screens end to end under Robolectric through one Host per test, against
 * a router whose database each test fills directly and reads back afterwards. A test first puts
 * accounts, photos, tasks, follows or visits into the router's db. It then walks the screens with
 * taps, typed text, list rows and picker choices, and checks both the texts on screen and the
 * router's records. The helpers wrap Host's click, wait and step so that every action ends with
 * the main looper run. setUp makes the Host before any account, because the accounts live in its
 * router, and tearDown closes it so this test's answers and screens do not reach the next test.
 */
package com.ixlaren.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.ixlaren.hunter.easeui.ChatActivity;
import com.ixlaren.hunter.ui.activity.CitySelectActivity;
import com.ixlaren.hunter.ui.activity.SexSelectActivity;
import com.ixlaren.hunter.ui.activity.login.LoginActivity;
import com.ixlaren.hunter.ui.activity.main.MainActivity;
import com.ixlaren.hunter.ui.activity.mine.*;
import com.ixlaren.hunter.ui.imageselector.MultiImageSelectorActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.util.concurrent.CountDownLatch;

import router.User;

/** Profile jobs: the mine tab, my profile, photos, home pages, follows, likes, visitors, centres, statistics. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	private Host host;
	private User me;

	@Before
	public void setUp() throws Exception {
		// Boolean.getBoolean is true only when the system property "hunter.print" is "true"; Host
		// then prints the texts of each screen it starts.
		host = new Host(Boolean.getBoolean("hunter.print"));
		// Host.account stores the MD5 of the password, so the app logs in by typing the plain
		// "pass123" that mine() reuses.
		me = host.account("13900000001", "pass123", "小明");
	}

	@After
	public void tearDown() {
		host.close();
	}

	/** Logged in as me, on the mine tab. */
	private void mine() {
		// Only the first call goes through the splash and the guide; a test that already shows a
		// screen starts from there.
		if (host.top() == null)
			host.enter();
		// Host.login needs the main screen on top and a user not yet logged in, because it taps
		// the mine tab and waits for the login screen.
		host.click(R.id.main_tab_mainpage);
		host.login(me.phone, "pass123");
		// login returns to the main screen, so the mine tab is tapped again; the nickname shows
		// only once the profile has loaded from the router.
		host.click(R.id.main_tab_mine);
		host.waitForText(me.nickName);
	}

	/** Clicks the view and expects that screen on top. */
	private <T extends Activity> T open(int id, Class<T> cls) {
		// waitFor fails after 15 seconds and reports the screen found, so a wrong screen shows in
		// the failure message.
		host.click(id);
		return host.waitFor(cls);
	}

	/** Waits until the top screen shows each text. */
	private void see(String... texts) {
		for (String t : texts)
			host.waitForText(t);
	}

	private void back() {
		// finish() and then step(): step pops the finishing screen, hands its result to the screen
		// under it and resumes that screen.
		host.top().finish();
		host.step();
	}

	/** Taps row i of the list (AdapterView) with that id on the top screen, once it has rows. */
	private void row(int listId, int i) {
		// The adapter fills only when the router's answer comes through the looper, so this polls
		// until there is a row at i; for example, i = 2 needs a count of 3.
		host.waitFor("rows", () -> {
			AdapterView<?> l = (AdapterView<?>) host.top().findViewById(listId);
			return l.getAdapter() != null && l.getAdapter().getCount() > i;
		});
		AdapterView<?> l = (AdapterView<?>) host.top().findViewById(listId);
		// The row view comes from getView and is not the one on screen; the position and the id
		// are both passed as i.
		l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
		host.step();
	}

	/** Picks picture i in the picker: one tap (single mode) or taps then 完成 (several). */
	private void pick(int... idx) {
		host.waitFor(MultiImageSelectorActivity.class);
		for (int i : idx)
			row(R.id.multi_image_selector_grid, i);
		// In single mode the first tap closes the picker, so the 完成 button is tapped only while
		// the picker is still on top, as in pick(0, 1, 2).
		if (host.top() instanceof MultiImageSelectorActivity)
			host.click(R.id.title_right_second_btn_lay);
	}

	/** Ticks rows of the multi-choice list and saves. */
	private void choose(int... idx) {
		host.waitFor(MultiChoiceActivity.class);
		for (int i : idx)
			row(R.id.multi_choice_list, i);
		// The title button saves the ticks, and the list screen must give way to the profile form
		// for the step to pass.
		host.click(R.id.title_right_second_btn_lay);
		host.waitFor(UserInfoActivity.class);
	}

	/** Searches Douban in the interest search and adds hit i. */
	private void search(String key, int i) {
		host.waitFor(SearchInterestActivity.class);
		host.type(R.id.title_edit_btn, key);
		// type() only sets the text, so the Enter key is sent to start the search; the step then
		// sends the request.
		host.top().findViewById(R.id.title_edit_btn).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		host.step();
		row(R.id.find_search_user_list, i);
		host.waitFor(UserInfoActivity.class);
	}

	/** Taps the text on screen (root: the top screen, or a dialog): the nearest clickable view holding it. */
	private void tap(String text) {
		// The one-element array lets the lambda keep the view it found for use after the wait.
		View[] v = new View[1];
		// The search root is the window of the dialog that is showing, or else the top screen, and
		// it is looked up again on every poll.
		host.waitFor("text " + text, () -> (v[0] = find((host.dialog() != null ? host.dialog().getWindow() : host.top().getWindow()).getDecorView(), text)) != null);
		// Text views inside a row often take no taps, so the walk climbs to the first clickable
		// ancestor.
		while (!v[0].isClickable())
			v[0] = (View) v[0].getParent();
		v[0].performClick();
		host.step();
	}

	/**
	 * Depth-first search for the first visible TextView whose text equals the given text exactly;
	 * subtrees that are hidden or gone are skipped.
	 */
	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()))
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** A photo of u on the router (set-up), with the likes given. */
	private User.Photo photo(User u, User... likers) {
		// The photo's url points at a picture the router itself serves, and each liker gets one
		// thumb under their id.
		User.Photo p = new User.Photo();
		p.id = host.router.db().nextId();
		p.url = host.router.base() + "/data/signin1.png";
		p.time = host.router.db().now();
		for (User l : likers)
			p.thumbs.put(l.id, host.router.db().now());
		// The photo goes straight into the user's list, so the app sees it the next time it asks
		// the router.
		u.photos.add(p);
		return p;
	}

	private int count(int gridId) {
		AdapterView<?> g = (AdapterView<?>) host.top().findViewById(gridId);
		// Gives 0 before any adapter is set, so waits can poll this before the list has loaded.
		return g.getAdapter() == null ? 0 : g.getAdapter().getCount();
	}

	/** A task of the owner on the router (set-up): status as the router keeps it, the chosen hunter, the applicants. */
	private router.TaskItem task(User owner, String title, String status, User hunter, User... applicants) {
		router.TaskItem t = new router.TaskItem();
		t.id = host.router.db().nextId();
		t.userId = owner.id;
		t.title = title;
		t.desc = title;
		t.props = 1;
		t.amount = 10;
		// The status is the router's code string; the tests below use "2", "4", "5" and "6".
		t.status = status;
		// The hunter centre shows this end time as "2099-01-01 12:00截止", which centres() checks.
		t.expectEndTime = "2099-01-01 12:00";
		t.publishTime = t.updateTime = host.router.db().now();
		// A null hunter leaves hunterId unset; each applicant is put under the publish time.
		t.hunterId = hunter == null ? null : hunter.id;
		for (User a : applicants)
			t.applicants.put(a.id, t.publishTime);
		host.router.db().api(router.TaskApi.class).tasks.put(t.id, t);
		return t;
	}

	/** Clicks the view (by id) in the row that shows the text. */
	private void tapIn(String text, int id) {
		host.waitForText(text);
		View v = find(host.top().getWindow().getDecorView(), text);
		// Climbs from the text until an ancestor holds a view with that id: the row that shows
		// both.
		while (v.findViewById(id) == null)
			v = (View) v.getParent();
		v.findViewById(id).performClick();
		host.step();
	}

	@Test
	public void mineTab() {
		// While logged out, both the mine tab and 信息统计 open the login screen, and back() returns
		// to the main screen.
		host.enter();
		host.click(R.id.main_tab_mine);
		host.waitFor(LoginActivity.class);
		back();
		host.click(R.id.fragment_mine_xxtj);
		host.waitFor(LoginActivity.class);
		back();
		// The fan is also followed, and one photo is added, which gives the counts 1 相册, 1 关注 and
		// 1 粉丝.
		User fan = host.account("13900000002", "pass123", "小红");
		fan.following.put(me.id, host.router.db().now());
		me.following.put(fan.id, host.router.db().now());
		me.introduction = "我是小明";
		me.logo = host.router.base() + "/data/signin1.png";
		photo(me);
		mine();
		// The expected text is the screen's texts joined by " | " in view order, as Host.texts
		// builds them.
		see("我是小明", "1 | 相册 | 0 | 收藏 | 1 | 关注 | 1 | 粉丝");
		Object[][] entries = {{R.id.fragment_mine_wallet, "我的钱包"}, {R.id.fragment_mine_xuanshang, "悬赏中心"},
				{R.id.fragment_mine_join, "猎人中心"}, {R.id.fragment_mine_xxtj, "信息统计"}, {R.id.fragment_mine_sz, "设置"},
				{R.id.fragment_me_edit_btn, "个人资料"}, {R.id.fragment_me_topic_photo_lay, "我的相册"},
				{R.id.fragment_me_topic_fav_lay, "收藏"}, {R.id.fragment_me_focus_lay, "我的关注"}, {R.id.fragment_me_funs_lay, "我的粉丝"},
				{R.id.fragment_mine_fuckme, "赞我"}, {R.id.fragment_mine_comein, "来访"}, {R.id.fragment_mine_identify, "身份认证"},
				{R.id.fragment_mine_confident, "信誉评级"}};
		for (Object[] e : entries) {
			host.click((Integer) e[0]);
			host.waitFor("the screen of " + e[1], () -> !(host.top() instanceof MainActivity));
			see((String) e[1]);
			// settle lets this screen's requests answer before it closes, so no answer is left to
			// land on the next screen.
			host.settle();
			back();
			host.waitFor(MainActivity.class);
		}
		open(R.id.fragment_me_profile_av, ImageShowActivity.class);
	}

	@Test
	public void profileImages() throws Exception {
		// One picture in MediaStore, so pick(0) has a row to tap.
		host.pictures(1);
		mine();
		open(R.id.fragment_me_edit_btn, UserInfoActivity.class);
		see("13900000001");
		for (int row : new int[] {R.id.userinfo_headpic_rl, R.id.userinfo_bg_rl}) {
			open(row, UploadUserLogoActivity.class);
			host.click(R.id.add_money_local_btn);
			pick(0);
			host.waitFor(UserInfoActivity.class);
			// After the upload the router's user record holds the new URL, served under /files/.
			String url = row == R.id.userinfo_headpic_rl ? me.logo : me.backImage;
			assertTrue(url, url.startsWith(host.router.base() + "/files/"));
			// the screen shows the picture as the server serves it back
			host.waitFor("the picture from " + url, () -> !MemoryCacheUtil.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
		}
	}

	@Test
	public void profileFields() {
		mine();
		open(R.id.fragment_me_edit_btn, UserInfoActivity.class);
		see("13900000001");
		open(R.id.userinfo_nickname_rl, EditSomethingActivity.class);
		// An empty nickname gives a toast and keeps the edit screen open, so the same field can be
		// typed into again.
		host.type(R.id.edit_nickname_et, "");
		host.click(R.id.edit_nickname_save_tv);
		host.waitForToast(host.top().getString(R.string.nickname_null_text));
		host.type(R.id.edit_nickname_et, "大明");
		host.click(R.id.edit_nickname_save_tv);
		host.waitFor(UserInfoActivity.class);
		open(R.id.userinfo_sign_rl, EditSomethingActivity.class);
		host.type(R.id.edit_nickname_et, "天天向上");
		host.click(R.id.edit_nickname_save_tv);
		host.waitFor(UserInfoActivity.class);
		open(R.id.userinfo_sex_rl, SexSelectActivity.class);
		host.click(R.id.sel_sex_female_bt);
		host.waitFor(UserInfoActivity.class);
		// A birth year five years back is refused with the 12-year toast and is not saved; 1995 is
		// kept.
		for (int year : new int[] {java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 5, 1995}) {
			host.click(R.id.userinfo_birthday_rl);
			DatePickerDialog d = (DatePickerDialog) host.dialog();
			// The month is zero-based, so 4 means May, shown as 1995/05/20.
			d.updateDate(year, 4, 20);
			d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
			host.step();
			if (year != 1995)
				host.waitForToast("年龄要大于12");
		}
		open(R.id.userinfo_area_rl, CitySelectActivity.class);
		host.waitFor("cities", () -> host.top().findViewById(R.id.item_head_hot1) != null);
		// The first hot city on the list is shown as 北京.
		host.top().findViewById(R.id.item_head_hot1).performClick();
		host.waitFor(UserInfoActivity.class);
		open(R.id.userinfo_school_rl, GetUnivsActivity.class);
		host.waitFor("universities", () -> count(R.id.single_choice_list) > 5);
		// The title button of the university list opens the search screen, where 复旦 is typed.
		host.click(R.id.title_right_second_btn_lay);
		host.waitFor(SearchUnivsActivity.class);
		host.type(R.id.title_edit_btn, "复旦");
		row(R.id.find_search_user_list, 0);
		host.waitFor(UserInfoActivity.class);
		open(R.id.userinfo_xueli_rl, XueliChoiceActivity.class);
		// Row 4 is stored on the router as edu "4" and shown as 本科.
		row(R.id.single_choice_list, 4);
		host.waitFor(UserInfoActivity.class);
		see("昵称 | 大明", "性别 | 女", "生日 | 1995/05/20", "地区 | 北京", "签名 | 天天向上", "学校 | 复旦大学", "学历 | 本科");
		assertEquals("大明/女/1995/05/20/北京/天天向上/复旦大学/4", String.join("/", me.nickName, me.gender, me.birth, me.cityName,
				me.introduction, me.univsName, me.edu));
		// Back on the mine tab, the new nickname and signature show without any reload by the
		// test.
		back();
		see("大明", "天天向上");
	}

	@Test
	public void profileTags() {
		mine();
		open(R.id.fragment_me_edit_btn, UserInfoActivity.class);
		see("13900000001");
		// In each row the first number is the form row and the rest are list indexes to tick;
		// ticks 0 and 2 give 学霸,旅行达人.
		int[][] rows = {{R.id.userinfo_biaoqian_rl, 0, 2}, {R.id.userinfo_food_rl, 1}, {R.id.userinfo_sports_rl, 0},
				{R.id.userinfo_jingdian_rl, 0}, {R.id.userinfo_singer_rl, 0}};
		for (int[] r : rows) {
			host.click(r[0]);
			choose(java.util.Arrays.copyOfRange(r, 1, r.length));
		}
		host.click(R.id.userinfo_music_rl);
		search("七里", 0);
		host.click(R.id.userinfo_movie_rl);
		search("霸王", 0);
		host.click(R.id.userinfo_book_rl);
		// For 三体 the hit at index 1 is taken, which is stored as 三体II：黑暗森林.
		search("三体", 1);
		see("标签 | 学霸 | 旅行达人", "美食 | 烧烤", "音乐 | 七里香", "电影 | 霸王别姬", "运动 | 篮球", "书籍 | 三体II：黑暗森林",
				"景点 | 西湖", "游戏 | 王者荣耀");
		// Several tags are joined by a comma in one field; each other field holds one choice.
		assertEquals("学霸,旅行达人/烧烤/篮球/西湖/王者荣耀/七里香/霸王别姬/三体II：黑暗森林", String.join("/", me.userTag, me.favFood,
				me.favSport, me.favView, me.favGame, me.favMusic, me.favMovie, me.favBook));
		// a chip of the search screen is deleted on the server at once
		host.click(R.id.userinfo_music_rl);
		// The chip's delete button is tapped on the search screen, and the router's field becomes
		// empty before the screen is left.
		host.waitFor(SearchInterestActivity.class);
		tapIn("七里香", R.id.item_delete);
		host.waitFor("deleted", () -> "".equals(me.favMusic) && !Host.texts(host.top()).contains("七里香"));
		host.click(R.id.title_back_lay);
		host.waitFor(UserInfoActivity.class);
		see("音乐 | 未填写");
	}

	@Test
	public void myPhotos() throws Exception {
		host.pictures(3);
		mine();
		open(R.id.fragment_me_topic_photo_lay, MyPhotoActivity.class);
		host.click(R.id.user_photos_add_lay);
		pick(0, 1, 2);
		host.waitFor(MyPhotoActivity.class);
		host.waitFor("3 photos", () -> count(R.id.user_photos_imgs) == 3);
		assertEquals(3, me.photos.size());
		// Row 1 opens the viewer at "2/3"; the counter starts at 1.
		row(R.id.user_photos_imgs, 1);
		host.waitFor(MultilImageActivity.class);
		see("2/3");
		back();
		host.click(R.id.user_photos_edit);
		// In edit mode a tap selects a photo instead of opening it; rows 0 and 2 make two
		// selected.
		row(R.id.user_photos_imgs, 0);
		row(R.id.user_photos_imgs, 2);
		see("已经选择2张照片");
		host.click(R.id.user_photos_add_lay_delete_btn);
		// The delete asks for confirmation in a dialog, which tap() searches first.
		tap("确定");
		host.waitFor("1 photo", () -> count(R.id.user_photos_imgs) == 1);
		assertEquals(1, me.photos.size());
		back();
		see("1 | 相册");
	}

	@Test
	public void otherPhotos() {
		User b = host.account("13900000002", "pass123", "小红");
		me.following.put(b.id, host.router.db().now());
		// Nine photos, so the home page fills its nine thumbnails and also shows 查看更多照片.
		for (int i = 0; i < 9; i++)
			photo(b);
		mine();
		open(R.id.fragment_me_focus_lay, FocusFunsActivity.class);
		tap("小红");
		host.waitFor(UserHomePageActivity.class);
		see("查看更多照片");
		// The link's parent row holds a thumbnail view, and tapping it opens the album.
		assertEquals(9, ((android.view.ViewGroup) host.top().findViewById(R.id.homepage_img_container)).getChildCount());
		((View) find(host.top().getWindow().getDecorView(), "查看更多照片").getParent()).findViewById(R.id.user_img_item_img).performClick();
		host.waitFor(OtherPhotoActivity.class);
		see("小红的相册");
		host.waitFor("9 photos", () -> count(R.id.user_photos_imgs) == 9);
		row(R.id.user_photos_imgs, 2);
		host.waitFor(MultilImageForUserActivity.class);
		see("照片(3/9) | 0");
		host.click(R.id.multi_image_fuck_lay);
		host.waitForToast("点赞成功");
		see("照片(3/9) | 1");
		// Row 2 of 9 is b.photos index 6 (8 − 2), so the album lists the photos from the last one
		// added.
		assertTrue(b.photos.get(6).thumbs.containsKey(me.id));
		host.click(R.id.multi_image_fuck_lay);
		host.waitForToast("您已经赞过了");
	}

	@Test
	public void userHomePage() {
		User b = host.account("13900000002", "pass123", "小红");
		b.following.put(me.id, host.router.db().now());
		// The task has status "2" and no hunter; it is 小红's one 悬赏.
		task(b, "帮我遛狗", "2", null);
		mine();
		open(R.id.fragment_me_funs_lay, FocusFunsActivity.class);
		tap("小红");
		host.waitFor(UserHomePageActivity.class);
		see("发消息 | 关注 | 小红", "1 | 悬赏 | 1 | 关注 | 0 | 粉丝");
		// Opening the home page records one visit on the router for 小红.
		assertEquals(1, b.visits.size());
		host.click(R.id.userhome_focus_iv);
		host.waitForToast("关注成功");
		see("取消关注", "1 | 悬赏 | 1 | 关注 | 1 | 粉丝");
		assertTrue(me.following.containsKey(b.id));
		open(R.id.userinfo_beizhu_rl, EditSomethingActivity.class);
		host.type(R.id.edit_nickname_et, "红红");
		host.click(R.id.edit_nickname_save_tv);
		host.waitFor(UserHomePageActivity.class);
		host.waitForToast("备注已保存");
		see("备注 | 红红");
		assertEquals("红红", me.notes.get(b.id));
		open(R.id.fragment_me_topic_fav_lay, UserXuanshangActivity.class);
		see("小红的悬赏", "帮我遛狗");
		back();
		open(R.id.fragment_me_funs_lay, FocusFunsActivity.class);
		see("小红的粉丝", "小明");
		back();
		open(R.id.fragment_me_focus_lay, FocusFunsActivity.class);
		see("小红的关注", "小明");
		// 小明 in 小红's follow list opens my own home page.
		tap("小明");
		// my own home page: no message button
		host.waitFor(UserHomePageActivity.class);
		see("昵称 | 小明");
		assertEquals(View.GONE, host.top().findViewById(R.id.userhome_msg_ivs).getVisibility());
		// Two backs: my home page, then 小红's follow list, which leaves 小红's home page on top.
		back();
		back();
		open(R.id.userhome_msg_ivs, ChatActivity.class);
		see("小红");
		back();
		host.click(R.id.userhome_focus_iv);
		host.waitForToast("已取消关注");
		see("发消息 | 关注 | 小红");
		// The unfollow removes 小红, the only follow, so the map is empty.
		assertTrue(me.following.isEmpty());
	}

	@Test
	public void followsLikesVisitors() {
		User b = host.account("13900000002", "pass123", "小红"), c = host.account("13900000003", "pass123", "小刚");
		b.following.put(me.id, host.router.db().now());
		me.following.put(c.id, host.router.db().now());
		// 小红 likes my one photo once, which gives the counts of one person and one like.
		photo(me, b);
		User.Visit v = new User.Visit();
		v.fromUserId = b.id;
		v.time = host.router.db().now();
		me.visits.add(v);
		mine();
		open(R.id.fragment_me_focus_lay, FocusFunsActivity.class);
		see("我的关注", "小刚");
		back();
		open(R.id.fragment_me_funs_lay, FocusFunsActivity.class);
		see("我的粉丝", "小红");
		back();
		open(R.id.fragment_mine_fuckme, FuckComeActivity.class);
		see("今天共1人赞我，获得赞1次", "共有1人赞我，累计被赞1次", "小红");
		// img2 opens the liked photo; img, on the next line, opens the liker's home page.
		tapIn("小红", R.id.fuck_list_item_img2);
		host.waitFor(ImageShowActivity.class);
		back();
		tapIn("小红", R.id.fuck_list_item_img);
		host.waitFor(UserHomePageActivity.class);
		see("小红");
		back();
		back();
		open(R.id.fragment_mine_comein, FuckComeActivity.class);
		see("今天共1人来访，共被访问1次", "共有1人访问了我的主页，累计被访问1次", "小红");
		tapIn("小红", R.id.find_search_user_list_item_img);
		host.waitFor(UserHomePageActivity.class);
		see("小红");
	}

	/** Each tab shows its own task and none of the others. */
	private void tabs(int[] ids, String... titles) {
		for (int i = 0; i < ids.length; i++) {
			host.click(ids[i]);
			see(titles[i]);
			// Each title must show on its own tab, and each other title must be absent; the equals
			// check skips the tab's own title.
			for (String other : titles)
				assertTrue(other, other.equals(titles[i]) || !Host.texts(host.top()).contains(other));
		}
	}

	@Test
	public void centres() {
		User b = host.account("13900000002", "pass123", "小红");
		task(me, "悬赏甲进行中", "2", null, b);
		task(me, "悬赏乙已完成", "6", b);
		task(me, "悬赏丙已取消", "5", null);
		task(b, "猎金甲已揭榜", "2", null, me);
		task(b, "猎金乙进行中", "4", me, me);
		task(b, "猎金丙已完成", "6", me, me);
		mine();
		// left before the lists arrive: their answers find no screen
		CountDownLatch held = host.hold();
		open(R.id.fragment_mine_xuanshang, RewardCenterActivity.class);
		back();
		open(R.id.fragment_mine_join, HunterCenterActivity.class);
		back();
		held.countDown();
		// After the latch opens, settle waits for the held worker to finish and then runs the
		// looper, so the delayed answers come in while no centre is open.
		host.settle();
		open(R.id.fragment_mine_xuanshang, RewardCenterActivity.class);
		tabs(new int[] {R.id.reward_center_processing_tv, R.id.reward_center_finished_tv, R.id.reward_center_canceled_tv},
				"悬赏甲进行中", "悬赏乙已完成", "悬赏丙已取消");
		back();
		open(R.id.fragment_mine_join, HunterCenterActivity.class);
		tabs(new int[] {R.id.hunter_center_yjb_tv, R.id.hunter_center_processing_tv, R.id.hunter_center_finished_tv},
				"猎金甲已揭榜", "猎金乙进行中", "猎金丙已完成");
		// The hunter centre's last tab shows the poster and the end time set by task().
		see("小红", "2099-01-01 12:00截止");
	}

	@Test
	public void statistics() {
		User b = host.account("13900000002", "pass123", "小红");
		me.logo = host.router.base() + "/data/signin1.png";
		task(me, "悬赏甲", "6", b);
		task(me, "悬赏乙", "2", null);
		task(b, "猎金甲", "2", null, me);
		mine();
		open(R.id.fragment_mine_xxtj, InfoStatisticsActivity.class);
		see("悬赏统计 | 发布任务次数：2次 | 成功任务次数：1次 | Ta币： | 10", "参与统计 | 发布任务次数：1次 | 成功任务次数：0次");
		back();
		open(R.id.fragment_mine_confident, CreditActivity.class);
		see("当前信用等级：中");
		open(R.id.credit_lay_pro, CreditRuleActivity.class);
		see("信用等级规则");
		back();
		back();
		open(R.id.fragment_mine_identify, IdentifyActivity.class);
		see("13900000001");
		back();
		ImageShowActivity show = open(R.id.fragment_me_profile_av, ImageShowActivity.class);
		// The viewer gets the logo URL in this extra.
		assertEquals(me.logo, show.getIntent().getStringExtra("ImageShowActivity.imagePathKey"));
		// Tapping the picture closes the viewer and returns to the main screen.
		show.findViewById(R.id.user_home_logo_img).performClick();
		host.waitFor(MainActivity.class);
	}
}
