/*
 * Lets the signed-in user bind a phone number to the account described by the LoginBean passed in
 * the "mLoginBean" extra. A get-code tap first asks BindMobilePresenter whether the number is
 * already bound, and only an unbound answer leads to a code being sent. A sent code starts a
 * 60-second countdown on the get-code button. The bind tap submits the bean's id, the number and
 * the typed code, and a successful bind returns the number to the caller and closes the screen.
 * Replies come back through the BindMobileView methods, and onDestroy cancels the countdown and
 * detaches the presenter.
 */
package com.daltetia.yyd.login.bindmobile;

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
import com.daltetia.yyd.login.BindedCheck;
import com.daltetia.yyd.login.LoginBean;
import com.daltetia.yyd.utils.EditChangedListener;
import com.daltetia.yyd.utils.ToastUtils;

public class BindMobileActivity extends BaseActivity implements BindMobileView {

    private EditText etAccount;
    private EditText etCode;
    private Button btnLogin;
    private Button btnGetCode;
    private BindMobilePresenter bindMobilePresenter;
    private LoginBean mLoginBean;
    private CodeTimer codeTimer;
    // 已提交检验、绑定的手机号：回复到达时用它，而不是输入框里此刻的号码
    private String mobile, account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        // The caller must supply this extra, because the bind click reads its id.
        mLoginBean = (LoginBean) getIntent().getSerializableExtra("mLoginBean");
        init();
    }

    private void init() {
        bindMobilePresenter = new BindMobilePresenter(this, this);
        TextView mtextView = ((TextView) findViewById(R.id.tv_title));
        mtextView.setText("绑定手机");
        etAccount = (EditText) findViewById(R.id.register_et_account);
        etCode = (EditText) findViewById(R.id.register_et_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        btnGetCode = (Button) findViewById(R.id.btn_getcode);
        btnGetCode.setOnClickListener(this);
        // Both buttons start disabled. In this class btnLogin is enabled only by
        // CodeEditChangedListener, and btnGetCode is re-enabled by CodeTimer.onFinish after a
        // countdown.
        btnLogin.setEnabled(false);
        btnGetCode.setEnabled(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        new EditChangedListener(etAccount, 11, btnGetCode, 11);
        // Each field gets its own watcher, but every watcher reads both fields, so editing either
        // one re-evaluates the bind button.
        etAccount.addTextChangedListener(new CodeEditChangedListener());
        etCode.addTextChangedListener(new CodeEditChangedListener());
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                mobile = etAccount.getText().toString().trim();
                bindMobilePresenter.bindedCheck(mobile);
                break;
            case R.id.btn_login:
                account = etAccount.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                bindMobilePresenter.mobileBind(mLoginBean.getId(), account, code);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeTimer stays null until the first code is sent; cancelling it stops ticks from
        // writing to the button after the screen is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        if (bindMobilePresenter != null) {
            bindMobilePresenter.detachView();
            bindMobilePresenter = null;
        }
    }

    @Override
    public void setBindedCheckSuccess(BindedCheck bindedCheck) {
        // A null result shows nothing. An is_binded of 0 means the number is free; any other value
        // is treated as already bound.
        if (bindedCheck != null) {
            if (bindedCheck.getIs_binded() == 0) {
                // The code goes to the number that was checked, even if the field changed since.
                bindMobilePresenter.codeSend(mobile);
            } else {
                ToastUtils.showShort(this, "该手机号码已经被绑定");
            }
        }
    }

    @Override
    public void setBindedChecknFail(String errInfo) {
        ToastUtils.showShort(this, TextUtils.isEmpty(errInfo) ? "接口返回为空" : errInfo);
    }

    @Override
    public void setCodeSendSuccess(String msg) {
        // A total of 60 000 ms with 1 000 ms ticks makes the label count down in seconds, and the
        // button comes back after about a minute. The button is disabled here, only once the send
        // has succeeded.
        codeTimer = new CodeTimer(60 * 1000, 1000);
        codeTimer.start();
        btnGetCode.setEnabled(false);
    }

    @Override
    public void setCodeSendFail(String errInfo) {
        ToastUtils.showShort(this, TextUtils.isEmpty(errInfo) ? "接口返回为空" : errInfo);
    }

    @Override
    public void setCodeCheckSuccess(String msg) {

    }

    @Override
    public void setCodeCheckFail(String errinfo) {

    }

    @Override
    public void setMobileBindSuccess(String msg) {
        Intent mIntent = new Intent();
        mIntent.putExtra("mobile", account);
        // SettingActivity recognises success by the non-null data Intent rather than by this
        // result code, and it reads the submitted number from the "mobile" extra.
        setResult(0, mIntent);
        finish();
    }

    @Override
    public void setMobileBindFail(String errinfo) {
        ToastUtils.showShort(this, TextUtils.isEmpty(errinfo) ? "接口返回为空" : errinfo);
    }


    /**
     * Runs the resend cooldown; its callbacks write straight to btnGetCode.
     */
    class CodeTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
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
            // Integer division truncates, so 59 999 ms left shows "59 秒".
            btnGetCode.setText(millisUntilFinished / 1000 + " 秒");
        }
    }

    class CodeEditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本

        public CodeEditChangedListener() {
            super();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // s is whichever field fired, and the other two checks read both fields directly. Text
            // made only of spaces counts as present, because isEmpty does not trim.
            if (s != null && s.length() > 0
                    && !TextUtils.isEmpty(etCode.getText().toString())
                    && !TextUtils.isEmpty(etAccount.getText().toString())) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    }

}
