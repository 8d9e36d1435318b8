/*
 * Shows one surgery record for a ward patient: onCreate reads the title, the patient header and
 * the record bean from Intent extras, builds the views in init and asks WardsSurgeryPresenter for
 * the record. The presenter answers through the WardsSurgeryView callbacks. getDataSuccess fills
 * the record fields and getDataFailed shows a toast, and both end the pull-to-refresh animation.
 * Pulling down repeats the same request through getData. The header's name, sex and birth come
 * from the patient extra, and a later response can overwrite the birth value along with the other
 * record fields.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardssurgery;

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

public class WardsSurgeryActivity extends BaseTitleActivity implements WardsSurgeryView {
    private PullToRefreshScrollView scrollview;
    /**
     * Read from the extra "orderType" and used only as the screen title.
     */
    private String orderType;
    private WardsSurgeryPresenter wardsSurgeryPresenter;
    private TextView patname;//患者姓名
    private TextView sex;//患者性别
    private TextView age;//年龄
    private TextView zhuyuanh;//住院号
    private TextView intime;//入院时间
    private TextView outtime;//出院时间
    private TextView keshi;//科室
    private TextView bednumber;//病区床号
    private TextView state;//状态
    private TextView proDiagnosis;//手术前诊断
    private TextView interDiagnosis;//术中诊断
    private TextView surgeryDetail;//本次手术详情
    private TextView surgeryName;//手术名称
    private LinearLayout itemLayout;
    /**
     * Record picked in the list; the presenter builds the request from its record id, so the
     * Intent must carry it.
     */
    private MedRecordBean.MedRecordListBean medRecordListBean;
    /**
     * Patient summary from the Intent; when it is null the header keeps its layout text until a
     * response supplies a birth value.
     */
    private CloudWardBean.jihe mypationbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wards_surgery);
        setBackButton();
        orderType = getIntent().getStringExtra("orderType");
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("mypationbean");
        medRecordListBean = (MedRecordBean.MedRecordListBean) getIntent().getSerializableExtra("medRecordListBean");
        setTitle(orderType);
        // init must run after the extras are read, because it fills the header from mypationbean,
        // and before getData, because it creates the presenter that getData calls.
        init();
        getData();
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void init() {
        // The activity is passed as both the Context and the view that receives the callbacks.
        wardsSurgeryPresenter=new WardsSurgeryPresenter(this,this);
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
        interDiagnosis = (TextView) findViewById(R.id.interDiagnosis);
        surgeryDetail = (TextView) findViewById(R.id.surgeryDetail);
        zhuyuanh = (TextView) findViewById(R.id.zhuyuanh);
        // Pull-down reruns the same request, and both response handlers call onRefreshComplete to
        // end the indicator.
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
        if (mypationbean != null) {
            patname.setText(mypationbean.getPat_name());
            sex.setText(mypationbean.getPat_sex());
            age.setText(mypationbean.getPat_birth());
        }
    }
    @Override
    public void getDataSuccess(WardsSurgeryBean wardsSurgeryBean) {
        // Ending the refresh first stops the indicator even when the bean is null.
        scrollview.onRefreshComplete();
        if (wardsSurgeryBean != null) {
            // Set without an emptiness check, so a null or empty admission number blanks the view.
            zhuyuanh.setText(wardsSurgeryBean.getAdmission_no());
            // Dates, bed and department are written only when non-empty, so on a later pull-down
            // an empty value keeps the text from the earlier response instead of clearing it.
            if (!TextUtils.isEmpty(wardsSurgeryBean.getIn_date())) {
                intime.setText(wardsSurgeryBean.getIn_date());
            }
            if (!TextUtils.isEmpty(wardsSurgeryBean.getOut_date())) {
                outtime.setText(wardsSurgeryBean.getOut_date());
            }
            // These four record texts fall back to the placeholder 无 when empty; a null
            // pro_diagnosis, for example, shows 无 and never the older text.
            if (!TextUtils.isEmpty(wardsSurgeryBean.getPro_diagnosis())) {
                proDiagnosis.setText(wardsSurgeryBean.getPro_diagnosis());
            } else {
                proDiagnosis.setText("无");
            }
            if (!TextUtils.isEmpty(wardsSurgeryBean.getInter_diagnosis())) {
                interDiagnosis.setText(wardsSurgeryBean.getInter_diagnosis());
            } else {
                interDiagnosis.setText("无");
            }
            if (!TextUtils.isEmpty(wardsSurgeryBean.getSurgery_detail())) {
                surgeryDetail.setText(wardsSurgeryBean.getSurgery_detail());
            } else {
                surgeryDetail.setText("无");
            }
            if (!TextUtils.isEmpty(wardsSurgeryBean.getBed_no())) {
                bednumber.setText(wardsSurgeryBean.getBed_no());
            }
            if (!TextUtils.isEmpty(wardsSurgeryBean.getDept_name())) {
                keshi.setText(wardsSurgeryBean.getDept_name());
            }

            if (!TextUtils.isEmpty(wardsSurgeryBean.getSurgery_name())) {
                surgeryName.setText(wardsSurgeryBean.getSurgery_name());
            } else {
                surgeryName.setText("无");
            }
            // A non-empty birth value replaces the one copied from mypationbean in init.
            if (!TextUtils.isEmpty(wardsSurgeryBean.getPat_birth())) {
                age.setText(wardsSurgeryBean.getPat_birth());
            }
        } else {
            // A null body resets only the four record texts, while the header, dates, bed and
            // department keep what they showed.
            proDiagnosis.setText("无");
            interDiagnosis.setText("无");
            surgeryDetail.setText("无");
            surgeryName.setText("无");
        }

    }

    @Override
    public void getDataFailed(String err, String errCode) {
        scrollview.onRefreshComplete();
        // Only errCode "1003" resets the four record texts to the placeholder; any other failure
        // leaves the last shown record in place.
        if (!TextUtils.isEmpty(errCode) && errCode.equals("1003")) {
            proDiagnosis.setText("无");
            interDiagnosis.setText("无");
            surgeryDetail.setText("无");
            surgeryName.setText("无");

        }
        // The server's message is shown when present, otherwise a fixed fallback message.
        if (!TextUtils.isEmpty(err)) {
            ToastUtils.showShort(this, err);
        } else {
            ToastUtils.showShort(this, "服务器繁忙，请稍后再试");
        }
    }
    //获取手术记录
    public void getData() {
        // The empty string fills the doctorCode parameter, and the request is built from the
        // record bean's id and the stored hospital code.
        wardsSurgeryPresenter.getWardsSurgery(medRecordListBean,"");
    }
}
