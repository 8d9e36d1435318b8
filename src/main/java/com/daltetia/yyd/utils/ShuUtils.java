/*
 * Splits a string on a regex separator, returning an empty array for null or empty input.
 */
package com.daltetia.yyd.utils;

public class ShuUtils {
    public static String[] getArray(String arrayString, String splitString) {
        String[] thearray;
        if (arrayString == null || arrayString.equals(""))
            thearray = new String[0];
        else {
            // Trailing empty pieces are dropped: "a,b,," split on "," gives [a, b].
            thearray = arrayString.split(splitString);
        }
        return thearray;
    }
}
