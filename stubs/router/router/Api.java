/** Stand-in for the app's server (not available here): a group of router methods. */
package router;

import java.util.Map;

public interface Api {
	/** Puts "as.x.y" -> handler into methods. */
	void register(Map<String, Method> methods, Db db);
}
