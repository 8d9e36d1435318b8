/*
 * Home screen for a logged-in doctor. It shows profile fields from UserInfo.getLoginBean() and
 * routes taps to settings, logout, the cloud ward lists and the hospital report. At startup it
 * runs a version check through UpdatePresenter and receives the result as its Updateview. A newer
 * version opens either an optional dialog, which starts UpdateManger with the download URL, or a
 * forced dialog, which binds ForceUpdateService and polls its progress into ForceUpDialog. The
 * screen listens on EventBus from onCreate to onDestroy and closes on MainActivityFinish. Back
 * needs two presses within two seconds to close it.
 */
package com.daltetia.yyd.checkward;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.base.BaseTitleActivity;
import com.daltetia.yyd.base.UserInfo;
import com.daltetia.yyd.base.update.UpdateBean;
import com.daltetia.yyd.base.update.UpdatePresenter;
import com.daltetia.yyd.base.update.Updateview;
import com.daltetia.yyd.checkward.cloudward.CloudWardAct;
import com.daltetia.yyd.checkward.doctorList.DoctorListActivity;
import com.daltetia.yyd.daily.newDaily.HosReportActivity;
import com.daltetia.yyd.setting.SettingActivity;
import com.daltetia.yyd.thirdCode.eventBus.MainActivityFinish;
import com.daltetia.yyd.utils.AppInfo;
import com.daltetia.yyd.utils.ForceUpdateService;
import com.daltetia.yyd.utils.UpdateManger;
import com.daltetia.yyd.utils.dialog.ForceUpDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Timer;
import java.util.TimerTask;

public class DoctorMainAct extends BaseTitleActivity implements Updateview{

