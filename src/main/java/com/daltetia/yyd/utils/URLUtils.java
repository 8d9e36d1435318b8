/*
 * Percent-encodes text as UTF-8 form data, so spaces become plus signs; if the encoding were
 * unsupported, the input would come back unchanged.
 */
package com.daltetia.yyd.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL编码
 */
public class URLUtils {

    public static String toURLEncoded(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }
}
