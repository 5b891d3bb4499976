/*
 * Drives scale screens through a fake BLE scale. Each test starts a screen and lets it scan and
 * connect through connectScale. It then pushes frames with send or sendBytes and checks the texts,
 * stored weighings and dialogs they produce. connectScale must run after the screen has started,
 * because it answers the scan that screen has running. Every frame goes through the characteristic
 * that connectScale creates. Static lock flags on the two scale screens are reset before each
 * test.
 */
package com.dorrivio.android.dietscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.graphics.drawable.ClipDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.module.MeasureCupActivity;
import com.dorrivio.android.dietscale.module.NutritionDetailsActivity;
import com.dorrivio.android.dietscale.module.NutritionScaleActivity;
import com.dorrivio.android.dietscale.utils.ActionJumpsUtils;
import com.dorrivio.android.dietscale.utils.Tools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

/**
 * The scale is played through Robolectric's Bluetooth shadows: it is found by its service,
 * connects, and notifies 8-byte frames on its characteristic.
 */
public class ScaleBluetoothTest extends AppTestBase {

	/**
	 * The scale's primary service and its notifying characteristic; connectScale builds both under
	 * these ids.
	 */
	private static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
	private static final UUID CHARACTERISTIC = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
	/**
	 * The standard Client Characteristic Configuration descriptor; the app writes it to switch
	 * notifications on, which the first test checks through its value.
	 */
	private static final UUID DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/**
	 * Both are set by connectScale and used by sendBytes, so a test must connect before it sends
	 * any frame.
	 */
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic characteristic;

	/**
	 * These static fields outlive a single test, so each is cleared before every test, keeping a
	 * lock or unit change left by an earlier test from freezing or altering the shown weight.
	 */
	@Before
	public void resetScreenState() {
		for (String flag : new String[] { "isWeightLocked", "isUnitChange" }) {
			ReflectionHelpers.setStaticField(NutritionScaleActivity.class, flag, false);
		}
		ReflectionHelpers.setStaticField(NutritionDetailsActivity.class, "isWeightLocked", false);
	}

