/*
 * Feeds SensorUtil three batches of accelerometer readings whose vertical spread grows from 0 to 2
 * to 20. It then checks that three commands came back through the callback: the first, second and
 * last entries of S_Command.CommandIntensitys, in that order.
 */
package com.renleza.jar.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.renleza.jar.constant.S_Command;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorUtilTest {

	/**
	 * Filled by the callback in the order SensorUtil issues commands.
	 */
	private final List<Byte> commands = new ArrayList<Byte>();
	private SensorManager sensorManager;
	private Sensor accelerometer;

	/** 25 readings alternating between two vertical accelerations. */
	private void move(float low, float high) {
		// With low 9 and high 11 the z values run 9, 11, 9, ... over 25 readings, a spread of 2; x
		// and y stay zero.
		for (int i = 0; i < 25; i++) {
			shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder
					.newBuilder(accelerometer, new float[] { 0, 0, i % 2 == 0 ? low : high }).build());
		}
	}

	@Test
	public void motionPicksAnIntensityByItsSpread() {
		Application app = RuntimeEnvironment.getApplication();
		sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is registered with the shadowed manager before SensorUtil starts, so it is
		// there to be listened to.
		shadowOf(sensorManager).addSensor(accelerometer);
		SensorUtil sensorUtil = new SensorUtil(app, new SensorCallback() {
			@Override
			public void onCommand(byte value) {
				commands.add(value);
			}
		});
		sensorUtil.start();

		move(9.8f, 9.8f);
		move(9f, 11f);
		move(0f, 20f);

		byte[] table = S_Command.CommandIntensitys;
		// Three commands in all across the three batches.
		assertEquals(3, commands.size());
		assertEquals(table[0], (byte) commands.get(0));
		assertEquals(table[1], (byte) commands.get(1));
		assertEquals(table[table.length - 1], (byte) commands.get(2));
	}
}
