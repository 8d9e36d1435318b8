/*
 * Same row shape as TestResultBean, but with snake_case names item_name and ref_range in place of
 * itemName and refRange.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew.TestReport;

import java.io.Serializable;
import java.util.List;

/**
 * 检验报告明细 (yyt.hquery.inspect.detail.list)。
 */
public class TestResultNewBean implements Serializable {
    /**
     * Null if never assigned. setResult replaces the whole list, while jihe.setResult changes one
     * row's value in place.
     */
    private List<jihe> result;

    public List<jihe> getResult() {
        return result;
    }

    public void setResult(List<jihe> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each serialized row also carries its enclosing bean.
     */
    public class jihe implements Serializable {
        private String item_name;
        private String result;
        private String unit;
        private String ref_range;

        public String getItem_name() {
            return item_name;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getUnit() {
            return unit;
        }

        public String getRef_range() {
            return ref_range;
        }
    }
}
