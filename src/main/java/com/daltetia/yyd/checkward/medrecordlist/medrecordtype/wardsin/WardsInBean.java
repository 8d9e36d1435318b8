/*
 * Carries the fields of one admission record. WardsInPresenter's request is typed to this class,
 * so the response arrives as an instance of it. Every field is a String with a plain getter and
 * setter, and because the class is Serializable it can travel as an Intent extra.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsin;

import java.io.Serializable;

public class WardsInBean implements Serializable {
    /**
     * The screen does not show pat_name or pat_sex. Its name and sex come from the patient bean in
     * the Intent.
     */
    private String pat_name;
    /**
     * Displayed in the zhuyuanh view as received.
     */
    private String admission_no;
    private String pat_card_type;
    private String pat_card_no;
    private String pat_sex;
    /**
     * Placed into the view bound to R.id.age exactly as received. No conversion happens here or in
     * the activity.
     */
    private String pat_birth;
    /**
     * dept_name fills keshi and bed_no fills bednumber, both without checks.
     */
    private String dept_name;
    private String bed_no;
    /**
     * in_date and out_date are plain strings. Nothing parses or reformats them before display.
     */
    private String in_date;
    private String out_date;
    /**
     * Feeds the diagnosis view. The activity, not this bean, substitutes "无" when zs is null or
     * empty.
     */
    private String zs;
    private String xbs;
    private String jws;
    private String grs;
    private String hys;
    private String check_tg;
    private String check_zk;
    private String check_fz;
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

    public String getPat_card_type() {
        return pat_card_type;
    }

    public void setPat_card_type(String pat_card_type) {
        this.pat_card_type = pat_card_type;
    }

    public String getPat_card_no() {
        return pat_card_no;
    }

    public void setPat_card_no(String pat_card_no) {
        this.pat_card_no = pat_card_no;
    }

    public String getPat_sex() {
        return pat_sex;
    }

    public void setPat_sex(String pat_sex) {
        this.pat_sex = pat_sex;
    }

    public String getPat_birth() {
        return pat_birth;
    }

    public void setPat_birth(String pat_birth) {
        this.pat_birth = pat_birth;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getBed_no() {
        return bed_no;
    }

    public void setBed_no(String bed_no) {
        this.bed_no = bed_no;
    }

    public String getIn_date() {
        return in_date;
    }

    public void setIn_date(String in_date) {
        this.in_date = in_date;
    }

    public String getOut_date() {
        return out_date;
    }

    public void setOut_date(String out_date) {
        this.out_date = out_date;
    }

    /**
     * Returns the stored value unchanged, including null. Empty-value handling belongs to the
     * caller.
     */
    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getXbs() {
        return xbs;
    }

    public void setXbs(String xbs) {
        this.xbs = xbs;
    }

    public String getJws() {
        return jws;
    }

    public void setJws(String jws) {
        this.jws = jws;
    }

    public String getGrs() {
        return grs;
    }

    public void setGrs(String grs) {
        this.grs = grs;
    }

    public String getHys() {
        return hys;
    }

    public void setHys(String hys) {
        this.hys = hys;
    }

    public String getCheck_tg() {
        return check_tg;
    }

    public void setCheck_tg(String check_tg) {
        this.check_tg = check_tg;
    }

    public String getCheck_zk() {
        return check_zk;
    }

    public void setCheck_zk(String check_zk) {
        this.check_zk = check_zk;
    }

    public String getCheck_fz() {
        return check_fz;
    }

    public void setCheck_fz(String check_fz) {
        this.check_fz = check_fz;
    }
}
