/*
 * Typed DAO for FavoritesFoodDe beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.FavoritesFoodDe;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface FavoritesFoodDeDao extends BaseDao<FavoritesFoodDe> {
   
}
