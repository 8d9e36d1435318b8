/*
 * Shows one inpatient's header details from the bean passed in the launching intent, then fills
 * doctor, department and record number from a server lookup run through PationMainPresenter. The
 * presenter calls back into getDoctorSuccess or getDoctorFailed, and both end the pull-to-refresh
 * spinner. A pull-down repeats the same lookup. Three entry views open the order list, the medical
 * record list or a lab result screen, and each of them receives the same patient bean.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseTitleActivity;
import com.daltetia.yyd.checkward.cloudward.CloudWardBean;
import com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.CheckResultAct;
import com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew.CheckResultActNew;
import com.daltetia.yyd.checkward.medrecordlist.MedRecordListActivity;
import com.daltetia.yyd.checkward.medrecordlist.ordertype.OrderListActivity;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

public class PationMainActivity extends BaseTitleActivity implements PationMainView {

    TextView state, patname, bednumber, zhuyuannumber, sex, keshi, intime, doctor, age, diseasenumber;
    /**
     * Patient read from the "bean" extra. Its admission number drives every lookup, and it is
     * forwarded unchanged to the screens opened from here.
     */
    CloudWardBean.jihe mypationbean;
    private PationMainPresenter mypresenter;
    private PullToRefreshScrollView scroll_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pation_main);
        setBackButton();
        setTitle("患者主页");
        setBaseClickListener(R.id.yizhu);
        setBaseClickListener(R.id.bingli);
        setBaseClickListener(R.id.jianyan);
        // Must run before init, which reads the admission number from this bean both for the first
        // request and inside the refresh listener.
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("bean");
        init();
    }

    public void init() {
        scroll_view = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        mypresenter = new PationMainPresenter(this, this);
        // The first lookup starts before the text views are found, and its result is written in
        // getDoctorSuccess.
        mypresenter.getpationdetail(mypationbean.getAdmission_no());
        patname = (TextView) findViewById(R.id.patname);
        sex = (TextView) findViewById(R.id.sex);
        age = (TextView) findViewById(R.id.age);
        keshi = (TextView) findViewById(R.id.keshi);
        zhuyuannumber = (TextView) findViewById(R.id.zhuyuannumber);
        diseasenumber = (TextView) findViewById(R.id.diseasenumber);
        bednumber = (TextView) findViewById(R.id.bednumber);
        doctor = (TextView) findViewById(R.id.doctor);
        state = (TextView) findViewById(R.id.state);
        intime = (TextView) findViewById(R.id.intime);

        // Fields that come straight from the passed bean are set at once, while doctor, department
        // and record number wait for the server reply.
        if (mypationbean != null) {
            patname.setText(mypationbean.getPat_name());
            sex.setText(mypationbean.getPat_sex());
            // The age view is given the birth value as received, with no age calculation.
            age.setText(mypationbean.getPat_birth());
            zhuyuannumber.setText(mypationbean.getAdmission_no());
            bednumber.setText(mypationbean.getBed_no());
            state.setText(mypationbean.getMedical_status());
            // Stay period is shown as the in date and the out date joined by a separator. Through
            // string concatenation, a null out date appears as the text "null".
            intime.setText(mypationbean.getIn_date() + " 至 " + mypationbean.getOut_date());
        }
        scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mypresenter.getpationdetail(mypationbean.getAdmission_no());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.yizhu:
                // Order list and medical record list both receive the bean under "mypationbean",
                // plus a selectType of 0 or 1.
                startActivity(new Intent(getApplicationContext(), OrderListActivity.class).putExtra("mypationbean", mypationbean).putExtra("selectType",0));
                break;
            case R.id.bingli:
                startActivity(new Intent(getApplicationContext(), MedRecordListActivity.class).putExtra("mypationbean", mypationbean).putExtra("selectType",1));
                break;
            case R.id.jianyan:
                bundle = new Bundle();
                bundle.putSerializable("bean", mypationbean);
                bundle.putString("time", mypationbean.getIn_date());
                // Two hospital codes stored under "hospcode" open CheckResultAct, and every other
                // code opens CheckResultActNew. Both receive the bean, and the in date under
                // "time", which CheckResultAct uses to filter reports.
                if (SharedPreferencesUtils.getString(this, "hospcode").equals("lczyy") || SharedPreferencesUtils.getString(this, "hospcode").equals("gzszcqrmyy")) {
                    startActivity(new Intent(getApplicationContext(), CheckResultAct.class).putExtras(bundle));
                } else {
                    startActivity(new Intent(getApplicationContext(), CheckResultActNew.class).putExtras(bundle));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getDoctorSuccess(PationMainBean bean) {
        // Ended before the empty check, so the spinner stops even when no record comes back.
        scroll_view.onRefreshComplete();
        if (bean == null || bean.getIn_hospital_items() == null || bean.getIn_hospital_items().isEmpty()) {
            return;
        }
        // Only the first in-hospital item is used. With an empty or missing list, the three fields
        // keep their previous text.
        String recordId = bean.getIn_hospital_items().get(0).getRecord_id();
        String doctorName = bean.getIn_hospital_items().get(0).getDoctor_name();
        String deptname = bean.getIn_hospital_items().get(0).getDept_name();
        diseasenumber.setText(recordId);
        doctor.setText(doctorName);
        keshi.setText(deptname);
    }

    @Override
    public void getDoctorFailed(String err) {
        // The error text is dropped: the screen only stops refreshing and keeps whatever it
        // already shows.
        scroll_view.onRefreshComplete();
    }


}
