/*
 * Receives broadcasts and, for Bluetooth adapter state changes, logs the new state under the tag
 * "aaa"; it changes no app state.
 */
package com.daltetia.yyd.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 说明: 监听手机蓝牙变化
 */
public class BlueToothChangedReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with any other action are ignored.
        if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
            // Defaults to BluetoothAdapter.ERROR when the extra is missing. Only the four on, off
            // and turning states are logged; any other value, including that default, logs
            // nothing.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,BluetoothAdapter.ERROR);
            switch (state){
                case BluetoothAdapter.STATE_ON:
                    Log.d("aaa","STATE_ON"+" 手机蓝牙开启");
                    break;
                case BluetoothAdapter.STATE_OFF:
                    Log.d("aaa","STATE_OFF"+" 手机蓝牙关闭");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.d("aaa","STATE_TURNING_ON"+" 手机蓝牙正在开启");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.d("aaa","STATE_TURNING_OFF"+" 手机蓝牙正在关闭");
                    break;
            }
        }
    }
}
