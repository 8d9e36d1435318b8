/*
 * Builds the JSON body for the ward patient list and sends it as method
 * yyt.base.wards.patient.list.get through the inherited mVolleyRequest, passing results back to
 * the view. The hospital code is read from shared preferences under "hospcode" on every call.
 * refreshPation differs from getpation only by adding an empty dept_code and by using the get
 * overload without the extra empty-string argument.
 */
package com.daltetia.yyd.checkward.cloudward;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class CloudWardPresenter extends Presenter<CloudWardView> {
    public CloudWardPresenter(Context context, CloudWardView view) {
        super(context, view);
    }
    public void getpation(String doctor,String startTime,String endTime){
        String hospetial_code= SharedPreferencesUtils.getString(context,"hospcode");
        // Values are joined into the JSON text as given; for doctor A1 the body starts
        // {"doctor_code":"A1","begin_date":" followed by startTime.
        String data="{\"doctor_code\":\""+doctor+"\",\"begin_date\":\""+startTime+"\","
                + "\"end_date\":\""+endTime+"\",\"hospital_code\":\""+hospetial_code+"\"}";
        String method = "yyt.base.wards.patient.list.get";
        mVolleyRequest.get(context, method, data, CloudWardBean.class, "", new RequestBeanListener<CloudWardBean>() {
            @Override
            public void requestSuccess(CloudWardBean cloudWardBean) {
                // The null check drops results that arrive when no view is attached.
                if(mView != null) {
                    mView.getDoctorSuccess(cloudWardBean);
                }
            }

            @Override
            public void requestError(String message, String code) {
                if(mView != null) {
                    // Only the message is passed on and the code argument is unused; the activity
                    // chooses its failure layout by comparing this message with
                    // BaseConstant.ERROR_NETWORK.
                    mView.getDoctorFailed(message);
                }
            }
        });
    }
    public void refreshPation(String doctor,String startTime,String endTime){
        String hospetial_code= SharedPreferencesUtils.getString(context,"hospcode");
        // The dept_code value is always the empty string.
        String data="{\"dept_code\":\""+""+"\",\"doctor_code\":\""+doctor+"\",\"begin_date\":\""+startTime+"\","
                + "\"end_date\":\""+endTime+"\",\"hospital_code\":\""+hospetial_code+"\"}";
        String method = "yyt.base.wards.patient.list.get";
        mVolleyRequest.get(context, method, data, CloudWardBean.class, new RequestBeanListener<CloudWardBean>() {
            @Override
            public void requestSuccess(CloudWardBean cloudWardBean) {
                if(mView != null) {
                    mView.getDoctorSuccess(cloudWardBean);
                }
            }

            @Override
            public void requestError(String message, String code) {
                if(mView != null) {
                    mView.getDoctorFailed(message);
                }
            }
        });
    }
}
