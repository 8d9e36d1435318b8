/*
 * Lists the hospital admissions of the patient passed in the launching Intent, showing either
 * doctor's orders or medical record titles depending on selectType. On open it shows any list
 * cached in SharedPreferences under the patient's admission number, then always asks
 * MedRecordListPresenter for a fresh copy. A successful result replaces the cache and rebuilds the
 * adapter, and an empty result shows an empty-state view. A failure shows a network or service
 * error view with a retry button, but only when no list is on screen yet.
 */
package com.daltetia.yyd.checkward.medrecordlist;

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
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

public class MedRecordListActivity extends BaseActivity implements MedRecordListView {
	private PullToRefreshListView pullToRefreshListView;
	private MedRecordListPresenter medRecordListPresenter;
	private CloudWardBean.jihe mypationbean;
	private MedRecordListAdapter medRecordListAdapter;
	/**
	 * Read from the Intent (0 if absent); 0 selects the doctor's orders titles and any other value
	 * the medical record titles, here and in the adapter's section headers.
	 */
	private int selectType;
	/**
	 * Empty-state view inflated on an empty or null result; hidden again on the next success.
	 */
	private View viewd;
	/**
	 * Container of the last failure layout, kept so that a later success can hide it.
	 */
	private LinearLayout llLoadFailView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_med_record_list);
		init();
	}

	private void init() {
		selectType=getIntent().getIntExtra("selectType",0);
		// The admission number of this bean forms both the cache key and the request, so a missing
		// extra would fail at the cache lookup below.
		mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("mypationbean");
		TextView tvTitle=(TextView)findViewById(R.id.tv_title);
		if(selectType==0){
			tvTitle.setText("医嘱查询");
		}else{
			tvTitle.setText("病历查询");
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down re-runs the same request as the first load and the retry button.
				medRecordListPresenter.getMedRecordList(mypationbean,"");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		// The refresh listener above reads this field only when the user pulls, and by then it is
		// already set.
		medRecordListPresenter=new MedRecordListPresenter(this,this);
		// The key is the prefix plus the admission number, e.g. admission "A12" gives
		// "MedRecordBeanA12", so each admission has its own cached list to show before the network
		// answers.
		MedRecordBean medRecordBean=SharedPreferencesUtils.getBean(MedRecordListActivity.this,"MedRecordBean"+mypationbean.getAdmission_no(),MedRecordBean.class);
		if(medRecordBean!=null){
			medRecordListAdapter=new MedRecordListAdapter(MedRecordListActivity.this,medRecordBean.getRecord_items(),selectType);
			medRecordListAdapter.setMypationbean(mypationbean);
			pullToRefreshListView.setAdapter(medRecordListAdapter);
		}
		medRecordListPresenter.getMedRecordList(mypationbean,"");

	}

	@Override
	public void onClickEvent(View v){
		switch (v.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_load_again:
				medRecordListPresenter.getMedRecordList(mypationbean,"");
				break;
			default:
				break;
		}
	}

	@Override
	public void getMedRecordListSuccess(MedRecordBean medRecordBean) {
		// Clears the failure and empty views left by an earlier attempt before new data is shown.
		if (llLoadFailView != null) {
			llLoadFailView.setVisibility(View.GONE);
		}
		if (viewd != null) {
			viewd.setVisibility(View.GONE);
		}
		// Ends the pull-to-refresh spinner whether or not a result arrived.
		pullToRefreshListView.onRefreshComplete();
		// A null result keeps the current adapter and the stored cache unchanged.
		if(medRecordBean!=null){
			SharedPreferencesUtils.setBean(MedRecordListActivity.this,"MedRecordBean"+mypationbean.getAdmission_no(),medRecordBean);
			medRecordListAdapter=new MedRecordListAdapter(MedRecordListActivity.this,medRecordBean.getRecord_items(),selectType);
			medRecordListAdapter.setMypationbean(mypationbean);
			pullToRefreshListView.setAdapter(medRecordListAdapter);
		}
		// ListView shows its empty view only while the adapter is missing or has no rows, so a
		// cached list that is still attached hides this view.
		if (medRecordBean == null || medRecordBean.getRecord_items() == null || medRecordBean.getRecord_items().size() == 0) {
			//设置emptView
			viewd = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
			viewd.setVisibility(View.VISIBLE);
			viewd.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
			((TextView) viewd.findViewById(R.id.tv_empty_tips)).setText("暂无记录");
			pullToRefreshListView.getRefreshableView().setEmptyView(viewd);
		}
	}

	@Override
	public void getMedRecordListFailed(String err, String errCode) {
		// Stops the spinner on both branches below.
		pullToRefreshListView.onRefreshComplete();
		//如果有缓存数据 -- 不给出提示，数据已展出
		if (medRecordListAdapter != null) {
			return;
		} else {
			View loadFailView;
			// Only the network error constant picks the network layout; any other message,
			// including null or empty, picks the service error layout.
			if (!TextUtils.isEmpty(err) && err.equals(BaseConstant.ERROR_NETWORK)) {
				loadFailView = LayoutInflater.from(MedRecordListActivity.this).inflate(R.layout.include_load_fail, null, false);
			} else {
				loadFailView = LayoutInflater.from(MedRecordListActivity.this).inflate(R.layout.service_wrong, null, false);
			}
			llLoadFailView = (LinearLayout) loadFailView.findViewById(R.id.ll_load_fail_view);
			loadFailView.findViewById(R.id.btn_load_again).setOnClickListener(MedRecordListActivity.this);
			// Shown at once, because no adapter is attached on this branch.
			pullToRefreshListView.getRefreshableView().setEmptyView(llLoadFailView);
		}
	}
}
