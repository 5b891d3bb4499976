/*
 * Gives the category table t_food_category_fa its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FoodCategoryFa;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.FoodCategoryFaDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class FoodCategoryFaDaoImpl extends BaseDaoImpl<FoodCategoryFa> implements FoodCategoryFaDao {

	public FoodCategoryFaDaoImpl(Context context) {
		super(new DBHelper(context), FoodCategoryFa.class);
	}
}
