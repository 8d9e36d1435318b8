/*
 * Shows one discharge record, following the same path as the admission screen. Intent extras are
 * read, the views are bound, and WardsOutPresenter fetches the record, whose result returns
 * through WardsOutView. Unlike the admission screen, each field is written only when the response
 * holds a non-empty value, so a refresh never blanks text already shown. The discharge advice view
 * falls back to "无".
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseTitleActivity;
import com.daltetia.yyd.checkward.cloudward.CloudWardBean;
import com.daltetia.yyd.checkward.medrecordlist.MedRecordBean;
import com.daltetia.yyd.utils.ToastUtils;

public class WardsOutActivity extends BaseTitleActivity implements WardsOutView {
    private TextView patname;//患者姓名
    private TextView sex;//性别
    private TextView age;//年龄
    private TextView keshi;
    private TextView bednumber;
    private TextView intime;//入院时间
    private TextView outtime;//出院时间
    private LinearLayout itemLayout;
    private TextView intDiagnosis;//入院诊断
    private WardsOutPresenter presenter;
    /**
     * Patient from the cloud ward list. It may be null, and then name and sex stay unset.
     */
    private CloudWardBean.jihe mypationbean;
    private String orderType;
    private PullToRefreshScrollView scrollview;
    /**
     * Supplies the record id for getWardsOut, so the Intent must carry it before getData runs.
     */
    private MedRecordBean.MedRecordListBean medRecordListBean;
    private TextView zhuyuanh;
    private TextView inDetail;
    private TextView interDetail;
    private TextView doctor;
    private TextView state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wards_out);
        setBackButton();

        /**
         * 接收当前类型
         */
        orderType = getIntent().getStringExtra("orderType");
        //接受当前患者信息
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("mypationbean");
        //病历列表的病历信息
        medRecordListBean = (MedRecordBean.MedRecordListBean) getIntent().getSerializableExtra("medRecordListBean");

        // Extras come before init because init reads mypationbean. init comes before getData
        // because the presenter is created in init.
        setTitle(orderType);
        init();
        getData();
    }

    private void init() {
        presenter = new WardsOutPresenter(this,this);
        patname=(TextView)findViewById(R.id.patname);
        sex=(TextView)findViewById(R.id.sex);
        age=(TextView)findViewById(R.id.age);
        keshi=(TextView)findViewById(R.id.keshi);
        bednumber=(TextView)findViewById(R.id.bednumber);
        intime=(TextView)findViewById(R.id.intime);
        outtime=(TextView)findViewById(R.id.outtime);
        itemLayout=(LinearLayout)findViewById(R.id.itemLayout);
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        zhuyuanh=(TextView)findViewById(R.id.zhuyuanh);
        // A pull-down refetches the record. A pull-up does nothing.
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
        //来自云病房获取患者信息
        if (mypationbean!=null){
            patname.setText(mypationbean.getPat_name());
            sex.setText(mypationbean.getPat_sex());
        }

    }

    @Override
    public void onClickEvent(View v) {

    }


    @Override
    public void getDataSuccess(WardsOutBean wardsOutBean) {
        // Stops the refresh spinner before any field handling, so it ends even when the body is
        // null.
        scrollview.onRefreshComplete();
        // outOrder is not kept in a field. It is looked up in the layout on each result.
        TextView outOrder=(TextView)findViewById(R.id.outOrder);

        if (wardsOutBean!=null){
            // Each value is written only when it is non-empty, so an empty or null field keeps
            // what the view already shows. For example, a refresh that returns an empty bed_no
            // leaves the earlier bed number in place.
            if (!TextUtils.isEmpty(wardsOutBean.getIn_date())) {
                intime.setText(wardsOutBean.getIn_date());
            }
            if (!TextUtils.isEmpty(wardsOutBean.getOut_date())) {
                outtime.setText(wardsOutBean.getOut_date());
            }
            if (!TextUtils.isEmpty(wardsOutBean.getAdmission_no())) {
                zhuyuanh.setText(wardsOutBean.getAdmission_no());
            }
            // Only the discharge advice gets a placeholder. A null or empty out_advice shows "无".
            if (!TextUtils.isEmpty(wardsOutBean.getOut_advice())) {
                outOrder.setText(wardsOutBean.getOut_advice());
            }else {
                outOrder.setText("无");
            }
            if (!TextUtils.isEmpty(wardsOutBean.getBed_no())) {
                bednumber.setText(wardsOutBean.getBed_no());
            }
            if (!TextUtils.isEmpty(wardsOutBean.getPat_birth())) {
                age.setText(wardsOutBean.getPat_birth());
            }
            if (!TextUtils.isEmpty(wardsOutBean.getDept_name())) {
                keshi.setText(wardsOutBean.getDept_name());
            }
        }else {
            // A null body marks the advice as "无" and leaves every other view untouched.
            outOrder.setText("无");
        }

    }

    @Override
    public void getDataFailed(String err, String errCode) {
        scrollview.onRefreshComplete();
        // Error code "1003" shows "无" in the advice view and no toast. Other errors toast err, or
        // the generic busy text when err is empty.
        if (!TextUtils.isEmpty(errCode) && errCode.equals("1003")) {
            TextView outOrder=(TextView)findViewById(R.id.outOrder);
            outOrder.setText("无");
        } else if (!TextUtils.isEmpty(err)) {
            ToastUtils.showShort(this, err);
        } else {
            ToastUtils.showShort(this, "服务器繁忙，请稍后再试");
        }
    }

    /**
     * Used for the first load and for every pull-down, and each call issues a new request for the
     * same record.
     */
    public void getData(){
        presenter.getWardsOut(medRecordListBean,"");
    }


}
