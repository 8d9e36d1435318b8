/*
 * Callbacks through which OrderDetailsPresenter reports a loaded advice list or a failure.
 */
package com.daltetia.yyd.checkward.medrecordlist.ordertype.orderdetail;

public interface OrderDetailsView{
    void getDataSuccess(OrderDetailBean orderDetailBean);

    void getDataFailed(String errlog,String errCode);

}
