/*
 * Shows a menu of record categories for one admission and opens the detail screen for the chosen
 * category. Both the admission bean and the patient bean read from the Intent are forwarded
 * unchanged to every detail screen. Each target also gets an orderNo and an orderType title, and
 * the two course-record entries share WardsCourseActivity, told apart by courseType "1" or "2".
 */
package com.daltetia.yyd.checkward.medrecordlist.medrecordtype;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseActivity;
import com.daltetia.yyd.checkward.cloudward.CloudWardBean;
import com.daltetia.yyd.checkward.medrecordlist.MedRecordBean;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.surgeryrecord.SurgeryRecordRecordActivity;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardscourse.WardsCourseActivity;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsin.WardsInActivity;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardsout.WardsOutActivity;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.wardssurgery.WardsSurgeryActivity;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

public class MedRecordTypeActivity extends BaseActivity {
	private CloudWardBean.jihe mypationbean;
	private MedRecordBean.MedRecordListBean medRecordListBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_med_record_type);
		init();
	}
	private void init(){
		mypationbean = (CloudWardBean.jihe) getIntent().getSerializableExtra("mypationbean");
		medRecordListBean=(MedRecordBean.MedRecordListBean) getIntent().getSerializableExtra("medRecordListBean");
		((TextView)findViewById(R.id.tv_title)).setText("患者病历");
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.medtype1).setOnClickListener(this);
		findViewById(R.id.medtype21).setOnClickListener(this);
		findViewById(R.id.medtype22).setOnClickListener(this);
		findViewById(R.id.medtype3).setOnClickListener(this);
		findViewById(R.id.medtype4).setOnClickListener(this);
		String hospcode= SharedPreferencesUtils.getString(MedRecordTypeActivity.this,"hospcode");
		// For the hospital code "lczyy" the extra entry is hidden, so its listener below cannot
		// fire.
		if(hospcode.equals("lczyy")){
			findViewById(R.id.medtype_new).setVisibility(View.GONE);
		}
		findViewById(R.id.medtype_new).setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		// The orderNo values are 1 for admission, 2 for both course entries and the pre-operative
		// summary, 3 for surgery and 4 for discharge.
		switch (v.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.medtype1:
				//入院记录
				startActivity(new Intent(MedRecordTypeActivity.this,WardsInActivity.class).putExtra("medRecordListBean",medRecordListBean).putExtra("mypationbean",mypationbean).putExtra("orderNo",1).putExtra("orderType","入院记录"));
				break;
			case R.id.medtype21:
				//首次病程记录
				startActivity(new Intent(MedRecordTypeActivity.this,WardsCourseActivity.class).putExtra("courseType","1").putExtra("medRecordListBean",medRecordListBean).putExtra("mypationbean",mypationbean).putExtra("orderNo",2).putExtra("orderType","首次病程记录"));
				break;
			case R.id.medtype22:
				//日常病程记录
				startActivity(new Intent(MedRecordTypeActivity.this,WardsCourseActivity.class).putExtra("courseType","2").putExtra("medRecordListBean",medRecordListBean).putExtra("mypationbean",mypationbean).putExtra("orderNo",2).putExtra("orderType","日常病程记录"));
				break;
			case R.id.medtype_new:
				// Sends the same courseType and orderNo as the daily course entry but opens a
				// different screen.
				startActivity(new Intent(MedRecordTypeActivity.this,SurgeryRecordRecordActivity.class).putExtra("courseType","2").putExtra("medRecordListBean",medRecordListBean).putExtra("mypationbean",mypationbean).putExtra("orderNo",2).putExtra("orderType","术前小结"));
				break;
			case R.id.medtype3:
				//手术记录
				startActivity(new Intent(MedRecordTypeActivity.this,WardsSurgeryActivity.class).putExtra("medRecordListBean",medRecordListBean).putExtra("mypationbean",mypationbean).putExtra("orderNo",3).putExtra("orderType","手术记录"));
				break;
			case R.id.medtype4:
				//出院记录
				startActivity(new Intent(MedRecordTypeActivity.this,WardsOutActivity.class).putExtra("medRecordListBean",medRecordListBean).putExtra("mypationbean",mypationbean).putExtra("orderNo",4).putExtra("orderType","出院记录"));
				break;
			default:
				break;
		}
	}
}
