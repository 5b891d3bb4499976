/*
 * Typed DAO for NutritionalCompFa beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.NutritionalCompFa;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface NutritionalCompFaDao extends BaseDao<NutritionalCompFa> {
   
}
