/*
 * Gives the category table t_food_category_usa its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the given context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FoodCategoryUsa;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.FoodCategoryUsaDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class FoodCategoryUsaDaoImpl extends BaseDaoImpl<FoodCategoryUsa> implements FoodCategoryUsaDao {

	public FoodCategoryUsaDaoImpl(Context context) {
		super(new DBHelper(context), FoodCategoryUsa.class);
	}
}
