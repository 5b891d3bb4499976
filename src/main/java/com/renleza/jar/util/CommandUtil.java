package com.renleza.jar.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * CommandUtil<br>
 * com.renleza.jar.util<br>
 */
public class CommandUtil {
	/**
	 * Only the first four parts of the colon-separated Wi-Fi MAC are used; each two-digit hex part
	 * becomes one byte, so "a1" gives (byte) 0xA1. Without a MAC (Wi-Fi off) the four bytes stay 0.
	 */
	private static byte[] readMacAddress(Context context) {
		byte[] macAddress = new byte[4];
		WifiManager mWifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		// 得到MAC地址信息
		String macString = wifiInfo.getMacAddress();
		if (macString == null) {
			return macAddress;
		}
		String parts[] = macString.split(":");
		for (int i = 0; i < macAddress.length; i++) {
			macAddress[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return macAddress;
	}
	/**
	 * 获取绑定指令
	 */
	public static byte[] getBindCommand(Context context) {
		// Layout: header, type, length 4, four address bytes, then a checksum equal to the byte
		// sum of the first seven bytes, wrapping modulo 256.
		byte[] command = new byte[8];
		command[0] = 0x5A;// 0X5A发送
		command[1] = 0x02;// 指令类型
		command[2] = 0x04;// 命令长度
		byte[] macAddress = readMacAddress(context);
		command[3] = macAddress[0];// 四个字节的地址
		command[4] = macAddress[1];// 四个字节的地址
		command[5] = macAddress[2];// 四个字节的地址
		command[6] = macAddress[3];// 四个字节的地址
		command[7] = 0x0;// 检验和
		for (int i = 0; i < command.length - 1; i++) {
			// The sum overflows the byte and wraps, e.g. 0x5A+0x02+0x04 = 0x60 before the address
			// bytes are added.
			command[7] += command[i];
		}
		return command;
	}

	/**
	 * 获取震动指令
	 */
	public static byte[] getVibrateCommand(Context context, byte status,
			byte times) {
		// Same framing as the bind command with length 6: four address bytes plus status and
		// times, then a wrapping byte-sum checksum over bytes 0 to 8.
		byte[] command = new byte[10];
		command[0] = 0x5A;// 0X5A发送
		command[1] = 0x01;// 指令类型
		command[2] = 0x06;// 命令长度
		byte[] macAddress = readMacAddress(context);
		command[3] = macAddress[0];// 四个字节的地址
		command[4] = macAddress[1];// 四个字节的地址
		command[5] = macAddress[2];// 四个字节的地址
		command[6] = macAddress[3];// 四个字节的地址
		command[7] = status;// 震动
		command[8] = times;// 持续时间
		command[9] = 0x0;// 检验和
		for (int i = 0; i < command.length - 1; i++) {
			command[9] += command[i];
		}
		return command;
	}
}
