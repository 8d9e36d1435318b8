/*
 * Builds and sends the report detail request for one inspect id, then hands the parsed
 * TestResultNewBean or the error text and code back through TestResultNewView.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew.TestReport;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class TestResultNewPresenter extends Presenter<TestResultNewView> {
    public TestResultNewPresenter(Context context, TestResultNewView view) {
        super(context, view);
    }
    public void getResultDetail(String inspectId){
        // Hospital code is read from shared preferences under "hospcode" and sent with each
        // request.
        String hospcode = SharedPreferencesUtils.getString(context, "hospcode");
        // JSON body made by joining strings, e.g. hospcode "H1" and id "42" give
        // {"hospital_code":"H1","inspect_id":"42"}.
        String data="{\"hospital_code\":\""+hospcode+"\",\"inspect_id\":\""+inspectId+"\"}";
        String method="yyt.hquery.inspect.detail.list";
        mVolleyRequest.get(context, method, data, TestResultNewBean.class, "", true, new RequestBeanListener<TestResultNewBean>() {
            @Override
            public void requestSuccess(TestResultNewBean result) {
                // Each callback is skipped when mView is null, so no screen is touched then.
                if (mView != null)
                    mView.getTestSuccess(result);
            }

            @Override
            public void requestError(String e, String errorCode) {
                if (mView != null)
                    mView.getTestFailed(e,errorCode);
            }
        });
    }
}
