/*
 * Gives the category table t_food_category_de its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FoodCategoryDe;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.FoodCategoryDeDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class FoodCategoryDeDaoImpl extends BaseDaoImpl<FoodCategoryDe> implements FoodCategoryDeDao {

	public FoodCategoryDeDaoImpl(Context context) {
		super(new DBHelper(context), FoodCategoryDe.class);
	}
}
