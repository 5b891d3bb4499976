/*
 * Turns GATT events for one BLEUtil into broadcasts sent through that BLEUtil's context. A
 * successful connection starts service discovery. Discovery stores the "fff2" characteristic as
 * the write target and enables notifications on "fff1" ones. Disconnects and failed state changes
 * post message 1 to the reconnect handler. Read results and notifications are broadcast as decoded
 * text followed by a hex dump.
 */
package com.renleza.jar.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

/**
 * BleGattCallback<br>
 * com.renleza.jar.util<br>
 */
final class BleGattCallback extends BluetoothGattCallback {
	private BLEUtil util;
	BleGattCallback(BLEUtil util) {
		this.util=util;
	}

	@Override
	public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt,
			BluetoothGattCharacteristic bluetoothGattCharacteristic) {
		Intent intent = new Intent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		byte[] value = bluetoothGattCharacteristic.getValue();
		if (value != null && value.length > 0) {
			// Example: value {0x5A, 0x01, 0x00} dumps as "5A 01 00 ", and because the
			// second-to-last byte 0x01 is non-zero, DATA_WRONG is added.
			StringBuilder builder = new StringBuilder(
					value.length);
			for (int i = 0; i < value.length; i++) {
				builder.append(String.format("%02X ", value[i]));
				// Only the second-to-last byte is checked; for a one-byte value the index is -1,
				// so the flag is never set.
				if (i == value.length - 2 && value[i] != 0) {
					intent.putExtra("com.example.bluetooth.le.DATA_WRONG",
							"com.example.bluetooth.le.DATA_WRONG");
				}
			}
			// The text part uses the platform default charset; a null or empty value is broadcast
			// with no extras at all.
			intent.putExtra("com.example.bluetooth.le.EXTRA_DATA",
					new String(value) + "\n" + builder);
		}
		util.context.sendBroadcast(intent);
	}

	@Override
	public final void onCharacteristicRead(BluetoothGatt bluetoothGatt,
			BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
		// Only GATT_SUCCESS is broadcast; failed reads send nothing.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Builds the same intent and hex dump as onCharacteristicChanged.
			Intent intent = new Intent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
			byte[] value = bluetoothGattCharacteristic.getValue();
			if (value != null && value.length > 0) {
				StringBuilder builder = new StringBuilder(
						value.length);
				for (int i = 0; i < value.length; i++) {
					builder.append(String.format("%02X ", value[i]));
					if (i == value.length - 2 && value[i] != 0) {
						intent.putExtra("com.example.bluetooth.le.DATA_WRONG",
								"com.example.bluetooth.le.DATA_WRONG");
					}
				}
				intent.putExtra("com.example.bluetooth.le.EXTRA_DATA",
						new String(value) + "\n" + builder);
			}
			util.context.sendBroadcast(intent);
		}
	}

	@Override
	public final void onCharacteristicWrite(BluetoothGatt bluetoothGatt,
			BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
		Intent intent = new Intent("onCharacteristicWrite");
		intent.putExtra("status", status);
		// getStringValue(0) decodes the characteristic's whole value as text from offset 0.
		intent.putExtra("stringBuilder",
				bluetoothGattCharacteristic.getStringValue(0));
		util.context.sendBroadcast(intent);
	}

	@Override
	public final void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				util.broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTSUCCESS");
				// Discovery is what fills writeCharacteristic; without it, writes stay no-ops.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// 断开后重新连接
				util.broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTFAIL");
				// Removing any pending message first keeps at most one reconnect queued, and the
				// reconnect then runs on the handler's thread.
				util.handler
						.removeMessages(1);
				util.handler
						.sendEmptyMessage(1);
			}

		} else {
			util.broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTFAIL");
			util.handler.removeMessages(1);
			util.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public final void onDescriptorWrite(
			BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
	}

	@Override
	public final void onReadRemoteRssi(BluetoothGatt gatt,
			int rssi, int status) {
	}

	@Override
	public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Matching uses a substring of the UUID string; if several characteristics contain
			// "fff2", the last one found becomes the write target.
			for (int i = 0; i < gatt.getServices().size(); i++) {
				for (int j = 0; j < gatt.getServices().get(i)
						.getCharacteristics().size(); j++) {
					if (gatt.getServices().get(i).getCharacteristics().get(j)
							.getUuid().toString().contains("fff2")) {
						util.writeCharacteristic = gatt.getServices()
								.get(i).getCharacteristics().get(j);
					}
					if (gatt.getServices().get(i).getCharacteristics().get(j)
							.getUuid().toString().contains("fff1")) {
						util.setCharacteristicNotification(
								gatt.getServices().get(i).getCharacteristics()
										.get(j), true);
					}
				}
			}
			// Sent after the loop, so listeners get it with writeCharacteristic already set.
			util.broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		}
	}
}
