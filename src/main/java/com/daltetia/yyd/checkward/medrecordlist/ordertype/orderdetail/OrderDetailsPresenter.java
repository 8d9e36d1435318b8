/*
 * Fetches one patient's advice list through the inherited volley request helper and forwards the
 * outcome to the attached OrderDetailsView.
 */
package com.daltetia.yyd.checkward.medrecordlist.ordertype.orderdetail;

import android.content.Context;

import com.daltetia.yyd.checkward.cloudward.CloudWardBean;
import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.DataUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class OrderDetailsPresenter extends Presenter<OrderDetailsView> {


    public OrderDetailsPresenter(Context context, OrderDetailsView mview) {
        super(context, mview);

    }

    /**
     * The int parameter, despite its name, receives the activity's orderNo and is written as
     * advice_type.
     */
    public void getAdviceList(CloudWardBean.jihe mycloudWardBean, int orderType) {

        String hospcode = SharedPreferencesUtils.getString(context, "hospcode");
        // Builds the JSON body by string concatenation: a null bean sends an empty admission_no,
        // the date range runs from a fixed 2010-01-01 to the value of DataUtils.getStringToDate,
        // and the hospital code comes from shared preferences.
        String data = "{\"admission_no\":\"" + (mycloudWardBean == null ? "" : mycloudWardBean.getAdmission_no())
                + "\",\"advice_type\":\"" + orderType
                + "\",\"begin_date\":\"2010-01-01\",\"end_date\":\"" + DataUtils.getStringToDate()
                + "\",\"hospital_code\":\"" + hospcode + "\"}";
        String method = "yyt.base.wards.advice.list.get";

        mVolleyRequest.get(context, method, data, OrderDetailBean.class, "", new RequestBeanListener<OrderDetailBean>() {
            @Override
            public void requestSuccess(OrderDetailBean result) {
                // Both callbacks skip delivery when the view reference is null.
                if (mView == null) return;
                mView.getDataSuccess(result);
            }

            @Override
            public void requestError(String e, String errorCode) {
                if (mView == null) return;
                mView.getDataFailed(e, errorCode);
            }
        });

    }

}
