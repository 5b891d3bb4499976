/*
 * Feeds the default accelerometer's events into a SensorCalculator, which sends intensities to the
 * given callback. start resets the calculator's window and then registers at game rate; stop
 * unregisters.
 */
package com.renleza.jar.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorUtil implements SensorEventListener {
	private SensorManager sensorManager;
	private Sensor sensor;
	private SensorCalculator calculator;

	public SensorUtil(Context context, SensorCallback callback) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		calculator = new SensorCalculator(callback);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		// Keeps calls into the calculator from overlapping, since it shares one sample array and
		// count.
		synchronized (this) {
			if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
				// 方向传感器不处理
			} else if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				calculator.addAcceleration(event);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void start() {
		// Resetting first drops a half-filled window left from an earlier run.
		calculator.reset();
		sensorManager.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}
}
