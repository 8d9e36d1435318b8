/*
 * Callbacks through which CloudWardPresenter delivers ward list results or failure messages.
 */
package com.daltetia.yyd.checkward.cloudward;

public interface CloudWardView {
    void getDoctorSuccess(CloudWardBean cloudWardBean);
    void getDoctorFailed(String msg);
}
