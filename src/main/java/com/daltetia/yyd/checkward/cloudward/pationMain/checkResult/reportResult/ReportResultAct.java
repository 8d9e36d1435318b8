/*
 * Shows a report screen. onCreate inflates activity_report_result, adds the back button and sets a
 * fixed title string, and onClickEvent takes no action for any click.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.reportResult;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseTitleActivity;

public class ReportResultAct extends BaseTitleActivity {

    TextView name;
    TextView age;
    TextView sex;
    TextView zhuyuanh;
    TextView bednumber;
    TextView keshi;
    TextView intime;
    TextView outtime;
    TextView doctor;
    TextView reporttime;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_result);
        setBackButton();
        setTitle("校验报告名称");
    }

    @Override
    public void onClickEvent(View v) {

    }
}
