/** Stand-in for the app's server (not available here): parses the multipart/form-data body httpmime sends. */
package router;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private Multipart() {
	}

	/** Text parts go to fields (UTF-8), parts with a filename to files. */
	static void parse(String contentType, byte[] body, Map<String, String> fields, Map<String, Upload> files) {
		String boundary = null;
		Matcher m = contentType == null ? null : BOUNDARY.matcher(contentType);
		if (m != null && m.find())
			boundary = m.group(1);
		if (boundary == null) { // no boundary in the header: take it from the body's first line
			int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
			if (body.length < 2 || body[0] != '-' || body[1] != '-' || eol < 0)
				return;
			boundary = new String(body, 2, eol - 2, StandardCharsets.ISO_8859_1);
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break; // closing delimiter
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delim, start);
			if (next < 0)
				break;
			int end = next - 2; // CRLF before the next delimiter
			int hEnd = indexOf(body, crlf2, start);
			if (hEnd >= 0 && hEnd < end) {
				String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
				int from = hEnd + 4;
				byte[] data = new byte[Math.max(end - from, 0)];
				System.arraycopy(body, from, data, 0, data.length);
				String disp = "";
				for (String h : headers.split("\r\n"))
					if (h.toLowerCase().startsWith("content-disposition:"))
						disp = h;
				Matcher n = NAME.matcher(disp), f = FILENAME.matcher(disp);
				if (n.find()) {
					if (f.find())
						files.put(n.group(1), new Upload(f.group(1), data));
					else
						fields.put(n.group(1), new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
