/*
 * Shows one test report. The patient and ward header is filled at once from the serializable
 * "bean" extra and the login info, and the result rows are loaded through TestResultNewPresenter
 * using the "inspectId" extra. The activity is the presenter's view: getTestSuccess rebuilds the
 * rows and getTestFailed only ends the pull-to-refresh. Both end the refresh spinner whichever
 * request started it, so the first load and a pull down take the same path.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew.TestReport;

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

//这是新的报告单页面。
public class TestReportNewActivity extends BaseTitleActivity implements TestResultNewView {
    /**
     * Patient record passed in by the caller; it is read only in init to fill the header fields.
     */
    CloudWardBean.jihe mypationbean;
    TextView name,age,sex,zhuyuanh,bednumber,keshi,intime,outtime,doctor,reporttime;
    LinearLayout layoutItem;
    /**
     * Report id from the "inspectId" extra, reused for the first load and for every pull-down
     * refresh.
     */
    private String inspectId;
    private TestResultNewPresenter mypresenter;
    PullToRefreshScrollView refresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report_new);
        setBackButton();
        setTitle(getIntent().getStringExtra("reportname"));
        mypationbean = (CloudWardBean.jihe)getIntent().getSerializableExtra("bean");
        init();
    }
    public void init(){
        // The presenter is created before any request or listener uses it.
        mypresenter=new TestResultNewPresenter(this,this);
        inspectId=getIntent().getStringExtra("inspectId");
        refresh = (PullToRefreshScrollView) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull down sends the same request again, and getTestSuccess clears and refills
                // the rows with the reply.
                mypresenter.getResultDetail(inspectId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        name=(TextView)findViewById(R.id.name);
        age=(TextView)findViewById(R.id.age);
        sex=(TextView)findViewById(R.id.sex);
        zhuyuanh=(TextView)findViewById(R.id.zhuyuanh);
        bednumber=(TextView)findViewById(R.id.bednumber);
        keshi=(TextView)findViewById(R.id.keshi);
        intime=(TextView)findViewById(R.id.intime);
        outtime=(TextView)findViewById(R.id.outtime);
        doctor=(TextView)findViewById(R.id.doctor);
        reporttime=(TextView)findViewById(R.id.reporttime);
        layoutItem=(LinearLayout)findViewById(R.id.itemLayout);

        //请求数据，然后填写列表。
        mypresenter.getResultDetail(inspectId);

        //先设置个人的信息。
        name.setText(mypationbean.getPat_name());
        age.setText(mypationbean.getPat_birth());
        sex.setText(mypationbean.getPat_sex());
        bednumber.setText(mypationbean.getBed_no());
        zhuyuanh.setText(mypationbean.getAdmission_no());
        // Department and doctor come from the logged-in user, not from the patient record.
        keshi.setText(UserInfo.getLoginBean().getDepartment_name());
        intime.setText(mypationbean.getIn_date());
        outtime.setText(mypationbean.getOut_date());
        doctor.setText(UserInfo.getLoginBean().getName());
        // Report time has its own extra and is not taken from the patient record.
        reporttime.setText(getIntent().getStringExtra("reporttime"));


    }
    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void getTestSuccess(TestResultNewBean bean) {
        // The spinner is stopped first, so it ends even when bean is null and no rows are drawn.
        refresh.onRefreshComplete();
        if(bean!=null){
            //把填写的项目清空，然后吧列表填写上。
            layoutItem.removeAllViews();
            for(int i=0;i<bean.getResult().size();i++){
                View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.test_report_item,null);
                TextView itemname=(TextView)view.findViewById(R.id.itemname);
                TextView itemresult=(TextView)view.findViewById(R.id.itemresult);
                TextView cankao=(TextView)view.findViewById(R.id.cankao);
                itemname.setText(bean.getResult().get(i).getItem_name());
                // Value and unit are joined with no space, e.g. result "5.6" and unit "mmol/L"
                // give "5.6mmol/L".
                itemresult.setText(bean.getResult().get(i).getResult()+bean.getResult().get(i).getUnit());
                cankao.setText(bean.getResult().get(i).getRef_range());
                layoutItem.addView(view);
            }
        }
    }

    @Override
    public void getTestFailed(String err, String code) {
        // Error text and code are ignored, and rows already shown stay on screen.
        refresh.onRefreshComplete();
    }
}
