package com.ixlaren.hunter.util.io;

import com.ixlaren.hunter.application.MyApplication;
import com.nostra13.universalimageloader.cache.disc.BaseDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * The image loader's disc cache: one file per image URI (MD5 of the URI as its name) in the
 * subdirectory Image of the app's cache directory, kept without a size or age limit.
 */
public class DiscCache extends BaseDiscCache {

	public DiscCache() {
		super(cacheDir(), new Md5FileNameGenerator());
	}

	private static File cacheDir() {
		File dir = new File(StorageUtils.getCacheDirectory(MyApplication.getInstance()),
				FileType.Image.getSubDirectory());
		dir.mkdirs();
		return dir;
	}

	/**
	 * The loader writes the image straight into the file get(key) names, so nothing is left to
	 * record here.
	 */
	@Override
	public void put(String key, File file) {
	}
}
