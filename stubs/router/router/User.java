/** Stand-in for the app's server (not available here): one account and its profile, photos, visits, follows. */
package router;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User {
	public long id;
	/** pwd: the login password's MD5 hex as sent (compared without regard to case). */
	public String phone, pwd, nickName, logo, backImage, gender, birth, cityName, univsName, edu, introduction;
	public String userTag, favFood, favSport, favView, favGame, favBook, favMusic, favMovie;
	/** Last coordinates the app sent (register, nearby/find calls, detail); 0 = unknown. */
	public double lat, lon;
	public String creditRating = "1";
	public String regTime, session, registrationId, deviceToken, equipmentId;
	public final List<Photo> photos = new ArrayList<>();
	public final List<Visit> visits = new ArrayList<>();
	/** Users this one follows: id -> time followed. */
	public final Map<Long, String> following = new LinkedHashMap<>();
	/** Note names this user gave to others: other id -> note. */
	public final Map<Long, String> notes = new LinkedHashMap<>();
	/** Days signed in on ("yyyy-MM-dd"). */
	public final List<String> signins = new ArrayList<>();

	public static class Photo {
		public long id;
		public String url, time;
		/** Who liked it: user id -> time. */
		public final Map<Long, String> thumbs = new LinkedHashMap<>();
	}

	public static class Visit {
		public long fromUserId;
		public String time;
	}

	/** The common user fields as the app's user models name them. */
	public JSONObject brief() {
		JSONObject o = new JSONObject();
		o.put("userId", id);
		o.put("phone", phone);
		o.put("nickName", nickName != null ? nickName : phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
		o.put("logo", s(logo));
		o.put("backImage", s(backImage));
		o.put("gender", s(gender));
		o.put("birth", s(birth));
		o.put("age", age());
		o.put("constellation", constellation());
		o.put("cityName", s(cityName));
		o.put("univsName", s(univsName));
		o.put("introduction", s(introduction));
		o.put("creditRating", creditRating);
		return o;
	}

	static String s(String v) {
		return v == null ? "" : v;
	}

	/** Years since birth ("yyyy/MM/dd" or "yyyy-MM-dd"); 0 when unknown. */
	public int age() {
		LocalDate b = birthDate();
		if (b == null)
			return 0;
		LocalDate now = LocalDate.now();
		int a = now.getYear() - b.getYear();
		if (MonthDay.from(now).isBefore(MonthDay.from(b)))
			a--;
		return Math.max(a, 0);
	}

	private LocalDate birthDate() {
		if (birth == null)
			return null;
		String[] p = birth.trim().split("[/\\-.]");
		try {
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
	private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

	public String constellation() {
		LocalDate b = birthDate();
		if (b == null)
			return "";
		int m = b.getMonthValue() - 1;
		return b.getDayOfMonth() < SIGN_START[m] ? SIGNS[m] : SIGNS[(m + 1) % 12];
	}

	/** Takes the request's latitude/longitude as this user's position when they are known. */
	public void locate(Req r) {
		double la = r.d("latitude", 0), lo = r.d("longitude", 0);
		if (la != 0 || lo != 0) {
			lat = la;
			lon = lo;
		}
	}

	/** Metres from this user's last position to (lat, lon); 0 when either position is unknown. */
	public int distanceTo(double lat, double lon) {
		return meters(this.lat, this.lon, lat, lon);
	}

	/** Great-circle metres between two points; 0 when either is unknown (0,0). */
	public static int meters(double lat1, double lon1, double lat2, double lon2) {
		if ((lat1 == 0 && lon1 == 0) || (lat2 == 0 && lon2 == 0))
			return 0;
		double r = 6371000, f1 = Math.toRadians(lat1), f2 = Math.toRadians(lat2);
		double df = f2 - f1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(df / 2) * Math.sin(df / 2) + Math.cos(f1) * Math.cos(f2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return (int) Math.round(2 * r * Math.asin(Math.min(1, Math.sqrt(a))));
	}
}
