/*
 * Date helpers: today's date text is taken from DataUtils, parsing uses a SimpleDateFormat with
 * the Chinese locale, and minuteBetween gives the whole-minute difference between two instants.
 */
package com.daltetia.yyd.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getDateFormat() {
        return DataUtils.getStringToDate();
    }

    public static Date stringToDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    /**
     * 从a到b的分钟数，b在a之前为负
     */
    public static int minuteBetween(Date a, Date b) {
        // Integer division truncates toward zero, so 90 seconds gives 1 and minus 90 seconds gives
        // -1.
        return (int) ((b.getTime() - a.getTime()) / (60 * 1000));
    }
}
