/*
 * Gives the category table t_food_category_cn its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FoodCategoryCn;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.FoodCategoryCnDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class FoodCategoryCnDaoImpl extends BaseDaoImpl<FoodCategoryCn> implements FoodCategoryCnDao {

	public FoodCategoryCnDaoImpl(Context context) {
		super(new DBHelper(context), FoodCategoryCn.class);
	}
}
