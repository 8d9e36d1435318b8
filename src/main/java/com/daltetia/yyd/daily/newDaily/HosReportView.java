/*
 * Callbacks a screen implements to receive hospital report results or an error.
 */
package com.daltetia.yyd.daily.newDaily;

public interface HosReportView {

	void getHosReportSuccess(HosReportBean hosReportBean);
	
	void getDeptHosReportSuccess(HosReportBean hosReportBean,int number);

	void getHosReportFailed(String err);
}
