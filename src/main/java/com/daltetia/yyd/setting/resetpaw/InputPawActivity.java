/*
 * Checks the current password before a change. If the typed text matches the logged-in user's
 * stored password, it opens ResetPawActivity with the user's mobile in the "mobile" extra and
 * closes itself; otherwise it shows an error toast. The back icon just closes the screen.
 */
package com.daltetia.yyd.setting.resetpaw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.BaseActivity;
import com.daltetia.yyd.base.UserInfo;
import com.daltetia.yyd.utils.EditChangedListener;
import com.daltetia.yyd.utils.ToastUtils;

public class InputPawActivity extends BaseActivity {
    EditText etPaw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_paw);
        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
        findViewById(R.id.iv_back).setOnClickListener(this);
        etPaw= (EditText) findViewById(R.id.register_et_account);
        Button next= (Button) findViewById(R.id.btn_login);
        next.setOnClickListener(this);
        // The button starts disabled; the EditChangedListener built next is given the password
        // field, this button, and the values 1 and 20.
        next.setEnabled(false);
        new EditChangedListener(etPaw,1, next, 20);

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                String paw = etPaw.getText().toString();
                // Compares the raw typed text exactly, without trimming, so a trailing space makes
                // the check fail.
                if (paw.equals(UserInfo.getLoginBean().getPassword())) {
                    startActivity(new Intent(this, ResetPawActivity.class).putExtra("mobile", UserInfo.getLoginBean().getMobile()));
                    // Finishing here means that going back from the reset screen skips this one.
                    finish();
                }else {
                    ToastUtils.showShort(this, "密码错误，请重新输入");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
