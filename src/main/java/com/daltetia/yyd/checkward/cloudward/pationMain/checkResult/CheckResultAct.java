/*
 * Lists a patient's lab reports, filtered against the admission date, and opens TestReportAct for
 * a tapped report. CheckResultPresenter fetches the list on start, on pull-down and on the retry
 * button, then calls back getResultSuccess or getResultFailed. On success the list is filtered,
 * stored and given to a new CheckResultAdapter, with an empty-state view when nothing remains. On
 * failure, an error view with a retry button is shown only if no adapter exists yet; otherwise a
 * toast appears.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult;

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
import com.daltetia.yyd.checkward.cloudward.pationMain.checkResult.teseReport.TestReportAct;
import com.daltetia.yyd.utils.TimeUtils;
import com.daltetia.yyd.utils.ToastUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CheckResultAct extends BaseTitleActivity implements CheckResultView {
    CheckResultAdapter myadapter;
    PullToRefreshListView listView;
    CheckResultPresenter mypresenter;
    /**
     * Last non-empty filtered result, which item clicks index into. It is left unchanged when a
     * reload comes back empty.
     */
    CheckResultBean mbean;
    CloudWardBean.jihe mypationbean;
    /**
     * Admission date from the "time" extra, parsed with the yyyy-MM-dd pattern to filter reports.
     */
    String intime;
    /**
     * Empty-state view created on an empty result and hidden again on the next success.
     */
    View notview;
    int i = 0;
    /**
     * Error view created on the first failure and hidden again on the next success.
     */
    private LinearLayout loadFailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        setBackButton();
        setTitle("检验报告列表");
        mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("bean");
        init();
    }

    public void init() {
        intime = getIntent().getStringExtra("time");
        mypresenter = new CheckResultPresenter(this, this);
        listView = (PullToRefreshListView) findViewById(R.id.lv_result);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mypresenter.getResult(mypationbean.getAdmission_no(), mypationbean.getPat_card_no(), mypationbean.getPat_card_type(), mypationbean.getIn_date(), false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", mypationbean);
                // The clicked position is reduced by one before indexing mbean's results, so the
                // code treats list position 1 as the first report and position 2 as index 1.
                bundle.putString("reportname", mbean.getResult().get(i - 1).getInspectName());
                bundle.putString("reporttime", mbean.getResult().get(i - 1).getReportTime());
                bundle.putString("inspectId", mbean.getResult().get(i - 1).getInspectId());
                startActivity(new Intent(getApplicationContext(), TestReportAct.class).putExtras(bundle));
            }
        });
        // The initial load passes true for isShowTitle, while pull-down and retry pass false.
        mypresenter.getResult(mypationbean.getAdmission_no(), mypationbean.getPat_card_no(), mypationbean.getPat_card_type(), mypationbean.getIn_date(), true);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_load_again:
                // The retry button from the error view built in getResultFailed is routed here
                // through setOnClickListener(this).
                mypresenter.getResult(mypationbean.getAdmission_no(), mypationbean.getPat_card_no(), mypationbean.getPat_card_type(), mypationbean.getIn_date(), false);
                break;
            default:
                break;
        }

    }

    @Override
    public void getResultSuccess(CheckResultBean ybean) {
        CheckResultBean bean = new CheckResultBean();
        List<CheckResultBean.jihe> myresult = new ArrayList<CheckResultBean.jihe>();
        // Keeps each report for which minuteBetween, from the admission date to its report date,
        // is zero or more; both dates are parsed at day precision with yyyy-MM-dd. A report whose
        // date fails to parse is skipped, and if intime itself fails to parse, every report is
        // skipped.
        for (int i = 0; i < ybean.getResult().size(); i++) {
            try {
                int minute = TimeUtils.minuteBetween(TimeUtils.stringToDate(intime, "yyyy-MM-dd"), TimeUtils.stringToDate(ybean.getResult().get(i).getReportTime(), "yyyy-MM-dd"));
                if (minute >= 0) {
                    myresult.add(ybean.getResult().get(i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        bean.setResult(myresult);
        if (loadFailLayout != null) {
            loadFailLayout.setVisibility(View.GONE);
        }
        if (notview != null) {
            notview.setVisibility(View.GONE);
        }
        listView.onRefreshComplete();
        // bean is always non-null here, so only the filtered size decides. An empty filter shows
        // the empty view even when the server returned reports.
        if (bean == null || bean.getResult() == null || bean.getResult().size() == 0) {
            // A null bean makes the adapter report zero rows, so the empty view set below is
            // displayed.
            myadapter = new CheckResultAdapter(getApplicationContext(), null, mypationbean.getBed_no(), mypationbean.getAdmission_no());
            listView.setAdapter(myadapter);
            notview = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
            notview.setVisibility(View.VISIBLE);
            notview.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            TextView textView = (TextView) notview.findViewById(R.id.tv_empty_tips);
            textView.setText("暂无记录");
            listView.getRefreshableView().setEmptyView(notview);
        } else {
            mbean = bean;
            // Only a non-empty filtered list is saved under "CheckResultBean".
            SharedPreferencesUtils.setBean(getApplicationContext(), "CheckResultBean", bean);
            myadapter = new CheckResultAdapter(getApplicationContext(), bean, mypationbean.getBed_no(), mypationbean.getAdmission_no());
            listView.setAdapter(myadapter);
        }
    }

    @Override
    public void getResultFailed(String err, String code) {
        listView.onRefreshComplete();
        // myadapter is null only before any callback has set one, so the inline error view appears
        // only on a first failure. Any later failure, including one after a success, only shows a
        // toast.
        if (myadapter == null) {
            if (err == null) {
                // A null message becomes empty so the comparison with BaseConstant.ERROR_NETWORK
                // cannot throw, and it then falls to the server-busy layout.
                err = "";
            }
            View viewd;
            myadapter = new CheckResultAdapter(this, null, "", "");
            listView.setAdapter(myadapter);
            if (err.equals(BaseConstant.ERROR_NETWORK)) {
                viewd = LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);
            } else {
                viewd = LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
                TextView tv = ((TextView) viewd.findViewById(R.id.errTip));
                tv.setText("服务器繁忙");
            }
            // Both layouts must contain ll_load_fail_view and btn_load_again, since both are
            // looked up whichever layout was inflated.
            loadFailLayout = (LinearLayout) viewd.findViewById(R.id.ll_load_fail_view);
            viewd.findViewById(R.id.btn_load_again).setOnClickListener(this);
            loadFailLayout.setVisibility(View.VISIBLE);
            listView.getRefreshableView().setEmptyView(loadFailLayout);
        } else {
            ToastUtils.showShort(getApplicationContext(), "数据加载失败");
        }

    }
}
