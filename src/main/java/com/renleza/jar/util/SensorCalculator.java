/*
 * Groups accelerometer magnitudes into 25-sample windows. At each full window it maps their
 * standard deviation to a byte from S_Command.CommandIntensitys and passes that byte to the
 * callback.
 */
package com.renleza.jar.util;

import android.hardware.SensorEvent;

import com.renleza.jar.constant.S_Command;

/**
 * SensorCalculator<br>
 * com.renleza.jar.util<br>
 */
public class SensorCalculator {
	private int sampleCount;
	private final int MAX_SAMPLE = 25;
	private double[] g;
	private SensorCallback callback;

	public SensorCalculator(SensorCallback callback) {
		this.callback = callback;
		reset();
	}

	public void addAcceleration(SensorEvent event) {
		// Axes are scaled by one tenth before the magnitude is taken, so a device at rest reading
		// (0, 0, 9.8) gives 0.98.
		double total = Math.sqrt(Math.pow(event.values[0] / 10.0, 2)
				+ Math.pow(event.values[1] / 10.0, 2)
				+ Math.pow(event.values[2] / 10.0, 2));
		g[sampleCount] = total;
		sampleCount++;
		if (sampleCount == MAX_SAMPLE) {
			calGForce();
		}
	}

	// 根据采样的标准差选择震动强度
	private void calGForce() {
		double sum = 0;
		for (int i = 0; i < MAX_SAMPLE; i++) {
			sum += g[i];
		}
		double mean = sum / MAX_SAMPLE;
		double varianceSum = 0;
		for (int i = 0; i < MAX_SAMPLE; i++) {
			varianceSum += (g[i] - mean) * (g[i] - mean);
		}
		double variance = varianceSum / MAX_SAMPLE;
		// Example: a standard deviation of 0.12 gives index 2; any index past the table's end uses
		// the last entry.
		int value = (int) (Math.sqrt(variance) * 20);
		callback.onCommand(value < S_Command.CommandIntensitys.length ? S_Command.CommandIntensitys[value]
				: S_Command.CommandIntensitys[S_Command.CommandIntensitys.length - 1]);
		// The array is kept and only the count resets, so the next window overwrites the old
		// samples.
		sampleCount = 0;
	}

	public void reset() {
		g = new double[MAX_SAMPLE];
		sampleCount = 0;
	}

}
