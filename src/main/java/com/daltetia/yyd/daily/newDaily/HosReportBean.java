/*
 * Serializable holder for the report figures: one String per figure, each with a getter and
 * setter, so values keep whatever text they arrive with and nothing is parsed or checked here.
 * HosReportActivity reads it through the getters and treats null and "" alike as a missing figure.
 * Implementing Serializable lets the object be put into an Intent extra.
 */
package com.daltetia.yyd.daily.newDaily;

import java.io.Serializable;

public class HosReportBean implements Serializable {
    //门诊
    private String mzf;
    //住院
    private String zyf;
    //门诊
    private String czzs;
    //门诊
    private String jzrc;
    //入院人数
    private String ryrs;
    //出院人数
    private String cyrs;
    //在院人数
    private String zyrs;
    //在院平均住院日
    private String pjzyr;
    //住院
    private String zycjfy;
    /**
     * These uncommented fields feed the summary rows in HosReportActivity; like every field here
     * they stay null until their setter is called.
     */
    private String zyhcb;
    private String zyyfzb;
    private String mzyfzb;
    private String yfzs;
    private String bcsyl;
    private String zlf;
    private String yf;
    private String jcf;
    /**
     * On screen only for one hospital code; the activity shows "--" when this is null or empty.
     */
    private String zfy;//总费用

    public String getYfzs() {
        return yfzs;
    }

    public void setYfzs(String yfzs) {
        this.yfzs = yfzs;
    }

    public String getMzyfzb() {
        return mzyfzb;
    }

    public void setMzyfzb(String mzyfzb) {
        this.mzyfzb = mzyfzb;
    }

    public String getBcsyl() {
        return bcsyl;
    }

    public void setBcsyl(String bcsyl) {
        this.bcsyl = bcsyl;
    }

    public String getZlf() {
        return zlf;
    }

    public void setZlf(String zlf) {
        this.zlf = zlf;
    }

    public String getYf() {
        return yf;
    }

    public void setYf(String yf) {
        this.yf = yf;
    }

    public String getJcf() {
        return jcf;
    }

    public void setJcf(String jcf) {
        this.jcf = jcf;
    }

    public String getZfy() {
        return zfy;
    }

    public void setZfy(String zfy) {
        this.zfy = zfy;
    }

    public String getCzzs() {
        return czzs;
    }

    public void setCzzs(String czzs) {
        this.czzs = czzs;
    }

    public String getJzrc() {
        return jzrc;
    }

    public void setJzrc(String jzrc) {
        this.jzrc = jzrc;
    }

    /**
     * Its field is declared after these accessors; Java serialization matches fields by name, so
     * where a field is declared does not affect it.
     */
    public String getCydsrs() {
        return cydsrs;
    }

    public void setCydsrs(String cydsrs) {
        this.cydsrs = cydsrs;
    }

    private String cydsrs;

    public String getZyhcb() {
        return zyhcb;
    }

    public void setZyhcb(String zyhcb) {
        this.zyhcb = zyhcb;
    }

    public String getZycjfy() {
        return zycjfy;
    }

    public void setZycjfy(String zycjfy) {
        this.zycjfy = zycjfy;
    }

    public String getPjzyr() {
        return pjzyr;
    }

    public void setPjzyr(String pjzyr) {
        this.pjzyr = pjzyr;
    }

    public String getZyyfzb() {
        return zyyfzb;
    }

    public void setZyyfzb(String zyyfzb) {
        this.zyyfzb = zyyfzb;
    }

    /**
     * The field for these accessors is declared just below them; its value fills the czNumber
     * label and the mz row.
     */
    public String getMzrc() {
        return mzrc;
    }

    public void setMzrc(String mzrc) {
        this.mzrc = mzrc;
    }

    //门诊人次
    private String mzrc;
    public String getRyrs() {
        return ryrs;
    }

    public void setRyrs(String ryrs) {
        this.ryrs = ryrs;
    }

    public String getCyrs() {
        return cyrs;
    }

    public void setCyrs(String cyrs) {
        this.cyrs = cyrs;
    }

    public String getZyrs() {
        return zyrs;
    }

    public void setZyrs(String zyrs) {
        this.zyrs = zyrs;
    }

    public String getMzf() {
        return mzf;
    }

    public void setMzf(String mzf) {
        this.mzf = mzf;
    }

    public String getZyf() {
        return zyf;
    }

    public void setZyf(String zyf) {
        this.zyf = zyf;
    }

}
