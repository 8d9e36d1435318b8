/*
 * The URL-safe alphabet swaps + and / for - and _, but this encoder still appends = padding.
 */
package com.daltetia.yyd.thirdCode.volley;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Method {

    /**
     * URL安全的Base64（UTF-8字节）
     */
    public static String encryptUrlSafeBase64(String text) {
        return Base64.getUrlEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
