/*
 * Lets the user pick a start and an end date, both preset to yesterday, and requests a report for
 * that range. Tapping either date field or its icon opens a DateDialog that writes the chosen date
 * back into that field. The confirm button reads both fields and calls HosReportPresenter. A
 * successful result opens HospReportDetailActivity with the report bean and the two date strings;
 * a failure changes nothing.
 */
package com.daltetia.yyd.daily;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseActivity;
import com.daltetia.yyd.daily.hosreportdetail.HospReportDetailActivity;
import com.daltetia.yyd.utils.DataUtils;
import com.daltetia.yyd.utils.dialog.DateDialog;

public class SelectDateActivity extends BaseActivity implements HosReportView {
    private EditText startDate, endDate;
    private HosReportPresenter hosReportPresenter;
    /**
     * Set only when the confirm button is pressed and read again in getHosReportSuccess, so the
     * detail screen receives the dates that were requested even if a field was edited while the
     * request was pending.
     */
    private String startDateStr, endDateStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        init();
    }

    /**
     * ui初始化
     */
    private void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("院长报告");
        startDate = (EditText) findViewById(R.id.start_date);
        endDate = (EditText) findViewById(R.id.end_date);
        // The activity itself listens on all six views; onClickEvent tells them apart by view id.
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        findViewById(R.id.iv_start_date).setOnClickListener(this);
        findViewById(R.id.iv_end_date).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        startDate.setText(DataUtils.getStringYesterDay());
        endDate.setText(DataUtils.getStringYesterDay());

        hosReportPresenter = new HosReportPresenter(this, this);
    }

    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.start_date:
            case R.id.iv_start_date:
                showDateDialog(startDate);
                break;
            case R.id.end_date:
            case R.id.iv_end_date:
                showDateDialog(endDate);
                break;
            case R.id.btn_sure:
                startDateStr = startDate.getText().toString().trim();
                endDateStr = endDate.getText().toString().trim();
                // The first argument is always passed as an empty string from this screen.
                hosReportPresenter.getHosReport("", startDateStr, endDateStr);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 显示时间选择器
     */
    public void showDateDialog(final TextView textView) {

        final DateDialog dialog = new DateDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        dialog.setConfim(new DateDialog.confirmListener() {
            @Override
            public void onClick() {
                textView.setText(dialog.getDate());
                // Re-enables the confirm button once both fields hold text; nothing in this class
                // disables it.
                if (!TextUtils.isEmpty(startDate.getText().toString()) && !TextUtils.isEmpty(endDate.getText().toString())) {
                    findViewById(R.id.btn_sure).setEnabled(true);
                }
            }
        });

        dialog.show();
    }

    @Override
    public void getHosReportSuccess(HosReportBean hosReportBean) {
        // This activity is not finished, so going back from the detail screen returns here with
        // the same dates.
        startActivity(new Intent(SelectDateActivity.this, HospReportDetailActivity.class)
                .putExtra("hosReportBean", hosReportBean)
                .putExtra("startDateStr",startDateStr)
                .putExtra("endDateStr",endDateStr));

    }

    @Override
    public void getHosReportFailed(String err) {

    }
}
