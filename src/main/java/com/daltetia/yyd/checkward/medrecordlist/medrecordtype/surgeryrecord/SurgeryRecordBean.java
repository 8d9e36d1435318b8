/*
 * Holds one surgery record as plain String fields with getters and setters. SurgeryRecordPresenter
 * passes this class to mVolleyRequest.get, and the instance that comes back is handed to
 * SurgeryRecordRecordActivity.getDataSuccess, which copies some fields into its views. Dates and
 * times are kept as text, so these files never parse or reformat them, and every value is shown
 * exactly as it arrives.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.surgeryrecord;

import java.io.Serializable;

/**
 * Every field is a String, and Strings are serializable, so Java serialization can write a whole
 * instance with no extra handling.
 */
public class SurgeryRecordBean implements Serializable {

    /**
     * Any field the reply leaves unset stays null. The activity shows an empty value by keeping
     * the view's current text, except for pro_diagnosis and surgery_name, which fall back to a
     * placeholder.
     */
    private String dept_name;
    /**
     * Read by the activity into the bednumber view, and only written there when non-empty.
     */
    private String bed_no;
    private String admission_no;
    private String pat_name;
    /**
     * The activity shows this raw value in the view with id age, with no age calculation. A
     * non-empty value replaces the one already taken from the intent's patient bean.
     */
    private String pat_birth;
    private String pat_card_type;
    private String pat_card_no;
    private String pat_sex;
    /**
     * Passed straight to the intime view. For example, whatever text the reply carries, such as a
     * date with a time, appears exactly as given.
     */
    private String in_date;
    private String out_date;
    private String pro_diagnosis;
    private String surgery_name;
    private String method;
    private String anesthetist;
    private String surgery_doctor;
    private String first_assistant;
    private String second_assistant;
    private String surgery_detail;
    private String surgery_date;
    private String inter_diagnosis;
    private String record_time;

    /**
     * The activity calls this last in getDataSuccess, so it overwrites the birth value that init
     * copied from mypationbean.
     */
    public String getPat_birth() {
        return pat_birth;
    }

    public void setPat_birth(String pat_birth) {
        this.pat_birth = pat_birth;
    }


    public String getPat_name() {
        return pat_name;
    }

    public void setPat_name(String pat_name) {
        this.pat_name = pat_name;
    }

    /**
     * Feeds the zhuyuanh view. When the result is empty, that view keeps the number from the
     * previous load.
     */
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

    /**
     * One of the two getters the activity checks with TextUtils.isEmpty, so both null and "" lead
     * to the placeholder.
     */
    public String getPro_diagnosis() {
        return pro_diagnosis;
    }

    public void setPro_diagnosis(String pro_diagnosis) {
        this.pro_diagnosis = pro_diagnosis;
    }

    /**
     * Read only in the success path. A failed request with error code 1003 sets the same
     * placeholder without using this bean.
     */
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

    public String getInter_diagnosis() {
        return inter_diagnosis;
    }

    public void setInter_diagnosis(String inter_diagnosis) {
        this.inter_diagnosis = inter_diagnosis;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAnesthetist() {
        return anesthetist;
    }

    public void setAnesthetist(String anesthetist) {
        this.anesthetist = anesthetist;
    }

    public String getSurgery_doctor() {
        return surgery_doctor;
    }

    public void setSurgery_doctor(String surgery_doctor) {
        this.surgery_doctor = surgery_doctor;
    }

    public String getFirst_assistant() {
        return first_assistant;
    }

    public void setFirst_assistant(String first_assistant) {
        this.first_assistant = first_assistant;
    }

    public String getSecond_assistant() {
        return second_assistant;
    }

    public void setSecond_assistant(String second_assistant) {
        this.second_assistant = second_assistant;
    }

    public String getSurgery_detail() {
        return surgery_detail;
    }

    public void setSurgery_detail(String surgery_detail) {
        this.surgery_detail = surgery_detail;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

}
