/*
 * Receives TestResultPresenter's outcome: the parsed TestResultBean, or the error text and code.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.teseReport;

public interface TestResultView {
    void getTestSuccess(TestResultBean bean);
    void getTestFailed(String err, String code);
}
