package com.ixlaren.hunter.network;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches Douban for books, films and music (the interest search behind DoubanManager).
 *
 * <p>Requests: plain HTTP GET, no headers the server needs, key form-encoded as UTF-8
 * (URLEncoder: a space becomes "+"):
 * <pre>
 *   &lt;base&gt;/book/search?q=&lt;key&gt;
 *   &lt;base&gt;/movie/search?q=&lt;key&gt;
 *   &lt;base&gt;/music/search?q=&lt;key&gt;
 * </pre>
 * &lt;base&gt; is the system property hunter.douban.url, else DEFAULT_BASE_URL
 * (http://api.douban.com/v2), e.g. http://127.0.0.1:5082/v2/book/search?q=%E4%B8%89%E4%BD%93.
 *
 * <p>Reply: HTTP 200, body UTF-8 XML, an Atom-like feed with one entry per hit; only each
 * entry's title is read (a title outside an entry, e.g. the feed's own, is ignored):
 * <pre>
 *   &lt;feed&gt;
 *     &lt;entry&gt;&lt;title&gt;三体&lt;/title&gt;&lt;/entry&gt;
 *     &lt;entry&gt;&lt;title&gt;三体II：黑暗森林&lt;/title&gt;&lt;/entry&gt;
 *   &lt;/feed&gt;
 * </pre>
 * No hit is an empty &lt;feed/&gt; (an empty list). Any other status, or a body that is no such
 * XML, throws, and the screen gets the search's fail code.
 */
public class DoubanConnect {

	public static final String DEFAULT_BASE_URL = "http://api.douban.com/v2";

	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	public List<SingleEntity> findBookXml(String key) throws Exception {
		return search("book", key);
	}

	public List<SingleEntity> findMovieXml(String key) throws Exception {
		return search("movie", key);
	}

	public List<SingleEntity> findMusicXml(String key) throws Exception {
		return search("music", key);
	}

	private List<SingleEntity> search(String kind, String key) throws Exception {
		String base = System.getProperty("hunter.douban.url", DEFAULT_BASE_URL);
		URL url = new URL(base + "/" + kind + "/search?q=" + URLEncoder.encode(key, "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		try {
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("douban search " + kind + ": HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			try {
				return parseEntries(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** The titles of the feed's entries, in order. */
	private List<SingleEntity> parseEntries(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		List<SingleEntity> result = new ArrayList<SingleEntity>();
		boolean inEntry = false;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				if ("entry".equals(parser.getName())) {
					inEntry = true;
				} else if (inEntry && "title".equals(parser.getName())) {
					result.add(new SingleEntity(parser.nextText().trim()));
				}
			} else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
				inEntry = false;
			}
		}
		return result;
	}
}
