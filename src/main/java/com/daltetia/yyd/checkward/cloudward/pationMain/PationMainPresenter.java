/*
 * Fetches one inpatient's hospital record by admission number, then hands the parsed
 * PationMainBean, or the error text, to the view.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class PationMainPresenter extends Presenter<PationMainView> {
    public PationMainPresenter(Context context, PationMainView mView) {
        super(context, mView);
    }

    public void getpationdetail(String mediId) {
        String hospcode = SharedPreferencesUtils.getString(context, "hospcode");
        // Request body is a JSON object built by concatenation from the admission number and the
        // hospital code stored under "hospcode".
        String data = "{\"admission_no\":\"" + mediId + "\"," + "\"hospital_code\":\"" + hospcode + "\"}";
        String method = "yyt.base.wards.pat.hospital.record.get";//住院患者信息

        // Response is parsed into PationMainBean. Only the error message is passed on from
        // requestError; the error code is not.
        mVolleyRequest.get(context, method, data, PationMainBean.class, new RequestBeanListener<PationMainBean>() {
            @Override
            public void requestSuccess(PationMainBean result) {
                // Callbacks are skipped when the base presenter holds no view.
                if (mView != null) {
                    mView.getDoctorSuccess(result);
                }
            }

            @Override
            public void requestError(String e, String ecode) {
                if (mView != null) {
                    mView.getDoctorFailed(e);
                }
            }
        });
    }
}
