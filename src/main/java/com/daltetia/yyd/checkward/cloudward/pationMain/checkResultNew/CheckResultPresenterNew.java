/*
 * Requests the lab report list for one admission. getResult builds a JSON query from the stored
 * hospital code, the patient's card and admission details and a date range. It sends the query
 * under a command name through mVolleyRequest.get and forwards the parsed CheckResultBeanNew, or
 * the error, to the CheckResultViewNew.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.TimeUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class CheckResultPresenterNew extends Presenter<CheckResultViewNew> {

    public CheckResultPresenterNew(Context context, CheckResultViewNew view) {
        super(context, view);
    }

    public void getResult(String medinumber,String patCardNumber,String patCardType,String beginDate,boolean isShowTitle){
        String hospid = SharedPreferencesUtils.getString(context,"hospcode");

        String data = "{\"hospital_code\":\"%s\",\"pat_card_no\":\"%s\",\"pat_card_type\":\"%s\",\"admission_no\":\"%s\",\"begin_date\":\"%s\",\"end_date\":\"%s\"}";
        // Format order differs from parameter order: medinumber fills admission_no, the fourth
        // slot, and end_date takes TimeUtils.getDateFormat().
        data = String.format(data,hospid,patCardNumber,patCardType,medinumber,beginDate, TimeUtils.getDateFormat());
        String cmd = "yyt.hquery.inspect.list";

        // isShowTitle is passed on to the request call unchanged, together with an empty string
        // argument.
        mVolleyRequest.get(context, cmd, data, CheckResultBeanNew.class,"",isShowTitle, new RequestBeanListener<CheckResultBeanNew>() {

            @Override
            public void requestSuccess(CheckResultBeanNew bean) {
                if (mView!=null){
                    mView.getResultSuccess(bean);
                }
            }

            @Override
            public void requestError(String result, String errorCode) {
                if (mView!=null){
                    mView.getResultFailed(result,errorCode);
                }
            }
        });
    }
}
