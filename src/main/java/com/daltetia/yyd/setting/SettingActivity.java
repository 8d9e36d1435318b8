/*
 * Settings screen that shows the app version and the stored mobile, with rows for binding a phone,
 * changing the password, the about page, update checks and logout. Binding runs BindMobileActivity
 * for a result, and onActivityResult writes the returned number into UserInfo's login bean and
 * onto the screen. An update check goes through UpdatePresenter to getUpdateSuccess, which
 * compares the server's version code with the installed one and offers an optional or a forced
 * update. The forced path binds ForceUpdateService and polls its progress into a ForceUpDialog
 * through handler. onDestroy stops the poll and unbinds.
 */
package com.daltetia.yyd.setting;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.base.BaseTitleActivity;
import com.daltetia.yyd.base.UserInfo;
import com.daltetia.yyd.base.update.UpdateBean;
import com.daltetia.yyd.base.update.UpdatePresenter;
import com.daltetia.yyd.base.update.Updateview;
import com.daltetia.yyd.login.bindmobile.BindMobileActivity;
import com.daltetia.yyd.setting.aboutus.AboutUsAct;
import com.daltetia.yyd.setting.resetpaw.InputPawActivity;
import com.daltetia.yyd.utils.AppInfo;
import com.daltetia.yyd.utils.ForceUpdateService;
import com.daltetia.yyd.utils.ToastUtils;
import com.daltetia.yyd.utils.UpdateManger;
import com.daltetia.yyd.utils.dialog.ForceUpDialog;

public class SettingActivity extends BaseTitleActivity implements Updateview{
	private UpdatePresenter mypresenter;
	/**
	 * Created with the activity on the main thread, so it posts to the main looper; the progress
	 * poll re-posts itself here.
	 */
	private Handler handler = new Handler();
	/**
	 * Both bind launches use this code, which onActivityResult matches as case 0.
	 */
	private final int requestCode=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mypresenter = new UpdatePresenter(this, this);
		setContentView(R.layout.activity_setting);
		setBackButton();
		setTitle("关于");
 
		setBaseClickListener(R.id.aboutCloud);
		setBaseClickListener(R.id.checkVersion);
		setBaseClickListener(R.id.loginout);
		
		setBaseClickListener(R.id.rl_phone); 
		setBaseClickListener(R.id.change_paw);
		TextView version=(TextView)findViewById(R.id.version);
		version.setText("云医通医生版v" + AppInfo.getAppVersionName(getApplicationContext()));
		if (!TextUtils.isEmpty(UserInfo.getLoginBean().getMobile())) {
  	       TextView mobile =(TextView)findViewById(R.id.mobile);
           mobile.setText(UserInfo.getLoginBean().getMobile());
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		 
		case R.id.rl_phone:
			 Intent intent = new Intent(getApplicationContext(), BindMobileActivity.class);
			 intent.putExtra("mLoginBean", UserInfo.getLoginBean());
		     startActivityForResult(intent, requestCode);
			break;
		case R.id.change_paw:
			 // A password change needs a bound mobile. Without one, the user goes through the same
			 // bind flow as rl_phone, so the result lands in the same case.
			 if(!TextUtils.isEmpty(UserInfo.getLoginBean().getMobile())){
				 startActivity(new Intent(getApplicationContext(), InputPawActivity.class));
			 }else{
				 Intent mintent = new Intent(getApplicationContext(), BindMobileActivity.class);
				 mintent.putExtra("mLoginBean", UserInfo.getLoginBean());
			     startActivityForResult(mintent, requestCode); 
			 }
			 break;
		case R.id.aboutCloud:
			startActivity(new Intent(getApplicationContext(), AboutUsAct.class));
			break;
		case R.id.checkVersion:
			mypresenter.getupdate();
			break;
		case R.id.loginout:
			showLoginOut();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// BindMobileActivity sets result data only on a successful bind. Its back icon calls
		// finish without setResult, so data is null and nothing changes.
		if(data!=null){
            switch (requestCode){
                case 0:
                    String mobile = data.getStringExtra("mobile");
                    // The in-memory bean is changed first, then shown, then handed with this
                    // context to UserInfo.updateLoginBean.
                    UserInfo.getLoginBean().setMobile(mobile);
                    TextView tVmobile =(TextView)findViewById(R.id.mobile);
                    tVmobile.setText(UserInfo.getLoginBean().getMobile());
                    UserInfo.updateLoginBean(this, UserInfo.getLoginBean());
                break;
            }
		}
	}

