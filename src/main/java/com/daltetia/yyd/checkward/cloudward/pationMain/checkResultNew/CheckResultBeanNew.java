/*
 * Holds the parsed reply of the report-list request: a list of report rows, each a set of string
 * fields with getters and setters. CheckResultActNew and CheckResultNewAdapter read each row's
 * name and report time. CheckResultActNew also reads each row's id. The whole object is
 * Serializable, and CheckResultActNew saves it with SharedPreferencesUtils.setBean.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew;

import java.io.Serializable;
import java.util.List;

public class CheckResultBeanNew implements Serializable{

    /**
     * May be null. CheckResultActNew treats a null list and an empty list alike as no records, but
     * CheckResultNewAdapter reads its size directly.
     */
    private List<CheckResultListBean> result;

    public List<CheckResultListBean> getResult() {
        return result;
    }

    public void setResult(List<CheckResultListBean> result) {
        this.result = result;
    }

    /**
     * Inner (non-static) class, so each row keeps a reference to its enclosing CheckResultBeanNew.
     * Both types are Serializable, so a row serializes together with that reference.
     */
    public class CheckResultListBean implements Serializable{

        /**
         * Shown as the row title in the list and passed on as the "reportname" extra.
         */
        private String inspect_name;
        private String order_dept_name;
        /**
         * Passed on as the "inspectId" extra when a row is tapped.
         */
        private String inspect_id;
        private String order_doctor_name;
        private String order_doctor_code;
        private String order_time;
        private String verify_doctor_name;
        private String verify_time;
        private String inspect_doctor_name;
        private String inspect_time;
        /**
         * Kept as text with no parsing; shown in each row and passed on as the "reporttime" extra.
         */
        private String report_time;
        private String file_address;

        public String getOrder_dept_name() {
            return order_dept_name;
        }

        public void setOrder_dept_name(String order_dept_name) {
            this.order_dept_name = order_dept_name;
        }

        public String getInspect_id() {
            return inspect_id;
        }

        public void setInspect_id(String inspect_id) {
            this.inspect_id = inspect_id;
        }

        public String getInspect_name() {
            return inspect_name;
        }

        public void setInspect_name(String inspect_name) {
            this.inspect_name = inspect_name;
        }

        public String getOrder_doctor_name() {
            return order_doctor_name;
        }

        public void setOrder_doctor_name(String order_doctor_name) {
            this.order_doctor_name = order_doctor_name;
        }

        public String getOrder_doctor_code() {
            return order_doctor_code;
        }

        public void setOrder_doctor_code(String order_doctor_code) {
            this.order_doctor_code = order_doctor_code;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getVerify_doctor_name() {
            return verify_doctor_name;
        }

        public void setVerify_doctor_name(String verify_doctor_name) {
            this.verify_doctor_name = verify_doctor_name;
        }

        public String getVerify_time() {
            return verify_time;
        }

        public void setVerify_time(String verify_time) {
            this.verify_time = verify_time;
        }

        public String getInspect_doctor_name() {
            return inspect_doctor_name;
        }

        public void setInspect_doctor_name(String inspect_doctor_name) {
            this.inspect_doctor_name = inspect_doctor_name;
        }

        public String getInspect_time() {
            return inspect_time;
        }

        public void setInspect_time(String inspect_time) {
            this.inspect_time = inspect_time;
        }

        public String getReport_time() {
            return report_time;
        }

        public void setReport_time(String report_time) {
            this.report_time = report_time;
        }

        public String getFile_address() {
            return file_address;
        }

        public void setFile_address(String file_address) {
            this.file_address = file_address;
        }
    }
}
