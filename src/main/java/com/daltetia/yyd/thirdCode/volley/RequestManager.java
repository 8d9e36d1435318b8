/*
 * Creates the app-wide Volley queue on first use of the class. The queue is backed by a HurlStack
 * whose rewriter runs for each request, so yyd.server is read anew every time.
 */
package com.daltetia.yyd.thirdCode.volley;

import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.daltetia.yyd.base.BaseApplication;

/**
 * 全局请求队列。
 * 设置了系统属性 yyd.server（如 http://127.0.0.1:8090）时，所有请求改发到该地址，路径和参数不变。
 */
public class RequestManager {

    public static RequestQueue mRequestQueue;

    static {
        // Runs when the class is first touched, so BaseApplication's instance must already exist
        // by then.
        mRequestQueue = Volley.newRequestQueue(BaseApplication.getApplicationInstance(),
                new HurlStack(new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String originalUrl) {
                        return rewrite(originalUrl);
                    }
                }));
    }

    private static String rewrite(String url) {
        String server = System.getProperty("yyd.server");
        // A URL without "://" is returned unchanged, as it is when the property is unset or empty.
        int start = url.indexOf("://");
        if (TextUtils.isEmpty(server) || start < 0) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // scheme+host+port 之后的部分（路径、参数）保留
        int end = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, start + 3);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return server + url.substring(end);
    }

    public static void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }
}
