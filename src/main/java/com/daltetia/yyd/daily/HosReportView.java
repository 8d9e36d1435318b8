/*
 * Callbacks through which a report request delivers its result bean or an error message.
 */
package com.daltetia.yyd.daily;

public interface HosReportView {
    void getHosReportSuccess(HosReportBean hosReportBean);

    void getHosReportFailed(String err);
}
