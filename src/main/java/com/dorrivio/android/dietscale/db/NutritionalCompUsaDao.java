/*
 * Typed DAO for NutritionalCompUsa beans; it declares nothing beyond BaseDao's operations.
 */
package com.dorrivio.android.dietscale.db;

import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

public interface NutritionalCompUsaDao extends BaseDao<NutritionalCompUsa> {
   
}
