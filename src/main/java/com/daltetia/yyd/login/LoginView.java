/*
 * Callbacks through which LoginPresenter delivers the results of the hospital lookup, login and
 * remind-update requests.
 */
package com.daltetia.yyd.login;

public interface LoginView {
    void getMoreSuccess(HasMroeBean hasMroeBean);
    void getMoreFail(String errInfo);
    void setLoginSuccess(LoginBean loginBean);
    void setLoginFail(String errInfo);

    void setUpdateRemindSuccess(String json);
    void setUpdateRemindFail(String errInfo);
}
