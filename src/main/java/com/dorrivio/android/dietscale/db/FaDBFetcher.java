/*
 * Static helpers that read food categories and nutrition rows and keep the favorite foods, recent
 * foods and recent weighings lists. A category name is first turned into category numbers by
 * getFoodCategoryNo, and those numbers become LIKE prefixes in getFoodList or fastGetFoodList.
 * Favorites and recent foods share one DAO and table and are told apart by notes "0" and "1".
 * Saving a weighing with a food, or attaching a food to one, also pushes that food into the recent
 * foods through updateRecentFood.
 */
package com.dorrivio.android.dietscale.db;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FavoritesFoodFa;
import com.dorrivio.android.dietscale.bean.FoodCategoryFa;
import com.dorrivio.android.dietscale.bean.NutritionalCompFa;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodFa;
import com.dorrivio.android.dietscale.db.impl.FavoritesFoodFaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FoodCategoryFaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompFaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.RecentWeighingFoodFaDaoImpl;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FaDBFetcher {

	/**
	 * Each method assigns a fresh DAO built from its own Context before using these fields, so
	 * nothing left by an earlier call is read.
	 */
	private static FoodCategoryFaDaoImpl mFoodCategoryFaDao;
	private static NutritionalCompFaDaoImpl mNutritionalCompFaDao;
	private static FavoritesFoodFaDaoImpl mFavoritesFoodFaDaoImpl;
	private static RecentWeighingFoodFaDaoImpl mRecentWeighingFoodFaDaoImpl;

	/**
	 * Finds rows whose food_category equals the given string and returns their category numbers in
	 * the order the DAO returns them. A string with no match gives an empty array.
	 */
	public static String[] getFoodCategoryNo(Context mContext,
			String mFoodCategoryStrings) {
		mFoodCategoryFaDao = new FoodCategoryFaDaoImpl(mContext);
		List<FoodCategoryFa> mFoodCategoryFaItem = mFoodCategoryFaDao.find(
				null, "food_category=?",
				new String[] { mFoodCategoryStrings }, null, null, null, null);
		Logger.z(">> mFoodCategoryFaItem size : " + mFoodCategoryFaItem.size());
		String[] mFoodCategoryNo = new String[mFoodCategoryFaItem.size()];
		for (int i = 0; i < mFoodCategoryFaItem.size(); i++) {
			mFoodCategoryNo[i] = mFoodCategoryFaItem.get(i)
					.getFood_category_no();
		}

		return mFoodCategoryNo;
	}

	public static List<NutritionalCompFa> getFoodList(Context mContext,
			String[] foodCategoryNo) {

		mNutritionalCompFaDao = new NutritionalCompFaDaoImpl(mContext);
		List<NutritionalCompFa> mNutritionalCompFa = null;
		// Only arrays of length 1 or 2 are handled. Any other length, including empty, returns
		// null. Each number is used as a prefix, so code 12 becomes "12%" and matches categories
		// 12, 120 or 1234.
		if (foodCategoryNo.length == 1) {

			// Requests just the id and name columns, with results sorted by name.
			mNutritionalCompFa = mNutritionalCompFaDao.find(
					 new String[] { "id", "name" }, "category like ?",
					new String[] { foodCategoryNo[0] + "%" }, null, null,"name asc", null);

		} else if (foodCategoryNo.length == 2) {
			mNutritionalCompFa = mNutritionalCompFaDao.find(
						 new String[] { "id", "name" },
						"category like ? OR category like ?",
					new String[] { foodCategoryNo[0] + "%",
							foodCategoryNo[1] + "%" }, null, null,"name asc", null);

		}

		return mNutritionalCompFa;
	}

	/**
	 * Selects the same rows as getFoodList but uses raw SQL and returns each row as a
	 * column-to-value map. For lengths other than 1 or 2, or when the query throws, it returns the
	 * empty list created up front instead of null.
	 */
	public static List<Map<String, String>> fastGetFoodList(Context mContext,
			String[] foodCategoryNo) {
		List<Map<String, String>> mFoodListLM = new ArrayList();

		mNutritionalCompFaDao = new NutritionalCompFaDaoImpl(mContext);
		String sql = "";
		try {
			if (foodCategoryNo.length == 1) {
				sql = "select id,name from t_nutritional_comp_fa where category like ? ORDER BY name asc;";

				mFoodListLM = mNutritionalCompFaDao.query2MapList(sql,
						new String[] { foodCategoryNo[0] + "%" });
			} else if (foodCategoryNo.length == 2) {
				sql = "select id,name from t_nutritional_comp_fa where category like ? OR category like ? ORDER BY name asc;";
				mFoodListLM = mNutritionalCompFaDao.query2MapList(sql,
						new String[] { foodCategoryNo[0] + "%",
								foodCategoryNo[1] + "%" });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mFoodListLM;
	}

	/**
	 * Matches names by substring, so keyword "rice" becomes "%rice%". Because this is a LIKE
	 * pattern, % or _ in the keyword act as wildcards, and an empty keyword matches every non-null
	 * name.
	 */
	public static List<NutritionalCompFa> getFoodListForKeyWords(
			Context mContext, String keyWords) {
		mNutritionalCompFaDao = new NutritionalCompFaDaoImpl(mContext);

		List<NutritionalCompFa> mNutritionalCompFa = mNutritionalCompFaDao.find(
				null, "name like ?", new String[] { "%" + keyWords + "%" },
				null, null, "name asc", null);
		return mNutritionalCompFa;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for a non-numeric id before the database is
	 * touched.
	 */
	public static NutritionalCompFa getFood(Context mContext, String foodId) {
		mNutritionalCompFaDao = new NutritionalCompFaDaoImpl(mContext);
		NutritionalCompFa mNutritionalCompFa = mNutritionalCompFaDao.get(Integer
				.parseInt(foodId));
		return mNutritionalCompFa;
	}

	public static NutritionalCompFa getFood(Context mContext, int foodId) {
		mNutritionalCompFaDao = new NutritionalCompFaDaoImpl(mContext);
		NutritionalCompFa mNutritionalCompFa = mNutritionalCompFaDao
				.get(foodId);
		return mNutritionalCompFa;
	}

	/**
	 * Adding inserts a favorites row marked notes "0" whose id equals foodId. Removing deletes
	 * every notes=0 row with that food_id. Both branches return true whatever the DAO did.
	 */
	public static boolean updateFavoritesFood(Context mContext,
			String foodName, int foodId, boolean isFavorites) {
		mFavoritesFoodFaDaoImpl = new FavoritesFoodFaDaoImpl(mContext);

		if (isFavorites) {
			FavoritesFoodFa mFavoritesFoodFa = new FavoritesFoodFa();
			mFavoritesFoodFa.setId(foodId);
			mFavoritesFoodFa.setFood_id(String.valueOf(foodId));
			mFavoritesFoodFa.setName(foodName);
			mFavoritesFoodFa.setNotes("0"); // 0 FavoritesFood
			mFavoritesFoodFaDaoImpl.insert(mFavoritesFoodFa, false);
		} else {

			String delSql = "DELETE FROM t_favorites_food_fa  WHERE food_id=? AND notes=0;";
			mFavoritesFoodFaDaoImpl.execSql(delSql,
					new String[] { String.valueOf(foodId) });

		}
		return true;
	}

	/**
	 * True when a row exists with this food_id and notes=0, the marker updateFavoritesFood writes.
	 */
	public static boolean isFavoritesFood(Context mContext, int foodId) {
		mFavoritesFoodFaDaoImpl = new FavoritesFoodFaDaoImpl(mContext);
		String sql = "SELECT * FROM t_favorites_food_fa WHERE food_id=? AND notes=0;";
		return mFavoritesFoodFaDaoImpl.isExist(sql,
				new String[] { String.valueOf(foodId) });
	}

	public static List<FavoritesFoodFa> getFavoritesFoodFa(Context mContext) {
		mFavoritesFoodFaDaoImpl = new FavoritesFoodFaDaoImpl(mContext);
		List<FavoritesFoodFa> mFavoritesFoodFaList = mFavoritesFoodFaDaoImpl
				.find(null, "notes=0", null, null, null, null, null);
		return mFavoritesFoodFaList;
	}

	/**
	 * Adding inserts a recent row marked notes "1" and then trims the list to 20. Removing deletes
	 * every notes=1 row for the food_id.
	 */
	public static boolean updateRecentFood(Context mContext, String foodName,
			int foodId, boolean isRecent) {
		mFavoritesFoodFaDaoImpl = new FavoritesFoodFaDaoImpl(mContext);
		Logger.z("### USA updateRecentFood : " + isRecent + " , foodId : "
				+ foodId);
		if (isRecent) {
			String foodIdStr = String.valueOf(foodId);
			// The offset keeps the row id apart from a favorite row for the same food, whose id is
			// foodId itself. For example, food 42 gets favorite id 42 and recent id 100042. The
			// original id is kept in food_id.
			foodId = foodId + 100000;
			FavoritesFoodFa mFavoritesFoodFa = new FavoritesFoodFa();
			mFavoritesFoodFa.setId(foodId);
			mFavoritesFoodFa.setFood_id(foodIdStr);
			mFavoritesFoodFa.setName(foodName);
			mFavoritesFoodFa.setNotes("1"); // 1 RecentFood
			mFavoritesFoodFaDaoImpl.insert(mFavoritesFoodFa, false);

			List<FavoritesFoodFa> mFavoritesFoodFaList = getRecentFoodFa(mContext);

			Logger.z("### USA updateRecentFood size : "
					+ mFavoritesFoodFaList.size());

			// getRecentFoodFa returns rows reversed, newest first, so the last entry is the oldest.
			// The recursive call passes false and only deletes, so it never recurses again.
			if (mFavoritesFoodFaList.size() > 20) {
				// For example, after an insert brings the list to 21 entries, 21 > 20, so the
				// oldest entry's food is removed. The delete goes by food_id, so it takes every
				// recent row of that food.
				String preFoodName = mFavoritesFoodFaList.get(mFavoritesFoodFaList.size() - 1).getName();

				int preFoodId = Integer.parseInt(mFavoritesFoodFaList.get(mFavoritesFoodFaList.size() - 1)
						.getFood_id());

				updateRecentFood(mContext, preFoodName, preFoodId, false);

			}

		} else {
			String delSql = "DELETE FROM t_favorites_food_fa  WHERE food_id=? AND notes=1;";
			mFavoritesFoodFaDaoImpl.execSql(delSql,
					new String[] { String.valueOf(foodId) });
		}
		return true;
	}

	/**
	 * Reverses the DAO's order before returning, newest first. The trimming in updateRecentFood
	 * depends on this order when it picks the last entry.
	 */
	public static List<FavoritesFoodFa> getRecentFoodFa(Context mContext) {
		mFavoritesFoodFaDaoImpl = new FavoritesFoodFaDaoImpl(mContext);
		List<FavoritesFoodFa> mFavoritesFoodFaList = mFavoritesFoodFaDaoImpl
				.find(null, "notes=1", null, null, null, null, null);
		Collections.reverse(mFavoritesFoodFaList);
		return mFavoritesFoodFaList;
	}

	/**
	 * 
	 * t_recent_weighing_food_fa
	 */
	public static List<RecentWeighingFoodFa> getRecentWeighingFoodList(
			Context mContext) {
		// Returns all weighing rows in the order the DAO's no-argument find gives them, with no
		// reordering.
		Logger.z("### USA getRecentWeighingFoodList ");

		mRecentWeighingFoodFaDaoImpl = new RecentWeighingFoodFaDaoImpl(mContext);
		return mRecentWeighingFoodFaDaoImpl.find();
	}

	/**
	 * Gets the count by loading every row and taking the list size.
	 */
	public static int getRecentWeighingFoodListSize(Context mContext) {
		mRecentWeighingFoodFaDaoImpl = new RecentWeighingFoodFaDaoImpl(mContext);
		return mRecentWeighingFoodFaDaoImpl.find().size();
	}

	/**
	 * Records a weighing with no food attached: food_id and name are empty strings, and the date
	 * comes from Utils.getNowDateToStr.
	 */
	public static boolean insertRecentWeighingFoodList(Context mContext,
			String weight) {
		Logger.z(">>> insertRecentWeighingFoodList weight : " + weight);

		mRecentWeighingFoodFaDaoImpl = new RecentWeighingFoodFaDaoImpl(mContext);

		RecentWeighingFoodFa mRecentWeighingFoodFa = new RecentWeighingFoodFa();
		mRecentWeighingFoodFa.setWeight(weight);
		mRecentWeighingFoodFa.setDate(Utils.getNowDateToStr());
		// The new id is the current row count, so with 3 rows stored the next row gets id 3. After
		// delPreRecentWeighingFoodList empties the table, ids restart at 0.
		int id = mRecentWeighingFoodFaDaoImpl.find().size();
		mRecentWeighingFoodFa.setId(id);
		mRecentWeighingFoodFa.setFood_id("");
		mRecentWeighingFoodFa.setName("");

		long l = mRecentWeighingFoodFaDaoImpl.insert(mRecentWeighingFoodFa,
				false);
		Logger.z(">>> insertRecentWeighingFoodList insert : " + l);
		return true;
	}

	/**
	 * Works like the one-argument overload but stores the food id and name, then adds the food to
	 * the recent foods through updateRecentFood.
	 */
	public static boolean insertRecentWeighingFoodList(Context mContext,
			String weight, int foodId, String name) {
		Logger.z(">>> insertRecentWeighingFoodList setId weight : "
				+ weight);

		mRecentWeighingFoodFaDaoImpl = new RecentWeighingFoodFaDaoImpl(mContext);

		RecentWeighingFoodFa mRecentWeighingFoodFa = new RecentWeighingFoodFa();
		mRecentWeighingFoodFa.setWeight(weight);
		mRecentWeighingFoodFa.setDate(Utils.getNowDateToStr());
		int id = mRecentWeighingFoodFaDaoImpl.find().size();
		mRecentWeighingFoodFa.setId(id);
		mRecentWeighingFoodFa.setFood_id(String.valueOf(foodId));
		mRecentWeighingFoodFa.setName(name);

		long l = mRecentWeighingFoodFaDaoImpl.insert(mRecentWeighingFoodFa,
				false);
		Logger.z(">>> insertRecentWeighingFoodList setId insert : " + l);

		updateRecentFood(mContext, name, foodId, true);
		return true;
	}

	/**
	 * Attaches a food to the weighing row with this id, then adds that food to the recent foods.
	 * foodId must be numeric, because Integer.parseInt throws NumberFormatException after the
	 * update has already run.
	 */
	public static boolean updateRecentWeighingFoodList(Context mContext,
			int id, String foodId, String name) {
		Logger.z("### USA updateRecentWeighingFoodList : " + name);
		mRecentWeighingFoodFaDaoImpl = new RecentWeighingFoodFaDaoImpl(mContext);
		RecentWeighingFoodFa mRecentWeighingFoodFa = new RecentWeighingFoodFa();
		mRecentWeighingFoodFa.setId(id);
		mRecentWeighingFoodFa.setFood_id(String.valueOf(foodId));
		mRecentWeighingFoodFa.setName(name);
		mRecentWeighingFoodFaDaoImpl.update(mRecentWeighingFoodFa);

		updateRecentFood(mContext, name, Integer.parseInt(foodId), true);
		return true;
	}

	/**
	 * Removes all weighing rows with one unconditional DELETE and returns true.
	 */
	public static boolean delPreRecentWeighingFoodList(Context mContext) {
		mRecentWeighingFoodFaDaoImpl = new RecentWeighingFoodFaDaoImpl(mContext);
		String delSql = "DELETE FROM t_recent_weighing_food_fa;";
		mRecentWeighingFoodFaDaoImpl.execSql(delSql, null);
		return true;
	}

}
