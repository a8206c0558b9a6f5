package com.ixlaren.hunter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.util.io.FileType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers for uploads and previews.
 */
public class LogicUtils {

	/** Where the compressed upload copies are written: the app's cache dir, subdirectory TEMP. */
	public static String path = new File(MyApplication.getInstance().getCacheDir(),
			FileType.TEMP.getSubDirectory()).getAbsolutePath();

	/** Longest side, in pixels, of an upload copy. */
	private static final int UPLOAD_MAX_SIDE = 1280;
	private static final int UPLOAD_JPEG_QUALITY = 80;

	/**
	 * Writes a down-scaled JPEG copy of the image at src to dir/fileName, so uploads stay small.
	 * Returns the copy's path, or "" when src is no readable image or the copy cannot be written.
	 */
	public static String BigFile2File(String src, String dir, String fileName) {
		Bitmap bitmap = getBitmapFromFile(new File(src), UPLOAD_MAX_SIDE, UPLOAD_MAX_SIDE);
		if (bitmap == null) {
			return "";
		}
		File outDir = new File(dir);
		outDir.mkdirs();
		File out = new File(outDir, fileName);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(out);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_JPEG_QUALITY, os)) {
				return "";
			}
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			bitmap.recycle();
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
		return out.getAbsolutePath();
	}

	/**
	 * Decodes the image file, sub-sampled by a power of two so that it is no larger than needed
	 * for width x height. Null when the file is no readable image.
	 */
	public static Bitmap getBitmapFromFile(File file, int width, int height) {
		if (file == null || !file.isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		int sample = 1;
		if (opts.outWidth > 0 && opts.outHeight > 0) {
			while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
	}
}
