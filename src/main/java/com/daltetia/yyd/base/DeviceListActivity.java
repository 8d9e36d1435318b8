/*
 * Fills the row texts and the address list in one loop, so a row's position is also the index of
 * its MAC. The tap handler writes that MAC through BaseConstant first and only then posts on
 * EventBus.
 */
package com.daltetia.yyd.base;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daltetia.yyd.thirdCode.eventBus.BlueServiceRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 已配对的蓝牙设备列表（打印机）。点击一项：保存其 MAC，通知 BaseApplication 重新连接，关闭界面。
 * The list is built in code, one row per device: name and MAC.
 */
public class DeviceListActivity extends Activity {
	/**
	 * Kept in step with the adapter rows: entry i is the address shown in row i.
	 */
	private List<String> macs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> rows = new ArrayList<String>();
		// Only devices that are already bonded are listed and no discovery runs, so with none
		// bonded the screen shows an empty list.
		for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
			rows.add(device.getName() + "\n" + device.getAddress());
			macs.add(device.getAddress());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored before posting because EventBus, by default, delivers to subscribers on
				// this thread during post. A subscriber that reads the stored MAC while handling
				// the event therefore sees the new value.
				BaseConstant.setMac(DeviceListActivity.this, macs.get(position));
				EventBus.getDefault().post(new BlueServiceRefreshEvent());
				finish();
			}
		});
		setContentView(listView);
	}
}
