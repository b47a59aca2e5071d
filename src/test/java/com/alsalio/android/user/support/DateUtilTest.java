/*
 * Checks DateUtil's formatting against times built relative to the current clock under
 * Robolectric. formatEventTime should give a one-hour range labelled today, tomorrow or by
 * month-day, formatSmartTime a whole hour, and formatDate with a null pattern eight digits.
 */
package com.alsalio.android.user.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order-time rules of DateUtil that the order lists and details show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateUtilTest {

    /**
     * Unix seconds for a local time dayOffset days from today, e.g. secondsAt(1, 9, 0) is tomorrow
     * 09:00; seconds and millis are zeroed.
     */
    private static int secondsAt(int dayOffset, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, dayOffset);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) (cal.getTimeInMillis() / 1000L);
    }

    @Test
    public void eventTimeIsAnHourRangeNamedByDay() {
        // 14:30 today yields 13:30—14:30, so the given time is the range's end.
        assertEquals("今天 13:30—14:30", DateUtil.formatEventTime(secondsAt(0, 14, 30)));
        assertEquals("明天 08:00—09:00", DateUtil.formatEventTime(secondsAt(1, 9, 0)));
        String later = DateUtil.formatEventTime(secondsAt(5, 9, 0));
        assertTrue(later, later.matches("\\d\\d-\\d\\d 08:00—09:00"));
    }

    @Test
    public void smartTimeShowsTodayOrMonthDayWithWholeHour() {
        long now = System.currentTimeMillis();
        assertTrue(DateUtil.formatSmartTime(now).startsWith("今天 "));
        assertTrue(DateUtil.formatSmartTime(now).endsWith(":00"));
        // Going back 366 days always lands in an earlier year, so the month-day form applies.
        long lastYear = now - 366L * 24 * 3600 * 1000;
        assertTrue(DateUtil.formatSmartTime(lastYear).matches("\\d\\d月\\d\\d日 \\d\\d:00"));
    }

    @Test
    public void formatDateFallsBackToEightDigits() {
        Calendar cal = Calendar.getInstance();
        cal.set(2024, Calendar.MARCH, 5);
        assertEquals("20240305", DateUtil.formatDate(cal.getTime(), null));
        // March 3, 2024 was a Sunday.
        cal.set(2024, Calendar.MARCH, 3);
        assertEquals("周日", DateUtil.getWeekdayName(cal));
    }
}
