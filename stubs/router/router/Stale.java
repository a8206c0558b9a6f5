/**
 * Stand-in for the app's server (not available here): the request needs a session it does not have.
 * A sessionKey that is unknown or superseded by a newer login is rendered as a body containing
 * jiuwu.system.param.error ("logged in elsewhere"); no sessionKey at all is an ordinary error (请先登录).
 */
package router;

public class Stale extends Fail {
	public final boolean loggedOut;

	public Stale(boolean loggedOut) {
		super(loggedOut ? "1002" : "1001", loggedOut ? "请先登录" : "您的账号已在其他设备登录");
		this.loggedOut = loggedOut;
	}
}
