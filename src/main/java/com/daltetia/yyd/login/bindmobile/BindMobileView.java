/*
 * Callbacks through which BindMobilePresenter reports each request's outcome, one success and one
 * failure method per request; BindMobileActivity shows a fallback text when a failure string is
 * empty.
 */
package com.daltetia.yyd.login.bindmobile;

import com.daltetia.yyd.login.BindedCheck;

public interface BindMobileView {
    void setBindedCheckSuccess(BindedCheck bindedCheck);
    void setBindedChecknFail(String errInfo);
    void setCodeSendSuccess(String msg);
    void setCodeSendFail(String errInfo);
    void setCodeCheckSuccess(String msg);
    void setCodeCheckFail(String errinfo);
    void setMobileBindSuccess(String msg);
    void setMobileBindFail(String errinfo);
}
