/*
 * Drives the food screens end to end. It follows categories to a food list and on to details,
 * checks that taps in the A–Z list still map correctly after sorting, and covers keyword search,
 * nutrition values scaled to a weight together with the favourite button, and removing a favourite
 * through its swipe menu. Screens are started by hand from the intents that nextStarted takes off
 * the queue, and idleUntil waits for lists loaded on worker threads.
 */
package com.dorrivio.android.dietscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.android.dietscale.bean.NutritionalCompDe;
import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompDeDaoImpl;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompUsaDaoImpl;
import com.dorrivio.android.dietscale.module.FoodCategoryActivity;
import com.dorrivio.android.dietscale.module.FoodListActivity;
import com.dorrivio.android.dietscale.module.FoodSearchActivity;
import com.dorrivio.android.dietscale.module.NutritionDetailsActivity;
import com.dorrivio.android.dietscale.utils.ActionJumpsUtils;

import org.junit.Test;

public class FoodTest extends AppTestBase {

	/**
	 * Reads a TextView's text by id, from either a screen's decor view or a single row view.
	 */
	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aCategoryOpensItsFoodsWithTheirCountThenTheDetails() throws Exception {
		FoodCategoryActivity categories = start(FoodCategoryActivity.class);
		ListView list = (ListView) categories.findViewById(R.id.food_category_list);
		// Three categories are listed; row 1 is the one whose list is titled Fruits below.
		assertEquals(3, list.getAdapter().getCount());
		click(list, 1);

		// The intent that the click started is replayed with start, so FoodListActivity gets the
		// same extras the category screen put in it.
		FoodListActivity foods = start(FoodListActivity.class, nextStarted(FoodListActivity.class));
		// The wait ends when the load_data view is gone, which the test takes as the food list
		// having loaded.
		idleUntil(() -> foods.findViewById(R.id.load_data).getVisibility() == View.GONE);
		View screen = foods.getWindow().getDecorView();
		// The title joins the category name and its food count, here two.
		assertEquals("Fruits (2)", text(screen, R.id.food_category_name));
		ListView foodList = (ListView) foods.findViewById(R.id.food_list_lv);
		assertEquals("Bananas, raw", text(foodList.getAdapter().getView(1, null, foodList), R.id.title));

		click(foodList, 1);
		Intent details = nextStarted(NutritionDetailsActivity.class);
		// The tapped food reaches the details screen as a Serializable NutritionalCompUsa under
		// "NUTRITIONAL_COMP".
		assertEquals("Bananas, raw", ((NutritionalCompUsa) details.getSerializableExtra("NUTRITIONAL_COMP")).getName());
	}

	/** Taps the first row of a category's A–Z list and returns the food whose details open. */
	private java.io.Serializable tapTheFirstFoodOf(String categoryNo) throws Exception {
		// Started directly with a one-element FOOD_CATEGORY_NO array rather than through the
		// category screen.
		FoodListActivity foods = start(FoodListActivity.class, new Intent(app, FoodListActivity.class)
				.putExtra("FOOD_CATEGORY_NO", new String[] { categoryNo }));
		idleUntil(() -> foods.findViewById(R.id.load_data).getVisibility() == View.GONE);
		click((ListView) foods.findViewById(R.id.food_list_lv), 0);
		return nextStarted(NutritionDetailsActivity.class).getSerializableExtra("NUTRITIONAL_COMP");
	}

	@Test
	public void aTappedRowOpensItsOwnFoodWhenTheSortMovedARow() throws Exception {
		// A name that starts with a digit comes first by name and is filed under "#", last.
		String insert = "INSERT INTO %s (id, name, category) VALUES (?, ?, ?)";
		// The extra food is written straight into the table through the DAO's execSql with bound
		// values; row 0 must still open Apples, raw, so a tap has to follow the sorted rows, not
		// the order the query returned.
		new NutritionalCompUsaDaoImpl(app).execSql(String.format(insert, "t_nutritional_comp_usa"),
				new Object[] { 9003, "100% orange juice", "0903" });
		assertEquals("Apples, raw", ((NutritionalCompUsa) tapTheFirstFoodOf("09")).getName());

		// The same check on the German table, after the stored language is switched.
		setLanguage("de");
		new NutritionalCompDeDaoImpl(app).execSql(String.format(insert, "t_nutritional_comp_de"),
				new Object[] { 203, "3-Frucht-Mus", "0203" });
		assertEquals("Apfel", ((NutritionalCompDe) tapTheFirstFoodOf("02")).getName());
	}

	@Test
	public void aKeywordFindsItsFoods() throws Exception {
		FoodSearchActivity search = start(FoodSearchActivity.class);
		EditText keyword = (EditText) search.findViewById(R.id.food_list_et);
		// The lowercase part-word "carrot" is expected to find "Carrots, raw", so the search is
		// expected to ignore case and match part of a name.
		keyword.setText("carrot");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		ListView results = (ListView) search.findViewById(R.id.food_search_list);
		idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter() != null);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("Carrots, raw", text(results.getAdapter().getView(0, null, results), R.id.title));
	}

	@Test
	public void detailsScaleTheValuesToTheWeightAndAddAFavourite() {
		// Starts the details screen for food 9001 with "150" as the weight; the intent is then
		// taken off the queue and started.
		ActionJumpsUtils.actionEnterNutritionDetailsActivityForFoodid(app, 9001, "150");
		NutritionDetailsActivity details = start(NutritionDetailsActivity.class,
				nextStarted(NutritionDetailsActivity.class));
		View screen = details.getWindow().getDecorView();
		assertEquals("Apples, raw", text(screen, R.id.nd_food_name));
		assertEquals("150g", text(screen, R.id.nd_weight_value));
		// 78 is 1.5 times the energy 52 that DataLayerTest reads for food 9001, so the values are
		// expected scaled by 150 over 100.
		assertEquals("78kcal", text(screen, R.id.nd_energy_value));
		assertEquals("0.39", text(screen, R.id.nd_protein_value));
		assertEquals("0", text(screen, R.id.nd_cholesterolm_value));

		assertFalse(UsaDBFetcher.isFavoritesFood(app, 9001));
		// The toolbar button on the details screen is what adds the food to favourites.
		details.findViewById(R.id.nav_toolbar_btn).performClick();
		assertTrue(UsaDBFetcher.isFavoritesFood(app, 9001));
	}

	@Test
	public void theFavouritesTabListsAFavouriteAndItsSwipeMenuRemovesIt() {
		UsaDBFetcher.updateFavoritesFood(app, "Apples, raw", 9001, true);
		FoodCategoryActivity categories = start(FoodCategoryActivity.class);
		categories.findViewById(R.id.food_category_favorites_tag).performClick();
		ListView list = (ListView) categories.findViewById(R.id.food_category_list);
		// Runs the main looper so the favourites tab's list update is applied before the rows are
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());

		ViewGroup row = (ViewGroup) list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A leftward drag from 90% to 10% of the width across the row's middle, sent as down, move
		// and up events.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, list.getWidth() * 0.9f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, list.getWidth() * 0.2f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, list.getWidth() * 0.1f, y, 0));
		shadowOf(Looper.getMainLooper()).idle();

		// The row is read again after the swipe. It must then have two children, and the second
		// one removes the favourite from both the table and the list.
		row = (ViewGroup) list.getChildAt(0);
		assertEquals(2, row.getChildCount());
		row.getChildAt(1).performClick();
		assertFalse(UsaDBFetcher.isFavoritesFood(app, 9001));
		assertEquals(0, list.getAdapter().getCount());
	}
}
