/*
 * Stores strings, booleans and serialized objects in one private SharedPreferences file. setBean
 * turns an object into bytes with Java serialization and then into Base64 text, which it stores
 * through setString. getBean reads that text back through getString and reverses both steps, so
 * both kinds of value share one key space. Every write commits synchronously, and clearData wipes
 * the whole file at once.
 */
package com.daltetia.yyd.utils.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences存取，全部放在同一个文件里
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "yyd_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有时返回null
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        // commit() writes synchronously before it returns, so a read right after this call sees
        // the new value.
        getSp(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false, so an unset flag cannot be told apart from one stored as
        // false.
        return getSp(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 对象序列化后以Base64字符串保存，对象须实现Serializable
     */
    public static void setBean(Context context, String key, Object bean) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(bean);
            // Closing flushes the object stream's buffer into baos, so the bytes must not be read
            // before this call.
            oos.close();
            setString(context, key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有或读取失败时返回null
     */
    public static <T> T getBean(Context context, String key, Class<T> clazz) {
        String text = getString(context, key);
        // Covers both a missing key and an empty stored string.
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            // A stored object of another class yields null instead of a ClassCastException.
            return clazz.isInstance(obj) ? clazz.cast(obj) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearData(Context context) {
        getSp(context).edit().clear().commit();
    }
}
