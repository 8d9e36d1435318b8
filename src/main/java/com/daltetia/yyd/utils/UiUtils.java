package com.daltetia.yyd.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UiUtils {
	/**
	 * 
	 * 功能:px转成dip
	 * 
	 * @return int
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// +0.5f rounds non-negative results to nearest: 31 px at density 1.5 gives 21.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 
	 * 功能:dip转成px
	 * 
	 * @return int
	 */
	public static int dip2px(Context c, int dip) {
		float scale = c.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
	/**
	 * 
	 * 功能:sp2px
	
	 * @param c
	 * @param sp
	 * @return
	       int
	 */
	public static int sp2px(Context c, int sp) {
		// scaledDensity includes the user's font-size setting, unlike density.
		float scale = c.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}
	/**
	 * 
	 * 功能:获取屏幕宽度
	
	 * @param c
	 * @return
	       int
	 */
	public static int getScreenWidth(Context c) {
		DisplayMetrics display = c.getResources().getDisplayMetrics();
		// Read from the current display metrics, so the value follows orientation changes.
		return display.widthPixels;
	}
	/**
	 * 
	 * 功能:获取屏幕高度
	
	 * @param c
	 * @return
	       int
	 */
	public static int getScreenHeight(Context c) {
		DisplayMetrics display = c.getResources().getDisplayMetrics();
		return display.heightPixels;
	}
	
}
