/*
 * Verifies a phone number by SMS code, then opens the password reset screen. Pressing the code
 * button sends the typed number for a bound check. A bound result makes this screen ask for a code
 * for that same number. A successful send starts a 60-second countdown that keeps the button
 * disabled. Pressing the confirm button submits the number and code for checking; on success
 * ResetPawActivity opens with that number and this screen closes. All presenter replies come back
 * through the BindMobileView callbacks, and onDestroy cancels the countdown and detaches the
 * presenter.
 */
package com.daltetia.yyd.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseActivity;
import com.daltetia.yyd.login.bindmobile.BindMobilePresenter;
import com.daltetia.yyd.login.bindmobile.BindMobileView;
import com.daltetia.yyd.setting.resetpaw.ResetPawActivity;
import com.daltetia.yyd.utils.EditChangedListener;
import com.daltetia.yyd.utils.ToastUtils;

public class ForgetPawActivity extends BaseActivity implements BindMobileView {
    private LoginBean mLoginBean;
    private BindMobilePresenter bindMobilePresenter;
    private EditText etAccount, etCode;
    private Button btnLogin, btnGetCode;
    private CodeTimer codeTimer;
    // 已提交检验的手机号：回复到达时用它，而不是输入框里此刻的号码
    private String mobile, account;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_paw);
        this.mLoginBean = (LoginBean) getIntent().getSerializableExtra("mLoginBean");
        init();
    }

    private void init() {
        // This activity is both the context and the view, so every presenter reply lands in the
        // set...Success/Fail methods below.
        this.bindMobilePresenter = new BindMobilePresenter(this, this);
        ((TextView) findViewById(R.id.tv_title)).setText("重置密码");
        etAccount = (EditText) findViewById(R.id.register_et_account);
        etCode = (EditText) findViewById(R.id.register_et_code);

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        btnGetCode = (Button) findViewById(R.id.btn_getcode);
        btnGetCode.setOnClickListener(this);

        // Both buttons start disabled: the login button is enabled again only by
        // CodeEditChangedListener, and the code button by EditChangedListener or by the
        // countdown's onFinish.
        btnLogin.setEnabled(false);
        btnGetCode.setEnabled(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Ties the account field to the code button with the limits 11 and 11; how those limits
        // are applied is decided inside EditChangedListener.
        new EditChangedListener(etAccount, 11, btnGetCode, 11);

        // One watcher per field, each checking both fields, so an edit in either one re-evaluates
        // the login button.
        etAccount.addTextChangedListener(new CodeEditChangedListener());
        etCode.addTextChangedListener(new CodeEditChangedListener());
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                // Pressing again before the reply overwrites mobile, so the reply that arrives
                // later sends the code to the newer number.
                mobile = etAccount.getText().toString().trim();
                bindMobilePresenter.bindedCheck(mobile);
                break;

            case R.id.btn_login:
                // Kept in a field because setCodeCheckSuccess runs later and forwards this number
                // to the reset screen.
                account = etAccount.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                bindMobilePresenter.codeCheck(account, code);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeTimer exists only after a successful code send; cancelling it stops ticks from
        // touching the button after the screen is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // Detaching and then clearing the field means a late reply has no view to reach, and a
        // second onDestroy pass does nothing.
        if(bindMobilePresenter != null){
            this.bindMobilePresenter.detachView();
            this.bindMobilePresenter = null;
        }
    }

    @Override
    public void setBindedCheckSuccess(BindedCheck bindedCheck) {
        // A null result shows no message at all.
        if(bindedCheck != null){
            // A flag of 0 means the number has no account; any other value counts as bound.
            if(bindedCheck.getIs_binded() == 0){
                ToastUtils.showShort(this, "帐号手机号不存在");
            }else {
                // The code goes to the number that was checked, even if the field changed since.
                this.bindMobilePresenter.codeSend(mobile);
            }
        }
    }

    @Override
    public void setBindedChecknFail(String errInfo) {
        // A null or empty error text is replaced with a fixed message so the toast is never blank.
        ToastUtils.showShort(this, TextUtils.isEmpty(errInfo) ? "接口返回为空" : errInfo);
    }

    /**
     * Left empty: this screen never requests a bind, only the bound check, code send and code
     * check.
     */
    @Override
    public void setMobileBindSuccess(String msg) {
    }

    @Override
    public void setMobileBindFail(String errinfo) {
        ToastUtils.showShort(this, TextUtils.isEmpty(errinfo) ? "接口返回为空" : errinfo);
    }

    @Override
    public void setCodeCheckSuccess(String msg) {
        // ResetPawActivity gets the checked number as extra "mobile". Finishing removes this
        // screen from the back stack.
        startActivity(new Intent(this, ResetPawActivity.class).putExtra("mobile",account));
        finish();
    }

    @Override
    public void setCodeCheckFail(String errinfo) {
        ToastUtils.showShort(this, TextUtils.isEmpty(errinfo) ? "接口返回为空" : errinfo);

    }

    /**
     * Enables the login button only while both the account and the code fields hold text.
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
            // s is the field just edited, which is always one of the two fields checked here, so
            // the outcome depends only on both fields being non-empty.
            if (s != null && s.length() > 0 && !TextUtils.isEmpty(etCode.getText().toString()) && !TextUtils.isEmpty(etAccount.getText().toString())) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    }
    /**
     * Countdown that shows the remaining whole seconds on the code button, then restores its label
     * and enables it again.
     */
    class CodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture : 计时时间
         * @param countDownInterval ：计时间隔
         */
        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("发送验证码");
            btnGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59,400 ms left is shown as "59 秒".
            btnGetCode.setText(millisUntilFinished / 1000 + " 秒");
        }
    }

    @Override
    public void setCodeSendSuccess(String msg) {
        ToastUtils.showShort(this,"验证码已经发送");
        // 60,000 ms in total with a tick every 1,000 ms, so the label counts down roughly from 59
        // to 0.
        codeTimer = new CodeTimer(60 * 1000, 1 * 1000);
        codeTimer.start();
        // Disabled here so that no new code request can start during the countdown; onFinish turns
        // it back on.
        btnGetCode.setEnabled(false);
    }

    @Override
    public void setCodeSendFail(String errInfo) {
        ToastUtils.showShort(this, TextUtils.isEmpty(errInfo) ? "接口返回为空" : errInfo);
    }
}
