/*
 * Typed DAO for FavoritesFoodFa beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.FavoritesFoodFa;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface FavoritesFoodFaDao extends BaseDao<FavoritesFoodFa> {
   
}
