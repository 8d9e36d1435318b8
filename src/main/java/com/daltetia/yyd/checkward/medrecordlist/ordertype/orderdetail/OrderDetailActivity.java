/*
 * Shows the medical orders of one type for one patient as a scrolling list of group headers and
 * item rows. onCreate reads the order type label, an integer order number and two optional patient
 * beans from the intent. init then fills the patient header, and onCreate creates
 * OrderDetailsPresenter and requests data. The presenter calls back getDataSuccess, which rebuilds
 * the list from scratch, or getDataFailed, which only ends the refresh spinner. Pulling the scroll
 * view down repeats the same request with the same arguments.
 */
package com.daltetia.yyd.checkward.medrecordlist.ordertype.orderdetail;

import android.os.Bundle;
import android.util.Log;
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
import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainBean;
import com.daltetia.yyd.utils.UiUtils;

import java.util.List;

public class OrderDetailActivity extends BaseTitleActivity implements OrderDetailsView {
    private OrderDetailsPresenter orderDetailsPresenter;
    private String orderType;
    /**
     * Read with a default of 0 when the extra is missing, and sent unchanged as the second
     * argument of the presenter request.
     */
    private int orderNo;
    /**
     * Either bean may be null when its extra was not supplied; init checks each one before reading
     * it, and only this one is sent to the presenter.
     */
    private CloudWardBean.jihe mypationbean;
    private PationMainBean.jihe medRecordListBean;
    private TextView patname, sex, age, keshi, bednumber, intime, outtime, zhuyuanh;
    private LinearLayout itemLayout;
    private PullToRefreshScrollView scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setBackButton();

        // The type label is used only for the title and the empty-list message; the request itself
        // is keyed by orderNo.
        orderType = getIntent().getStringExtra("orderType");
        //同时也是 getAdvice_type
        orderNo = getIntent().getIntExtra("orderNo", 0);
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("mypationbean");
        medRecordListBean = (PationMainBean.jihe) getIntent().getSerializableExtra("medRecordListBean");
        setTitle(orderType);
        init();
        // Must be created before getData below, which calls through this field; init runs earlier,
        // but its refresh listener only fires on a later user pull.
        orderDetailsPresenter = new OrderDetailsPresenter(this, this);
        getData();
    }

    private void init() {
        //初始化UI
        patname = (TextView) findViewById(R.id.patname);
        sex = (TextView) findViewById(R.id.sex);
        age = (TextView) findViewById(R.id.age);
        keshi = (TextView) findViewById(R.id.keshi);
        bednumber = (TextView) findViewById(R.id.bednumber);
        intime = (TextView) findViewById(R.id.intime);
        outtime = (TextView) findViewById(R.id.outtime);
        zhuyuanh = (TextView) findViewById(R.id.zhuyuanh);
        itemLayout = (LinearLayout) findViewById(R.id.itemLayout);
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scroll_view);

        if (mypationbean != null) {
            patname.setText(mypationbean.getPat_name());
            sex.setText(mypationbean.getPat_sex());
            age.setText(mypationbean.getPat_birth());
            intime.setText(mypationbean.getIn_date());
            outtime.setText(mypationbean.getOut_date());
            zhuyuanh.setText(mypationbean.getAdmission_no());
            bednumber.setText(mypationbean.getBed_no());
        }
        if (medRecordListBean != null) {
            keshi.setText(medRecordListBean.getDept_name());
            // Written after the same view was filled from mypationbean, so when both beans are
            // present this bed number is the one shown.
            bednumber.setText(medRecordListBean.getBed_no());
        }
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }

            // Pull-up is left empty, so only pull-down triggers a reload.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

    }

    @Override
    public void onClickEvent(View v) {

    }

    public void getData() {
        orderDetailsPresenter.getAdviceList(mypationbean, orderNo);
    }

    @Override
    public void getDataSuccess(OrderDetailBean orderDetailBean) {
        // The indicator is stopped and all old rows are removed first, so every successful load
        // replaces the list instead of appending to it.
        scrollview.onRefreshComplete();
        itemLayout.removeAllViews();
        // A null bean, a null list and an empty list all lead to the same single placeholder view
        // naming the order type.
        if (orderDetailBean == null || orderDetailBean.getAdvice_list() == null || orderDetailBean.getAdvice_list().size() == 0) {
            View emplyView = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
            ImageView img = (ImageView) emplyView.findViewById(R.id.iv_empty_tips);
            // Pushes the empty-state image 90 dp down, converted to pixels for the current screen
            // density.
            img.setPadding(0, UiUtils.dip2px(this, 90), 0, 0);
            emplyView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            TextView emplyViewTips = (TextView) emplyView.findViewById(R.id.tv_empty_tips);
            emplyViewTips.setText("没有" + orderType + "信息");
            itemLayout.addView(emplyView);
            return;
        }
        List<OrderDetailBean.AdviceListBean> orderDetailBeans = orderDetailBean.getAdvice_list();
        // Each group adds one title row followed by one row per item, in list order; for example,
        // groups with 3 and 1 items add 2 titles plus 4 item rows, 6 views in total.
        for (OrderDetailBean.AdviceListBean adviceListBean : orderDetailBeans) {
            View orderDetailTitle = LayoutInflater.from(this).inflate(R.layout.order_detail_item_title, null, false);
            TextView itemTitle = (TextView) orderDetailTitle.findViewById(R.id.title);
            itemTitle.setText("组合:" + adviceListBean.getAdvice_id());
            TextView titleTime = (TextView) orderDetailTitle.findViewById(R.id.title_time);
            titleTime.setText("开嘱时间:" + adviceListBean.getAdvice_time());
            itemLayout.addView(orderDetailTitle);
            for (OrderDetailBean.AdviceListBean.AdviceItemsBean adviceItemsBean : adviceListBean.getAdvice_items()) {
                View orderDetailItem = LayoutInflater.from(this).inflate(R.layout.order_details_item, null, false);
                TextView itemName = (TextView) orderDetailItem.findViewById(R.id.item_name);
                TextView itemUnit = (TextView) orderDetailItem.findViewById(R.id.item_unit);
                TextView itemUse = (TextView) orderDetailItem.findViewById(R.id.item_use);
                TextView adviceTime = (TextView) orderDetailItem.findViewById(R.id.advice_time);
                itemName.setText(adviceItemsBean.getItem_name());
                itemUnit.setText(adviceItemsBean.getItem_unit());
                itemUse.setText(adviceItemsBean.getItem_use());
                // The view named advice_time is filled with the item's frequency, not a time.
                adviceTime.setText(adviceItemsBean.getItem_frequency());
                itemLayout.addView(orderDetailItem);
            }

        }
    }

    @Override
    public void getDataFailed(String err, String errCode) {
        // Failures stop the refresh indicator and are only logged; rows from an earlier load stay
        // on screen.
        scrollview.onRefreshComplete();
        Log.d("getDataFailed", err);
    }
}
