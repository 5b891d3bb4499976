package com.renleza.jar.constant;

/**
 * S_Command<br>
 * com.renleza.jar.constant<br>
 */
public class S_Command {
	/**
	 * Vibration intensities sent to the device, weakest first; SensorCalculator picks one by how
	 * much the phone moves.
	 */
	public static final byte[] CommandIntensitys = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,
			0x08, 0x09, 0x0A };
}
