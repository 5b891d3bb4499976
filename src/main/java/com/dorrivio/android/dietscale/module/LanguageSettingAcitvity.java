/*
 * Lets the user choose one of four app languages, applies it to the resources configuration, saves
 * the locale string and relaunches NutritionScaleActivity. initView runs in onCreate and again in
 * onResume. Each time it rebinds the views and calls initCheckIcon, which maps the stored locale
 * to a state code through setLanguageState. When nothing is stored, it uses the JVM default locale
 * instead. A click on a language row first moves the check icon, then updateView or updateViewFa
 * writes the configuration and preference and finishes this screen, and finally the recent
 * weighing food list is cleared.
 */
package com.dorrivio.android.dietscale.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.Locale;

/**
 * Screen that picks the app language (Chinese, English, German, Farsi), stores it under
 * "SYSTEM_LANUAGE" in the "DORRIVIO" preferences and restarts the main screen.
 */
public class LanguageSettingAcitvity extends BaseActivity implements
		View.OnClickListener {
	
	public FrameLayout mBackFramelayout;
	
	private RelativeLayout zhLayout, enLayout, geLayout, faLayout;
	
	private ImageView zhSelect, enSelect, geSelect, faSelect;

	public View backBtn;
	private View unitChangeBtn;
	private TextView title;
	
	/**
	 * These codes only decide which check icon is visible; what gets persisted is the locale
	 * string, never this number.
	 */
	private int LANGUAGE_ZH = 0;
	private int LANGUAGE_EN = 1;
	private int LANGUAGE_DE = 2;
	private int LANGUAGE_FA = 3;
	
	/**
	 * Starts as English and is left as is when initCheckIcon meets a locale it does not recognise,
	 * in which case no icon visibility is changed either.
	 */
	private int languageStat = LANGUAGE_EN;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language_setting);

		initView();
		
		CURR_MENU_ID = AppConfig.MENU_OTHER;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running initView again here makes the check icon follow the stored preference each time
		// the screen comes back to the front.
		initView();
	}

	@Override
	public void initView() {
		Logger.d("==== SettingsActivity initView ====");
		super.initView();
		zhLayout = (RelativeLayout) findViewById(R.id.language_setting_zh);
		enLayout = (RelativeLayout) findViewById(R.id.language_setting_en);
		geLayout = (RelativeLayout) findViewById(R.id.language_setting_ge);
		faLayout = (RelativeLayout) findViewById(R.id.language_setting_fa);
		zhSelect = (ImageView) findViewById(R.id.language_setting_zh_select_image);
		enSelect = (ImageView) findViewById(R.id.language_setting_en_select_image);
		geSelect = (ImageView) findViewById(R.id.language_setting_ge_select_image);
		faSelect = (ImageView) findViewById(R.id.language_setting_fa_select_image);
		zhLayout.setOnClickListener(this);
		enLayout.setOnClickListener(this);
		geLayout.setOnClickListener(this);
		faLayout.setOnClickListener(this);
		
		backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		
		mBackFramelayout=(FrameLayout)findViewById(R.id.back_btn_framelayout);
		mBackFramelayout.setOnClickListener(this);
		unitChangeBtn = findViewById(R.id.unit_change_btn);
		unitChangeBtn.setVisibility(View.GONE);

		title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.activity_language_setting);
		
		// Must come after the findViewById calls above, because setLanguageState dereferences the
		// four select image views.
		initCheckIcon();
	}

	@Override
	public void onClick(View v) {
		// The clear call in each language branch still runs after updateView, because finish()
		// only schedules closing and does not return from onClick.
		switch (v.getId()) {
			case R.id.language_setting_zh:
				setLanguageState(LANGUAGE_ZH);
				updateView(Locale.SIMPLIFIED_CHINESE);
				Utils.clearRecentWeighingFoodList(mContext);
				break;
			case R.id.language_setting_en:
				setLanguageState(LANGUAGE_EN);
				updateView(Locale.ENGLISH);
				Utils.clearRecentWeighingFoodList(mContext);
				break;
			case R.id.language_setting_ge:
				setLanguageState(LANGUAGE_DE);
				updateView(Locale.GERMAN);	
				Utils.clearRecentWeighingFoodList(mContext);			
				break;	
			case R.id.language_setting_fa:
				setLanguageState(LANGUAGE_FA);
				// Farsi has its own path because it is built as new Locale("fa") rather than taken
				// from a Locale constant.
				updateViewFa();	
				Utils.clearRecentWeighingFoodList(mContext);			
				break;	
			case R.id.back_btn_framelayout:
			case R.id.back_btn:
				finish();
				// falls through to the base handler
			default:
				super.onClick(v);
		}
	}

	
	/**
	 * For each of the four known codes exactly one check icon ends up visible; any other value is
	 * stored without touching the icons.
	 */
	private void setLanguageState(int stat) {
		languageStat = stat;
		if (languageStat == LANGUAGE_EN) {
			enSelect.setVisibility(View.VISIBLE);
			zhSelect.setVisibility(View.GONE);
			geSelect.setVisibility(View.GONE);
			faSelect.setVisibility(View.GONE);
		} else if (languageStat == LANGUAGE_ZH) {
			enSelect.setVisibility(View.GONE);
			zhSelect.setVisibility(View.VISIBLE);
			geSelect.setVisibility(View.GONE);
			faSelect.setVisibility(View.GONE);
		} else if (languageStat == LANGUAGE_DE) {
			enSelect.setVisibility(View.GONE);
			zhSelect.setVisibility(View.GONE);
			geSelect.setVisibility(View.VISIBLE);
			faSelect.setVisibility(View.GONE);
		} else if (languageStat == LANGUAGE_FA) {
			enSelect.setVisibility(View.GONE);
			zhSelect.setVisibility(View.GONE);
			geSelect.setVisibility(View.GONE);
			faSelect.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateView(Locale locale) {

		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();

		// The locale is set on the configuration object returned by getResources() and then pushed
		// back with updateConfiguration; unlike updateViewFa this path leaves Locale.getDefault()
		// unchanged.
		config.locale = locale;
		resources.updateConfiguration(config, dm);
		
		SharedPreferences sharedPre = getSharedPreferences("DORRIVIO",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		System.out.println(locale.toString());
		// The stored value is locale.toString(): SIMPLIFIED_CHINESE gives "zh_CN", ENGLISH gives
		// "en" and GERMAN gives "de", which are exactly the strings initCheckIcon compares
		// against.
		editor.putString("SYSTEM_LANUAGE", locale.toString());
		editor.commit();
		
		Utils.actionEnterActivity(mContext, NutritionScaleActivity.class);
		finish();
	}

	private void updateViewFa() {

		String languageToLoad = "fa";
		Locale locale = new Locale(languageToLoad);
		// Also changes the JVM default locale. initCheckIcon reads that default only when no
		// preference is stored.
		Locale.setDefault(locale);
		// A fresh Configuration is used here instead of the current one, so apart from the locale
		// its fields keep Configuration's defaults when applied to the base context's resources.
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
			getBaseContext().getResources().getDisplayMetrics());
		
		SharedPreferences sharedPre = getSharedPreferences("DORRIVIO",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		System.out.println(locale.toString());
		// Always stores "fa", matching the Farsi branch in initCheckIcon.
		editor.putString("SYSTEM_LANUAGE", locale.toString());
		editor.commit();
		
		Utils.actionEnterActivity(mContext, NutritionScaleActivity.class);
		finish();
	}
	
	private void initCheckIcon() {

		SharedPreferences sharedPre = getSharedPreferences("DORRIVIO",
				Context.MODE_PRIVATE);		
		// Null when no language has ever been saved; that case and an empty string both fall back
		// to the default locale below.
		String currentLocale = sharedPre.getString("SYSTEM_LANUAGE", null);	
		
		Log.d("dsdebug", "currentLocale = " + currentLocale);
		
		if (currentLocale == null || currentLocale.isEmpty()) {
			Resources resources = getResources();
			Configuration config = resources.getConfiguration();
			// The configuration's locale is overwritten with Locale.getDefault() before it is
			// read. For example, a default of en_US gives "en_US", which matches "en_us"
			// case-insensitively and selects English. zh_TW matches nothing, so no icon changes.
			config.locale = Locale.getDefault();

			String localeIdentifier = config.locale.toString();
			if (localeIdentifier.equalsIgnoreCase("en")) {
				setLanguageState(LANGUAGE_EN);
			} else if (localeIdentifier.equalsIgnoreCase("en_us")) {
				setLanguageState(LANGUAGE_EN);
			} else if (localeIdentifier.equalsIgnoreCase("zh_CN")) {
				setLanguageState(LANGUAGE_ZH);
			} else if (localeIdentifier.equalsIgnoreCase("de")) {
				setLanguageState(LANGUAGE_DE);
			} else if (localeIdentifier.equalsIgnoreCase("fa")) {
				setLanguageState(LANGUAGE_FA);
			}
		} else {
			// No "en_us" branch is needed here, because updateView stores English as "en".
			if (currentLocale.equalsIgnoreCase("en")) {
				setLanguageState(LANGUAGE_EN);
			} else if (currentLocale.equalsIgnoreCase("zh_CN")) {
				setLanguageState(LANGUAGE_ZH);
			} else if (currentLocale.equalsIgnoreCase("de")) {
				setLanguageState(LANGUAGE_DE);
			} else if (currentLocale.equalsIgnoreCase("fa")) {
				setLanguageState(LANGUAGE_FA);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes this screen without relaunching the main screen. Returning true
		// consumes the event; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
