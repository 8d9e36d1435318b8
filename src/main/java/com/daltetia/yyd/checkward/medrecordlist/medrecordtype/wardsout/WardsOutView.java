/*
 * Callbacks through which WardsOutPresenter returns the parsed discharge record, or an error
 * message with its code.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsout;

public interface WardsOutView {
    void getDataSuccess(WardsOutBean wardsOutBean);
    void getDataFailed(String err, String errCode);
}
