/*
 * Typed DAO for NutritionalCompCn beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.NutritionalCompCn;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface NutritionalCompCnDao extends BaseDao<NutritionalCompCn> {
   
}
