/**
 * Stand-in for the app's server (not available here): one published task and what happened to it.
 * Status values as the screens read them: "1" waiting for applicants, "2" recruiting,
 * "4" in progress (hunter chosen), "5"/"9" cancelled, "6" completed, "7" refund requested, "8" in arbitration.
 */
package router;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskItem {
	public long id, userId;
	/** props: 1 = money reward (amount), 2 = integral reward (integral). */
	public int props, integral, topicId, views;
	public double amount, lat, lon;
	public String title, desc, topicName = "", expectEndTime, publishTime, updateTime;
	public final String[] pics = {"", "", "", ""};
	public String status = "1";
	/** The chosen hunter, null until one is chosen. */
	public Long hunterId;
	/** Applicants (hunters who enrolled): id -> time. */
	public final Map<Long, String> applicants = new LinkedHashMap<>();
	/** Users who favorited it: id -> time. */
	public final Map<Long, String> favorites = new LinkedHashMap<>();
	/** The poster's rating of the hunter (as.task.check), null until rated. */
	public Double score;
	public String checkTime, refundDesc, auditReason;

	public boolean money() {
		return props == 1;
	}

	/** The reward in its own unit: Ta coins for a money task, points otherwise. */
	public double reward() {
		return money() ? amount : integral;
	}

	public boolean cancelled() {
		return "5".equals(status) || "9".equals(status);
	}

	/** Views, applicants, favorites and the comments given. */
	public int hotness(int comments) {
		return views + applicants.size() + favorites.size() + comments;
	}

	private static final Pattern DATE = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})(?:\\D+(\\d{1,2})\\D+(\\d{1,2}))?");

	/** True when expectEndTime (any y-M-d [H:m] spelling) has passed; an unreadable time never expires. */
	public boolean expired() {
		Matcher m = expectEndTime == null ? null : DATE.matcher(expectEndTime);
		if (m == null || !m.find())
			return false;
		try {
			java.time.LocalDateTime end = java.time.LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)), m.group(4) == null ? 23 : Integer.parseInt(m.group(4)),
					m.group(5) == null ? 59 : Integer.parseInt(m.group(5)));
			return end.isBefore(java.time.LocalDateTime.now());
		} catch (RuntimeException e) {
			return false;
		}
	}
}
