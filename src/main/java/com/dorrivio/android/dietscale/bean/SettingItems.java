/*
 * Keeps app-wide setting codes as integer constants. A few mutable static fields hold the current
 * weight unit, connection state, cup standard, cup type and Bluetooth flag. These statics are
 * shared by every caller without synchronization, and nothing checks that a value assigned to them
 * is one of the listed codes.
 */
package com.dorrivio.android.dietscale.bean;

public class SettingItems
{

	public static final int LANGUAGE_SIMPLE_CHINESE = 1;
	public static final int LANGUAGE_ENGLISH = 2;
	public static final int LANGUAGE_ITALIAN = 3;
	public static final int LANGUAGE_SPANISH = 4;
	public static final int LANGUAGE_JAPANESE = 5;
	public static final int LANGUAGE_KOREAN = 6;
	public static final int LANGUAGE_GREMAN = 7;
	public static final int LANGUAGE_ARABIC = 8;
	public static final int LANGUAGE_FRENCH = 9;
	public static final int LANGUAGE_RUSSIAN = 10;
	public static final int LANGUAGE_PORTUGUESE = 11;
	public static final int LANGUAGE_HK_CHINESE = 12;

	/**
	 * Starts as UNIT_G (4), so weights show in grams until changed.
	 */
	public static int unitStat = 4;

	public static final int UNIT_G = 4;
	public static final int UNIT_OZ = 5;
	/**
	 * Grams to ounces: 100 g × 0.035274 = 3.5274 oz; the factor is 1/28.3495 rounded.
	 */
	public static final double UNIT_G2OZ_RATIO = 0.035274;// oz=g/28.3495

	public static int conStat = 0;
	public static final int UNCONNECT = 0;
	public static final int CONNECT = 1;

	/* 杯型传输协议 */
	public static final int UNIT_WATER = 0x0;
	public static final int UNIT_MILK = 0x1;
	public static final int UNIT_OIL = 0x2;
	public static final int UNIT_FLOUR = 0x3;

	/* 杯子标准 */
	public static int curCupStandard = 2;
	/**
	 * curCupStandard above starts at 2, which is UNIT_CUP_BC.
	 */
	public static final int UNIT_CUP_JP = 0;// 日本杯
	public static final int UNIT_CUP_UK = 1;// 英国杯
	public static final int UNIT_CUP_BC = 2;// 切杯
	public static final int UNIT_CUP_USA = 3;// 美国杯

	/* 当前杯型 */
	public static int curCupType = 0;

	/* 声音设置 */
	public static final int SOUND_NO = 1;
	public static final int SOUND_OLD_POINTER = 2;
	public static final int SOUND_COUNT_DOWN = 3;
	public static final int SOUND_CAR = 4;
	public static final int SOUND_ENGINE = 5;
	public static final int SOUND_PLANE = 6;

	/*
	 * 判断有无蓝牙设备
	 */
	public static final int WITH_DIVICE_NO = 1;
	public static final int WITH_DIVICE_ANDROID = 2;

	/* 蓝牙状态，全局变量 */
	public static boolean isBlueOn = true;

	public static final int CURRENT_USER_ID = 0;

}
