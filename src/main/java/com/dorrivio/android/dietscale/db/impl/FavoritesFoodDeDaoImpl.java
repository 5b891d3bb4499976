/*
 * Gives the favourites table t_favorites_food_de its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the given context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FavoritesFoodDe;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.FavoritesFoodDeDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class FavoritesFoodDeDaoImpl extends BaseDaoImpl<FavoritesFoodDe> implements FavoritesFoodDeDao {

	public FavoritesFoodDeDaoImpl(Context context) {
		super(new DBHelper(context), FavoritesFoodDe.class);
	}
}
