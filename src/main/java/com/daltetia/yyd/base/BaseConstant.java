/*
 * Holds app-wide strings and shared static state: error messages, fixed endpoint URLs built on
 * basePortUrl, web page URLs that initUrl assembles, and the saved printer MAC address. The
 * non-final page URL fields are null until initUrl runs, and BaseApplication.onCreate calls it
 * together with initMac. The MAC is cached in a private static field and persisted in shared
 * preferences under one key. setMac updates both, and initMac reloads the cache on startup. The
 * other public static fields are plain mutable values that any class can read and overwrite.
 */
package com.daltetia.yyd.base;

import android.content.Context;

import com.daltetia.yyd.utils.URLUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

import java.io.File;

public class BaseConstant {
	public static final String AuthFailureError = "认证失败，请稍后再试";  //认证失败


    /**
     * This endpoint, like getRegRecords, is a complete literal address rather than a path added to
     * basePortUrl.
     */
    public static final String getClinicStatus="http://app.healthapp.example/yyt/register/getRegisterStatus";

	public static final String ParseError="解析出错，请稍后再试"; //解析出错

	public static final String ERROR_NETWORK="网络链接失败，请稍后再试"; //网络连接错误

	public static final String ERROR_SERVICE="服务器出错，请稍后再试"; //服务器链接异常

	public static final String REQUEST_OK="OK";

	public static final String baseServiceUrl= "https://api.healthapp.example";

	public static final String payUrl= "http://pay.healthapp.example";

	public static int CameraAngle=0;

	public static  int FragmentNum=1;
	public static  String updateurl="";

	public static final String appid="YOUR_APP_ID";

	public static final String  signKey="YOUR_SIGN_KEY";

	public static String   method="yyt.clinic.mzfee.out.list";

	public static boolean isinstalling=false;

	/**
	 * Private, so every write goes through setMac, which keeps the cache and the stored preference
	 * together. It stays empty until initMac runs.
	 */
	private static String  mac="";

	public static String  DeviceName="";

	public static int ChoiceDevice=0;

	public static final String  	hocode="lczyy";

	public static final String  	hospital_app_code="YOUR_HOSPITAL_APP_CODE";

	public static final String  	hoid="50de240d167f4dd2a691661ee1100686";

	public static final String  	honame="示例医院";

    public static final String xinhui = "jmsxhqfybjy";

	public static final String ShareAPPUrl="http://a.app.qq.com/o/simple.jsp?pkgname=com.example.healthapp";//下载地址

	public static final String begindate="2010-01-01";//开始时间

	public static final String  basePortUrl= "http://app.healthapp.example/";

	public static String baseWebViewUrl;
	public static String serch;
    public static String myscan;
	public static String registration;
	public static String danregist;
	public static String yuregist;
	public static String pay;
	public static String queue;
	public static String registration_pay_base;
	public static String deptUrl;
	public static String mydoctorbase;
	public static String messageDetail;
	public static String hospitalUrl;
	public static String paidIndex;

	public static String communityHealth;
    public static String getCommunityOrganizaWeekDetail;
    public static String obstetrics;
	public static String vaccinate;
	public static String life;
	public static String bujiao;
	public static String toRegRecordList;
	public static String guideDetail;
	public static String report;

	public final static  String [] noShowHospital={xinhui,"hpxrmyy"};
	public static final String  commitInfo="http://app.healthapp.example/";


