/*
 * Typed callback pair: a parsed result, or an error message plus its detail.
 */
package com.daltetia.yyd.thirdCode.volley;

public interface RequestBeanListener<T>{

    void requestSuccess(T result);

    void requestError(String errInfo, String errDetail);
}
