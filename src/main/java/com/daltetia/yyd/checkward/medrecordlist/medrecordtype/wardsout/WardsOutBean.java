/*
 * Carries the fields of one discharge record. WardsOutPresenter's request is typed to this class,
 * so the response arrives as an instance of it. Every field is a String behind a plain getter and
 * setter, and being Serializable lets an instance travel as an Intent extra. WardsOutActivity
 * reads the dates, admission_no, out_advice, bed_no, pat_birth and dept_name, and shows each one
 * only when it is non-empty.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsout;

import java.io.Serializable;

public class WardsOutBean implements Serializable {
    /**
     * The discharge screen takes name and sex from the patient bean in the Intent, not from
     * pat_name or pat_sex.
     */
    private String pat_name;
    /**
     * Shown in the zhuyuanh view when non-empty.
     */
    private String admission_no;
    private String pat_card_type;
    private String pat_card_no;
    private String pat_sex;
    /**
     * Placed into the view bound to R.id.age unchanged, only when non-empty.
     */
    private String pat_birth;
    /**
     * dept_name fills keshi and bed_no fills bednumber. An empty value keeps the view's previous
     * text.
     */
    private String dept_name;
    private String bed_no;
    /**
     * in_date and out_date are plain strings. They are displayed without parsing and skipped when
     * empty.
     */
    private String in_date;
    private String out_date;
    private String surgery_name;
    private String surgery_date;
    private String wound_healing;
    private String int_diagnosis;
    private String out_diagnosis;
    private String in_detail;
    private String inter_detail;
    private String out_detail;
    /**
     * The only field with a fallback on screen. The activity shows "无" when out_advice is null or
     * empty.
     */
    private String out_advice;
    public String getPat_name() {
        return pat_name;
    }

    public void setPat_name(String pat_name) {
        this.pat_name = pat_name;
    }

    public String getAdmission_no() {
        return admission_no;
    }

    public void setAdmission_no(String admission_no) {
        this.admission_no = admission_no;
    }

    public String getPat_card_type() {
        return pat_card_type;
    }

    public void setPat_card_type(String pat_card_type) {
        this.pat_card_type = pat_card_type;
    }

    public String getPat_card_no() {
        return pat_card_no;
    }

    public void setPat_card_no(String pat_card_no) {
        this.pat_card_no = pat_card_no;
    }

    public String getPat_sex() {
        return pat_sex;
    }

    public void setPat_sex(String pat_sex) {
        this.pat_sex = pat_sex;
    }

    public String getPat_birth() {
        return pat_birth;
    }

    public void setPat_birth(String pat_birth) {
        this.pat_birth = pat_birth;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getBed_no() {
        return bed_no;
    }

    public void setBed_no(String bed_no) {
        this.bed_no = bed_no;
    }

    public String getIn_date() {
        return in_date;
    }

    public void setIn_date(String in_date) {
        this.in_date = in_date;
    }

    public String getOut_date() {
        return out_date;
    }

    public void setOut_date(String out_date) {
        this.out_date = out_date;
    }

    public String getSurgery_name() {
        return surgery_name;
    }

    public void setSurgery_name(String surgery_name) {
        this.surgery_name = surgery_name;
    }

    public String getSurgery_date() {
        return surgery_date;
    }

    public void setSurgery_date(String surgery_date) {
        this.surgery_date = surgery_date;
    }

    public String getWound_healing() {
        return wound_healing;
    }

    public void setWound_healing(String wound_healing) {
        this.wound_healing = wound_healing;
    }

    public String getInt_diagnosis() {
        return int_diagnosis;
    }

    public void setInt_diagnosis(String int_diagnosis) {
        this.int_diagnosis = int_diagnosis;
    }

    public String getOut_diagnosis() {
        return out_diagnosis;
    }

    public void setOut_diagnosis(String out_diagnosis) {
        this.out_diagnosis = out_diagnosis;
    }

    public String getIn_detail() {
        return in_detail;
    }

    public void setIn_detail(String in_detail) {
        this.in_detail = in_detail;
    }

    public String getInter_detail() {
        return inter_detail;
    }

    public void setInter_detail(String inter_detail) {
        this.inter_detail = inter_detail;
    }

    public String getOut_detail() {
        return out_detail;
    }

    public void setOut_detail(String out_detail) {
        this.out_detail = out_detail;
    }

    /**
     * Returns the stored value unchanged, including null. The empty check belongs to the activity.
     */
    public String getOut_advice() {
        return out_advice;
    }

    public void setOut_advice(String out_advice) {
        this.out_advice = out_advice;
    }
}
