/*
 * Callback contract that DoctorListPresenter uses to return a doctor list or an error message.
 */
package com.daltetia.yyd.checkward.doctorList;

public interface DoctorListView {
    public  void getDoctorSuccess(DoctorListBean bean);
    public  void getDoctorFailed(String merror);
}
