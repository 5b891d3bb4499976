/*
 * Static data-access helpers for a diet scale's food data, each call building a fresh DAO from the
 * given Context and running one query or write through it. Category names map to category numbers
 * in getFoodCategoryNo, and those numbers become prefix LIKE patterns for the food-list queries.
 * Favorites and recent foods share the table t_favorites_food_de, where notes 0 marks a favorite
 * row and notes 1 a recent row. Weighing-history inserts and updates that name a food also call
 * updateRecentFood, so the recent list follows what was weighed.
 */
package com.dorrivio.android.dietscale.db;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FavoritesFoodDe;
import com.dorrivio.android.dietscale.bean.FoodCategoryDe;
import com.dorrivio.android.dietscale.bean.NutritionalCompDe;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodDe;
import com.dorrivio.android.dietscale.db.impl.FavoritesFoodDeDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FoodCategoryDeDaoImpl;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompDeDaoImpl;
import com.dorrivio.android.dietscale.db.impl.RecentWeighingFoodDeDaoImpl;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DeDBFetcher {

	/**
	 * These static DAO fields are reassigned at the start of every method that uses them, so a
	 * value only matters inside the call that set it; no method reads a DAO left by an earlier
	 * call.
	 */
	private static FoodCategoryDeDaoImpl mFoodCategoryDeDaoImpl;
	private static NutritionalCompDeDaoImpl mNutritionalCompDeDaoImpl;
	private static FavoritesFoodDeDaoImpl mFavoritesFoodDeDaoImpl;
	private static RecentWeighingFoodDeDaoImpl mRecentWeighingFoodDeDaoImpl;

	// food category
	public static String[] getFoodCategoryNo(Context mContext,String mFoodCategoryStrings) {

		mFoodCategoryDeDaoImpl = new FoodCategoryDeDaoImpl(mContext);
 
		// Matches food_category exactly, so any number of rows can come back, one category number
		// per row.
		List<FoodCategoryDe> mFoodCategoryDeItem = mFoodCategoryDeDaoImpl.find(
				null, "food_category=?", new String[] { mFoodCategoryStrings }, null, null, null, null);

		Logger.logTagged(">> mFoodCategoryDeItem size : " + mFoodCategoryDeItem.size());
		// An unmatched category gives an empty array; two matching rows give a length-2 array,
		// which chooses the OR branch of getFoodList and fastGetFoodList.
		String[] mFoodCategoryNo = new String[mFoodCategoryDeItem.size()];
		for (int i = 0; i < mFoodCategoryDeItem.size(); i++) {
			mFoodCategoryNo[i] = mFoodCategoryDeItem.get(i).getFood_category_no();
 
		}
		return mFoodCategoryNo;
	}

	//NutritionalComp
	public static List<NutritionalCompDe> getFoodList(Context mContext,String[] foodCategoryNo) {

		mNutritionalCompDeDaoImpl = new NutritionalCompDeDaoImpl(mContext);

		List<NutritionalCompDe> mNutritionalCompDe = null;
		// Only arrays of length 1 or 2 are handled; any other length, including 0, returns null. A
		// single number "12" becomes the pattern "12%", which matches categories that start with
		// 12, such as "1203".
		if (foodCategoryNo.length == 1) {

			mNutritionalCompDe = mNutritionalCompDeDaoImpl.find(
					new String[] { "id", "name" },
							"category like ?", new String[] { foodCategoryNo[0] + "%" },null, null,
									"name asc", null);
		

		} else if (foodCategoryNo.length == 2) {

			mNutritionalCompDe = mNutritionalCompDeDaoImpl
					.find(new String[] { "id", "name" },
									"category like ? OR category like ?",
											new String[] { foodCategoryNo[0] + "%", foodCategoryNo[1] + "%" },
											null, null,"name asc", null);
		}

		return mNutritionalCompDe;
	}

 	public static List<Map<String, String>> fastGetFoodList(Context mContext,
			String[] foodCategoryNo) {

		// Starting from an empty list means an unsupported array length, or an exception caught
		// below, returns an empty list rather than null. This differs from getFoodList.
		List<Map<String, String>> mFoodListLM = new ArrayList<Map<String, String>>();

 
		mNutritionalCompDeDaoImpl = new NutritionalCompDeDaoImpl(mContext);

		try {
			if (foodCategoryNo.length == 1) {

				// Selects only id and name, sorted by name, with one or two prefix patterns built
				// the same way as in getFoodList.
				String sql = "select id,name"
						+ " from t_nutritional_comp_de where "
						+ "category like ? ORDER BY "
						+ "name asc;";

				mFoodListLM = mNutritionalCompDeDaoImpl.query2MapList(sql,
						new String[] { foodCategoryNo[0] + "%" });

			} else if (foodCategoryNo.length == 2) {
				String sql = "select id,name"
						+ " from t_nutritional_comp_de where "
						+ "category like ? OR "
						+ "category like ? ORDER BY "
						+ "name asc;";

				mFoodListLM = mNutritionalCompDeDaoImpl.query2MapList(sql,
						new String[] { foodCategoryNo[0] + "%",
								foodCategoryNo[1] + "%" });
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mFoodListLM;
	}

	public static List<NutritionalCompDe> getFoodListForKeyWords(
			Context mContext, String keyWords) {

		mNutritionalCompDeDaoImpl = new NutritionalCompDeDaoImpl(mContext);

		// The keyword is wrapped in % on both sides, so "apple" matches any name containing apple;
		// an empty keyword gives "%%", which matches every non-null name.
		return mNutritionalCompDeDaoImpl.find(null,
				"name like ?",
				new String[] { "%" + keyWords + "%" }, null, null,
				"name asc", null);
	}
 	
	public static NutritionalCompDe getFood(Context mContext,int foodId) {
		mNutritionalCompDeDaoImpl = new NutritionalCompDeDaoImpl(mContext);

		NutritionalCompDe mNutritionalCompDe = mNutritionalCompDeDaoImpl.get(foodId);

		return mNutritionalCompDe;
	}
	public static NutritionalCompDe getFood(Context mContext,String foodId) {
		mNutritionalCompDeDaoImpl = new NutritionalCompDeDaoImpl(mContext);

		// Integer.parseInt throws NumberFormatException for a non-numeric id before any lookup is
		// made.
		NutritionalCompDe mNutritionalCompDe = mNutritionalCompDeDaoImpl.get(Integer.parseInt(foodId));

		return mNutritionalCompDe;
	}
 
	
	// favorites Food
 	
	public static boolean updateFavoritesFood(Context mContext,
			String foodName, int foodId, boolean isFavorites) {

		mFavoritesFoodDeDaoImpl = new FavoritesFoodDeDaoImpl(mContext);

		// A favorite row uses the food id itself as its row id, so food 42 is stored with id 42
		// and notes "0".
		if (isFavorites) {
			FavoritesFoodDe mFavoritesFoodDe = new FavoritesFoodDe();
			mFavoritesFoodDe.setId(foodId);
			mFavoritesFoodDe.setFood_id(String.valueOf(foodId));
			mFavoritesFoodDe.setName(foodName);

			mFavoritesFoodDe.setNotes("0");
			mFavoritesFoodDeDaoImpl.insert(mFavoritesFoodDe, false);

		} else {

			// Deletes only notes=0 rows for this food, so a recent-food row (notes=1) for the same
			// food stays.
			String delSql = "DELETE FROM t_favorites_food_de "
					+ " WHERE food_id=? AND "
					+ "notes=0;";

			mFavoritesFoodDeDaoImpl.execSql(delSql,
					new String[] { String.valueOf(foodId) });
		}

		// Returns true on both branches whatever the DAO did.
		return true;
	}

	public static boolean isFavoritesFood(Context mContext, int foodId) {
		mFavoritesFoodDeDaoImpl = new FavoritesFoodDeDaoImpl(mContext);

		String sql = "SELECT * FROM t_favorites_food_de"
				+ " WHERE food_id=? AND "
				+ "notes=0;";

		// The query checked is limited to favorite rows (notes=0) for this food id.
		return mFavoritesFoodDeDaoImpl.isExist(sql,
				new String[] { String.valueOf(foodId) });
	}

	public static List<FavoritesFoodDe> getFavoritesFoodDe(Context mContext) {

		mFavoritesFoodDeDaoImpl = new FavoritesFoodDeDaoImpl(mContext);

		List<FavoritesFoodDe> mFavoritesFoodDeList = mFavoritesFoodDeDaoImpl
				.find(null, "notes=0", null, null,
						null, null, null);

		return mFavoritesFoodDeList;
	}

	// recent Food
 	public static boolean updateRecentFood(Context mContext,
			String foodName, int foodId, boolean isRecent) {

		mFavoritesFoodDeDaoImpl = new FavoritesFoodDeDaoImpl(mContext) ;

 		Logger.logTagged("### CN updateRecentFood : " + isRecent);
		 
 		// Food 42 is stored as a recent row with id 100042 and notes "1", then the recent list is
 		// read back to enforce the cap.
 		if (isRecent) {

			// recent entries use an id offset so they don't clash with favorites
			int id = foodId + 100000;
 			String foodIdStr = String.valueOf(foodId);

			FavoritesFoodDe mFavoritesFoodDe = new FavoritesFoodDe();
			mFavoritesFoodDe.setId(id);
			mFavoritesFoodDe.setFood_id(foodIdStr);
			mFavoritesFoodDe.setName(foodName);

			mFavoritesFoodDe.setNotes("1");
			mFavoritesFoodDeDaoImpl.insert(mFavoritesFoodDe, false);

			List<FavoritesFoodDe> mFavoritesFoodDeList = getRecentFoodDe(mContext);

			Logger.logTagged("### CN updateRecentFood size : "
					+ mFavoritesFoodDeList.size());

			// 最多20条
			if (mFavoritesFoodDeList.size() > 20) {
				String preFoodName = mFavoritesFoodDeList.get(mFavoritesFoodDeList.size() - 1).getName();
				// food_id was written by String.valueOf(int), so parsing it back yields the
				// original int.
				int preFoodId = Integer.parseInt(mFavoritesFoodDeList.get(mFavoritesFoodDeList.size() - 1).getFood_id());

				// The recursive call takes the delete branch, which removes every notes=1 row with
				// that food_id, not just one.
				updateRecentFood(mContext, preFoodName, preFoodId, false);
			}
		} else {
			// 删除
			String delSql = "DELETE FROM t_favorites_food_de "
					+ " WHERE food_id=? AND "
					+ "notes=1;";

 			// Uses the same DAO field that this call set at its start, since the recursive call
 			// only runs before this branch, on the other path.
 			mFavoritesFoodDeDaoImpl.execSql(delSql,
					new String[] { String.valueOf(foodId) });
		}

		return true;
	}

	public static List<FavoritesFoodDe> getRecentFoodDe(Context mContext) {

		mFavoritesFoodDeDaoImpl = new FavoritesFoodDeDaoImpl(mContext);

		List<FavoritesFoodDe> mFavoritesFoodUsaList = mFavoritesFoodDeDaoImpl
				.find(null, "notes=1", null, null,
						null, null, null);
 		// The rows come back in the order they were added, since no ORDER BY is given; this
 		// reverses that order, newest first, and updateRecentFood trims the last entry.
 		Collections.reverse(mFavoritesFoodUsaList);

		return mFavoritesFoodUsaList;
	}

 	// RecentWeighingFood 称重测量的历史记录
	public static List<RecentWeighingFoodDe> getRecentWeighingFoodList(
			Context mContext) {

		mRecentWeighingFoodDeDaoImpl = new RecentWeighingFoodDeDaoImpl(
				mContext);

		// The no-argument find returns every weighing-history row; the size method below builds
		// the whole list just to count it.
		return mRecentWeighingFoodDeDaoImpl.find();
	}

	public static int getRecentWeighingFoodListSize(Context mContext) {

		mRecentWeighingFoodDeDaoImpl = new RecentWeighingFoodDeDaoImpl(
				mContext);

		return mRecentWeighingFoodDeDaoImpl.find().size();
	}

 	public static boolean insertRecentWeighingFoodList(Context mContext,
			String weight) {

		Logger.logTagged(">>> insertRecentWeighingFoodList weight : " + weight);

		mRecentWeighingFoodDeDaoImpl = new RecentWeighingFoodDeDaoImpl(
				mContext);

		RecentWeighingFoodDe mRecentWeighingFoodDe = new RecentWeighingFoodDe();
		mRecentWeighingFoodDe.setWeight(weight);
		mRecentWeighingFoodDe.setDate(Utils.getNowDateToStr());

		// The new id equals the current row count, so with rows 0, 1 and 2 present the next id is
		// 3. After delPreRecentWeighingFoodList empties the table, ids start again at 0.
		int id = mRecentWeighingFoodDeDaoImpl.find().size();
		mRecentWeighingFoodDe.setId(id);
 		// Empty food id and name record a weight with no food yet; updateRecentWeighingFoodList
 		// can attach one later by this id.
 		mRecentWeighingFoodDe.setFood_id("");
 		mRecentWeighingFoodDe.setName("");

 		long l = mRecentWeighingFoodDeDaoImpl.insert(
				mRecentWeighingFoodDe, false);

		Logger.logTagged(">>> insertRecentWeighingFoodList insert : " + l);

		return true;
	}
 
 	public static boolean insertRecentWeighingFoodList(Context mContext,
			String weight, int foodId, String name) {

		Logger.logTagged(">>> insertRecentWeighingFoodList setId weight : " + weight);

		mRecentWeighingFoodDeDaoImpl = new RecentWeighingFoodDeDaoImpl(
				mContext);

		RecentWeighingFoodDe mRecentWeighingFoodDe = new RecentWeighingFoodDe();
		mRecentWeighingFoodDe.setWeight(weight);
		mRecentWeighingFoodDe.setDate(Utils.getNowDateToStr());

		int id = mRecentWeighingFoodDeDaoImpl.find().size();
		mRecentWeighingFoodDe.setId(id);
 		mRecentWeighingFoodDe.setFood_id(String.valueOf(foodId));
 		mRecentWeighingFoodDe.setName(name);

 		long l = mRecentWeighingFoodDeDaoImpl.insert(
				mRecentWeighingFoodDe, false);

		Logger.logTagged(">>> insertRecentWeighingFoodList setId insert : " + l);
		
		// Runs after the weighing insert, so the food is also added to the recent-food list and
		// may cause that list to be trimmed.
		updateRecentFood(mContext, name, foodId, true) ;
		
		return true;
	}

 	public static boolean updateRecentWeighingFoodList(Context mContext, int id,
			String foodId, String name) {

		mRecentWeighingFoodDeDaoImpl = new RecentWeighingFoodDeDaoImpl(
				mContext);

		RecentWeighingFoodDe mRecentWeighingFoodDe = new RecentWeighingFoodDe();
		mRecentWeighingFoodDe.setId(id);
 		mRecentWeighingFoodDe.setFood_id(String.valueOf(foodId));
 		mRecentWeighingFoodDe.setName(name);

		// The update runs before foodId is parsed below, so a non-numeric foodId still updates
		// this row and then throws from Integer.parseInt.
		mRecentWeighingFoodDeDaoImpl.update(mRecentWeighingFoodDe);

		
		updateRecentFood(mContext, name, Integer.parseInt(foodId), true) ;
		
		return true;
	}

	public static boolean delPreRecentWeighingFoodList(Context mContext) {

		mRecentWeighingFoodDeDaoImpl = new RecentWeighingFoodDeDaoImpl(
				mContext);

		// Clears the entire weighing history, which resets the count-based ids used by the insert
		// methods.
		String delSql = "DELETE FROM t_recent_weighing_food_de;";

		mRecentWeighingFoodDeDaoImpl.execSql(delSql, null);
		return true;
	}

	
}
