/*
 * Opens the app's screens by building explicit Intents, each flagged FLAG_ACTIVITY_NEW_TASK, and
 * starting them from whatever Context the caller passes. Data reaches the target screens only as
 * Intent extras under fixed string keys, so a key renamed here must also be renamed where it is
 * read. The food-id entry point parses a weight string and picks one of four food databases from
 * the system language. It then fetches the record by id and hands it to the matching per-database
 * launcher, and all of those open the same details screen.
 */
package com.dorrivio.android.dietscale.utils;

import android.content.Context;
import android.content.Intent;

import com.dorrivio.android.dietscale.bean.NutritionalCompCn;
import com.dorrivio.android.dietscale.bean.NutritionalCompDe;
import com.dorrivio.android.dietscale.bean.NutritionalCompFa;
import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;
import com.dorrivio.android.dietscale.db.CnDBFetcher;
import com.dorrivio.android.dietscale.db.DeDBFetcher;
import com.dorrivio.android.dietscale.db.FaDBFetcher;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.module.FoodListActivity;
import com.dorrivio.android.dietscale.module.FoodSearchActivity;
import com.dorrivio.android.dietscale.module.NutritionDetailsActivity;

public class ActionJumpsUtils {
	private static Context mContext;

	/**
	 * Writes the class-wide static field, so each new instance replaces the context seen by all
	 * others.
	 */
	public ActionJumpsUtils(Context context) {
		mContext = context;
	}

	/**
	 * Starts the given screen with no extras; ActivityClass is a raw Class, so nothing checks at
	 * compile time that it is an Activity.
	 */
	public static void actionEnterActivity(Context context, Class ActivityClass) {
		Intent i = new Intent();
		i.setClass(context, ActivityClass);
		// NEW_TASK is what lets startActivity succeed from a non-Activity context such as an
		// application or service context; every launcher in this class sets it.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);

	}

