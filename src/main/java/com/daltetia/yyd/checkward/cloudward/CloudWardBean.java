/*
 * Serializable model of the ward patient list response: a result list of jihe entries, each
 * holding one patient's identity, stay dates, bed and status as strings. Being Serializable lets
 * the activity put a single entry into an Intent bundle and pass the whole bean to
 * SharedPreferencesUtils.setBean. Some getters turn stored codes into display text on every read,
 * while the setters keep the raw values.
 */
package com.daltetia.yyd.checkward.cloudward;

import java.io.Serializable;
import java.util.List;

public class CloudWardBean implements Serializable {
    private List<jihe> result;

    public List<jihe> getResult() {
        return result;
    }

    public void setResult(List<jihe> result) {
        this.result = result;
    }

    /**
     * As a non-static inner class, each entry holds a reference to its enclosing CloudWardBean, so
     * serializing one entry also serializes that enclosing bean.
     */
    public class jihe implements Serializable{
        private String pat_name;
        private String pat_card_type;
        private String pat_card_no;
        private String pat_sex;
        private String pat_birth;
        private String in_date;
        private String out_date;//空或空字符串-->至今
        private String bed_no;
        private String medical_status;
        private String admission_no;

        public String getPat_name() {
            return pat_name;
        }

        public void setPat_name(String pat_name) {
            this.pat_name = pat_name;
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
            // Code "0" maps to 男, and any other value, including an empty string, maps to 女.
            return pat_sex.equals("0")?"男":"女";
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

        public String getIn_date() {
            return in_date;
        }

        public void setIn_date(String in_date) {
            this.in_date = in_date;
        }

        public String getOut_date() {
            // A stored date is returned unchanged; only null or the empty string are replaced by
            // the placeholder.
            return out_date==null||out_date.equals("")?"至今":out_date;
        }

        public void setOut_date(String out_date) {
            this.out_date = out_date;
        }

        public String getBed_no() {
            return bed_no;
        }

        public void setBed_no(String bed_no) {
            this.bed_no = bed_no;
        }

        public String getMedical_status() {
            // "1" gives 已出院 and "2" gives 申请出院, while "0" and any other code give 住院中; for example
            // "3" is shown as 住院中.
            return medical_status.equals("0")?"住院中":medical_status.equals("1")?"已出院":medical_status.equals("2")?"申请出院":"住院中";
        }

        public void setMedical_status(String medical_status) {
            this.medical_status = medical_status;
        }

        public String getAdmission_no() {
            return admission_no;
        }

        public void setAdmission_no(String admission_no) {
            this.admission_no = admission_no;
        }


    }
}
