/*
 * Fetches the detail of one report by inspectId. It builds a GET address from the stored hospital
 * code and the id, then parses the reply as TestResultBean. The bean, or the error text and code,
 * is passed to the TestResultView.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.teseReport;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class TestResultPresenter extends Presenter<TestResultView> {

    public TestResultPresenter(Context context, TestResultView view) {
        super(context, view);
    }
    public void getResult(String inspectId){
        // Hospital code saved in preferences under "hospcode"; it fills the first query value.
        String hospid = SharedPreferencesUtils.getString(context,"hospcode");
        String url = "http://app.example/yyt/reports/inspectDetail?hospitalCode=%s&inspectId=%s";
        url = String.format(url,hospid,inspectId);
        mVolleyRequest.get(context, url, TestResultBean.class, new RequestBeanListener<TestResultBean>() {
            @Override
            public void requestSuccess(TestResultBean bean) {
                // Skips the callback when no view is attached.
                if(mView != null){
                    mView.getTestSuccess(bean);
                }
            }

            @Override
            public void requestError(String result, String errorCode) {
                if(mView != null){
                    mView.getTestFailed(result,errorCode);
                }
            }
        });
    }
}
