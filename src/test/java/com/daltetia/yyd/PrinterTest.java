/*
 * Simulates Bluetooth with Robolectric shadows to follow the printer flow. pickPrinter registers
 * one bonded device, enables the adapter and broadcasts STATE_ON, which must bring up
 * DeviceListActivity; it then taps the only row. Tests observe the result through the saved MAC,
 * toasts and the bytes written to the shadow socket's output sink. turnBluetoothOff disables the
 * adapter and broadcasts STATE_TURNING_OFF, to check that printing reconnects and that the printer
 * dialog asks to enable Bluetooth. RestartedApp writes a MAC into preferences before
 * BaseApplication starts, so the start-up read of that value can be checked.
 */
package com.daltetia.yyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.daltetia.yyd.base.BaseApplication;
import com.daltetia.yyd.base.BaseConstant;
import com.daltetia.yyd.base.DeviceListActivity;
import com.daltetia.yyd.utils.data.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

/** Bluetooth printer: turned on → paired devices → pick → saved MAC, connect and send. */
public class PrinterTest extends AppTestBase {

    /**
     * The same address is used to pick the printer and to fetch the socket, so the socket watched
     * is the one for the picked device.
     */
    private static final String MAC = "00:11:22:AA:BB:CC";

    /** Bluetooth is turned on with one paired printer; the app lists it and the printer is picked. */
    private static DeviceListActivity pickPrinter(String mac) {
        // The bonded devices and enabled state are set before the broadcast, so the list the app
        // builds in response already holds the printer.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(printer).setName("打印机");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        shadowOf(adapter).setEnabled(true);
        // This STATE_ON broadcast is what must lead the app to open the device list; next fails if
        // no such activity was started.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        DeviceListActivity list = next(DeviceListActivity.class);
        // The ListView has no id lookup here; it is taken as the first child of the activity's
        // content frame.
        ListView view = (ListView) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, view.getAdapter().getCount());
        // Each row reads the device name, a newline, then the MAC, for example
        // "打印机\n00:11:22:AA:BB:CC".
        assertEquals("打印机\n" + mac, view.getAdapter().getItem(0));
        // performItemClick calls the list's item listener as a tap would; the looper idle that
        // follows runs whatever the click posted.
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The socket that the app's connection opens (Robolectric hands out one socket). */
    private static BluetoothSocket socket() throws IOException {
        return ShadowBluetoothDevice.newInstance(MAC).createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    @Test
    public void bluetoothOnPickedPrinterIsSavedConnectedAndSent() throws Exception {
        // The sink is taken before the pick so that bytes the app writes after connecting can be
        // read from it.
        InputStream printed = shadowOf(socket()).getOutputStreamSink();
        DeviceListActivity list = pickPrinter(MAC);
        // The device list finishes itself once a device is picked.
        assertTrue(list.isFinishing());
        assertEquals(MAC, BaseConstant.getMac());
        assertEquals(MAC, SharedPreferencesUtils.getString(list, "macKey"));
        waitForToast("蓝牙已连接");
        assertTrue(ShadowToast.showedToast("蓝牙正在连接..."));
        // the app sends the MAC as a first line to the printer
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // Polls the sink, copying every available byte, until it holds the 17-character MAC plus
        // one newline, that is 18 bytes.
        waitFor(() -> {
            try {
                while (printed.available() > 0) {
                    got.write(printed.read());
                }
            } catch (IOException e) {
                // The lambda cannot throw a checked IOException, so it is rethrown unchecked.
                throw new RuntimeException(e);
            }
            return got.size() >= MAC.length() + 1;
        });
        // Decoded as GBK; the MAC and newline are ASCII, so their bytes read the same in that
        // charset.
        assertTrue(got.toString("GBK").startsWith(MAC + "\n"));
    }

    @Test
    public void printerThatCannotConnectShowsItsState() throws Exception {
        socket().close();   // Robolectric's socket then fails to connect
        pickPrinter(MAC);
        waitForToast("无法连接设备");
    }

    /**
     * The adapter is disabled before the broadcast so that any state check the app makes on
     * receiving it sees Bluetooth off.
     */
    private static BaseApplication turnBluetoothOff() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    @Test
    public void printAfterBluetoothWasTurnedOffConnectsAgain() {
        pickPrinter(MAC);
        waitForToast("蓝牙已连接");
        BaseApplication app = turnBluetoothOff();
        // Clearing recorded toasts makes the connecting toast checked below come from the print
        // calls, not from the earlier pick.
        ShadowToast.reset();
        // Both print calls are made while Bluetooth is off; the connecting toast shows the app
        // tries again, and the failure toast shows it cannot connect.
        app.printImage("标题", "内容", null);
        app.printData("内容");
        waitForToast("无法连接设备");
        assertTrue(ShadowToast.showedToast("蓝牙正在连接..."));
    }

    @Test
    public void printerDialogAfterBluetoothWasTurnedOffAsksToTurnItOn() {
        // With Bluetooth off, the dialog call must start an ACTION_REQUEST_ENABLE activity rather
        // than list devices.
        turnBluetoothOff().showBlueToothdialog();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, started.getAction());
    }

    /** An app started after a printer was picked before. */
    public static class RestartedApp extends BaseApplication {
        @Override
        public void onCreate() {
            // The MAC is stored before super.onCreate runs, so it is already saved when the base
            // application reads it at start-up.
            SharedPreferencesUtils.setString(this, "macKey", "00:11:22:33:44:55");
            super.onCreate();
        }
    }

    /**
     * The Config annotation replaces the application class for this one test only.
     */
    @Test
    @Config(application = RestartedApp.class)
    public void savedPrinterIsReadAgainAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RestartedApp);
        // This address differs from MAC, so a match can only come from the value RestartedApp
        // stored before start-up.
        assertEquals("00:11:22:33:44:55", BaseConstant.getMac());
    }
}
