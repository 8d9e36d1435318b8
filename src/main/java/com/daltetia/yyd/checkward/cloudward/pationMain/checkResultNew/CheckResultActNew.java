/*
 * Lists a patient's lab reports and opens one when it is tapped. onCreate reads the patient bean
 * from the "bean" extra. init asks CheckResultPresenterNew for the list using the bean's admission
 * number, card number, card type and admission date, and the same request repeats on pull-down and
 * on the retry button. getResultSuccess keeps the reply in mbean and sets a new
 * CheckResultNewAdapter, or shows an empty-state view. getResultFailed shows a full error view
 * only while no adapter exists and a toast after that. Tapping a row launches
 * TestReportNewActivity with that row's report data.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.base.BaseTitleActivity;
import com.daltetia.yyd.checkward.cloudward.CloudWardBean;
import com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew.TestReport.TestReportNewActivity;
import com.daltetia.yyd.utils.ToastUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

public class CheckResultActNew extends BaseTitleActivity implements CheckResultViewNew {

    PullToRefreshListView listView;
    CheckResultNewAdapter myadapter;
    CheckResultPresenterNew mypresenter;
    CloudWardBean.jihe mypationbean;
    /**
     * Last non-empty reply, set only in getResultSuccess. The item click handler reads its report
     * rows from here.
     */
    CheckResultBeanNew mbean;
    /**
     * Empty-state view inflated when a reply has no rows; the next success hides it.
     */
    View notview;
    String intime;
    /**
     * Error view from a failure shown while no adapter existed; the next success hides it.
     */
    private LinearLayout loadFailLayout;
    int i = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result_act_new);
        setBackButton();
        setTitle("检验报告列表");
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("bean");
        init();
    }

    public void init(){
        intime = getIntent().getStringExtra("time");
        mypresenter = new CheckResultPresenterNew(this,this);

        listView = (PullToRefreshListView) findViewById(R.id.lv_result);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refreshes pass false as the last flag, while the first load in init passes true.
                // The presenter hands the flag on to the request call unchanged.
                mypresenter.getResult(mypationbean.getAdmission_no(),mypationbean.getPat_card_no(),mypationbean.getPat_card_type(),mypationbean.getIn_date(),false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",mypationbean);
                // The refreshable list counts its header row in position, so position 1 is result
                // index 0.
                bundle.putString("reportname",mbean.getResult().get(position-1).getInspect_name());
                bundle.putString("reporttime",mbean.getResult().get(position-1).getReport_time());
                bundle.putString("inspectId",mbean.getResult().get(position-1).getInspect_id());
                // Passes the patient bean plus the tapped report's name, time and id as extras.
                startActivity(new Intent(getApplicationContext(), TestReportNewActivity.class).putExtras(bundle));
            }
        });
        // Initial request, issued after both listeners are attached.
        mypresenter.getResult(mypationbean.getAdmission_no(),mypationbean.getPat_card_no(),mypationbean.getPat_card_type(),mypationbean.getIn_date(),true);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            // Retry button inflated by getResultFailed, where this activity is set as its click
            // listener.
            case  R.id.btn_load_again:
                mypresenter.getResult(mypationbean.getAdmission_no(),mypationbean.getPat_card_no(),mypationbean.getPat_card_type(),mypationbean.getIn_date(),false);
                break;
        }
    }

    @Override
    public void getResultSuccess(CheckResultBeanNew ybean) {
        if (loadFailLayout != null)
            loadFailLayout.setVisibility(View.GONE);
        if (notview != null) {
            notview.setVisibility(View.GONE);
        }
        listView.onRefreshComplete();
        // A null bean, a null list and an empty list are all treated as no records.
        if (ybean == null || ybean.getResult() == null || ybean.getResult().size() == 0) {
            // A null bean makes the adapter report zero rows, which drops any rows shown before.
            myadapter = new CheckResultNewAdapter(getApplicationContext(), null,mypationbean.getBed_no(),mypationbean.getAdmission_no());
            listView.setAdapter(myadapter);
            notview = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
            notview.setVisibility(View.VISIBLE);
            notview.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            ((TextView) notview.findViewById(R.id.tv_empty_tips)).setText("暂无记录");
            // The list shows this view while its adapter has no rows.
            listView.getRefreshableView().setEmptyView(notview);

        } else {
            mbean = ybean;
            // Saves the reply in preferences under "CheckResultBean".
            SharedPreferencesUtils.setBean(getApplicationContext(),"CheckResultBean",mbean);

            myadapter = new CheckResultNewAdapter(getApplicationContext(), mbean,mypationbean.getBed_no(),mypationbean.getAdmission_no());
            listView.setAdapter(myadapter);
        }


    }

    @Override
    public void getResultFailed(String err, String code) {
        View v;
        listView.onRefreshComplete();

        // A null adapter means neither a reply nor an earlier failure has been handled, so this
        // failure gets a full-page view. After that, myadapter is set, and later failures only
        // show a toast.
        if(myadapter==null){
            myadapter = new CheckResultNewAdapter(this,null,"","");
            listView.setAdapter(myadapter);
            // A null error text is compared as empty, so it falls into the server-busy branch.
            if (err == null) {
                err = "";
            }
            // A network error gets the load-fail layout; any other error text gets the
            // server-error layout with a busy tip.
            if (err.equals(BaseConstant.ERROR_NETWORK)) {
                v = LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);
            } else {
                v = LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
                ((TextView) v.findViewById(R.id.errTip)).setText("服务器繁忙");
            }
            loadFailLayout = (LinearLayout) v.findViewById(R.id.ll_load_fail_view);
            v.findViewById(R.id.btn_load_again).setOnClickListener(this);
            loadFailLayout.setVisibility(View.VISIBLE);
            // Shown by the list while the empty adapter set above has no rows.
            listView.getRefreshableView().setEmptyView(loadFailLayout);
        }
        else{
            ToastUtils.showShort(getApplicationContext(),"数据加载失败");
        }

    }
}
