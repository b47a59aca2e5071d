/*
 * Converts between epoch times and display strings, mostly with Chinese-labelled patterns, in the
 * device's default time zone. Most formatting goes through formatDate and the shared sharedFormat,
 * whose pattern each call replaces. formatSmartTime uses the fixed monthDayFormat and hourFormat
 * instead. formatEventTime computes today's and the next two midnights in seconds and labels an
 * event range against them.
 */
package com.alsalio.android.user.support;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换工具类
 *
 */
public final class DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    private static final String[] weekNames = new String[]{"周日","周一","周二","周三","周四","周五","周六"};

	public static final SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy年MM月dd日");
	public static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy年MM月");
	public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
	public static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
	public static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:00");
	public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

	/**
	 * Holds whatever pattern the last formatDate call applied, so its pattern cannot be relied on
	 * between calls.
	 */
	public static SimpleDateFormat sharedFormat = new SimpleDateFormat();

	public static Number currentSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Formatting now as yyyy-MM-dd and parsing it back drops the time of day, giving local
	 * midnight in seconds; the result stays 0 if parsing fails.
	 */
	public static Number todayStartSeconds() {
		Number start = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			start = sdf.parse(sdf.format(new Date())).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return start;
	}

	public static String formatMillis(long millis, String Format) {
		return formatDate(new Date(millis), Format);
	}

	/**
	 * 格式化时间
	 *
	 * @param date
	 *          日期
	 * @param Format
	 *          格式
	 * @return 字符串
	 */
	public static String formatDate(Date date, String Format) {
		// An empty or null pattern falls back to yyyyMMdd and a null date means now; any
		// formatting exception yields an empty string.
		if (TextUtils.isEmpty(Format)) {
			Format = "yyyyMMdd";
		}
		sharedFormat.applyPattern(Format);
		if (date == null) {
			date = new Date();
		}
		String s = "";
		try {
			s = sharedFormat.format(date);
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * 格式化时间：当日显示“今天”，不是当日显示月份+日期，后接整点时间
	 */
	public static String formatSmartTime(long millis) {
		final Date date = new Date(millis);

		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		final int eventYear = calendar.get(Calendar.YEAR);
		final int eventDay = calendar.get(Calendar.DAY_OF_YEAR);
		// Same day means same year and same day of year, so 23:59 yesterday and 00:01 today
		// differ; the hour part drops minutes, e.g. 14:37 becomes "14:00".
		calendar.setTimeInMillis(System.currentTimeMillis());
		final int currentYear = calendar.get(Calendar.YEAR);
		final int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
		final boolean isToday = (eventYear == currentYear && eventDay == currentDay);
		return (isToday ? "今天" : monthDayFormat.format(date)) + " " + hourFormat.format(date);
	}

    public  static String getWeekdayName(Calendar calendar){

        int weakday=calendar.get(Calendar.DAY_OF_WEEK);
        return weekNames[weakday-1];
    }

    /**
     * date is the range end in epoch seconds, and the start shown is one hour earlier: an end at
     * 10:00 today gives "今天 09:00—10:00", and a later day gives "MM-dd 09:00—10:00".
     */
    public static String formatEventTime(int date) {
        Calendar cal=Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);

        // 以秒为单位的今天、明天、后天零点
        int startDayTime = (int) (cal.getTimeInMillis()/1000l);
        cal.setTimeInMillis(cal.getTimeInMillis()+(1000l*24l*60l*60l));
        int tomorrowEndTime = (int) (cal.getTimeInMillis()/1000l);
        cal.setTimeInMillis(cal.getTimeInMillis()+(1000l*24l*60l*60l));
        int secondTomorrowEndTime = (int) (cal.getTimeInMillis()/1000l);

        // Multiplying by a long literal keeps date*1000 from overflowing int.
        cal.setTimeInMillis(date*1000l) ;
        String d1 =DateUtil.formatMillis(date*1000l,"MM-dd");
        String d2 =DateUtil.formatMillis(date*1000l,"HH:mm");

		// The Calendar is lenient, so subtracting an hour from 00:30 rolls back to 23:30 of the
		// previous day.
		cal.set(Calendar.HOUR_OF_DAY,cal.get(Calendar.HOUR_OF_DAY)-1);

		String d3 =DateUtil.formatMillis(cal.getTimeInMillis(),"HH:mm");

        // The tests compare the end time with the midnights: a range ending exactly at midnight
        // belongs to the day before.
        if( date > startDayTime && date <=tomorrowEndTime){
            return "今天 "+d3 +"—"+d2;
        }else if( date > tomorrowEndTime && date <=secondTomorrowEndTime){
            return "明天 "+d3 +"—"+d2;
        }
        return d1+" "+ d3 +"—"+d2;
    }

    public static String formatHalfMonth(Timestamp timestamp) {

        Calendar now = Calendar.getInstance();
        now.setTime(timestamp);

        // Keeps the last two digits of a four-digit year. MONTH is zero-based, hence the +1, and
        // the month is not zero-padded. Days 1 to 15 are the first half, so day 16 of month 3
        // gives "…3月下半月".
        String year = String.valueOf(now.get(Calendar.YEAR)).substring(2,4);
        String month = String.valueOf(now.get(Calendar.MONTH)+1) ;
        int date = now.get(Calendar.DATE);
        return date>15 ? year+"年"+month+"月下半月":year+"年"+month+"月上半月";
    }
}
