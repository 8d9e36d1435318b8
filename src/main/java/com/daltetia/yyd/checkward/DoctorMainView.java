/*
 * Callbacks that DoctorMainPresenter uses to deliver the doctor list or an error.
 */
package com.daltetia.yyd.checkward;

public interface DoctorMainView {
    public void getDoctorSuccess(DoctorMainBean doctorMainBean);
    public void getDoctorFailed(String err);
}
