/*
 * Lets the user set a new password for the mobile number passed in the "mobile" extra. Both fields
 * must hold text before the button is enabled. A click trims both values, checks that they are
 * equal and hands the value to ResetPawPresenter. The presenter reports back through the
 * ResetPawView callbacks: success shows a toast and closes the screen, failure shows the returned
 * message. The presenter is detached and dropped in onDestroy.
 */
package com.daltetia.yyd.setting.resetpaw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseActivity;
import com.daltetia.yyd.utils.ToastUtils;

public class ResetPawActivity extends BaseActivity implements ResetPawView {

    private EditText etNewPaw;
    private EditText etConfirmPaw;
    private Button btnLogin;
    private ResetPawPresenter resetPawPresenter;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_paw);
        // This is null if the starting intent lacks the extra, and it is passed to the presenter
        // as it is.
        mobile = getIntent().getStringExtra("mobile");
        init();
    }

    private void init() {
        resetPawPresenter = new ResetPawPresenter(this, this);
        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
        etNewPaw = (EditText) findViewById(R.id.register_et_account);
        etConfirmPaw = (EditText) findViewById(R.id.register_et_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        btnLogin.setEnabled(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Both fields get the same listener type, so an edit in either one re-evaluates the
        // button.
        etNewPaw.addTextChangedListener(new CodeEditChangedListener());
        etConfirmPaw.addTextChangedListener(new CodeEditChangedListener());
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String newPaw = etNewPaw.getText().toString().trim();
                String confirmPaw = etConfirmPaw.getText().toString().trim();
                // Whitespace-only input can enable the button, because the listener tests
                // untrimmed text. Trimming here then yields an empty string, and the "enter new
                // password" toast appears.
                if (TextUtils.isEmpty(newPaw) || TextUtils.isEmpty(confirmPaw)) {
                    ToastUtils.showShort(this, "请输入新密码");
                } else if (!newPaw.equals(confirmPaw)) {
                    ToastUtils.showShort(this, "两次密码不一致，请重新输入");
                }else {
                    // newPaw equals confirmPaw at this point, so either value could be sent.
                    resetPawPresenter.resetPaw(mobile, confirmPaw);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after detaching drops this activity's reference to the presenter.
        if (resetPawPresenter != null) {
            resetPawPresenter.detachView();
            resetPawPresenter = null;
        }
    }

    @Override
    public void setResetPawSuccess(ResetPawBean resetPawBean) {
        ToastUtils.showShort(this, "修改成功");
        finish();
    }

    @Override
    public void setResetPawFail(String errInfo) {
        ToastUtils.showShort(this, errInfo);
    }

    class CodeEditChangedListener implements TextWatcher {
        private CharSequence temp;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Reads both fields' current text rather than only s, so the result is the same
            // whichever field changed. For example, typing into the new-password field while the
            // confirm field is empty keeps the button disabled.
            if (s != null && s.length() > 0 && !TextUtils.isEmpty(etConfirmPaw.getText().toString()) && !TextUtils.isEmpty(etNewPaw.getText().toString())) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    }
}
