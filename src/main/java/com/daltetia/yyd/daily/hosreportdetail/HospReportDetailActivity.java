/*
 * Shows a detail screen for a report passed in through the launching Intent: a serialized bean
 * under "hosReportBean" and two date strings under "startDateStr" and "endDateStr". The date line
 * joins the two strings with a separator between them. Three tab views (data1, data2, data3) each
 * select one of three LinearLayout panels; the chosen tab is disabled, the other two are enabled,
 * and only its panel is visible. Each selection reads its figures from the same bean and writes
 * them into that panel's TextViews, so the bean must be non-null before any setData method runs.
 */
package com.daltetia.yyd.daily.hosreportdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseActivity;
import com.daltetia.yyd.daily.HosReportBean;

public class HospReportDetailActivity extends BaseActivity{
    private TextView date;

    /**
     * Panels for the three tabs; each setData method sets all three together, so exactly one is
     * VISIBLE and the other two are GONE.
     */
    private LinearLayout llData1;
    private LinearLayout llData2;
    private LinearLayout llData3;

    /**
     * Read once in init from the Intent extra; every tab switch reads from this same object, so
     * switching tabs never fetches new data.
     */
    private HosReportBean hosReportBean;
    /**
     * Used only to build the date line; getStringExtra returns null for a missing extra, and
     * string concatenation would then show the text null.
     */
    private String startDateStr;
    private String endDateStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hosp_report_detail);

        init();
    }
    private void init(){
        ((TextView)findViewById(R.id.tv_title)).setText("院长报告");
        // The activity itself is the listener for these four views; onClickEvent below dispatches
        // by view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.data1).setOnClickListener(this);
        findViewById(R.id.data2).setOnClickListener(this);
        findViewById(R.id.data3).setOnClickListener(this);
        date = (TextView)findViewById(R.id.date);
        // Must be read before setData1 at the end of init, because that method calls getters on
        // the bean right away.
        hosReportBean = (HosReportBean)getIntent().getSerializableExtra("hosReportBean");
        startDateStr = getIntent().getStringExtra("startDateStr");
        endDateStr = getIntent().getStringExtra("endDateStr");
        date.setText(startDateStr+"至"+endDateStr);
        llData1 = (LinearLayout)findViewById(R.id.ll_data1);
        llData2 = (LinearLayout)findViewById(R.id.ll_data2);
        llData3 = (LinearLayout)findViewById(R.id.ll_data3);
        // The screen opens on the first tab.
        setData1();
    }
    /**
     * Back finishes the activity; each tab view calls its own setData method. A selected tab is
     * disabled, and a disabled view gets no clicks, so a tab is not re-selected by clicking it
     * again.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.data1:
                setData1();
                break;
            case R.id.data2:
                setData2();
                break;
            case R.id.data3:
                setData3();
                break;
        }
    }
    //选中第一个标签并显示其数据
    private void setData1(){
        // Disabling the chosen tab stops repeat clicks while it is selected; the other two are
        // re-enabled so the user can switch back.
        findViewById(R.id.data1).setEnabled(false);
        findViewById(R.id.data2).setEnabled(true);
        findViewById(R.id.data3).setEnabled(true);
        llData1.setVisibility(View.VISIBLE);
        llData2.setVisibility(View.GONE);
        llData3.setVisibility(View.GONE);

        // Views are looked up on every call rather than kept in fields; each visit to the tab
        // writes all of its figures again.
        TextView czzs = (TextView)findViewById(R.id.czzs);
        czzs.setText(hosReportBean.getCzzs());

        TextView mzrc = (TextView)findViewById(R.id.mzrc);
        mzrc.setText(hosReportBean.getMzrc());
        TextView jzrc = (TextView)findViewById(R.id.jzrc);
        jzrc.setText(hosReportBean.getJzrc());

        TextView ryrs = (TextView)findViewById(R.id.ryrs);
        ryrs.setText(hosReportBean.getRyrs());
        TextView cyrs = (TextView)findViewById(R.id.cyrs);
        cyrs.setText(hosReportBean.getCyrs());
        TextView zyrs = (TextView)findViewById(R.id.zyrs);
        zyrs.setText(hosReportBean.getZyrs());

        TextView pjzyr = (TextView)findViewById(R.id.pjzyr);
        pjzyr.setText(hosReportBean.getPjzyr());

        TextView bcsyl = (TextView)findViewById(R.id.bcsyl);
        bcsyl.setText(hosReportBean.getBcsyl());

        TextView yyl = (TextView)findViewById(R.id.yyl);
        yyl.setText(hosReportBean.getYyl());
    }
    //选中第二个标签并显示费用数据
    private void setData2(){
        // Same pattern as setData1, with the second tab and panel as the chosen pair.
        findViewById(R.id.data1).setEnabled(true);
        findViewById(R.id.data2).setEnabled(false);
        findViewById(R.id.data3).setEnabled(true);
        llData1.setVisibility(View.GONE);
        llData2.setVisibility(View.VISIBLE);
        llData3.setVisibility(View.GONE);

        TextView mzf = (TextView)findViewById(R.id.mzf);
        mzf.setText(hosReportBean.getMzf());

        TextView zyf = (TextView)findViewById(R.id.zyf);
        zyf.setText(hosReportBean.getZyf());
        TextView zlf = (TextView)findViewById(R.id.zlf);
        zlf.setText(hosReportBean.getZlf());

        TextView yf = (TextView)findViewById(R.id.yf);
        yf.setText(hosReportBean.getYf());

        TextView jcf = (TextView)findViewById(R.id.jcf);
        jcf.setText(hosReportBean.getJcf());
        TextView qtf = (TextView)findViewById(R.id.qtf);
        qtf.setText(hosReportBean.getQtf());
    }
    //选中第三个标签并显示其数据
    private void setData3(){
        // Same pattern, with the third tab and panel as the chosen pair.
        findViewById(R.id.data1).setEnabled(true);
        findViewById(R.id.data2).setEnabled(true);
        findViewById(R.id.data3).setEnabled(false);
        llData1.setVisibility(View.GONE);
        llData2.setVisibility(View.GONE);
        llData3.setVisibility(View.VISIBLE);

        // Each TextView id matches its getter name, so adding a figure means adding the view to
        // the third panel's layout and a pair of lines here.
        TextView cztb = (TextView)findViewById(R.id.cztb);
        cztb.setText(hosReportBean.getCztb());

        TextView czhb = (TextView)findViewById(R.id.czhb);
        czhb.setText(hosReportBean.getCzhb());
        TextView cjzs = (TextView)findViewById(R.id.cjzs);
        cjzs.setText(hosReportBean.getCjzs());
        TextView cjtb = (TextView)findViewById(R.id.cjtb);
        cjtb.setText(hosReportBean.getCjtb());
        TextView cjhb = (TextView)findViewById(R.id.cjhb);
        cjhb.setText(hosReportBean.getCjhb());

        TextView cjyfzs = (TextView)findViewById(R.id.cjyfzs);
        cjyfzs.setText(hosReportBean.getCjyfzs());
        TextView cjyftb = (TextView)findViewById(R.id.cjyftb);
        cjyftb.setText(hosReportBean.getCjyftb());
        TextView cjyfhb = (TextView)findViewById(R.id.cjyfhb);
        cjyfhb.setText(hosReportBean.getCjyfhb());

        TextView yfzs = (TextView)findViewById(R.id.yfzs);
        yfzs.setText(hosReportBean.getYfzs());
        TextView zyyfzb = (TextView)findViewById(R.id.zyyfzb);
        zyyfzb.setText(hosReportBean.getZyyfzb());
        TextView mzyfzb = (TextView)findViewById(R.id.mzyfzb);
        mzyfzb.setText(hosReportBean.getMzyfzb());
        TextView yftb = (TextView)findViewById(R.id.yftb);
        yftb.setText(hosReportBean.getYftb());
        TextView yfhb = (TextView)findViewById(R.id.yfhb);
        yfhb.setText(hosReportBean.getYfhb());
    }
}
