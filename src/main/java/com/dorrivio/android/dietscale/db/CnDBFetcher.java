/*
 * Static query and update helpers over the Chinese food tables. A category name is turned into
 * category numbers, and the food-list methods use those numbers as LIKE prefixes to list foods
 * sorted by name. Favourites and recent foods share one table and are told apart by the notes
 * column: "0" marks a favourite and "1" a recent entry. The recent-weighing table stores weights,
 * and its insert-with-food and update methods also record the food as recent. Each method builds a
 * fresh DAO from the passed Context and stores it in a static field, so no state carries between
 * calls.
 */
package com.dorrivio.android.dietscale.db;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FavoritesFoodCn;
import com.dorrivio.android.dietscale.bean.FoodCategoryCn;
import com.dorrivio.android.dietscale.bean.NutritionalCompCn;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodCn;
import com.dorrivio.android.dietscale.db.impl.FavoritesFoodCnDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FoodCategoryCnDaoImpl;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompCnDaoImpl;
import com.dorrivio.android.dietscale.db.impl.RecentWeighingFoodCnDaoImpl;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CnDBFetcher {

	/**
	 * The four DAO fields are static and are reassigned at the start of every method that uses
	 * them, so each only holds the DAO made by the latest call.
	 */
	private static FoodCategoryCnDaoImpl mFoodCategoryCnDaoImpl = null;
	private static NutritionalCompCnDaoImpl mNutritionalCompCnDaoImpl = null;
	private static FavoritesFoodCnDaoImpl mFavoritesFoodCnDaoImpl = null;
	private static RecentWeighingFoodCnDaoImpl mRecentWeighingFoodCnDaoImpl = null;

	/**
	 * Collects food_category_no from every row whose food_category equals the given string; no
	 * match yields an empty array, never null.
	 */
	public static String[] getFoodCategoryNo(Context mContext,
			String mFoodCategoryStrings) {
		mFoodCategoryCnDaoImpl = new FoodCategoryCnDaoImpl(mContext);
		List<FoodCategoryCn> mFoodCategoryCnItem = mFoodCategoryCnDaoImpl.find(
				null, "food_category=?",
				new String[] { mFoodCategoryStrings }, null, null, null, null);

		Logger.logTagged(">> mFoodCategoryCnItem size : "
				+ mFoodCategoryCnItem.size());

		String[] mFoodCategoryNo = new String[mFoodCategoryCnItem.size()];
		for (int i = 0; i < mFoodCategoryCnItem.size(); i++) {
			mFoodCategoryNo[i] = mFoodCategoryCnItem.get(i)
					.getFood_category_no();
		}
		return mFoodCategoryNo;
	}

	// GET DB FOODS:
	public static List<NutritionalCompCn> getFoodList(Context mContext,
			String[] foodCategoryNo) {
		// Only arrays of length one or two are handled, and each number becomes a prefix pattern:
		// {"1202","2510"} matches categories starting with 1202 or with 2510. Only the id and name
		// columns are fetched, sorted by name.
		mNutritionalCompCnDaoImpl = new NutritionalCompCnDaoImpl(mContext);
		List<NutritionalCompCn> mNutritionalCompCn = null;

		// WHERE category like '1202%' OR category like '2510%'
		if (foodCategoryNo.length == 1) {
			mNutritionalCompCn = mNutritionalCompCnDaoImpl.find(
					new String[] { "id", "name" }, "category like ?",
					new String[] { foodCategoryNo[0] + "%" }, null, null,
					"name asc", null);
		} else if (foodCategoryNo.length == 2) {
			mNutritionalCompCn = mNutritionalCompCnDaoImpl.find(
					new String[] { "id", "name" }, "category like ? OR category like ?",
					new String[] { foodCategoryNo[0] + "%",
							foodCategoryNo[1] + "%" }, null, null, "name asc",
					null);
		}
		// Still null when foodCategoryNo had any other length, including zero, so callers must
		// check before use.
		return mNutritionalCompCn;
	}

	//快速访问数据库
	public static List<Map<String, String>> fastGetFoodList(Context mContext,
			String[] foodCategoryNo) {
		// Uses the same prefix matching as getFoodList but runs raw SQL into maps of column to
		// value. The list starts empty, so an unhandled array length or a caught exception returns
		// an empty list, not null.
		List<Map<String, String>> mFoodListLM = new ArrayList<Map<String, String>>();
		mNutritionalCompCnDaoImpl = new NutritionalCompCnDaoImpl(mContext);
		try {
			// WHERE category like '1202%' OR category like '2510%' ORDER BY name
			// asc;
			if (foodCategoryNo.length == 1) {
				String sql = "select id,name from t_nutritional_comp_cn where category like ? ORDER BY name asc;";
				mFoodListLM = mNutritionalCompCnDaoImpl.query2MapList(sql,
						new String[] { foodCategoryNo[0] + "%" });
			} else if (foodCategoryNo.length == 2) {
				String sql = "select id,name from t_nutritional_comp_cn where category like ? OR category like ? ORDER BY name asc;";
				mFoodListLM = mNutritionalCompCnDaoImpl.query2MapList(sql,
						new String[] { foodCategoryNo[0] + "%",
								foodCategoryNo[1] + "%" });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mFoodListLM;
	}
	
	/**
	 * Substring search that wraps keyWords in % on both sides, so "rice" matches any name
	 * containing it; all columns are fetched, sorted by name. Any % or _ typed into keyWords also
	 * acts as a LIKE wildcard.
	 */
	public static List<NutritionalCompCn> getFoodListForKeyWords(Context mContext,String keyWords) {
		mNutritionalCompCnDaoImpl = new NutritionalCompCnDaoImpl(mContext);
		return mNutritionalCompCnDaoImpl.find(null,
				"name like ?", new String[] { "%" + keyWords + "%" }, null, null,
				"name asc", null);
	}
	

	public static NutritionalCompCn getFood(Context mContext,
			String foodId) {
		mNutritionalCompCnDaoImpl = new NutritionalCompCnDaoImpl(mContext);
		// Integer.parseInt throws NumberFormatException for a null or non-numeric id; the int
		// overload below skips parsing.
		NutritionalCompCn mNutritionalCompCn = mNutritionalCompCnDaoImpl.get(Integer.parseInt(foodId));
		return mNutritionalCompCn;
	}
	
	public static NutritionalCompCn getFood(Context mContext,
			int foodId) {
		mNutritionalCompCnDaoImpl = new NutritionalCompCnDaoImpl(mContext);
		NutritionalCompCn mNutritionalCompCn = mNutritionalCompCnDaoImpl.get(foodId);
		return mNutritionalCompCn;
	}

	/*** DB ACTION:****/
	//INSERT OR DELETE FAVORITESFOOD
	public static boolean updateFavoritesFood(Context mContext,String foodName, int foodId,
			boolean isFavorites){
		// A favourite row uses the food id itself as its primary key and "0" as notes. Removal
		// deletes only notes=0 rows for that food_id, so a recent row for the same food survives.
		// The method returns true whatever the DAO does.
		mFavoritesFoodCnDaoImpl = new FavoritesFoodCnDaoImpl(mContext);
		if(isFavorites){
			//INSERT
			FavoritesFoodCn mFavoritesFoodCn = new FavoritesFoodCn();
			mFavoritesFoodCn.setId(foodId);
			mFavoritesFoodCn.setFood_id(String.valueOf(foodId));
			mFavoritesFoodCn.setName(foodName);
			mFavoritesFoodCn.setNotes("0");
			mFavoritesFoodCnDaoImpl.insert(mFavoritesFoodCn,false);
		}else {
			//DELETE
			final String delSql="DELETE FROM t_favorites_food_cn  WHERE food_id=? AND notes=0;";
			mFavoritesFoodCnDaoImpl.execSql(delSql, new String[]{String.valueOf(foodId)});
		}
		return true;
	}
	
	//IS EXIST FAVORITESFOOD
	public static boolean isFavoritesFood(Context mContext,int foodId){
		mFavoritesFoodCnDaoImpl = new FavoritesFoodCnDaoImpl(mContext);
		// Checks for a row matching the same food_id and notes=0 condition that the favourite
		// delete uses.
		final String sql="SELECT * FROM t_favorites_food_cn WHERE food_id=? AND notes=0;";
		return mFavoritesFoodCnDaoImpl.isExist(sql, new String[]{String.valueOf(foodId)});
	}
	
	//GET FAVORITESFOODCN
	public static List<FavoritesFoodCn> getFavoritesFoodCn(Context mContext){
		mFavoritesFoodCnDaoImpl = new FavoritesFoodCnDaoImpl(mContext);
		// The notes=0 filter limits the result to favourites; no ordering is requested.
		List<FavoritesFoodCn> mFavoritesFoodCnList = mFavoritesFoodCnDaoImpl.find(null,
				"notes=0", null, null,null, null,
				null);
		return mFavoritesFoodCnList;
	}
	
	//INSERT OR DELETE RecentFood
	public static boolean updateRecentFood(Context mContext,String foodName, int foodId,
			boolean isRecent){
		mFavoritesFoodCnDaoImpl = new FavoritesFoodCnDaoImpl(mContext);
		Logger.logTagged("### CN updateRecentFood : "+ isRecent);
		if(isRecent){
			//INSERT
			//Recent entries use ID = foodId + 100000:
			foodId+=100000;
			// foodIdStr undoes the offset, so food_id holds the plain id while the primary key is
			// offset. For example, food 42 gets id 100042 and food_id "42", which keeps it apart
			// from a favourite row with id 42.
			final String foodIdStr=String.valueOf(foodId - 100000);
			
			FavoritesFoodCn mFavoritesFoodCn = new FavoritesFoodCn();
			mFavoritesFoodCn.setId(foodId);
			mFavoritesFoodCn.setFood_id(foodIdStr);
			mFavoritesFoodCn.setName(foodName);
			mFavoritesFoodCn.setNotes("1");
			mFavoritesFoodCnDaoImpl.insert(mFavoritesFoodCn,false);
			
			//RECENT LIST > 20 MUST DELETE ONE
			List<FavoritesFoodCn> mFavoritesFoodCnList=getRecentFoodCn(mContext);
			Logger.logTagged("### CN updateRecentFood size : " + mFavoritesFoodCnList.size());
			// Above 20 recents, one entry is dropped. getRecentFoodCn returns the list reversed,
			// newest first, so the last entry is the oldest. Subtracting 100000 recovers its
			// food id for the delete branch.
			if(mFavoritesFoodCnList.size()>20){
				final String preFoodName=mFavoritesFoodCnList.get(mFavoritesFoodCnList.size() - 1).getName();
				final int preFoodId=mFavoritesFoodCnList.get(mFavoritesFoodCnList.size() - 1).getId() - 100000;
				// The recursive call takes the delete branch, removing every notes=1 row with that
				// food_id. The delete branch does not trim again, so each insert evicts at most
				// one food.
				updateRecentFood(mContext,preFoodName, preFoodId, false);
			}
		}else {
			//DELETE
			final String delSql="DELETE FROM t_favorites_food_cn  WHERE food_id=? AND notes=1;";
			mFavoritesFoodCnDaoImpl.execSql(delSql, new String[]{String.valueOf(foodId)});
		}
		return true;
	}
	
	//GET RecentFoodCn
	public static List<FavoritesFoodCn> getRecentFoodCn(Context mContext){
		mFavoritesFoodCnDaoImpl = new FavoritesFoodCnDaoImpl(mContext);
		// find is called without ordering, and the list is then reversed in place.
		// updateRecentFood treats the last element of the reversed list as the entry to evict.
		List<FavoritesFoodCn> mFavoritesFoodUsaList = mFavoritesFoodCnDaoImpl.find(null,
				"notes=1", null, null,null, null,
				null);
		Collections.reverse(mFavoritesFoodUsaList);
		return mFavoritesFoodUsaList;
	}
	
	//GET RECENTWEIGHINGFOOD
	public static List<RecentWeighingFoodCn> getRecentWeighingFoodList(Context mContext){
		mRecentWeighingFoodCnDaoImpl = new RecentWeighingFoodCnDaoImpl(mContext);
		// Returns every recent-weighing row through the DAO's no-argument find.
		return mRecentWeighingFoodCnDaoImpl.find();
	}

	//GET RECENTWEIGHINGFOOD SIZE
	public static int getRecentWeighingFoodListSize(Context mContext) {
		mRecentWeighingFoodCnDaoImpl = new RecentWeighingFoodCnDaoImpl(mContext);
		// Loads every row only to count them.
		return mRecentWeighingFoodCnDaoImpl.find().size();
	}

	//INSERT RecentWeighingFoodCn W
	public static boolean insertRecentWeighingFoodList(Context mContext, String weight) {
		Logger.logTagged(">>> insertRecentWeighingFoodList weight : "+ weight);
		mRecentWeighingFoodCnDaoImpl = new RecentWeighingFoodCnDaoImpl(mContext);
		RecentWeighingFoodCn mRecentWeighingFoodCn = new RecentWeighingFoodCn();
		
		mRecentWeighingFoodCn.setWeight(weight);
		mRecentWeighingFoodCn.setDate(Utils.getNowDateToStr());
		
		//ID = current number of entries
		int id= mRecentWeighingFoodCnDaoImpl.find().size();
		// With three rows stored, the new row gets id 3. After delPreRecentWeighingFoodList
		// empties the table, numbering restarts at 0.
		mRecentWeighingFoodCn.setId(id);
		// A weight-only entry gets empty food id and name; updateRecentWeighingFoodList can fill
		// them in later by id.
		mRecentWeighingFoodCn.setFood_id("");
		mRecentWeighingFoodCn.setName("");
		
		// The insert result is only logged, and true is returned regardless.
		long insertResult=mRecentWeighingFoodCnDaoImpl.insert(mRecentWeighingFoodCn,false);
		Logger.logTagged(">>> insertRecentWeighingFoodList insert : "
				+ insertResult);
		return true;
	}

	//INSERT RecentWeighingFoodCn W N
	public static boolean insertRecentWeighingFoodList(Context mContext, String weight,
			int foodId,String name) {
		Logger.logTagged(">>> insertRecentWeighingFoodList setId weight : "+ weight);
		mRecentWeighingFoodCnDaoImpl = new RecentWeighingFoodCnDaoImpl(mContext);
		RecentWeighingFoodCn mRecentWeighingFoodCn = new RecentWeighingFoodCn();
		
		mRecentWeighingFoodCn.setWeight(weight);
		mRecentWeighingFoodCn.setDate(Utils.getNowDateToStr());
		
		// Uses the same row-count id rule as the weight-only overload.
		int id= mRecentWeighingFoodCnDaoImpl.find().size();
		
		mRecentWeighingFoodCn.setId(id);
		mRecentWeighingFoodCn.setFood_id(String.valueOf(foodId));
		mRecentWeighingFoodCn.setName(name);
		
		long insertResult=mRecentWeighingFoodCnDaoImpl.insert(mRecentWeighingFoodCn,false);
		Logger.logTagged(">>> insertRecentWeighingFoodList setId insert : "+ insertResult);
		// After the weighing is stored, the food is also recorded as recent, which can evict the
		// oldest recent food once more than 20 are held.
		updateRecentFood(mContext,name, foodId, true);
		return true;
	}

	//UPDATE RecentWeighingFoodCn
	public static boolean updateRecentWeighingFoodList(Context mContext,
			int id,String foodId,String name) {
		mRecentWeighingFoodCnDaoImpl = new RecentWeighingFoodCnDaoImpl(mContext);
		// Only id, food id and name are set on the bean passed to update; weight and date are left
		// unset on it.
		RecentWeighingFoodCn mRecentWeighingFoodCn = new RecentWeighingFoodCn();
		mRecentWeighingFoodCn.setId(id);
		mRecentWeighingFoodCn.setFood_id(String.valueOf(foodId));
		mRecentWeighingFoodCn.setName(name);
		mRecentWeighingFoodCnDaoImpl.update(mRecentWeighingFoodCn);
		// Integer.parseInt throws for a non-numeric foodId only after the update has already been
		// written.
		updateRecentFood(mContext,name, Integer.parseInt(foodId), true);
		return true;
	}
	
	//DELETE OLD RecentWeighingFoodCn
	public static boolean delPreRecentWeighingFoodList(Context mContext){
		mRecentWeighingFoodCnDaoImpl = new RecentWeighingFoodCnDaoImpl(mContext);
		// Empties the whole recent-weighing table, which also resets the row-count ids used by the
		// inserts.
		final String delSql = "DELETE FROM t_recent_weighing_food_cn;";
		mRecentWeighingFoodCnDaoImpl.execSql(delSql, null);
		return true;
	}
}
