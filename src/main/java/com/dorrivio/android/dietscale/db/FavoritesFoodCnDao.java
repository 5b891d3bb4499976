/*
 * Typed DAO for FavoritesFoodCn beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.FavoritesFoodCn;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface FavoritesFoodCnDao extends BaseDao<FavoritesFoodCn> {
   
}
