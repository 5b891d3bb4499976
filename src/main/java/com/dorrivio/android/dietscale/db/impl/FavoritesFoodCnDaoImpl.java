/*
 * Gives the favourites table t_favorites_food_cn its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the given context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.FavoritesFoodCn;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.FavoritesFoodCnDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class FavoritesFoodCnDaoImpl extends BaseDaoImpl<FavoritesFoodCn> implements FavoritesFoodCnDao {

	public FavoritesFoodCnDaoImpl(Context context) {
		super(new DBHelper(context), FavoritesFoodCn.class);
	}
}
