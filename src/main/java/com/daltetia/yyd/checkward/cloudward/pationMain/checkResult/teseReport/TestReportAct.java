/*
 * Displays the items of one test report for a patient. onCreate takes the title from the
 * "reportname" extra and the patient bean from "bean". init then binds the header views and fills
 * them from that bean, from the logged-in user and from the "reporttime" extra. It also asks
 * TestResultPresenter for the report by the "inspectId" extra. The presenter answers through
 * getTestSuccess, which rebuilds the item rows, or through getTestFailed, and pulling the scroll
 * view down repeats the same request.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.teseReport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseTitleActivity;
import com.daltetia.yyd.base.UserInfo;
import com.daltetia.yyd.checkward.cloudward.CloudWardBean;

public class TestReportAct extends BaseTitleActivity implements TestResultView{




    PullToRefreshScrollView refresh;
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
    LinearLayout layoutItem;
    /**
     * Created in init before any request is sent; replies come back to this activity as the
     * TestResultView.
     */
    private TestResultPresenter mypresenter;
    /**
     * Report id read from the "inspectId" extra and reused by every pull-down refresh.
     */
    private String inspectId;
    CloudWardBean.jihe mypationbean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report);
        setBackButton();
        setTitle(getIntent().getStringExtra("reportname"));
        // Must be read before init, because init reads the header values from it.
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("bean");
        init();
    }

    public void init(){
        mypresenter = new TestResultPresenter(this,this);
        inspectId= getIntent().getStringExtra("inspectId");
        refresh = (PullToRefreshScrollView) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Refetches with the same inspectId; the spinner stops in getTestSuccess or
                // getTestFailed.
                mypresenter.getResult(inspectId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        name = (TextView) findViewById(R.id.name);
        age = (TextView) findViewById(R.id.age);
        sex = (TextView) findViewById(R.id.sex);
        zhuyuanh = (TextView) findViewById(R.id.zhuyuanh);
        bednumber = (TextView) findViewById(R.id.bednumber);
        keshi = (TextView) findViewById(R.id.keshi);
        intime = (TextView) findViewById(R.id.intime);
        outtime = (TextView) findViewById(R.id.outtime);
        doctor = (TextView) findViewById(R.id.doctor);
        reporttime = (TextView) findViewById(R.id.reporttime);
        layoutItem = (LinearLayout) findViewById(R.id.itemLayout);
        // Sent before the header is filled. The reply arrives asynchronously, and its callbacks
        // only touch refresh and layoutItem, which are both bound above.
        mypresenter.getResult(inspectId);
        name.setText(mypationbean.getPat_name());
        age.setText(mypationbean.getPat_birth());
        sex.setText(mypationbean.getPat_sex());
        bednumber.setText(mypationbean.getBed_no());
        zhuyuanh.setText(mypationbean.getAdmission_no());
        // Department and doctor come from the logged-in user's bean, not from the patient bean.
        keshi.setText(UserInfo.getLoginBean().getDepartment_name());
        intime.setText(mypationbean.getIn_date());
        outtime.setText(mypationbean.getOut_date());
        doctor.setText(UserInfo.getLoginBean().getName());
        reporttime.setText(getIntent().getStringExtra("reporttime"));
    }



    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void getTestSuccess(TestResultBean bean) {
        // Stops the pull-to-refresh spinner whether or not any rows follow.
        refresh.onRefreshComplete();
        if(bean != null){
            // Clears the earlier rows so that a refresh replaces the list instead of appending to
            // it.
            layoutItem.removeAllViews();
            for(int i=0;i<bean.getResult().size();i++){
                View itemview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.test_report_item,null);
                TextView itemname = (TextView)itemview.findViewById(R.id.itemname);
                TextView itemresult = (TextView)itemview.findViewById(R.id.itemresult);
                TextView cankao = (TextView)itemview.findViewById(R.id.cankao);
                itemname.setText(bean.getResult().get(i).getItemName());
                // Value and unit are joined with no space, so "5.2" and "mmol/L" show as
                // "5.2mmol/L".
                itemresult.setText(bean.getResult().get(i).getResult()+bean.getResult().get(i).getUnit());
                cankao.setText(bean.getResult().get(i).getRefRange());
                layoutItem.addView(itemview);
            }

        }
    }

    @Override
    public void getTestFailed(String err, String code) {
        // Only ends the spinner; rows from an earlier success stay on screen.
        refresh.onRefreshComplete();
    }
}