	/**
	 * Returns the app folder on external storage with a trailing slash, creating it on first use.
	 * The result of mkdirs is not checked, so the same path is returned whether or not creation
	 * succeeded.
	 */
	public static String   getAppPath() {
		File dir = new File( "/sdcard/HealthApp/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath() + "/";
	}


	public static boolean   iscloseWindow=false;

	public static   int   downprocess=0;

	public static int time=0;

	public static String getMac() {
		return mac;
	}

	/**
	 * Replaces the cache with the stored value. What arrives when nothing was saved depends on
	 * SharedPreferencesUtils.getString.
	 */
	public static void initMac(Context c) {
		mac=SharedPreferencesUtils.getString(c, "macKey");
	}


	/**
	 * Writes the preference before the field, so after a restart initMac restores the same value
	 * the app was last using.
	 */
	public static void setMac(Context c,String mac) {
		SharedPreferencesUtils.setString(c, "macKey",mac);
		BaseConstant.mac = mac;
	}

	public static int chociceDoctor=0; //选择医生


	/**
	 * Each page URL is baseWebViewUrl followed by a path and query passed through
	 * URLUtils.toURLEncoded. Calling this again rebuilds identical strings, so repeated calls are
	 * harmless, but a field read before the first call is null.
	 */
	public static void initUrl() {
		baseWebViewUrl = "http://app.healthapp.example/";
		serch = baseWebViewUrl
				+ URLUtils.toURLEncoded("easyhealth/searchIndex");
		registration = baseWebViewUrl
                +
                URLUtils.toURLEncoded("easyhealth/listindex/registerIndex?appCode=easyHealth&areaCode=ShenZheng&appId=YOUR_APP_ID_NUMBER");
		danregist = baseWebViewUrl
				+ URLUtils
				.toURLEncoded("mobileApp/register/hospitalList?appCode=easyHealth&areaCode=ShenZheng&regType=2&appId=YOUR_APP_ID_NUMBER");
		yuregist = baseWebViewUrl
				+ URLUtils
				.toURLEncoded("mobileApp/register/hospitalList?appCode=easyHealth&areaCode=ShenZheng&regType=1&appId=YOUR_APP_ID_NUMBER");
		pay = baseWebViewUrl
				+ URLUtils
				.toURLEncoded("easyhealth/clinic/payIndex?appCode=easyHealth&areaCode=ShenZheng&appId=YOUR_APP_ID_NUMBER");
		bujiao = baseWebViewUrl
				+ URLUtils
				.toURLEncoded("mobileApp/deposit/index?appCode=easyHealth&areaCode=ShenZheng&appId=YOUR_APP_ID_NUMBER");
		queue = baseWebViewUrl
				+ URLUtils
				.toURLEncoded("easyhealth/queue/index?appCode=easyHealth&areaCode=ShenZheng&appId=YOUR_APP_ID_NUMBER");
		report = baseWebViewUrl
				+ URLUtils
				.toURLEncoded("easyhealth/report/reportIndex?appCode=easyHealth&areaCode=ShenZheng&appId=YOUR_APP_ID_NUMBER");

		// This URL, like paidIndex and messageDetail, ends with "userId=", so callers append the
		// user id directly.
		toRegRecordList=baseWebViewUrl
				+ URLUtils
				.toURLEncoded("easyhealth/usercenter/toRegRecordList?appCode=easyHealth&areaCode=ShenZheng&userId=");

		paidIndex=baseWebViewUrl
				+ URLUtils
				.toURLEncoded("mobileApp/clinic/paidIndex?appCode=easyHealth&areaCode=ShenZheng&userId=");

		messageDetail=baseWebViewUrl +
				URLUtils.toURLEncoded("easyhealth/msgcenter/detailView?userId=");

		// registration_pay_base, mydoctorbase, hospitalUrl and deptUrl are left as relative
		// strings, neither prefixed nor encoded. Callers must add a base and the trailing id value
		// themselves.
		registration_pay_base="mobileApp/register/infos/showOrderInfo?userId=";



		mydoctorbase="/mobileApp/register/doctor/index?isSearchDoctor=1&hospitalId=";
      myscan	= baseWebViewUrl
              +
                URLUtils.toURLEncoded("easyhealth/common/familyList");

		hospitalUrl ="/mobileApp/register/index?appId=YOUR_REGISTER_APP_ID&appCode=easyHealth&areaCode=ShenZheng&regType=2&hospitalCode=";



		deptUrl = "/mobileApp/register/doctor/index?regType=2&hospitalId=";


		// The openId parameter is left empty in this URL and in the next one.
		communityHealth=baseWebViewUrl
				+ URLUtils
				.toURLEncoded("easyhealth/communitycenter/communityHealth/getAdministrativeRegion?openId=&appCode=easyHealth&areaCode=ShenZheng");

		getCommunityOrganizaWeekDetail=baseWebViewUrl
				+ URLUtils
				.toURLEncoded("easyhealth/communitycenter/communityHealth/getCommunityOrganizaWeekDetail?openId=&appCode=easyHealth&areaCode=ShenZheng");



        obstetrics=baseWebViewUrl
				+ URLUtils
				.toURLEncoded("easyhealth/bed/obstetrics");

		vaccinate=baseWebViewUrl
				+ URLUtils
				.toURLEncoded("easyhealth/vaccinate/index");

		life=baseWebViewUrl
				+ URLUtils
				.toURLEncoded("easyhealth/life/index");

		guideDetail=baseWebViewUrl
				+ URLUtils
				.toURLEncoded("easyhealth/guideDetail");
	}



	/**
	 * sendcode, login, setname, queryMedicalCardByIdNo and getHospMain end with '?', so callers
	 * append query parameters straight after them.
	 */
	public static final String sendcode = basePortUrl
			+ "yyt/promotionEnd/sendcode?";

	public  static final String update=basePortUrl +"yyt/promotionEnd/svcVersionInfo";

	public static final String login = basePortUrl
			+ "/yyt/promotionEnd/login?";

	public static final  String getCityList=basePortUrl
			+"yyt/city/list";

	public static final  String setname=basePortUrl
			+"yyt/promotionEnd/modifyName?";

	public static final  String getHospList=basePortUrl
			+"yyt/cardInfo/hospitalList";

	public static final  String createCardByIdNo=basePortUrl
			+"yyt/cardInfo/createCardByIdNo";

	public static final String calBindCardAndRegisterNum=basePortUrl
			+"yyt/promotionEnd/calBindCardAndRegisterNum";

	public static final  String queryMedicalCardByIdNo=basePortUrl
			+"yyt/cardInfo/queryMedicalCardByIdNo?";

	public static final  String queryMZPatientByCard=basePortUrl
			+"yyt/cardInfo/queryMZPatientByCard";

	public static final  String  queryMedicalCardByCardNo=basePortUrl
			+"yyt/cardInfo/queryMedicalCardByCardNo";

	public static final  String  queryMZPatient=basePortUrl
			+"yyt/cardInfo/queryMZPatient";

	/**
	 * This URL and getjiandetail end with "hospitalCode=", so callers append the hospital code.
	 */
	public static final String getjiancha=basePortUrl+"yyt/reports/inspectList?hospitalCode=";

	public static final String getjiandetail=basePortUrl+"yyt/reports/inspectDetail?hospitalCode=";

	public static final String getClinicOrderStatus=basePortUrl+"yyt/cardInfo/getClinicStatus"; //获取门诊单订单状态

	public static final String getRulePayment=basePortUrl+"yyt/clinic/getRulePayment"; //门诊缴费

	public static final String getPaidDetail=basePortUrl+"yyt/clinic/getPaidDetail"; //门诊缴费详情

	public static final String getHospMain=basePortUrl+"yyt/information/hospital?"; //医院主页用的

	public static final String reTryClinicOrderConfirm=basePortUrl+"yyt/clinic/reTryClinicOrderConfirm";//重新提交门诊缴费订单

	public static final String reTryHisPayConfirm=basePortUrl+"yyt/register/reTryHisPayConfirm"; //重新提交挂号订单

	public static final String refundRegConfirm=basePortUrl+"yyt/register/refundRegConfirm"; //退号

	public static final String serviceAgreement="http://www.healthapp.example/privacy_policy.html";


	public static final String supportRefund=basePortUrl+"yyt/register/supportRefund"; //判断是否可以退号

	public static final String getRuleRegister=basePortUrl+"yyt/register/getRuleRegister"; //查询退号规则

	public static final String JS_Interface="yyc"; //JS接口名

	/**
	 * This field and getClinicPaidList are not final, so other code can replace them at run time.
	 */
	public static String getRegRecords="http://app.healthapp.example/yyt/register/getRegRecordsByInviteCode";//取得挂号记录信息

	public static String getClinicPaidList=basePortUrl+"yyt/clinic/pay/out/list";//取得交费记录

}
