/*
 * Fetches one discharge record. It builds a JSON query from the record id and the hospital code
 * saved in SharedPreferences, then sends the query through the inherited mVolleyRequest under the
 * out-of-hospital record interface name. The typed result, or the error message and code, goes
 * back to the view.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsout;

import android.content.Context;

import com.daltetia.yyd.checkward.medrecordlist.MedRecordBean;
import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class WardsOutPresenter extends Presenter<WardsOutView>{
    public WardsOutPresenter(Context context, WardsOutView mView) {
        super(context, mView);
    }

    /**
     * 出院记录
     *
     * @param medRecordListBean
     * @param doctorCode
     */
    public void getWardsOut(MedRecordBean.MedRecordListBean medRecordListBean, String doctorCode) {
        // Read on every call, so a newly saved hospital code takes effect on the next fetch.
        String hospcode = SharedPreferencesUtils.getString(context, "hospcode");
        // Built by string concatenation. For example, record id 7 and hospcode H1 give
        // {"record_id":"7","hospital_code":"H1"}. A null medRecordListBean throws here.
        String data = "{\"record_id\":\"" + medRecordListBean.getRecord_id() + "\",\"hospital_code\":\"" + hospcode + "\"}";
        String interfaceName = "yyt.base.wards.out.hospital.record.get";
        mVolleyRequest.get(context, interfaceName, data, WardsOutBean.class, "", new RequestBeanListener<WardsOutBean>() {
            @Override
            public void requestSuccess(WardsOutBean wardsOutBean) {
                // Delivery is skipped when mView is null.
                if (mView != null)
                    mView.getDataSuccess(wardsOutBean);
            }

            @Override
            public void requestError(String e, String errorCode) {
                if (mView != null)
                    mView.getDataFailed(e, errorCode);
            }
        });
    }

}
