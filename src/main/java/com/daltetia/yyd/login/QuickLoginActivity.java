/*
 * Login screen that first asks the server which hospitals match the typed account and password,
 * then logs in against one of them. With more than one match it shows a hospital list panel and
 * waits for the confirm button. Otherwise it logs in at once, using the single match's code or the
 * current hospcode. After a successful login it either asks about binding a phone or goes straight
 * to login(), which stores the hospital code and user data and opens the main screen. The back key
 * must be pressed twice within two seconds to close the screen.
 */
package com.daltetia.yyd.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseActivity;
import com.daltetia.yyd.base.UserInfo;
import com.daltetia.yyd.checkward.DoctorMainAct;
import com.daltetia.yyd.login.bindmobile.BindMobileActivity;
import com.daltetia.yyd.utils.ToastUtils;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

public class QuickLoginActivity extends BaseActivity implements LoginView {
    private boolean isExit = false;   //如果从2秒之内再点一次退出程序
    private EditText etAccount, etPassword;

    private Button btnLogin;
    private boolean input;
    private LoginPresenter loginPresenter;
    /**
     * Stays null until a login reply arrives, so the forget-password screen may receive null.
     */
    LoginBean mLoginBean;
    private ListView hosplist;
    private HospAdapter myadapter;
    /**
     * Sent as-is unless a single-match lookup or a tap in the hospital list replaces it.
     */
    private String hospcode = "lczyy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quicklogin);
        init();
    }

    private void init() {
        this.loginPresenter = new LoginPresenter(this, this);
        hosplist = (ListView) findViewById(R.id.hosplist);
        hosplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // setchoice must come before getcode so the code read back is the tapped row's;
                // notifyDataSetChanged then redraws the selection icons.
                myadapter.setchoice(position);
                hospcode = myadapter.getcode();
                myadapter.notifyDataSetChanged();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        etAccount = (EditText) findViewById(R.id.register_et_account);
        etPassword = (EditText) findViewById(R.id.register_et_code);

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.tv_servce).setOnClickListener(this);
        findViewById(R.id.forget_paw).setOnClickListener(this);
        // Stays disabled until CodeEditChangedListener sees text in both fields.
        btnLogin.setEnabled(false);
        // The back arrow is hidden; backing out is handled only by onKeyDown.
        findViewById(R.id.iv_back).setVisibility(View.GONE);

        findViewById(R.id.confirm).setOnClickListener(this);



        etAccount.addTextChangedListener(new CodeEditChangedListener());
        etPassword.addTextChangedListener(new CodeEditChangedListener());
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String account = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // No login is sent here; getMoreSuccess decides between showing the list and
                // logging in directly.
                loginPresenter.hasMoreHospital(account, password);//isduplicate   点击后  接口返回看有多少组
                break;
            case R.id.forget_paw:
                Intent intent = new Intent(this, ForgetPawActivity.class);
                intent.putExtra("mLoginBean",mLoginBean);
                startActivity(intent);
                break;
            case R.id.confirm:
                // Hides the hospital panel, then logs in with whatever hospcode currently holds.
                findViewById(R.id.tanchuang).setVisibility(View.GONE);

                String maccount = etAccount.getText().toString().trim();
                String mpassword = etPassword.getText().toString().trim();
                loginPresenter.login(maccount, mpassword,hospcode);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginPresenter != null) {
            this.loginPresenter.detachView();
            this.loginPresenter = null;
        }
    }

    /**
     * 响应 android 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //当两秒内再次点击返回键时，退出应用
            exitBy2Click();
            // Returning true consumes the key, so the first press does not close the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 两秒内再次点击返回键，完全退出应用
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // java.util.Timer resets isExit on its own thread after 2000 ms. A new Timer is
            // created on each first press and cancelled by its task, which ends its thread.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            // A second press while isExit is still true, within two seconds of the first, closes
            // the screen.
            finish();
        }
    }

    @Override
    public void setLoginSuccess(LoginBean loginBean) {
        mLoginBean = loginBean;
        // A null reply is treated as wrong credentials and nothing is stored.
        if (mLoginBean == null) {
            ToastUtils.showShort(this, "请输入正确的工号和密码");
        }

        //弹框提示绑定
        else if (loginBean.getIs_remind_again() == 0) {
            showBindDia();
        } else {
            login();
        }
    }

    /**
     * 显示绑定提示框
     */
    private void showBindDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您的帐号尚未绑定手机，是否现在绑定？");
        builder.setPositiveButton("现在绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(QuickLoginActivity.this, BindMobileActivity.class);
                intent.putExtra("mLoginBean", mLoginBean);
                // requestCode is 0, which is the case that onActivityResult handles.
                startActivityForResult(intent, requestCode);
            }
        });
        builder.setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Sends flag 1 for this record id; only setUpdateRemindSuccess then continues into
                // login(), so on failure the user stays here.
                loginPresenter.updateRemind(mLoginBean.getId(), 1);
            }
        });
        // The dialog cannot be dismissed by back or an outside touch, so one of the two buttons
        // must be chosen.
        builder.setCancelable(false);
        AlertDialog dia = builder.create();
        dia.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any returned data under request code 0 counts as a bound
        // phone, and null data leaves the user on this screen.
        if (data != null) {
            switch (requestCode) {
                case 0://帐号已经绑定
                    String mobile = data.getStringExtra("mobile");
                    mLoginBean.setMobile(mobile);
                    //跳去主页
                    login();
                    break;
            }
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Saves the hospital code under key "hospcode", stores the login data and service URL
        // through UserInfo, signs the doctor code in with Umeng analytics, then replaces this
        // screen with the main one.
        SharedPreferencesUtils.setString(getApplicationContext(),"hospcode",hospcode);
        UserInfo.updateLoginBean(this, mLoginBean);
        UserInfo.setServicePortUrl(this);
        MobclickAgent.onProfileSignIn(mLoginBean.getDoctor_code());
        startActivity(new Intent(this, DoctorMainAct.class));
        finish();
    }


    @Override
    public void setLoginFail(String errInfo) {
        // Shown as received, with no fallback text for an empty message.
        ToastUtils.showShort(this, errInfo);
    }

    @Override
    public void setUpdateRemindSuccess(String json) {
        // The reply text is ignored; any success continues the login.
        login();
    }

    @Override
    public void setUpdateRemindFail(String errInfo) {
        Toast.makeText(this, TextUtils.isEmpty(errInfo) ? "接口返回数据为空" : errInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getMoreSuccess(HasMroeBean result) {
        if (result != null && result.getResult() != null) {
            //弹窗选择
            if (result.getResult().size() > 1) {
                findViewById(R.id.tanchuang).setVisibility(View.VISIBLE);
                myadapter = new HospAdapter(getApplicationContext(), result);
                hosplist.setAdapter(myadapter);
            }
            //  没有弹窗  直接登录
            else {
                // An empty list keeps the current hospcode and still tries to log in.
                if (result.getResult().size() == 1){
                    hospcode = result.getResult().get(0).getHospitalCode();
                }
                String maccount = etAccount.getText().toString().trim();
                String mpassword = etPassword.getText().toString().trim();
                loginPresenter.login(maccount, mpassword, hospcode);
            }

        }
        //接口返回数据为空
        else {
            Toast.makeText(this, "接口返回数据为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getMoreFail(String errInfo) {
        ToastUtils.showShort(getApplicationContext(), errInfo);

    }

    /**
     * Used by both fields; the temp value it records is not used to decide anything.
     */
    class CodeEditChangedListener implements TextWatcher {
        private CharSequence temp;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when both the account and the password fields are non-empty,
            // whichever field was just edited.
            if (s != null && s.length() > 0 && !TextUtils.isEmpty(etPassword.getText().toString()) && !TextUtils.isEmpty(etAccount.getText().toString())) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    }

    /**
     * Request code 0, passed to startActivityForResult in showBindDia and matched by case 0 in
     * onActivityResult.
     */
    private final int requestCode = 0;
}
