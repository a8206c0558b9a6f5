package com.ixlaren.hunter.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The market channel the package was built for. Channel packages carry an empty marker entry
 * META-INF/channel_&lt;name&gt; in the APK; a package without one has no channel ("").
 */
public class ChannelUtil {

	private static final String CHANNEL_PREFIX = "META-INF/channel_";

	public static String getChannel(Context context) {
		String sourceDir = context.getApplicationInfo().sourceDir;
		if (sourceDir == null) {
			return "";
		}
		ZipFile zip = null;
		try {
			zip = new ZipFile(sourceDir);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(CHANNEL_PREFIX)) {
					return name.substring(CHANNEL_PREFIX.length());
				}
			}
		} catch (IOException e) {
			// not a readable package file: no channel
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
				}
			}
		}
		return "";
	}
}
