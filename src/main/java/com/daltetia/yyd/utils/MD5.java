/*
 * Hashes text by delegating to MD5Util.string2MD5 and returning its result unchanged.
 */
package com.daltetia.yyd.utils;

import com.daltetia.yyd.thirdCode.volley.MD5Util;

/**
 * MD5，32位小写十六进制
 */
public class MD5 {

    public static String Md5(String text) {
        return MD5Util.string2MD5(text);
    }
}
