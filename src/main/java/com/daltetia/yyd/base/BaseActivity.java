/*
 * Subclasses register themselves as a View's click listener, and onClick only forwards the view to
 * onClickEvent.
 */
package com.daltetia.yyd.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 所有界面的基类：点击事件统一交给 onClickEvent。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	public abstract void onClickEvent(View v);
}
