/*
 * Exercises the main scale screen without a scale: its side menu and weights typed on its
 * on-screen keyboard. It also follows how a weighing stored with no food gets one through today's
 * menu, the category list and the food list. type feeds key codes straight to the keyboard's
 * listener, so no key needs to be touched. It then drains the main looper so that posted updates
 * have run.
 */
package com.dorrivio.android.dietscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.android.dietscale.bean.RecentWeighingFoodUsa;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.module.FoodCategoryActivity;
import com.dorrivio.android.dietscale.module.FoodListActivity;
import com.dorrivio.android.dietscale.module.MenuTodayActivity;
import com.dorrivio.android.dietscale.module.NutritionDetailsActivity;
import com.dorrivio.android.dietscale.module.NutritionScaleActivity;
import com.dorrivio.android.dietscale.module.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class ScaleScreenTest extends AppTestBase {

	private void type(NutritionScaleActivity scale, int... codes) {
		KeyboardView keyboard = (KeyboardView) scale.findViewById(R.id.keyboard_view);
		// getOnKeyboardActionListener is protected on KeyboardView, hence the reflective call; it
		// returns the listener the screen installed.
		KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(
				keyboard, "getOnKeyboardActionListener");
		for (int code : codes) {
			// Characters pass as their own codes, so '1' is 49; -3, which the platform's Keyboard
			// names KEYCODE_CANCEL, is the key these tests use to commit a typed weight. The
			// key-code array is passed as null.
			listener.onKey(code, null);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theMainMenuReachesSettings() {
		NutritionScaleActivity scale = start(NutritionScaleActivity.class);
		ListView menu = (ListView) scale.findViewById(R.id.left_drawer);
		scale.findViewById(R.id.menu_btn).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// The menu holds four entries; index 3 opens settings and finishes this screen.
		assertEquals(4, menu.getAdapter().getCount());

		click(menu, 3);
		nextStarted(SettingsActivity.class);
		assertTrue(scale.isFinishing());
	}

	@Test
	public void aTypedWeightIsAddedToTodaysMenu() {
		NutritionScaleActivity scale = start(NutritionScaleActivity.class);
		scale.findViewById(R.id.nutrition_manual_input).performClick();
		assertEquals(View.VISIBLE, scale.findViewById(R.id.keyboard_view).getVisibility());

		// Types 1, 2 and 5, then commits: the record count becomes 1 and a weighing of 125 is
		// stored.
		type(scale, '1', '2', '5', -3);
		assertEquals("1", ((Button) scale.findViewById(R.id.nutrition_measure_record)).getText().toString());
		assertEquals("125", UsaDBFetcher.getRecentWeighingFoodList(app).get(0).getWeight());
	}

	@Test
	public void aTypedWeightOver5000GramsIsRefused() {
		NutritionScaleActivity scale = start(NutritionScaleActivity.class);
		scale.findViewById(R.id.nutrition_manual_input).performClick();
		// 6000 is refused as soon as its last digit is typed, before any commit: the over-weight
		// dialog shows and the field is emptied.
		type(scale, '6', '0', '0', '0');

		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(app.getString(R.string.error_over_weight_kg),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		assertEquals("", ((EditText) scale.findViewById(R.id.nutrition_weight)).getText().toString());
		// Committing the emptied field stores no weighing.
		type(scale, -3);
		assertEquals(0, UsaDBFetcher.getRecentWeighingFoodListSize(app));
	}

	@Test
	public void aWeighingWithoutAFoodGetsOnePickedThroughCategoryAndList() throws Exception {
		// A weighing of 125 with no food yet; today's menu shows it under the placeholder food
		// name.
		UsaDBFetcher.insertRecentWeighingFoodList(app, "125");
		MenuTodayActivity today = start(MenuTodayActivity.class);
		ListView weighings = (ListView) today.findViewById(R.id.menu_today_listview_ids);
		View row = weighings.getAdapter().getView(0, null, weighings);
		assertEquals(app.getString(R.string.menu_today_foodname_tmp),
				((TextView) row.findViewById(R.id.food_name)).getText().toString());
		assertEquals("125g", ((TextView) row.findViewById(R.id.food_nutrition_value)).getText().toString());

		click(weighings, 0);
		Intent pick = nextStarted(FoodCategoryActivity.class);
		// Clicking row 0 starts the category screen with a foodid extra of 0.
		assertEquals(0, pick.getIntExtra("foodid", -1));
		FoodCategoryActivity categories = start(FoodCategoryActivity.class, pick);
		// Category index 1 is Fruits in English, as StartTest checks.
		click((ListView) categories.findViewById(R.id.food_category_list), 1);

		FoodListActivity foods = start(FoodListActivity.class, nextStarted(FoodListActivity.class));
		// The food list loads asynchronously, so the test waits until its loading view is gone
		// before clicking the first food.
		idleUntil(() -> foods.findViewById(R.id.load_data).getVisibility() == View.GONE);
		click((ListView) foods.findViewById(R.id.food_list_lv), 0);

		// Picking food 9001 fills in the stored weighing and opens details with its weight of 125
		// g.
		RecentWeighingFoodUsa weighing = UsaDBFetcher.getRecentWeighingFoodList(app).get(0);
		assertEquals("9001", weighing.getFood_id());
		assertEquals("Apples, raw", weighing.getName(app));
		assertEquals(125.0, nextStarted(NutritionDetailsActivity.class).getDoubleExtra("FOOD_WEIGHT", 0), 0);
	}
}
