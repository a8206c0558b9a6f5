/** Stand-in for the app's server (not available here): an error reply, rendered in errInfoList. */
package router;

public class Fail extends Exception {
	public final String errorCode;
	public final String errorDes;

	public Fail(String errorCode, String errorDes) {
		super(errorCode + " " + errorDes);
		this.errorCode = errorCode;
		this.errorDes = errorDes;
	}
}
