/*
 * Runs one scan, connect and listen loop. startBluetoothService passes its guard and calls
 * startScan. The first advertising device stops the scan and is connected. gattCallback then
 * discovers services and subscribes to the characteristic, and each notification is broadcast
 * again. The bluetoothAdapter field, set by startScan, is shared with the scan callback. isRunning
 * is only ever set to true here, so the loop starts once per process.
 */
package com.dorrivio.android.dietscale.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.util.Log;

import com.dorrivio.android.dietscale.config.DietScaleApplication;

import java.util.UUID;

/**
 * The connection to the scale: scans for the scale's service over Bluetooth LE, connects, turns on
 * notifications of its characteristic and broadcasts "bluetoothble_receiver" with the int
 * "bt_connect_state" (0 waiting, 1 connected, 2 connection failed, 3 device found, 4 connecting)
 * on each change and the byte[] "bt_buffer_recved" with each frame the scale sends. A lost
 * connection starts a new scan.
 */
public class YHBluetoothManager {

	private static final String TAG = "YHBluetoothManager";
	/**
	 * State broadcasts and frame broadcasts share this action; a receiver tells them apart by
	 * whether bt_connect_state or bt_buffer_recved is present.
	 */
	public static final String ACTION_BLUETOOTH_RECEIVER = "bluetoothble_receiver";

	private static final UUID SERVICE_UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
	private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
	/**
	 * 0x2902 is the standard Client Characteristic Configuration descriptor; writing the enable
	 * value to it asks the scale to send notifications.
	 */
	private static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private static YHBluetoothManager instance;
	private static boolean isRunning = false;

	private BluetoothAdapter bluetoothAdapter;

	public static synchronized YHBluetoothManager getInstance() {
		if (instance == null) {
			instance = new YHBluetoothManager();
		}
		return instance;
	}

	/**
	 * Starts the search for the scale; while it runs, a second start does nothing.
	 */
	public static synchronized void startBluetoothService() {
		if (isRunning) {
			return;
		}
		isRunning = true;
		getInstance().startScan();
	}

	private void startScan() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		sendState(0);
		// Because of the UUID filter, only devices that advertise the scale's service reach
		// onLeScan.
		bluetoothAdapter.startLeScan(new UUID[] { SERVICE_UUID }, scanCallback);
	}

	private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// The scan stops on the first match, so only one connectGatt is issued; states 3 and 4
			// are sent back to back just before it.
			bluetoothAdapter.stopLeScan(this);
			sendState(3);
			sendState(4);
			device.connectGatt(DietScaleApplication.getInstance(), false, gattCallback);
		}
	};

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Log.d(TAG, "connection status " + status + ", state " + newState);
			// getService in onServicesDiscovered finds nothing until discovery has run, so
			// discovery starts only after a successful connect.
			if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				sendState(1);
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				sendState(2);
				gatt.close();
				startScan();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattService service = gatt.getService(SERVICE_UUID);
			if (service == null || service.getCharacteristic(CHARACTERISTIC_UUID) == null) {
				Log.d(TAG, "scale service not found");
				return;
			}
			BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_UUID);
			// setCharacteristicNotification only turns on delivery on the phone; the descriptor
			// write is what makes the scale send. Without the descriptor, only the local flag is
			// set.
			gatt.setCharacteristicNotification(characteristic, true);
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UUID);
			if (descriptor != null) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				gatt.writeDescriptor(descriptor);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			Intent intent = new Intent(ACTION_BLUETOOTH_RECEIVER);
			// The raw bytes go out unparsed, one broadcast per notification.
			intent.putExtra("bt_buffer_recved", characteristic.getValue());
			DietScaleApplication.getInstance().sendBroadcast(intent);
		}
	};

	private void sendState(int state) {
		Intent intent = new Intent(ACTION_BLUETOOTH_RECEIVER);
		intent.putExtra("bt_connect_state", state);
		DietScaleApplication.getInstance().sendBroadcast(intent);
	}
}
