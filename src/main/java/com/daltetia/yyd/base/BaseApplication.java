/*
 * Sets up app-wide state on startup: it restores the saved printer MAC address, builds the web
 * page URLs, starts a background HandlerThread, records the app data directory, and registers for
 * Bluetooth adapter broadcasts and EventBus events. It owns one shared BluetoothService, which
 * printImage and printData use to send GBK-encoded text. A refresh event, or the adapter turning
 * off, stops that service. After that, the event handler or the next getService call builds a new
 * one with the shared mHandler, which turns connection status messages into toasts. The static
 * getters expose the instance once onCreate has run.
 */
package com.daltetia.yyd.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.code.microlog4android.config.PropertyConfigurator;
import com.daltetia.yyd.thirdCode.eventBus.BlueServiceRefreshEvent;
import com.zj.btsdk.BluetoothService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class BaseApplication extends Application {
	/**
	 * Shared printer service. The receiver sets it to null when the adapter turns off, so callers
	 * should go through getService rather than read this field.
	 */
	private BluetoothService mService = null;
    private static final int REQUEST_ENABLE_BT = 2;

   /**
    * Device last connected to. While it is null, printData first tries to connect using the saved
    * MAC before it sends.
    */
   BluetoothDevice con_dev = null;

	/**
	 * Assigned in onCreate; both static getters return null before that.
	 */
	private static BaseApplication instance;
	private String rootPath;
	private HandlerThread handlerThread;

	public String getRootPath() {
		return rootPath;
	}

	public HandlerThread getHandlerThread() {
		return handlerThread;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the init calls below, so the static getters already work while those
		// calls run.
		instance = this;
		UserInfo.initUserInfo(this);
		// Loads the cached MAC, which printData and onEventBus read through BaseConstant.getMac.
		BaseConstant.initMac(this);
		BaseConstant.initUrl();
		PropertyConfigurator.getConfigurator(this).configure();
		handlerThread = new HandlerThread("handlerThread",
				Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		setRootPath();
		// Registered for the application's lifetime; makeFilter limits it to adapter state
		// changes.
		registerReceiver(mReceiver, makeFilter());
        // Without this registration onEventBus would never receive BlueServiceRefreshEvent.
        EventBus.getDefault().register(this);
		mService = new BluetoothService(this, mHandler);
	}

    /**
     * Builds a new service after the receiver has dropped the old one on adapter shutdown. It
     * always passes mHandler, so status toasts keep working.
     */
    public BluetoothService getService() {
        if (mService == null) {
            mService = new BluetoothService(this, mHandler);
        }
        return mService;
    }

    /**
     * Prints a title at double height, then a name at normal height, then optional raw bytes and
     * two blank lines. The third byte of textSize holds the mode flags of the ESC ! command.
     */
    @SuppressLint("SdCardPath")
    public void printImage(String title,String name,byte[] sendData) {
        // ESC ! 打印模式指令
        byte[] textSize = { 0x1b, 0x21, 0x00 };

        // 标题使用倍高打印
        textSize[2] |= 0x10;
        getService().write(textSize);
		getService().sendMessage(title, "GBK");

        // Clears the double-height bit again: 0x00 | 0x10 gave 0x10, and 0x10 & 0xEF gives 0x00,
        // so the name prints at normal height.
        textSize[2] &= 0xEF;
        getService().write(textSize);
        getService().sendMessage(name, "GBK");

		// sendData is written as raw printer bytes without encoding; null skips it.
		if(sendData!=null){
			getService().write(sendData);
		}
        getService().sendMessage("\n\n", "GBK");
    }

    /**
     * Sends one line of GBK text. When no device is set and a MAC is saved, it connects to that
     * MAC first. With an empty MAC the text is sent without any connect attempt.
     */
    public void printData(String msg){
        // 尚未连接且已保存MAC地址时先按MAC地址连接
        if (con_dev == null&&!TextUtils.isEmpty(BaseConstant.getMac())) {
            con_dev = getService().getDevByMac(BaseConstant.getMac());
            getService().connect(con_dev);
        }
        getService().sendMessage(msg+"\n", "GBK");
    }

    /**
     * Runs on the main thread for each refresh event. It stops and replaces the service, connects
     * to the currently saved MAC, then sends that MAC followed by a newline.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(BlueServiceRefreshEvent mEvent) {
        if (mService != null) {
            mService.stop();
        }
        mService = new BluetoothService(this, mHandler);
        con_dev  = mService.getDevByMac(BaseConstant.getMac());
        mService.connect(con_dev);
        mService.sendMessage(BaseConstant.getMac() + "\n", "GBK");
    }


    /**
     * Receives BluetoothService callbacks. Only state changes and failed connections are handled,
     * each shown as a short toast.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BluetoothService.MESSAGE_STATE_CHANGE: // 连接状态变化
                    switch (msg.arg1) {
                        case BluetoothService.STATE_CONNECTED:
                            Toast.makeText(getApplicationContext(),
                                    "蓝牙已连接", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_CONNECTING:
                            Toast.makeText(getApplicationContext(),
                                    "蓝牙正在连接...", Toast.LENGTH_SHORT).show();
                            Log.d("蓝牙调试", "正在连接.....");
                            break;
                        // Raw state values 0 and 1 share the waiting toast; any other state value
                        // is ignored.
                        case 1:
                        case 0:
                            Toast.makeText(getApplicationContext(),
                                    "蓝牙等待连接...", Toast.LENGTH_SHORT).show();
                            Log.d("蓝牙调试", "等待连接.....");
                            break;
                    }
                    break;
                case BluetoothService.MESSAGE_UNABLE_CONNECT:
                    Toast.makeText(getApplicationContext(),
                            "无法连接设备", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    /**
     * If Bluetooth is on, this opens the device list; otherwise it asks the user to enable
     * Bluetooth, and the receiver opens the device list once STATE_ON arrives. NEW_TASK is added
     * because the Context here is the Application, not an Activity.
     */
    public void showBlueToothdialog(){
        if (isBluetoothOpen(getService())) {
            startActivity(new Intent(getApplicationInstance(), DeviceListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);//本地蓝牙没有打开提醒打开蓝牙
            enableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(enableIntent);
        }
    }

	public boolean isBluetoothOpen(BluetoothService service) {
		return service.isBTopen();
	}

	/**
	 * Stores the app's private data directory; if the lookup fails, rootPath stays null.
	 */
	private void setRootPath() {
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			rootPath = info.applicationInfo.dataDir;
			Log.i("rootPath", "################rootPath=" + rootPath);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static Context getApplicationInstance() {
		return instance;
	}

	public static BaseApplication getBaseApplicationInstance() {
		return instance;
	}

    public final static int REQUEST_CONNECT_DEVICE = 1;

    /**
     * Reacts to adapter state changes. STATE_ON opens the device picker, and STATE_TURNING_OFF
     * stops and drops both the service and the device.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra yields 0, which matches none of the cases below.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.d("aaa", "STATE_TURNING_ON 手机蓝牙正在开启");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.d("aaa", "STATE_ON 手机蓝牙开启");
                            startActivity(new Intent(getApplicationInstance(), DeviceListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.d("aaa", "STATE_TURNING_OFF 手机蓝牙正在关闭");
                            if (mService != null) {
                                mService.stop();
                            }
                            // Clearing both fields makes getService build a fresh service and
                            // makes printData reconnect by MAC.
                            mService = null;
                            con_dev = null;
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.d("aaa", "STATE_OFF 手机蓝牙关闭");
                            break;

                    }

                    break;

                default:
                    break;
            }
        }
    };


    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

}
