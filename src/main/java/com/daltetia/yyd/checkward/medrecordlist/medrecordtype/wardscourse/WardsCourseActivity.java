/*
 * Lists the course entries of one medical record, each with a title, a time and detail text.
 * onCreate reads the title, course type, patient bean and record bean from the intent, sets up the
 * views, then asks WardsCoursePresenter for the list; a pull-down repeats the request.
 * getDataSuccess fills the header from the reply and rebuilds itemLayout, with one inflated row
 * per entry or a single empty-state view. getDataFailed shows a toast instead. Both callbacks stop
 * the refresh indicator.
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardscourse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.daltetia.yyd.utils.UiUtils;

public class WardsCourseActivity extends BaseTitleActivity implements WardsCourseView{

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
    private WardsCoursePresenter wardsCoursePresenter;
    private MedRecordBean.MedRecordListBean medRecordListBean;
    private CloudWardBean.jihe mypationbean;
    private PullToRefreshScrollView scrollview;
    private String orderType;
    private TextView doctor;
    private String courseType;
    private TextView proDiagnosis;
    private TextView interDiagnosis;
    private TextView surgeryDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wards_course);
        setBackButton();
        orderType = getIntent().getStringExtra("orderType");
        // Passed unchanged into the request body. If the extra is missing, this stays null and the
        // presenter writes the literal text null as the course_type value.
        courseType = getIntent().getStringExtra("courseType");
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("mypationbean");
        medRecordListBean = (MedRecordBean.MedRecordListBean) getIntent().getSerializableExtra("medRecordListBean");
        init();
        setTitle(orderType);
        init();
        getData();
    }


    private void init(){
        wardsCoursePresenter = new WardsCoursePresenter(this,this);
        patname = (TextView) findViewById(R.id.patname);
        sex = (TextView) findViewById(R.id.sex);
        age = (TextView) findViewById(R.id.age);
        keshi = (TextView) findViewById(R.id.keshi);
        bednumber = (TextView) findViewById(R.id.bednumber);
        intime = (TextView) findViewById(R.id.intime);
        outtime = (TextView) findViewById(R.id.outtime);
        itemLayout = (LinearLayout) findViewById(R.id.itemLayout);
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        proDiagnosis = (TextView) findViewById(R.id.proDiagnosis);
        interDiagnosis = (TextView) findViewById(R.id.interDiagnosis);
        surgeryDetail = (TextView) findViewById(R.id.surgeryDetail);
        zhuyuanh = (TextView) findViewById(R.id.zhuyuanh);

        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        // Only name and sex come from the patient bean. Age is filled later from the reply.
        if(mypationbean != null) {
            patname.setText(mypationbean.getPat_name());
            sex.setText(mypationbean.getPat_sex());
        }
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void getDataSuccess(WardsCourseBean wardsCourseBean) {
        scrollview.onRefreshComplete();
        if(wardsCourseBean != null){
            // Unlike the surgery screen, these are set without an emptiness check, so a null field
            // in the reply leaves its view blank instead of keeping the old text.
            bednumber.setText(wardsCourseBean.getBed_no());
            age.setText(wardsCourseBean.getPat_birth());
            keshi.setText(wardsCourseBean.getDept_name());
            intime.setText(wardsCourseBean.getIn_date());
            outtime.setText(wardsCourseBean.getOut_date());
            zhuyuanh.setText(wardsCourseBean.getAdmission_no());
            TextView bednumber = (TextView) findViewById(R.id.bednumber);
            bednumber.setText(wardsCourseBean.getBed_no());
            // Cleared before adding rows, so a refresh replaces the list instead of appending a
            // second copy.
            itemLayout.removeAllViews();
            // A null list and an empty list both lead to the empty-state view.
            if(wardsCourseBean.getCourse_items() != null && wardsCourseBean.getCourse_items().size() != 0){
                for (WardsCourseBean.courseItems courseItem:wardsCourseBean.getCourse_items()) {
                    // Each entry gets its own inflated row, added in list order. With a null root,
                    // the XML layout params of the row's root are ignored and addView applies
                    // LinearLayout defaults.
                    View courseItemView = LayoutInflater.from(this).inflate(R.layout.wards_course_item,null,false);
                    TextView itemTitle = (TextView) courseItemView.findViewById(R.id.course_title);
                    itemTitle.setText(courseItem.getCourse_title());
                    TextView titleTime = (TextView) courseItemView.findViewById(R.id.course_time);
                    titleTime.setText(courseItem.getCourse_time());
                    TextView course_detail = (TextView) courseItemView.findViewById(R.id.course_detail);
                    course_detail.setText(courseItem.getCourse_detail());
                    itemLayout.addView(courseItemView);
                }
            }else {
                View emplyView = LayoutInflater.from(this).inflate(R.layout.emply_view,null,false);
                ImageView img = (ImageView) emplyView.findViewById(R.id.iv_empty_tips);
                // Adds 90 dp, converted to pixels, of top padding so the empty-state icon sits
                // lower in the scroll area.
                img.setPadding(0, UiUtils.dip2px(this,90),0,0);
                emplyView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                TextView emplyViewTips = (TextView) emplyView.findViewById(R.id.tv_empty_tips);
                // The tip is built from orderType, so it names the same record type as the screen
                // title.
                emplyViewTips.setText("没有"+orderType+"信息");
                itemLayout.addView(emplyView);
            }
        }else {
            // A null reply shows the same empty state as an empty list, but the header views are
            // left as they were.
            itemLayout.removeAllViews();
            View emplyView = LayoutInflater.from(this).inflate(R.layout.emply_view,null,false);
            ImageView img = (ImageView) emplyView.findViewById(R.id.iv_empty_tips);
            img.setPadding(0, UiUtils.dip2px(this,90),0,0);
            emplyView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            TextView emplyViewTips = (TextView) emplyView.findViewById(R.id.tv_empty_tips);
            emplyViewTips.setText("没有"+orderType+"信息");
            itemLayout.addView(emplyView);
        }
    }

    public void getData(){
        // Called from onCreate and from a pull-down, always with the courseType taken from the
        // intent.
        wardsCoursePresenter.getWardsCourse(medRecordListBean,courseType);
    }

    @Override
    public void getDataFailed(String err, String errCode) {
        // Failure only stops the indicator and shows a toast, with no special error code handling.
        // Rows already shown stay in place.
        scrollview.onRefreshComplete();
        if (!TextUtils.isEmpty(err)){
            ToastUtils.showShort(this,err);
        }else {
            ToastUtils.showShort(this,"服务器繁忙，请稍后再试");
        }
    }
}
