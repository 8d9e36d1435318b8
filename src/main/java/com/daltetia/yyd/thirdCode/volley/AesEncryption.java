/*
 * Key and iv are both taken as UTF-8 bytes. The key must therefore be 16, 24 or 32 bytes and the
 * iv exactly 16 bytes, or cipher.init throws.
 */
package com.daltetia.yyd.thirdCode.volley;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryption {

    /**
     * AES/CBC/PKCS5Padding 加密，输出标准Base64（不换行）
     */
    public static String encrypt(String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        // Padding adds 1 to 16 bytes: 20 input bytes give 32 cipher bytes, which Base64 turns into
        // 44 characters.
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }
}
