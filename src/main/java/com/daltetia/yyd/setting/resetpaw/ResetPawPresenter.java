/*
 * Sends the password-reset request for a mobile number and relays the outcome to the attached
 * ResetPawView. The JSON body is built by hand, with each value escaped. It is passed with a
 * method name to the inherited mVolleyRequest.
 */
package com.daltetia.yyd.setting.resetpaw;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.presenter.Presenter;

public class ResetPawPresenter extends Presenter<ResetPawView> {

    public ResetPawPresenter(Context context, ResetPawView view) {
        super(context, view);
    }

    public void resetPaw(String mobile, String password) {

        // A null mobile or password becomes the text null inside the quotes, for example
        // "mobile":"null".
        String data = "{\"mobile\":\"" + escapeJson(mobile) + "\"," +
                "\"password\":\"" + escapeJson(password) + "\"}";
        String method = "yyt.base.wards.password.reset";

        mVolleyRequest.get(context, method, data, ResetPawBean.class, "", new RequestBeanListener<ResetPawBean>() {
            @Override
            public void requestSuccess(ResetPawBean result) {
                // A response that arrives when mView is null is dropped.
                if (mView != null) {
                    mView.setResetPawSuccess(result);
                }
            }

            @Override
            public void requestError(String errInfo, String errDetail) {
                if (mView != null) {
                    mView.setResetPawFail(errInfo);
                }
            }
        });
    }

    // Escapes backslashes and quotes so the value stays a single JSON string
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; in the reverse order, the backslash added before each
        // quote would be doubled again. For example, a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
