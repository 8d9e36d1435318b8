/*
 * Callbacks through which the presenter delivers the course list or an error.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardscourse;

public interface WardsCourseView {
    void getDataSuccess(WardsCourseBean result);
    void getDataFailed(String err,String errCode);
}
