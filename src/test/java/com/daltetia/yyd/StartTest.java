package com.daltetia.yyd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltetia.yyd.base.SplashActivity;
import com.daltetia.yyd.login.QuickLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The launcher screen hands on to the login screen when nobody is logged in. */
public class StartTest extends AppTestBase {

    @Test
    public void freshStartShowsLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        next(QuickLoginActivity.class);
    }
}
