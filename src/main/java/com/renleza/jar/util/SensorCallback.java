/*
 * Receives the intensity byte SensorCalculator picks per 25-sample window.
 */
package com.renleza.jar.util;

/**
 * SensorCallback<br>
 * com.renleza.jar.util<br>
 */
public interface SensorCallback {
	void onCommand(byte value);
}
