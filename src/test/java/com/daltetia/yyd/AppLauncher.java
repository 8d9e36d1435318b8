package com.daltetia.yyd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.daltetia.yyd.base.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.YydServer;

/**
 * Starts the app as Android would (BaseApplication, then the LAUNCHER SplashActivity) under
 * Robolectric, its host, against the server stand-in: the one named by -Dyyd.server, or one started
 * here. With -Dyyd.login=ACCOUNT:PASSWORD it logs in on the login screen. Prints the screen in
 * front and its texts, and writes target/app-start.png.
 * Not part of the test run: mvn test -Dtest=AppLauncher (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        if (System.getProperty("yyd.server") == null) {
            System.setProperty("yyd.server", YydServer.start(0).url());
        }
        System.out.println("server: " + System.getProperty("yyd.server"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        String login = System.getProperty("yyd.login");
        if (login != null) {
            String[] account = login.split(":", 2);
            front = AppTestBase.login(account[0], account[1]);
        }
        System.out.println("screen: " + front.getClass().getSimpleName());
        View root = front.getWindow().getDecorView();
        for (String text : AppTestBase.texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/app-start.png");
    }
}
