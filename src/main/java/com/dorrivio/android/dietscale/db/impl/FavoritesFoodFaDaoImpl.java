/*
 * Gives the favourites table t_favorites_food_fa its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the given context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FavoritesFoodFa;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.FavoritesFoodFaDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class FavoritesFoodFaDaoImpl extends BaseDaoImpl<FavoritesFoodFa> implements FavoritesFoodFaDao {

	public FavoritesFoodFaDaoImpl(Context context) {
		super(new DBHelper(context), FavoritesFoodFa.class);
	}
}
