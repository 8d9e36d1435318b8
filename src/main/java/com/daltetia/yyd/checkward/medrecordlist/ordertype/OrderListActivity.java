/*
 * Shows a patient's hospital stays as a pull-to-refresh list, used either for order queries or for
 * record queries depending on the selectType extra. init reads the patient bean from the intent,
 * shows any cached PationMainBean for that admission number at once, and then asks
 * PationMainPresenter for fresh data. The presenter answers through getDoctorSuccess or
 * getDoctorFailed. Success overwrites the cache and rebuilds the adapter, while failure puts a
 * retry view in place only when nothing has been shown yet.
 */
package com.daltetia.yyd.checkward.medrecordlist.ordertype;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseActivity;
import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.checkward.cloudward.CloudWardBean;
import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainBean;
import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainPresenter;
import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainView;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

/**
 * 某项医嘱列表
 */
public class OrderListActivity extends BaseActivity implements PationMainView {
    /**
     * Inner view of the failure layout, kept so that a later success can hide it.
     */
    private LinearLayout llLoadFailView;
    /**
     * Stays null until the cache or a successful response has supplied data, and getDoctorFailed
     * relies on that to decide whether a failure page is needed.
     */
    private RecordListAdapter recordListAdapter;
    private int selectType = 0;//0.医嘱查询;1.病历查询
    /**
     * Patient passed in by the caller. Its admission number keys both the request and the cache,
     * so the "mypationbean" extra is expected to be present.
     */
    private CloudWardBean.jihe mypationbean;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Empty-data view created when a successful response has no stays, and hidden again on the
     * next success.
     */
    private View viewd;
    private PationMainPresenter mypresenter;//获取患者主页面数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_record_list);
        init();
    }

    private void init() {
        // Defaults to 0, the order query mode, when the caller sets no extra.
        selectType = getIntent().getIntExtra("selectType", 0);
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("mypationbean");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (selectType == 0) {//0.医嘱查询;1.病历查询
            tvTitle.setText("医嘱查询");
        } else {
            tvTitle.setText("病历查询");
        }
        findViewById(R.id.iv_back).setOnClickListener(OrderListActivity.this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Pull-down requests the same admission again. The presenter is only
                        // assigned later in init, but this listener runs only when the user pulls,
                        // after init has finished.
                        mypresenter.getpationdetail(mypationbean.getAdmission_no());
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        //上拉刷新
                    }
                });
        mypresenter = new PationMainPresenter(this, this);
        //读取本地缓存
        PationMainBean pationMainBean = SharedPreferencesUtils.getBean(this, "PationMainBean" + mypationbean.getAdmission_no(), PationMainBean.class);
        if (pationMainBean != null) {
            recordListAdapter = new RecordListAdapter(this, pationMainBean.getIn_hospital_items(), selectType);
            recordListAdapter.setMypationbean(mypationbean);
            pullToRefreshListView.setAdapter(recordListAdapter);
        }
        //刷新后台数据
        mypresenter.getpationdetail(mypationbean.getAdmission_no());
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // This button exists only in the failure layouts built in getDoctorFailed, which
            // register this activity as its listener.
            case R.id.btn_load_again://重试
                mypresenter.getpationdetail(mypationbean.getAdmission_no());
                break;
            case R.id.iv_back:// 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getDoctorSuccess(PationMainBean bean) {
        if (llLoadFailView != null) {
            llLoadFailView.setVisibility(View.GONE);
        }
        if (viewd != null) {
            viewd.setVisibility(View.GONE);
        }
        // Ends the pull animation whether or not data came back.
        pullToRefreshListView.onRefreshComplete();
        if (bean != null) {
            //保存到本地
            SharedPreferencesUtils.setBean(this, "PationMainBean" + mypationbean.getAdmission_no(), bean);
            recordListAdapter = new RecordListAdapter(this, bean.getIn_hospital_items(), selectType);
            recordListAdapter.setMypationbean(mypationbean);
            pullToRefreshListView.setAdapter(recordListAdapter);
        }
        // A null response, a null list or an empty list all lead to the empty view. A null
        // response also skips the cache write and keeps whatever adapter was already set.
        if (bean == null || bean.getIn_hospital_items() == null || bean.getIn_hospital_items().size() == 0) {
            viewd = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
            viewd.setVisibility(View.VISIBLE);
            viewd.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);//需要显示时，改为VISIBLE
            ((TextView) viewd.findViewById(R.id.tv_empty_tips)).setText("暂无记录");
            pullToRefreshListView.getRefreshableView().setEmptyView(viewd);
        }
    }

    @Override
    public void getDoctorFailed(String err) {
        pullToRefreshListView.onRefreshComplete();
        // On failure, a list loaded from the cache or from an earlier response stays visible, and
        // only a still empty screen gets the failure view.
        if (recordListAdapter == null) {// 空页面加载
            View loadFailView;
            // The network error constant selects the offline layout. Any other message, including
            // a null or empty one, selects the server error layout.
            if (!TextUtils.isEmpty(err) && err.equals(BaseConstant.ERROR_NETWORK)) {
                loadFailView = LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);
            } else {
                loadFailView = LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
            }
            llLoadFailView = (LinearLayout) loadFailView.findViewById(R.id.ll_load_fail_view);
            loadFailView.findViewById(R.id.btn_load_again).setOnClickListener(this);
            // The inner LinearLayout, not the inflated root, becomes the empty view, which is the
            // same view that getDoctorSuccess later hides.
            pullToRefreshListView.getRefreshableView().setEmptyView(llLoadFailView);
        }
    }
}
