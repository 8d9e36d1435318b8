/*
 * Callbacks that PationMainPresenter uses to deliver the patient record lookup.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain;

public interface PationMainView {
    public void getDoctorSuccess(PationMainBean bean);

    public void getDoctorFailed(String err);
}
