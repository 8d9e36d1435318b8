/*
 * Carries a patient header and a list of course entries for WardsCourseActivity.
 * WardsCoursePresenter passes this class to mVolleyRequest.get, and the instance that comes back
 * reaches getDataSuccess, which writes the header fields into views and turns each entry into one
 * row. Both this class and its nested entry type implement Serializable.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardscourse;

import java.io.Serializable;
import java.util.List;

public class WardsCourseBean implements Serializable {

    private String dept_name;
    private String bed_no;
    private String admission_no;
    private String pat_name;
    /**
     * Shown as raw text in the activity's age view.
     */
    private String pat_birth;
    private String pat_card_type;
    private String pat_card_no;
    private String pat_sex;
    private String in_date;
    private String out_date;
    /**
     * May be null or empty; the activity treats both as "no entries". The list's order is the
     * order in which rows appear.
     */
    private List<courseItems> course_items;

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

    public String getBed_no() {
        return bed_no;
    }

    public void setBed_no(String bed_no) {
        this.bed_no = bed_no;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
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
     * Returns the stored list itself, so changes made through the result also change this bean.
     */
    public List<courseItems> getCourse_items() {
        return course_items;
    }

    public void setCourse_items(List<courseItems> course_items) {
        this.course_items = course_items;
    }

    /**
     * A non-static inner class, so each entry holds a hidden reference to its enclosing
     * WardsCourseBean. Serializing an entry therefore writes that outer bean too, which works
     * because both types are Serializable.
     */
    public class courseItems implements Serializable{
        private String course_title;
        private String course_time;
        private String course_detail;

        public String getCourse_title() {
            return course_title;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public String getCourse_time() {
            return course_time;
        }

        public void setCourse_time(String course_time) {
            this.course_time = course_time;
        }

        public String getCourse_detail() {
            return course_detail;
        }

        public void setCourse_detail(String course_detail) {
            this.course_detail = course_detail;
        }
    }
}
