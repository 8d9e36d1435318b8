package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Stand-in for the Bluetooth printer SDK (com.zj.btsdk, not served by any registry).
 * Plain working version: connect() opens an RFCOMM socket to the SPP UUID on a background thread and
 * reports to the Handler: what 1 with arg1 2 (connecting), then arg1 3 (connected), or what 6 (cannot
 * connect). write/sendMessage send bytes to the connected socket; bytes written while connecting are
 * sent once connected (callers send right after connect()); nothing happens when not connected.
 */
public class BluetoothService {

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_UNABLE_CONNECT = 6;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private volatile BluetoothSocket mSocket;
    private volatile OutputStream mOut;
    private ByteArrayOutputStream mPending;   // 连接中写入的数据

    public BluetoothService(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = handler;
    }

    public boolean isBTopen() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public BluetoothDevice getDevByMac(String mac) {
        return mAdapter == null ? null : mAdapter.getRemoteDevice(mac);
    }

    public void connect(final BluetoothDevice device) {
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTING, -1).sendToTarget();
        if (device == null) {
            mHandler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
            return;
        }
        synchronized (this) {
            mPending = new ByteArrayOutputStream();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    synchronized (BluetoothService.this) {
                        mOut = socket.getOutputStream();
                        mSocket = socket;
                        mOut.write(mPending.toByteArray());
                        mPending = null;
                    }
                    mHandler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, -1).sendToTarget();
                } catch (IOException e) {
                    synchronized (BluetoothService.this) {
                        mPending = null;
                    }
                    close(socket);
                    mHandler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
                }
            }
        }).start();
    }

    public synchronized void write(byte[] out) {
        OutputStream os = mOut;
        if (os == null && mPending != null && out != null) {
            mPending.write(out, 0, out.length);
        }
        if (os == null || out == null) {
            return;
        }
        try {
            os.write(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(String msg, String charset) {
        try {
            write(msg.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        mOut = null;
        close(socket);
    }

    private static void close(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
