/*
 * Drives BLEUtil against a shadowed Bluetooth device. It connects, writes nothing before the
 * device's services are known, then writes bind and shake commands built from the phone's Wi-Fi
 * MAC. It also turns a notification into a broadcast. Each command is 0x5A, a byte that differs
 * between the two commands, a count of payload bytes, the payload, and a last byte holding the low
 * eight bits of the sum of all bytes before it.
 */
package com.renleza.jar.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.UUID;

/**
 * The device the library talks to is played through Robolectric's Bluetooth and Wi-Fi shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BLEUtilTest {

	private static final String ADDRESS = "00:11:22:33:44:55";

	/**
	 * Adds a writable, notifying characteristic with the standard notification descriptor to the
	 * service, for both ids under service fff0.
	 */
	private static BluetoothGattCharacteristic characteristic(String uuid, BluetoothGattService service) {
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid),
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		characteristic.addDescriptor(new BluetoothGattDescriptor(
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(characteristic);
		return characteristic;
	}

	@Test
	public void bindAndVibrateCommandsGoToTheDeviceOnceItsServicesAreKnown() {
		Application app = RuntimeEnvironment.getApplication();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// The MAC that bind and shake carry comes from here; only its first four bytes, A1 B2 C3
		// D4, go into a command.
		shadowOf(wifi).setMacAddress("a1:b2:c3:d4:e5:f6");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

		BLEUtil util = new BLEUtil(app);
		assertTrue(util.initialize());
		assertTrue(util.connect(ADDRESS));
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
		BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);

		util.bindDevice();
		// Before any service has been discovered, bindDevice writes nothing.
		assertNull(shadowOf(gatt).getLatestWrittenBytes());

		BluetoothGattService service = new BluetoothGattService(
				UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		characteristic("0000fff2-0000-1000-8000-00805f9b34fb", service);
		BluetoothGattCharacteristic notify = characteristic("0000fff1-0000-1000-8000-00805f9b34fb", service);
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

		util.bindDevice();
		// Sum example: 0x5A+0x02+0x04+0xA1+0xB2+0xC3+0xD4 is 842, whose low byte is 0x4A; the
		// count byte 4 matches the four MAC bytes.
		byte bindSum = (byte) (0x5A + 0x02 + 0x04 + 0xA1 + 0xB2 + 0xC3 + 0xD4);
		assertArrayEquals(new byte[] { 0x5A, 0x02, 0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, bindSum },
				shadowOf(gatt).getLatestWrittenBytes());

		util.shake((byte) 1, (byte) 3);
		// Two argument bytes follow the MAC, so the count is 6; the sum, 843 plus 1 and 3, is 847,
		// whose low byte is 0x4F.
		byte shakeSum = (byte) (0x5A + 0x01 + 0x06 + 0xA1 + 0xB2 + 0xC3 + 0xD4 + 1 + 3);
		assertArrayEquals(new byte[] { 0x5A, 0x01, 0x06, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, 1, 3, shakeSum },
				shadowOf(gatt).getLatestWrittenBytes());

		// With Wi-Fi off the phone may report no MAC: the bind then carries a zero address.
		shadowOf(wifi).setMacAddress(null);
		util.bindDevice();
		// With the MAC bytes zero, only 0x5A, 0x02 and 0x04 add up: 96, which is 0x60.
		assertArrayEquals(new byte[] { 0x5A, 0x02, 0x04, 0, 0, 0, 0, 0x60 }, shadowOf(gatt).getLatestWrittenBytes());

		// A notification of 01 0A on fff1 must come back as a broadcast whose data text ends with
		// the bytes in hex, each followed by a space.
		notify.setValue(new byte[] { 0x01, 0x0A });
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
		shadowOf(Looper.getMainLooper()).idle();
		Intent data = null;
		// Other broadcasts are recorded too, so only the ACTION_DATA_AVAILABLE ones count, and the
		// last one wins.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(intent.getAction())) {
				data = intent;
			}
		}
		assertTrue(data.getStringExtra("com.example.bluetooth.le.EXTRA_DATA").endsWith("\n01 0A "));
	}
}
