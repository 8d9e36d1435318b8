/*
 * Callback pair for a raw string result or a single error message.
 */
package com.daltetia.yyd.thirdCode.volley;

public interface RequestListener {

    void requestSuccess(String result);

    void requestError(String errInfo);
}
