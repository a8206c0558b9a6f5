/*
 * Hashes a byte array with MD5 and spells the 16-byte digest as 32 lower-case hex characters.
 */
package com.ixlaren.hunter.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex; callers upper-case them where the server wants that.
 */
public class Md5Util {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String makeMd5Sum(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// High nibble first; masking with 0xf drops the sign extension of negative bytes,
				// so a byte of -1 becomes "ff".
				out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
				out[i * 2 + 1] = HEX[digest[i] & 0xf];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to be reached.
			throw new IllegalStateException(e);
		}
	}
}
