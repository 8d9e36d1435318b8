/*
 * Requests a patient's report result and hands the outcome to a ReportResultView. getResult sends
 * a JSON string under a command name through mVolleyRequest.get and parses the reply as
 * ReportResultBean. On success it calls getReportSuccess, and on error it calls getReportFailed
 * with the message and code.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.reportResult;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.presenter.Presenter;

public class ReportResultPresenter extends Presenter<ReportResultView> {
    public ReportResultPresenter(Context context, ReportResultView view) {
        super(context, view);
    }

    /**
     *
     * @param medId 就诊Id
     * @param beginDate 开始日期
     * @param endDate 结束日期
     * @param inspectType 检查检验类型
     */
    public void getResult(String medId,String beginDate,String endDate,String inspectType){
        String data = "{\"medId\":\"%s\",\"beginDate\":\"%s\",\"endDate\":\"%s\",\"inspectType\":\"%s\"}";
        // The four arguments fill the %s slots in order, so medId "A1" gives {"medId":"A1",...}. A
        // null argument is written as the text null.
        data = String.format(data,medId,beginDate,endDate,inspectType);
        String cmd = "yyt.base.order.by.orderno.GetZyPatientList";
        mVolleyRequest.get(context, cmd, data, ReportResultBean.class, new RequestBeanListener<ReportResultBean>() {

            @Override
            public void requestSuccess(ReportResultBean bean) {
                if (mView!=null){
                    mView.getReportSuccess(bean);
                }
            }

            @Override
            public void requestError(String result, String errorCode) {
                if (mView!=null){
                    mView.getReportFailed(result,errorCode);
                }
            }
        });
    }
}
