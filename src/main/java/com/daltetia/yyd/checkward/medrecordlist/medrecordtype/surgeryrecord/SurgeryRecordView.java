/*
 * Callbacks through which the presenter delivers a surgery record or an error.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.surgeryrecord;

public interface SurgeryRecordView {
    void getDataSuccess(SurgeryRecordBean surgeryRecordBean);
    void getDataFailed(String err,String errCode);
}
