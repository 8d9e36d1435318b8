/*
 * Holds the record list. Each MedRecordListBean is one record with its id, department, record
 * date, and admission and discharge dates, all as strings.
 */
package com.daltetia.yyd.checkward.medrecordlist;

import java.io.Serializable;
import java.util.List;

/**
 * 病历列表 (med.record.list.get)。Cached through SharedPreferencesUtils and its entries passed in
 * an Intent, so it and MedRecordListBean are Serializable.
 */
public class MedRecordBean implements Serializable {
    /**
     * Null if never assigned, and the getter returns this same list rather than a copy.
     */
    private List<MedRecordListBean> record_items;

    public List<MedRecordListBean> getRecord_items() {
        return record_items;
    }

    /**
     * Non-static inner class, so serializing one entry for an Intent also writes the whole
     * enclosing MedRecordBean.
     */
    public class MedRecordListBean implements Serializable {
        private String record_id;
        private String dept_name;
        private String record_date;
        private String in_date;
        private String out_date;

        public String getRecord_id() {
            return record_id;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getRecord_date() {
            return record_date;
        }

        public String getIn_date() {
            return in_date;
        }

        public String getOut_date() {
            return out_date;
        }
    }
}
