/*
 * Detail rows of one report: each jihe holds an item name, a result value, a unit and a reference
 * range, all as strings.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.teseReport;

import java.io.Serializable;
import java.util.List;

/**
 * 检验报告明细 (yyt/reports/inspectDetail)。
 */
public class TestResultBean implements Serializable {
    /**
     * Null if never assigned. The outer setResult swaps this list, while jihe.setResult changes
     * one row's value in place.
     */
    private List<jihe> result;

    public List<jihe> getResult() {
        return result;
    }

    public void setResult(List<jihe> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so serializing a row also writes its enclosing bean.
     */
    public class jihe implements Serializable {
        private String itemName;
        private String result;
        private String unit;
        private String refRange;

        public String getItemName() {
            return itemName;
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

        public String getRefRange() {
            return refRange;
        }
    }
}
