/*
 * Drives the account screens end to end under Robolectric. Each test logs in or opens a screen,
 * types into fields and clicks. It then checks the next started activity, the latest toast or
 * dialog, or the stored login. AppTestBase does the waiting and owns the server that answers the
 * requests; its codeSentTo reveals the verification code sent to a number. The password reset test
 * changes server data, so it sets the password back in a finally block, and later tests can still
 * log in with the original one.
 */
package com.daltetia.yyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.daltetia.yyd.base.UserInfo;
import com.daltetia.yyd.checkward.DoctorMainAct;
import com.daltetia.yyd.checkward.cloudward.CloudWardAct;
import com.daltetia.yyd.checkward.doctorList.DoctorListActivity;
import com.daltetia.yyd.login.ForgetPawActivity;
import com.daltetia.yyd.login.LoginBean;
import com.daltetia.yyd.login.QuickLoginActivity;
import com.daltetia.yyd.login.bindmobile.BindMobileActivity;
import com.daltetia.yyd.setting.SettingActivity;
import com.daltetia.yyd.setting.aboutus.AboutUsAct;
import com.daltetia.yyd.setting.resetpaw.InputPawActivity;
import com.daltetia.yyd.setting.resetpaw.ResetPawActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Main screen, binding a mobile, forgotten password, settings. */
public class AccountTest extends AppTestBase {

    private static SettingActivity settings(String account, String password) {
        // login() returns the main screen, and clicking its settings entry must start
        // SettingActivity, which next() builds and returns.
        click(login(account, password), R.id.setting);
        return next(SettingActivity.class);
    }

