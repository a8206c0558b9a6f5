/*
 * Static helpers that format the current time or a given Date as text and derive an age from a
 * yyyy-MM-dd birth string.
 */
package com.ixlaren.hunter.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
/***
 * 获得系统当前时间
 * @return
 */
	public static String getSystemTime(){
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = Calendar.getInstance().getTime();
		String systemTime    =   sDateFormat.format(date);
		return systemTime;
	}
	
	/**
	 * 获得年龄
	 * @param birth
	 * @return
	 */
	public static int getAge(String birth){
		// Age is only the difference of calendar years, so a birth in year Y read in year Y+24
		// gives 24 whether or not the birthday has passed. An unparsable or null birth gives 0.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		int birthYear = 0;
        try {
        	 SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date birthDate = sDateFormat.parse(birth);
            Calendar c = Calendar.getInstance();
            c.setTime(birthDate);
            birthYear = c.get(Calendar.YEAR);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
		return currentYear-birthYear;

	}
	public static String getDateString(java.util.Date date) {
		// 14 digits, the hour on the 24-hour clock. A null date gives null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		return date == null ? null : sdf.format(date);
	}
}
