/*
 * Shows one surgery record for a patient. onCreate reads the title, patient bean and record bean
 * from the intent, fills name, sex and birth from the patient bean, then asks the presenter for
 * the record; a pull-down sends the same request again. The presenter replies through
 * getDataSuccess or getDataFailed, which stop the refresh indicator and fill the header and the
 * two main fields. init must run before getData, because it creates the presenter and finds the
 * views that the callbacks write into.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.surgeryrecord;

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

public class SurgeryRecordRecordActivity extends BaseTitleActivity implements SurgeryRecordView{

    private TextView patname;
    private TextView sex;
    private TextView age;
    private TextView zhuyuanh;
    private TextView keshi;
    private TextView bednumber;
    private TextView state;
    private TextView intime;
    private TextView outtime;
    private LinearLayout itemLayout;
    private SurgeryRecordPresenter surgeryRecordPresenter;
    private MedRecordBean.MedRecordListBean medRecordListBean;
    private CloudWardBean.jihe mypationbean;
    private PullToRefreshScrollView scrollview;
    private String orderType;
    private TextView proDiagnosis;
    private TextView surgeryName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surgery_record);
        setBackButton();
        // Used only as the screen title.
        orderType = getIntent().getStringExtra("orderType");
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("mypationbean");
        // The presenter calls getRecord_id on this bean, so the intent must carry it; without it,
        // getSurgeryRecord fails with a null dereference.
        medRecordListBean = (MedRecordBean.MedRecordListBean) getIntent().getSerializableExtra("medRecordListBean");
        setTitle(orderType);
        init();
        getData();
    }


    private void init(){
        surgeryRecordPresenter = new SurgeryRecordPresenter(this,this);
        patname = (TextView) findViewById(R.id.patname);
        sex = (TextView) findViewById(R.id.sex);
        age = (TextView) findViewById(R.id.age);
        keshi = (TextView) findViewById(R.id.keshi);
        bednumber = (TextView) findViewById(R.id.bednumber);
        intime = (TextView) findViewById(R.id.intime);
        outtime = (TextView) findViewById(R.id.outtime);
        surgeryName = (TextView) findViewById(R.id.surgeryName);
        itemLayout = (LinearLayout) findViewById(R.id.itemLayout);
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        proDiagnosis = (TextView) findViewById(R.id.proDiagnosis);
        zhuyuanh = (TextView) findViewById(R.id.zhuyuanh);

        // A pull-down simply calls getData again. The indicator is stopped later, in whichever
        // callback answers.
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        // Without a patient bean, these three views keep their layout text until the reply
        // supplies a birth value.
        if(mypationbean != null) {
            patname.setText(mypationbean.getPat_name());
            sex.setText(mypationbean.getPat_sex());
            age.setText(mypationbean.getPat_birth());
        }
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void getDataSuccess(SurgeryRecordBean surgeryRecordBean) {
        // Stopped first, so the spinner ends even if an empty reply leaves every view untouched.
        scrollview.onRefreshComplete();
        if (surgeryRecordBean!=null){
            // Header fields are written only when non-empty. For example, if the first load showed
            // bed 12 and a refresh returns an empty bed_no, the view still shows 12.
            if (!TextUtils.isEmpty(surgeryRecordBean.getAdmission_no())){
                zhuyuanh.setText(surgeryRecordBean.getAdmission_no());
            }
            if (!TextUtils.isEmpty(surgeryRecordBean.getIn_date())){
                intime.setText(surgeryRecordBean.getIn_date());
            }
            if (!TextUtils.isEmpty(surgeryRecordBean.getOut_date())){
                outtime.setText(surgeryRecordBean.getOut_date());
            }
            if (!TextUtils.isEmpty(surgeryRecordBean.getPro_diagnosis())){
                proDiagnosis.setText(surgeryRecordBean.getPro_diagnosis());
            }else {
                proDiagnosis.setText("无");
            }
            if (!TextUtils.isEmpty(surgeryRecordBean.getSurgery_name())){
                surgeryName.setText(surgeryRecordBean.getSurgery_name());
            }else {
                surgeryName.setText("无");
            }
            if (!TextUtils.isEmpty(surgeryRecordBean.getBed_no())){
                bednumber.setText(surgeryRecordBean.getBed_no());
            }
            if (!TextUtils.isEmpty(surgeryRecordBean.getDept_name())){
                keshi.setText(surgeryRecordBean.getDept_name());
            }
            if (!TextUtils.isEmpty(surgeryRecordBean.getPat_birth())){
                age.setText(surgeryRecordBean.getPat_birth());
            }
        }else {
            // A null reply resets only the two main fields; the header keeps whatever it already
            // showed.
            proDiagnosis.setText("无");
            surgeryName.setText("无");
        }
    }

    @Override
    public void getDataFailed(String err, String errCode) {
        scrollview.onRefreshComplete();
        // The isEmpty check comes first, so a null errCode never reaches equals. Code 1003 is
        // handled like an empty record, with placeholders and no toast.
        if (!TextUtils.isEmpty(errCode) && errCode.equals("1003")){
            proDiagnosis.setText("无");
            surgeryName.setText("无");
        }else if (!TextUtils.isEmpty(err)){
            // Any other failure shows the server's message, or a fixed fallback text when that
            // message is empty.
            ToastUtils.showShort(this,err);
        }else {
            ToastUtils.showShort(this,"服务器繁忙，请稍后再试");
        }
    }

    public void getData(){
        // Called from onCreate and from a pull-down. It passes an empty back_type each time.
        surgeryRecordPresenter.getSurgeryRecord(medRecordListBean,"");
    }
}
