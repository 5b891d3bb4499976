/*
 * Typed DAO for FoodCategoryDe beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.FoodCategoryDe;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface FoodCategoryDeDao extends BaseDao<FoodCategoryDe> {
   
}
