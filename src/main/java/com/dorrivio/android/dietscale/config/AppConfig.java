/*
 * Holds app-wide constants: language codes with English as the default, four main menu indices 0
 * to 3 (with -1 for any other screen), and a limit of 20 recent searches.
 */
package com.dorrivio.android.dietscale.config;

// 参数配置
public class AppConfig {
	public final static String APP_NAME = "DietScale";
	
	
	public final static String LANGUAGE_ENG = "en";
	public final static String LANGUAGE_CN = "zh";
	public final static String LANGUAGE_FA = "fa";
	public final static String LANGUAGE_DE = "de";

	public final static String DEFAULT_LANGUAGE = LANGUAGE_ENG;

	public final static int MAIN_MENU_NUM = 4;

	/**
	 * Indices run from 0 to MAIN_MENU_NUM - 1; adding a menu means raising that count as well.
	 */
	public final static int MENU_NUTRITION_SCALE = 0;
	public final static int MENU_MEASURE_CUP     = 1;
	public final static int MENU_FOOD_CATEGORY   = 2;
	public final static int MENU_SETTING         = 3;
	public final static int MENU_OTHER           = -1;

	public final static int FOOD_RECENT_SEARCH_NUM = 20;
}
