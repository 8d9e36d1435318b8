/*
 * Fetches one surgery record through the shared Volley wrapper and passes the outcome to a
 * WardsSurgeryView. getWardsSurgery builds a JSON parameter string from the record id and the
 * hospital code saved in shared preferences, and the success or error callback then reaches the
 * view.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardssurgery;

import android.content.Context;

import com.daltetia.yyd.checkward.medrecordlist.MedRecordBean;
import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class WardsSurgeryPresenter extends Presenter<WardsSurgeryView> {
    public WardsSurgeryPresenter(Context context, WardsSurgeryView commonView) {
        super(context, commonView);
    }
    public void getWardsSurgery( MedRecordBean.MedRecordListBean medRecordListBean,String doctorCode) {
        String method = "yyt.base.wards.surgery.record.get";
        String hospcode= SharedPreferencesUtils.getString(context,"hospcode");
        // Built by concatenation, so record id R7 with hospcode H1 gives
        // {"record_id":"R7","hospital_code":"H1"}; doctorCode is not included.
        String jsonParams = "{\"record_id\":\"" + medRecordListBean.getRecord_id() + "\"" +
                ",\"hospital_code\":\"" + hospcode + "\"}";
        mVolleyRequest.get(context, method, jsonParams, WardsSurgeryBean.class, "", new RequestBeanListener<WardsSurgeryBean>() {
            @Override
            public void requestSuccess(WardsSurgeryBean result) {
                // Results are dropped when the view reference is null.
                if (mView != null) {
                    mView.getDataSuccess(result);
                }
            }

            @Override
            public void requestError(String e, String errorCode) {
                if (mView != null) {
                    mView.getDataFailed(e, errorCode);
                }
            }
        });
    }
}
