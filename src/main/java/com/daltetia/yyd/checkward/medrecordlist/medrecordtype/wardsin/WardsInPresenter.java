/*
 * Fetches one admission record. It builds a JSON query from the record id and the hospital code
 * saved in SharedPreferences, then sends the query through the inherited mVolleyRequest under the
 * in-hospital record interface name. The typed result, or the error message and code, goes back to
 * the view.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsin;

import android.content.Context;

import com.daltetia.yyd.checkward.medrecordlist.MedRecordBean;
import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class WardsInPresenter extends Presenter<WardsInView>{
    public WardsInPresenter(Context context, WardsInView mView) {
        super(context, mView);
    }

    /**
     * 入院记录
     *
     * @param medRecordListBean
     * @param doctorCode
     */
    public void getWardsIn(MedRecordBean.MedRecordListBean medRecordListBean, String doctorCode) {
        // Read on every call, so a newly saved hospital code applies to the next fetch.
        String hospcode = SharedPreferencesUtils.getString(context, "hospcode");
        // The JSON is assembled by hand from the two values. For example, record id 12 and
        // hospcode H1 give {"record_id":"12","hospital_code":"H1"}. A null medRecordListBean
        // throws here.
        String data = "{\"record_id\":\"" + medRecordListBean.getRecord_id() + "\",\"hospital_code\":\"" + hospcode + "\"}";
        String interfaceName = "yyt.base.wards.in.hospital.record.get";
        mVolleyRequest.get(context, interfaceName, data, WardsInBean.class, "", new RequestBeanListener<WardsInBean>() {
            @Override
            public void requestSuccess(WardsInBean wardsInBean) {
                // Delivery is skipped when mView is null.
                if (mView != null)
                    mView.getDataSuccess(wardsInBean);
            }

            @Override
            public void requestError(String e, String errorCode) {
                if (mView != null)
                    mView.getDataFailed(e, errorCode);
            }
        });
    }

}
