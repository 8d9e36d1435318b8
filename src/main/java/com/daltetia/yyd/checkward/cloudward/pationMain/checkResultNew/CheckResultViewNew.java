/*
 * Receives CheckResultPresenterNew's outcome: the parsed bean, or the error text and code.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew;

public interface CheckResultViewNew {
    void getResultSuccess(CheckResultBeanNew bean);

    void getResultFailed(String result, String errorCode);
}
