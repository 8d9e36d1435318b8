/*
 * Keeps the signed-in user's LoginBean and the last map coordinates in static fields, and mirrors
 * each one into SharedPreferences so that initUserInfo can restore them after the process
 * restarts. The setters write to memory and to storage together, while the getters read memory
 * only. For that reason initUserInfo must run before the getters return saved values. Logout and
 * clearData both wipe the whole preference store; clearData then writes the in-memory login bean
 * and service port URL back.
 */
package com.daltetia.yyd.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.daltetia.yyd.login.LoginBean;
import com.daltetia.yyd.login.QuickLoginActivity;
import com.daltetia.yyd.thirdCode.eventBus.MainActivityFinish;
import com.daltetia.yyd.utils.JsonUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

import de.greenrobot.event.EventBus;

public class UserInfo {
    /**
     * Null until initUserInfo or updateLoginBean assigns it, and set back to null by setLoginOut.
     */
    public static LoginBean mLoginBean;                        //新的存储信息bean
    private static double longitude;     //地图经度信息
    private static double latitude;     //地图纬度
    private static String longitudeKey = "longitudeKey";     //地图经度信息
    private static String latitudeKey = "latitudeKey";          //地图纬度信息
    private static String KEY_USER_BEAN="mLoginBean";            //存储用户信息的key
    private static String KEY_LIST = "PersonHospitalCard";        //卡列表的key
    private static String KEY_HOSP_LIST = "HospList";            //医院列表的key
    public static String CHa_Yao_Yi = "chaoyaoyi";            //超药易的key
    public static boolean isShowLocationDialog = false;                  //定位失败显示dialog
    private static String isShowLocationDialogKey = "isShowLocationDialogKey"; //定位失败显示dialogkey

    /**
     * Keeps the static flag and its stored copy in step, so initUserInfo restores the same value.
     */
    public static void setIsShowLocationDialog(Context context,boolean b) {
        isShowLocationDialog = b;
        SharedPreferencesUtils.setBoolean(context,isShowLocationDialogKey, b);
    }
    public static LoginBean getLoginBean(){
        return mLoginBean;
    }
    public static void initUserInfo(Context context){
        // Coordinates are stored as text. An empty entry is skipped, so a value that was never
        // saved stays at 0.0. setLongitude writes 116.4 as "116.4", which parseDouble reads back
        // unchanged.
        mLoginBean = JsonUtils.object(SharedPreferencesUtils.getString(context,KEY_USER_BEAN), LoginBean.class);
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(context,longitudeKey)))
            longitude = Double.parseDouble(SharedPreferencesUtils.getString(context,longitudeKey));
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(context,latitudeKey)))
            latitude = Double.parseDouble(SharedPreferencesUtils.getString(context,latitudeKey));
        isShowLocationDialog = SharedPreferencesUtils.getBoolean(context,isShowLocationDialogKey);
    }


    public static void updateLoginBean(Context context,LoginBean loginBean){
        mLoginBean = loginBean;
        // Saves the bean as JSON under the same key that initUserInfo reads, and only then calls
        // BaseConstant.initUrl.
        SharedPreferencesUtils.setString(context,KEY_USER_BEAN, JsonUtils.toJson(loginBean));
        BaseConstant.initUrl();
    }

    public static void setServicePortUrl(Context context) {
        SharedPreferencesUtils.setString(context,"ServicePortUrl", BaseConstant.basePortUrl);   //服务端口
    }

    public static String getServicePortUrl(Context context) {
        return SharedPreferencesUtils.getString(context,"ServicePortUrl");
    }

    public static void setLoginOut(Activity mContext) {
        // The saved bean is blanked and the close notice is posted before the in-memory bean is
        // nulled and the whole store is cleared. Analytics is then told the profile signed off,
        // and the quick login screen opens.
        SharedPreferencesUtils.setString(mContext,KEY_USER_BEAN,null);
        EventBus.getDefault().post(new MainActivityFinish());   //关闭界面通知
        mLoginBean = null;          //bean置空
        SharedPreferencesUtils.clearData(mContext);
        MobclickAgent.onProfileSignOff();
        mContext.startActivity(new Intent(mContext, QuickLoginActivity.class));
    }

    public static void clearData(Activity mContext) {
        // Clearing the store also drops the saved user and the port URL, so both are written back
        // from memory right after.
        SharedPreferencesUtils.clearData(mContext);
        updateLoginBean(mContext,mLoginBean);
        setServicePortUrl(mContext);
    }

    public static double getLongitude() {
        return longitude;
    }

    public static void setLongitude(Context context,double longitude) {
        UserInfo.longitude = longitude;
        SharedPreferencesUtils.setString(context,longitudeKey, longitude + "");
    }

    public static double getLatitude() {
        return latitude;
    }

    public static void setLatitude(Context context,double latitude) {
        UserInfo.latitude = latitude;
        SharedPreferencesUtils.setString(context,latitudeKey, latitude + "");
    }

}
