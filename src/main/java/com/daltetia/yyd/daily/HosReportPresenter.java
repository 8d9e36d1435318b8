/*
 * Fetches the hospital report through the signed GET in VolleyRequest. It hands either the parsed
 * HosReportBean or the error message to the view.
 */
package com.daltetia.yyd.daily;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class HosReportPresenter extends Presenter<HosReportView> {

	public HosReportPresenter(Context context, HosReportView view) {
		super(context, view);
	}

	/**
	 * 院长报告：dept_code 为空时取全院，begin_date 至 end_date 的数据。
	 */
	public void getHosReport(String deptCode, String star_date, String end_date) {

		// hospital_code comes from the stored "hospcode" preference, as in newDaily's presenter.
		String hospcode = SharedPreferencesUtils.getString(context, "hospcode");
		// The JSON is assembled by hand, so each value is placed between quotes exactly as given;
		// star_date is sent as begin_date.
		String data = "{" + "\"hospital_code\":\"" + hospcode + "\"," + "\"dept_code\":\"" + deptCode + "\",\"begin_date\":\""
				+ star_date + "\"," + "\"end_date\":\"" + end_date + "\"}";
		String method = "yyt.base.wards.hospital.report.get";

		// Empty tips means no progress dialog, and the request's error code is not passed on to
		// the view.
		mVolleyRequest.get(context, method, data, HosReportBean.class, "", new RequestBeanListener<HosReportBean>() {
			@Override
			public void requestSuccess(HosReportBean hosReportBean) {
				// The reply arrives asynchronously, so mView is checked on each callback before
				// use.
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
}
