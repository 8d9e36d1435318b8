/*
 * Every GET overload ends in send. send shows an optional progress dialog, queues a UTF-8 string
 * request tagged with the context, and reduces the reply to a Callback: onOk receives the raw body
 * when the JSON code equals REQUEST_OK, and onError receives everything else. Open-platform calls
 * go through buildUrl first; if it throws, the listener gets ParseError at once and nothing is
 * queued. The typed overloads parse the whole body with JsonUtils.object, while the
 * RequestListener overload passes the raw text and drops error codes.
 */
package com.daltetia.yyd.thirdCode.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求：开放平台接口（method + data，签名）和直接URL两种GET请求。
 * 返回JSON的 code 为 OK 时成功，否则回调 requestError(message, code)。
 */
public class VolleyRequest {

    /**
     * 结果回调：code为OK时收到原始json
     */
    private interface Callback {
        /**
         * Receives the whole response body, not a sub-object.
         */
        void onOk(String json);

        /**
         * errCode is the reply's code field, an HTTP status, or an empty string when neither
         * exists.
         */
        void onError(String errInfo, String errCode);
    }

    public <T> void get(Context context, String method, String data, Class<T> c,
                        RequestBeanListener<T> listener) {
        get(context, method, data, c, "", false, listener);
    }

    public <T> void get(Context context, String method, String data, Class<T> c, String tips,
                        RequestBeanListener<T> listener) {
        get(context, method, data, c, tips, false, listener);
    }

    /**
     * isShowTitle alone is enough to show a dialog, even with empty tips, provided the context is
     * an Activity that is not finishing.
     */
    public <T> void get(Context context, String method, String data, Class<T> c, String tips,
                        boolean isShowTitle, RequestBeanListener<T> listener) {
        String url;
        try {
            url = buildUrl(method, data);
        } catch (Exception e) {
            e.printStackTrace();
            // Reported synchronously on the calling thread with an empty code, before any request
            // exists.
            listener.requestError(BaseConstant.ParseError, "");
            return;
        }
        get(context, url, c, tips, isShowTitle, listener);
    }

    /**
     * Raw-string variant: on success the listener gets the body as text, and on failure it gets
     * only the message, not the code.
     */
    public void get(Context context, String method, String data, String tips,
                    final RequestListener listener) {
        String url;
        try {
            url = buildUrl(method, data);
        } catch (Exception e) {
            e.printStackTrace();
            listener.requestError(BaseConstant.ParseError);
            return;
        }
        send(context, url, tips, false, new Callback() {
            @Override
            public void onOk(String json) {
                listener.requestSuccess(json);
            }

            @Override
            public void onError(String errInfo, String errCode) {
                listener.requestError(errInfo);
            }
        });
    }

    /**
     * 直接请求url
     */
    public <T> void get(Context context, String url, Class<T> c, RequestBeanListener<T> listener) {
        get(context, url, c, "", false, listener);
    }

    /**
     * Shared end of the typed overloads. On success the body is parsed into c on Volley's delivery
     * thread, which is the main thread by default.
     */
    public <T> void get(Context context, String url, final Class<T> c, String tips, boolean isShowTitle,
                        final RequestBeanListener<T> listener) {
        send(context, url, tips, isShowTitle, new Callback() {
            @Override
            public void onOk(String json) {
                listener.requestSuccess(JsonUtils.object(json, c));
            }

            @Override
            public void onError(String errInfo, String errCode) {
                listener.requestError(errInfo, errCode);
            }
        });
    }

    /**
     * 开放平台URL：data为URL安全Base64，sign为除sign外七个参数排序串AES加密后的MD5
     */
    private String buildUrl(String method, String json) throws Exception {
        // URL-safe Base64 keeps + and / out of the data value, so it can sit in the query string
        // as is.
        String data = Base64Method.encryptUrlSafeBase64(json);
        // Read once so that the signed timestamp and the one in the URL are the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> maps = new HashMap<>();
        maps.put("app_id", "YOUR_APP_ID");
        maps.put("format", "json");
        maps.put("v", "1000");
        maps.put("timestamp", timestamp);
        maps.put("data", data);
        maps.put("method", method);
        maps.put("sign_type", "1");
        // The sorted string has the form
        // app_id=…&data=…&format=json&method=…&sign_type=1&timestamp=…&v=1000. It is AES-encrypted
        // to Base64 text, and that text is hashed to 32 hex digits.
        String sign = MD5Util.string2MD5(AesEncryption.encrypt(MapUtil.coverMap2SignString(maps), "AES_KEY_16_CHARS", "AES_IV_16_CHARS_"));
        // app_id, v, format and sign_type here must stay equal to the map entries above, or the
        // URL and the signed string describe different requests.
        return "https://api.health-service.example/openapi/rest?" +
                "app_id=YOUR_APP_ID&v=1000&format=json&" +
                "sign_type=1&timestamp=" + timestamp + "&method=" + method + "&sign=" + sign + "&data=" + data;
    }

    private void send(Context context, String url, String tips, boolean isShowTitle, final Callback callback) {
        final ProgressDialog dialog;
        // A ProgressDialog needs an Activity window, so a non-Activity or finishing context gets
        // no dialog even when tips are set.
        if ((!TextUtils.isEmpty(tips) || isShowTitle)
                && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(tips);
            dialog.show();
        } else {
            dialog = null;
        }
        Utf8StringRequest request = new Utf8StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first on both the success path and the error path.
                dismiss(dialog);
                JSONObject json;
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    // A body that is not JSON becomes ParseError with an empty code.
                    callback.onError(BaseConstant.ParseError, "");
                    return;
                }
                // optString returns an empty string, not null, when code or message is missing, so
                // neither value passed on is null.
                String code = json.optString("code");
                if (BaseConstant.REQUEST_OK.equals(code)) {
                    callback.onOk(response);
                } else {
                    callback.onError(json.optString("message"), code);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismiss(dialog);
                // Timeouts and lost connections carry no networkResponse, so their errCode is
                // empty; otherwise it is the HTTP status, for example 500.
                String errCode = error.networkResponse == null ? "" : String.valueOf(error.networkResponse.statusCode);
                callback.onError(errorText(error), errCode);
            }
        });
        // The context serves as the tag, so RequestManager.cancelAll(context) drops this screen's
        // pending requests.
        request.setTag(context);
        RequestManager.mRequestQueue.add(request);
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Maps a Volley error to display text. Kinds not listed, including a bare VolleyError, fall
     * back to ERROR_SERVICE.
     */
    private static String errorText(VolleyError error) {
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            // NoConnectionError 是 NetworkError 的子类
            return BaseConstant.ERROR_NETWORK;
        } else if (error instanceof ServerError) {
            return BaseConstant.ERROR_SERVICE;
        } else if (error instanceof AuthFailureError) {
            return BaseConstant.AuthFailureError;
        } else if (error instanceof ParseError) {
            return BaseConstant.ParseError;
        }
        return BaseConstant.ERROR_SERVICE;
    }

    /**
     * 响应体按UTF-8解码（StringRequest默认用Content-Type的编码，缺省ISO-8859-1）
     */
    private static class Utf8StringRequest extends StringRequest {

        Utf8StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, listener, errorListener);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // Decodes the bytes as UTF-8, whatever charset the Content-Type header names.
            String parsed = new String(response.data, StandardCharsets.UTF_8);
            // Cache headers are still parsed, so Volley's cache rules apply to this response.
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
