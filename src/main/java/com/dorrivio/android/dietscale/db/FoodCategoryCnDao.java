/*
 * Typed DAO for FoodCategoryCn beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.FoodCategoryCn;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface FoodCategoryCnDao extends BaseDao<FoodCategoryCn> {
   
}
