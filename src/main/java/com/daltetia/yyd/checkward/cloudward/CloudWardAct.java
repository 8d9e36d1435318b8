/*
 * Shows a doctor's ward patient list in a pull-to-refresh list, loaded by CloudWardPresenter,
 * which reports back through the CloudWardView callbacks getDoctorSuccess and getDoctorFailed.
 * Each request covers the doctor code from the "code" intent extra and runs from
 * BaseConstant.begindate to the current date string from DataUtils. A non-empty result is kept in
 * mybean and saved to shared preferences under "pationlist", and tapping a row hands the matching
 * jihe entry to PationMainActivity. An empty result shows an empty-state view; a failure before
 * any result shows a retry layout whose button leads to onClickEvent, while later failures only
 * show a toast.
 */
package com.daltetia.yyd.checkward.cloudward;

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
import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainActivity;
import com.daltetia.yyd.utils.DataUtils;
import com.daltetia.yyd.utils.ToastUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

public class CloudWardAct extends BaseTitleActivity implements CloudWardView {
    PullToRefreshListView listView;
    private CloudWardPresenter presenter;
    CloudWardAdapter myadapter;
    /**
     * Retry layout found in the first failure's inflated view; the next success hides it again.
     */
    private LinearLayout loadFailLayout;
    private String doctorCode;
    /**
     * Assigned only on a non-empty success, so empty results and failures leave the previously
     * loaded list here for the click handler.
     */
    private CloudWardBean mybean;
    /**
     * Empty-state view from the last empty result, kept so the next success can hide it;
     * getDoctorFailed declares its own local of the same name, so failure layouts are not stored
     * here.
     */
    private View viewd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_ward);
        setBackButton();
        setTitle("云病房");
       doctorCode = getIntent().getStringExtra("code");
        // The activity is both context and view, so the presenter's results arrive in
        // getDoctorSuccess and getDoctorFailed below.
        presenter=new CloudWardPresenter(this,this);
        listView= (PullToRefreshListView) findViewById(R.id.lv_pation);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down goes through refreshPation, which also sends an empty dept_code. Pull-up
                // does nothing.
                presenter.refreshPation(doctorCode,BaseConstant.begindate, DataUtils.getStringToDate());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // position is offset by one for the pull-to-refresh header
                bundle.putSerializable("bean",mybean.getResult().get(position-1));
                startActivity(new Intent(getApplicationContext(),PationMainActivity.class).putExtras(bundle));
            }
        });
        // The first load goes through getpation, whose request has no dept_code field.
        presenter.getpation(doctorCode,BaseConstant.begindate, DataUtils.getStringToDate());
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            // The click listener for btn_load_again is attached only in getDoctorFailed, so this
            // case can only fire after a failed first load.
            case R.id.btn_load_again:
                presenter.getpation(doctorCode,BaseConstant.begindate, DataUtils.getStringToDate());
                break;
        }
    }

    @Override
    public void getDoctorSuccess(CloudWardBean cloudWardBean) {
        if (loadFailLayout != null) {
            loadFailLayout.setVisibility(View.GONE);
        }
        if (viewd != null) {
            viewd.setVisibility(View.GONE);
        }
        // Called on every success so a pull-down spinner stops whether or not the list changes.
        listView.onRefreshComplete();
        // A null bean, a null list and an empty list are all treated as having no records.
        if (cloudWardBean==null||cloudWardBean.getResult()==null||cloudWardBean.getResult().size()==0){
            // A null bean gives the adapter a count of 0, which lets the list show its empty view.
            myadapter = new CloudWardAdapter(getApplicationContext(), null);
            listView.setAdapter(myadapter);
            viewd = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
            viewd.setVisibility(View.VISIBLE);
            View content = viewd.findViewById(R.id.rl_empty);
            content.setVisibility(View.VISIBLE);
            TextView tv = (TextView) viewd.findViewById(R.id.tv_empty_tips);
            tv.setText("暂无记录");
            listView.getRefreshableView().setEmptyView(viewd);
        }else {
            mybean=cloudWardBean;
            // Only non-empty results are saved, so an empty reload leaves the last saved list in
            // place.
            SharedPreferencesUtils.setBean(getApplicationContext(), "pationlist",cloudWardBean);
            // Each success builds a new adapter instead of updating the existing one.
            myadapter = new CloudWardAdapter(getApplicationContext(), cloudWardBean);
            listView.setAdapter(myadapter);
        }
    }

    @Override
    public void getDoctorFailed(String msg) {
        listView.onRefreshComplete();
        // myadapter stays null only until the first response, since both success branches and this
        // branch assign it; the retry layout therefore appears only when the very first response
        // is a failure.
        if (myadapter == null) {//第一次加载数据失败，显示加载失败布局
            myadapter = new CloudWardAdapter(this, null);
            listView.setAdapter(myadapter);
            // A null message becomes empty so equals cannot throw; any message other than
            // BaseConstant.ERROR_NETWORK selects the server-busy layout.
            if (msg==null){
                msg="";
            }
            View viewd;
            if (msg.equals(BaseConstant.ERROR_NETWORK)) {//加载失败
              viewd= LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);
            }else {//服务器繁忙
                viewd= LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
                TextView tv=(TextView)viewd.findViewById(R.id.errTip);
                tv.setText("服务器繁忙");
            }
            // Both layouts are searched for ll_load_fail_view and btn_load_again, and the button
            // click is handled by this activity's onClickEvent.
            loadFailLayout=(LinearLayout)viewd.findViewById(R.id.ll_load_fail_view);
            viewd.findViewById(R.id.btn_load_again).setOnClickListener(this);
            loadFailLayout.setVisibility(View.VISIBLE);
            // With the adapter at count 0, the list shows this layout as its empty view.
            listView.getRefreshableView().setEmptyView(loadFailLayout);
        }else {
            ToastUtils.showShort(getApplicationContext(),"数据加载失败");
        }
    }
}
