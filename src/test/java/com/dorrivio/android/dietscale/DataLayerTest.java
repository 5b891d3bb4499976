/*
 * Checks the database layer through the per-language fetchers and one DAO. It covers favourites
 * and recent foods, pending weighings, reads that fill only some columns against full-row reads,
 * map-shaped rows, and the twenty-entry cap on recent foods in all four languages.
 */
package com.dorrivio.android.dietscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivio.android.dietscale.bean.FavoritesFood;
import com.dorrivio.android.dietscale.bean.FavoritesFoodUsa;
import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodUsa;
import com.dorrivio.android.dietscale.db.CnDBFetcher;
import com.dorrivio.android.dietscale.db.DeDBFetcher;
import com.dorrivio.android.dietscale.db.FaDBFetcher;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompUsaDaoImpl;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DataLayerTest extends AppTestBase {

	@Test
	public void insertKeepsTheCallersIdAndIsExistFindsTheRow() {
		// The favourite row keeps the caller's id 9001, while the recent-food row for the same
		// food is expected to have id 109001.
		assertFalse(UsaDBFetcher.isFavoritesFood(app, 9001));
		UsaDBFetcher.updateFavoritesFood(app, "Apples, raw", 9001, true);
		UsaDBFetcher.updateRecentFood(app, "Apples, raw", 9001, true);

		assertTrue(UsaDBFetcher.isFavoritesFood(app, 9001));
		FavoritesFoodUsa favourite = UsaDBFetcher.getFavoritesFoodUsa(app).get(0);
		assertEquals(9001, favourite.getId());
		assertEquals(109001, UsaDBFetcher.getRecentFoodUsa(app).get(0).getId());

		// Removing the favourite leaves the recent-food row in place, so the two lists are kept
		// apart.
		UsaDBFetcher.updateFavoritesFood(app, "Apples, raw", 9001, false);
		assertFalse(UsaDBFetcher.isFavoritesFood(app, 9001));
		assertEquals(1, UsaDBFetcher.getRecentFoodUsa(app).size());
	}

	@Test
	public void updateWritesOnlyTheFieldsThatAreSet() {
		// Two weighings with no food yet; index 1 then names the second one, the "80" weighing.
		UsaDBFetcher.insertRecentWeighingFoodList(app, "120");
		UsaDBFetcher.insertRecentWeighingFoodList(app, "80");
		UsaDBFetcher.updateRecentWeighingFoodList(app, 1, "9002", "Bananas, raw");

		List<RecentWeighingFoodUsa> weighings = UsaDBFetcher.getRecentWeighingFoodList(app);
		// The first row's food id stays empty and the second keeps its weight, since the update
		// writes only the food id and name it was given.
		assertEquals("", weighings.get(0).getFood_id());
		assertEquals("120", weighings.get(0).getWeight());
		assertEquals("9002", weighings.get(1).getFood_id());
		assertEquals("Bananas, raw", weighings.get(1).getName(app));
		assertEquals("80", weighings.get(1).getWeight());
	}

	@Test
	public void findFillsOnlyTheColumnsAskedFor() {
		// A category read sets the name but leaves energy null, whereas get(9001) reads the full
		// row with energy 52, and an unknown id gives null.
		List<NutritionalCompUsa> fruits = UsaDBFetcher.getFoodList(app, new String[] { "09" });
		assertEquals(2, fruits.size());
		assertEquals("Apples, raw", fruits.get(0).getName());
		assertNull(fruits.get(0).getEnergy());

		NutritionalCompUsa apple = new NutritionalCompUsaDaoImpl(app).get(9001);
		assertEquals(52.0, Double.parseDouble(apple.getEnergy()), 0);
		assertNull(new NutritionalCompUsaDaoImpl(app).get(12345));
	}

	@Test
	public void query2MapListGivesAMapOfTextsARow() {
		// Each row maps column names to text, even the id ("11001"); the two categories give 4
		// rows, and a category with no foods gives an empty list, not null.
		List<Map<String, String>> rows = UsaDBFetcher.fastGetFoodList(app, new String[] { "01", "11" });
		assertEquals(4, rows.size());
		assertEquals("Broccoli, raw", rows.get(0).get("name"));
		assertEquals("11001", rows.get(0).get("id"));
		assertTrue(UsaDBFetcher.fastGetFoodList(app, new String[] { "77" }).isEmpty());
	}

	@Test
	public void eachLanguagesRecentFoodsKeepTheTwentyNewestNewestFirst() {
		// Foods go in from 21 down to 1. With twenty kept and the newest at index 0, food 1 leads,
		// food 20 is last, and food 21, the first inserted, is gone.
		for (int foodId = 21; foodId >= 1; foodId--) {
			UsaDBFetcher.updateRecentFood(app, "Food " + foodId, foodId, true);
			CnDBFetcher.updateRecentFood(app, "Food " + foodId, foodId, true);
			FaDBFetcher.updateRecentFood(app, "Food " + foodId, foodId, true);
			DeDBFetcher.updateRecentFood(app, "Food " + foodId, foodId, true);
		}
		for (List<? extends FavoritesFood> recent : Arrays.asList(UsaDBFetcher.getRecentFoodUsa(app),
				CnDBFetcher.getRecentFoodCn(app), FaDBFetcher.getRecentFoodFa(app), DeDBFetcher.getRecentFoodDe(app))) {
			assertEquals(20, recent.size());
			assertEquals("1", recent.get(0).getFood_id());
			assertEquals("20", recent.get(19).getFood_id());
		}
	}
}
