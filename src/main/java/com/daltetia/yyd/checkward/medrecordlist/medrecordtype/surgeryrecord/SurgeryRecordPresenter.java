/*
 * Fetches one surgery record. It builds a JSON request body from the record's id and the stored
 * hospital code, sends it through the inherited mVolleyRequest under a fixed method name, and
 * passes the resulting bean or the error text and code to the view.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.surgeryrecord;

import android.content.Context;

import com.daltetia.yyd.checkward.medrecordlist.MedRecordBean;
import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class SurgeryRecordPresenter extends Presenter<SurgeryRecordView> {
    public SurgeryRecordPresenter(Context context, SurgeryRecordView view) {
        super(context, view);
    }

    public void getSurgeryRecord(MedRecordBean.MedRecordListBean medRecordListBean,String back_type){
        String method = "yyt.base.wards.pre.surgery.record.get";
        String hospcode = SharedPreferencesUtils.getString(context,"hospcode");
        // Both values are quoted as JSON strings. For example, record id 42 and hospital code H1
        // give {"record_id":"42","hospital_code":"H1"}.
        String data = "{\"record_id\":\""+medRecordListBean.getRecord_id()+"\",\"hospital_code\":\""+hospcode+"\"}";
        mVolleyRequest.get(context,method,data,SurgeryRecordBean.class,"",new RequestBeanListener<SurgeryRecordBean>() {
            @Override
            public void requestSuccess(SurgeryRecordBean result) {
                // Each callback checks mView first, so nothing is forwarded while it is null.
                if(mView != null){
                    mView.getDataSuccess(result);
                }
            }

            @Override
            public void requestError(String e, String errorCode) {
                if(mView != null){
                    mView.getDataFailed(e,errorCode);
                }
            }
        });
    }
}
