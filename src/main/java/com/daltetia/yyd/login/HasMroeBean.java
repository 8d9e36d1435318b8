package com.daltetia.yyd.login;

import java.io.Serializable;
import java.util.List;

/**
 * 帐号所属的医疗机构列表 (isduplicate.check)。
 */
public class HasMroeBean implements Serializable {
    /**
     * Null if never assigned; each jihe pairs a hospitalName with a hospitalCode.
     */
    private List<jihe> result;

    public List<jihe> getResult() {
        return result;
    }

    public void setResult(List<jihe> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so a serialized entry carries its enclosing bean.
     */
    public class jihe implements Serializable {
        private String hospitalName;
        private String hospitalCode;

        public String getHospitalName() {
            return hospitalName;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }
    }
}
