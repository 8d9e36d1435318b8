/*
 * Fetches the admissions list for one patient and hands the parsed MedRecordBean, or the error
 * message and code, to the attached MedRecordListView. The hospital code comes from
 * SharedPreferences and is sent with the admission number. Callbacks are dropped when mView is
 * null.
 */
package com.daltetia.yyd.checkward.medrecordlist;

import android.content.Context;

import com.daltetia.yyd.checkward.cloudward.CloudWardBean;
import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class MedRecordListPresenter extends Presenter<MedRecordListView> {
    public MedRecordListPresenter(Context context, MedRecordListView view) {
        super(context, view);
    }

    //取云病历 List
    public void getMedRecordList(CloudWardBean.jihe cloudWardBean, String doctorCode) {
        String method = "yyt.base.wards.med.record.list.get";
        String hospcode = SharedPreferencesUtils.getString(context, "hospcode");
        // Values are joined in as they are, e.g. admission "A12" and hospcode "H1" give
        // {"admission_no":"A12","hospital_code":"H1"}.
        String data = "{\"admission_no\":\"" + cloudWardBean.getAdmission_no() + "\",\"hospital_code\":\"" + hospcode + "\"" + "}";
        mVolleyRequest.get(context, method, data, MedRecordBean.class, "", new RequestBeanListener<MedRecordBean>() {
            @Override
            public void requestSuccess(MedRecordBean result) {
                if (mView != null) {
                    mView.getMedRecordListSuccess(result);
                }
            }

            @Override
            public void requestError(String e, String errorCode) {
                if (mView != null) {
                    mView.getMedRecordListFailed(e, errorCode);
                }
            }
        });
    }
}
