/*
 * Shows summary hospital report figures for a date range and lets the user change either end of
 * the range. init binds the views and sets both date labels from DataUtils.getStringToDate(). It
 * hides the ssNumber row for hospital codes in BaseConstant.noShowHospital, shows the total-fee
 * views for one fixed hospital code, then asks HosReportPresenter for the report. The presenter
 * answers through the HosReportView callbacks: getHosReportSuccess writes each figure or "--" and
 * toggles its row, and getHosReportFailed shows a toast. Each confirmed date pick updates its
 * label and, when both labels hold text, requests the report again.
 */
package com.daltetia.yyd.daily.newDaily;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.base.BaseTitleActivity;
import com.daltetia.yyd.base.UserInfo;
import com.daltetia.yyd.daily.newDaily.deptNum.DeptNumAct;
import com.daltetia.yyd.utils.DataUtils;
import com.daltetia.yyd.utils.ToastUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;
import com.daltetia.yyd.utils.dialog.DateDialog;

public class HosReportActivity extends BaseTitleActivity implements HosReportView {
    private TextView acnumber;//实时
    private TextView zydsrs;
    private TextView czNumber;//门诊
    private TextView ryNumber;//入院
    private TextView cyNumber;//出院
    private TextView zycjfy;//次均费用
    private TextView zyhcb;
    private TextView pjzyr;//平均住院日
    private TextView zyyfzb;//药品比
    private TextView czzs;
    private TextView jzrc;
    private TextView yfzs;
    private TextView mzyfzb;//门诊药费比
    private TextView bcsyl;//床使用率
    private TextView zlf;//治疗费
    private TextView yf;//药费
    private TextView jcf;//检查费
    private TextView star_date;
    private TextView end_date;
    /**
     * Created in init with this activity passed for both constructor arguments; the first request
     * and every date-pick request go through it.
     */
    private HosReportPresenter mypresenter;
    /**
     * Row that opens DeptNumAct; hidden together with the ssline divider when the stored hospital
     * code is in the no-show list.
     */
    RelativeLayout ssNumber;
    //门诊费 住院费 总费用
    private TextView mzf,zyf,zfy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hos_report);
        setBackButton();
        setTitle("院长报告");
        init();
    }

    public void init() {
        // Created first because the request at the end of init and every confirmed date pick use
        // it.
        mypresenter = new HosReportPresenter(this, this);
        findViewById(R.id.beginDate).setOnClickListener(this);
        findViewById(R.id.endDate).setOnClickListener(this);
        mzf = (TextView) findViewById(R.id.mzf);
        zyf = (TextView) findViewById(R.id.zyf);
        zfy = (TextView) findViewById(R.id.zfy);

        ssNumber = (RelativeLayout) findViewById(R.id.ssNumber);
        acnumber = (TextView) findViewById(R.id.acnumber);
        zydsrs = (TextView) findViewById(R.id.zydsrs);
        czNumber = (TextView) findViewById(R.id.czNumber);
        ryNumber = (TextView) findViewById(R.id.ryNumber);
        cyNumber = (TextView) findViewById(R.id.cyNumber);
        zycjfy = (TextView) findViewById(R.id.zycjfy);
        zyhcb = (TextView) findViewById(R.id.zyhcb);
        pjzyr = (TextView) findViewById(R.id.pjzyr);
        zyyfzb = (TextView) findViewById(R.id.zyyfzb);
        czzs = (TextView) findViewById(R.id.czzs);
        jzrc = (TextView) findViewById(R.id.jzrc);
        yfzs = (TextView) findViewById(R.id.yfzs);
        mzyfzb = (TextView) findViewById(R.id.mzyfzb);
        bcsyl = (TextView) findViewById(R.id.bcsyl);
        zlf = (TextView) findViewById(R.id.zlf);
        yf = (TextView) findViewById(R.id.yf);
        jcf = (TextView) findViewById(R.id.jcf);
        star_date = (TextView) findViewById(R.id.start_date);
        end_date = (TextView) findViewById(R.id.end_date);

        // Both labels take the value of the same helper, so the first request is sent with equal
        // start and end strings.
        star_date.setText(DataUtils.getStringToDate());
        end_date.setText(DataUtils.getStringToDate());
        System.out.println("医院的编码" + SharedPreferencesUtils.getString(getApplicationContext(), "hospcode"));
        // Compares the stored hospcode with each entry of BaseConstant.noShowHospital; a match
        // hides the ssline divider and the ssNumber row. The loop does not stop at a match, so a
        // code listed twice just hides the same views again.
        for (int i = 0; i < BaseConstant.noShowHospital.length; i++) {
            if (SharedPreferencesUtils.getString(getApplicationContext(), "hospcode").equals(BaseConstant.noShowHospital[i])) {
                System.out.println("医院的编码" + SharedPreferencesUtils.getString(getApplicationContext(), "hospcode"));
                findViewById(R.id.ssline).setVisibility(View.GONE);
                findViewById(R.id.ssNumber).setVisibility(View.GONE);
            }
        }

        // Opens DeptNumAct with no extras; a GONE row receives no touches, so this listener only
        // matters where the row stays visible.
        ssNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HosReportActivity.this, DeptNumAct.class));
            }
        });
        //指定医院显示总费用
        if (UserInfo.getLoginBean().getHospital_code().equals("hpxrmyy")) {
            // Only this code makes the total-fee views visible and nothing in this class hides
            // them, so for every other hospital their visibility is whatever the layout sets.
            findViewById(R.id.ll_zfy).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_zfy).setVisibility(View.VISIBLE);
        }
        // Initial request with the default dates; the third argument is an empty string both here
        // and in the date-pick request.
        mypresenter.getHosReport(star_date.getText().toString(),end_date.getText().toString(), "");
    }


    /**
     * Each date row opens the picker bound to its own label; no request is sent here, only after
     * the user confirms a date.
     */
    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.beginDate:
                showDateDialog(star_date);
                break;
            case R.id.endDate:
                showDateDialog(end_date);
                break;
        }
    }

    /**
     * Every figure follows the same rule through notEmpty: a non-null, non-empty value is written
     * to its label and its row set VISIBLE; otherwise the label gets "--" and the row is GONE.
     * Because every branch writes the label, a range with no value for a figure clears that figure
     * from the previous range. For example, getRyrs() returning "" sets ryNumber to "--" and hides
     * the ruyuan row.
     */
    @Override
    public void getHosReportSuccess(HosReportBean hosReportBean) {
        // A null bean skips all updates, so the figures from the previous range stay on screen.
        if (hosReportBean != null && !hosReportBean.equals("")) {
            if (notEmpty(hosReportBean.getRyrs())) {

                ryNumber.setText(hosReportBean.getRyrs());
                findViewById(R.id.ruyuan).setVisibility(View.VISIBLE);
            } else {
                ryNumber.setText("--");
                findViewById(R.id.ruyuan).setVisibility(View.GONE);

            }
            // zydsrs is filled from getCydsrs, and row ids do not follow field names, so each
            // label, getter and row id has to be matched by hand when adding a figure.
            if (notEmpty(hosReportBean.getCydsrs())) {
                zydsrs.setText(hosReportBean.getCydsrs());
                findViewById(R.id.zhuyuan).setVisibility(View.VISIBLE);
            } else {
                zydsrs.setText("--");
                findViewById(R.id.zhuyuan).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getCyrs())) {
                cyNumber.setText(hosReportBean.getCyrs());
                findViewById(R.id.chuyuan).setVisibility(View.VISIBLE);
            } else {
                cyNumber.setText("--");
                findViewById(R.id.chuyuan).setVisibility(View.GONE);
            }
            // The acnumber label takes the zyrs figure and toggles the shishi row.
            if (notEmpty(hosReportBean.getZyrs())) {
                acnumber.setText(hosReportBean.getZyrs());
                findViewById(R.id.shishi).setVisibility(View.VISIBLE);
            } else {
                acnumber.setText("--");
                findViewById(R.id.shishi).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getMzrc())) {
                czNumber.setText(hosReportBean.getMzrc());
                findViewById(R.id.mz).setVisibility(View.VISIBLE);
            } else {
                czNumber.setText("--");
                findViewById(R.id.mz).setVisibility(View.GONE);
            }
            // The outpatient and inpatient fee figures each toggle their own row, separate from
            // the total-fee views enabled in init.
            if (notEmpty(hosReportBean.getMzf())) {
                mzf.setText(hosReportBean.getMzf());
                findViewById(R.id.zongfei).setVisibility(View.VISIBLE);
            } else {
                mzf.setText("--");
                findViewById(R.id.zongfei).setVisibility(View.GONE);

            }
            if (notEmpty(hosReportBean.getZyf())) {
                zyf.setText(hosReportBean.getZyf());
                findViewById(R.id.zzongfei).setVisibility(View.VISIBLE);
            } else {
                zyf.setText("--");
                findViewById(R.id.zzongfei).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getZyyfzb())) {
                zyyfzb.setText(hosReportBean.getZyyfzb());
                findViewById(R.id.zyb).setVisibility(View.VISIBLE);
            } else {
                zyyfzb.setText("--");
                findViewById(R.id.zyb).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getPjzyr())) {
                pjzyr.setText(hosReportBean.getPjzyr());
                findViewById(R.id.pjun).setVisibility(View.VISIBLE);
            } else {
                pjzyr.setText("--");
                findViewById(R.id.pjun).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getZyhcb())) {
                zyhcb.setText(hosReportBean.getZyhcb());
                findViewById(R.id.hcb).setVisibility(View.VISIBLE);
            } else {
                zyhcb.setText("--");
                findViewById(R.id.hcb).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getZycjfy())) {
                zycjfy.setText(hosReportBean.getZycjfy());
                findViewById(R.id.cjf).setVisibility(View.VISIBLE);
            } else {
                zycjfy.setText("--");
                findViewById(R.id.cjf).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getCzzs())) {
                czzs.setText(hosReportBean.getCzzs());
                findViewById(R.id.czcszz).setVisibility(View.VISIBLE);
            } else {
                czzs.setText("--");
                findViewById(R.id.czcszz).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getYfzs())) {
                yfzs.setText(hosReportBean.getYfzs());
                findViewById(R.id.quanyuan).setVisibility(View.VISIBLE);
            } else {
                yfzs.setText("--");
                findViewById(R.id.quanyuan).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getMzyfzb())) {
                mzyfzb.setText(hosReportBean.getMzyfzb());
                findViewById(R.id.menz).setVisibility(View.VISIBLE);
            } else {
                mzyfzb.setText("--");
                findViewById(R.id.menz).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getBcsyl())) {
                bcsyl.setText(hosReportBean.getBcsyl());
                findViewById(R.id.bedlv).setVisibility(View.VISIBLE);
            } else {
                bcsyl.setText("--");
                findViewById(R.id.bedlv).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getZlf())) {
                zlf.setText(hosReportBean.getZlf());
                findViewById(R.id.zhiliao).setVisibility(View.VISIBLE);
            } else {
                zlf.setText("--");
                findViewById(R.id.zhiliao).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getYf())) {
                yf.setText(hosReportBean.getYf());
                findViewById(R.id.zyyf).setVisibility(View.VISIBLE);
            } else {
                yf.setText("--");
                findViewById(R.id.zyyf).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getJcf())) {
                jcf.setText(hosReportBean.getJcf());
                findViewById(R.id.jczfy).setVisibility(View.VISIBLE);
            } else {
                jcf.setText("--");
                findViewById(R.id.jczfy).setVisibility(View.GONE);
            }
            if (notEmpty(hosReportBean.getJzrc())) {
                jzrc.setText(hosReportBean.getJzrc());
                findViewById(R.id.mjzrc).setVisibility(View.VISIBLE);
            } else {
                jzrc.setText("--");
                findViewById(R.id.mjzrc).setVisibility(View.GONE);
            }
            // zfy has no row toggle: its row is shown only for the hospital chosen in init. An
            // empty or null value shows "--", so no earlier range's figure stays.
            if (!TextUtils.isEmpty(hosReportBean.getZfy())) {
                zfy.setText(hosReportBean.getZfy());
            } else {
                zfy.setText("--");
            }


        }

    }

    /**
     * Required by HosReportView; left empty, so a department-level result changes nothing on this
     * screen.
     */
    @Override
    public void getDeptHosReportSuccess(HosReportBean hosReportBean, int number) {

    }

    /**
     * Shows the presenter's error text as a short toast; the labels keep the figures from the last
     * successful load.
     */
    @Override
    public void getHosReportFailed(String err) {
        ToastUtils.showShort(getApplicationContext(),err);
    }
    /**
     * Same test as TextUtils.isEmpty negated: true only for a non-null string with at least one
     * character, so a string of spaces counts as a value and is shown.
     */
    public boolean notEmpty(String d) {
        return d != null && !d.equals("");
    }

    /**
     * Builds a new picker on every call; textView is the label chosen in onClickEvent and is the
     * only one the confirm handler changes.
     */
    public void showDateDialog(TextView textView) {

        DateDialog dialog = new DateDialog(this).builder()
                .setCancelable(false).setCanceledOnTouchOutside(true);
        // On confirm, the picked date is written into the chosen label first, so the check below
        // sees the new value; a request is sent only when both labels hold text. For example,
        // picking a new end date keeps the current start label and requests the range from that
        // start to the new end.
        dialog.setConfim(new DateDialog.confirmListener() {
            @Override
            public void onClick() {
                textView.setText(dialog.getDate());
                if (!TextUtils.isEmpty(star_date.getText().toString()) && !TextUtils.isEmpty(end_date.getText().toString())) {
                System.out.println("时间" + star_date.getText().toString() + "结束时间" + end_date.getText().toString());
                    mypresenter.getHosReport(star_date.getText().toString(), end_date.getText().toString(), "");
                }
            }
        });
        dialog.show();
    }


}
