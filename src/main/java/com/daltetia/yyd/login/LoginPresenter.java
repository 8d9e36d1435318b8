/*
 * Builds the JSON request bodies for three login-related service methods and forwards each reply
 * to the attached LoginView. Each method passes a method name and a JSON string to
 * mVolleyRequest.get. Every callback checks mView for null, so a reply that arrives with no view
 * attached is dropped.
 */
package com.daltetia.yyd.login;

import android.content.Context;

import com.daltetia.yyd.R;
import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.thirdCode.volley.RequestListener;
import com.daltetia.yyd.utils.presenter.Presenter;

import org.json.JSONObject;

public class LoginPresenter extends Presenter<LoginView> {

    public LoginPresenter(Context context, LoginView view) {
        super(context, view);
    }

    public void login(String account, String passWord,String hospcode) {
        // JSONObject.quote wraps each value in quotes and escapes special characters, e.g.
        // hospcode lczyy becomes "hospital_code":"lczyy", so the body stays valid JSON whatever
        // the user typed.
        String data = "{\"hospital_code\":" + JSONObject.quote(hospcode) + ",\"password\":" + JSONObject.quote(passWord) + ",\"doctor_code\":" + JSONObject.quote(account) + "}";
        String method = "yyt.base.wards.login";
        // The reply is parsed into a LoginBean before requestSuccess; the error path passes only
        // errInfo to the view and drops the second argument.
        mVolleyRequest.get(context, method, data, LoginBean.class, context.getResources().getString(R.string.login_tips),new RequestBeanListener<LoginBean>() {
            @Override
            public void requestSuccess(LoginBean result) {
                if (mView != null) {
                    mView.setLoginSuccess(result);
                }
            }

            @Override
            public void requestError(String errInfo, String err) {
                if (mView != null) {
                    mView.setLoginFail(errInfo);
                }
            }
        });
    }

    public void hasMoreHospital(String account, String passWord) {//是否多医疗机构

        // Same account and password fields as login but with no hospital code, because this call
        // is what finds the hospitals.
        String data =  "{\"password\":" + JSONObject.quote(passWord) + ",\"doctor_code\":" + JSONObject.quote(account) + "}";
        String method = "yyt.base.wards.Account.isduplicate.check";
        mVolleyRequest.get(context, method, data, HasMroeBean.class, context.getResources().getString(R.string.login_tips),new RequestBeanListener<HasMroeBean>() {
            @Override
            public void requestSuccess(HasMroeBean result) {
                if (mView != null) {
                    mView.getMoreSuccess(result);
                }
            }

            @Override
            public void requestError(String errInfo, String err) {
                if (mView != null) {
                    mView.getMoreFail(errInfo);
                }
            }
        });
    }

    public void updateRemind(String id, int is_remind_again) {
        // Both values are put inside quotes by plain concatenation, so they go out as JSON
        // strings, e.g. id 12 and flag 1 give {"id":"12","is_remind_again":"1"}.
        String data = "{\"id\":\"" + id + "\",\"is_remind_again\":\"" + is_remind_again + "\"}";
        String method = "yyt.base.wards.is.need.remind.again.update";
        // Uses the raw-string RequestListener, so the view receives the unparsed reply text, and
        // the error callback here has only one argument.
        mVolleyRequest.get(context, method, data, "", new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                if (mView != null) {
                    mView.setUpdateRemindSuccess(json);
                }
            }

            @Override
            public void requestError(String errInfo) {
                if (mView != null) {
                    mView.setUpdateRemindFail(errInfo);
                }
            }
        });
    }


}
