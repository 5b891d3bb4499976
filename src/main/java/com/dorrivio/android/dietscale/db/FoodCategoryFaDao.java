/*
 * Typed DAO for FoodCategoryFa beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.FoodCategoryFa;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface FoodCategoryFaDao extends BaseDao<FoodCategoryFa> {
   
}
