/*
 * Manages one Bluetooth LE GATT connection. initialize gets the manager and adapter and turns
 * Bluetooth on; connect or connectDevice then opens a GATT client whose events go to
 * BleGattCallback, and progress is reported to the app as broadcast intents. After service
 * discovery the callback stores writeCharacteristic, and only then do bindDevice and shake send
 * CommandUtil frames through wirteCharacteristic. After a disconnect or a failed state change,
 * ReconnectHandler calls connectDevice again with the stored deviceAddress. initialize must run
 * first: connectDevice, disconnect, the reads and the writes return early while bluetoothAdapter
 * is null.
 */
package com.renleza.jar.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import java.util.List;

public class BLEUtil {
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothManager bluetoothManager;
	BluetoothGatt bluetoothGatt;

	private BluetoothDevice bluetoothDevice;
	/**
	 * Address of the last connection attempt; ReconnectHandler reconnects to it, and connect
	 * clears it to force a new GATT client.
	 */
	String deviceAddress;
	private String deviceName;
	Context context;

	/**
	 * Set by BleGattCallback.onServicesDiscovered to the characteristic whose UUID contains
	 * "fff2"; while it is null, every write is dropped without error.
	 */
	BluetoothGattCharacteristic writeCharacteristic;
	/**
	 * ReconnectHandler uses Handler's default constructor, so a BLEUtil must be created on a
	 * thread that has a Looper.
	 */
	Handler handler = new ReconnectHandler(this);
	private final BluetoothGattCallback gattCallback = new BleGattCallback(this);

	public BLEUtil(Context context) {
		this.context = context;
	}

	final void broadcastAction(final String action) {
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}

	/**
	 * 连接到GATT服务器。
	 */
	final boolean connectDevice(String deviceAddress) {
		// Returns false if the adapter is missing (initialize not run) or the address is null.
		if (bluetoothAdapter != null && deviceAddress != null) {
			// 先前连接的设备。试着重新连接。
			if (this.deviceAddress != null
					&& deviceAddress.equals(this.deviceAddress)
					&& bluetoothGatt != null) {
				// Same address with a live client: the existing BluetoothGatt is asked to
				// reconnect, and no second client is created.
				return bluetoothGatt.connect();
			}

			bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
			if (bluetoothDevice == null) {
				Toast.makeText(context, "device == null", Toast.LENGTH_LONG)
						.show();
				return false;
			}
			// 我们需要连接到GATT服务器。这将导致调用回调
			// BluetoothGattCallback#onConnectionStateChange
			bluetoothGatt = bluetoothDevice.connectGatt(context, false,
					gattCallback);
			// The address is stored only after connectGatt, so ReconnectHandler and the reuse
			// branch above see the device actually targeted.
			this.deviceAddress = deviceAddress;
			deviceName = bluetoothDevice.getName();
			broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTING");

		} else
			return false;
		return true;
	}

	/**
	 * 绑定设备
	 */
	public void bindDevice() {
		byte[] bindCommand = CommandUtil.getBindCommand(context);
		wirteCharacteristic(bindCommand);
	}

	/**
	 * 检查设备蓝牙是否连接异常设备会返回FALSE;
	 */
	public boolean checkBle(String address) {
		boolean flag = connectState(address);
		if (!flag) {
			broadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		}
		return flag;
	}

	/**
	 * 关闭蓝牙连接
	 */
	public void close() {
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
	}

	/**
	 * 连接设备
	 */
	public boolean connect(String mac) {
		// Closing the old client and clearing the address keeps connectDevice off its reuse
		// branch, so a fresh connectGatt always follows.
		close();
		this.deviceAddress = null;
		return this.connectDevice(mac);
	}

	/**
	 * 判断设备蓝牙是否连接
	 */
	public boolean connectState(String mac) {
		// The mac argument is only tested for being empty; the state queried is that of the stored
		// bluetoothDevice.
		if (mac.length() == 0 || bluetoothGatt == null
				|| bluetoothDevice == null)
			return false;
		return bluetoothManager.getConnectionState(bluetoothDevice,
				BluetoothGatt.GATT) == BluetoothGatt.STATE_CONNECTED;
	}

	/**
	 * 断开连接
	 */
	public void disconnect() {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			return;
		}
		bluetoothGatt.disconnect();
	}

	/**
	 * 获取设备SignalStrength值
	 */
	public boolean getRssiVal() {
		if (bluetoothGatt == null)
			return false;
		// The result only says whether the request started; the RSSI itself arrives later in the
		// callback's onReadRemoteRssi.
		return bluetoothGatt.readRemoteRssi();
	}

	/**
	 * 获取支持的GATT服务
	 */
	public List getSupportedGattServices() {
		if (bluetoothGatt == null)
			return null;
		return bluetoothGatt.getServices();
	}

	public BluetoothAdapter getmBluetoothAdapter() {
		return bluetoothAdapter;
	}

	/**
	 * 得到连接过的设备mac
	 */
	public String getmBluetoothDeviceAddress() {
		return deviceAddress;
	}

	/**
	 * 得到连接过的设备name
	 */
	public String getmBluetoothDeviceName() {
		return deviceName;
	}

	/**
	 * 初始化手机蓝牙
	 */
	public boolean initialize() {
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) context.getSystemService(
					Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				return false;
			}
		}
		// The adapter is fetched again on every call, even when the manager is already cached.
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			return false;
		}
		// 打开蓝牙
		bluetoothAdapter.enable();
		return true;
	}

	/**
	 * 读取特征值
	 */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (this.bluetoothAdapter == null || bluetoothGatt == null) {
			return;
		}
		bluetoothGatt.readCharacteristic(characteristic);
	}

	/**
	 * 允许或禁用该特征的通知。
	 */
	public void setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			return;
		}
		bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		// With no descriptors only the local flag is set and nothing is written to the device.
		if (characteristic.getDescriptors().size() == 0)
			return;

		// 只使用第一个描述符
		BluetoothGattDescriptor descriptor = characteristic
				.getDescriptor(characteristic.getDescriptors().get(0).getUuid());
		// Writing the enable value to the descriptor makes the device start sending updates, which
		// arrive in onCharacteristicChanged.
		if (descriptor != null) {
			descriptor
					.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
							: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			bluetoothGatt.writeDescriptor(descriptor);
		}

	}

	public void setmBluetoothAdapter(BluetoothAdapter bluetoothAdapter) {
		this.bluetoothAdapter = bluetoothAdapter;
	}

	public void setmBluetoothDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public void setmBluetoothDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * 设备震动
	 */
	public void shake(byte status, byte times) {
		byte[] vibrateCommand = CommandUtil.getVibrateCommand(context, status,
				times);
		wirteCharacteristic(vibrateCommand);
	}

	/**
	 * 向设备写入数据
	 */
	public void wirteCharacteristic(byte[] value) {
		// Before onServicesDiscovered has run, writeCharacteristic is null and the value is
		// silently discarded.
		if (writeCharacteristic == null || bluetoothAdapter == null
				|| bluetoothGatt == null) {
			return;
		}
		writeCharacteristic.setValue(value);
		// 执行写入操作
		bluetoothGatt.writeCharacteristic(writeCharacteristic);
	}

}
