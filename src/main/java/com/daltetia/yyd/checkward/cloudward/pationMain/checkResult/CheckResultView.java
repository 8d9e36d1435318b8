/*
 * Callbacks that CheckResultPresenter uses to deliver the lab report list, or its error message
 * and code.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult;

public interface CheckResultView {

    public void getResultSuccess(CheckResultBean result);

    public void getResultFailed(String err, String errorcode);
}