	/**
	 * 
	 * 简介 : 进入食物分类列表页面
	 * 
	 * @param context
	 * @param foodCategory
	 * @param categoryName
	 * @param categoryDrawables
	 */
	public static void actionEnterFoodListActivity(Context context,
			String[] foodCategory, String categoryName, int categoryDrawables) {
		Intent i = new Intent();
		i.setClass(context, FoodListActivity.class);
		// The category goes in as a String array, so the receiving screen has to read it back as a
		// string array extra, not a single string.
		i.putExtra("FOOD_CATEGORY_NO", foodCategory);
		i.putExtra("FOOD_CATEGORY_NAME", categoryName);
		i.putExtra("FOOD_CATEGORY_DRAWABLES", categoryDrawables);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * 
	 * 简介 : Nutrition Details Activity 参数：NutritionalCompUsa
	 * 
	 * @param context
	 * @param mNutritionalCompUsa
	 * @param foodWeight
	 */
	public static void actionEnterNutritionDetailsActivity(Context context,
			NutritionalCompUsa mNutritionalCompUsa, double foodWeight) {
		Intent i = new Intent();
		i.setClass(context, NutritionDetailsActivity.class);
		// All four per-database launchers use this same key, so the record's runtime type is what
		// differs between databases under it.
		i.putExtra("NUTRITIONAL_COMP", mNutritionalCompUsa);
		// The weight is sent as a double extra, unchanged from the caller.
		i.putExtra("FOOD_WEIGHT", foodWeight);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * 
	 * 简介 : Nutrition Details Activity For Cn Db 参数：NutritionalCompCn
	 * 
	 * @param context
	 * @param mNutritionalCompCn
	 * @param foodWeight
	 */
	public static void actionEnterNutritionDetailsActivityForCn(
			Context context, NutritionalCompCn mNutritionalCompCn,
			double foodWeight) {
		Intent i = new Intent();
		i.setClass(context, NutritionDetailsActivity.class);
		i.putExtra("NUTRITIONAL_COMP", mNutritionalCompCn);
		i.putExtra("FOOD_WEIGHT", foodWeight);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * 
	 * 简介 : 法国 参数:NutritionalCompFa
	 * 
	 * @param context
	 * @param mNutritionalCompFa
	 * @param foodWeight
	 */
	public static void actionEnterNutritionDetailsActivityForFa(
			Context context, NutritionalCompFa mNutritionalCompFa,
			double foodWeight) {
		Intent i = new Intent();
		i.setClass(context, NutritionDetailsActivity.class);
		i.putExtra("NUTRITIONAL_COMP", mNutritionalCompFa);
		i.putExtra("FOOD_WEIGHT", foodWeight);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * 
	 * 简介 : 德国
	 * 
	 * @param context
	 * @param mNutritionalCompDe
	 * @param foodWeight
	 */
	public static void actionEnterNutritionDetailsActivityForDe(
			Context context, NutritionalCompDe mNutritionalCompDe,
			double foodWeight) {
		Intent i = new Intent();
		i.setClass(context, NutritionDetailsActivity.class);
		i.putExtra("NUTRITIONAL_COMP", mNutritionalCompDe);
		i.putExtra("FOOD_WEIGHT", foodWeight);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * 
	 * 简介 : Nutrition Details Activity 参数：Food Name
	 * 
	 * @param context
	 * @param foodName
	 * @param foodWeight
	 */
	public static void actionEnterNutritionDetailsActivityForName(
			Context context, String foodName, double foodWeight) {
		Intent i = new Intent();
		i.setClass(context, NutritionDetailsActivity.class);
		// Only the name and weight are sent here; no record object is attached under
		// NUTRITIONAL_COMP.
		i.putExtra("FOOD_NAME", foodName);
		i.putExtra("FOOD_WEIGHT", foodWeight);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * 
	 * 简介 : Nutrition Details Activity 参数：FoodId,Food Weight
	 * 
	 * @param context
	 * @param foodId
	 * @param foodWeightStr
	 */
	public static void actionEnterNutritionDetailsActivityForFoodid(
			Context context, int foodId, String foodWeightStr) {
		// Stays 0 when parsing fails: "12.5" gives 12.5, but "abc" or null throws, is caught and
		// printed, and the screen still opens with weight 0.
		double foodWeight = 0;
		try {
			foodWeight = Double.parseDouble(foodWeightStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.z(">>> mNutritionalComp foodId : " + foodId);
		Logger.z(">>> mNutritionalComp Utils.getSystemLanuageIsCn(context) : "
				+ Utils.getSystemLanuageIsCn(context));

		// The system language alone picks the database, and the same foodId is looked up in
		// whichever one is chosen.
		if (Utils.getSystemLanguageIsFa(context)) {
			// The Fa check runs first, so a context for which several language checks are true
			// gets the Fa database; Cn and then De follow.
			ActionJumpsUtils.actionEnterNutritionDetailsActivityForFa(context,
					FaDBFetcher.getFood(context, foodId), foodWeight);
		} else if (Utils.getSystemLanuageIsCn(context)) {// 中文数据库类型
			NutritionalCompCn mNutritionalCompCn = CnDBFetcher.getFood(context,
					foodId);
			// The record is dereferenced here for logging, so this branch needs
			// CnDBFetcher.getFood to return a non-null record; the other branches pass the fetched
			// record on without touching it.
			Logger.z(">>> mNutritionalCompCn getName : "
					+ mNutritionalCompCn.getName());
			Logger.z(">>> mNutritionalCompCn getId : "
					+ mNutritionalCompCn.getId());

			ActionJumpsUtils.actionEnterNutritionDetailsActivityForCn(context,
					mNutritionalCompCn, foodWeight);
		} else if (Utils.getSystemLanuageIsDe(context)) {
			ActionJumpsUtils.actionEnterNutritionDetailsActivityForDe(context,
					DeDBFetcher.getFood(context, foodId), foodWeight);
		} else {// 美版数据库
			// Any language not matched above lands here and uses the USA database.
			NutritionalCompUsa mNutritionalCompUsa = UsaDBFetcher.getFood(
					context, foodId);
			ActionJumpsUtils.actionEnterNutritionDetailsActivity(context,
					mNutritionalCompUsa, foodWeight);
		}

	}

	/**
	 * 
	 * 简介 : 进入搜索页面 参数：SearchName
	 * 
	 * @param context
	 * @param searchName
	 */
	public static void actionEnterFoodSearchActivity(Context context,
			String searchName) {
		Intent i = new Intent();
		i.setClass(context, FoodSearchActivity.class);
		i.putExtra("SEARCH_NAME", searchName);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

}
