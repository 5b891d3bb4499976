/*
 * Checks the Persian and German paths, each reading its own fetcher's tables as chosen by the
 * stored language. It covers today's menu entries opening their details, a food picked for a
 * pending weighing, both languages' weighings being cleared when English is chosen, and a German
 * search.
 */
package com.dorrivio.android.dietscale;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.android.dietscale.db.DeDBFetcher;
import com.dorrivio.android.dietscale.db.FaDBFetcher;
import com.dorrivio.android.dietscale.module.FoodListActivity;
import com.dorrivio.android.dietscale.module.FoodSearchActivity;
import com.dorrivio.android.dietscale.module.LanguageSettingAcitvity;
import com.dorrivio.android.dietscale.module.MenuTodayActivity;
import com.dorrivio.android.dietscale.module.NutritionDetailsActivity;

import org.junit.Test;

public class PersianGermanTest extends AppTestBase {

	/**
	 * Starts today's menu, taps its first row and returns the details screen's name and weight
	 * joined by a space, e.g. "Banane 40g".
	 */
	private String openTodaysFirstEntry() {
		MenuTodayActivity today = start(MenuTodayActivity.class);
		click((ListView) today.findViewById(R.id.menu_today_listview_ids), 0);
		NutritionDetailsActivity details = start(NutritionDetailsActivity.class,
				nextStarted(NutritionDetailsActivity.class));
		return ((TextView) details.findViewById(R.id.nd_food_name)).getText() + " "
				+ ((TextView) details.findViewById(R.id.nd_weight_value)).getText();
	}

	@Test
	public void aTodaysMenuEntryOpensItsDetailsInPersianAndGerman() {
		setLanguage("fa");
		// A weighing of 90 for food 201 with its Persian name; the details screen is expected to
		// show that name and the weight with a g suffix.
		FaDBFetcher.insertRecentWeighingFoodList(app, "90", 201, "سیب");
		assertEquals("سیب 90g", openTodaysFirstEntry());

		// After the switch, the newly started menu is expected to list the German weighing first.
		setLanguage("de");
		DeDBFetcher.insertRecentWeighingFoodList(app, "40", 202, "Banane");
		assertEquals("Banane 40g", openTodaysFirstEntry());
	}

	private double pickFromTheFoodList(String categoryNo) throws Exception {
		// Opens the food list with a "foodid" extra of 0 and one category, taps row 0 and returns
		// the FOOD_WEIGHT extra, or 0 if it is absent.
		FoodListActivity foods = start(FoodListActivity.class, new android.content.Intent(app, FoodListActivity.class)
				.putExtra("foodid", 0).putExtra("FOOD_CATEGORY_NO", new String[] { categoryNo }));
		idleUntil(() -> foods.findViewById(R.id.load_data).getVisibility() == View.GONE);
		click((ListView) foods.findViewById(R.id.food_list_lv), 0);
		return nextStarted(NutritionDetailsActivity.class).getDoubleExtra("FOOD_WEIGHT", 0);
	}

	@Test
	public void aFoodPickedForAWeighingOpensWithTheWeighedAmount() throws Exception {
		setLanguage("fa");
		// A weighing of 150 with no food yet; picking the first food of category "03" is expected
		// to open details at 150 and set that weighing's food id to "301".
		FaDBFetcher.insertRecentWeighingFoodList(app, "150");
		assertEquals(150.0, pickFromTheFoodList("03"), 0);
		assertEquals("301", FaDBFetcher.getRecentWeighingFoodList(app).get(0).getFood_id());

		setLanguage("de");
		// The German table is expected to behave the same way, with 75 and the picked food's
		// German name, "Brokkoli".
		DeDBFetcher.insertRecentWeighingFoodList(app, "75");
		assertEquals(75.0, pickFromTheFoodList("03"), 0);
		assertEquals("Brokkoli", DeDBFetcher.getRecentWeighingFoodList(app).get(0).getName(app));
	}

	@Test
	public void aLanguageChangeClearsThePersianAndGermanWeighings() {
		FaDBFetcher.insertRecentWeighingFoodList(app, "10");
		DeDBFetcher.insertRecentWeighingFoodList(app, "20");
		// Choosing English on the language screen is expected to empty both the Persian and the
		// German weighings.
		start(LanguageSettingAcitvity.class).findViewById(R.id.language_setting_en).performClick();
		assertEquals(0, FaDBFetcher.getRecentWeighingFoodListSize(app));
		assertEquals(0, DeDBFetcher.getRecentWeighingFoodListSize(app));
	}

	@Test
	public void aGermanSearchShowsTheGermanFoods() throws Exception {
		setLanguage("de");
		FoodSearchActivity search = start(FoodSearchActivity.class);
		EditText keyword = (EditText) search.findViewById(R.id.food_list_et);
		// The German prefix "Apf" is expected to find exactly one food, "Apfel".
		keyword.setText("Apf");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		ListView results = (ListView) search.findViewById(R.id.food_search_list);
		idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter() != null);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("Apfel", ((TextView) results.getAdapter().getView(0, null, results)
				.findViewById(R.id.title)).getText().toString());
	}
}
