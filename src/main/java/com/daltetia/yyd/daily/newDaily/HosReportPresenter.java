/*
 * Fetches the hospital ward report for a date range and department, and passes the parsed
 * HosReportBean to a HosReportView. Both methods read the hospital code from shared preferences,
 * build the same JSON body and call the same remote method through mVolleyRequest. They differ
 * only in which success callback they fire. Failures from either go to getHosReportFailed, and
 * every callback is skipped when mView is null.
 */
package com.daltetia.yyd.daily.newDaily;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class HosReportPresenter extends Presenter<HosReportView> {

	public HosReportPresenter(Context context, HosReportView view) {
		super(context, view);
	}

	public void getHosReport(String star_date, String end_date, String deptCode) {

		// The stored "hospcode" preference fills hospital_code, while the deptCode argument fills
		// dept_code.
		String hospcode = SharedPreferencesUtils.getString(context, "hospcode");
		// The body is built by concatenation, so the code "h1" and the department "02100000" give
		// {"hospital_code":"h1","dept_code":"02100000","begin_date":star_date,"end_date":end_date}.
		String data = "{" + "\"hospital_code\":\"" + hospcode + "\"," + "\"dept_code\":\"" + deptCode + "\",\"begin_date\":\""
				+ star_date + "\"," + "\"end_date\":\"" + end_date + "\"}";
		String method = "yyt.base.wards.hospital.report.get";
		System.out.println("医院data数据" + data);
		System.out.println("医院method数据" + method);

		mVolleyRequest.get(context, method, data, HosReportBean.class, "", new RequestBeanListener<HosReportBean>() {
			@Override
			public void requestSuccess(HosReportBean hosReportBean) {
				if (mView != null)
					mView.getHosReportSuccess(hosReportBean);
			}

			@Override
			public void requestError(String e, String errorCode) {
				if (mView != null)
					mView.getHosReportFailed(e);
			}
		});
	}
	
	/**
	 * number is not sent to the server; the listener captures it and hands it back with the
	 * result, so the caller can tell which row asked for it.
	 */
	public void getDeptHosReport(String star_date, String end_date, String deptCode,final int number) {

		String hospcode = SharedPreferencesUtils.getString(context, "hospcode");
		String data = "{" + "\"hospital_code\":\"" + hospcode + "\"," + "\"dept_code\":\"" + deptCode + "\",\"begin_date\":\""
				+ star_date + "\"," + "\"end_date\":\"" + end_date + "\"}";
		String method = "yyt.base.wards.hospital.report.get";
		System.out.println("医院data数据" + data);
		System.out.println("医院method数据" + method);

		mVolleyRequest.get(context, method, data, HosReportBean.class, "", new RequestBeanListener<HosReportBean>() {
			@Override
			public void requestSuccess(HosReportBean hosReportBean) {
				if (mView != null)
					mView.getDeptHosReportSuccess(hosReportBean,number);
			}

			@Override
			public void requestError(String e, String errorCode) {
				if (mView != null)
					mView.getHosReportFailed(e);
			}
		});
	}

	

}
