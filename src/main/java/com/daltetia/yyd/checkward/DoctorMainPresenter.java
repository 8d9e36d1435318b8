/*
 * Fetches a department's doctor list for a doctor code and passes it to a DoctorMainView.
 * getDoctor builds a JSON data string and sends it with the method name through the inherited
 * mVolleyRequest. The reply is parsed into DoctorMainBean and forwarded to getDoctorSuccess, or
 * the error message goes to getDoctorFailed; nothing is forwarded when mView is null.
 */
package com.daltetia.yyd.checkward;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.presenter.Presenter;

public class DoctorMainPresenter extends Presenter<DoctorMainView> {

    public DoctorMainPresenter(Context context, DoctorMainView view) {
        super(context, view);
    }

    public void getDoctor(String deptCode,String doctorCode){
        // Built by concatenation: deptCode A1 and doctorCode 007 give
        // {"deptCode":"A1","doctorCode":"007"}, and a null argument appears as the text null.
        String data = "{\"deptCode\":\""+deptCode+"\",\"doctorCode\":\""+doctorCode+"\"}";
        String method ="yyt.base.order.by.orderno.GetDoctorList";
        // This overload takes the method and data separately instead of a prebuilt URL.
        mVolleyRequest.get(context, method, data, DoctorMainBean.class,
                new RequestBeanListener<DoctorMainBean>() {
                    @Override
                    public void requestSuccess(DoctorMainBean result) {
                        if (mView != null) {
                            mView.getDoctorSuccess(result);
                        }
                    }

                    @Override
                    public void requestError(String errMsg, String errorCode) {
                        if (mView != null) {
                            mView.getDoctorFailed(errMsg);
                        }
                    }
                });
    }
}
