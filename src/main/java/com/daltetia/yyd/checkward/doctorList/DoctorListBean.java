/*
 * Holds one reply of the doctor list request: a result list of doctors, each with department and
 * doctor details kept as strings. The outer class and its entry class are both Serializable, and
 * the activity saves a non-empty reply through SharedPreferencesUtils.setBean. Only the code and
 * name getters are used in the shown screens.
 */
package com.daltetia.yyd.checkward.doctorList;

import java.io.Serializable;
import java.util.List;

public class DoctorListBean implements Serializable{
    /**
     * DoctorListActivity treats a null list and an empty list alike, as the empty state.
     */
    private List<DoctorListBean.jihe> result;
    /**
     * A non-static inner class, so each entry holds a reference to its enclosing DoctorListBean,
     * and serializing an entry also writes that outer bean.
     */
    public class jihe implements Serializable {
        private String dept_code,dept_name,doctor_birth,doctor_code,doctor_name,doctor_no,doctor_sex,doctor_skill,doctor_title;

        public String getDept_code() {
            return dept_code;
        }

        public void setDept_code(String dept_code) {
            this.dept_code = dept_code;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        /**
         * doctor_code is the value the list shows and hands to CloudWardAct as the "code" extra.
         */
        public String getDoctor_code() {
            return doctor_code;
        }

        public void setDoctor_code(String doctor_code) {
            this.doctor_code = doctor_code;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getDoctor_no() {
            return doctor_no;
        }

        public void setDoctor_no(String doctor_no) {
            this.doctor_no = doctor_no;
        }

        public String getDoctor_sex() {
            return doctor_sex;
        }

        public void setDoctor_sex(String doctor_sex) {
            this.doctor_sex = doctor_sex;
        }

        public String getDoctor_birth() {
            return doctor_birth;
        }

        public void setDoctor_birth(String doctor_birth) {
            this.doctor_birth = doctor_birth;
        }

        public String getDoctor_skill() {
            return doctor_skill;
        }

        public void setDoctor_skill(String doctor_skill) {
            this.doctor_skill = doctor_skill;
        }

        public String getDoctor_title() {
            return doctor_title;
        }

        public void setDoctor_title(String doctor_title) {
            this.doctor_title = doctor_title;
        }
    }

    public List<DoctorListBean.jihe> getResult() {
        return result;
    }

    public void setResult(List<DoctorListBean.jihe> result) {
        this.result = result;
    }
}
