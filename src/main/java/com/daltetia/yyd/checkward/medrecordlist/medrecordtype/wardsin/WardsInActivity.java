/*
 * Shows one admission record for a patient. onCreate reads the record type, the patient bean and
 * the record bean from the Intent, titles the screen, binds the views, and then asks
 * WardsInPresenter to fetch the record. The presenter answers through the WardsInView callbacks.
 * Each callback stops the pull-to-refresh spinner and then either fills the text views or reports
 * the error. Name and sex come from the patient bean passed in, not from the fetched record, and
 * each pull-down on the scroll view repeats the same fetch.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsin;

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

/**
 * 点击之后是查看住院病历记录 查看云病房信息
 */
public class WardsInActivity extends BaseTitleActivity implements WardsInView {
    private TextView patname;//患者姓名
    private TextView sex;//性别
    private TextView age;//年龄
    private TextView keshi;
    private TextView bednumber;
    private TextView intime;//入院时间
    private TextView outtime;//出院时间
    private LinearLayout itemLayout;
    private TextView proDiagnosis;
    private WardsInPresenter presenter;
    /**
     * Patient picked in the cloud ward list. It may be null, and in that case the name and sex
     * views keep their layout text.
     */
    private CloudWardBean.jihe mypationbean;
    private String orderType;
    private PullToRefreshScrollView scrollview;
    /**
     * Identifies the record to fetch. getWardsIn reads its record id, so the Intent must carry it
     * before getData runs.
     */
    private MedRecordBean.MedRecordListBean medRecordListBean;
    private TextView zhuyuanh;
    private TextView surgeryDetail;
    private TextView interDiagnosis;
    private TextView doctor;
    private TextView state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wards_in);
        setBackButton();

        /**
         * 接收当前类型
         */
        orderType = getIntent().getStringExtra("orderType");
        //接受当前患者信息
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("mypationbean");
        //病历列表的病历信息
        medRecordListBean = (MedRecordBean.MedRecordListBean) getIntent().getSerializableExtra("medRecordListBean");

        // Extras are read before init because init reads mypationbean. init runs before getData
        // because getData uses the presenter that init creates.
        setTitle(orderType);
        init();
        getData();
    }

    private void init() {
        presenter = new WardsInPresenter(this,this);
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
        proDiagnosis=(TextView)findViewById(R.id.zs);
        // A pull-down reloads the whole record. A pull-up has no action.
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
    public void getDataSuccess(WardsInBean wardsInBean) {
        // Ends the refresh animation first, so it stops whatever the response holds.
        scrollview.onRefreshComplete();
        if (wardsInBean!=null){
            // These values are set even when null, so a refresh that lacks a field replaces the
            // earlier text instead of keeping it.
            intime.setText(wardsInBean.getIn_date());
            outtime.setText(wardsInBean.getOut_date());
            zhuyuanh.setText(wardsInBean.getAdmission_no());
            // Only zs gets a placeholder. A null or empty value shows "无".
            if (!TextUtils.isEmpty(wardsInBean.getZs())) {
                proDiagnosis.setText(wardsInBean.getZs());
            } else {
                proDiagnosis.setText("无");
            }
            bednumber.setText(wardsInBean.getBed_no());
            age.setText(wardsInBean.getPat_birth());
            keshi.setText(wardsInBean.getDept_name());
        }else {
            // A null body still marks the diagnosis as "无" and leaves every other view as it was.
            proDiagnosis.setText("无");
        }
    }

    @Override
    public void getDataFailed(String err, String errCode) {
        scrollview.onRefreshComplete();
        // Error code "1003" is shown as an empty diagnosis, with no toast. Any other failure
        // toasts the server's message, or a generic busy message when err is empty.
        if (!TextUtils.isEmpty(errCode) && errCode.equals("1003")) {
            proDiagnosis.setText("无");
        } else if (!TextUtils.isEmpty(err)) {
            ToastUtils.showShort(this, err);
        } else {
            ToastUtils.showShort(this, "服务器繁忙，请稍后再试");
        }
    }
    /**
     * Serves both the first load and every pull-down refresh, and each call starts a new request
     * for the same record.
     */
    public void getData(){
        presenter.getWardsIn(medRecordListBean,"");
    }


}
