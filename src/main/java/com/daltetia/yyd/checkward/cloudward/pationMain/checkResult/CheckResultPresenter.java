/*
 * Builds the lab report list URL from the patient's identifiers and the stored hospital code, then
 * requests it. It passes the parsed CheckResultBean, or the error text and code, to the view. Card
 * number and type are used when both are present, with admission number as the fallback. One
 * hospital code always queries by admission number plus begin date, overriding both choices.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CheckResultPresenter extends Presenter<CheckResultView> {
    public CheckResultPresenter(Context context, CheckResultView mView) {
        super(context, mView);
    }

    public void getResult(String medinumber, String patCardNumber, String patCardType, String beginDate, boolean isShowTitle) {
        String hospcode = SharedPreferencesUtils.getString(context, "hospcode");
        String url;
        // A null or empty card number or card type falls back to the admission number alone, with
        // no date. Otherwise card number, card type and begin date are sent.
        if (patCardNumber == null || patCardNumber.equals("") || patCardType == null || patCardType.equals("")) {
            url = "http://app.example/yyt/reports/inspectList?hospitalCode=" + encodeParam(hospcode) + "&admissionNo=" + encodeParam(medinumber);
        } else {
            // beginDate must contain a space, because only the text before the first space is
            // sent: a date followed by a time sends just the date. With no space, indexOf returns
            // -1 and substring throws.
            url = "http://app.example/yyt/reports/inspectList?hospitalCode=" + encodeParam(hospcode) + "&patCardNo=" + encodeParam(patCardNumber) + "&patCardType=" + encodeParam(patCardType) + "&beginDate=" + encodeParam(beginDate.substring(0, beginDate.indexOf(" ")));
        }
        //该医院按住院号和开始日期查询
        if(hospcode.equals("gzszcqrmyy")){
            // Replaces whichever URL was built above, and also needs beginDate to contain a space.
            url = "http://app.example/yyt/reports/inspectList?hospitalCode=" + encodeParam(hospcode) + "&admissionNo=" + encodeParam(medinumber)+ "&beginDate=" + encodeParam(beginDate.substring(0, beginDate.indexOf(" ")));
        }
        // isShowTitle is passed through unchanged to the request helper.
        mVolleyRequest.get(context, url, CheckResultBean.class, "", isShowTitle, new RequestBeanListener<CheckResultBean>() {
            @Override
            public void requestSuccess(CheckResultBean result) {
                if (mView != null) {
                    mView.getResultSuccess(result);
                }
            }

            @Override
            public void requestError(String e, String errorCode) {
                if (mView != null) {
                    mView.getResultFailed(e, errorCode);
                }
            }
        });
    }

    /**
     * String.valueOf turns a null value into the text "null", which is then encoded and sent. If
     * UTF-8 were unsupported, the raw text is returned unencoded.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
