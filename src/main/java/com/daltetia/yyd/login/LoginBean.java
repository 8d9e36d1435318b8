/*
 * Plain holder of the logged-in doctor's fields, read through getters. Only id, name, mobile and
 * department_id have setters. Three fields hold comma-separated lists, which the array getters
 * split through ShuUtils.getArray so callers do not parse the strings themselves.
 */
package com.daltetia.yyd.login;

import com.daltetia.yyd.utils.ShuUtils;

import java.io.Serializable;

/**
 * 登录返回的医生信息。Kept by UserInfo as JSON and passed to BindMobileActivity / ForgetPawActivity
 * as a Serializable extra.
 */
public class LoginBean implements Serializable {
    private String id;
    private String doctor_code;
    private String name;
    private String password;
    private String mobile;
    /**
     * As an int this field is 0 unless set, which is the same value that asks the user to bind a
     * phone.
     */
    private int is_remind_again;//0-->提示绑定手机
    private String department_id;
    private String department_name;
    private String hospital_code;
    private String hospital_name;
    /**
     * This is a string, so a check must compare it with "0" using equals, not as a number.
     */
    private String doctor_title;//"0"-->院长
    private String dept_code;//科室编码，逗号分隔
    private String dept_name;//科室名称，逗号分隔
    private String permission;//有科主任权限的科室，逗号分隔

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctor_code() {
        return doctor_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_remind_again() {
        return is_remind_again;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getHospital_code() {
        return hospital_code;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * dept_code split at commas; empty or null gives an empty array.
     */
    public String[] getDeptCodeArray() {
        return ShuUtils.getArray(dept_code, ",");
    }

    /**
     * Splits dept_name in the same way that getDeptCodeArray splits dept_code.
     */
    public String[] getDeptNameArray() {
        return ShuUtils.getArray(dept_name, ",");
    }

    /**
     * Splits permission at commas in the same way.
     */
    public String[] getPermissionArray() {
        return ShuUtils.getArray(permission, ",");
    }
}
