/*
 * Checks the app's version update flow against local servers. A second server, built from a copy
 * of the data file with its version set to "2", makes the app offer an update. The download
 * service UpdateManger is then run by hand with the intent the app started. Tests decide whether
 * the downloaded file passes the installer check by registering matching package and signature
 * info in Robolectric's package manager, then look for an installer intent or for none. The forced
 * path binds ForceUpdateService and polls its progress dialog.
 */
package com.daltetia.yyd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.checkward.DoctorMainAct;
import com.daltetia.yyd.setting.SettingActivity;
import com.daltetia.yyd.utils.ForceUpdateService;
import com.daltetia.yyd.utils.UpdateManger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.YydServer;

/** The version check from the main screen and from the settings. */
public class UpdateTest extends AppTestBase {

    private YydServer newer;

    /** A second server whose version answer is newer than the app (version 2). */
    private void startNewerServer(String force) throws Exception {
        // The path of the data file the server reads comes from the yyd.server.data property, with
        // the repository file as the default.
        String file = System.getProperty("yyd.server.data", "stubs/stubserver/data.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("version").addProperty("version", "2");
        data.getAsJsonObject("version").addProperty("is_force_update", force);
        Path copy = Files.createTempFile("data", ".json");
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        // The property points at the edited copy only while the new server starts; the finally
        // block restores it even if start throws, so later servers read the unchanged file.
        System.setProperty("yyd.server.data", copy.toString());
        try {
            newer = YydServer.start(0);
        } finally {
            System.setProperty("yyd.server.data", file);
        }
        // The app reads yyd.server for its requests, so from here on they go to the newer server.
        System.setProperty("yyd.server", newer.url());
    }

    @After
    public void stopNewerServer() {
        if (newer != null) {
            newer.stop();
            // Points the app back at the shared server, so the next test does not reach a stopped
            // one.
            System.setProperty("yyd.server", server.url());
        }
    }

    private static AlertDialog waitForDialog(String message) {
        // Polls until the latest dialog is an AlertDialog with exactly this message;
        // String.valueOf turns a null message into the text "null", so a dialog without a message
        // never matches.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static File apkFile() {
        File file = new File(BaseConstant.getAppPath() + "yunyi.apk");
        // Deletes any file left by an earlier test, so the byte comparison and the installer
        // checks see only this test's download.
        file.delete();
        return file;
    }

    private static byte[] served(String url) throws Exception {
        // Fetches what the server sends for the URL, to compare byte for byte with the file the
        // app wrote.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Runs the download service with the intent the app started, as Android would, until it stops. */
    private static void runDownload(Intent intent) {
        // startCommand hands the intent to the service; the wait ends only when the service calls
        // stopSelf, which is how it shows the download is over.
        IntentServiceController<UpdateManger> controller = Robolectric.buildIntentService(UpdateManger.class, intent).create();
        controller.startCommand(0, 1);
        waitFor(() -> shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void newerVersionDownloadsAndDropsFileThatFailsCheck() throws Exception {
        // "0" makes the update optional, so the app shows the ordinary prompt, not the forced one.
        startNewerServer("0");
        File apk = apkFile();
        login("9002", "123456");
        AlertDialog dialog = waitForDialog("发现新版本，是否确定立即更新?");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForToast("已经开始下载");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started services without running them, so the test takes the
        // recorded intent and checks its target class and URL before running it itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateManger.class.getName(), started.getComponent().getClassName());
        String url = newer.url() + "/download/app.apk";
        assertEquals(url, started.getStringExtra("url"));

        runDownload(started);
        // the stand-in's file is downloaded but is no package of this app: no installer
        assertArrayEquals(served(url), Files.readAllBytes(apk.toPath()));
        // passCheck was not called, so the package manager has no archive info for this file and
        // the app must not start the installer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Lets the file at the download path pass the installer check: this app, signed as installed. */
    private static void passCheck(File apk) {
        Application app = RuntimeEnvironment.getApplication();
        // Any one Signature works here, as long as the installed package and the archive carry the
        // same one.
        Signature sig = new Signature("30820122");
        PackageManager pm = app.getPackageManager();
        // Gives the installed package and the archive at the download path the same package name
        // and signature, so the app's check finds them matching.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{sig};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{sig};
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
    }

    private static void assertInstallerOpened(File apk) {
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent must point at the very file that was downloaded.
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void fileThatPassesCheckOpensInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        File apk = apkFile();
        passCheck(apk);

        // Uses the shared server's download URL directly; no version check is needed to exercise
        // the service.
        runDownload(new Intent(app, UpdateManger.class).putExtra("url", server.url() + "/download/app.apk"));
        assertInstallerOpened(apk);
    }

    @Test
    public void unwritableTargetEndsDownloadWithoutInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        File apk = apkFile();
        // a folder where the file goes: the package cannot be written there
        assertTrue(apk.mkdir());
        try {
            runDownload(new Intent(app, UpdateManger.class).putExtra("url", server.url() + "/download/app.apk"));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            apk.delete();
        }
    }

    @Test
    public void forcedUpdateShowsProgressUntilDownloadDone() throws Exception {
        // "1" marks the update as forced, which gives the other prompt text and the progress
        // dialog path.
        startNewerServer("1");
        File apk = apkFile();
        passCheck(apk);
        DoctorMainAct main = login("9002", "123456");
        AlertDialog dialog = waitForDialog("发现强制更新版本，是否确定立即更新?");
        // Android would create the service on bindService; Robolectric hands over its binder
        Application app = RuntimeEnvironment.getApplication();
        // Binding is set up before the click, so when the app calls bindService, Robolectric
        // connects it to this created service instance.
        ForceUpdateService service = Robolectric.buildService(ForceUpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForceUpdateService.class),
                service.onBind(new Intent(app, ForceUpdateService.class)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> {
            // Each poll moves the main looper's clock 100 ms, so progress updates posted to the
            // main thread run and can close the dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !progress.isShowing();
        });
        // A progress value of 100 shows the download counted through to its end before the dialog
        // closed.
        assertEquals(100, service.getupdateLens());
        assertArrayEquals(served(newer.url() + "/download/app.apk"), Files.readAllBytes(apk.toPath()));
        assertInstallerOpened(apk);
        // The main screen stays open after the forced update hands over to the installer.
        assertFalse(main.isFinishing());
    }

    @Test
    public void sameVersionFromSettingsSaysLatest() {
        DoctorMainAct main = login("9002", "123456");
        click(main, R.id.setting);
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.checkVersion);
        waitForToast("当前已是最新版本");
    }
}
