/*
 * Turns each bind-screen action into a GET request on the inherited mVolleyRequest, naming the
 * server method and passing a hand-built JSON string as data. Every listener checks mView before
 * forwarding, so a reply that arrives while mView is null is dropped. The activity chains the
 * calls: bindedCheck first, then codeSend on a free number, then mobileBind. Only bindedCheck uses
 * the typed overload, which yields a BindedCheck.
 */
package com.daltetia.yyd.login.bindmobile;

import android.content.Context;

import com.daltetia.yyd.login.BindedCheck;
import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.thirdCode.volley.RequestListener;
import com.daltetia.yyd.utils.presenter.Presenter;

public class BindMobilePresenter extends Presenter<BindMobileView> {

    public BindMobilePresenter(Context context, BindMobileView view) {
        super(context, view);
    }

    /**
     * 检验已经绑定的手机号码
     * @param mobile
     */
    public void bindedCheck(String mobile) {
        // The number is inserted between quotes without escaping, so it must not contain a quote
        // or backslash. For example, 12345678901 gives {"mobile":"12345678901"}.
        String data = "{\"mobile\":\"" + mobile + "\"}";
        String method = "yyt.base.wards.mobile.has.binded.check";
        // Passing BindedCheck.class makes the success callback receive a parsed object. This
        // listener's error method gets two strings and forwards only the first.
        mVolleyRequest.get(context, method, data,BindedCheck.class,"", new RequestBeanListener<BindedCheck>() {
            @Override
            public void requestSuccess(BindedCheck result) {
                if (mView != null) {
                    mView.setBindedCheckSuccess(result);
                }
            }

            @Override
            public void requestError(String e,String err) {
                if (mView != null) {
                    mView.setBindedChecknFail(e);
                }
            }
        });
    }

    /**
     * 发送验证码
     * @param mobile
     */
    public void codeSend(String mobile){
        String data = "{\"mobile\":\"" + mobile + "\"}";
        String method = "yyt.base.wards.verification.code.send";
        // The raw reply string goes to setCodeSendSuccess, which ignores it and starts the
        // countdown.
        mVolleyRequest.get(context, method, data,"", new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                if(mView!=null){
                    mView.setCodeSendSuccess(result);
                }
            }

            @Override
            public void requestError(String e) {
                if (mView != null) {
                    mView.setCodeSendFail(e);
                }
            }
        });
    }


    /**
     * 手机绑定
     * @param id
     * @param mobile
     * @param verification_code
     */
    public void mobileBind(String id,String mobile,String verification_code){
        // An id of a1, mobile 12345678901 and code 6789 give
        // {"id":"a1","mobile":"12345678901","verification_code":"6789"}; none of the values are
        // escaped.
        String data = "{\"id\":\"" + id + "\",\"mobile\":\"" + mobile + "\",\"verification_code\":\""
                + verification_code + "\"}";
        String method = "yyt.base.wards.mobile.bind";
        mVolleyRequest.get(context, method,data,"", new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                if(mView!=null){
                    mView.setMobileBindSuccess(json);
                }
            }

            @Override
            public void requestError(String e) {
                if(mView!=null){
                    mView.setMobileBindFail(e);
                }
            }
        });
    }


    /**
     * 验证码检验
     * @param mobile
     * @param verification_code
     */
    public void codeCheck(String mobile,String verification_code){
        // Same scheme with the code key first, for example
        // {"verification_code":"6789","mobile":"12345678901"}.
        String data = "{\"verification_code\":\"" + verification_code + "\",\"mobile\":\"" + mobile
                + "\"}";
        String method = "yyt.base.wards.verification.code.check";
        mVolleyRequest.get(context, method,data,"", new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                if(mView!=null){
                    mView.setCodeCheckSuccess(json);
                }
            }

            @Override
            public void requestError(String e) {
                if(mView!=null){
                    mView.setCodeCheckFail(e);
                }
            }
        });
    }
}
