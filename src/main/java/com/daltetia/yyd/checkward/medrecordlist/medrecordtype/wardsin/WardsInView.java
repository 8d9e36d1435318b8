/*
 * Callbacks through which WardsInPresenter hands back the parsed admission record, or an error
 * message with its code.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsin;

public interface WardsInView {
    void getDataSuccess(WardsInBean wardsInBean);
    void getDataFailed(String err, String errCode);
}