	private void showLoginOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否确定退出登录？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UserInfo.setLoginOut(SettingActivity.this);
				// Logging out also resets the shared BaseConstant.chociceDoctor to 0 before this
				// screen closes.
				BaseConstant.chociceDoctor=0;
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The dialog is not cancelable, so only its two buttons close it.
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public void getUpdateSuccess(UpdateBean result) {
		try {
			// The server version is compared as an int against the installed version code: "12"
			// against 11 offers an update, while "11" shows the up-to-date toast. A non-numeric
			// version or a null field throws into the empty catch, so nothing is shown. The
			// download URL is stored even when no update follows.
			int version=Integer.parseInt(result.getVersion());
			BaseConstant.updateurl = result.getDownload_url();
			if(version>AppInfo.getAppVersionCode(getApplicationContext())){ 
				// Only "1" forces the update; any other value, "0" included, gives the optional
				// dialog.
				if (result.getIs_force_update().equals("1")) {
					showForcedialog();
				} else {
					showUpdatedialog();
				}
			}else{
				ToastUtils.showShort(getApplicationContext(), "当前已是最新版本");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void getUpdateFailed(String err) {
		
	}
	
	
	public void showUpdatedialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("发现新版本，是否确定立即更新?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "已经开始下载", Toast.LENGTH_LONG).show();
				// UpdateManger is started as a service, with the URL saved in getUpdateSuccess
				// passed under the "url" key.
				Intent downloadIntent = new Intent(SettingActivity.this, UpdateManger.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", BaseConstant.updateurl);
				downloadIntent.putExtras(bundle);
				startService(downloadIntent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	private ForceUpDialog mdialog;
	public void showForcedialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("发现强制更新版本，是否确定立即更新?");
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Swallow the back key so the forced update dialog cannot be dismissed
				if( keyCode == KeyEvent.KEYCODE_BACK){ return true;}
				return false;
			}
		});
		// Together with the swallowed back key, this leaves only the buttons able to close the
		// dialog, and cancel also closes the settings screen.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "已经开始下载", Toast.LENGTH_LONG).show();
				
				Intent intent = new Intent(getApplicationContext(), ForceUpdateService.class);
				intent.putExtra("myurl","我要下载" );
				// BIND_AUTO_CREATE creates the service if needed. msgService is filled later in
				// conn.onServiceConnected, which is why the poll tolerates a null service.
				bindService(intent,conn, Context.BIND_AUTO_CREATE);
				
				// The runnable's first pass runs on this new thread; every later pass is posted to
				// handler and runs on the main thread.
				mythread=new Thread(run);
				mythread.start();
				  
				// The dialog is built after the thread starts, so the poll checks mdialog for null
				// before reporting progress.
				mdialog =new ForceUpDialog(SettingActivity.this);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
		
		
	}
	
	private Thread mythread;
	public ForceUpdateService msgService;
	/**
	 * Casts the binder to ForceUpdateService.MsgBinder to reach the service; msgService is not
	 * cleared on disconnection.
	 */
	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			msgService = ((ForceUpdateService.MsgBinder) service).getService();
		}
	};
	
	// Polls the download progress every 100 ms until it reaches 100
	private Runnable run=new Runnable() {
	
		@Override
		public void run() {
			if(msgService!=null){
				if(msgService.getupdateLens()<100){ 
				   if(mdialog!=null){
				     // A reading of 42, for example, is shown and then checked again 100 ms later.
				     mdialog.setprogress(msgService.getupdateLens());
				   }
				   handler.postDelayed(this, 100);
				}else{
					mdialog.dismiss();
					mythread.interrupt();
				}
			}else{
				handler.postDelayed(this, 100);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止轮询；mythread 只在 bindService 之后才有值，有值即已绑定
		handler.removeCallbacks(run);
		if (mythread != null) {
			// Unbinding a connection that was never bound throws IllegalArgumentException, hence
			// the guard.
			unbindService(conn);
		}
	}

}
