/*
 * Typed DAO for FoodCategoryUsa beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.FoodCategoryUsa;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface FoodCategoryUsaDao extends BaseDao<FoodCategoryUsa> {
   
}
