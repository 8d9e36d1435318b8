/*
 * Presents a menu of nine order categories for one hospital stay. init receives the stay bean and
 * the patient bean chosen in the RecordListAdapter list, and wires every category view and the
 * back button to this activity. onClickEvent then forwards both beans unchanged to
 * OrderDetailActivity. It adds the category number 1 to 9 under "orderNo" and a display label
 * under "orderType", so the detail screen learns which category to load from these two extras.
 */
package com.daltetia.yyd.checkward.medrecordlist.ordertype;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseActivity;
import com.daltetia.yyd.checkward.cloudward.CloudWardBean;
import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainBean;
import com.daltetia.yyd.checkward.medrecordlist.ordertype.orderdetail.OrderDetailActivity;

/**
 * 医嘱类型
 */
public class OrderTypeActivity extends BaseActivity {
    /**
     * The stay selected in the list. It is passed on without being read here.
     */
    private PationMainBean.jihe medRecordListBean;
    /**
     * Patient information, forwarded together with the stay.
     */
    private CloudWardBean.jihe mypationbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_type);
        init();
    }

    private void init() {
        // The value is passed on as received, with no null check, so a missing extra reaches
        // OrderDetailActivity as null.
        medRecordListBean = (PationMainBean.jihe) getIntent().getSerializableExtra("medRecordListBean");
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("mypationbean");
        ((TextView) findViewById(R.id.tv_title)).setText("患者医嘱");
        findViewById(R.id.iv_back).setOnClickListener(OrderTypeActivity.this);
        // All nine category views share one listener, and onClickEvent tells them apart by id. The
        // layout must contain every one of these ids, because each lookup result is used without a
        // null check.
        findViewById(R.id.ordertype1).setOnClickListener(OrderTypeActivity.this);
        findViewById(R.id.ordertype2).setOnClickListener(OrderTypeActivity.this);
        findViewById(R.id.ordertype3).setOnClickListener(OrderTypeActivity.this);
        findViewById(R.id.ordertype4).setOnClickListener(OrderTypeActivity.this);
        findViewById(R.id.ordertype5).setOnClickListener(OrderTypeActivity.this);
        findViewById(R.id.ordertype6).setOnClickListener(OrderTypeActivity.this);
        findViewById(R.id.ordertype7).setOnClickListener(OrderTypeActivity.this);
        findViewById(R.id.ordertype8).setOnClickListener(OrderTypeActivity.this);
        findViewById(R.id.ordertype9).setOnClickListener(OrderTypeActivity.this);
    }

    @Override
    public void onClickEvent(View v) {
        // Every case builds the intent the same way, and only the number and the label differ. The
        // number follows the id suffix, so for example ordertype4 sends orderNo 4.
        switch (v.getId()) {
            case R.id.ordertype1:// 1：长期医嘱
                // The label sent as orderType has the same text as the case comment, so the detail
                // screen receives both the numeric code and a ready-made label.
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("medRecordListBean", medRecordListBean)
                        .putExtra("mypationbean", mypationbean)
                        .putExtra("orderNo", 1)
                        .putExtra("orderType", "长期医嘱"));
                break;
            case R.id.ordertype2:// 2：临时医嘱
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("medRecordListBean", medRecordListBean)
                        .putExtra("mypationbean", mypationbean)
                        .putExtra("orderNo", 2)
                        .putExtra("orderType", "临时医嘱"));
                break;
            case R.id.ordertype3:// 3：中草药医嘱
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("medRecordListBean", medRecordListBean)
                        .putExtra("mypationbean", mypationbean)
                        .putExtra("orderNo", 3)
                        .putExtra("orderType", "中草药医嘱"));
                break;
            case R.id.ordertype4:// 4：检验医嘱
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("medRecordListBean", medRecordListBean)
                        .putExtra("mypationbean", mypationbean)
                        .putExtra("orderNo", 4)
                        .putExtra("orderType", "检验医嘱"));
                break;
            case R.id.ordertype5:// 5：技诊医嘱
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("medRecordListBean", medRecordListBean)
                        .putExtra("mypationbean", mypationbean)
                        .putExtra("orderNo", 5)
                        .putExtra("orderType", "技诊医嘱"));
                break;
            case R.id.ordertype6:// 6：手术医嘱
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("medRecordListBean", medRecordListBean)
                        .putExtra("mypationbean", mypationbean)
                        .putExtra("orderNo", 6)
                        .putExtra("orderType", "手术医嘱"));
                break;
            // Numbers 7 to 9 are the discharge counterparts. Code 9 covers the same medicine kind
            // as code 3 but keeps its own number.
            case R.id.ordertype7:// 7：西药出院医嘱
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("medRecordListBean", medRecordListBean)
                        .putExtra("mypationbean", mypationbean)
                        .putExtra("orderNo", 7)
                        .putExtra("orderType", "西药出院医嘱"));
                break;
            case R.id.ordertype8:// 8：中成药出院医嘱
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("medRecordListBean", medRecordListBean)
                        .putExtra("mypationbean", mypationbean)
                        .putExtra("orderNo", 8)
                        .putExtra("orderType", "中成药出院医嘱"));
                break;
            case R.id.ordertype9://9：中草药出院医嘱
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("medRecordListBean", medRecordListBean)
                        .putExtra("mypationbean", mypationbean)
                        .putExtra("orderNo", 9)
                        .putExtra("orderType", "中草药出院医嘱"));
                break;
            // Finishing closes only this menu, and no result is returned to the caller.
            case R.id.iv_back:// 返回
                finish();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
