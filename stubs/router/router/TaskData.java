/**
 * Stand-in for the app's server (not available here): reads the reference data nothing in the app writes
 * (topics, plans, report categories, integral rules, news) from the class path, /router/data/&lt;name&gt;.json.
 */
package router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class TaskData {
	private TaskData() {
	}

	/** A fresh copy of the array in /router/data/&lt;name&gt;.json (each server gets its own). */
	static List<JSONObject> load(String name) {
		try (InputStream in = TaskData.class.getResourceAsStream("/router/data/" + name + ".json")) {
			if (in == null)
				throw new IllegalStateException("no data file /router/data/" + name + ".json");
			JSONArray a = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			List<JSONObject> out = new ArrayList<>();
			for (int i = 0; i < a.size(); i++)
				out.add(a.getJSONObject(i));
			return out;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A shallow copy (fastjson's JSONObject(Map) wraps the map rather than copying it). */
	/** The element whose key equals value (compared as text), or null. */
	static JSONObject find(List<JSONObject> list, String key, Object value) {
		for (JSONObject o : list)
			if (value != null && String.valueOf(o.get(key)).equals(String.valueOf(value).trim()))
				return o;
		return null;
	}
}