    private static AlertDialog dialog(String message) {
        // Polls until the newest dialog is a showing AlertDialog with exactly this message,
        // because it may appear only after a network reply or a click is handled.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The reset screen reuses the login layout's ids: the account field holds the new password and
     * the code field its repeat.
     */
    private static void newPassword(ResetPawActivity reset, String first, String second) {
        type(reset, R.id.register_et_account, first);
        type(reset, R.id.register_et_code, second);
        click(reset, R.id.btn_login);
    }

    /**
     * Opens a new login screen instead of reusing one, and passes only once the wrong-credentials
     * toast is shown.
     */
    private static void loginFails(String account, String password) {
        QuickLoginActivity screen = open(QuickLoginActivity.class, new Intent());
        type(screen, R.id.register_et_account, account);
        type(screen, R.id.register_et_code, password);
        click(screen, R.id.btn_login);
        waitForToast("帐号或密码错误");
    }

    // ---- main screen

    @Test
    public void mainShowsDirectorAndOpensDoctorList() {
        DoctorMainAct main = login("1001", "123456");
        assertEquals("李文华", text(main, R.id.doctor_name));
        assertEquals("院长", text(main, R.id.doctor_work));
        assertEquals("临川中医院", text(main, R.id.doctor_hosp));
        assertEquals("1001", text(main, R.id.gonghao));
        assertEquals("内一科", text(main, R.id.keshi));
        // The director's extra view is visible for this account; the doctor test checks that it is
        // gone for an ordinary doctor.
        assertEquals(View.VISIBLE, main.findViewById(R.id.yuanzhan).getVisibility());
        click(main, R.id.cloud);   // one department, head of it
        next(DoctorListActivity.class);
    }

    @Test
    public void doctorOpensOwnWardOrDepartmentList() {
        DoctorMainAct main = login("2002", "123456");
        assertEquals("医生", text(main, R.id.doctor_work));
        assertEquals(View.GONE, main.findViewById(R.id.yuanzhan).getVisibility());
        click(main, R.id.cloud);   // one department, no permission
        // With one department and no permission, the cloud entry goes straight to the ward screen
        // and passes the account as the code extra.
        assertEquals("2002", next(CloudWardAct.class).getIntent().getStringExtra("code"));
        click(login("1003", "abc123"), R.id.cloud);   // two departments
        next(DoctorListActivity.class);
    }

    @Test
    public void loginWithoutDepartmentIsLoggedOut() {
        login("1001", "123456");
        LoginBean bean = UserInfo.getLoginBean();
        // Blanking the department in the saved login makes the main screen log out on opening,
        // send the user back to login and drop the login bean.
        bean.setDepartment_id("");
        UserInfo.updateLoginBean(RuntimeEnvironment.getApplication(), bean);
        open(DoctorMainAct.class, new Intent());
        next(QuickLoginActivity.class);
        assertNull(UserInfo.getLoginBean());
    }

    // ---- binding a mobile (and the settings' change_paw without a mobile)

    @Test
    public void settingsBindsFreeNumberBeforePasswordChange() {
        SettingActivity settings = settings("9003", "123456");
        assertEquals("未绑定", text(settings, R.id.mobile));
        click(settings, R.id.change_paw);
        BindMobileActivity bind = next(BindMobileActivity.class);
        Button getCode = bind.findViewById(R.id.btn_getcode);
        // Ten digits keep the get-code button disabled; the eleventh digit below enables it.
        type(bind, R.id.register_et_account, "1370000000");
        assertFalse(getCode.isEnabled());
        type(bind, R.id.register_et_account, "13700000001");
        assertTrue(getCode.isEnabled());
        click(bind, R.id.btn_getcode);
        // After the send, the button shows a countdown ending in a seconds suffix and stays
        // disabled.
        waitFor(() -> getCode.getText().toString().endsWith(" 秒"));
        assertFalse(getCode.isEnabled());
        // Advancing the main looper by 61 seconds of fake time finishes the countdown, which
        // restores the label and enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        type(bind, R.id.register_et_code, server.codeSentTo("13700000001"));
        click(bind, R.id.btn_login);
        waitFor(bind::isFinishing);
        // The bind screen's result code and intent are handed to settings by hand, because the two
        // activities were built separately.
        shadowOf(settings).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13700000001", text(settings, R.id.mobile));
        UserInfo.initUserInfo(settings);   // the saved login
        assertEquals("13700000001", UserInfo.getLoginBean().getMobile());
    }

    @Test
    public void bindRefusesBoundNumberAndWrongCode() {
        // A login bean with only an id is enough to open the bind screen directly.
        LoginBean bean = new LoginBean();
        bean.setId("Q04");
        BindMobileActivity bind = open(BindMobileActivity.class, new Intent().putExtra("mLoginBean", bean));
        type(bind, R.id.register_et_account, "13800000001");
        click(bind, R.id.btn_getcode);
        // A number already bound to an account is refused before any code is sent.
        waitForToast("该手机号码已经被绑定");
        type(bind, R.id.register_et_account, "13700000009");
        type(bind, R.id.register_et_code, "0");
        click(bind, R.id.btn_login);
        waitForToast("验证码错误");
        // A wrong code leaves the bind screen open.
        assertFalse(bind.isFinishing());
    }

    // ---- forgotten password

    @Test
    public void forgottenPasswordIsReset() {
        try {
            click(open(QuickLoginActivity.class, new Intent()), R.id.forget_paw);
            ForgetPawActivity forget = next(ForgetPawActivity.class);
            type(forget, R.id.register_et_account, "13800000005");
            click(forget, R.id.btn_getcode);
            // The server sends a code only for a number that belongs to an account.
            waitForToast("验证码已经发送");
            type(forget, R.id.register_et_code, server.codeSentTo("13800000005"));
            click(forget, R.id.btn_login);
            ResetPawActivity reset = next(ResetPawActivity.class);
            assertEquals("13800000005", reset.getIntent().getStringExtra("mobile"));
            newPassword(reset, "654321", "654321");
            waitForToast("修改成功");
            // The new password opens the account, and the old one is then rejected.
            assertEquals("刘洋", text(login("2002", "654321"), R.id.doctor_name));
            loginFails("2002", "123456");
        } finally {
            // Runs even when an assertion fails, setting the password back so that other tests
            // logging in with the original still pass.
            ResetPawActivity restore = open(ResetPawActivity.class, new Intent().putExtra("mobile", "13800000005"));
            newPassword(restore, "123456", "123456");
            waitFor(restore::isFinishing);
        }
    }

    @Test
    public void resetRefusesUnknownNumberWrongCodeAndUnequalPasswords() {
        ForgetPawActivity forget = open(ForgetPawActivity.class, new Intent());
        type(forget, R.id.register_et_account, "13700000008");
        click(forget, R.id.btn_getcode);
        waitForToast("帐号手机号不存在");
        type(forget, R.id.register_et_account, "13800000006");
        type(forget, R.id.register_et_code, "0");
        click(forget, R.id.btn_login);
        waitForToast("验证码错误");
        ResetPawActivity reset = open(ResetPawActivity.class, new Intent().putExtra("mobile", "13800000006"));
        // Two unequal entries are rejected with a toast and the reset screen stays open.
        newPassword(reset, "111111", "222222");
        waitForToast("两次密码不一致，请重新输入");
        assertFalse(reset.isFinishing());
    }

    // ---- settings

    @Test
    public void settingsShowVersionMobileAndLogOut() {
        SettingActivity settings = settings("1001", "123456");
        assertEquals("云医通医生版v1.0", text(settings, R.id.version));
        assertEquals("13800000001", text(settings, R.id.mobile));
        click(settings, R.id.rl_phone);
        next(BindMobileActivity.class);
        click(settings, R.id.aboutCloud);
        next(AboutUsAct.class);
        click(settings, R.id.loginout);
        // Clicking the positive button of the log-out dialog clears the login in memory, and the
        // reload below shows it is gone from storage too.
        dialog("是否确定退出登录？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(QuickLoginActivity.class);
        assertNull(UserInfo.getLoginBean());
        UserInfo.initUserInfo(settings);   // nothing saved either
        assertNull(UserInfo.getLoginBean());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void passwordChangeChecksCurrentPassword() {
        SettingActivity settings = settings("1003", "abc123");
        click(settings, R.id.change_paw);
        InputPawActivity input = next(InputPawActivity.class);
        // The input screen checks the current password: a wrong one gives a toast, and the right
        // one opens the reset screen with the account's mobile.
        type(input, R.id.register_et_account, "123456");
        click(input, R.id.btn_login);
        waitForToast("密码错误，请重新输入");
        type(input, R.id.register_et_account, "abc123");
        click(input, R.id.btn_login);
        assertEquals("13800000003", next(ResetPawActivity.class).getIntent().getStringExtra("mobile"));
    }
}
