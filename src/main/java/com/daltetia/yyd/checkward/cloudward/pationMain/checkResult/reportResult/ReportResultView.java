/*
 * Receives ReportResultPresenter's outcome: the parsed bean, or the error text and code.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.reportResult;

public interface ReportResultView {
    void getReportSuccess(ReportResultBean bean);

    void getReportFailed(String result, String errorCode);
}
