/*
 * Callback contract that TestResultNewPresenter uses to return a report's result rows or an error
 * text and code.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew.TestReport;

public interface TestResultNewView {
    public  void getTestSuccess(TestResultNewBean bean);
    public  void getTestFailed(String merror,String errorCode);
}
