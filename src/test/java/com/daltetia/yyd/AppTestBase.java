package com.daltetia.yyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetia.yyd.checkward.DoctorMainAct;
import com.daltetia.yyd.login.QuickLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import stubserver.YydServer;

/**
 * Runs the app under Robolectric against the server stand-in of stubs/, started once on a free
 * loopback port; {@code yyd.server} points the app's request queue at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static YydServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = YydServer.start(0);
            System.setProperty("yyd.server", server.url());
        }
    }

    /** Each test has its own application; the one before must not hear this test's events. */
    @After
    public void unregisterApplication() {
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
    }

    /** Lets the main looper run until the condition holds, while the network threads answer. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity that the app starts and opens it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return (T) Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Logs in through the login screen (an account of one hospital) and returns the main screen. */
    public static DoctorMainAct login(String account, String password) {
        QuickLoginActivity screen = open(QuickLoginActivity.class, new Intent());
        type(screen, R.id.register_et_account, account);
        type(screen, R.id.register_et_code, password);
        click(screen, R.id.btn_login);
        return next(DoctorMainAct.class);
    }

    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until a toast with this text is shown. */
    public static void waitForToast(String message) {
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Every text that the view tree shows. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
