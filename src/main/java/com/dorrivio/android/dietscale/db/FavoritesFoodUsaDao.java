/*
 * Typed DAO for FavoritesFoodUsa beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.FavoritesFoodUsa;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface FavoritesFoodUsaDao extends BaseDao<FavoritesFoodUsa> {
   
}
