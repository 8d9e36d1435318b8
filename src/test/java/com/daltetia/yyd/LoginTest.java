/*
 * Drives the login screen through accounts that each take a different path. An account with one
 * hospital goes straight to the doctor main screen, and one with several hospitals gets an
 * in-screen list to pick from. A wrong password keeps the login screen with the server's message,
 * and an unbound account gets a binding prompt. submit only fills the fields and presses login, so
 * each test does its own waiting. The unbound-account test changes a server-side flag and sets it
 * back in a finally block, so later runs see the prompt again.
 */
package com.daltetia.yyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.daltetia.yyd.base.SplashActivity;
import com.daltetia.yyd.base.UserInfo;
import com.daltetia.yyd.checkward.DoctorMainAct;
import com.daltetia.yyd.login.QuickLoginActivity;
import com.daltetia.yyd.thirdCode.volley.RequestListener;
import com.daltetia.yyd.thirdCode.volley.VolleyRequest;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Login through the login screen; a new start after a login. */
public class LoginTest extends AppTestBase {

    /**
     * Opens a fresh login screen on each call and returns as soon as login is pressed, before any
     * reply, so callers wait for the outcome they expect.
     */
    private static QuickLoginActivity submit(String account, String password) {
        QuickLoginActivity screen = open(QuickLoginActivity.class, new Intent());
        type(screen, R.id.register_et_account, account);
        type(screen, R.id.register_et_code, password);
        click(screen, R.id.btn_login);
        return screen;
    }

    @Test
    public void oneHospitalLogsStraightIn() {
        // Besides the doctor name on the main screen, the login is checked through the hospital
        // code stored under the "hospcode" preference key.
        DoctorMainAct main = login("1001", "123456");
        assertEquals("李文华", text(main, R.id.doctor_name));
        assertEquals("lczyy", SharedPreferencesUtils.getString(main, "hospcode"));
    }

    @Test
    public void newStartAfterLoginOpensMain() {
        login("1001", "123456");
        // a new start reads the saved login again (BaseApplication.onCreate)
        UserInfo.mLoginBean = null;
        UserInfo.initUserInfo(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the main looper's clock by a second lets work the splash screen posted with a
        // delay run, so it can start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("李文华", text(next(DoctorMainAct.class), R.id.doctor_name));
    }

    @Test
    public void severalHospitalsShowPickerAndTappedOneLogsIn() {
        QuickLoginActivity screen = submit("2001", "123456");
        // The hospital picker is a view on the same screen that turns visible, not a new activity,
        // so the test polls its visibility.
        waitFor(() -> screen.findViewById(R.id.tanchuang).getVisibility() == View.VISIBLE);
        ListView list = screen.findViewById(R.id.hosplist);
        // Account 2001 is expected to offer exactly two hospitals.
        assertEquals(2, list.getAdapter().getCount());
        // Picking the row by its text keeps the test independent of the order of the list.
        shadowOf(list).clickFirstItemContainingText("青河中心医院");
        // After confirm, the picked hospital's name must show on the main screen and its code must
        // be the one saved under "hospcode".
        click(screen, R.id.confirm);
        DoctorMainAct main = next(DoctorMainAct.class);
        assertEquals("青河中心医院", text(main, R.id.doctor_hosp));
        assertEquals("qhzxyy", SharedPreferencesUtils.getString(main, "hospcode"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        QuickLoginActivity screen = submit("1001", "654321");
        waitForToast("帐号或密码错误");
        assertFalse(screen.isFinishing());
        // A null next started activity shows that no screen was opened, so the failed login did
        // not navigate.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unboundAccountIsPromptedAndNotAgainLogsIn() {
        // The finally block runs the server reset even when a wait or assertion here fails.
        try {
            submit("1002", "123456");
            waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                // Matching on the exact message tells the binding prompt apart from any other
                // dialog that may be showing.
                return d instanceof AlertDialog && d.isShowing()
                        && "您的帐号尚未绑定手机，是否现在绑定？".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
            });
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Pressing the negative button declines binding and still completes the login into
            // that account's main screen.
            assertEquals("王芳", text(next(DoctorMainAct.class), R.id.doctor_name));
        } finally {
            // the server now remembers 不再提示: put the prompt back for other runs
            boolean[] done = {false};
            // Sets is_remind_again back to "0" for id L02; both callbacks set the flag, so the
            // wait below ends on either outcome.
            new VolleyRequest().get(RuntimeEnvironment.getApplication(), "yyt.base.wards.is.need.remind.again.update",
                    "{\"id\":\"L02\",\"is_remind_again\":\"0\"}", "", new RequestListener() {
                        public void requestSuccess(String result) { done[0] = true; }
                        public void requestError(String errInfo) { done[0] = true; }
                    });
            // Blocking until the reply arrives keeps the reset from overlapping the next test.
            waitFor(() -> done[0]);
        }
    }
}
