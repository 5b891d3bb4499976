/*
 * Checks that clicks on the settings screens store the choice in the DORRIVIO shared preferences,
 * each under its own key, and mark it in their views. Cup type and unit are also checked in the
 * static fields of SettingItems. The language test follows the hand-back to the scale screen and
 * the category names loaded afterward. The last test walks from settings to the about page and
 * back.
 */
package com.dorrivio.android.dietscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.android.dietscale.bean.FoodCategoryItem;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.module.AboutActivity;
import com.dorrivio.android.dietscale.module.FoodCategoryActivity;
import com.dorrivio.android.dietscale.module.LanguageSettingAcitvity;
import com.dorrivio.android.dietscale.module.MeasureCupActivity;
import com.dorrivio.android.dietscale.module.NutritionScaleActivity;
import com.dorrivio.android.dietscale.module.SettingsActivity;
import com.dorrivio.android.dietscale.module.UnitSettingActivity;
import com.dorrivio.android.dietscale.module.UnitStandardActivity;

import org.junit.Test;

public class SettingsTest extends AppTestBase {

	/**
	 * The preferences file the app keeps its settings in; each test reads back the key its click
	 * should have written.
	 */
	private SharedPreferences prefs() {
		return app.getSharedPreferences("DORRIVIO", Context.MODE_PRIVATE);
	}

	@Test
	public void theMeasuringCupSwitchesItsCupType() {
		MeasureCupActivity cup = start(MeasureCupActivity.class);
		cup.findViewById(R.id.linear_milk_id).performClick();
		// Milk is stored as 1 under SYSTEM_CUP_TYPE, and afterward only the milk tab is selected.
		assertEquals(SettingItems.UNIT_MILK, SettingItems.curCupType);
		assertTrue(cup.findViewById(R.id.tab_milk_id).isSelected());
		assertEquals(false, cup.findViewById(R.id.tab_water_id).isSelected());
		assertEquals(1, prefs().getInt("SYSTEM_CUP_TYPE", -1));
	}

	@Test
	public void theUnitSettingSwitchesToOunces() {
		UnitSettingActivity unit = start(UnitSettingActivity.class);
		unit.findViewById(R.id.unite_setting_oz).performClick();
		// Ounces are stored as 5 under SYSTEM_UNIT, and the selection mark moves from grams to
		// ounces.
		assertEquals(SettingItems.UNIT_OZ, SettingItems.unitStat);
		assertEquals(5, prefs().getInt("SYSTEM_UNIT", -1));
		assertEquals(View.VISIBLE, unit.findViewById(R.id.unite_setting_oz_select_image).getVisibility());
		assertEquals(View.GONE, unit.findViewById(R.id.unite_setting_select_g_image).getVisibility());
	}

	@Test
	public void theCupStandardScreenStoresTheChosenCup() {
		UnitStandardActivity standard = start(UnitStandardActivity.class);
		standard.findViewById(R.id.unit_jp_btn).performClick();
		// The JP cup shows 200 as its result, is selected, and is stored under
		// SYSTEM_CUP_STANDARD.
		assertEquals("200", ((TextView) standard.findViewById(R.id.unit_change_ret)).getText().toString());
		assertTrue(standard.findViewById(R.id.unit_jp_btn).isSelected());
		assertEquals(SettingItems.UNIT_CUP_JP, prefs().getInt("SYSTEM_CUP_STANDARD", -1));
	}

	@Test
	public void switchingToGermanShowsTheGermanCategories() {
		LanguageSettingAcitvity language = start(LanguageSettingAcitvity.class);
		language.findViewById(R.id.language_setting_ge).performClick();
		// German is stored as de, and the screen then hands back to the scale screen.
		assertEquals("de", prefs().getString("SYSTEM_LANUAGE", null));
		nextStarted(NutritionScaleActivity.class);

		// A category screen started afterward lists German names, the first being Milchprodukte.
		FoodCategoryActivity categories = start(FoodCategoryActivity.class);
		ListView list = (ListView) categories.findViewById(R.id.food_category_list);
		assertEquals("Milchprodukte", ((FoodCategoryItem) list.getAdapter().getItem(0)).getCategoryName());
	}

	@Test
	public void settingsOpenTheAboutPage() {
		SettingsActivity settings = start(SettingsActivity.class);
		settings.findViewById(R.id.about_setting).performClick();
		AboutActivity about = start(AboutActivity.class, nextStarted(AboutActivity.class));
		assertEquals(app.getString(R.string.activity_about),
				((TextView) about.findViewById(R.id.top_title)).getText().toString());
		// The back button finishes the about page.
		about.findViewById(R.id.back_btn).performClick();
		assertTrue(about.isFinishing());
	}
}