	/** The scale advertises, is found by the running scan and connects. */
	private void connectScale() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:55");
		// Answers the one LE scan the started screen must have running; with none or several,
		// getSingleLeScanCallback fails.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -50, new byte[0]);
		// Connecting to the reported device leaves a GATT client on it; the first one is the
		// client the test drives.
		gatt = shadowOf(scale).getBluetoothGatts().get(0);

		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		characteristic.addDescriptor(new BluetoothGattDescriptor(DESCRIPTOR, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(characteristic);
		// Registered before the connection is reported, so the service is already there when the
		// app discovers services after connecting.
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(scale).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		// Runs the work the callbacks posted to the main thread, such as enabling notifications,
		// before the test asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A frame: state, weight in tenths (low byte first) or unit, sign. */
	private void send(int state, int weight, int sign) {
		// Example: send(66, 500, 0) gives {0, 0, 66, -12, 1, 0, 0, 0}, since 500 is 0x01F4 and its
		// low byte 0xF4 is -12 as a signed byte; the last two bytes stay zero.
		sendBytes(new byte[] { 0, 0, (byte) state, (byte) weight, (byte) (weight >> 8), (byte) sign, 0, 0 });
	}

	private void sendBytes(byte[] frame) {
		characteristic.setValue(frame);
		// Plays the scale notifying its new value, then drains the main looper so the screen has
		// updated before the caller asserts.
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void liveWeighingShowsLocksAndAlertsOnTheMainScreen() {
		NutritionScaleActivity scale = start(NutritionScaleActivity.class);
		connectScale();
		assertEquals(SettingItems.CONNECT, SettingItems.conStat);
		assertNotNull(characteristic.getDescriptor(DESCRIPTOR).getValue());

		// State 66 carries a live weight: a field of 125 shows as 125 with the unit g.
		send(66, 125, 0);
		assertEquals("125", text(scale, R.id.nutrition_weight));
		assertEquals("g", text(scale, R.id.nutrition_unit));
		// A seven-byte frame, one short of the eight that send builds; the display keeps 125, so
		// this frame is ignored.
		sendBytes(new byte[] { 0, 0, 66, 90, 0, 0, 0 });
		assertEquals("125", text(scale, R.id.nutrition_weight));

		// State 73 reads the weight field as a unit code; with 5 the screen switches to ounces and
		// shows the last weight, 125 g, as 4.40.
		send(73, 5, 0);
		assertEquals("oz", text(scale, R.id.nutrition_unit));
		assertEquals("4.40", text(scale, R.id.nutrition_weight));

		// State 67 records the weight: the record button's count becomes 1 and a weighing of 130
		// is stored.
		send(67, 130, 0);
		assertEquals("1", text(scale, R.id.nutrition_measure_record));
		assertEquals("130", UsaDBFetcher.getRecentWeighingFoodList(app).get(0).getWeight());

		// State 69 puts ERROR in the weight field and opens the over-weight dialog.
		send(69, 0, 0);
		assertEquals("ERROR", text(scale, R.id.nutrition_weight));
		assertEquals(app.getString(R.string.error_over_weight_kg),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void aScaleScreenOpenedAfterOneLeftDuringManualInputFollowsTheScale() {
		// The first screen is built outside start, switched to manual input, left through the
		// menu's fourth entry and destroyed before the second screen opens.
		ActivityController<NutritionScaleActivity> left = Robolectric.buildActivity(NutritionScaleActivity.class).setup();
		left.get().findViewById(R.id.nutrition_manual_input).performClick();
		left.get().findViewById(R.id.menu_btn).performClick();
		click((ListView) left.get().findViewById(R.id.left_drawer), 3);
		left.pause().stop().destroy();

		// The new screen must still show live weights instead of staying in the manual input the
		// first one was left in.
		NutritionScaleActivity scale = start(NutritionScaleActivity.class);
		connectScale();
		send(66, 125, 0);
		assertEquals("125", text(scale, R.id.nutrition_weight));
	}

	@Test
	public void aFrameWhoseChecksumIsUnderSixteenIsChecked() {
		// The last byte, 5, equals the sum of the seven bytes before it; the test pins that such a
		// small sum still passes the check.
		assertTrue(Tools.checkBufferSum(new byte[] { 0, 0, 0, 5, 0, 0, 0, 5 }));
	}

	@Test
	public void theMeasuringCupShowsTheCupsOfTheWeight() {
		// Water and the BC cup standard are static settings, set before the screen starts.
		SettingItems.curCupType = SettingItems.UNIT_WATER;
		SettingItems.curCupStandard = SettingItems.UNIT_CUP_BC;
		MeasureCupActivity cup = start(MeasureCupActivity.class);
		connectScale();

		// 500 g of water shows as 2 cups, and the water drawable's clip level is 5000, half of
		// ClipDrawable's 0 to 10000 range.
		send(66, 500, 0);
		assertEquals("2", text(cup, R.id.measure_result_text));
		ClipDrawable water = (ClipDrawable) ((ImageView) cup.findViewById(R.id.cup_view)).getDrawable();
		assertEquals(5000, water.getLevel());
	}

	@Test
	public void detailsFromTheFoodListFollowTheScaleAndRecordALockedWeight() {
		// Opens details for food 9001 with weight 0.0 the way the food list does, then starts the
		// screen from the intent that call produced.
		ActionJumpsUtils.actionEnterNutritionDetailsActivity(app, UsaDBFetcher.getFood(app, 9001), 0.0);
		NutritionDetailsActivity details = start(NutritionDetailsActivity.class,
				nextStarted(NutritionDetailsActivity.class));
		connectScale();

		// 200 g of food 9001 shows 104 kcal, so its energy works out to 52 kcal per 100 g.
		send(66, 200, 0);
		assertEquals("200g", text(details, R.id.nd_weight_value));
		assertEquals("104kcal", text(details, R.id.nd_energy_value));

		// A lock frame stores a weighing of 210 g for food 9001 and puts the food at the head of
		// the recent foods, while the scale stays connected.
		send(67, 210, 0);
		assertEquals("9001", UsaDBFetcher.getRecentWeighingFoodList(app).get(0).getFood_id());
		assertEquals("210", UsaDBFetcher.getRecentWeighingFoodList(app).get(0).getWeight());
		assertEquals("Apples, raw", UsaDBFetcher.getRecentFoodUsa(app).get(0).getName());
		assertTrue(SettingItems.conStat == SettingItems.CONNECT);

		// Switching to ounces shows the 210 g as 7.41oz, with the unit joined to the number.
		send(73, 5, 0);
		assertEquals("7.41oz", text(details, R.id.nd_weight_value));
	}
}
