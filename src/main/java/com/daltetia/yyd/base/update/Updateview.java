/*
 * Callbacks that UpdatePresenter uses to deliver a version result or an error.
 */
package com.daltetia.yyd.base.update;

public interface Updateview {
    public void getUpdateSuccess(UpdateBean updateBean);
    public void getUpdateFailed(String err);
}
