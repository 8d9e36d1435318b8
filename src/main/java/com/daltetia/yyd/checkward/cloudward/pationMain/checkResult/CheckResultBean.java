/*
 * Report list whose entries each give an inspection name, a report time and an inspectId string.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult;

import java.io.Serializable;
import java.util.List;

/**
 * 检验报告列表 (yyt/reports/inspectList)。Saved in preferences under "CheckResultBean".
 */
public class CheckResultBean implements Serializable {
    /**
     * Null if never assigned, and setResult replaces the whole list.
     */
    private List<jihe> result;

    public List<jihe> getResult() {
        return result;
    }

    public void setResult(List<jihe> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each serialized entry also carries its enclosing CheckResultBean.
     */
    public class jihe implements Serializable {
        private String inspectName;
        private String reportTime;//yyyy-MM-dd 开头
        private String inspectId;

        public String getInspectName() {
            return inspectName;
        }

        public String getReportTime() {
            return reportTime;
        }

        public String getInspectId() {
            return inspectId;
        }
    }
}
