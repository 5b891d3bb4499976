/*
 * Reads and writes the US food data through four DAO classes. A category name is looked up to get
 * category numbers, and those numbers select food lists by prefix; single foods are loaded by id.
 * Favorites and recently chosen foods share one table, told apart by the notes column ("0" for
 * favorite, "1" for recent). Weighing records live in a separate table, and saving food details on
 * one also marks that food as recent, which caps the recent list at 20. Each method builds a new
 * DAO from the given Context and stores it in a shared static field.
 */
package com.dorrivio.android.dietscale.db;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FavoritesFoodUsa;
import com.dorrivio.android.dietscale.bean.FoodCategoryUsa;
import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodUsa;
import com.dorrivio.android.dietscale.db.impl.FavoritesFoodUsaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FoodCategoryUsaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompUsaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.RecentWeighingFoodUsaDaoImpl;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UsaDBFetcher
{

	// 美国食物营养成分数据库操作相关
	private static NutritionalCompUsaDaoImpl mNutritionalCompUsaDao;// 美国食物营养成分DAO
	/**
	 * Every call replaces these static DAO fields, so each field only holds the DAO created by the
	 * most recent call that used it.
	 */
	private static FoodCategoryUsaDaoImpl mFoodCategoryUsaDao;// 美国食物分类DAO
	private static FavoritesFoodUsaDaoImpl mFavoritesFoodUsaDaoImpl;// 美国收藏夹DAO
	private static RecentWeighingFoodUsaDaoImpl mRecentWeighingFoodUsaDaoImpl;// 美国最近称重DAO


	// 查询食物分类号
	public static String[] getFoodCategoryNo(Context mContext, String mFoodCategoryStrings)
	{
		mFoodCategoryUsaDao = new FoodCategoryUsaDaoImpl(mContext);

		// Every row whose food_category equals the given name contributes its category number. The
		// array is sized to the match count, so no match yields an empty array.
		List<FoodCategoryUsa> mFoodCategoryUsaItem = mFoodCategoryUsaDao.find(null, "food_category=?", new String[] { mFoodCategoryStrings }, null, null, null, null);
		Logger.logTagged(">> mFoodCategoryUsaItem size : " + mFoodCategoryUsaItem.size());
		String[] mFoodCategoryNo = new String[mFoodCategoryUsaItem.size()];
		for( int i = 0; i < mFoodCategoryUsaItem.size(); i++ )
		{
			mFoodCategoryNo[i] = mFoodCategoryUsaItem.get(i).getFood_category_no();
		}
		return mFoodCategoryNo;
	}

	// 查询食物列表
	public static List<NutritionalCompUsa> getFoodList(Context mContext, String[] foodCategoryNo)
	{
		mNutritionalCompUsaDao = new NutritionalCompUsaDaoImpl(mContext);
		List<NutritionalCompUsa> mNutritionalCompUsa = null;

		// Only one or two category numbers are handled. For any other length the method returns
		// null. Each number becomes a prefix pattern, so "12" becomes "12%" and matches a category
		// such as "1205".
		if( foodCategoryNo.length == 1 )
		{
			mNutritionalCompUsa = mNutritionalCompUsaDao.find(new String[] { "id", "name" }, "category like ?", new String[] { foodCategoryNo[0] + "%" }, null, null, "name asc", null);
		}
		else if( foodCategoryNo.length == 2 )
		{
			mNutritionalCompUsa = mNutritionalCompUsaDao.find(new String[] { "id", "name" }, "category like ? OR category like ?", new String[] { foodCategoryNo[0] + "%", foodCategoryNo[1] + "%" }, null, null, "name asc", null);
		}
		return mNutritionalCompUsa;
	}

	// 快速查询食物列表
	public static List<Map<String, String>> fastGetFoodList(Context mContext, String[] foodCategoryNo)
	{
		String sql;
		// Starts as an empty list, so a length other than 1 or 2, or an exception (its stack trace
		// is printed), returns an empty list rather than null.
		List<Map<String, String>> mFoodListLM = new ArrayList<>();
		mNutritionalCompUsaDao = new NutritionalCompUsaDaoImpl(mContext);

		try
		{
			if( foodCategoryNo.length == 1 )
			{
				sql = "select id,name from t_nutritional_comp_usa where category like ? ORDER BY name asc;";
				// Each map is one row keyed by column name, holding only id and name, sorted by
				// name.
				mFoodListLM = mNutritionalCompUsaDao.query2MapList(sql, new String[] { foodCategoryNo[0] + "%" });
			}
			else if( foodCategoryNo.length == 2 )
			{
				sql = "select id,name from t_nutritional_comp_usa where category like ? OR category like ? ORDER BY name asc;";
				mFoodListLM = mNutritionalCompUsaDao.query2MapList(sql, new String[] { foodCategoryNo[0] + "%", foodCategoryNo[1] + "%" });
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return mFoodListLM;
	}

	// 查询食物列表(根据关键字)
	public static List<NutritionalCompUsa> getFoodListForKeyWords(Context mContext, String keyWords)
	{
		mNutritionalCompUsaDao = new NutritionalCompUsaDaoImpl(mContext);
		List<NutritionalCompUsa> mNutritionalCompUsa = null;

		// The keyword is wrapped in % on both sides, so it matches anywhere in the name. For
		// example, "egg" matches both "Egg, raw" and "Eggplant". All columns are fetched.
		mNutritionalCompUsa = mNutritionalCompUsaDao.find(null, "name like ?", new String[] { "%" + keyWords + "%", }, null, null, "name asc", null);

		return mNutritionalCompUsa;
	}

	// 查询食物信息(根据食物id)
	public static NutritionalCompUsa getFood(Context mContext, String foodId)
	{
		mNutritionalCompUsaDao = new NutritionalCompUsaDaoImpl(mContext);
		NutritionalCompUsa mNutritionalCompUsa = null;

		// The string id must be numeric, or Integer.parseInt throws NumberFormatException before
		// the DAO is reached.
		mNutritionalCompUsa = mNutritionalCompUsaDao.get(Integer.parseInt(foodId));

		return mNutritionalCompUsa;
	}

	// 查询食物信息(根据食物id)
	public static NutritionalCompUsa getFood(Context mContext, int foodId)
	{
		mNutritionalCompUsaDao = new NutritionalCompUsaDaoImpl(mContext);
		NutritionalCompUsa mNutritionalCompUsa = null;

		mNutritionalCompUsa = mNutritionalCompUsaDao.get(foodId);

		return mNutritionalCompUsa;
	}

	// 更新收藏夹
	public static boolean updateFavoritesFood(Context mContext, String foodName, int foodId, boolean isFavorites)
	{
		mFavoritesFoodUsaDaoImpl = new FavoritesFoodUsaDaoImpl(mContext);

		if( isFavorites )
		{
			// 收藏该食物，写入数据库
			FavoritesFoodUsa mFavoritesFoodUsa = new FavoritesFoodUsa();
			// A favorite row's id is the food id itself. A recent row for the same food uses food
			// id + 100000, which keeps the two rows' ids apart.
			mFavoritesFoodUsa.setId(foodId);
			mFavoritesFoodUsa.setFood_id(String.valueOf(foodId));
			mFavoritesFoodUsa.setName(foodName);
			// 表示收藏
			mFavoritesFoodUsa.setNotes("0");
			mFavoritesFoodUsaDaoImpl.insert(mFavoritesFoodUsa, false);
		}
		else
		{
			// 取消收藏，删除数据库该条记录
			String delSql = "DELETE FROM t_favorites_food_usa  WHERE food_id=? AND notes=0;";
			// Only favorite rows (notes=0) for this food are deleted, so its recent entry
			// survives.
			mFavoritesFoodUsaDaoImpl.execSql(delSql, new String[] { String.valueOf(foodId) });
		}
		// The result is true in every case; it does not report whether the insert or delete took
		// effect.
		return true;
	}

	// 判断是否收藏
	public static boolean isFavoritesFood(Context mContext, int foodId)
	{
		mFavoritesFoodUsaDaoImpl = new FavoritesFoodUsaDaoImpl(mContext);

		// 判断是否收藏
		String sql = "SELECT * FROM t_favorites_food_usa WHERE food_id=? AND notes=0;";
		// A food counts as a favorite when at least one notes=0 row has its id in food_id.
		boolean isFavoritesFood = mFavoritesFoodUsaDaoImpl.isExist(sql, new String[] { String.valueOf(foodId) });
		return isFavoritesFood;
	}

	// 收藏夹食物列表
	public static List<FavoritesFoodUsa> getFavoritesFoodUsa(Context mContext)
	{
		mFavoritesFoodUsaDaoImpl = new FavoritesFoodUsaDaoImpl(mContext);

		// 取出所有 收藏食物列表
		List<FavoritesFoodUsa> mFavoritesFoodUsaList = mFavoritesFoodUsaDaoImpl.find(null, "notes=0", null, null, null, null, null);
		return mFavoritesFoodUsaList;
	}

	// ---------------------------最近食物相关---------------------------------
	// 更新最近选择食物
	public static boolean updateRecentFood(Context mContext, String foodName, int foodId, boolean isRecent)
	{
		mFavoritesFoodUsaDaoImpl = new FavoritesFoodUsaDaoImpl(mContext);

		Logger.logTagged("### USA updateRecentFood : " + isRecent + " , foodId : " + foodId);
		if( isRecent )
		{
			String foodIdStr = String.valueOf(foodId);
			// 为保证ID不同，改写ID
			int id = foodId + 100000;
			FavoritesFoodUsa mFavoritesFoodUsa = new FavoritesFoodUsa();
			mFavoritesFoodUsa.setId(id);
			mFavoritesFoodUsa.setFood_id(foodIdStr);
			mFavoritesFoodUsa.setName(foodName);
			mFavoritesFoodUsa.setNotes("1");
			mFavoritesFoodUsaDaoImpl.insert(mFavoritesFoodUsa, false);

			// 判断是否大于20条，大于则移除最前条
			List<FavoritesFoodUsa> mFavoritesFoodUsaList = getRecentFoodUsa(mContext);
			Logger.logTagged("### USA updateRecentFood size : " + mFavoritesFoodUsaList.size());
			// With 21 entries, the last element of the reversed list is the first row the query
			// returned. The recursive call with isRecent false then deletes every notes=1 row for
			// that food id, bringing the list back to 20.
			if( mFavoritesFoodUsaList.size() > 20 )
			{

				String preFoodName = mFavoritesFoodUsaList.get(mFavoritesFoodUsaList.size() - 1).getName();
				// The stored food_id string must parse as an int, or the trim throws.
				int preFoodId = Integer.parseInt(mFavoritesFoodUsaList.get(mFavoritesFoodUsaList.size() - 1).getFood_id());
				// 移除最前条数据
				updateRecentFood(mContext, preFoodName, preFoodId, false);
			}
		}
		else
		{
			// 取消，删除数据库该条记录
			String delSql = "DELETE FROM t_favorites_food_usa  WHERE food_id=? AND notes=1;";
			mFavoritesFoodUsaDaoImpl.execSql(delSql, new String[] { String.valueOf(foodId) });
		}
		return true;
	}

	// 最近选择食物列表
	public static List<FavoritesFoodUsa> getRecentFoodUsa(Context mContext)
	{
		mFavoritesFoodUsaDaoImpl = new FavoritesFoodUsaDaoImpl(mContext);

		// 取出所有 最近选择食物列表
		List<FavoritesFoodUsa> mFavoritesFoodUsaList = mFavoritesFoodUsaDaoImpl.find(null, "notes=1", null, null, null, null, null);
		// 逆向排列
		Collections.reverse(mFavoritesFoodUsaList);
		return mFavoritesFoodUsaList;
	}

	// ------------------------------------------------------------------------
	// ---------------------------最近称重相关---------------------------------
	// 继续添加按钮最近称重食物列表
	public static List<RecentWeighingFoodUsa> getRecentWeighingFoodList(Context mContext)
	{
		Logger.logTagged("### USA getRecentWeighingFoodList ");
		mRecentWeighingFoodUsaDaoImpl = new RecentWeighingFoodUsaDaoImpl(mContext);

		return mRecentWeighingFoodUsaDaoImpl.find();

	}

	public static int getRecentWeighingFoodListSize(Context mContext)
	{
		mRecentWeighingFoodUsaDaoImpl = new RecentWeighingFoodUsaDaoImpl(mContext);

		// Counts by loading every row.
		return mRecentWeighingFoodUsaDaoImpl.find().size();

	}

	// 写入继续添加称数数据库
	public static boolean insertRecentWeighingFoodList(Context mContext, String weight)
	{
		Logger.logTagged(">>> insertRecentWeighingFoodList weight : " + weight);
		mRecentWeighingFoodUsaDaoImpl = new RecentWeighingFoodUsaDaoImpl(mContext);

		RecentWeighingFoodUsa mRecentWeighingFoodUsa = new RecentWeighingFoodUsa();
		mRecentWeighingFoodUsa.setWeight(weight);
		mRecentWeighingFoodUsa.setDate(Utils.getNowDateToStr());
		// food_id
		// name
		// 默认值

		int id = mRecentWeighingFoodUsaDaoImpl.find().size();
		mRecentWeighingFoodUsa.setId(id);
		// Food id and name stay empty until updateRecentWeighingFoodList fills them in for this
		// id.
		mRecentWeighingFoodUsa.setFood_id("");
		mRecentWeighingFoodUsa.setName("");

		long l = mRecentWeighingFoodUsaDaoImpl.insert(mRecentWeighingFoodUsa, false);
		Logger.logTagged(">>> insertRecentWeighingFoodList insert : " + l);
		return true;
	}

	// 写入继续添加称数数据库(带食物信息)
	public static boolean insertRecentWeighingFoodList(Context mContext, String weight, int foodId, String name)
	{
		Logger.logTagged(">>> insertRecentWeighingFoodList setId weight : " + weight);
		mRecentWeighingFoodUsaDaoImpl = new RecentWeighingFoodUsaDaoImpl(mContext);

		RecentWeighingFoodUsa mRecentWeighingFoodUsa = new RecentWeighingFoodUsa();
		mRecentWeighingFoodUsa.setWeight(weight);
		mRecentWeighingFoodUsa.setDate(Utils.getNowDateToStr());

		// Uses the same count-based id as the other overload.
		int id = mRecentWeighingFoodUsaDaoImpl.find().size();
		mRecentWeighingFoodUsa.setId(id);
		mRecentWeighingFoodUsa.setFood_id(String.valueOf(foodId));
		mRecentWeighingFoodUsa.setName(name);

		long l = mRecentWeighingFoodUsaDaoImpl.insert(mRecentWeighingFoodUsa, false);
		Logger.logTagged(">>> insertRecentWeighingFoodList setId insert : " + l);

		// 写入最近选择食物
		updateRecentFood(mContext, name, foodId, true);// 最近选择食物

		return true;
	}

	// 更新最近称重记录的食物信息
	public static boolean updateRecentWeighingFoodList(Context mContext, int id, String foodId, String name)
	{
		Logger.logTagged("### USA updateRecentWeighingFoodList : " + name);
		mRecentWeighingFoodUsaDaoImpl = new RecentWeighingFoodUsaDaoImpl(mContext);

		RecentWeighingFoodUsa mRecentWeighingFoodUsa = new RecentWeighingFoodUsa();
		mRecentWeighingFoodUsa.setId(id);
		// foodId is already a String, so String.valueOf returns its text unchanged.
		mRecentWeighingFoodUsa.setFood_id(String.valueOf(foodId));
		mRecentWeighingFoodUsa.setName(name);

		// The bean passed to update carries only id, food_id and name; weight and date are not set
		// on it.
		mRecentWeighingFoodUsaDaoImpl.update(mRecentWeighingFoodUsa);

		// 最近选择食物
		updateRecentFood(mContext, name, Integer.parseInt(foodId), true);// 最近选择食物
		return true;
	}

	// 清空最近称重数据
	public static boolean delPreRecentWeighingFoodList(Context mContext)
	{
		mRecentWeighingFoodUsaDaoImpl = new RecentWeighingFoodUsaDaoImpl(mContext);
		// Has no WHERE clause, so every weighing record is removed; the recent-food and favorite
		// rows are untouched.
		String delSql = "DELETE FROM t_recent_weighing_food_usa;";
		mRecentWeighingFoodUsaDaoImpl.execSql(delSql, null);

		return true;
	}
	// ------------------------------------------------------------------------
}
