package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.reportResult;

import java.io.Serializable;

/**
 * Serializable patient identity record. Every field is kept as a String.
 */
public class ReportResultBean implements Serializable {
    private String medId;//就诊Id String
    private String patName;//姓名 String
    private String patIdNo;//身份证号 String
    private String patCardType;//就诊卡类型 String
    private String patCardNo;//就诊卡号 String
    private String patIdType;//身份证类型 String
    private String patSex;//性别 String
    private String patBirth;//生日 String
    private String patMobile;//手机号 String

}
