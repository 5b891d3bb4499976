/*
 * Typed DAO for NutritionalCompDe beans; every operation comes from BaseDao.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.NutritionalCompDe;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface NutritionalCompDeDao extends BaseDao<NutritionalCompDe> {
   
}
