package com.ixlaren.hunter.ui.views.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns Chinese text into lower-case pinyin without tones ("北京" gives "beijing"); characters
 * that are not Chinese are kept as they are. A character with several readings takes the first
 * one pinyin4j lists, except those in PLACE_READINGS, which take their reading in city names
 * (长沙 changsha, 重庆 chongqing, 厦门 xiamen).
 */
public class CharacterParser {

	private static CharacterParser instance;

	private static final Map<Character, String> PLACE_READINGS = new HashMap<Character, String>();
	static {
		PLACE_READINGS.put('长', "chang");
		PLACE_READINGS.put('重', "chong");
		PLACE_READINGS.put('厦', "xia");
	}

	private final HanyuPinyinOutputFormat format;

	private CharacterParser() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			if (PLACE_READINGS.containsKey(c)) {
				sb.append(PLACE_READINGS.get(c));
				continue;
			}
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// The format above is a valid combination.
			}
			if (pinyins != null && pinyins.length > 0) {
				sb.append(pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
