/*
 * Sends the ward doctor list request for one department, optionally narrowed to one doctor, and
 * passes the parsed DoctorListBean or the error text back to DoctorListView.
 */
package com.daltetia.yyd.checkward.doctorList;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class DoctorListPresenter extends Presenter<DoctorListView> {
    public DoctorListPresenter(Context context, DoctorListView view) {
        super(context, view);
    }
    /**
     * The activity passes an empty doctorcode for a department head; isshowtitle is handed
     * straight to the request call.
     */
    public void getpation(String deptcode,String doctorcode, boolean isshowtitle){
        String hospcode = SharedPreferencesUtils.getString(context, "hospcode");

        String method="yyt.base.wards.doctor.get";
        // begin_date and end_date are always sent empty, e.g. dept "D1" and doctor "" give
        // {"hospital_code":"H1","dept_code":"D1","doctor_code":"","begin_date":"","end_date":""}.
        String data="{\"hospital_code\":\""+hospcode+"\",\"dept_code\":\""+deptcode+"\",\"doctor_code\":\""+doctorcode+"\","+"\"begin_date\":\"\",\"end_date\":\"\"}";
        mVolleyRequest.get(context, method, data, DoctorListBean.class, "", isshowtitle, new RequestBeanListener<DoctorListBean>() {
            @Override
            public void requestSuccess(DoctorListBean result) {
                if (mView != null)
                    mView.getDoctorSuccess(result);
            }

            @Override
            public void requestError(String e, String errorCode) {
                // Only the message reaches the view, and the error code is dropped here.
                if (mView != null)
                    mView.getDoctorFailed(e);
            }
        });
    }
}
