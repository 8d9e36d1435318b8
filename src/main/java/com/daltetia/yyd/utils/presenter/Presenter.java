/*
 * Base presenter that holds a context, a view of generic type E and a Volley request helper;
 * detachView cancels RequestManager requests for the context and nulls the view, so later code
 * must check mView before using it.
 */
package com.daltetia.yyd.utils.presenter;

import android.content.Context;

import com.daltetia.yyd.thirdCode.volley.RequestManager;
import com.daltetia.yyd.thirdCode.volley.VolleyRequest;

/**
 * 描述：底层的presenter。
 * 管理context、view及网络请求。
 */

public class Presenter<E> {

    protected Context context;
    protected VolleyRequest mVolleyRequest;
    protected E mView = null;

    public Presenter(Context context, E view) {
        this.context = context;
        this.mView = view;
        mVolleyRequest = new VolleyRequest();
    }

    public void attachView(E view) {
        this.mView = view;
    }

    public void detachView() {
        RequestManager.cancelAll(context);
        mView = null;
    }

}
