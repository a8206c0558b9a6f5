/** Stand-in for the app's server (not available here): one router method. */
package router;

@FunctionalInterface
public interface Method {
	/** Returns the payload (a Map/JSONObject, or null) whose keys are merged into the success envelope. */
	Object call(Req r) throws Fail;
}
