/*
 * Callbacks the presenter uses to report a reset's success or its error message.
 */
package com.daltetia.yyd.setting.resetpaw;

public interface ResetPawView {

    public void setResetPawSuccess(ResetPawBean resetPawBean);
    public void setResetPawFail(String errInfo);
}
