/*
 * Provides two helpers: a pattern check for 11-character mobile numbers, and formatting of a whole
 * number divided by 100 with two decimals.
 */
package com.daltetia.yyd.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 说明: 用于验证手机号码是否正确输入
 */
public class MobileUtils
{

    public static boolean isPhone(final String inputText){
        // Requires a 1, one character from the bracketed class, then exactly nine digits, and the
        // anchors force the whole string to match. For example, 13812345678 passes and 1381234567
        // does not.
        String patternstr="^1[3|4|5|6|7|8]\\d{9}$";
        Pattern p = Pattern.compile(patternstr);
        Matcher m = p.matcher(inputText);
        return m.matches();
    }

    public static String long2Num(String numStr) {
        String s = "";

        if (TextUtils.isEmpty(numStr)) {
            s = "";
        } else {
            // Everything from the first dot on is dropped, not rounded: "12345.67" becomes 12345
            // and prints "123.45".
            if (numStr.contains(".")) {
                int dotIndex = numStr.indexOf(".");
                numStr = numStr.substring(0, dotIndex);
            }

            // Non-numeric text makes Long.parseLong throw NumberFormatException.
            long num = Long.parseLong(numStr);
            String sign = num < 0 ? "-" : "";
            num = Math.abs(num);
            long yu = num % 100;
            // Single-digit remainders are zero-padded: 305 gives "3.05" and -7 gives "-0.07".
            if (yu < 10)
                s = sign + num / 100 + ".0" + yu;
            else s = sign + num / 100 + "." + yu;
        }
        return s;
    }

    public static String long2Num(long num) {
        String sign = num < 0 ? "-" : "";
        num = Math.abs(num);
        long yu = num % 100;
        String s = "";
        if (yu < 10)
            s = sign + num / 100 + ".0" + yu;
        else s = sign + num / 100 + "." + yu;
        return s;
    }
}
