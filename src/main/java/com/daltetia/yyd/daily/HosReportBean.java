/*
 * Serializable container of 28 report figures, all kept as strings, which SelectDateActivity
 * receives through HosReportView and passes unchanged to the detail screen as the hosReportBean
 * intent extra. Each field has a plain getter and setter with no checks or conversions, so a value
 * missing from the result simply stays null. Because the object travels inside an intent, every
 * field added must also be serializable.
 */
package com.daltetia.yyd.daily;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields changes it, which matters only when a serialized instance is read back by a
 * build with a different shape.
 */
public class HosReportBean implements Serializable{
    /**
     * Kept as String rather than numeric types, so any formatting or arithmetic is left to the
     * code that displays these values.
     */
    private String czzs;
    private String mzrc;
    private String jzrc;
    private String cztb;
    private String czhb;

    private String cjzs;
    private String cjtb;
    private String cjhb;

    private String cjyfzs;
    private String cjyftb;
    private String cjyfhb;
    private String yfzs;
    private String zyyfzb;
    private String mzyfzb;
    private String yftb;
    private String yfhb;

    private String yyl;
    private String ryrs;
    private String cyrs;
    private String zyrs;
    private String pjzyr;
    private String bcsyl;

    private String mzf;
    private String zyf;
    private String zlf;
    private String yf;
    private String jcf;
    private String qtf;


    public String getCzzs() {
        return czzs;
    }

    public void setCzzs(String czzs) {
        this.czzs = czzs;
    }

    public String getMzrc() {
        return mzrc;
    }

    public void setMzrc(String mzrc) {
        this.mzrc = mzrc;
    }

    public String getJzrc() {
        return jzrc;
    }

    public void setJzrc(String jzrc) {
        this.jzrc = jzrc;
    }

    public String getCztb() {
        return cztb;
    }

    public void setCztb(String cztb) {
        this.cztb = cztb;
    }

    public String getCzhb() {
        return czhb;
    }

    public void setCzhb(String czhb) {
        this.czhb = czhb;
    }

    public String getCjzs() {
        return cjzs;
    }

    public void setCjzs(String cjzs) {
        this.cjzs = cjzs;
    }

    public String getCjtb() {
        return cjtb;
    }

    public void setCjtb(String cjtb) {
        this.cjtb = cjtb;
    }

    public String getCjhb() {
        return cjhb;
    }

    public void setCjhb(String cjhb) {
        this.cjhb = cjhb;
    }

    public String getCjyfzs() {
        return cjyfzs;
    }

    public void setCjyfzs(String cjyfzs) {
        this.cjyfzs = cjyfzs;
    }

    public String getCjyftb() {
        return cjyftb;
    }

    public void setCjyftb(String cjyftb) {
        this.cjyftb = cjyftb;
    }

    public String getCjyfhb() {
        return cjyfhb;
    }

    public void setCjyfhb(String cjyfhb) {
        this.cjyfhb = cjyfhb;
    }

    public String getYfzs() {
        return yfzs;
    }

    public void setYfzs(String yfzs) {
        this.yfzs = yfzs;
    }

    public String getZyyfzb() {
        return zyyfzb;
    }

    public void setZyyfzb(String zyyfzb) {
        this.zyyfzb = zyyfzb;
    }

    public String getMzyfzb() {
        return mzyfzb;
    }

    public void setMzyfzb(String mzyfzb) {
        this.mzyfzb = mzyfzb;
    }

    public String getYftb() {
        return yftb;
    }

    public void setYftb(String yftb) {
        this.yftb = yftb;
    }

    public String getYfhb() {
        return yfhb;
    }

    public void setYfhb(String yfhb) {
        this.yfhb = yfhb;
    }

    public String getYyl() {
        return yyl;
    }

    public void setYyl(String yyl) {
        this.yyl = yyl;
    }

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

    public String getPjzyr() {
        return pjzyr;
    }

    public void setPjzyr(String pjzyr) {
        this.pjzyr = pjzyr;
    }

    public String getBcsyl() {
        return bcsyl;
    }

    public void setBcsyl(String bcsyl) {
        this.bcsyl = bcsyl;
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

    public String getQtf() {
        return qtf;
    }

    public void setQtf(String qtf) {
        this.qtf = qtf;
    }
}
