/*
 * Gives the favourites table t_favorites_food_usa its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the given context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FavoritesFoodUsa;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.FavoritesFoodUsaDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class FavoritesFoodUsaDaoImpl extends BaseDaoImpl<FavoritesFoodUsa> implements FavoritesFoodUsaDao {

	public FavoritesFoodUsaDaoImpl(Context context) {
		super(new DBHelper(context), FavoritesFoodUsa.class);
	}
}
