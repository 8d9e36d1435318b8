/*
 * Holds the stay list from the reply. Each jihe is one stay with record id, doctor, department,
 * bed, and admission and discharge dates, all kept as raw strings.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain;

import java.io.Serializable;
import java.util.List;

/**
 * 患者住院记录 (pat.hospital.record.get)。Cached through SharedPreferencesUtils and its entries
 * passed in an Intent, so it and jihe are Serializable.
 */
public class PationMainBean implements Serializable {
    /**
     * Null if never assigned, and the getter hands out this same list, so changes made through it
     * reach the bean.
     */
    private List<jihe> in_hospital_items;

    public List<jihe> getIn_hospital_items() {
        return in_hospital_items;
    }

    /**
     * jihe is a non-static inner class, so serializing one entry also writes its enclosing bean
     * through the hidden outer reference.
     */
    public class jihe implements Serializable {
        private String record_id;
        private String doctor_name;
        private String dept_name;
        private String bed_no;
        private String in_date;
        private String out_date;

        public String getRecord_id() {
            return record_id;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getBed_no() {
            return bed_no;
        }

        public String getIn_date() {
            return in_date;
        }

        public String getOut_date() {
            return out_date;
        }
    }
}
