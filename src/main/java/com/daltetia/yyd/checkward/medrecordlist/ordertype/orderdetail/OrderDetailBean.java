/*
 * Serializable holder for the advice-list result, which OrderDetailsPresenter names as the result
 * type of its request. It carries the patient name, the admission number and a list of order
 * groups. Each group has an id, an opening time and a list of items carrying name, unit, use and
 * frequency. The nested types are non-static inner classes, so each instance is bound to an
 * enclosing instance, and serializing it writes that enclosing object too.
 */
package com.daltetia.yyd.checkward.medrecordlist.ordertype.orderdetail;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable{

    /**
     * Not read by OrderDetailActivity, which uses only advice_list.
     */
    private String pat_name;
    private String admission_no;
    /**
     * Null or empty makes the activity show its empty placeholder instead of rows.
     */
    private List<AdviceListBean> advice_list;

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

    public List<AdviceListBean> getAdvice_list() {
        return advice_list;
    }

    public void setAdvice_list(List<AdviceListBean> advice_list) {
        this.advice_list = advice_list;
    }

    public class AdviceListBean implements Serializable{

        /**
         * Shown by the activity in each group's title row, with advice_time beside it.
         */
        private String advice_id;
        private String advice_time;
        /**
         * Each entry becomes one item row under its group's title.
         */
        private List<AdviceItemsBean> advice_items;

        public String getAdvice_id() {
            return advice_id;
        }

        public void setAdvice_id(String advice_id) {
            this.advice_id = advice_id;
        }

        public String getAdvice_time() {
            return advice_time;
        }

        public void setAdvice_time(String advice_time) {
            this.advice_time = advice_time;
        }

        public List<AdviceItemsBean> getAdvice_items() {
            return advice_items;
        }

        public void setAdvice_items(List<AdviceItemsBean> advice_items) {
            this.advice_items = advice_items;
        }

        public class AdviceItemsBean implements Serializable{

            private String item_name;
            private String item_unit;
            private String item_use;
            /**
             * Displayed in the activity's advice_time view.
             */
            private String item_frequency;

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getItem_unit() {
                return item_unit;
            }

            public void setItem_unit(String item_unit) {
                this.item_unit = item_unit;
            }

            public String getItem_use() {
                return item_use;
            }

            public void setItem_use(String item_use) {
                this.item_use = item_use;
            }

            public String getItem_frequency() {
                return item_frequency;
            }

            public void setItem_frequency(String item_frequency) {
                this.item_frequency = item_frequency;
            }
        }
    }
}
