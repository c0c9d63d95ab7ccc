/*
 * Converts between epoch milliseconds, Date objects and date strings in fixed patterns, and
 * derives day counts, seven-day lists and relative-age labels. The formatters are shared static
 * SimpleDateFormat instances with the default locale and time zone. Parse failures are printed and
 * turned into 0, null or the current time rather than thrown.
 */
package cn.evvonex.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间转换的处理工具类
 */
public class DateTimeUtil {

    private static final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static final SimpleDateFormat monthAndDayFormat = new SimpleDateFormat("MM-dd");


    /**
     * Fixed units for whole-unit division: a month counts as 31 days and a year as 12 such months,
     * 372 days.
     */
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    public static String getNowTime() {
        return format.format(new Date());
    }

    public static String getTime(long time) {
        return format.format(new Date(time));
    }

    /**
     * Returns 0 when the string is null or does not match yyyy-MM-dd HH:mm:ss.
     */
    public static long parseTime(String time) {
        Date date = null;
        try {
            date = format.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date == null ? 0 : date.getTime();
    }

    /**
     * Whole days from secondDate to firstDate, truncated toward zero: 42 hours apart gives 1, and
     * an earlier firstDate gives a negative count. An unparsable string counts as 0 milliseconds.
     */
    public static int getDays(String firstDate, String secondDate) {
        if (TextUtils.isEmpty(firstDate) || TextUtils.isEmpty(secondDate)) {
            return 0;
        }
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = format.parse(firstDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            d2 = format.parse(secondDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = (d1 != null ? d1.getTime() : 0) - (d2 != null ? d2.getTime() : 0);
        return (int) (diff / day);
    }

    /**
     * Truncated days until endTime, negative once it has passed; 36 hours ahead gives 1.
     */
    public static int getRemainderDays(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return 0;
        }
        Date endDate = null;
        try {
            endDate = format.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = (endDate != null ? endDate.getTime() : 0) - new Date().getTime();
        return (int) (diff / day);
    }


    /**
     * Returns 0 once endTime has passed, otherwise whole days left plus one: 2 hours ahead gives
     * 1, exactly 24 hours gives 2.
     */
    public static long getRemainderDays(long endTime) {
        long now = new Date().getTime();
        long days = 0;
        Logger.e("getRemainderDays:currentTiem:" + now + "endtime:" + endTime);
        if (endTime < now) {
            return 0;
        } else {
            days = (endTime - now) / day + 1;
        }
        return days;
    }

    public static String getDate(Date date) {
        return dateFormat.format(date);
    }

    public static Date parseDate(String date) {
        Date result = null;
        try {
            result = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the string as epoch seconds, so "60" becomes 60,000 ms. A non-numeric string leaves
     * the Date at the current time, which is then returned; null gives "".
     */
    public static String getDateFromSeconds(String seconds) {
        if (seconds == null) {
            return "";
        }
        Date date = new Date();
        try {
            date.setTime(Long.parseLong(seconds) * 1000l);
        } catch (NumberFormatException e) {

        }
        return format.format(date);
    }


    /**
     * 返回七天 yyyy-MM-dd
     *
     * @return
     */
    public static List<String> signRange() {
        // The first pass adds zero days so today leads the list; each later pass moves the same
        // Calendar one day on, giving seven consecutive dates.
        Calendar c = Calendar.getInstance();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                c.add(Calendar.DATE, 0);
            } else {
                c.add(Calendar.DATE, 1);
            }

            list.add(dateFormat.format(c.getTime()));

        }
        return list;
    }


    /**
     * 返回七天 yyyy-MM-dd
     *
     * @return
     */
    public static List<String> signRange(String startTime) {
        Calendar c = Calendar.getInstance();
        // startTime must be yyyy-MM-dd; otherwise parseDate returns null and setTime throws.
        c.setTime(parseDate(startTime));
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                c.add(Calendar.DATE, 0);
            } else {
                c.add(Calendar.DATE, 1);
            }

            list.add(dateFormat.format(c.getTime()));

        }
        return list;
    }


    public static String todayMonthAndDay() {
        Calendar c = Calendar.getInstance();
        return dateFormat.format(c.getTime());
    }


    /**
     * Checks the largest unit first with strict comparisons: 90 minutes gives "1个小时前", exactly 24
     * hours fails diff > day and gives "24个小时前", and under a minute or a future time gives "刚刚".
     * Empty or unparsable input gives null.
     */
    public static String getTimeFormatText(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        Date createTime = null;
        try {
            createTime = format2.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (createTime == null) {
            return null;
        }
        long diff = new Date().getTime() - createTime.getTime();
        if (diff > year) {
            return (diff / year) + "年前";
        }
        if (diff > month) {
            return (diff / month) + "个月前";
        }
        if (diff > day) {
            return (diff / day) + "天前";
        }
        if (diff > hour) {
            return (diff / hour) + "个小时前";
        }
        if (diff > minute) {
            return (diff / minute) + "分钟前";
        }
        return "刚刚";
    }
}
