/*
 * Shows the splash layout and, after one second on the main thread, routes by saved state. If a
 * stored server address exists and differs from BaseConstant.basePortUrl, the user is logged out
 * and the splash simply closes. Otherwise it opens the quick login screen when there is no login
 * data, or the doctor main screen when there is. Each branch finishes the splash.
 */
package com.daltetia.yyd.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.daltetia.yyd.R;
import com.daltetia.yyd.checkward.DoctorMainAct;
import com.daltetia.yyd.login.QuickLoginActivity;

public class SplashActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		doSplashTask();
	}

	private void doSplashTask() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				String port = UserInfo.getServicePortUrl(SplashActivity.this);
				// An empty stored address counts as a match, so a first launch goes on to the
				// login check.
				if (!TextUtils.isEmpty(port)
						&& !port.equals(BaseConstant.basePortUrl))// 当前服务器地址与设置的服务器地址不相同
				{
					UserInfo.setLoginOut(SplashActivity.this);
					SplashActivity.this.finish();
				} else {
					// 判断是否已经登录
					if (UserInfo.getLoginBean() == null) {
						intent.setClass(getApplicationContext(),QuickLoginActivity.class);
						SplashActivity.this.startActivity(intent);
						SplashActivity.this.finish();
					} else {
						intent.setClass(getApplicationContext(),
								DoctorMainAct.class);
						SplashActivity.this.startActivity(intent);
						SplashActivity.this.finish();
					}
				}
			}
		}, 1000);
	}

}
