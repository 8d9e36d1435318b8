/*
 * Requests the course list for one record and course type. It reads the hospital code, builds the
 * JSON body, sends it through the inherited mVolleyRequest under a fixed method name, and passes
 * the bean or the error to the view.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardscourse;

import android.content.Context;

import com.daltetia.yyd.checkward.medrecordlist.MedRecordBean;
import com.daltetia.yyd.thirdCode.volley.RequestBeanListener;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.presenter.Presenter;

public class WardsCoursePresenter extends Presenter<WardsCourseView> {
    public WardsCoursePresenter(Context context, WardsCourseView view) {
        super(context, view);
    }

    /**
     * courseType is placed after "course_type": without quotes, so its text becomes the JSON value
     * itself. For example, "2" yields {"record_id":"…","course_type":2,"hospital_code":"…"}.
     */
    public void getWardsCourse(MedRecordBean.MedRecordListBean medRecordListBean,String courseType){
        // Read on every call, so a hospital code stored between requests is used by the next one.
        String hospcode = SharedPreferencesUtils.getString(context,"hospcode");
        String data = "{\"record_id\":\""+medRecordListBean.getRecord_id()+"\",\"course_type\":"+courseType+",\"hospital_code\":\""+hospcode+"\"}";
        String method = "yyt.base.wards.course.list.get";
        mVolleyRequest.get(context,method,data,WardsCourseBean.class,"",new RequestBeanListener<WardsCourseBean>() {
            @Override
            public void requestSuccess(WardsCourseBean result) {
                // Forwarded only while mView is non-null; otherwise the result is dropped.
                if(mView != null){
                    mView.getDataSuccess(result);
                }
            }

            @Override
            public void requestError(String e, String errorCode) {
                // The error text and code go through unchanged. The activity uses only the text.
                if(mView != null){
                    mView.getDataFailed(e,errorCode);
                }
            }
        });
    }
}
