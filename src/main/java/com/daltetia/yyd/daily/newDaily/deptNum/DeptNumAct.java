/*
 * Shows how many inpatients each department has, with one row holding a number and a progress bar
 * per department code. On opening, it restores counts cached in shared preferences when a saved
 * update time exists; otherwise it starts a fetch. A fetch walks deptCodes one at a time: toupdate
 * asks for index 0, and each success stores its count and asks the presenter for the next index,
 * so requests run in sequence. The view lists, view id lists and department codes are kept
 * index-aligned, and the hospital code in preferences picks which set of lists and rows is used.
 */
package com.daltetia.yyd.daily.newDaily.deptNum;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseTitleActivity;
import com.daltetia.yyd.daily.newDaily.HosReportBean;
import com.daltetia.yyd.daily.newDaily.HosReportPresenter;
import com.daltetia.yyd.daily.newDaily.HosReportView;
import com.daltetia.yyd.utils.DataUtils;
import com.daltetia.yyd.utils.ToastUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

public class DeptNumAct extends BaseTitleActivity implements HosReportView {
	RelativeLayout rl_fuek, rl_fuk, rl_erk;
	ProgressBar xuet, kanfu, er, fu, fue, gus, gue, guy, waiy, neis, waie, neier, neiyi;
	TextView xuetn, kanfun, erk, fuk, fuen, gusn, guen, guyn, neisn, waien, waiyn, neiyin, neiern;
	private TextView datetime, updatedate;
	/**
	 * Set once in init to yesterday and today, so a later tap on updatedate reuses the range from
	 * when the screen opened.
	 */
	String star_date, end_date;
	private HosReportPresenter mypresenter;
	Timer mytime;
	private Handler handler = new Handler();
	/**
	 * The views are not bound yet, so every entry starts null and is looked up by index from the
	 * id lists on first use. Index i in each list belongs to deptCodes.get(i).
	 */
	ArrayList<TextView> allnumber = new ArrayList<>(Arrays.asList(neiyin, neiern, neisn, waiyn, waien, guyn, guen, gusn, fuen, kanfun, xuetn));
	ArrayList<ProgressBar> allpro = new ArrayList<>(Arrays.asList(neiyi, neier, neis, waiy, waie, guy, gue, gus, fue, fu, er, kanfu, xuet));
	ArrayList<Integer> allnumberid = new ArrayList<>(Arrays.asList(R.id.neiyin, R.id.neiern, R.id.neisn, R.id.waiyn, R.id.waien, R.id.guyn, R.id.guen, R.id.gusn,
			R.id.fuen, R.id.kanfun, R.id.xuetn));
	ArrayList<Integer> allprogressid = new ArrayList<>(Arrays.asList(R.id.neiyi, R.id.neier, R.id.neis, R.id.waiy, R.id.waie, R.id.guy, R.id.gue, R.id.gus, R.id.fue,
			R.id.kanfu, R.id.xuet));
	/**
	 * Each code is also the preferences key under which that department's last count is cached, so
	 * counts survive a restart.
	 */
	ArrayList<String> deptCodes = new ArrayList<>(Arrays.asList("02100000", "02200000", "02501001", "02300000", "02601001", "02550102", "02502001", "02800001",
			"02700001", "02500000", "02900001"));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dept_num);
		setTitle("各科室住院人数");
		rl_fuek = (RelativeLayout) findViewById(R.id.rl_fuek);
		rl_fuk = (RelativeLayout) findViewById(R.id.rl_fuk);
		rl_erk = (RelativeLayout) findViewById(R.id.rl_erk);
		String hospCode = SharedPreferencesUtils.getString(DeptNumAct.this, "hospcode");
		// For the hospital code lczyy, every list is replaced with a twelve-entry version that
		// swaps the fuen row for fuk and erk rows and uses its own code list; the rows are shown
		// or hidden to match.
		if (!TextUtils.isEmpty(hospCode) && hospCode.equals("lczyy")) {
			allnumber = new ArrayList<>(Arrays.asList(neiyin, neiern, neisn, waiyn, waien, guyn, guen, gusn, fuk, erk, kanfun, xuetn));
			allpro = new ArrayList<>(Arrays.asList(neiyi, neier, neis, waiy, waie, guy, gue, gus, fu, er, kanfu, xuet));
			allnumberid = new ArrayList<>(Arrays.asList(R.id.neiyin, R.id.neiern, R.id.neisn, R.id.waiyn, R.id.waien, R.id.guyn, R.id.guen, R.id.gusn, R.id.fuk,
					R.id.erk, R.id.kanfun, R.id.xuetn));
			allprogressid = new ArrayList<>(Arrays.asList(R.id.neiyi, R.id.neier, R.id.neis, R.id.waiy, R.id.waie, R.id.guy, R.id.gue, R.id.gus, R.id.fu,
					R.id.er, R.id.kanfu, R.id.xuet));
			deptCodes = new ArrayList<>(Arrays.asList("02100000", "02200000", "02501001", "02300000", "02601001", "02550102", "02502001", "02800001",
					"02710001", "02120000", "02500000", "02900001"));
			rl_fuek.setVisibility(View.GONE);
			rl_fuk.setVisibility(View.VISIBLE);
			rl_erk.setVisibility(View.VISIBLE);
		} else {
			rl_fuek.setVisibility(View.VISIBLE);
			rl_fuk.setVisibility(View.GONE);
			rl_erk.setVisibility(View.GONE);
		}
		setBackButton();
		// init must run after the lists are chosen above, because it reads deptCodes and the view
		// lists by index.
		init();

	}

	public void init() {
		this.star_date = DataUtils.getStringYesterDay();
		this.end_date = DataUtils.getStringToDate();
		mypresenter = new HosReportPresenter(this, this);
		datetime = (TextView) findViewById(R.id.datetime);
		updatedate = (TextView) findViewById(R.id.updatedate);
		// A tap shows the current time and restarts the chain from the first department.
		updatedate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datetime.setText("数据更新时间：" + DataUtils.getStringDate());
				toupdate();
			}
		});
		// A non-empty saved time means a fetch was started and not cleared by a failure, so the
		// cached counts are drawn without a network call; otherwise the current time is shown and
		// a fetch begins.
		if (SharedPreferencesUtils.getString(getApplicationContext(), "datetime") != null
				&& !SharedPreferencesUtils.getString(getApplicationContext(), "datetime").equals("")) {
			datetime.setText(SharedPreferencesUtils.getString(getApplicationContext(), "datetime"));
			for (int i = 0; i < deptCodes.size(); i++) {
				if (SharedPreferencesUtils.getString(getApplicationContext(), deptCodes.get(i)) != null) {
					setprogress(SharedPreferencesUtils.getString(getApplicationContext(), deptCodes.get(i)), i);
				}

			}
		} else {
			datetime.setText(DataUtils.getStringDate());
			toupdate();
		}

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void getHosReportSuccess(HosReportBean hosReportBean) {
		// Advances the same chain as getDeptHosReportSuccess but neither stores nor shows the count.
		if (deptIndex < deptCodes.size() - 1) {
			deptIndex += 1;
			mypresenter.getDeptHosReport(star_date, end_date, deptCodes.get(deptIndex), deptIndex);
		}

	}
	
	/**
	 * Index of the department most recently requested; toupdate resets it to 0 and each success
	 * moves it on by one. With eleven codes, the chain stops after index 10, since 10 < 10 is
	 * false.
	 */
	int deptIndex=0;
	/**
	 * Saves the count under the code of its own row (number), not of deptIndex, which an update
	 * tap may have reset meanwhile. It then requests the next code before updating the UI, so an
	 * early return here does not stop the chain. isDestroyed needs API 17.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void getDeptHosReportSuccess(HosReportBean hosReportBean,int number) {
		 SharedPreferencesUtils.setString(getApplicationContext(), deptCodes.get(number), hosReportBean.getZyrs());
		// Once the activity is destroyed, the count above is still cached, but no further request
		// is made and no view is touched.
		if(!isDestroyed()){
			if (deptIndex < deptCodes.size() - 1) {
				deptIndex += 1;
				mypresenter.getDeptHosReport(star_date, end_date, deptCodes.get(deptIndex), deptIndex);
			}
			if (hosReportBean == null || hosReportBean.equals("")) {
				return;
			}
			if (allnumber.get(number) == null) {
				allnumber.set(number, (TextView) findViewById(allnumberid.get(number)));
			}
			if (allpro.get(number) == null) {
				allpro.set(number, (ProgressBar) findViewById(allprogressid.get(number)));
			}
			if (notEmpty(hosReportBean.getZyrs())) {
				allnumber.get(number).setText(hosReportBean.getZyrs());
				try {
					// The same drawing rules as setprogress, applied to a fresh response.
					allpro.get(number).setMax(200);
					allpro.get(number).setProgress(Integer.parseInt(hosReportBean.getZyrs()));
				} catch (Exception e) {
					System.out.println("出错的"+number+"...."+e);
					allpro.get(number).setProgress(0);
				}
			} else {
				allnumber.get(number).setText("--");
				allpro.get(number).setProgress(0);
			}
		}
		
		
	}

	/**
	 * No next request is made here, so a failed department ends the chain and later rows are left
	 * as they were. The error is shown and the saved update time dropped, so the next opening
	 * fetches again.
	 */
	@Override
	public void getHosReportFailed(String err) {
		SharedPreferencesUtils.setString(getApplicationContext(), "datetime", "");
		ToastUtils.showShort(getApplicationContext(), err);
	}

	/**
	 * Only null and the empty string count as empty; whitespace counts as a value.
	 */
	public boolean notEmpty(String d) {
		if (d == null || d.equals("")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The update time is saved before any response arrives, so the next launch takes the cached
	 * path unless a request fails (getHosReportFailed drops it).
	 */
	public void toupdate() {
		deptIndex = 0;
		SharedPreferencesUtils.setString(getApplicationContext(), "datetime", "数据更新时间：" + DataUtils.getStringDate());
		mypresenter.getDeptHosReport(star_date, end_date, deptCodes.get(deptIndex),deptIndex);

	}

	/**
	 * Draws one row: the count as text and as a bar out of a fixed maximum of 200. For "150" the
	 * bar is three quarters full, and a count above 200 fills it because ProgressBar clamps to its
	 * max. A non-numeric count makes parseInt throw, so the text stays but the bar drops to 0. A
	 * null or empty count shows "--" with an empty bar.
	 */
	public void setprogress(String count, int number) {
		if (allnumber.get(number) == null) {
			allnumber.set(number, (TextView) findViewById(allnumberid.get(number)));
		}
		if (allpro.get(number) == null) {
			allpro.set(number, (ProgressBar) findViewById(allprogressid.get(number)));
		}
		if (notEmpty(count)) {
			allnumber.get(number).setText(count);
			try {
				allpro.get(number).setMax(200);
				allpro.get(number).setProgress(Integer.parseInt(count));
			} catch (Exception e) {
				System.out.println("出错的"+number+"...."+e);
				allpro.get(number).setProgress(0);
			}
		} else {
			allnumber.get(number).setText("--");
			allpro.get(number).setProgress(0);
		}

	}
}