    private ImageView head;
    /**
     * Set by conn once binding completes; until then it is null and run keeps retrying.
     */
    public ForceUpdateService msgService;
    private ForceUpDialog mdialog;
    /**
     * Non-null only after the forced update is confirmed; run interrupts it once progress reaches
     * 100.
     */
    private Thread mythread;
    TextView  doctor_name, doctor_work,doctor_hosp,gonghao,keshi;
    private UpdatePresenter mypresenter;
    /**
     * Built in a field initializer while the activity is constructed, so anything posted here runs
     * on the main thread.
     */
    private android.os.Handler handler = new android.os.Handler();
    // Polls the forced-update download progress every 100 ms until it reaches 100
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if(msgService!= null){
                // getupdateLens is compared against 100 as a percentage; for example, 42 sets the
                // dialog to 42 and checks again 100 ms later.
                if (msgService.getupdateLens() < 100) {
                    if(mdialog!=null){
                        mdialog.setprogress(msgService.getupdateLens());
                    }
                    handler.postDelayed(run, 100);
                } else {
                    // Once 100 is reached nothing is posted again, so this pass ends the polling.
                    mdialog.dismiss();
                    if(mythread!=null) {
                        mythread.interrupt();
                    }
                }
            }else{
                // Binding is asynchronous, so msgService can still be null here; retry until
                // onServiceConnected fills it in.
                handler.postDelayed(run, 100);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_doctor_main2);
        // Registering before the department check matters: onDestroy unregisters unconditionally,
        // including after the early finish below.
        EventBus.getDefault().register(this);
        // A login without a department id logs out, resets chociceDoctor to 0 and closes the
        // screen without init, so no views are bound and no update check runs.
        if(TextUtils.isEmpty(UserInfo.getLoginBean().getDepartment_id())){
            UserInfo.setLoginOut(this);
            BaseConstant.chociceDoctor = 0;
            finish();
            return;
        }
        init();
    }

    public void init(){
        // The activity acts as the presenter's view, so the update result comes back to
        // getUpdateSuccess or getUpdateFailed.
        mypresenter = new UpdatePresenter(this, this);
        head = (ImageView) findViewById(R.id.headimg);
        findViewById(R.id.cloud).setOnClickListener(this);
        // For hospital code hpxrmyy the cloud button is hidden; it keeps its listener but cannot
        // be tapped.
        if(UserInfo.getLoginBean().getHospital_code().equals("hpxrmyy")){
            findViewById(R.id.cloud).setVisibility(View.GONE);
        }
        findViewById(R.id.yuanzhan).setOnClickListener(this);
        findViewById(R.id.loginOut).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);

        doctor_name = (TextView) findViewById(R.id.doctor_name);
        doctor_work = (TextView) findViewById(R.id.doctor_work);
        doctor_hosp = (TextView) findViewById(R.id.doctor_hosp);
        gonghao = (TextView) findViewById(R.id.gonghao);
        keshi = (TextView) findViewById(R.id.keshi);
        if (UserInfo.getLoginBean() != null) {
            if (isNotEmpty(UserInfo.getLoginBean().getName()))
                doctor_name.setText(UserInfo.getLoginBean().getName());
            if (isNotEmpty(UserInfo.getLoginBean().getDoctor_title())) {
                // Only title "0" shows 院长 and leaves the yuanzhan button alone; any other or empty
                // title shows 医生 and hides it. From this screen, therefore, HosReportActivity is
                // reachable only with title 0.
                if (UserInfo.getLoginBean().getDoctor_title().equals("0")) {
                    doctor_work.setText("院长");
                } else {
                    doctor_work.setText("医生");
                    findViewById(R.id.yuanzhan).setVisibility(View.GONE);
                }
            }else{
                doctor_work.setText("医生");
                findViewById(R.id.yuanzhan).setVisibility(View.GONE);
            }
            if (isNotEmpty(UserInfo.getLoginBean().getHospital_name()))
                doctor_hosp.setText(UserInfo.getLoginBean().getHospital_name());
            if (isNotEmpty(UserInfo.getLoginBean().getDoctor_code()))
                gonghao.setText(UserInfo.getLoginBean().getDoctor_code());
            if (isNotEmpty(UserInfo.getLoginBean().getDepartment_name()))
                keshi.setText(UserInfo.getLoginBean().getDepartment_name());
        }
        // The update check runs last, after every view is bound and filled.
        mypresenter.getupdate();
    }
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.setting:
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                break;
            case R.id.loginOut:
                showLoginOut();
                break;
            case R.id.cloud:
               // Exactly one department with no permissions opens CloudWardAct for the doctor's
               // own code. One department with permissions, or any other department count, opens
               // DoctorListActivity; for example, two departments always go to the list.
               if(UserInfo.getLoginBean().getDeptCodeArray().length == 1){
                   if(UserInfo.getLoginBean().getPermissionArray().length> 0){
                       startActivity(new Intent(getApplicationContext(), DoctorListActivity.class));
                   }else{
                       startActivity(new Intent(getApplicationContext(), CloudWardAct.class).putExtra("code",UserInfo.getLoginBean().getDoctor_code()));
                   }
               }else{
                   startActivity(new Intent(getApplicationContext(), DoctorListActivity.class));
               }
                break;
            case R.id.yuanzhan:
                startActivity(new Intent(getApplicationContext(), HosReportActivity.class));
                break;
        }
    }
    /**
     * A value of a single space counts as not empty; only null and "" return false.
     */
    public boolean isNotEmpty(String text){
        if(text != null && !text.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * True only during the two-second window after a first back press.
     */
    private boolean isExit = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and handled by exitBy2Click; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * A press at t=0 shows the toast, and a second press at t=1.5 s finishes the screen. If the
     * second press comes at t=2.5 s, the timer has already cleared the flag, so the toast shows
     * again. The timer cancels itself after resetting the flag.
     */
    private void exitBy2Click() {
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);
        } else {
            finish();
        }
    }

    /**
     * 点击退出登录的时候的提醒等一系列时间
     */
    private void showLoginOut(){
        // The dialog cannot be cancelled, so the user must choose; confirming clears the login and
        // closes the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确定退出登录？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UserInfo.setLoginOut(DoctorMainAct.this);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 添加更新相关
     * @param result
     */
    public void getUpdateSuccess(UpdateBean result) {
        try {
            // For example, a server version of "35" against an installed code of 34 opens a
            // dialog, while "34" opens none. A non-numeric version or a missing field throws, and
            // the exception is dropped silently, so no dialog appears.
            int version = Integer.parseInt(result.getVersion());
            // The URL is stored before the comparison, so it is set even when no update is
            // offered; showUpdatedialog later reads it from here.
            BaseConstant.updateurl=result.getDownload_url();
            if (version > AppInfo.getAppVersionCode(getApplicationContext())) {
                if (result.getIs_force_update().equals("1")) {
                    showForcedialog();
                } else {
                    showUpdatedialog();
                }
            }
        }catch (Exception e) {
        }
    }

    @Override
    public void getUpdateFailed(String err) {

    }

    /**
     * Optional update: confirming starts the UpdateManger service with the stored URL under the
     * key "url", and cancelling only closes the dialog.
     */
    public void showUpdatedialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("发现新版本，是否确定立即更新?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "已经开始下载", Toast.LENGTH_LONG).show();
                Intent downloadIntent = new Intent(DoctorMainAct.this, UpdateManger.class);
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

    /**
     * The dialog is not cancelable and swallows back, so only its buttons close it; cancelling
     * closes the whole screen.
     */
    public void showForcedialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("发现强制更新版本，是否确定立即更新?");
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true for back consumes the key, so the dialog stays open.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "已经开始下载", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), ForceUpdateService.class);
                intent.putExtra("myurl", "我要下载");
                // The service is created if needed, and msgService is set later in
                // onServiceConnected, which run waits for.
                bindService(intent, conn, BIND_AUTO_CREATE);
                // The first pass of run executes on this new thread; later passes run on the main
                // thread through handler.
                mythread = new Thread(run);
                mythread.start();
               // mdialog is assigned after the thread starts, so early passes of run can see it
               // null, which run checks before setting progress.
               mdialog = new ForceUpDialog(DoctorMainAct.this);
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

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to ForceUpdateService.MsgBinder; a disconnect leaves msgService
            // unchanged.
            msgService = ((ForceUpdateService.MsgBinder)service).getService();
        }
    };

    /**
     * Delivered on the main thread, so any poster of MainActivityFinish closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(MainActivityFinish mainActivityFinish) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 停止轮询；mythread 只在 bindService 之后才有值，有值即已绑定
        handler.removeCallbacks(run);
        if (mythread != null) {
            unbindService(conn);
        }
    }

}
