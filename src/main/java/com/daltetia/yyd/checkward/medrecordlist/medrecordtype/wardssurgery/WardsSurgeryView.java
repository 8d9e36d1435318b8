/*
 * Callbacks through which the surgery presenter returns a parsed record or an error message with
 * its code.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardssurgery;

public interface WardsSurgeryView {
    void getDataSuccess(WardsSurgeryBean bean);

    void getDataFailed(String err, String errCode);
}
